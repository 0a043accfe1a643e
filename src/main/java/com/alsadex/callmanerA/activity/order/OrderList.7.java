package com.alsadex.callmanerA.activity.order;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.alsadex.callmanerA.activity.AActivity;
import com.alsadex.callmanerA.activity.AppSettings;
import com.alsadex.callmanerA.activity.CDBareaactivity;
import com.alsadex.callmanerA.activity.CallManerApplication;
import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.activity.ManerActivityListener;
import com.alsadex.callmanerA.activity.ManerBaseActivity;
import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.activity.areaactivity;
import com.alsadex.callmanerA.data.ManerAdapterInfo;
import com.alsadex.callmanerA.service.mchangesvc;
import com.alsadex.callmanerA.service.mchangesvcauto;
import com.alsadex.callmanerA.util.control.OptionPopup;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderList extends ManerBaseActivity implements ManerActivityListener {
    View rootView;
    ItemHolder columns;
    public TextView autostatus;
    protected TextView areaLabel;
    OptionPopup callController;
    protected String currentDistance;
    protected boolean isSending;
    protected Handler handler;
    private BroadcastReceiver receiver;
    public TextView smtstatus;
    TextView dateView;
    TextView pageCountView;
    int areaFlag;
    boolean isMissionMode;
    boolean isBaecha;
    boolean isWaiting;
    private int pageSize;
    int distCount;
    AppSettings appState;
    int distIndex;
    public ArrayList<ManerAdapterInfo> cmcomifo;
    public HashMap<String, AddressInfo> missionlist;
    String[] missionNames;
    protected CallManerApplication app;
    CallManerState callConfig;
    public int greencolor;
    protected int[] sendFlags;
    public int statusColor;
    private int gpsStatusCode;
    private int failedCount;
    View locationPanel;
    View chadanView;
    protected LatLng centerLatLng;
    TextView chadanView2;
    String etaText;
    TextView bottomLabel;

    // google
    List<com.google.android.gms.maps.model.h> markers;
    int gpsCheckCount;
    boolean autoCheckDone;
    public int retryNum;
    public int retryMax;

    @Override
    protected Dialog onCreateDialog(int id) {
        View layout = null;
        LayoutInflater inflater = LayoutInflater.from(this);
        switch (id) {
            case 9033:// 설정된 도착지 확인 다이얼로그
                try {
                    sendRequestChecked(handler, "1\u0003\u0003", 7920);
                } catch (IOException e4) {
                    e4.printStackTrace();
                }

                layout = inflater.inflate(R.layout.orderdcb, null);

                AlertDialog.Builder builders = new AlertDialog.Builder(AActivity.m_Con);
                chadanView2 = (TextView) layout.findViewById(R.id.title);
                builders.setTitle("설정된 도착지 정보 입니다. ");
                builders.setView(layout);
                builders.setCancelable(false);
                builders.setPositiveButton("설정", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            checkfinish = false;
                            startActivityResultDCB(CDBareaactivity.class, 95000);
                            removeDialog(9033);
                            CallData.setCmorddcbcheck(false);
                            redrawJadong(bottomLabel, CallData.isCmorddcbcheck());

                        } catch (Exception e) {
                            trace("ER", e);
                        }
                    }
                });
                builders.setNegativeButton("사용", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (etaText.equals("") || etaText.equals("||||")) {
                            CallData.setCmorddcbcheck(false);
                            redrawJadong(bottomLabel, CallData.isCmorddcbcheck());
                        } else {
                            appState.isGpsButtonOn = true;
                            redrawJadong(dateView, true);
                        }
                        checkfinish = false;
                        removeDialog(9033);

                    }
                });
                return builders.create();


            case 7923:// 미션 선택 다이얼로그

                return new AlertDialog.Builder(OrderList.this)
                        .setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode,
                                                 KeyEvent event) {
                                if (event.getKeyCode() == 4) {
                                    dismissDialog(7923);
                                }
                                return false;
                            }

                        }).setTitle("미션 선택")
                        .setSingleChoiceItems(missionstring(), 0,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface di, int position) {
                                        if (missionNames != null && missionNames.length > position) {
                                            String selectedName = missionNames[position];
                                            AddressInfo addrInfo = missionlist.get(selectedName);
                                            sendRequest(handler, 7921, "3\u0003" + addrInfo.MS_GU + "\u0003"
                                                    + addrInfo.MS_DONG + "\u0003", true);
                                        }
                                        dismissDialog(7923);
                                    }
                                }).create();

            case 2020: //미션기사 다이얼로그
                return new AlertDialog.Builder(OrderList.this)
                        .setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode,
                                                 KeyEvent event) {
                                if (event.getKeyCode() == 4) {
                                    dismissDialog(2020);
                                }
                                return false;
                            }

                        }).setTitle("미션기사")
                        .setSingleChoiceItems(getResources().getStringArray(R.array.connectmission), 0,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int position) {
                                        if (position == 0) {
                                            AppSettings.getInstance().mission = 0;
                                        } else if (position == 1) {
                                            AppSettings.getInstance().mission = 1;
                                        } else if (position == 2) {
                                            AppSettings.getInstance().mission = 2;
                                            sendRequest(handler, 7922,
                                                    AppSettings.getInstance().mission + "\u0003", true);
                                        }
                                        dismissDialog(2020);
                                    }

                                }).create();

            case 14: // GPS 사용중 다이얼로그
                layout = inflater.inflate(R.layout.alert_dialog_checkgps, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(AActivity.m_Con);
                builder.setTitle("GPS 사용중");
                builder.setView(layout);
                builder.setPositiveButton("예", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        appState.isGpsButtonOn = false;
                        appState.gpsnet = false;
                        GpsTracker.getInstance(null).clear();
                        GpsTracker.getInstance(null).networkLocationOld = null;
                        gpsset("GPS DIALOG");
                        appState.clearThread();
                        startActivityResult(areaactivity.class, 95000);
                    }
                });
                builder.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismissDialog(14);
                    }
                });
                return builder.create();

        }

        return super.onCreateDialog(id);
    }

    @Override
    public void onPause() {
        autoCheckDone = true;
        isDualMessage("");
        super.onPause();
        manerpush();
    }

    @Override
    public void onResume() {
        super.onResume();
        autoCheckDone = false;
        isWaiting = false;

        redrawJadong((TextView) findViewById(R.id.tagNfcBtn), isWaiting);
        boolean isBg = false;
        if (mchangesvcauto.getStarted() || mchangesvc.getStarted()) isBg = true;
        retryNum = 0;
        gpsCheckCount = 0;
        if (isBg) return;
        gpsset("isReGpsSet");
        manerResume();


    }

    @Override
    public void onStop() {
        autoCheckDone = true;
        super.onStop();
    }

    public void redrawJadong(final TextView btn, boolean chkval) {
        int gpsval = 0;
        try {

            int id = btn.getId();
            String autostr;

            if (id == R.id.btnorder) {
                if (!appState.autobaecha) {
                    gpsval = Integer.parseInt(appState.gpsstatus);
                    autostatus.setTextColor(chkval ? Color.RED : statusColor);
                    autostr = chkval ? "자동배차중" : "자동배차OFF";
                } else {
                    autostatus.setTextColor(chkval ? Color.RED : statusColor);
                    autostr = chkval ? "자동배차중" : "자동배차OFF";
                }
                autostatus.setText(autostr);
            }

            if (id == R.id.smartauto) {
                smtstatus.setTextColor(!chkval ? statusColor : Color.RED);
                autostr = chkval ? "스마트배차중" : "스마트배차OFF";
                smtstatus.setText(autostr);

            }

            if (chkval) {
                btn.setTextColor(Color.GREEN);
                btn.setBackgroundResource(R.drawable.actionitemodlbtnpush);
            } else {
                btn.setTextColor(Color.BLACK);
                btn.setBackgroundResource(R.drawable.actionitemodlbtn);
            }

        } catch (Exception e) {
            CallManerState.Errorsend("1", e.toString(), null, false);
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        isDualMessage("");
        LinearLayout container = AActivity.container;
        if (container != null) {

            container.setVisibility(View.GONE);
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(AActivity.container);
            AActivity.container = null;
        }

        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        if (null != appState) {
            appState.clearThread();
        }
        super.onDestroy();
    }


    public void orderCancel(String SH_SIDX, String SH_DIDX, String SH_DIDX2) {
        appState.baechaType = 3;
        CallData.setstrBaechaData("");
        if (!appState.baechaOk) {
            trace(" orderCancel==================>" + SH_SIDX);
            sendlo(handler, SH_SIDX + "\u0003" + SH_DIDX + "\u0003" + SH_DIDX2 + "\u0003", 7230);
        }
    }

    public void sendOrderDongToChild() {
        String launchData;
        try {
            trace("==갱신 횟수 retryNum = " + retryNum + ", retryNum = " + retryNum + ", GpsCheckCount = " + gpsCheckCount + "==");
            if (retryNum >= retryMax) {
                retryNum = 0;
                callConfig.getServicefn().resetSocket("OL");
                return;
            }

            gpsStatusCode = Integer.parseInt(appState.gpsstatus);

            if ((appState.gpsnetstatus != null) && (!appState.gpsnetstatus.equals(""))) {
                failedCount = Integer.parseInt(appState.gpsnetstatus);
            }

            if (isMissionMode != true) {
                sendFlags[0] = 0;
                String placeHolder = collectChadanSeq(sendFlags);
                int gpsVal = sendFlags[0];

                if (!AppSettings.getInstance().getisConnectChadanSended()) {
                    ArrayList<String> optLaunch = app.getChadan();
                    if (optLaunch.size() > 0) {
                        for (int t = 0; t < optLaunch.size(); t++) {
                            placeHolder = placeHolder + optLaunch.get(t);
                            gpsVal++;
                        }
                    }
                }

                if (currentDistance == null) {
                    currentDistance = getRangkm();
                }

                String dialPrompt;
                String carrierDong;

                if (appState.isGpsButtonOn) {
                    onDataUpdated("0");
                    dialPrompt = appState.callmanerinstance.getLat();
                    carrierDong = appState.callmanerinstance.getLng();
                } else {
                    if (appState.isGpsButtonOn && gpsStatusCode < 3) {
                        dialPrompt = "0";
                    } else {
                        dialPrompt = "";
                    }
                    carrierDong = dialPrompt;
                }

                // 위치 패널이 숨겨져 있으면 지도 중심 좌표를 보낸다
                if (locationPanel.getVisibility() == View.GONE) {
                    LatLng center = null;
                    if (areaFlag == 1023) {
                        if (centerLatLng == null) {
                            centerLatLng = new LatLng(appState.callmanerinstance.getLatlocation(),
                                    appState.callmanerinstance.getLnglocation());
                        }
                        center = centerLatLng;
                    }

                    dialPrompt = formatCoordinate(center.latitude);
                    carrierDong = formatCoordinate(center.longitude);
                }

                if (currentDistance.equals("0")) {
                    isSending = false;


                    pageSize = (CallData.getDefaulthight() - (CallData.getDefaulthight() / 3))
                            / appState.FONT_HIGHT;

                    StringBuffer pickData = new StringBuffer();

                    if (appState.areatext.size() <= 0) {
                        pickData.append("0");
                        pickData.append('\u0003');
                    } else {
                        pickData.append(appState.areatext.size());
                        pickData.append('\u0003');
                        pickData.append(appState.areagu);
                        pickData.append('\u0003');
                    }

                    pickData.append(CallData.getPageCnt());
                    pickData.append('\u0003');
                    pickData.append(pageSize);
                    pickData.append('\u0003');
                    pickData.append("0");
                    pickData.append('\u0003');
                    pickData.append(getSendTypeGu(6));
                    pickData.append('\u0003');
                    pickData.append(cmcomifo.size());
                    pickData.append('\u0003');
                    pickData.append(dialPrompt);
                    pickData.append('\u0003');
                    pickData.append(carrierDong);
                    pickData.append('\u0003');

                    if (AppSettings.getInstance().confeemax > 0) {
                        pickData.append("F" + appState.orderconfee);
                        pickData.append('\u0003');
                    }

                    if (AppSettings.getInstance().isRecoverChadan) {
                        pickData.append(-4);
                        pickData.append('\u0003');

                        AppSettings.getInstance().isRecoverChadan = false;
                    } else {
                        pickData.append(gpsVal);
                        pickData.append('\u0003');
                    }

                    pickData.append(placeHolder);
                    pickData.append('\u0003');
                    pickData.append(isBaecha ? "y" : "n");
                    pickData.append('\u0003');

                    pickData.append(appState.callmanerinstance.getgpsType()
                            + "|" + 0 + "|" + 0 + "|" + 0
                            + "|" + appState.callmanerinstance.getlocationUpdateType()
                            + "|" + String.valueOf(appState.callmanerinstance.getlocationLastUpdateTime())
                    );
                    pickData.append('\u0003');

                    launchData = pickData.append(pickData).append('\u0003').toString();
                    onDataUpdated("2gu  " + launchData);

                    pageCountView.setText("" + CallData.getPageCnt());
                } else {
                    isSending = true;


                    if (appState.autobaecha) {
                        appState.sendtype = appState.baechaType;
                    } else {

                        appState.sendtype = appState.sort;
                    }

                    StringBuffer pickData = new StringBuffer();
                    pickData.append(currentDistance);
                    pickData.append('\u0003');
                    pickData.append(getSendType(appState.sendtype));
                    pickData.append('\u0003');
                    pickData.append(cmcomifo.size());
                    pickData.append('\u0003');
                    pickData.append(dialPrompt);
                    pickData.append('\u0003');
                    pickData.append(carrierDong);
                    pickData.append('\u0003');


                    if (AppSettings.getInstance().confeemax > 0) {
                        pickData.append("F" + appState.orderconfee);
                        pickData.append('\u0003');
                    } else {
                        if (chadanView.getVisibility() == View.VISIBLE) {
                            pickData.append('\u0003');
                        }
                    }

                    if (AppSettings.getInstance().isRecoverChadan) {
                        AppSettings.getInstance().isRecoverChadan = false;
                        gpsVal = -4;
                    }

                    pickData.append(gpsVal);
                    pickData.append(placeHolder);
                    pickData.append('\u0003');

                    pickData.append(isBaecha ? "y" : "n");
                    pickData.append('\u0003');

                    if (chadanView.getVisibility() == View.VISIBLE) {
                        pickData.append("+N");
                        pickData.append('\u0003');
                    } else {
                        pickData.append(appState.callmanerinstance.getgpsType()
                                + "|" + 0 + "|" + 0 + "|" + 0
                                + "|" + appState.callmanerinstance.getlocationUpdateType()
                                + "|" + String.valueOf(appState.callmanerinstance.getlocationLastUpdateTime())
                        );
                        pickData.append('\u0003');
                    }

                    launchData = pickData.toString();
                    onDataUpdated("3dong  " + launchData);
                }

                if (isServiceRunning() != true) {

                    if (!checkfinish) {
                        onDataUpdated("4   //  " + launchData);
                        SendMessage(93338, launchData);
                    }
                }
            } else {
                if (isServiceRunning()) return;

                boolean isConnected = sendRequest(handler, 7612,
                        "0\u0003" + CallData.getpickupsido() + "\u00031\u000310\u0003", false);
                if (!isConnected) {
                    appState.setOrderListSend();
                } else {
                    if (appState.m_Thread != null) {
                        if (retryNum > 1) {
                            areaLabel.setTextColor(Color.RED);
                        } else {
                            areaLabel.setTextColor(greencolor);
                        }
                        appState.setOrderListSend();
                    }
                }
            }


        } catch (Exception e) {
            CallManerState.Errorsend("1", e.toString(), null, false);
        }
    }


    public void setDists(String item) {
        if (appState.areadistvalue.size() <= 0) {
            float max = Float.parseFloat(CallData.getmax_area());
            if (max < Float.parseFloat(item)) {
                item = CallData.getmax_area();
            }
            float dis = 0;
            DecimalFormat df = new DecimalFormat("###.#");
            appState.areadistvalue.add("0");
            while (dis < max) {
                if (dis < 1) {
                    dis = (float) (dis + 0.1);
                } else if (dis >= 1 && dis < 3) {
                    dis = dis + 0.5f;
                } else if (dis >= 3 && dis < 10) {
                    dis = dis + 1;
                } else if (dis >= 10 && dis < 50) {
                    dis = dis + 5;
                } else if (dis >= 50) {
                    dis = dis + 10;
                }
                String s;
                if (((dis / 0.5) % 2) < 1 && dis >= 1) {
                    s = Integer.toString((int) dis);
                } else {
                    s = df.format(dis);
                }

                appState.areadistvalue.add(s);
            }
        }

        distCount = appState.areadistvalue.size() - 1;

        for (int i = 1; i < distCount + 1; i++) {
            if (appState.areadistvalue.get(i).equals(item)) {
                distIndex = i;
                break;
            }
        }

        SendMessage(9312, "");
    }

    public void sendlo(Handler socketHandler, String data, int msg_id) {
        if (socketHandler != null) {
            try {
                sendRequest(socketHandler, msg_id, data, false);
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    public void sendrunningprocess(String lockName, String command) {
        try {

            String syscmd = new StringBuffer().append(command).append('\u0003')
                    .append(lockName).append('\u0003').toString();

            if (isServiceRunning() != true) {
                if (!checkfinish) {
                    appState.runnflag = true;
                    SendMessage(93339, syscmd);
                }
            }

        } catch (Exception e) {

            CallManerState.Errorsend("1", e.toString(), null, false);
        }
    }


    public void setChadan(ArrayList<String> chadan) {
        ArrayList<String> list = app.getChadan();
        int count = chadan.size();

        for (int i = 0; i < count; i++) {
            list.add(chadan.get(i));
        }
        trace("차단 오더 " + list.size());
    }

    public void resetwidth() {


        onDataUpdated("resetwidth : ");
        if (AppSettings.getInstance().ORDERLIST_MODE.equals("1")) {

            int cnt = CallManerState.getInstance().getSeek();

            LinearLayout.LayoutParams rowParam1 = (LinearLayout.LayoutParams) columns.firstPanel.getLayoutParams();
            LinearLayout.LayoutParams rowParam2 = (LinearLayout.LayoutParams) columns.secondPanel.getLayoutParams();

            float p1 = 1;
            float p2 = 1;
            if (cnt < 5)
                p1 = (float) (cnt * 2 * 0.1);

            if (cnt > 5)
                p2 = (float) ((10 - cnt) * 2 * 0.1);

            rowParam1.weight = p1;
            rowParam2.weight = p2;

            columns.firstPanel.setLayoutParams(rowParam1);
            columns.secondPanel.setLayoutParams(rowParam2);

        }


    }

    public void setOrderArea(String area) {
        // GPS가 꺼져 있으면 앞의 'G' 표시를 뗀다
        if (!appState.isGpsButtonOn && area.length() > 0 && area.charAt(0) == 'G') {
            area = area.substring(1);
        }
        if (!appState.isGpsButtonOn) {
            if (area.contains("확인중")) {
                getAreaTitleTv().setText("GPS를 켜주세요");
            } else {
                getAreaTitleTv().setText(area);
            }
        } else {
            getAreaTitleTv().setText(area);
        }
    }
}
