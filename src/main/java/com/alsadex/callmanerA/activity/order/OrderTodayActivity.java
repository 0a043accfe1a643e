package com.alsadex.callmanerA.activity.order;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.alsadex.callmanerA.activity.AActivity;
import com.alsadex.callmanerA.activity.AppSettings;
import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.activity.ManerActivityListener;
import com.alsadex.callmanerA.activity.ManerBaseActivity;
import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.activity.pickup.PickupRegistActivity;
import com.alsadex.callmanerA.data.ManerAdapterInfo;
import com.alsadex.callmanerA.data.OrderDetailInfo;
import com.alsadex.callmanerA.data.adapter.OrderListAdapter2;
import com.alsadex.callmanerA.service.OrderCancelReceiver;
import com.alsadex.callmanerA.service.OrderDetailSendGpsService;
import com.alsadex.callmanerA.util.CommonUtil;
import com.alsadex.callmanerA.util.MapNaviLauncher;
import com.alsadex.callmanerA.util.NotificationHelper;
import com.alsadex.callmanerA.util.PacketUtil;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class OrderTodayActivity extends ManerBaseActivity implements ManerActivityListener, AdapterView.OnItemClickListener {
    private TextView pickListButton;
    private TextView orderListButton;
    private TextView pickRegButton;
    protected int selectedTab = 1;
    private TextView notiTextView;
    private TextView cashTextView;
    private ListView listView;
    private LinearLayout headerLayout;
    private ArrayList<ManerAdapterInfo> headerItems;
    private boolean pendingFlag;
    private boolean orderListLoaded;
    private ProgressDialog progressDialog;
    private TextView emptyView;
    ArrayList<ManerAdapterInfo> currentList = null;
    OrderSettingsController sendWorker = null;
    private com.alsadex.callmanerA.data.adapter.OrderListAdapter2 adapter;
    public int resendcnt = 0;
    OrderCancelReceiver mCancelReceiver;
    private boolean paused = true;
    private BroadcastReceiver mGpsreceiver;
    private static final int REQUEST_GPS_SETTINGS = 20000;
    private boolean enabledFlag = true;
    CallManerState appData = null;

    protected View.OnClickListener tabClickListener;
    @SuppressLint("HandlerLeak")
    private Handler handler;
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            if(progressDialog!=null){
                progressDialog.dismiss();
            }
        }
        super.dispatchKeyEvent(event);
        return true;
    }

    @Override
    public void finish() {
        super.finish();
    }

    View.OnClickListener headerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = (Integer) view.getTag();
            trace("listitemCLick = header" + position);
            ManerAdapterInfo info = (headerItems.get(position));
            if (selectedTab == 1) {
                appData.setorderseq(info.getOrder_seq());
                appData.setordercall("");
                sendRequest2(handler, 7130, info.getOrder_seq() + "\u0003", true);	// 진행중 오더는 완료할 수 있는 오더 화면으로
            }
            else {
                OrderDetailInfo p = new OrderDetailInfo(0, info.getOrder_seq(),"", "", info.getDt(),info.getStart_detail(),info.getDest_detail(),"");
                appData.setselectpickup(p);
                navigateIfAllowed("픽업상세");
            }
        }
    };
    View.OnClickListener startClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            trace("startBtnCLick " + view.getTag());
            boolean useAlertPacket = false;
            for (ManerAdapterInfo info : headerItems)
                if (info.getOrder_seq().equals(view.getTag())) useAlertPacket = info.getGubun().toUpperCase().equals("B");
            if (useAlertPacket) {
                String packet = PacketUtil.makePacket7132((String) view.getTag());
                sendRequest2(handler, 7132, packet, true);
            }
            else {
                String packet = PacketUtil.makePacket7131((String) view.getTag());
                sendRequest2(handler, 7131, packet, true);
            }
        }
    };

    public void startActivity(Class newclass) {
        Intent intent = new Intent(this, newclass);
        // clear previous Activities
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    //타이머 등록
    Timer timer = new Timer();
    //종료시까지 데이터를 받았는지 체크용..
    boolean isReceive = false;

    //타이머 처리..
    class ReceiveCheckTask extends TimerTask {
        //카운트 체크용(응답이 없을 경우 다시 시도 할 수 있도록 한다.)
        int workTask = 0;

        public void run() {
            trace("workTask = "+workTask+" isReceive = "+isReceive);
            if(workTask>=3 && !isReceive){
                reconnect();
                workTask=0;
            }
            workTask++;
        }
    }

    //타이머 중지..
    private void stopTimer(){
        isReceive = true;
        if(timer!=null){
            timer.cancel();

        }
        timer = null;
    }

    //타이머 시작 및 서버로 데이터 송신.
    private boolean sendRequest2(Handler handler, int requesttype, String packet, boolean launch){
        stopTimer();
        if(timer==null){
            timer = new Timer();
        }
        //시작및 1초 간격으로 타이머 처리
        timer.schedule(new ReceiveCheckTask(), 0, 1000);
        isReceive = false;
        return sendRequest(handler, requesttype, packet, launch);
    }


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finishorder);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        appData = CallManerState.getInstance();

        headerLayout = (LinearLayout) findViewById(R.id.mHeaderView);
        cashTextView = findViewById(R.id.btncash);
        orderListButton = (TextView) findViewById(R.id.orderListBtn);
        pickListButton = (TextView) findViewById(R.id.pickListBtn);
        pickRegButton = (TextView) findViewById(R.id.pickRegBtn);

        notiTextView = (TextView) findViewById(R.id.mNoti);
        notiTextView.setVisibility(View.GONE);

        tabClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickManner(v);
            }
        };
        orderListButton.setOnClickListener(tabClickListener);
        if (settings.pickupuse) {
            pickRegButton.setOnClickListener(tabClickListener);
            pickListButton.setOnClickListener(tabClickListener);
        } else {
            pickListButton.setVisibility(View.GONE);
            pickRegButton.setVisibility(View.GONE);
        }

        emptyView = (TextView) findViewById(R.id.emptyView);
        emptyView.setVisibility(View.GONE);
        orderListLoaded = false;

        cashTextView.setText(appData.getcacheString());

        adapter = new OrderListAdapter2(this);
        try {
            //배차대기 요청 응답 처리..
            handler = new Handler() {
                public void handleMessage(Message msg) {
                    try {
                        if (null != progressDialog) {
                            progressDialog.dismiss();
                        }
                        //타이머 중지..
                        stopTimer();

                        String response = (String) msg.obj;
                        orderListLoaded = false;
                        trace("SR", msg.what + "_" + response);
                        switch (msg.what) {
                            case 7201:
                                orderListLoaded = true;
                                if (response.equals("출근하지 않은 기사입니다.")) {
                                    //로그인 하지 않은 경우는 안내 메시지를 보여준다.
                                    showToast(response.replace("\u0003", ""));
                                }
                                currentList = manertoken.makeOrderTodayList(response);
                                if (currentList != null) {
                                    showEmptyMessage(currentList.size(), "오늘 받은 배차가 없습니다.");
                                    if(!MapNaviLauncher.checkMyOrder(currentList)) {
                                        //내주문이 아니면GPS 끊기
                                        AActivity.m_Con.cancelGps();
                                        appData.userorder = false;
                                    }else {
                                        AActivity.m_Con.sendGps(MapNaviLauncher.myOrderSeq);
                                        appData.userorder = true;

                                        IntentFilter  intentFilter = new IntentFilter();
                                        intentFilter.addAction("android.location.PROVIDERS_CHANGED");
                                        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
                                        if(mGpsreceiver==null){
                                            mGpsreceiver  = new BroadcastReceiver() {
                                                public void onReceive(final Context context, final Intent intent) {
                                                    if (intent.getAction().equals("android.location.PROVIDERS_CHANGED")) {
                                                        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                                                        boolean isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                                                        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                                                        trace(" OderTodayActivitygps 체인지 " + (isGpsEnabled || isNetworkEnabled));
                                                        if (isGpsEnabled || isNetworkEnabled) {
                                                            //GPS 전송서비스  시작
                                                            OrderDetailSendGpsService.send(MapNaviLauncher.myOrderSeq);
                                                        }
                                                    }
                                                }
                                            };
                                            getApplicationContext().registerReceiver(mGpsreceiver, intentFilter);
                                        }
                                    }
                                    setOrderList(currentList);
                                }
                                break;
                            case 7650:
                                if (response.equals("출근하지 않은 기사입니다.")) {
                                    showToast(response.replace("\u0003", ""));
                                } else {
                                    currentList = manertoken.pickupToken(response);
                                    if (currentList != null) {
                                        showEmptyMessage(currentList.size(), "픽업이 없습니다.");
                                        setOrderList(currentList);
                                    }
                                }
                                break;
                            case 7131:
                            case 7132:
                                if (!response.equals("")) {
                                    showToast(response);
                                }
                                if (selectedTab == 1)
                                    sendRequest2(handler, 7201, "", true);
                                else
                                    sendRequest2(handler, 7650, "", true);
                                break;
                            case 7130:
                                Intent detail = new Intent(OrderTodayActivity.this, OrderDetailActivity.class);
                                detail.putExtra("todaydetail", response);
                                startActivity(detail);
                                break;
                            case 1212:
                                //재접속시는 접속하여 성공한 후에 오늘오더 목록을 요청 한다.
                                resendcnt=0;
                                if (selectedTab == 1)
                                    sendRequest2(handler, 7201, "", true);
                                else
                                    sendRequest2(handler, 7650, "", true);
                                break;
                            case 9910:
                            case 93332:
                            case 9920:
                                adapter.resetData();
                                if (msg.what == 9910 || msg.what == 93332) {
                                    showToast("통신이 끊겼습니다. 잠시후 다시 시도해 주세요.");
                                }
                                if (msg.what == 9920) {
                                    showToast((String) msg.obj);
                                }
                                String checkerror = (String) msg.obj;
                                if (!checkerror.isEmpty() && checkerror.charAt(0) == '.') {
                                    if (checkerror.charAt(0) == '.') {
                                        //'.'으로 시작하는 메시지는 알림 후 화면을 종료한다.
                                        settings.clearThread();
                                        new AlertDialog.Builder(AActivity.m_Con).setTitle(getResources().getString(R.string.app_name)).setMessage(checkerror)
                                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        finish();
                                                    }
                                                }).show();
                                    }
                                } else {
                                    if (selectedTab == 1) {
                                        if(resendcnt<=3) {
                                            sendRequest2(handler, 7201, "", true);
                                            resendcnt++;
                                        }
                                    }
                                    else
                                    {
                                        if(resendcnt<=3) {
                                            sendRequest2(handler, 7650, "", true);
                                            resendcnt++;
                                        }
                                    }
                                }
                                break;
                        }
                    }catch (Exception e){
                        CallManerState.Errorsend("1", e.toString(), null, false);
                    }
                }
            };

            sendWorker = new OrderSettingsController(this, handler  );
        } catch (Exception e) {
            CallManerState.Errorsend("1", e.toString(), null, false);
        }
        getListView().setAdapter(adapter);
        getListView().setOnItemClickListener(this);
        registerCancelReceiver();
        updateTabButtons();
    }
    public  boolean getGps(){
        try {
            String gpsEnabled = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                    Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            if (gpsEnabled.indexOf("gps", 0) < 0) {
                LocationRequest request = new LocationRequest();
                request.setInterval(5000);
                request.setFastestInterval(2000);
                request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

                LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                        .addLocationRequest(request);
                builder.setAlwaysShow(true);
                SettingsClient settingsClient = LocationServices.getSettingsClient(this);
                final Task<LocationSettingsResponse> task = settingsClient.checkLocationSettings(builder.build());
                 task.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
                    @Override
                    public void onComplete(@NonNull Task<LocationSettingsResponse> task) {
                        try {
                            LocationSettingsResponse response = task.getResult(ApiException.class);
                        } catch (ApiException ex) {
                            switch (ex.getStatusCode()) {
                                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                    try {
                                        // Cast to a resolvable exception.
                                        ResolvableApiException resolvable = (ResolvableApiException) ex;
                                        if(!paused && AActivity.m_Con!=null){
                                            if(!AActivity.m_Con.showGpsPop){
                                                AActivity.m_Con.showGpsPop = true;
                                                resolvable.startResolutionForResult(OrderTodayActivity.this, REQUEST_GPS_SETTINGS);
                                            }
                                        }
                                        break;
                                    } catch (IntentSender.SendIntentException e) {
                                        break;
                                    } catch (ClassCastException e) {
                                        break;
                                    }

                                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                    break;
                            }
                        }
                    }
                });
            }else{
                return true;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data) {
        // Check which request we're responding to
        if (requestCode == REQUEST_GPS_SETTINGS) {
            if(AActivity.m_Con!=null){
                AActivity.m_Con.showGpsPop = false;
            }
            if (resultCode == RESULT_CANCELED) {
                getGps();
                // The user was asked to change settings, but chose not to
            }
        }
    }

    public ListView getListView() {
        return listView == null ? (ListView) findViewById(R.id.mBeachaListView) : listView;
    }

    public void onStop() {
        super.onStop();
    }

    protected void onDestroy() {
        trace("OrderTodayActivity onDestroy");
        stopTimer();
        if(AActivity.m_Con!=null) {
            AActivity.m_Con.showGpsPop = false;
        }
        if (mCancelReceiver != null) {
            unregisterReceiver(mCancelReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mGpsreceiver != null) {
            trace("OrderTodayActivity mGpsreceiver unregister");
            getApplicationContext().unregisterReceiver(mGpsreceiver);
            mGpsreceiver = null;
        }
        manerpush();
    }

    @Override
    public void onResume() {
        super.onResume();
        manerResume();
    }

    public String getTest() {
        return "jdoe";
    }

    public void manerResume() {
        Message message1 = Message.obtain();
        message1.what =  1212;
        message1.obj = "";
        handler.sendMessage(message1);
        paused = false;
        cashTextView.setText(appData.getcacheString());
        AppSettings.getInstance().clearThread();
        NotificationHelper.msgCancel();
    }

    public void manerpush() {
        paused = true;
    }

    public void fullscreen() {

    }


    private void reconnect(){
        //serviec 쪽에서 우선 접속을 처리
        appData.getServicefn().reconnectOfNet("BL");
        try {
            Handler postDelayedHandler = new Handler(Looper.getMainLooper());
            postDelayedHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // 전송
                    manerResume();
                }
            }, 1000);
        }catch(Exception e)
        {

        }
    }
    public void onClickManner(View v) {
        int id = v.getId();
        if (id == R.id.pickListBtn) {
            selectedTab = 0;
            Message message1 = Message.obtain();
            message1.what =  1212;
            message1.obj = "";
            handler.sendMessage(message1);
            cashTextView.setText(appData.getcacheString());
        } else if (id == R.id.orderListBtn) {
            selectedTab = 1;
            Message message1 = Message.obtain();
            message1.what =  1212;
            message1.obj = "";
            handler.sendMessage(message1);
            cashTextView.setText(appData.getcacheString());
        } else if (id == R.id.pickRegBtn) {
            startActivity(PickupRegistActivity.class);
        }

        updateTabButtons();
    }

    private void updateTabButtons() {
        orderListButton.setTextColor(selectedTab == 1 ? Color.GREEN : Color.BLACK);
        orderListButton.setBackgroundResource(selectedTab == 1 ? R.drawable.actionitemodlbtnpush : R.drawable.actionitemodlbtn);
        pickListButton.setTextColor(selectedTab == 1 ? Color.BLACK : Color.GREEN);
        pickListButton.setBackgroundResource(selectedTab == 1 ? R.drawable.actionitemodlbtn : R.drawable.actionitemodlbtnpush);
    }
    private void addHeaderViews() {
        for (int i = 0; i < headerItems.size(); i++) {
            bindHeaderView(getInflater().inflate(R.layout.cmtodaylist, null, false), i);
        }
    }

    private void registerCancelReceiver() {
        mCancelReceiver = new OrderCancelReceiver(){
            @Override
            public void orderCancel() {
                super.orderCancel();
                Message message1 = Message.obtain();
                message1.what =  1212;
                message1.obj = "";
                handler.sendMessage(message1);
                paused = false;
                cashTextView.setText(appData.getcacheString());
                AppSettings.getInstance().clearThread();
                NotificationHelper.msgCancel();
            }
        };
        registerReceiver(mCancelReceiver, new IntentFilter("com.jwayB.OrderDetailSendGpsReceiver.cancel"));
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        trace("listitemCLick = " + position);
        if (selectedTab == 1) {
            ManerAdapterInfo info = (appData.getOrderTodaylist().get(position));
            appData.setorderseq(info.getOrder_seq());
            appData.setordercall("");
            navigateIfAllowed("오더상세");
        }
        else {
            ManerAdapterInfo info = (appData.getPickupTodaypicklist().get(position));
            OrderDetailInfo p = new OrderDetailInfo(0, info.getOrder_seq(),"", "", info.getDt(),info.getStart_detail(),info.getDest_detail(),"");
            appData.setselectpickup(p);
            navigateIfAllowed("픽업상세");
        }
    }

    private LayoutInflater getInflater() {
        return (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private void clearHeaderViews() {
        headerLayout.removeAllViews();
    }

    private void setOrderList(ArrayList<ManerAdapterInfo> infoList) {
        clearHeaderViews();
        headerItems = new ArrayList<ManerAdapterInfo>();
        ArrayList<ManerAdapterInfo> newlist = new ArrayList<ManerAdapterInfo>();
        for (ManerAdapterInfo info : infoList) {
            if (info.getGubun().equals("1") || info.getGubun().equals("B")|| info.getGubun().equals("D")) {
                headerItems.add(info);
            } else {
                newlist.add(info);
            }
        }
        if (selectedTab == 1)
            appData.setOrderTodaylist(newlist);
        else
            appData.setPickupTodaypicklist(newlist);

        notiTextView.setVisibility(View.GONE);
        if (headerItems.size() > 0) {
            addHeaderViews();
        }
        adapter.setData(newlist);
    }
    private void bindHeaderView(View convertView, int position) {
        ManerAdapterInfo info = (ManerAdapterInfo) headerItems.get(position);
        TextView tvdate = (TextView) convertView.findViewById(R.id.cmtodaydate);
        TextView tvprice = (TextView) convertView.findViewById(R.id.cmtodayprice);
        Button btn = (Button) convertView.findViewById(R.id.startBtn);
        btn.setTag(((ManerAdapterInfo) info).getOrder_seq());
        btn.setOnClickListener(startClickListener);
        convertView.setTag(Integer.valueOf(position));
        convertView.setOnClickListener(headerClickListener);
        tvdate.setText(info.getDate());
        btn.setVisibility(View.GONE);
        if (info.getGubun().equals("1") || info.getGubun().toUpperCase().equals("B")) {
            String startyn = AActivity.m_Con.getDRIVER_START_YN();
            trace(" setHeaderList = " + startyn);
            if (info.getGubun().toUpperCase().equals("B")) {
                btn.setText("도착\n알림");
                btn.setBackgroundColor(getResources().getColor(R.color.color_blue2));
            } else {
                btn.setText("운행\n시작");
                btn.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            }
            if (startyn.equals("Y")) {
                btn.setVisibility(View.VISIBLE);
            }
            if(AActivity.m_Con.getWK_INS_TYPE().equals("C")) {
                notiTextView.setVisibility(startyn.equals("Y") ? View.VISIBLE : View.GONE);
            }
            convertView.setBackgroundColor(startyn.equals("Y") ? this.getResources().getColor(R.color.colorPrimary) : Color.RED);
        } else if (info.getGubun().equals("D")) {
            convertView.setBackgroundColor(Color.RED);
        }
        tvprice.setText(CommonUtil.convertMoneyStringtoK(info.getInfo()));
        headerLayout.addView(convertView);
    }

    private void showEmptyMessage(int count, String msg) {
        emptyView.setText(msg);
        emptyView.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
    }
}
