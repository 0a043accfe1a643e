package app.agreement;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.nav.anim.DialogAnimator;
import com.alsadex.callmanerA.activity.AActivity;
import com.alsadex.callmanerA.activity.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class AgreementDialog extends Dialog {

    private Button confirmButton;
    private AgreementListener listener;
    private final AActivity activity;
    private Dialog dialog;
    private Button closeButton;
    WebView webView;

    public com.alsadex.callmanerA.activity.CallManerState CallData = null;
    private Handler handler = null;

    public AgreementDialog(AActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.agree);

        // dialog fills the width, height wraps the content
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = getWindow();
        params.copyFrom(window.getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        setUpViews();
    }

    public void setOnListener(AgreementListener listener) {
        this.listener = listener;
    }

    private void setUpViews() {
        final AgreementDialog current = this;
        dialog = current;

        confirmButton = (Button) findViewById(R.id.confirmBtn);
        final TextView myagreement = (TextView) findViewById(R.id.showagree);

        final TextView titleView = (TextView) findViewById(R.id.title);

        final RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.aggrementmain);
        final RelativeLayout subLayout = (RelativeLayout) findViewById(R.id.aggrementsub);

        webView = (WebView)findViewById(R.id.showagreeweb);

        int buttonColorOff = Color.DKGRAY;

        confirmButton.setBackgroundColor(buttonColorOff);
        confirmButton.setClickable(false);

        final CheckBox allBox = (CheckBox) findViewById(R.id.chall);
        final CheckBox box1 = (CheckBox) findViewById(R.id.ch1);
        final CheckBox box2 = (CheckBox) findViewById(R.id.ch2);
        final CheckBox box3 = (CheckBox) findViewById(R.id.ch3);
        final CheckBox box4 = (CheckBox) findViewById(R.id.ch4);
        final CheckBox box5 = (CheckBox) findViewById(R.id.ch5);
        final CheckBox box6 = (CheckBox) findViewById(R.id.ch6);

        box1.setTag(1);
        box2.setTag(2);
        box3.setTag(3);
        box4.setTag(4);
        box5.setTag(5);
        box6.setTag(6);

        closeButton = (Button) findViewById(R.id.closeBtn);

        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (subLayout.getVisibility() == View.VISIBLE) {
                    closeButton.setVisibility(View.GONE);
                    webView.setVisibility(View.GONE);
                    titleView.setText("이용약관 동의");
                    ((DialogAnimator) null).transBottomOut(subLayout, false);
                }
            }
        });

        View.OnClickListener tabListener = new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Object tag = arg0.getTag();

                int kind = -1;
                if (tag instanceof Integer) {
                    kind = (Integer) tag;
                } else if (tag instanceof String) {
                    kind = Integer.parseInt((String) tag);
                }

                String content = "";

                if (kind == 1) {

                    content = readRawText(R.raw.member_agreement1);
                    titleView.setText("서비스 이용약관 동의");
                    if (CallData == null) {
                        CallData = com.alsadex.callmanerA.activity.CallManerState.getInstance();
                    }

                    try {
                        CallData.getServicefn().send(7400, "", false, false, handler);

                    } catch (Exception e) {
                        e.printStackTrace();

                        String url;
                        try {
                            PackageManager manager = getContext().getPackageManager();
                            PackageInfo info = manager.getPackageInfo(getContext().getPackageName(), 0);
                            String version = info.versionCode + "";
                            url = "https://terms.example/agreements/terms_service/?app=" +
                                    getContext().getPackageName() + "&ver=" + version + "&bname=";
                        } catch (Exception exe) {
                            url = "https://terms.example/agreements/terms_service/?app=" + getContext().getPackageName() + "&ver=" + "1000" + "&bname=";
                        }
                        webView.setVisibility(View.VISIBLE);
                        webView.loadUrl(url);
                        myagreement.setVisibility(View.GONE);
                    }

                } else if (kind == 2) {
                    content = readRawText(R.raw.member_agreement2);
                    titleView.setText("개인정보 수집 및 이용 동의");
                    String url;
                    try {
                        PackageManager manager = getContext().getPackageManager();
                        PackageInfo info = manager.getPackageInfo(getContext().getPackageName(), 0);
                        String version = info.versionCode + "";
                        url = "http://terms.example/agreements/privacy_collect_and_use_agree/?app=" + getContext().getPackageName() + "&ver=" + version;
                    } catch (Exception exe) {
                        url = "http://terms.example/agreements/privacy_collect_and_use_agree/?app=" + getContext().getPackageName() + "&ver=" + "1000";
                    }
                    webView.setVisibility(View.VISIBLE);
                    webView.loadUrl(url);
                    myagreement.setVisibility(View.GONE);

                } else if (kind == 3) {

                    content = readRawText(R.raw.member_agreement4);
                    titleView.setText("보험심사 및 가입업무 위탁 동의");

                } else if (kind == 4) {

                    content = readRawText(R.raw.member_agreement5);
                    titleView.setText("고유 식별자 수집 및 이용 동의");

                    String url;
                    try {
                        PackageManager manager = getContext().getPackageManager();
                        PackageInfo info = manager.getPackageInfo(getContext().getPackageName(), 0);
                        String version = info.versionCode + "";
                        url = "http://terms.example/agreements/identifier_collect_and_use_agree/?app=" + getContext().getPackageName() + "&ver=" + version;
                    } catch (Exception exe) {
                        url = "http://terms.example/agreements/identifier_collect_and_use_agree/?app=" + getContext().getPackageName() + "&ver=" + "1000";
                    }
                    webView.setVisibility(View.VISIBLE);
                    webView.loadUrl(url);
                    myagreement.setVisibility(View.GONE);

                } else if (kind == 5) {

                    content = readRawText(R.raw.member_agreement6);
                    titleView.setText("SMS문자수신 동의");

                } else if( kind == 6){
                    titleView.setText("위치기반서비스 이용약관 동의");
                } else {
                    titleView.setText("");
                }

                if(kind == 6){
                    String url;
                    try {
                        PackageManager manager = getContext().getPackageManager();
                        PackageInfo info = manager.getPackageInfo(getContext().getPackageName(), 0);
                        String version = info.versionCode + "";
                        url = "http://terms.example/agreements/terms_location/?app=" + getContext().getPackageName() + "&ver=" + version;
                    } catch (Exception exe) {
                        url = "http://terms.example/agreements/terms_location/?app=" + getContext().getPackageName() + "&ver=" + "1000";
                    }
                    webView.setVisibility(View.VISIBLE);
                    webView.loadUrl(url);
                    myagreement.setVisibility(View.GONE);
                }else if (kind != 1 && kind != 2 && kind != 4){
                    // terms 1, 2 and 4 are shown in the web view above
                    myagreement.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                    myagreement.setText(content);
                }

                closeButton.setVisibility(View.VISIBLE);

                ((DialogAnimator) null).transBottomIn(subLayout, false);
            }
        };

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                String jbody = (String) msg.obj;
                String url;

                switch (msg.what) {
                    case 7400:

                        // reply fields are separated by \u0003, the first one is passed as bname
                        String[] jbodyCmd = jbody.split("\\\u0003");
                        String bname = Uri.encode(jbodyCmd[0]);

                        try {
                            PackageManager manager = getContext().getPackageManager();
                            PackageInfo info = manager.getPackageInfo(getContext().getPackageName(), 0);
                            String version = info.versionCode + "";
                            url = "http://terms.example/agreements/terms_service/?app=" + getContext().getPackageName() + "&ver=" + version + "&bname=" + bname;
                        } catch (Exception exe) {
                            url = "http://terms.example/agreements/terms_service/?app=" + getContext().getPackageName() + "&ver=" + "1000" + "&bname=" + bname;
                        }
                        webView.setVisibility(View.VISIBLE);
                        webView.loadUrl(url);
                        myagreement.setVisibility(View.GONE);

                        break;
                    default:
                        try {
                            PackageManager manager = getContext().getPackageManager();
                            PackageInfo info = manager.getPackageInfo(getContext().getPackageName(), 0);
                            String version = info.versionCode + "";
                            url = "http://terms.example/agreements/terms_service/?app=" + getContext().getPackageName() + "&ver=" + version + "&bname=";
                        } catch (Exception exe) {
                            url = "http://terms.example/agreements/terms_service/?app=" + getContext().getPackageName() + "&ver=" + "1000" + "&bname=";
                        }
                        webView.setVisibility(View.VISIBLE);
                        webView.loadUrl(url);
                        myagreement.setVisibility(View.GONE);
                        break;
                }
            }
        };


        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(url.startsWith("mailto:")){
                    Intent intent = new Intent(Intent.ACTION_SENDTO,Uri.parse(url));
                    activity.startActivity(intent);
                    return true;
                }
                return false;
            }

            @TargetApi(24)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                Uri uri = request.getUrl();
                if(uri.toString().startsWith("mailto:")){
                    Intent intent = new Intent(Intent.ACTION_SENDTO,uri);
                    activity.startActivity(intent);
                    return true;
                }

                return false;
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);

        findViewById(R.id.ch1show).setOnClickListener(tabListener);
        findViewById(R.id.ch2show).setOnClickListener(tabListener);
        findViewById(R.id.ch3show).setOnClickListener(tabListener);
        findViewById(R.id.ch4show).setOnClickListener(tabListener);
        findViewById(R.id.ch5show).setOnClickListener(tabListener);
        findViewById(R.id.ch6show).setOnClickListener(tabListener);


        CompoundButton.OnCheckedChangeListener listenner = new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.getId() == R.id.chall) {
                    box1.setChecked(isChecked);
                    box2.setChecked(isChecked);
                    box3.setChecked(isChecked);
                    box4.setChecked(isChecked);
                    box5.setChecked(isChecked);
                    box6.setChecked(isChecked);
                }

                if (box1.isChecked() && box2.isChecked() &&
                        box4.isChecked() && box5.isChecked() &&
                        box3.isChecked()&& box6.isChecked()
                        ) {
                    allBox.setChecked(true);
                    confirmButton.setEnabled(true);
                    confirmButton.setBackgroundColor(Color.parseColor("#FFA34B"));
                } else {
                    confirmButton.setEnabled(false);
                    confirmButton.setBackgroundColor(Color.DKGRAY);
                }
            }
        };
        allBox.setOnCheckedChangeListener(listenner);
        box1.setOnCheckedChangeListener(listenner);
        box2.setOnCheckedChangeListener(listenner);
        box3.setOnCheckedChangeListener(listenner);
        box4.setOnCheckedChangeListener(listenner);
        box5.setOnCheckedChangeListener(listenner);
        box6.setOnCheckedChangeListener(listenner);

        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (allBox.isChecked()) {
                    dialog.dismiss();
                    listener.agree();
                } else {
                    activity.showToast("모든 약관에 동의하셔야 이용하실 수 있습니다.");
                }
            }
        });

        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (subLayout.getVisibility() == View.VISIBLE) {
                    closeButton.setVisibility(View.GONE);

                    titleView.setText("이용약관 동의");

                    ((DialogAnimator) null).transBottomOut(subLayout, false);

                    return true;
                }

                return false;
            }
        });
    }

    private String readRawText(int resourceId) {

        Resources resources = activity.getResources();
        InputStream inputStream = resources.openRawResource(resourceId);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int i;
        try {
            i = inputStream.read();
            while (i != -1) {
                byteArrayOutputStream.write(i);
                i = inputStream.read();
            }
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return byteArrayOutputStream.toString();
    }
}
