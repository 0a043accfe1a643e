package com.alsadex.callmanerA.activity.order;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.alsadex.callmanerA.activity.AActivity;
import com.alsadex.callmanerA.activity.AppSettings;
import com.alsadex.callmanerA.activity.CallManerApplication;
import com.alsadex.callmanerA.activity.CallManerBaseActivity;
import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.activity.ManerActivityListener;
import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.data.ManerAdapterInfo;
import com.alsadex.callmanerA.data.OrderDetailInfo;
import com.alsadex.callmanerA.data.PlaceInfo;
import com.alsadex.callmanerA.data.adapter.CmfaAdapter;
import com.alsadex.callmanerA.data.adapter.OrderListAdapter;
import com.alsadex.callmanerA.data.adapter.SubOrderListAdapter;
import com.alsadex.callmanerA.util.AddressSearchAdapter;
import com.alsadex.callmanerA.util.TextLoader;
import com.alsadex.callmanerA.util.control.OptionPopup;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class OrdermapList extends CallManerBaseActivity implements ManerActivityListener, LocationListener {
    private static final int MSG_PLACE_DETAIL_ID = 90001;

    TextView autoStatusView;
    TextView autoText;
    TextView baechaTypeText;
    AreaFilterPanel areaFilterPanel;
    protected TextView areaText2;
    AutoCompleteTextView mapSearchEdit;
    private TextView orderStatusView;
    Button distToggleButton;
    TextView distanceText;
    public ArrayList<ManerAdapterInfo> cmcomifo;
    public ArrayList<ManerAdapterInfo> cmcomifosub;
    public ArrayList<ManerAdapterInfo> cmcomifosub2;
    protected OrderListAdapter chadanAdapter;
    protected CmfaAdapter pickupAdapter;
    protected SubOrderListAdapter orderSubAdapter;
    protected SubOrderListAdapter otherSubAdapter;
    public TextView smtstatus;
    protected CallManerApplication app;
    protected SeekBar distSeekBar;
    ListView dongList;
    ListView listView;
    ListView childList;
    TextView leftInfoText;
    TextView fullOrderText;
    public TextView gpsstatus;
    public TextView autostatus;
    long lastClickTime;
    protected Handler handler;
    protected View.OnClickListener commonClickListener;
    public boolean fullscreen;
    TextView rangeText;
    private Context context;
    View smartView;
    double[] coordinates;
    Button confirmButton;
    Button localWorkerButton;
    TextView centerLabelText;
    TextView centerDistText;
    TextView notiText;
    TextView confeeText;
    TextView pageCountText;
    View mapPanel;
    View confeeLayout;
    View controlPanel;
    View buttonPanel;
    TextView smartAutoText;
    // 0 = list view, 1023 / 1024 = the two map views
    int locationMode;
    OptionPopup quickSettingDialog;
    private GoogleMap googleMap;
    SeekBar rangeSeekBar;
    public HashMap<Marker, ManerAdapterInfo> makerdata;
    LatLng centerLatLng;
    AddressSearchAdapter addressAdapter;
    Button searchButton;
    public boolean mapmovefirst;
    PlaceInfo location;
    View quickSetText;
    public boolean smautoclick;
    String driverName;
    Marker selectedMarker;
    AppSettings orderState;
    SeekBar areaSeekBar;
    OrderSettingsController orderMapHelper;
    protected ArrayList<OrderDetailInfo> pickupList;
    boolean pickupMode;
    private int touchStartX;
    TextView cashText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.ordermaplist);
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            setVolumeControlStream(AudioManager.STREAM_MUSIC);

            prepareActivity();

            areaFilterPanel = new AreaFilterPanel(AActivity.m_Con);

            cashText = (TextView) findViewById(R.id.btncash);
            pageCountText = (TextView) findViewById(R.id.pagecount);
            areaText2 = (TextView) findViewById(R.id.area);
            distSeekBar = (SeekBar) findViewById(R.id.seekBar);
            searchButton = (Button) findViewById(R.id.searchedit);
            confirmButton = (Button) findViewById(R.id.localorder);
            localWorkerButton = (Button) findViewById(R.id.localworker);
            if (orderState.setworker == null || orderState.setworker.equals("0") || orderState.setworker.equals("")) {
                localWorkerButton.setVisibility(View.GONE);
            }
            quickSetText = (TextView) findViewById(R.id.quicset);
            pickupMode = getIntent().getBooleanExtra("ispickup", false);
            quickSetText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    quickSettingDialog = new OptionPopup(listView);
                    quickSettingDialog.show();
                }
            });
            addressAdapter = new AddressSearchAdapter(this, R.layout.autolayout);
            mapSearchEdit = (AutoCompleteTextView) findViewById(R.id.mapseartchedt);
            ViewGroup.LayoutParams layoutParams = findViewById(R.id.mainbottom).getLayoutParams();
            layoutParams.height = CallManerState.getInstance().getXScale(60);
            findViewById(R.id.mainbottom).setLayoutParams(layoutParams);

            mapSearchEdit.setAdapter(addressAdapter);
            mapSearchEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    location = addressAdapter.getaddrdata(position);
                    if (location.refrence == null || location.refrence.equals("")) {
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.lat, location.lng), 15));
                    } else {
                        new TextLoader(context, handler, MSG_PLACE_DETAIL_ID).exec(location.refrence);
                    }

                    hideKeyboard(mapSearchEdit);
                }
            });
            mapSearchEdit.setVisibility(View.GONE);
            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mapSearchEdit.getVisibility() == View.GONE) {
                        mapSearchEdit.setVisibility(View.VISIBLE);
                    } else {
                        mapSearchEdit.setVisibility(View.GONE);
                    }
                }
            });
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetmaker();
                    checkfinish = false;
                    setZoombound();
                    sendOrderDongToChild();
                    checkfinish = true;
                }
            });
            localWorkerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    seartchWorker2();
                }
            });
            commonClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    SendMessage(93334, v);
                }
            };
            SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentmap);

            fm.getMapAsync(
                    new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(GoogleMap map) {
                            if (googleMap == null) googleMap = map;
                        }
                    });
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(37.5668120, 126.9779630), 15));

            findViewById(R.id.prevKM).setOnClickListener(commonClickListener);
            findViewById(R.id.nextKM).setOnClickListener(commonClickListener);
            findViewById(R.id.btnarea).setOnClickListener(commonClickListener);
            findViewById(R.id.btncash).setOnClickListener(commonClickListener);
            findViewById(R.id.closedraw).setOnClickListener(commonClickListener);
            findViewById(R.id.previewOB).setOnClickListener(commonClickListener);
            findViewById(R.id.nextOB).setOnClickListener(commonClickListener);

            findViewById(R.id.subsmartprev).setOnClickListener(commonClickListener);
            findViewById(R.id.subsmartnext).setOnClickListener(commonClickListener);
            listView = (ListView) findViewById(R.id.orderlist);
            dongList = (ListView) findViewById(R.id.orderlistsub);
            childList = (ListView) findViewById(R.id.orderlistsub2);
            areaSeekBar = (SeekBar) findViewById(R.id.seekBar1);
            rangeSeekBar = (SeekBar) findViewById(R.id.seekBar2);
            smartAutoText = ((TextView) findViewById(R.id.smartauto));
            distanceText = ((TextView) findViewById(R.id.title));
            rangeText = ((TextView) findViewById(R.id.titlesm));
            gpsstatus = (TextView) findViewById(R.id.gpsstatus);
            autostatus = (TextView) findViewById(R.id.autostatus);
            smtstatus = (TextView) findViewById(R.id.smtstatus);
            notiText = ((TextView) findViewById(R.id.ordernoti));
            notiText.setSelected(true);
            orderStatusView = (TextView) findViewById(R.id.orderatatusview);
            orderStatusView.setVisibility(View.GONE);
            findViewById(R.id.shownotice).setVisibility(View.GONE);
            confeeText = (TextView) findViewById(R.id.orderconfee);
            if (orderState.confeemax <= 0) {
                confeeText.setText("");
            }
            centerLabelText = ((TextView) findViewById(R.id.listchange));
            centerDistText = ((TextView) findViewById(R.id.orderview));
            if (!orderState.ingumorder && centerDistText != null) {
                centerDistText.setVisibility(View.GONE);
            }
            if (!orderState.mapbaecha && centerLabelText != null) {
                centerLabelText.setVisibility(View.GONE);
            }
            mapPanel = (View) findViewById(R.id.orderviewlist);
            mapPanel.setVisibility(View.GONE);
            confeeLayout = findViewById(R.id.orderviewmap);
            controlPanel = (View) findViewById(R.id.mapsub);
            buttonPanel = (View) findViewById(R.id.mapselect);
            confeeLayout.setVisibility(View.GONE);
            buttonPanel.setVisibility(View.GONE);
            controlPanel.setVisibility(View.GONE);
            leftInfoText = (TextView) findViewById(R.id.reconnectorder);
            fullOrderText = (TextView) findViewById(R.id.orderfull);
            leftInfoText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        CallData.getServicefn().reconnect();
                        app.getChadan().clear();
                    } catch (Exception e) {
                        CallManerState.Errorsend("1", e.toString(), null, false);
                        e.printStackTrace();
                    }

                }
            });
            fullOrderText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    fullscreen = true;
                    SendMessage(9932, "");
                }
            });
            centerLabelText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mapPanel.getVisibility() == View.GONE && locationMode == 1023) {
                        mapPanel.setVisibility(View.VISIBLE);
                        confeeLayout.setVisibility(View.GONE);
                        controlPanel.setVisibility(View.GONE);
                        buttonPanel.setVisibility(View.GONE);
                        confirmButton.setVisibility(View.GONE);
                        localWorkerButton.setVisibility(View.GONE);
                        checkfinish = false;
                        locationMode = 0;
                        finish();
                    } else {
                        for (Marker m : makerdata.keySet()) {
                            m.remove();
                        }
                        resetmaker();
                        if (locationMode == 1024) {
                            redrawJadong(centerDistText, false);
                        } else {
                            mapPanel.setVisibility(View.GONE);
                            confeeLayout.setVisibility(View.VISIBLE);
                            controlPanel.setVisibility(View.VISIBLE);
                            buttonPanel.setVisibility(View.GONE);
                        }

                        buttonPanel.setVisibility(View.GONE);
                        confirmButton.setVisibility(View.GONE);
                        localWorkerButton.setVisibility(View.GONE);
                        locationMode = 1023;
                        leftInfoText.setVisibility(View.VISIBLE);
                        fullOrderText.setVisibility(View.VISIBLE);
                        dongList.setVisibility(View.VISIBLE);
                        childList.setVisibility(View.VISIBLE);
                        if (googleMap != null) {
                            googleMap.setMyLocationEnabled(false);
                        }
                        if (!orderState.SBC_OPTION.equals("n")) {
                            smartView.setVisibility(View.VISIBLE);
                            smtstatus.setVisibility(View.VISIBLE);
                        }
                        checkfinish = false;
                        mapmovefirst = true;
                    }
                    redrawJadong(centerLabelText, !(confeeLayout.getVisibility() == View.VISIBLE ? false : true));
                }
            });
            centerDistText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mapPanel.getVisibility() == View.GONE && locationMode == 1024) {
                        mapPanel.setVisibility(View.VISIBLE);
                        confeeLayout.setVisibility(View.GONE);
                        controlPanel.setVisibility(View.GONE);
                        buttonPanel.setVisibility(View.GONE);
                        confirmButton.setVisibility(View.GONE);
                        localWorkerButton.setVisibility(View.GONE);
                        locationMode = 0;
                        checkfinish = false;
                        finish();
                    } else {
                        for (Marker m : makerdata.keySet()) {
                            m.remove();
                        }
                        resetmaker();
                        if (locationMode == 1023) {
                            redrawJadong(centerLabelText, false);
                        } else {
                            mapPanel.setVisibility(View.GONE);
                            confeeLayout.setVisibility(View.VISIBLE);
                            controlPanel.setVisibility(View.VISIBLE);
                        }
                        buttonPanel.setVisibility(View.VISIBLE);
                        confirmButton.setVisibility(View.VISIBLE);
                        localWorkerButton.setVisibility(View.VISIBLE);
                        leftInfoText.setVisibility(View.INVISIBLE);
                        fullOrderText.setVisibility(View.INVISIBLE);
                        dongList.setVisibility(View.INVISIBLE);
                        childList.setVisibility(View.INVISIBLE);
                        locationMode = 1024;
                        checkfinish = true;
                        mapmovefirst = true;
                        if (centerLatLng != null) {
                            seartchWorker(centerLatLng);
                        }
                        checkfinish = false;
                        sendOrderDongToChild();
                        checkfinish = true;
                        if (googleMap != null) {
                            googleMap.setMyLocationEnabled(true);
                        }
                        smartView.setVisibility(View.GONE);
                    }
                    redrawJadong(centerDistText, !(confeeLayout.getVisibility() == View.VISIBLE ? false : true));
                }
            });

            areaSeekBar.setOnSeekBarChangeListener(new AreaDistanceSeekListener(this));
            areaSeekBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        smautoclick = false;
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        smautoclick = true;
                    }
                    return false;
                }
            });
            rangeSeekBar.setOnSeekBarChangeListener(new SmartRangeSeekListener(this));
            rangeSeekBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        smautoclick = false;
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        smautoclick = true;
                    }
                    return false;
                }
            });
            smartView = findViewById(R.id.subsmart);
            if (orderState.SBC_OPTION.equals("n")) {
                smartView.setVisibility(View.GONE);
                smtstatus.setVisibility(View.GONE);
            } else if (!orderState.SBC_OPTION.equals("F")) {

                smartAutoText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (orderState.issmartauto) {
                            orderState.issmartauto = false;
                        } else {
                            orderState.issmartauto = true;
                            lastClickTime = System.currentTimeMillis();
                        }
                        redrawJadong(smartAutoText, orderState.issmartauto);

                        SharedPreferences.Editor sharedPreferences2 = getSharedPreferences("smartauto" + orderState.appgubun, 0).edit();
                        sharedPreferences2.putInt("auto", orderState.issmartauto ? 1 : 0);
                        sharedPreferences2.commit();
                    }
                });

                if (orderState.SBC_OPTION.equals("Y")) {
                    orderState.issmartauto = true;
                }
            } else if (orderState.SBC_OPTION.equals("F")) {
                orderState.issmartauto = true;
            }
            distSeekBar.setOnSeekBarChangeListener(new RangeSeekListener(this));
            autoStatusView = (TextView) findViewById(R.id.btngps);
            if (!orderState.GPS_OPTION.equals("F")) {
                autoStatusView.setOnClickListener(commonClickListener);
                if (orderState.GPS_OPTION.equals("Y")) {
                    orderState.isGpsButtonOn = true;
                }
            } else if (orderState.GPS_OPTION.equals("F")) {
                orderState.isGpsButtonOn = true;
            }
            redrawJadong(autoStatusView, orderState.isGpsButtonOn);
            findViewById(R.id.btnset).setOnClickListener(commonClickListener);
            distToggleButton = ((Button) findViewById(R.id.optshow));
            distToggleButton.setOnClickListener(commonClickListener);
            distToggleButton.setBackgroundResource(R.drawable.statusdown);

            if (orderState.pickupuse) {
                findViewById(R.id.pickup).setOnClickListener(commonClickListener);
                pickupMode = CallData.isPickup;
                redrawJadong((TextView) findViewById(R.id.pickup), pickupMode);
            } else {
                findViewById(R.id.pickup).setVisibility(View.GONE);
                findViewById(R.id.pickup).getLayoutParams().width = 0;
            }
            autoText = (TextView) findViewById(R.id.btnorder);
            if (orderState.autobaecha || !orderState.NBC_OPTION.equals("F")) {
                autoText.setOnClickListener(commonClickListener);

                if (orderState.NBC_OPTION.equals("Y")) {
                    orderState.isDistAuto = true;
                }
            } else {
                orderState.isDistAuto = true;
            }
            jadongCheck(true);
            CallData.setseek(5);
            pickupList.clear();
            cmcomifo.clear();
            app = orderState.callmanerinstance;
            context = this;
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    handlemessage(msg);
                }
            };
            initListViewHeader(new String[]{"출발지", "도착지", "화면"});
            if (CallData.getorder_del().equals("y") || CallData.getorder_del().equals("Y")) {
                findViewById(R.id.chadan).setOnClickListener(commonClickListener);
                initListViewbottom();
                redrawJadong((TextView) findViewById(R.id.chadan), CallData.getcmordercheck());
                refreshMainList(handler, cmcomifo);
            } else {
                findViewById(R.id.chadan).setVisibility(View.GONE);
                findViewById(R.id.chadan).getLayoutParams().width = 0;
            }
            String isDBC_OPTION = orderState.isDBC_OPTION;
            baechaTypeText = (TextView) findViewById(R.id.baechatype);
            if (isDBC_OPTION.equals("n")) {
                baechaTypeText.setVisibility(View.GONE);
            } else {
                redrawJadong(baechaTypeText, CallData.isCmorddcbcheck());
                baechaTypeText.setOnClickListener(commonClickListener);
            }

            chadanAdapter = new OrderListAdapter(this, handler);
            orderSubAdapter = new SubOrderListAdapter(this, handler);
            otherSubAdapter = new SubOrderListAdapter(this, handler);
            otherSubAdapter.setcount(3);
            pickupAdapter = new CmfaAdapter(this);
            listView.setAdapter(chadanAdapter);
            dongList.setAdapter(orderSubAdapter);
            childList.setAdapter(otherSubAdapter);
            GpsTracker.getInstance(null).setHandler(handler);
            listView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        touchStartX = (int) event.getX();
                    }
                    return false;
                }
            });
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ListItemClick(listView, view, position, id);
                }
            });
            dongList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    goBaechaMap(1, cmcomifosub.get(position));
                }
            });
            childList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    goBaechaMap(1, cmcomifosub2.get(position));
                }
            });
            orderMapHelper = new OrderSettingsController(this, handler);
            googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    if (marker.isInfoWindowShown()) {
                    }
                    selectedMarker = marker;
                    initBound(marker.getPosition());

                    if (locationMode == 1023) {
                        Iterator<Marker> iter = makerdata.keySet().iterator();
                        while (iter.hasNext()) {
                            if (marker == iter.next()) {
                                break;
                            }
                        }
                    }
                    refreshSubList(handler, cmcomifosub);
                    refreshExtraList(handler, cmcomifosub2);
                    if (marker.isInfoWindowShown()) {
                        marker.hideInfoWindow();
                        return false;
                    } else {
                        marker.showInfoWindow();
                        return false;
                    }
                }
            });
            googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                @Override
                public void onInfoWindowClick(Marker marker) {
                    if (marker.isInfoWindowShown()) ;
                    selectedMarker = marker;
                    if (locationMode == 1023) {
                        goBaechaMap(1, makerdata.remove(marker));
                    }
                }
            });
            googleMap.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
                @Override
                public void onMyLocationChange(Location location) {
                    double lat = location.getLatitude();
                    double lng = location.getLongitude();
                    centerLatLng = new LatLng(lat, lng);
                    if (locationMode == 1023) {
                        seartchWorker(centerLatLng);
                    }
                }
            });
            googleMap.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
                @Override
                public boolean onMyLocationButtonClick() {
                    googleMap.getMyLocation();
                    return false;
                }
            });

            googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {

                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                    addcicle(cameraPosition.target);
                }
            });
            googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {

                @Override
                public void onMapClick(LatLng latLng) {

                }
            });
            initMapV2Gps();
        } catch (Exception e) {
            CallManerState.Errorsend("1", e.toString(), null, false);
            e.printStackTrace();
        }
    }
}
