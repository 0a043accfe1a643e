package com.alsadex.callmanerA.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.ftp.codes.LogWriter;
import app.playservices.location.LocationHelper;
import com.alsadex.callmanerA.activity.AActivity;
import com.alsadex.callmanerA.activity.AppSettings;
import com.alsadex.callmanerA.activity.CallCancelActivity;
import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.activity.CheckLocationSettingsActivity;
import com.alsadex.callmanerA.activity.ClickNotiActivity;
import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.activity.RecvMessagePopupActivity;
import com.alsadex.callmanerA.data.MessageInfo;
import com.alsadex.callmanerA.data.order.OrderTokenParser;
import com.alsadex.callmanerA.util.AppUtils;
import com.alsadex.callmanerA.util.CommonUtil;
import com.alsadex.callmanerA.util.DateFormatUtil;
import com.alsadex.callmanerA.util.FileLogger;
import com.alsadex.callmanerA.util.NotificationHelper;
import com.alsadex.callmanerA.util.MapNaviLauncher;
import com.alsadex.callmanerA.util.PacketUtil;

import java.util.Timer;
import java.util.TimerTask;

public class OrderDetailSendGpsService extends Service {



    static AppSettings mainApp;
    static Context appContext;
    private static Handler mainHandler;
    public static boolean isrun = false;
    public static boolean isTodayBeachafirst;
    private static int unitMs = 1000;
    public static LocationHelper mLocationApi;
    private static String prefName = "gpsshared";
    private static String prefSeqKey = "gpsshared_seq";
    public static String orderseq = "";
    private static String prefTimeKey = "gpsshared_time";
    public static String phonnumber = "";
    public static int	positioncnt = 1;
    private static int tickCount = 0;
    private static int remainingMs = 5000;// 위치전송 예약
    private static int msgCheckLocation = 2456;
    private static SharedPreferences prefs;


    private static long startTimeMs = 0;
    private static long endTimeMs = 0;
    private static Timer timer = null;
    private static int resultCode = 99;
    public static final String ORDER_SERVICE_STOP = "com.jwayA.OrderDetailSendGpsService.Stop";
    public static CallManerState CallData;
    Intent mainIntent;
    static Intent homeIntent;
    static Intent callCancelIntent;
    static Intent locationSettingsIntent;
    static Intent messagePopupIntent;
    NotificationCompat.Builder notificationBuilder;
    private static int orderTimeoutMs = 1000*12000;


    private final IBinder binder = new LocalBinder();
    private OrderDetailSendGpsService selfService;
    public boolean threadflag = true;


    public class LocalBinder extends Binder {
        public OrderDetailSendGpsService GetService() {
            return OrderDetailSendGpsService.this;
        }

    }

    private String responseCode = "1";
    private int ackCount = 0;
    private BroadcastReceiver cancelReceiver = null;

    public static String MillToDate(long l) {
        return DateFormatUtil.MillToTime(l);
    }

    public static void cancel() {
        trace("cancel = " + orderseq);
        orderseq = "";
        positioncnt = 1;
        CallData.userorder = false;
        if (AActivity.m_Con != null && getApi() != null) {
            getApi().close();
        }

        clearState();
        cancelTimer();
    }
    static void requestLocationSend() {
        sendLocationPacket();
    }

    public static LocationHelper getApi() {
        if (mLocationApi == null) {
            mLocationApi = new LocationHelper(AActivity.m_Con).set(false, false);
        }

        return mLocationApi;
    }

    private void registerStopReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ORDER_SERVICE_STOP);
        cancelReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                stopSelf();
            }
        };
        registerReceiver(cancelReceiver, filter);
    }

    private static void sendLocationPacket() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try{
                String positiondtl = "+N|0|0|0";
                String provider = "+N";
                String lat = "0";
                String lng = "0";

                Location loc = getApi().getLastLocation();
                    if(loc != null) {
                        Log.i("gps test", "loc Provider = " + loc.getProvider() + " Speed = " + loc.getSpeed()+ " Bearing = " +loc.getBearing());
                    }
                if (loc == null) {
                    String gps = android.provider.Settings.Secure
                            .getString(appContext.getContentResolver(), android.provider.Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
                    Log.i("gps test", "gs"+gps+ "CallData.bShowCheckLocationSetting "+CallData.bShowCheckLocationSetting+" CallData.bAppPause = "+CallData.bAppPause);
                    if (gps.indexOf("gps", 0) < 0) {
                        if(CallManerState.getInstance().bShowCheckLocationSetting || AActivity.m_Con.showGpsPop){

                        }else {

                            SharedPreferences.Editor editor = appContext.getSharedPreferences("serviceStart"+mainApp.appgubun, MODE_PRIVATE).edit();
                            editor.putBoolean("serviceStart", true);
                            editor.commit();
                            appContext.startActivity(locationSettingsIntent);
                        }
                    }
                }

                if (loc != null) {

                    lat = PacketUtil.CoordinateToWSG84(loc.getLatitude());
                    lng = PacketUtil.CoordinateToWSG84(loc.getLongitude());
                    provider = loc.getProvider();


                }
                if (provider.equals(LocationManager.GPS_PROVIDER)) {

                    positiondtl = "+G|0|0|0|0|0";

                }
                else if (provider.equals(LocationManager.NETWORK_PROVIDER)) {

                    positiondtl = "+N|0|0|0|0|0";

                }
                else if (provider.equals("fused")) {

                    positiondtl = "+A|" + loc.getAccuracy()+"|"+loc.getSpeed()+"|"+loc.getBearing()+"|F.last|" + (
                            String.valueOf(CommonUtil.locationTime(loc) / 1000));

                }




                String fakeYN = "F";


                if (loc != null) {
                    trace("info " + "Speed = "+loc.getSpeed()+ "  bearing = " + loc.getBearing());
                }

                trace("갱신시도   : " + positioncnt + ", " + positiondtl + ", " + orderseq + ", " + remainingMs + ", "+ MillToDate(startTimeMs) + " , " + (MillToDate(System.currentTimeMillis()))
                        + " / " + MillToDate(endTimeMs) + ", TimeOver? = false");

                FileLogger.write_logfile(appContext, "userDefine.LOCATIONSEND");


                if (orderseq.equals("")) return;// orderseq 값이 없는 경우


                    FileLogger.write_logfile(appContext, "userDefine.LOCATIONSEND");



                    if (orderseq.equals("")) return;// orderseq 값이 없는 경우
                    if (messageHandler != null) {


                        // 위치공급자 fakegps인지 확인
                        if (loc != null && mainApp.callmanerinstance.checkFakeGPS(loc, mainApp.callmanerinstance.getAppContext())) {
                            positiondtl = "+F|0|0|0|0|0";
                        }


                        String data = PacketUtil.makePacket7424(Integer.toString(positioncnt), fakeYN, lat, lng, positiondtl, orderseq);
                        positioncnt++;

                        trace(" send_+ " + data);
                        if (!CallData.getServicefn().isrunning()) {
                            CallData.getServicefn().send(7424, data, true, false, messageHandler, phonnumber);
                        }

                    }

                }catch (Exception e){
                    trace("1 "+e.toString());
                        sendHandlerMessage("SENDLOCATION_ERROR");

                    CallManerState.Errorsend("1", e.toString(), null, false);
                }


            }
        });
    }
    private static  void cancelTimer()
    {
        if (timer != null) {
            timer.cancel();
        }

        timer = null;

    }
    private static void clearState() {
    }
    static class SendLocationTask extends TimerTask {

        int sec = 0;


        @Override
        public void run() {
            sec = sec + 1000;
            if(orderseq.equals("")){
                cancel();

                return;
            }
            trace(" sec "+sec+", "+remainingMs);
                if (sec >= remainingMs){
                    sec = 0;
                    requestLocationSend();
                }




        }
    }

    public static void trace(Object msg) {
    }
    private void unregisterStopReceiver() {
        if (cancelReceiver != null) {
            unregisterReceiver(cancelReceiver);
            cancelReceiver = null;
        }
    }
    public static boolean send(String seq)  {

        boolean res = false;
        if(appContext != null  || AActivity.m_Con != null) {
            res = true;
        }

        trace("gpsService send orderseq = " + orderseq + ", "+MillToDate(startTimeMs));
        trace("isRun =  "+res+" send = " + seq + ", isEqual? = "+ orderseq.equals(seq));

            if(res) {

                orderseq = seq;
                requestBeachaCheck(99);
            }

        if(mainApp.mOrderDetailSendGpsServiceDestroy){
            res = false;

        }

        return res;
    }
    public static void start(String seq) {


        startTimeMs = System.currentTimeMillis();
        endTimeMs = startTimeMs + orderTimeoutMs;
        orderseq = seq;
        tickCount = 0;

        if (timer == null)
        {
            timer = new Timer();
            timer.schedule(new SendLocationTask(), 3000, 1000);
        }

        clearState();

    }
    public static void stopUpLoad() {
        LogWriter.stopUpload();
    }
    @Override
    public IBinder onBind(Intent intent) {

        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mainIntent = new Intent(getApplicationContext(), ClickNotiActivity.class);
        callCancelIntent = new Intent(getApplicationContext(), CallCancelActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        callCancelIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        locationSettingsIntent = new Intent(getApplicationContext(), CheckLocationSettingsActivity.class);
        locationSettingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
        locationSettingsIntent.putExtra("startService", true);

        messagePopupIntent = new Intent(getApplicationContext(), RecvMessagePopupActivity.class);
        messagePopupIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        homeIntent = new Intent(getApplicationContext(), AActivity.class);
        homeIntent.setAction(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0,
                mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        trace("OrderDetailSendGpsService " +"onCreate()");


        appContext = this;
        selfService = this;

        mainHandler = new Handler(Looper.getMainLooper());

        CallData = CallManerState.getInstance();
        mainApp = mainApp.getInstance();
        mainApp.mOrderDetailSendGpsServiceDestroy = false;
        phonnumber = AppUtils.getPhoneNumber(false);

        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int msgType = msg.what;
                Object msgData = msg.obj;

                if(msgData == null){

                    return;
                }
                trace("MSG = " + msgType + "_" + msgData.toString());

                try {


                    if (msgType == 7201) {

                        getApi().upDate();

                        boolean haveMyOrder = MapNaviLauncher.checkMyOrder(OrderTokenParser.getInstance().makeOrderTodayList((String) msgData));
                        String seq = MapNaviLauncher.myOrderSeq;

                        trace("haveMyOrder = " + haveMyOrder + ", seq = " + seq + ", mRes = "+ resultCode);
                        if (haveMyOrder && remainingMs > 0 ) {
                            OrderDetailSendGpsService.start(seq);

                        }else if(remainingMs == 0){

                            if(haveMyOrder){

                                cancel();

                            }else {

                                sendOrdercancel(resultCode);
                            }
                            remainingMs = 5000;
                        }else {

                            if (resultCode == 99) {

                                if(orderseq != null || !orderseq.equals("")) cancel();

                            }else {

                                sendOrdercancel(resultCode);
                            }

                        }
                    } else if (msgType == 7423) {

                        String[] packets = ((String) msgData).split("\\\u0003");

                        if (packets.length > 0) {

                            responseCode = packets[0];
                        }

                        int msgCodeToday = 0;

                        try {

                            if (packets.length >= 5) {

                                msgCodeToday = Integer.parseInt(packets[4]);
                            }
                        } catch (Exception e) {

                        }

                        // 배차의 경우 서버에서 응답 코드를 초단위로 응답함
                        // 위치전송 주기를 재설정
                        remainingMs = Integer.parseInt(responseCode) * unitMs;

                        if (orderseq.equals("")) return;


                        if (responseCode.equals("0") || responseCode.equals("86400")) {
                            // 배차정보 쿼리 시작

                            if (!responseCode.equals("0") || msgCodeToday == 1) {
                                cancel();

                            }else{
                                requestBeachaCheck(msgCodeToday);
                            }



                        }

                    } else if (msgType == 7424) {

                        String[] packets = ((String) msgData).split("\\\u0003");

                        if (packets.length > 0) {

                            responseCode = packets[0];
                        }


                        // 위치전송은 서버에서 초단위로 응답함
                        // 위치전송 주기를 밀리초로 변경함
                        remainingMs = Integer.parseInt(responseCode) * unitMs;

                        // serverCallCancel 인경우 응답처리.
                        if (packets.length > 1 && !packets[1].toUpperCase().equals("Y")) {
                            if (!CallData.bSelfCallcancel && !packets[1].toUpperCase().equals("F")) {
                                // 서비스 시작 값 정의
                                SharedPreferences.Editor editor = getSharedPreferences("serviceStart"+ mainApp.appgubun, MODE_PRIVATE).edit();
                                editor.putBoolean("serviceStart", true);
                                editor.apply();
                                CallData.getvibrator().vibrate(1000);

                                if (CallData.bAppPause) {
                                    cancel();
                                    sendOrdercancel(4);
                                        appContext.startActivity(callCancelIntent);
                                    OrderDetailSendGpsService.this.stopSelf();
                                }else{
                                    cancel();
                                    sendOrdercancel(4);
                                    appContext.startActivity(callCancelIntent);
                                }
                            } else {
                                    cancel();
                                    sendOrdercancel(4);
                                if (CallData.bAppPause) {
                                    OrderDetailSendGpsService.this.stopSelf();
                                }
                                CallData.bSelfCallcancel = false;
                            }

                        }

                        if (packets.length > 2) { // 메시지가 있는경우.

                            int msgCount = Integer.parseInt(packets[2]);

                            if (msgCount > 0) { // 메시지 수신

                                for (int i = 0; i < msgCount; i++) {

                                    MessageInfo  messageInfo = new MessageInfo();



                                    messageInfo.index =
                                            Integer.toString(CallData.mRecvMessage.size()
                                                    + 1);// msg 순서

                                    messageInfo.message = packets[i * 2 + 3];
                                    messageInfo.time = packets[i * 2 + 4];


                                    trace(" OrderDetailSendGpsService sendMessage message = " +  messageInfo.message +  "time =" + messageInfo.time);
                                    // 오더 취소 안내 메시지는 저장하지 않음
                                    if(!messageInfo.message.contains("오더 - 취소 되었습니다"))
                                        CallData.mRecvMessage.put(messageInfo.index, messageInfo);
                                }

                                if (CallData.mRecvMessage.size() > 0) {
                                    trace(" OrderDetailSendGpsService sendMessage ()= " + CallData.bAppPause);

                                    CallData.getvibrator().vibrate(1000);
                                    if (!CallData.bMessageActivityShow) { // 메세지 팝업창이 안올라와있는경우에만 올린다

                                        SharedPreferences.Editor editor = getSharedPreferences("serviceStart"+ mainApp.appgubun, MODE_PRIVATE).edit();
                                        editor.putBoolean("serviceStart", true);
                                        editor.commit();
                                        appContext.startActivity(messagePopupIntent);

                                    } else {


                                    }
                                }
                            }
                        }
                    } else if (msgType == msgCheckLocation ) {
                        //위치정보가 있나 없나 체크하는 코드.
                        if (getApi().getLastLocation() == null)
                            getApi().connectLocationApi();

                    }else if(msgType == 9920){// 앱이 완전히 꺼진 경우 캔슬 처리
                        if (msgData.equals("") && AActivity.m_Con == null){
                            cancel();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                    requestBeachaCheck(99);
                }
            }
        };


        if (AActivity.m_Con == null) LogWriter.upload();

        //알림창 추가.
        int icon = R.mipmap.icon_72;
        NotificationCompat.Builder notibuilder ;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {



            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
                icon = R.mipmap.icon_72;

            }else {
                icon = R.drawable.ic_directions_car_white_24dp;
            }
            String name = "예제회사";
            NotificationManager mManager = (NotificationManager)this.getSystemService(NOTIFICATION_SERVICE);
            String CHANNEL_ID = "Callmaner2_Order_Detail_Send_GpsService";
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);
            mManager.createNotificationChannel(mChannel);
            notibuilder = new NotificationCompat.Builder(this.getApplicationContext(), CHANNEL_ID)
                    .setSmallIcon(icon).setContentTitle("콜마너2")
                    .setContentText("위치 확인중")
                    .setContentIntent(mPendingIntent)
            ;


            notificationBuilder = notibuilder;
            this.startForeground(20, notibuilder.build());
        }


        registerStopReceiver();
    }

    private static Handler messageHandler = null;


    @Override
    public void onDestroy() {

        trace("gpsService onDestroy = " + orderseq);

        unregisterStopReceiver();
        if (AActivity.m_Con != null) {
            if( mLocationApi != null )
                mLocationApi.close();
        }
        cancel();
        messageHandler = null;

        mainHandler = null;
        mainApp.mOrderDetailSendGpsServiceDestroy = true;
        if (Build.VERSION.SDK_INT >= 26)
            this.stopForeground(true);
        super.onDestroy();
    }



    public void sendOrdercancel(int code){

        String msg = "배차가 취소되었습니다.";

        if(code == 2){

            msg = "배차가 완료 되었습니다.";
        }else if(code == 4 || code == 5 || code == 8){

            msg = "배차가 취소되었습니다.";

        }else{

            msg = "";
        }



        if(!msg.equals("")) NotificationHelper.msgNotify(msg);
        sendBroadcast(new Intent("com.jwayB.OrderDetailSendGpsReceiver.cancel"));

        cancel();
    }
    private static void requestBeachaCheck(int result) {
        try{

            cancelTimer();
            resultCode = result;
            trace(" checkBeachaList, respons = "+resultCode);
            CallData.getServicefn().send(7201, "", true, false, messageHandler);


        } catch(Exception e) {

            e.printStackTrace();
        }
    }

    private static void sendHandlerMessage(String s){

        if(messageHandler != null) {
            Message message = new Message();
            message.what = msgCheckLocation;
            message.obj = s;

            messageHandler.sendMessage(message);
        }

    }

    private void updateNotification() {

        NotificationManager mNM =  (NotificationManager)getSystemService(NOTIFICATION_SERVICE);

        if (CallData.mRecvMessage.size() > 0) {
            notificationBuilder.setContentText("위치 확인중 (읽지 않은 메시지가 존재합니다)");
        } else {
            notificationBuilder.setContentText("위치 확인중");
        }

        mNM.notify(20, notificationBuilder.build());

    }

    protected static String convertToDms(double coordinate) {

        int degree = (int) coordinate;
        double minutesTmp = coordinate * 60 - degree * 60;
        int minutes = (int) minutesTmp;
        double secondsTmp = 60 * minutesTmp - minutes * 60;
        int seconds = (int) secondsTmp;
        double millsTmp = 100 * secondsTmp - seconds * 100;
        int mills = (int) millsTmp;
        String wgs84string = "0";

        try {
            wgs84string = String.format("%02d%02d%02d%02d", degree, minutes, seconds, mills);
        } catch (Exception e) {

        }

        return wgs84string;
    }
}
