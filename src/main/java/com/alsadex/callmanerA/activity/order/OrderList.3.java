package com.alsadex.callmanerA.activity.order;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import app.config.AppConfig;
import com.alsadex.callmanerA.activity.AActivity;
import com.alsadex.callmanerA.activity.AppSettings;
import com.alsadex.callmanerA.activity.CallManerApplication;
import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.activity.ManerActivityListener;
import com.alsadex.callmanerA.activity.ManerBaseActivity;
import com.alsadex.callmanerA.activity.areaactivity;
import com.alsadex.callmanerA.data.ManerAdapterInfo;
import com.alsadex.callmanerA.data.PlaceInfo;
import com.alsadex.callmanerA.data.adapter.OrderListAdapter;
import com.alsadex.callmanerA.data.order.OrderTokenParser;
import com.alsadex.callmanerA.service.OrderDetailSendGpsService;
import com.alsadex.callmanerA.service.gpsService;
import com.alsadex.callmanerA.service.mchangesvc;
import com.alsadex.callmanerA.service.mchangesvcauto;
import com.alsadex.callmanerA.util.MapNaviLauncher;
import com.alsadex.callmanerA.util.PacketUtil;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 오더 리스트
 */
public class OrderList extends ManerBaseActivity implements ManerActivityListener {
    protected static final int GPS_CHECK_MESSAGE_ID = 2322;
    private Context appContext;
    View rootView;
    public TextView autostatus;
    protected TextView areaLabel;
    protected OrderListAdapter orderAdapter;
    public TextView gpsstatus;
    protected String currentDistance;
    protected boolean isSending;
    protected Handler handler;
    private OrderListTask orderListTask;
    private String lastMessage;
    TextView autoView;
    TextView dateView;
    TextView addressView;
    TextView smartAutoView;
    ListView listView;
    SeekBar distanceSeekBar;
    SeekBar rangeSeekBar;
    TextView rangeText;
    boolean chadanSent;
    TextView areaText;
    int baseRange;
    int distCount;
    private int lastIndex;
    private float currentKm;
    AppSettings appState;
    int distIndex;
    public ArrayList<ManerAdapterInfo> cmcomifo;
    ArrayList<ManerAdapterInfo> childOrderList;
    protected int lastSendIndex;
    protected int autoBaechaFlag;
    protected int maxRetry;
    protected int handlerState;
    protected CallManerApplication app;
    CallManerState callConfig;
    public int blackcolor;
    public int greencolor;
    public boolean fullscreen;
    protected int currentRetry;
    protected boolean resetPending;
    protected boolean keyEnabled;
    public boolean smautofirst;
    public boolean areadistfirst;
    public boolean smartqutofirst;
    public int statusColor;
    public boolean firstsend;
    private int gpsStatusCode;
    private int failedCount;
    private ManerAdapterInfo selectedOrder;
    private TextView dualMessageView;
    DecimalFormat distanceFormat;
    View chadanView;
    PlaceInfo placeInfo;
    TextView chadanView2;
    String etaText;
    List<com.google.android.gms.maps.model.h> mapItems;
    int gpsCheckCount;
    boolean autoCheckDone;
    public int retryNum;

    abstract class AbstractSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    public class ItemHolder {
        TextView titleView = null;
        TextView addressView = null;
        TextView priceView = null;
        TextView addressView2 = null;
        TextView distanceView = null;
        RadioGroup groupRadio = null;
    }

    public void gpsset(String where) {
        trace(" manerstatic.isGps = " + appState.isGpsButtonOn + " where = " + where);

        AActivity.m_Con.isReGpsSet = false;
        if (appState.isGpsButtonOn) {
            gpsCheckCount = 0;

            GpsTracker gpsTracker = GpsTracker.getInstance(this);
            gpsTracker.setHandler(handler);

            gpsTracker.init(appState.callmanerinstance);

            if (AActivity.m_Con.isdual()) {
                gpsTracker.setcontext(AActivity.m_Con);
            } else {
                gpsTracker.setcontext(this);
            }

            gpsTracker.gpschcnt = 0;

            gpsTracker.getGPSinfo();


            if (where.equals("SET_GPSDIS")
                    || where.equals("resetSocket")
                    || where.equals("RecoverChadan")
                    || where.equals("gpsCheckCount")
                    || where.equals("isReGpsSet")) {

                if (GpsTracker.getInstance(this).sendCallStateLocationtimer == null) {

                    String lat = appState.callmanerinstance.getLat();
                    String lng = appState.callmanerinstance.getLng();

                    if (!lat.equals("") && !lng.equals("")) {
                        long latValue = Long.parseLong(lat);
                        long lngValue = Long.parseLong(lng);
                        if ((latValue > 0) && (lngValue > 0)) {
                            lat = (lat.length() > 8) ? lat.substring(0, 8) : lat;
                            String gpsStr = PacketUtil.makePacket7424("",
                                    "F", lat, lng, app.gpsType, "");
                            sendRequest(handler, 7424, gpsStr, false);
                        }
                    }

                } else {
                    GpsTracker.getInstance(this).sendCallStateLocationtimerTask.resendRequested = true;
                }
            }
            appState.todayok = false;
        } else {
            CallManerApplication callmanerinstance = appState.callmanerinstance;
            callmanerinstance.gpsType = "+N";
            callmanerinstance.setGPS("", "");
            appState.todayok = false;
        }

        if (!where.equals("RecoverChadan"))
            redrawJadong(dateView, appState.isGpsButtonOn);
    }

    public void handlemessage(Message msg) {
        try {
            int delayTime = 1;
            handlerState = 1;
            if (msg != null && msg.obj != null) {
                Object obj = msg.obj;
                int nId = msg.what;
                Log.e("=============", "nId : " + nId + "  _  data? " + obj);
                String areaString = "";
                if (nId != 7100 && nId != 7111 && nId != 7102 && nId != 7112) {
                    if (nId == 7920) {
                        if (!obj.equals("") && chadanView2 != null) {
                            String[] tempArray = ((String) obj).split("\\\u0003");
                            etaText = tempArray[0] + "\n" + tempArray[1].replace("|", " ");
                            if (appState.CDBareatext != null) {
                                areaString = "";
                                for (String area : appState.CDBareatext) {
                                    if (areaString.equals("")) {
                                        areaString = areaString + area;
                                    } else {
                                        areaString = areaString + "\n" + area;
                                    }
                                }
                            }
                            chadanView2.setText(etaText + "\n" + areaString);
                        }
                    } else if (nId == 7612) {
                        retryNum = 0;
                        areaLabel.setTextColor(blackcolor);
                        if (!obj.equals("") && obj instanceof String) {
                            isPickup((String) obj);
                        }
                    } else if (nId == 90001) {
                        if (msg.obj instanceof JSONObject) {
                            JSONObject data = (JSONObject) msg.obj;
                            try {
                                JSONObject location = data.getJSONObject("result")
                                        .getJSONObject("geometry").getJSONObject("location");
                                placeInfo.lng = location.getDouble("lng");
                                placeInfo.lat = location.getDouble("lat");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (nId == 9910) {
                        selectedOrder = null;
                        refreshOrderList();
                        keyEnabled = true;
                    } else if (nId == 7777) {
                        dualMessageView.setText((String) obj);
                        isDualMessage((String) obj);
                        dualMessageView.setVisibility(View.VISIBLE);
                    } else if (nId == 9779) {
                        gpsset("SET_GPSDIS");
                    } else if (nId == 8888) {
                        dualMessageView.setText("");
                        isDualMessage("");
                        dualMessageView.setVisibility(View.GONE);
                    } else if (nId == 9920) {
                        selectedOrder = null;
                        keyEnabled = true;
                        appState.smautocheck = false;
                        if (obj instanceof String && !obj.equals("")) {
                            CallData.setselectclass("ERROR");
                            showErrorMessage(lastMessage = (String) msg.obj);
                            boolean canShowDialog;
                            if (!lastMessage.contains("잔액") && !lastMessage.contains("부족")) {
                                if (appState.issmartauto) {
                                    if (appState.SBC_OPTION.equals("F")) {
                                        appState.issmartauto = true;
                                    } else {
                                        appState.issmartauto = appState.issmartauto;
                                    }
                                }
                                canShowDialog = true;
                            } else {
                                if (appState.autobaecha) {
                                    appState.baechaType = 3;
                                    autoView.setTextColor(Color.BLACK);
                                }
                                if (appState.issmartauto) {
                                    appState.issmartauto = appState.SBC_OPTION.equals("F");
                                }
                                canShowDialog = false;
                            }
                            jadongCheck(true);
                            redrawJadong(smartAutoView, appState.issmartauto);
                            if (appState.issmartauto) {
                                if (lastMessage.charAt(0) == ' ') {
                                    ManerAdapterInfo info = CallData.getselectOrder();
                                    if (info != null) {
                                        callConfig.chadan.add("\u0003" + info.getOrder_seq());
                                    }
                                }
                                smartbaecha();
                            } else if (appState.autobaecha && appState.baechaType == 4) {
                                goBaecha(++autoBaechaFlag, 4);
                            } else if (lastMessage.charAt(0) == ',' && canShowDialog) {
                                appState.clearThread();
                                new AlertDialog.Builder(AActivity.m_Con)
                                        .setTitle(getResources()
                                                .getString(com.alsadex.callmanerA.activity.R.string.app_name))
                                        .setMessage(lastMessage)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                appState.newSendThread(handler, maxRetry, appContext);
                                            }
                                        }).show();
                            } else if (lastMessage.charAt(0) == '.' && canShowDialog) {
                                appState.clearThread();
                                new AlertDialog.Builder(AActivity.m_Con)
                                        .setTitle(getResources()
                                                .getString(com.alsadex.callmanerA.activity.R.string.app_name))
                                        .setMessage(lastMessage)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                OrderList.this.finish();
                                            }
                                        }).show();
                            }
                            CallData.setDefault((String) obj);
                            smartqutofirst = false;
                            if (appState.ordertts) {
                                appState.tts.speak("", 0, null);
                            }
                            areaLabel.setText(lastMessage);
                            showmessagetask(lastMessage);
                        }
                        appState.setOrderListSend();
                    } else if (nId == 7120) {
                        if (obj instanceof String) {
                            CallData.setstrBaechaData((String) obj);
                            appState.clearThread();
                            if (appState.autobaecha) {
                                autoView.setTextColor(Color.BLACK);
                            }
                            if (appState.SBC_OPTION.equals("F")) {
                                appState.issmartauto = true;
                            } else if (!appState.SBC_OPTION.equals("Y")) {
                                appState.issmartauto = false;
                            }
                            String typeTag = CallData.getselectOrder().getbaechaTypeTag();
                            boolean isAuto = (typeTag.equals("A3") || typeTag.equals("A2") || typeTag.equals("A1")
                                    || typeTag.equals("A0")) && appState.ispopup;
                            trace(" 오더배차 투차일드 isAuto = " + isAuto + ", "
                                    + typeTag + ", " + appState.ispopup);
                            keyEnabled = true;
                            if (isAuto) {
                                writeLog("isServiceAutoVer half screen");
                                startService(new Intent(appContext, mchangesvcauto.class));
                            } else {
                                writeLog("isServiceAutoVer full screen");
                                startService(new Intent(appContext, mchangesvc.class));
                                if ((cmcomifo != null) && (cmcomifo.size() > 0) && (orderAdapter != null)) {
                                    orderAdapter.remove(CallData.getselectOrder().getOrder_seq());
                                }
                            }
                        }
                    } else if (nId == 7421) {
                        autoView.setTextColor(Color.BLACK);
                    } else if (nId == 7424) {
                        String[] arr = ((String) obj).split("\\\u0003");
                        GpsTracker.getInstance(this).NextSendTime = Integer.parseInt(arr[0]);
                        if (appState.isGpsButtonOn && GpsTracker.getInstance(this).NextSendTime > 0
                                && OrderDetailSendGpsService.orderseq.equals("")) {
                            GpsTracker.getInstance(this).startSendLocationTimer();
                        }
                    } else if (nId == 9999) {
                        appState.newSendThread(handler, maxRetry, appContext);
                    } else if (nId == 2019) {
                        if (obj instanceof LatLng) {
                            LatLng cur = (LatLng) obj;
                            String latStr = formatCoordinate(cur.latitude);
                            String lngStr = formatCoordinate(cur.longitude);

                            if (!latStr.equals("") && !lngStr.equals("")) {
                                String rdp = app.gpsType + "\u0003" + latStr + "\u0003" + lngStr + "\u0003";
                                sendRequest(handler, 7422, rdp, false);
                            }
                        }
                    } else if (nId == 9931) {
                        if (appState.isGpsButtonOn) {
                            String lat = appState.callmanerinstance.getLat();
                            String lng = appState.callmanerinstance.getLng();
                            if (!lat.equals("") && !lng.equals("") && app.gpsType.equals("+G")) {
                                String gpsStr = PacketUtil.makePacket7424("", "F",
                                        lat.length() > 8 ? lat.substring(0, 8) : lat, lng, app.gpsType, "");
                                sendRequest(handler, 7424, gpsStr, false);
                            }
                            appState.todayok = false;
                        } else {
                            if (!app.gpsType.equals("+F")) {
                                app.gpsType = "+N";
                            }
                            appState.callmanerinstance.setGPS("", "");
                            appState.todayok = false;
                        }
                        redrawJadong(dateView, appState.isGpsButtonOn);
                    } else if (nId == 1212) {
                        sendOrderDongToChild();
                    } else if (nId == 1213) {
                        sendrunningprocess((String) msg.obj, "2000");
                    } else if (nId == 1214) {
                        sendrunningprocess((String) msg.obj, "1000");
                    } else if (nId == 9103) {
                        if (msg.obj instanceof String && msg.obj.equals("KILL")) {
                            Log.d("MANER_LOG", "===========>여기 KILL");
                            moveTaskToBack(true);
                            CallManerState.Errorsend("5", "CALLMANER_OFF", null, false);
                            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                            notificationManager.cancel(999992);
                            try {
                                android.os.Process.killProcess(android.os.Process.myPid());
                            } catch (Exception e) {
                                Log.d("MANER_LOG", "===========>여기 KILL1");
                            }
                        }
                    } else if (nId == 9312) {
                        distanceSeekBar.setMax(distCount);
                        distanceSeekBar.setProgress(distIndex);
                        addressView.setText(currentDistance + "KM");
                        areadistfirst = true;
                    } else if (nId == 9313) {
                        rangeSeekBar.setMax(lastIndex);
                        rangeSeekBar.setProgress(appState.smartrangs);
                        float km = currentKm = appState.smartrangs * 100 / 1000.0F + baseRange / 10.0F;
                        String result = distanceFormat.format(km);
                        rangeText.setText(result + "KM");
                        smautofirst = true;
                    } else if (nId == 9932) {
                        ViewGroup.LayoutParams params = findViewById(com.alsadex.callmanerA.activity.R.id.mainbottom)
                                .getLayoutParams();
                        if (CallData != null && CallData.tabHost != null) {
                            if (fullscreen) {
                                if (params.height > 0) {
                                    params.height = 0;
                                    ViewGroup.LayoutParams layoutParams = CallData.tabHost.getTabWidget().getLayoutParams();
                                    layoutParams.height = 1;
                                    CallData.tabHost.getTabWidget().setLayoutParams(layoutParams);
                                } else {
                                    params.height = CallManerState.getInstance().getXScale(60);
                                    ViewGroup.LayoutParams layoutParams = CallData.tabHost.getTabWidget().getLayoutParams();
                                    layoutParams.height = CallManerState.getInstance().getXScale(35);
                                    CallData.tabHost.getTabWidget().setLayoutParams(layoutParams);
                                }
                            } else {
                                params.height = CallManerState.getInstance().getXScale(60);
                                ViewGroup.LayoutParams layoutParams = CallData.tabHost.getTabWidget().getLayoutParams();
                                layoutParams.height = CallManerState.getInstance().getXScale(35);
                                CallData.tabHost.getTabWidget().setLayoutParams(layoutParams);
                            }
                        }
                        findViewById(com.alsadex.callmanerA.activity.R.id.mainbottom).setLayoutParams(params);
                    } else if (nId == com.alsadex.callmanerA.activity.R.id.btnset) {
                        showset(findViewById(com.alsadex.callmanerA.activity.R.id.btnset));
                    } else if (nId == com.alsadex.callmanerA.activity.R.id.btngps) {
                        if (!appState.isGpsButtonOn) {
                            appState.isGpsButtonOn = true;
                            appState.todayok = true;
                            redrawJadong(dateView, appState.isGpsButtonOn);

                            Message msg7779 = Message.obtain();
                            msg7779.what = 9779;
                            msg7779.obj = "GPS";
                            handler.sendMessage(msg7779);
                            redrawJadong(dateView, true);
                        } else {
                            appState.isGpsButtonOn = false;
                            appState.gpsnet = false;
                            GpsTracker.getInstance(null).clear();
                            GpsTracker.getInstance(null).networkLocationOld = null;
                        }

                        if (appState.isGpsButtonOn) {
                            if ((appState.gpsstatus != null) && (!appState.gpsstatus.equals(""))) {
                                gpsStatusCode = Integer.parseInt(appState.gpsstatus);
                            }
                            if ((appState.gpsnetstatus != null) && (!appState.gpsnetstatus.equals(""))) {
                                failedCount = Integer.parseInt(appState.gpsnetstatus);
                            }
                            gpsstatus.setTextColor(Color.RED);
                            gpsstatus.setText("GPS ON ");
                            checkGps();
                        } else {
                            gpsstatus.setTextColor(statusColor);
                            gpsstatus.setText("GPS OFF ");
                        }

                        redrawJadong(dateView, appState.isGpsButtonOn);
                    } else if (nId == com.alsadex.callmanerA.activity.R.id.btnarea) {
                        if (!appState.GPS_OPTION.equals("F")) {
                            if (!appState.isGpsButtonOn) {
                                appState.clearThread();
                                startActivityResult(areaactivity.class, 95000);
                            } else {
                                showDialog(14);
                            }
                        } else if (appState.GPS_OPTION.equals("F")) {
                            appState.clearThread();
                            startActivityResult(areaactivity.class, 95000);
                        }
                    } else if (nId == 93332) {
                        keyEnabled = true;
                        refreshOrderAdapter(handler, cmcomifo);
                        appState.setOrderListSend();
                    } else if (nId == 93334) {
                        onClickManer((View) obj);
                    } else if (nId == 9821) {
                        refreshOrderAdapter(handler, cmcomifo);
                        StringBuffer buffer = new StringBuffer();
                        areaLabel.setText(AppConfig.DONG_WK_AREA);
                        buffer.append(AppConfig.DONG_WK_AREA);
                        setOrderArea(buffer.toString());
                        CallData.setDefault(buffer.toString());
                        areaText.setText((String) obj);
                    } else if (nId == 93339) {
                        if (appState.runnflag) {
                            sendRequest(handler, 9103, (String) obj, false);
                            appState.runnflag = false;
                        }
                    } else if (nId == 93338) {
                        writeLog("MANERSEND_93338");
                        if (appState.todayok) {
                            writeLog("a");
                            if (appState.isGpsButtonOn) {
                                String curLat = appState.callmanerinstance.getLat();
                                String curLon = appState.callmanerinstance.getLng();
                                if (!curLat.equals("")) {
                                    curLon.equals("");
                                }
                                appState.todayok = false;
                            } else {
                                appState.todayok = false;
                            }
                            redrawJadong(dateView, appState.isGpsButtonOn);
                        } else {
                            writeLog("b");
                            String title = areaLabel.getText().toString();

                            if (currentDistance.equals("0")) {
                                gpsCheckCount = 0;
                            }

                            if (retryNum == 0) {
                                if (appState.isGpsButtonOn && title.length() > 0 && !title.contains("m]")) {
                                    trace("retry , is used gps ? = " + appState.isGpsButtonOn + ", title = " + title
                                            + ", " + title.contains("m]") + "gpsCheckCount = " + gpsCheckCount);
                                    if (title.contains("현위치")) {
                                        gpsset("gpsCheckCount");
                                    }
                                    gpsCheckCount++;
                                } else {
                                    gpsCheckCount = 0;
                                }
                            }
                            if (retryNum <= 1) {
                                areaLabel.setTextColor(greencolor);
                            } else {
                                areaLabel.setTextColor(Color.RED);
                            }
                            if (!chadanSent && appState.m_Thread != null) {
                                String sendMsg = (String) obj;
                                AppSettings.getInstance().setisConnectChadanSended(true);
                                // 7100 - 맨위 버튼 클릭 또는 기본 오더콜 보내기
                                // 7111 - 무조건 오더콜 보내기
                                if (chadanView.getVisibility() == View.VISIBLE) {
                                    int requestCode = currentDistance.equals("0") ? 7102 : 7112;
                                    sendRequest(handler, requestCode, sendMsg, false);
                                } else if (isSending) {
                                    sendRequest(handler, 7111, sendMsg, false);
                                } else {
                                    sendRequest(handler, 7100, sendMsg, false);
                                }
                                retryNum++;
                            }
                        }

                        // 안드로이드 7.0이상 부터
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            updateForNougat();
                        }
                    } else if (nId == 9015) {
                        showDialog(9015);
                    } else if (nId == 7070) {
                        boolean isString = msg.obj instanceof String;
                    } else if (nId == 93350) {
                        if ((msg.obj instanceof Integer) && (orderAdapter != null)) {
                            int posit = (Integer) msg.obj;
                            if (cmcomifo.size() > posit) {
                                orderAdapter.chadan(posit);
                            }
                        }
                    } else if (nId == 1111) {
                        try {
                            delayTime = Integer.parseInt((String) obj);
                        } catch (Exception err1) {
                        }
                        orderAdapter.changedata(CallData.getselectOrder().getOrder_seq(),
                                CallData.getselectOrder().getbaechaType() + " 취소 " + obj,
                                delayTime % 2 > 0 ? Color.WHITE : Color.BLUE);
                    } else if (nId == 3222) {
                        if ((cmcomifo != null) && (cmcomifo.size() > 0) && (orderAdapter != null)) {
                            orderAdapter.remove(CallData.getselectOrder().getOrder_seq());
                        }
                        appState.newSendThread(handler, maxRetry, appContext);

                        cancelbatchThread();
                        orderCancel(CallData.getselectOrder().getOrder_seq(), "1", "2");

                        manerResume();
                    } else if (nId == 3223) {
                        if ((cmcomifo != null) && (cmcomifo.size() > 0) && (orderAdapter != null)) {
                            orderAdapter.remove(CallData.getselectOrder().getOrder_seq());
                        }
                        appState.newSendThread(handler, maxRetry, appContext);

                        cancelbatchThread();
                        orderCancel(CallData.getselectOrder().getOrder_seq(), "1", "1");

                        manerResume();
                    } else if (nId == 7130) {
                        if (CallData.getselectOrder().getOrder_seq().equals("0120")) {
                            cancelbatchThread();

                            if (CallData.tabHost != null) {
                                CallData.tabHost.setCurrentTab(2);
                                CallData.tabHost.setCurrentTab(1);
                            }
                        } else {
                            Intent intent = new Intent(appContext, OrderDetailActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("todaydetail", (String) obj);
                            intent.putExtra("ordertype", CallData.getselectOrder().getbaechaTypeTag());
                            PendingIntent pi = PendingIntent.getActivity(appContext, 0, intent,
                                    PendingIntent.FLAG_ONE_SHOT);

                            try {
                                pi.send();
                                cancelbatchThread();
                            } catch (PendingIntent.CanceledException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (nId == 3225) {
                        CallData.setordercall("vi");
                        if ((cmcomifo != null) && (cmcomifo.size() > 0) && (orderAdapter != null)) {
                            orderAdapter.remove(CallData.getselectOrder().getOrder_seq());
                        }
                        sendRequest(handler, 7130, CallData.getselectOrder().getOrder_seq() + "\u0003", true);
                    } else if (nId == 7922) {
                        if (AppSettings.getInstance().mission == 2) {
                            sendRequest(handler, 7923, "", true);
                        }
                    } else if (nId == 7923) {
                        missiontoken(obj);
                    } else if (nId == 7201) {
                        boolean haveMyOrder = MapNaviLauncher.checkMyOrder(OrderTokenParser.getInstance()
                                .makeOrderTodayList((String) obj));
                        trace("haveMyOrder = " + haveMyOrder + ", isStop = " + autoCheckDone + ", "
                                + MapNaviLauncher.myOrderSeq);

                        if (haveMyOrder) {
                            if (autoCheckDone) {
                                CallManerApplication.showApp();
                            }

                            if (lastMessage.contains("운행중인")) {
                                areaLabel.setText(lastMessage);
                                showmessagetask(lastMessage);
                            }

                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    callConfig.userorder = true;
                                    cmcomifo.clear();
                                    appState.clearThread();
                                    CallManerState state = CallData;
                                    if (state != null) {
                                        TabHost tabHost = state.tabHost;
                                        if (tabHost != null) {
                                            tabHost.setCurrentTab(1);
                                        }
                                    }
                                }
                            }, 500L);
                        }
                    }
                } else {
                    retryNum = 0;
                    areaLabel.setTextColor(blackcolor);
                    CallManerState.getInstance().userorder = false;
                    if (firstsend) {
                        firstsend = false;
                        stopService(new Intent(appContext, gpsService.class));
                    }
                    smartqutofirst = false;
                    CallData.ordersrchcnt = 0;
                    Log.d("MANER", "sendMessage_S- 7111 response");
                    appState.setOrderListSend();
                    if (!obj.equals("") && obj instanceof String) {
                        childOrderList = null;
                        lastSendIndex = 0;
                        isDongChild((String) obj, msg.what);
                    }
                    if (appState.todayok) {
                        gpsset("ManerStatic.todayok");
                    }
                    trace("isgps" + appState.isGpsButtonOn + "// gpschcnt? " + gpsStatusCode + "       // gpsnetcnt? "
                            + failedCount + "// gpsstatususe? " + appState.gpsstatususe);
                    String title = areaLabel.getText().toString();
                    String autoOffText = "자동배차OFF";
                    if (appState.isGpsButtonOn && title.length() > 0 && Float.parseFloat(currentDistance) > 0.0F) {
                        gpsstatus.setTextColor(Color.RED);
                        gpsstatus.setText("GPS ON(수신) ");
                    } else {
                        gpsstatus.setTextColor(statusColor);
                        gpsstatus.setText("GPS OFF ");
                        if (!appState.autobaecha) {
                            autostatus.setTextColor(appState.isDistAuto ? Color.BLUE : statusColor);
                            autostatus.setText(appState.isDistAuto ? "GPS좌표요망" : "자동배차OFF");
                        }
                    }
                    if (!appState.autobaecha) {
                        if (appState.isGpsButtonOn) {
                            autostatus.setTextColor(!appState.isDistAuto ? statusColor : Color.RED);
                            autostatus.setText(appState.isDistAuto ? "자동배차중" : autoOffText);
                        } else {
                            autostatus.setTextColor(appState.isDistAuto ? Color.BLUE : statusColor);
                            autostatus.setText(appState.isDistAuto ? "GPS좌표요망." : autoOffText);
                        }
                    }
                }
            }
        } catch (Exception e) {
            CallManerState.Errorsend("1", e.toString(), null, false);
            e.printStackTrace();
        } finally {
            int nId = msg.what;
            if (nId != 7421 && nId != 7120 && nId != 1212 && nId != 7421 && nId != 93338) {
                if (currentRetry != maxRetry) {
                    currentRetry = maxRetry;
                }
                if (resetPending) {
                    resetPending = false;
                }
            }
        }
    }

}
