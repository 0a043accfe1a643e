package com.alsadex.callmanerA.activity.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alsadex.callmanerA.activity.CallManerApplication;
import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.activity.AppSettings;
import com.alsadex.callmanerA.activity.comic.ViewerConstants;
import com.alsadex.callmanerA.util.CommonUtil;

public class ShuttleSubActivity extends MenuBaseActivity {
    public CallManerState CallData =CallManerState.getInstance();
    public CallManerApplication callmanerinstance;
    Context activityContext;
    Button changeButton;
    String mapUrl;
    ScrollView scrollView;
    String routeSeq;
    TextView contentView;
    String shuttleContent;
    String shuttleTitle;
    TextView titleView;
    WebView mapWebView;

    private ViewGroup infoContainer;
    private TextView titleLabel;

    protected AppSettings appState =AppSettings.getInstance();


    public void UIChanged()
	{

		runOnUiThread(new Runnable()
		{
			public void run() {
				long time = System.currentTimeMillis();
				int nowDpiSize = (int) getResources().getDimension(R.dimen.dpi_size);

				int getLabelWth = titleLabel.getWidth();
				titleLabel.setText("");
				CommonUtil.setAdujstFontSize(titleLabel,titleLabel.getTextSize(),	getLabelWth, titleLabel.getHeight(), "");

			}
		});
	}


    public void finish() {
        super.finish();
    }

    public void initData() {
        Intent intent = getIntent();
        this.shuttleTitle = intent.getStringExtra("SH_TITLE");
        this.routeSeq = intent.getStringExtra("RT_SEQ");
    }

    public void initView() {
        this.contentView = (TextView) findViewById(R.id.shuttlesub_content);
        this.contentView.setMovementMethod(new ScrollingMovementMethod());
        this.titleView = (TextView) findViewById(R.id.shuttlesub_title);
        this.changeButton = (Button) findViewById(R.id.shuttlesub_change);
        this.mapWebView = (WebView) findViewById(R.id.shuttlesub_wv);
        this.changeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (ShuttleSubActivity.this.contentView.getVisibility() == 0) {
                    ShuttleSubActivity.this.changeButton.setText("\uc9c0\ub3c4\ubcf4\uae30");
                    ShuttleSubActivity.this.contentView.setVisibility(View.GONE);
                    ShuttleSubActivity.this.mapWebView.setVisibility(View.VISIBLE);
                    return;
                }
                ShuttleSubActivity.this.changeButton.setText("\ub178\uc120\uc9c0\ub3c4");
                ShuttleSubActivity.this.contentView.setVisibility(View.VISIBLE);
                ShuttleSubActivity.this.mapWebView.setVisibility(View.GONE);
            }
        });
        this.mapWebView.getSettings().setJavaScriptEnabled(true);
        this.mapWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.mapWebView.getSettings().setSupportMultipleWindows(true);
        this.mapWebView.getSettings().setSupportZoom(true);
        this.mapWebView.getSettings().setBuiltInZoomControls(true);
        this.mapWebView.getSettings().setDisplayZoomControls(false);
        this.mapWebView.setWebViewClient(new MapWebClient());
    }

    public void message(Message msg) {
        String msgStr = (String) msg.obj;
        switch (msg.what) {
            case 7400:
                String[] strArr = msgStr.split("\u0003");
                this.infoContainer.addView(childView(this, "\uc18c\uc18d\uc9c0\uc0ac", getData(strArr, 0)));
                this.infoContainer.addView(childView(this, "\uc0ac\ubc88", getData(strArr, 1)));
                this.infoContainer.addView(childView(this, "\uc774\ub984", getData(strArr, 2)));
                String virtualNum = getData(strArr, 3);
                int startPoint = virtualNum.indexOf("(");
                if (!virtualNum.equals("") && startPoint > 0) {
                    this.infoContainer.addView(childView(this, "\uac00\uc0c1 \uacc4\uc88c", virtualNum.replace("(", "\n(")));
                }
                virtualNum = getData(strArr, 9);
                if (!virtualNum.equals("")) {
                    virtualNum.indexOf("(");
                    this.infoContainer.addView(childView(this, "\uac00\uc0c1 \uacc4\uc88c", virtualNum.replace("(", "\n(")));
                }
                virtualNum = getData(strArr, 12);
                if (!virtualNum.equals("")) {
                    virtualNum.indexOf("(");
                    this.infoContainer.addView(childView(this, "\uac00\uc0c1 \uacc4\uc88c", virtualNum.replace("(", "\n(")));
                }
                this.infoContainer.addView(childView(this, "\uc794\uc561", CommonUtil.convertstrMoneytoStr(getData(strArr, 4))));
                this.infoContainer.addView(childView(this, "\uc0c1\ud0dc", getData(strArr, 5)));
                this.infoContainer.addView(childView(this, "\ubcf4\ud5d8", getData(strArr, 8)));
                this.infoContainer.addView(childView(this, "\uae30\ubcf8\uc2dc\ub3c4", getData(strArr, 6)));
                this.infoContainer.addView(childView(this, "\ub0b4\uc704\uce58", getData(strArr, 7)));
                String accounttype = getData(strArr, 10);
                return;
            case 7683:
                // response: content text and map URL separated by 0x03
                String[] tmpert = msgStr.split("\u0003");
                this.shuttleContent = tmpert[0];
                this.mapUrl = tmpert[1];
                this.contentView.setText(this.shuttleContent.replace("\u00b6", " \n"));
                this.appState.callmanerinstance.getLat();
                this.appState.callmanerinstance.getLng();
                double latlocation = this.appState.callmanerinstance.getLatlocation();
                double lnglocation = this.appState.callmanerinstance.getLnglocation();
                this.mapWebView.loadUrl(this.mapUrl + "&wk_xy=" + latlocation + "," + lnglocation);
                return;
            case 9999:
                sendRequest(7683, this.routeSeq + "\u0003");
                return;
            default:
                return;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shuttle_all_sub);
        this.activityContext = this;
        initView();
        initData();
        sendMessage(9999, "");
    }

    public void setAdujstFontSize( TextView view,  float textSize,  int width,  String text) {
    
    float scaleFactor;
    float fontWidth;
    float currTextSize;
    
    
    scaleFactor = view.getContext().getResources().getDisplayMetrics().density;    
    currTextSize = (textSize * scaleFactor);    
    
    Paint paint = view.getPaint();    
    paint.setTextSize(currTextSize);    
    fontWidth = paint.measureText(text);    
    
    if(fontWidth > width)
    { 
        while(fontWidth > width)
        { 
            currTextSize -= 1.0f;
            
            paint.setTextSize(currTextSize);    
            fontWidth = (int) paint.measureText(text);    
        }
        currTextSize -= 0.5f;
    }
    else if(fontWidth < width)
    { 
        while(fontWidth < width)
        { 
            currTextSize += 1.0f;
            
            paint.setTextSize(currTextSize);    
            fontWidth = (int) paint.measureText(text);    
        }
        currTextSize -= 1.0f;
    }
    
    view.setTextSize (TypedValue.COMPLEX_UNIT_DIP, (currTextSize/scaleFactor));    
}
	public void pause() {		
	}
	public void resume() {		
	}
	public void stop() {		
	}
    class MapWebClient extends WebViewClient {
        MapWebClient() {
        }

        @SuppressLint("DefaultLocale")
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Log.d(ViewerConstants.LOG_TAG, String.format("{{ERROR ~!!}} ==> ErrorCode = %s, Description = %s, FailingUrl = %s", new Object[]{Integer.valueOf(errorCode), description, failingUrl}));
            Toast.makeText(ShuttleSubActivity.this.getBaseContext(), "\ud398\uc774\uc9c0\ub97c \ud45c\uc2dc \ud560\uc218 \uc5c6\uc2b5\ub2c8\ub2e4. \uc7a0\uc2dc\ud6c4 \ub2e4\uc2dc \uc2dc\ub3c4\ud574 \uc8fc\uc138\uc694.", Toast.LENGTH_SHORT).show();
            ShuttleSubActivity.this.finish();
        }

        public void onPageStarted(WebView arg0, String arg1, Bitmap arg2) {
            super.onPageStarted(arg0, arg1, arg2);
            Log.d(ViewerConstants.LOG_TAG, "onPageStarted");
        }

        public void onPageFinished(WebView arg0, String arg1) {
            super.onPageFinished(arg0, arg1);
            Log.d(ViewerConstants.LOG_TAG, "onPageFinished");
        }

        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            Log.d(ViewerConstants.LOG_TAG, "shouldOverrideKeyEvent");
            return super.shouldOverrideKeyEvent(view, event);
        }

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(ViewerConstants.LOG_TAG, "shouldOverrideUrlLoading");
            if (url == null) {
                return super.shouldOverrideUrlLoading(view, url);
            }
            String t = url.substring(url.length() - 3, url.length());
            if (t == null) {
                view.loadUrl(url);
                return true;
            } else if (t.equalsIgnoreCase("mp4") || t.equalsIgnoreCase("mpg")) {
                Intent videoIntent = new Intent("android.intent.action.VIEW");
                videoIntent.setDataAndType(Uri.parse(url), "video/" + t);
                ShuttleSubActivity.this.startActivity(videoIntent);
                return true;
            } else {
                view.loadUrl(url);
                return true;
            }
        }
    }


}
