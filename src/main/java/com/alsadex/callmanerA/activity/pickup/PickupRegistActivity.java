package com.alsadex.callmanerA.activity.pickup;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alsadex.callmanerA.activity.AActivity;
import com.alsadex.callmanerA.activity.AppSettings;
import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.data.connection.ServerClient;
import com.alsadex.callmanerA.data.order.OrderTokenParser;
import com.alsadex.callmanerA.data.order.TokenListParser;
import com.alsadex.callmanerA.util.AppUtils;

import java.util.ArrayList;

public class PickupRegistActivity extends Activity implements TextView.OnEditorActionListener {
    private RelativeLayout progressLayout;
    private TextView progressText;
    private ImageView startDelButton, endDelButton;
    private Button cancelButton, applyButton;
    private EditText startEdit, arriveEdit, chargeEdit;
    private LinearLayout chargeLayout;
    private TextView startText, arriveText;
    private Spinner sidoSpinner, gooSpinner, dongSpinner, sidoSpinner1,
            gooSpinner1, dongSpinner1;

    protected InputMethodManager inputMethod;
    private boolean suppressArriveFocus;
    private ScrollView scrollView;

    private Handler handler;
    private ArrayAdapter<String> spinnerAdapter;
    private int spinnerLevel = 0;

    private ArrayList<String> sidoItems = new ArrayList<String>();
    private ArrayList<String> sidoSeqs = new ArrayList<String>();
    private ArrayList<String> gooSeqs = new ArrayList<String>();
    private ArrayList<String> gooSeqs1 = new ArrayList<String>();
    private ArrayList<String> dongSeqs1 = new ArrayList<String>();

    public OrderTokenParser manertoken = OrderTokenParser.getInstance();
    protected AppSettings pickupConfig = AppSettings.getInstance();

    private final ServerClient appSettings = ServerClient.getInstance();

    boolean firstLoad = true;
    CallManerState session = CallManerState.getInstance();

    protected void log(Object msg) {
    }

    @Override
    public void finish() {
        super.finish();

        log(" 종료 resume? =  " + AActivity.dual);

        if (AActivity.dual) {

            AActivity.m_Con.onResume();
        }
    }

    public void init() {
        this.handler = new Handler() {
            public void handleMessage(Message msg) {
                try {
                    if (msg.what == 7410) {
                        // 시도 시군구 조회
                        log(" msg = " + spinnerLevel + ", " + msg.obj);
                        String manes = (String) msg.obj;
                        TokenListParser token1 = new TokenListParser(manes);
                        ArrayList<String> gibonlistz = token1.makeTokenX(manes, "선택");
                        if (spinnerLevel == 1) {
                            sidoSeqs = token1.getSeqList();
                        } else if (spinnerLevel == 2) {
                            gooSeqs = token1.getSeqList();

                            if (firstLoad) {

                                String gooss = manes.substring(
                                        manes.lastIndexOf("/") + 1,
                                        manes.length());

                                if (manes.lastIndexOf("/") == -1) {
                                    gooss = "";
                                }

                                log("선택지 = " + gooss);

                                if(gooss.contains("ORDER")){
                                    gooss = gooss.substring(0,gooss.lastIndexOf("O"));
                                }

                                startEdit.setText(gooss);
                                sidoSpinner1.setAdapter(spinnerAdapter);

                            }
                        } else if (spinnerLevel == 4) {
                            gooSeqs1 = token1.getSeqList();
                        } else if (spinnerLevel == 5) {
                            dongSeqs1 = token1.getSeqList();
                            hideProgress();
                        }
                        ArrayAdapter<String> spinnerAdapters = new ArrayAdapter<String>(
                                PickupRegistActivity.this,
                                R.layout.spinnerlayout, gibonlistz);

                        if (spinnerLevel != 0 && spinnerLevel != 3) {
                            ((Spinner) findViewById(spinnerLevel))
                                    .setAdapter(spinnerAdapters);
                        }

                    } else if (msg.what == 7600) {
                        // 등록처리 조회
                        String result = (String) msg.obj;
                        result = result.replace("\u0003", "");
                        AppUtils.showToast(result);
                        if (result.equals("성공적으로 등록되었습니다.")) {
                            finish();
                        }
                    } else if (msg.what == 9910) {
                        AppUtils.showToast("통신이 끊겼습니다. 잠시후 다시 시도해 주세요.");
                        finish();
                    } else if (msg.what == 9920) {
                        String version = (String) msg.obj;
                        AppUtils.showToast(version);
                    }
                } catch (Exception e) {
                    CallManerState.Errorsend("1", "" + e.toString(), null, false);
                    log(" mWherehandler = " + spinnerLevel + ", " + msg.obj);
                }
            }
        };

        String oldContent = CallManerState.getInstance().getsidodata();
        sidoItems = manertoken.makeTokenSido(oldContent, true);
        String pirUUU = sidoItems.get(1);

        if (sidoItems.size() < 3) {
            if ("서울경기인천충남강원".contains(pirUUU)) {
                sidoItems.clear();
                String oldContent2 = "서울경기인천충남강원";
                sidoItems = manertoken.makeTokenSido(oldContent2, false);

            } else if ("대전충남충북".contains(pirUUU)) {
                sidoItems.clear();
                String oldContent2 = "대전충남충북";
                sidoItems = manertoken.makeTokenSido(oldContent2, false);

            } else if ("강원".contains(pirUUU)) {
                sidoItems.clear();
                String oldContent2 = "강원";
                sidoItems = manertoken.makeTokenSido(oldContent2, false);

            } else if ("대구경북".contains(pirUUU)) {
                sidoItems.clear();
                String oldContent2 = "대구경북";
                sidoItems = manertoken.makeTokenSido(oldContent2, false);

            } else if ("부산울산경남".contains(pirUUU)) {
                sidoItems.clear();
                String oldContent2 = "부산울산경남";
                sidoItems = manertoken.makeTokenSido(oldContent2, false);

            } else if ("광주전남전북".contains(pirUUU)) {
                sidoItems.clear();
                String oldContent2 = "광주전남전북";
                sidoItems = manertoken.makeTokenSido(oldContent2, false);

            } else if ("제주".contains(pirUUU)) {
                sidoItems.clear();
                String oldContent2 = "제주";
                sidoItems = manertoken.makeTokenSido(oldContent2, false);

            }
        }
        

        scrollView = (ScrollView) findViewById(R.id.scrollview);

        startDelButton = (ImageView) findViewById(R.id.startDelBtn);
        endDelButton = (ImageView) findViewById(R.id.endDelBtn);

        cancelButton = (Button) findViewById(R.id.cancelPP);
        applyButton = (Button) findViewById(R.id.applyPP);
        startEdit = (EditText) findViewById(R.id.sebueditPP);
        arriveEdit = (EditText) findViewById(R.id.sebueditPP1);
        chargeEdit = (EditText) findViewById(R.id.charge_editPP1);
        chargeLayout = (LinearLayout) findViewById(R.id.charge_layout);
        startText = (TextView) findViewById(R.id.arrivePP);
        arriveText = (TextView) findViewById(R.id.arrivePP1);
        sidoSpinner = (Spinner) findViewById(R.id.sispinPP);
        gooSpinner = (Spinner) findViewById(R.id.goospinPP);
        dongSpinner = (Spinner) findViewById(R.id.dongspinPP);

        sidoSpinner.setId(0);
        gooSpinner.setId(1);
        dongSpinner.setId(2);

        sidoSpinner1 = (Spinner) findViewById(R.id.sispinPP1);
        gooSpinner1 = (Spinner) findViewById(R.id.goospinPP1);
        dongSpinner1 = (Spinner) findViewById(R.id.dongspinPP1);

        sidoSpinner1.setId(3);
        gooSpinner1.setId(4);
        dongSpinner1.setId(5);

        endDelButton.setOnClickListener(new View.OnClickListener() {
           
            public void onClick(View v) {
                arriveEdit.setText("");
                arriveEdit.requestFocus();
			}
		});

        startDelButton.setOnClickListener(new View.OnClickListener() {
           
            public void onClick(View v) {
                startEdit.setText("");
                startEdit.requestFocus();
			}
		});
        
        startEdit.setImeOptions(EditorInfo.IME_ACTION_NONE);
        arriveEdit.setImeOptions(EditorInfo.IME_ACTION_NONE);

        startEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && scrollView != null) {
                    scrollView.scrollTo(0, 0);
                }
            }
        });

        spinnerAdapter = new ArrayAdapter<String>(this, R.layout.spinnerlayout,
                sidoItems);

        sidoSpinner.setAdapter(spinnerAdapter);

        sidoSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

           
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                int viewId = arg0.getId();

                spinnerLevel = 1;
                if (!arg0.getItemAtPosition(arg2).toString().equals("전체")) {
                    String bonName = arg0.getItemAtPosition(arg2).toString();
                    try {
                        sendRequest(handler, 7410, bonName + "\u0003\u0003\u0003", true);

                    } catch (Exception e) {

                        CallManerState.Errorsend("1", "" + e.toString(), null, false);

                    }
                }

            }

           
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });

        if (sidoItems.indexOf(CallManerState.getInstance().getgibon()) != -1) {

            sidoSpinner.setSelection(sidoItems.indexOf(CallManerState
                    .getInstance().getgibon()));

        }

        // 등록지-> 2번 구 리스너시작
        gooSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

           
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                int viewId = arg0.getId();

                spinnerLevel = 2;
                String sigun = ((Spinner) findViewById(0)).getSelectedItem()
                        .toString();
                if (!arg0.getItemAtPosition(arg2).toString().equals("전체")) {
                    String gooName = arg0.getItemAtPosition(arg2).toString();
                    try {
                       

                        sendRequest(handler, 7410, sigun + "\u0003" + gooName + "\u0003\u0003", true);

                    } catch (Exception e) {

                        CallManerState.Errorsend("1", "" + e.toString(), null, false);

                    }
                }

            }

           
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });

        dongSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

           
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                if (!dongSpinner.getSelectedItem().toString().equals("선택")) {

                    inputMethod = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                    inputMethod.showSoftInput(getCurrentFocus(),
                            InputMethodManager.SHOW_IMPLICIT);
                }
                startEdit.requestFocus();

                log(" isFirst = " + firstLoad);
                if (firstLoad) {
                    firstLoad = false;
                } else {
                    startEdit.setText("");
                    startText.setText(dongSpinner.getSelectedItem().toString());
                }
            }

        
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });

        // 도착지 setOnItemSelectedListener

        sidoSpinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                int viewId = arg0.getId();
                if (!arg0.getItemAtPosition(arg2).toString().equals("전체")) {

                    String bonName = arg0.getItemAtPosition(arg2).toString();
                    try {
                        sendRequest(handler, 7410, bonName + "\u0003\u0003\u0003", true);

                    } catch (Exception e) {

                        CallManerState.Errorsend("1", "" + e.toString(), null, false);

                    }
                }
                spinnerLevel = 4;

            }

            
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });

        // 도착지-> 2번 구 리스너시작
        gooSpinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                int viewId = arg0.getId();

                String sigun = ((Spinner) findViewById(3)).getSelectedItem()
                        .toString();
                if (!arg0.getItemAtPosition(arg2).toString().equals("전체")) {

                    String gooName = arg0.getItemAtPosition(arg2).toString();
                    try {
                    

                        sendRequest(handler, 7410, sigun + "\u0003" + gooName + "\u0003\u0003", true);

                    } catch (Exception e) {

                        CallManerState.Errorsend("1", "" + e.toString(), null, false);

                    }
                }
                spinnerLevel = 5;

            }

        
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });

        // 3번 리스너시작
        dongSpinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

           
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {

                if (dongSpinner1.getSelectedItem().toString().equals("선택")) {
                } else {
                    inputMethod = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                    inputMethod.showSoftInput(getCurrentFocus(),
                            InputMethodManager.SHOW_IMPLICIT);
                }
                if (suppressArriveFocus) {
                    suppressArriveFocus = false;
                } else {
                    arriveEdit.requestFocus();
                }
                arriveText.setText(dongSpinner1.getSelectedItem().toString()
                        + arriveEdit.getText().toString());

            }

            
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });

        startEdit.setOnKeyListener(new View.OnKeyListener() {

           
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (dongSpinner.getSelectedItem() != null) {
                    startText.setText(dongSpinner.getSelectedItem().toString()
                            + startEdit.getText().toString());
                } else {
                    startText.setText(startEdit.getText().toString());
                }

                return false;

            }
        });

        /**
         * 취소
         */
        cancelButton.setOnClickListener(new View.OnClickListener() {
           
            public void onClick(View v) {
                finish();

            }
        });
        /**
         * 적용
         */
        applyButton.setOnClickListener(new View.OnClickListener() {
           
            public void onClick(View v) {
                setpickuo();
            }
        });

        this.startEdit.setOnEditorActionListener(this);
        this.arriveEdit.setOnEditorActionListener(this);

        if (AppSettings.getInstance().PICKUP_CHARGE_YN.equals("Y")) {
            chargeLayout.setVisibility(View.VISIBLE);
            chargeEdit.setText(AppSettings.getInstance().PICKUP_DEFAULT_CHARGE);
        }else {
            chargeLayout.setVisibility(View.GONE);
            chargeEdit.setText("");
        }
    
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmpickupadd);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        this.suppressArriveFocus = true;

        showProgress("검색 중");
        Handler initHandler = new Handler(Looper.myLooper());
        initHandler.postDelayed(new Runnable() {
            
            public void run() {
            	init();
            }
        }, 500);
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean action = false;
        if (actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            int vId = v.getId();
            switch (vId) {
                case R.id.sebueditPP:
                    startText.setText((dongSpinner.getSelectedItem() != null
                            ? dongSpinner.getSelectedItem().toString() + " " : "")
                            + v.getText().toString());
                    break;
                case R.id.sebueditPP1:
                    arriveText.setText((dongSpinner1.getSelectedItem() != null
                            ? dongSpinner1.getSelectedItem().toString() + " " : "")
                            + v.getText().toString());
                    break;
            }
            action = true;
        }

        return action;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();

        AppSettings.getInstance().clearThread();

    }

    public void onStop() {
        super.onStop();
    }

    public void setpickuo() {
        String startCode = "";
        String arriveCode = "";
        try {

            // 시도 시군구 동 조합
            startText.setText(dongSpinner.getSelectedItem().toString() + " "
                    + startEdit.getText().toString());
            arriveText.setText(dongSpinner1.getSelectedItem().toString() + " "
                    + arriveEdit.getText().toString());

            if (gooSpinner.getSelectedItem().toString().equals("")) {
                AppUtils.showToast("등록할 수 없습니다.");
                return;
            }

            // 출발지
            if (dongSpinner.getSelectedItem().toString().equals("전체")) {
                for (int i = 0; i < gooSpinner.getCount(); i++) {
                    if (gooSpinner.getItemAtPosition(i).toString()
                            .equals(gooSpinner.getSelectedItem().toString())) {
                        startCode = sidoSeqs.get(i).toString();
                    }
                }
            } else {
                for (int i = 0; i < dongSpinner.getCount(); i++) {
                    if (dongSpinner.getItemAtPosition(i).toString()
                            .equals(dongSpinner.getSelectedItem().toString())) {
                        startCode = gooSeqs.get(i).toString();
                        gooSeqs.get(i).toString();
                    }
                }
            }

            // 도착지
            if (gooSpinner1.getSelectedItem().toString().equals("")) {
                arriveCode = "";
            } else {
                if (dongSpinner1.getSelectedItem().toString().equals("전체")) {
                    for (int i = 0; i < gooSpinner1.getCount(); i++) {
                        if (gooSpinner1
                                .getItemAtPosition(i)
                                .toString()
                                .equals(gooSpinner1.getSelectedItem().toString())) {
                            arriveCode = gooSeqs1.get(i).toString();
                        }
                    }
                } else {
                    for (int i = 0; i < dongSpinner1.getCount(); i++) {
                        if (dongSpinner1
                                .getItemAtPosition(i)
                                .toString()
                                .equals(dongSpinner1.getSelectedItem().toString())) {
                            arriveCode = dongSeqs1.get(i).toString();
                        }
                    }
                }
            }

        } catch (NullPointerException e) {
            CallManerState.Errorsend("1", "" + e.toString(), null, false);
            AppUtils.showToast("등록할 수 없습니다.");
            return;
        }

        try {

            // 출발지
            String point = startText.getText().toString();
            point = point.replace("선택", "");
            point = point.replace("\u0003", "");

            String arrive = arriveText.getText().toString();
            arrive = arrive.replace("선택", "");

            log(" 7600 msg " + startCode + ", " + point + ", " + arriveCode
                    + ", " + arrive);
            sendRequest(handler, 7600, startCode + "\u0003" + point + "\u0003" + arriveCode + "\u0003" + arrive + "\u0003" + chargeEdit.getText().toString() + "\u0003", true);

        } catch (Exception e) {

            // 데이타러 요청시 예외 발생
            try {
                CallManerState.Errorsend("1", "" + e.toString(), null, false);
            } catch (NullPointerException e1) {
                CallManerState.Errorsend("1", "" + e1.toString(), null, false);
                AppUtils.showToast("등록할 수 없습니다.");
                return;
            }

        }

    }


    protected boolean sendRequest(Handler _hnd, int what, String data, boolean _view) {
        try {
            return session.getServicefn().send(what, data, true, _view, _hnd);
        } catch (Exception e) {
            e.printStackTrace();
            CallManerState.Errorsend("1", "" + e.toString(), null, false);
        }
        return false;
    }

    private void showProgress(String msg) {
        if (!pickupConfig.isLoading) {
            return;
        }
        runOnUiThread(new Runnable() {
            
            public void run() {
                if (progressLayout == null) {
                    progressLayout = (RelativeLayout) findViewById(R.id.customPro);
                }
                if (progressText == null) {
                    progressText = (TextView) findViewById(R.id.progressTxt);
                }
                ProgressBar progress = (ProgressBar) PickupRegistActivity.this
                        .findViewById(R.id.progress);
                progress.setIndeterminate(true);


                progressLayout.setVisibility(View.VISIBLE);

                progressText.setText(msg);
            }
        });
    }

    private void hideProgress() {
        runOnUiThread(new Runnable() {
            
            public void run() {
                if (progressLayout != null) {
                    progressLayout.setVisibility(View.GONE);
                }
            }
        });
    }
}
