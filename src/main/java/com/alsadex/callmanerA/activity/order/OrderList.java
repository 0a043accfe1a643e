package com.alsadex.callmanerA.activity.order;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.alsadex.callmanerA.activity.AActivity;
import com.alsadex.callmanerA.activity.CallManerApplication;
import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.activity.ManerActivityListener;
import com.alsadex.callmanerA.activity.ManerBaseActivity;
import com.alsadex.callmanerA.data.ManerAdapterInfo;
import com.alsadex.callmanerA.data.PlaceInfo;
import com.alsadex.callmanerA.data.adapter.CmfaAdapter;
import com.alsadex.callmanerA.data.adapter.OrderListAdapter;
import com.alsadex.callmanerA.data.adapter.SubOrderListAdapter;
import com.alsadex.callmanerA.data.order.OrderListParser;
import com.alsadex.callmanerA.data.order.OrderParser;
import com.alsadex.callmanerA.service.mchangesvcauto;
import com.alsadex.callmanerA.util.AddressSearchAdapter;
import com.alsadex.callmanerA.util.control.OptionPopup;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import android.app.PendingIntent;
import android.util.Log;
import com.alsadex.callmanerA.activity.AppSettings;
import com.alsadex.callmanerA.data.OrderDetailInfo;
import com.alsadex.callmanerA.data.OrderGu;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TabHost;
import app.config.AppConfig;
import app.widget.CallmanerWidget;
import com.alsadex.callmanerA.activity.areaactivity;
import com.alsadex.callmanerA.data.order.OrderTokenParser;
import com.alsadex.callmanerA.service.OrderDetailSendGpsService;
import com.alsadex.callmanerA.service.gpsService;
import com.alsadex.callmanerA.service.mchangesvc;
import com.alsadex.callmanerA.util.MapNaviLauncher;
import com.alsadex.callmanerA.util.PacketUtil;
import org.json.JSONException;
import org.json.JSONObject;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.location.Criteria;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import com.alsadex.callmanerA.activity.R;
import android.widget.SlidingDrawer;
import com.alsadex.callmanerA.activity.menu.NfcActivity;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Process;
import android.view.MotionEvent;
import android.widget.AdapterView;
import com.google.android.gms.maps.MapsInitializer;
import com.alsadex.callmanerA.util.TextLoader;
import android.app.Dialog;
import com.alsadex.callmanerA.activity.CDBareaactivity;
import java.io.IOException;
import android.app.Activity;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.alsadex.callmanerA.util.AppUtils;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import java.lang.reflect.Field;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.common.GooglePlayServicesUtil;

/**
 * 오더 리스트
 */
@SuppressLint("HandlerLeak")
public class OrderList extends ManerBaseActivity implements ManerActivityListener {

	public class RowViews {
		TextView firstText = null;
		TextView secondText = null;
		TextView thirdText = null;
		TextView fourthText = null;
		TextView fifthText = null;
		RadioGroup radioGroup = null;
	}

	protected static final int PICKUP_REQUEST_ID_7777 = 7777;
	protected static final int BAECHA_REQUEST_ID_8888 = 8888;
	protected static final int SEND_REQUEST_ID_9779 = 9779;
	public static final int CHANGE_SCREEN_SIZE_MESSAGE_ID = 9932;
	private static final int POLICY_REQUEST_ID_1111 = 1111;
	private static final int SETTINGS_REQUEST_ID_3222 = 3222;
	private static final int OVERLAY_REQUEST_ID_3223 = 3223;
	public static final int SET_AREA_BAR_MESSAGE_ID = 9312;
	public static final int SET_SMART_AREA_BAR_MESSAGE_ID = 9313;
	public static final int STARE_AREA = 90001;
	private static final int BUFFER_SIZE_SMALL_1023 = 1023;
	private static final int BUFFER_SIZE_LARGE_1024 = 1024;
	protected static boolean firstLoad = true;
	protected static final int RETRY_MESSAGE_ID = 2222;
	protected static final int GPS_CHECK_MESSAGE_ID = 2322;

	private Context appContext;
	View mainPanel;
	View subPanel;
	View extraPanel;
	RowViews rowViews;
	RowViews subRowViews;
	AutoCompleteTextView addressInput;
	public TextView autostatus;
	protected TextView areaTitleView;
	protected CmfaAdapter pickupAdapter;
	protected SubOrderListAdapter routeDataSub;
	protected SubOrderListAdapter routeDataSub2;
	public TextView gpsstatus;
	protected OrderListAdapter orderAdapter;
	protected String selectedCode;
	protected boolean keyEnabled;
	protected Handler handler;
	private BatchTimerThread batchThread;
	private BroadcastReceiver localReceiver;
	private TextView infoView;
	public String orderdata;
	private String lastMessage;
	protected TextView statusLabel2;
	protected NfcAdapter nfcAdapter;
	protected SeekBar drawerSeekBar;
	public TextView smtstatus;
	public ImageView titleimg;
	protected View.OnClickListener clickListener;
	public final int ADD_WORKER = 7070;
	TextView autoView = null;
	TextView smartAutoView = null;
	TextView dateView = null;
	TextView addressView = null;
	TextView priceView = null;
	Button mapButton = null;
	TextView memoView = null;
	TextView noticeText = null;
	ListView mainList = null;
	ListView orderListView = null;
	ListView subListView = null;
	int selectedIndex = 0;
	boolean chadanSent = false;
	SeekBar areaSeekBar = null;
	private int sendType = 0;
	SeekBar smartSeekBar = null;
	TextView areaValueView = null;
	TextView smartValueView = null;
	TextView rangeView = null;
	Button checkButton = null;
	boolean isBaecha = false;
	boolean isWaiting = false;
	private int pageSize = 10;
	public int allpage = 0;
	public int page = 0;
	public OrderParser ordertoken = new OrderParser();
	private final OrderListParser pagedOrderToken = new OrderListParser();
	public int seekhi = 0;
	private int seekValue = 0;
	TextView pageView = null;
	int firstVisible = 0;
	int visibleCount = 0;
	private int scrollState = 0;
	private float autoScrollSpeed = 0.0F;
	private final String[] filterLabels = new String[]{"\uc790\uc0ac", "\uac70\ub9ac", "\uc2dc\uac04"};
	AppSettings appState = AppSettings.getInstance();
	int selectedPosition = -1;
	public ArrayList<ManerAdapterInfo> cmcomifo = new ArrayList<>();
	public ArrayList<ManerAdapterInfo> cmcomifosub = new ArrayList<>();
	public ArrayList<ManerAdapterInfo> cmcomifosub2 = new ArrayList<>();
	public HashMap<Marker, ManerAdapterInfo> makerdata = new HashMap<>();
	public HashMap<String, AddressInfo> missionlist = new HashMap<>();
	String[] areaNames = null;
	ArrayList<ManerAdapterInfo> distanceList = null;
	protected int baechaIndex = 0;
	protected int listIndex = 0;
	protected int listCount = 0;
	protected int viewMode = 3;
	protected boolean isLoading = false;
	protected int pageIndex = 1;
	public String strdefault = "";
	protected int selectedCount = 0;
	protected int prevCount = 0;
	protected int newCount = 0;
	protected String lastOrderKey = "";
	protected CallManerApplication app = appState.callmanerinstance;
	CallManerState manerUtil = null;
	protected int refreshCount = 0;
	protected boolean isSending = false;
	public int blackcolor = -16777216;
	public int greencolor = -16711936;
	public boolean fullscreen = true;
	protected int delayMillis = 500;
	protected boolean isBackground = false;
	protected boolean baechaEnabled = true;
	OrderSettingsController gpsWatcher = null;
	OptionPopup callController = null;
	protected int[] sendFlags = new int[1];
	public int[] nViewData = new int[5];
	public String[] strViewData = new String[5];
	public boolean[] bDistorder = new boolean[1];
	public boolean smautofirst = false;
	public boolean areadistfirst = false;
	public boolean smautoclick = true;
	public boolean smartqutofirst = true;
	long lastClickTime = 0L;
	public boolean flagshowlog = false;
	public int statusColor = -7829368;
	public boolean firstsend = true;
	private int lastIndex = 0;
	private int lastTop = 0;
	private ManerAdapterInfo selectedInfo = null;
	private IdleWatchThread idleWatchThread = null;
	private TextView countView = null;
	DecimalFormat distanceFormat = new DecimalFormat("#.#");
	private int gpsCheckCount = 0;
	public AudioManager.OnAudioFocusChangeListener mAudiofocus = null;
	TextView mapTitleView = null;
	TextView mapInfoView = null;
	View mapPanel = null;
	View listPanel = null;
	View topPanel = null;
	View bottomPanel = null;
	Button leftButton = null;
	Button rightButton = null;
	LatLng myLocation = null;
	double[] boundsCoords = new double[4];
	int mapRange = 30;
	private Circle mapCircle = null;
	AddressSearchAdapter addressAdapter = null;
	Button searchButton = null;
	LatLngBounds mapBounds = null;
	boolean mapReady = false;
	CameraUpdate cameraUpdate = null;
	public boolean mapmovefirst = true;
	PlaceInfo geoPoint = new PlaceInfo();
	View mapContainer = null;
	TextView addressText = null;
	String addressString = "";
	TextView fromView = null;
	TextView toView = null;
	List<Marker> markers = new ArrayList<>();
	boolean markersShown = false;
	String lastAddress = "";
	private String lastKeyword = "";
	int nfcState = 0;
	boolean nfcChecked = false;
	boolean nfcStarted = false;
	public int retryNum = 0;
	public int retryMax = 3;
	AlertDialog.Builder batteryDialog = null;

	protected ArrayList<OrderDetailInfo> pickupList = new ArrayList<>();
	boolean autoCheckDone = false;
	TextView textView;

	protected String currentDistance;

	private ManerAdapterInfo selectedOrder;

    View rootView;
    protected TextView areaLabel;
    ListView listView;
    SeekBar distanceSeekBar;
    SeekBar rangeSeekBar;
    TextView rangeText;
    TextView areaText;
    int baseRange;
    int distCount;
    private float currentKm;
    int distIndex;
    protected int autoBaechaFlag;
    protected int maxRetry;
    protected int handlerState;
    CallManerState callConfig;
    protected int currentRetry;
    private int gpsStatusCode;
    private int failedCount;
    private TextView dualMessageView;
    View chadanView;
    TextView chadanView2;
    String etaText;

    View headerView, footerLayout;
    boolean isDirty;
    ItemHolder columns; //타이틀
    ItemHolder footerViews;
    String[] missionNames;
    protected int lastSendTime;

    boolean firstFocused;

    TextView bottomLabel;
    protected boolean hasPrevPage;
    View backgroundView;
    private int gpsNetRetry;

    boolean isMarkerShown;
    String dualTitle;	

	ListView rightList;

	int filterMask;

	AreaFilterPanel parentActivity;

	private BroadcastReceiver receiver;

	private TextView gpsLabel;

	TextView totalLabel;
	TextView countLabel;
	TextView fullscreenLabel;
    TextView leftLabel;
    TextView rightLabel;

	View subSmartLayout;
    View rightView;
	View extraView;
	AddressSearchAdapter mapHelper;
	View markerView;
	AutoCompleteTextView addressEdit;
	Button distButton;

	TextView bottomText;

    protected LatLng centerLatLng;

	public static final int MESSAGE_SECONDLIST = 9312;
	public static final int MESSAGE_THIRDLIST = 9313;
	public static final int MESSAGE_DIALOG_MAIN = 7100;
	public static final int MESSAGE_DIALOG_MAIN2 = 7102;

	private int emptyRetryCount;
	private IdleWatchThread currentThread;

	protected int orderCount;
	protected int orderIndex;
	protected boolean blinkEnabled;

    protected int maxItems;

    protected int orderType;

    CameraUpdate map;

    boolean refreshed;

    protected int checkedIndex;
    protected int areaMode;
    private String lastArea;

	/** Shows the option popup once notification policy access is granted, otherwise opens its settings. */
	private void requestNotificationPolicy() {
		try {
			if (((NotificationManager) appContext.getApplicationContext().getSystemService("notification"))
					.isNotificationPolicyAccessGranted()) {
				AudioManager audioManager = (AudioManager) appContext.getApplicationContext().getSystemService("audio");
				callController.show();
			} else if (Build.VERSION.SDK_INT >= 24) {
				Intent intent = new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS");
				AActivity.m_Con.startActivityForResult(intent, 0);
			}
		} catch (Exception ex) {}
	}

	/** Asks the user to exclude the app from battery optimization while power save mode is on. */
	private void checkBatteryOptimization() {
		PowerManager powerManager = (PowerManager) getSystemService("power");
		if ((Build.VERSION.SDK_INT >= 23 ? !powerManager.isIgnoringBatteryOptimizations(appContext.getPackageName()) : true)
				&& powerManager.isPowerSaveMode() && batteryDialog == null) {
			(batteryDialog = new AlertDialog.Builder(this))
					.setTitle("\ucd94\uac00 \uc124\uc815\uc774 \ud544\uc694\ud569\ub2c8\ub2e4.")
					.setMessage("\ucf5c\ub9c8\ub108\ub97c \ubb38\uc81c\uc5c6\uc774 \uc0ac\uc6a9\ud558\ub824\uba74, \ucd5c\uc801\ud654 \ubaa9\ub85d\uc5d0\uc11c \uc81c\uc678\ud574\uc57c\ud569\ub2c8\ub2e4. \ud655\uc778\uc744 \ub20c\ub7ec \ucf5c\ub9c8\ub108\uc571\uc744 \ucc3e\uc544,  \"\uc81c\uc678\"(\uc0ac\uc6a9\uc548\ud568)\ud558\uc2dc\uae38 \ubc14\ub78d\ub2c8\ub2e4.")
					.setPositiveButton("\ud655\uc778", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					OrderList.this.requestIgnoreBatteryOptimizations();
				}
			}).setNegativeButton("\ucde8\uc18c", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {}
			}).setCancelable(false).create().show();
		}
	}

	public void ListItemClick(ListView listView, View itemView, int position, long id) {
		try {
			if (!baechaEnabled) {
				trace("CL", " return ==> " + id + " , isbeachaFlag = " + baechaEnabled);
				return;
			}
			if (position <= 0) {
				return;
			}
			trace("CL", "isPickup = " + chadanSent + ", clickPos = " + position + ", isbachaflag = " + baechaEnabled);
			if (chadanSent) {
				onClickPickupList(position, 0, 0);
			} else if (baechaEnabled) {
				goBaecha(position, 1);
			}
		} catch (Exception ex) {
			CallManerState.Errorsend("1", ex.toString(), null, false);
			ex.printStackTrace();
		}
	}

	public void SendMessage(int what, Object obj) {
		Message message = Message.obtain();
		message.what = what;
		message.obj = obj;
		handler.sendMessage(message);
	}

	public void cancelbatchThread() {
		try {
			if (batchThread != null) {
				batchThread.setflag(false);
				batchThread.interrupt();
				batchThread = null;
			}
			stopService(new Intent(appContext, mchangesvcauto.class));
		} catch (Exception ex) {}
	}

	/** Restarts the GPS/network check thread while the GPS button is on. */
	public void checkGps() {
		try {
			if (appState.gpsnetusetime < 6 && appState.isGpsButtonOn) {
				if (appState.gpsnetcheck != null) {
					appState.gpsnetcheck.interrupt();
					appState.gpsnetcheck = null;
					gpsCheckCount = 0;
					appState.gpsnetcheck = new GpsNetworkCheckThread(handler);
					appState.gpsnetcheck.start();
				} else {
					appState.gpsnetcheck = new GpsNetworkCheckThread(handler);
					appState.gpsnetcheck.start();
				}
			}
		} catch (Exception ex) {}
	}

	/** Toggles between send types 3 and 4 in auto mode, otherwise uses 10. */
	public void checkSendType() {
		if (appState.autobaecha) {
			int current = sendType;
			if (current == 4) {
				sendType = 3;
			} else if (current == 3) {
				sendType = 4;
			}
		} else {
			sendType = 10;
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (!handleKeyEvent(event)) {
			return super.dispatchKeyEvent(event);
		}
		return true;
	}

	protected void requestIgnoreBatteryOptimizations() {
		Intent intent = new Intent();
		String packageName = appContext.getPackageName();
		if (!((PowerManager) appContext.getSystemService("power")).isIgnoringBatteryOptimizations(packageName)) {
			intent.setAction("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
			intent.setData(Uri.parse("package:" + packageName));
		}
		startActivity(intent);
	}

	@Override
	public void finish() {
		super.finish();
		trace("AF", "finish()");
		BroadcastReceiver manerRecever = this.manerRecever;
		if (manerRecever != null) {
			unregisterReceiver(manerRecever);
		}
	}

	public void forcebaecha() {
		if (distanceList == null) {
			distanceList = ordertoken.getDistanceInList(cmcomifo);
		}
		int size = distanceList.size();
		for (int index = baechaIndex; index < size; index++) {
			goBaechasi(distanceList.get(index));
		}
	}

	@Override
	public void fullscreen() {
		fullscreen = false;
		SendMessage(9932, "");
	}

	protected void setAreaTitleWhite() {
		areaTitleView.setTextColor(getResources().getColor(com.alsadex.callmanerA.activity.R.color.color_white));
	}

	public TextView getAreaTitleTv() {
		TextView titleView = areaTitleView;
		if (titleView == null) {
			areaTitleView = (TextView) findViewById(com.alsadex.callmanerA.activity.R.id.area);
		}
		return areaTitleView;
	}

	public String getRangkm() {
		return getSharedPreferences("rangkm" + appState.appgubun, 0).getString("rangkm", "1.5");
	}

	/** Adds the offsets for distance-auto (10), smart-auto (20), both (30) and the order check (40). */
	public int getSendType(int type) {
		AppSettings state = appState;
		boolean isDistAuto = state.isDistAuto;
		if (!state.isGpsButtonOn) {
			isDistAuto = false;
		}
		if (isDistAuto && !appState.issmartauto) {
			type += 10;
		} else if (!isDistAuto && appState.issmartauto) {
			type += 20;
		} else if (isDistAuto && appState.issmartauto) {
			type += 30;
		}
		return CallData.isCmorddcbcheck() ? type + 40 : type;
	}

	public int getSendTypeGu(int type) {
		AppSettings state = appState;
		boolean isDistAuto = state.isDistAuto;
		if (!state.isGpsButtonOn) {
			isDistAuto = false;
		}
		if (isDistAuto && !appState.issmartauto) {
			type += 10;
		} else if (!isDistAuto && appState.issmartauto) {
			type += 20;
		} else if (isDistAuto && appState.issmartauto) {
			type += 30;
		}
		return CallData.isCmorddcbcheck() ? type + 40 : type;
	}

	/** Joins the area names, each followed by '|'. */
	public String getguarea() {
		int size = appState.areatext.size();
		StringBuffer buffer = new StringBuffer();
		for (int index = 0; index < size; index++) {
			buffer.append(appState.areatext.get(index));
			buffer.append("|");
		}
		return buffer.toString();
	}

	public void goBaecha(int pos,int fip) {
		if ((Float.parseFloat(currentDistance) <= 0 && !appState.gubaechaflg)   ) {
			showmessagetask("검색 반경을 설정하세요 ");
			return;
		}
		trace("goBaecha("+pos+", "+fip+") smartqutofirst = "+smartqutofirst);
		if(smartqutofirst) return;

		if(1000 <= System.currentTimeMillis() - lastClickTime) {
			if(pos<=0) return ;
			ManerAdapterInfo cm;

			try {
				if(chadanSent==false){
					if(cmcomifo.size()>(pos-1)){
					String orderDetailInfo="";
					if(appState.onetwo!=1 && fip!=3){
						if(keyEnabled){
							keyEnabled=false;
							cm=cmcomifo.get(pos-1);

							if(appState.distflag && !cm.getisPickup()){
								if(cm.getDistance()<0){
									showmessagetask("잡을 수 있는 범위의 오더가 아닙니다. 이동바랍니다.");
									keyEnabled=true;
									return;
								}else if (cm.getDistance()>appState.distbecha){
									showmessagetask("잡을 수 있는 범위의 오더가 아닙니다. 이동바랍니다.");
									keyEnabled=true;
									return;
								}
							}


							if(cm.getOrder_seq().equals("00")){
								keyEnabled=true;
								return ;
							}

							if(selectedOrder!=null){
								cm.getOrder_seq().equals(selectedOrder.getOrder_seq());
							}
							selectedOrder=cm;

							cm.setbaechaTypeTag("T2");
							cm.setbaechaType("투터치 배차");


							appState.clearThread();
							Intent intent=new Intent(this,OrderConfirmActivity.class);
							PendingIntent pintent=PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
							try {
                                CallData.setselectOrder(cm);
                                pintent.send();
                                appState.clearThread();
                            } catch (Exception e) {
                                CallManerState.Errorsend("1", e.toString(), null, false);
                            }

						}
					}else if(keyEnabled){




						keyEnabled=false;
						cm=cmcomifo.get(pos-1);

						if( appState.distflag  && !cm.getisPickup()){
							if(cm.getDistance()<0){
								showmessagetask("잡을 수 있는 범위의 오더가 아닙니다. 이동바랍니다.");
								keyEnabled=true;
								return;
							}else if (cm.getDistance()>appState.distbecha){
								showmessagetask("잡을 수 있는 범위의 오더가 아닙니다. 이동바랍니다.");
								keyEnabled=true;
								return;
							}
						}


						if(cm.getOrder_seq().equals("00")){
							keyEnabled=true;
							return ;
						}

						String f = cm.getOrder_color();

						orderDetailInfo="";
						StringBuffer buff = new StringBuffer();
						String txt="";

						if(fip == 1){
							txt = "일반 배차 입니다.(선택)";
							appState.BACHASENDTYPE = "T0" ;
						}else if(fip == 2){
							if(appState.BACHA==24){
								txt = "일반 배차 입니다(볼륨 UP키) ";
								appState.BACHASENDTYPE = "B1" ;
							}else if(appState.BACHA==25){
								txt = "일반 배차 입니다(볼륨 down키) ";
								appState.BACHASENDTYPE = "B2" ;
							}else if(appState.BACHA==82){
								txt = "일반 배차 입니다(메뉴키)";
								appState.BACHASENDTYPE = "B4" ;
							}else if(appState.BACHA==4){
								txt = "일반 배차 입니다(BACK키)";
								appState.BACHASENDTYPE = "B5" ;
							}else {
								txt = "일반 배차키 배차(취소시 패널티 발생)";
							}
						}else if(fip == 3){
							txt = "근거리  배차 입니다.";
							appState.BACHASENDTYPE = "A1" ;
							if (!f.equals("6")){
								keyEnabled=true;
								return;
							}
						}else if(fip == 4){
							txt = "자동 배차 입니다.";
							appState.BACHASENDTYPE = "A0" ;
						}

						String bachaType=txt;

						trace("==================>"+bachaType);
						trace("==================>"+cm.getOrder_seq());
						if(f!=null && f.equals("6") && this.bDistorder[0]){

							buff.append(orderDetailInfo);
							buff.append(cm.getOrder_seq());
							buff.append('\u0003');
							if(cm instanceof OrderGu )
								buff.append(getSendTypeGu(6));
							else
								buff.append(getSendType(appState.sendtype));
							buff.append('\u0003');
							buff.append(appState.BACHASENDTYPE);
							buff.append('\u0003');
							String pay_yn = cm.getPay_yn();
							if(pay_yn != null) {
								if( !pay_yn.equals("n") ){
									String[] data = pay_yn.split("\\_");
									if( data.length > 0 && data[0].contains("F") ){
										data[0] = data[0].replace("F", "");
										buff.append(data[0]);
										buff.append('\u0003');
									}
								}
							}
							orderDetailInfo=buff.toString();
						} else {
							if(fip == 3){
								bachaType="일반 배차 입니다.(선택)";
								appState.BACHASENDTYPE = "T0" ;
							}
							buff.append(orderDetailInfo);
							buff.append(cm.getOrder_seq());
							buff.append('\u0003');
							if(cm instanceof OrderGu )
								buff.append(getSendTypeGu(6));
							else
								buff.append(getSendType(appState.sendtype));
							buff.append('\u0003');
							buff.append(appState.BACHASENDTYPE);
							buff.append('\u0003');
							String pay_yn = cm.getPay_yn();
							if(pay_yn != null) {
								if( !pay_yn.equals("n") ){
									String[] data = pay_yn.split("\\_");
									if( data.length > 0 && data[0].contains("F") ){
										data[0] = data[0].replace("F", "");
										buff.append(data[0]);
										buff.append('\u0003');
									}
								}
							}
							orderDetailInfo=buff.toString();
						}

						String bachaTypeTag=appState.BACHASENDTYPE;
						appState.BACHASENDTYPE = "T0" ;

      					if(orderDetailInfo!=null && !orderDetailInfo.equals("") ){
      						if(selectedOrder!=null){
								if(!cm.getOrder_seq().equals(selectedOrder.getOrder_seq())){
									return;
								}
							}

							selectedOrder=cm;
      						
      						cm.setbaechaTypeTag(bachaTypeTag);
      						cm.setbaechaType(bachaType);
      						CallData.setselectOrder(cm);
							appState.smautocheck = false;

							boolean sendRequestChecked = sendRequestChecked(handler,orderDetailInfo, 7120);


      						if(!sendRequestChecked){
                                CallData.setselectOrder(null);
                                cm.setbaechaType("");
                            }
      					}
					}
					}
				}else{
					if(pickupList.size()>pos-1){
						CallData.setselectpickup(pickupList.get(pos-1));
						if(appState.onetwo==1){
							appState.clearThread();
							navigateIfAllowed("픽업배차1");
						}else{
							appState.clearThread();
							navigateIfAllowed("픽업배차2");
						}

                    }
				}
			}catch (Exception e) {
				e.printStackTrace();
				CallManerState.Errorsend("1", e.toString(), null, false);
			}
		}
	}



	public void goBaechaMap(int fip, ManerAdapterInfo cm) {
		if ((Float.parseFloat(currentDistance) <= 0 && !appState.gubaechaflg)) {
			showmessagetask("검색 반경을 설정하세요 ");
			return;
		}
		if(smartqutofirst) return;

		if(System.currentTimeMillis()-lastClickTime>=1000){

			try {
				if((chadanSent==false)){

					if(cm!=null){
					String orderDetailInfo=null;

					if(appState.onetwo!=1 && fip!=3){
						if(keyEnabled){

							keyEnabled=false;

							if(appState.distflag && !cm.getisPickup()){
								if (cm.getDistance()>appState.distbecha){
									showmessagetask("잡을 수 있는 범위의 오더가 아닙니다. 이동바랍니다.");
									keyEnabled=true;
									return;
								}
							}

							if(cm.getOrder_seq().equals("00")){
								keyEnabled=true;
								return ;
							}

							if(selectedOrder!=null){
								if(!cm.getOrder_seq().equals(selectedOrder.getOrder_seq())){
									return;
								}
							}
							selectedOrder=cm;

							cm.setbaechaTypeTag("T2");
							cm.setbaechaType("투터치 배차");


							appState.clearThread();
							Intent intent=new Intent(this,OrderConfirmActivity.class);
							PendingIntent pintent=PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

							try {
                                CallData.setselectOrder(cm);
                                pintent.send();
                                appState.clearThread();
                            } catch (Exception e) {
                                CallManerState.Errorsend("1", e.toString(), null, false);
                            }

						}
					}else if(keyEnabled){
						keyEnabled=false;

						if(appState.distflag && !cm.getisPickup()){
							if (cm.getDistance()>appState.distbecha){
							showmessagetask("잡을 수 있는 범위의 오더가 아닙니다. 이동바랍니다.");
							keyEnabled=true;
							return;
						}
						}


						if(cm.getOrder_seq().equals("00")){
							keyEnabled=true;
							return ;
						}

						String f = cm.getOrder_color();

						orderDetailInfo="";
						StringBuffer buff = new StringBuffer();
						String txt="";

						if(fip == 1){
							txt = "일반 배차 입니다.(선택)";
							appState.BACHASENDTYPE = "T0" ;
						}else if(fip == 2){
							if(appState.BACHA==24){
								txt = "일반 배차 입니다(볼륨 UP키) ";
								appState.BACHASENDTYPE = "B1" ;
							}else if(appState.BACHA==25){
								txt = "일반 배차 입니다(볼륨 down키) ";
								appState.BACHASENDTYPE = "B2" ;
							}else if(appState.BACHA==82){
								txt = "일반 배차 입니다(메뉴키)";
								appState.BACHASENDTYPE = "B4" ;
							}else if(appState.BACHA==4){
								txt = "일반 배차 입니다(BACK키)";
								appState.BACHASENDTYPE = "B5" ;
							}else {
								txt = "일반 배차키 배차(취소시 패널티 발생)";
							}
						}else if(fip == 3){
							txt = "근거리  배차 입니다.";
							appState.BACHASENDTYPE = "A1" ;
							if (!f.equals("6")){
								keyEnabled=true;
								return;
							}
						}else if(fip == 4){
							txt = "자동 배차 입니다.";
							appState.BACHASENDTYPE = "A0" ;
						}

						String orderInfo = txt;
						if(appState.debug) Log.i("CALLMANER","==================>"+orderInfo);
						if(appState.debug) Log.i("CALLMANER","==================>"+cm.getOrder_seq());
						if( f!=null && f.equals("6") && this.bDistorder[0]  ){

							buff.append(orderDetailInfo);
							buff.append(cm.getOrder_seq());
							buff.append('\u0003');
							if(cm instanceof OrderGu )
								buff.append(getSendTypeGu(6));
							else
								buff.append(getSendType(appState.sendtype));
							buff.append('\u0003');
							buff.append(appState.BACHASENDTYPE);
							buff.append('\u0003');
							String pay_yn = cm.getPay_yn();
							if(pay_yn != null) {
								if( !pay_yn.equals("n") ){
									String[] data = pay_yn.split("\\_");
									if(data.length > 0 && data[0].contains("F")) {
										data[0] = data[0].replace("F", "");
										buff.append(data[0]);
										buff.append('\u0003');
									}
								}
							}
							orderDetailInfo=buff.toString();

						} else {
							if(fip == 3){
								orderInfo="일반 배차 입니다.(선택)";
								appState.BACHASENDTYPE = "T0" ;
							}
							buff.append(orderDetailInfo);
							buff.append(cm.getOrder_seq());
							buff.append('\u0003');
							if(cm instanceof OrderGu )
								buff.append(getSendTypeGu(6));
							else
								buff.append(getSendType(appState.sendtype));
							buff.append('\u0003');
							buff.append(appState.BACHASENDTYPE);
							buff.append('\u0003');
							String pay_yn = cm.getPay_yn();
							if(pay_yn != null) {
								if( !pay_yn.equals("n") ){
									String[] data = pay_yn.split("\\_");
									if(data.length > 0 && data[0].contains("F")) {
										data[0] = data[0].replace("F", "");
										buff.append(data[0]);
										buff.append('\u0003');
									}
								}
							}
							orderDetailInfo=buff.toString();

						}

						String bachaTypeTag=appState.BACHASENDTYPE;
						appState.BACHASENDTYPE = "T0" ;

						if(orderDetailInfo!=null &&  !orderDetailInfo.equals("")){
							if(selectedOrder!=null){
								if(!cm.getOrder_seq().equals(selectedOrder.getOrder_seq())){
									return;
								}
							}
							selectedOrder=cm;

							cm.setbaechaTypeTag(bachaTypeTag);
							cm.setbaechaType(orderInfo);
							CallData.setselectOrder(cm);
							appState.smautocheck = false;
							boolean sendRequestChecked = sendRequestChecked(handler,orderDetailInfo, 7120);

        					if(!sendRequestChecked){
                                CallData.setselectOrder(null);
                                cm.setbaechaType("");
                            }
						}
					}
				}

				}
			}catch (Exception e) {
				e.printStackTrace();
				CallManerState.Errorsend("1", e.toString(), null, false);
			}
		}

	}

	public void goBaechasi(ManerAdapterInfo cm) {
		try {
			                
			appState.BACHASENDTYPE = "A3" ;
			StringBuffer buff = new StringBuffer();

			String orderDetailInfo="";
			
			buff.append(orderDetailInfo);
			buff.append(cm.getOrder_seq());
			buff.append('\u0003');

			if(cm instanceof OrderGu )
				buff.append(getSendTypeGu(6));
			else
				buff.append(getSendType(appState.sendtype));
			buff.append('\u0003');
			buff.append(appState.BACHASENDTYPE);
			buff.append('\u0003');
			String pay_yn = cm.getPay_yn();
			if(pay_yn != null) {
				if( !pay_yn.equals("n") ){
					String[] data = pay_yn.split("\\_");
					if(data.length > 0 && data[0].contains("F")) {
						data[0] = data[0].replace("F", "");
						buff.append(data[0]);
						buff.append('\u0003');
					}
				}
			}

			orderDetailInfo=buff.toString();
			if(orderDetailInfo!=null && !orderDetailInfo.equals("")){

				String bachaType="사무실 배차 입니다.(사무실 배차)";
				cm.setbaechaTypeTag("A3");
				cm.setbaechaType(bachaType);

				appState.BACHASENDTYPE = "T0" ;
				if(selectedOrder!=null){
					if(!cm.getOrder_seq().equals(selectedOrder.getOrder_seq())){
						return;
					}
				}
				selectedOrder=cm;
				CallData.setselectOrder(cm);
				appState.smautocheck = false;

				boolean sendRequestChecked = sendRequestChecked(handler,orderDetailInfo, 7120);
				
				if(!sendRequestChecked){
					CallData.setselectOrder(null);
					cm.setbaechaType("");
				}
			}
		}catch (Exception e) {
			CallManerState.Errorsend("1", e.toString(), null, false);
			e.printStackTrace();
		}
		
	}

	public void goBaechasm(ManerAdapterInfo cm) {
		try {
			
			if(!chadanSent&&keyEnabled&&smautoclick){
				keyEnabled = false;
				if(cm.getOrder_seq().equals("00")|| cm.getOrder_seq().equals("0120") ||	cm.getOrder_seq().equals("0110")){
					keyEnabled=true;
					return ;
				}
			
				appState.BACHASENDTYPE = "A2" ;
				StringBuffer buff = new StringBuffer();
				boolean isdata = false;
				String orderDetailInfo="";
			
				buff.append(orderDetailInfo);
				buff.append(cm.getOrder_seq());
				buff.append('\u0003');
				if(cm instanceof OrderGu )
					buff.append(getSendTypeGu(6));
				else
					buff.append(getSendType(appState.sendtype));
				
				buff.append('\u0003');
				buff.append(appState.BACHASENDTYPE);
				buff.append('\u0003');
				String pay_yn = cm.getPay_yn();
				if(pay_yn != null) {
					if( !pay_yn.equals("n") ){
						String[] data = pay_yn.split("\\_");
						if(data.length > 0 && data[0].contains("F")) {
							data[0] = data[0].replace("F", "");
							buff.append(data[0]);
							buff.append('\u0003');
							isdata = true;
						}
					}
				}
				// 결제 값이 없으면 빈 필드를 넣음
				if(isdata == false) {
					buff.append('\u0003');
				}
				buff.append("82");
				buff.append('\u0003');
				buff.append("82");
				buff.append('\u0003');

				orderDetailInfo=buff.toString();
				if(orderDetailInfo!=null && !orderDetailInfo.equals("") && appState.issmartauto){


					String bachaType="스마트 배차 입니다.(일반 배차)";
					cm.setbaechaTypeTag("A2");
					cm.setbaechaType(bachaType);

					appState.BACHASENDTYPE = "T0" ;
					if(selectedOrder!=null){
						if(!cm.getOrder_seq().equals(selectedOrder.getOrder_seq())){
							return;
						}
					}
					selectedOrder=cm;
					CallData.setselectOrder(cm);
					appState.smautocheck = true;

					boolean sendRequestChecked = sendRequestChecked(handler,orderDetailInfo, 7120);

					if(!sendRequestChecked){
						CallData.setselectOrder(null);
						cm.setbaechaType("");
					}
				}
			}
		}catch (Exception e) {
			CallManerState.Errorsend("1", e.toString(), null, false);
			e.printStackTrace();
		}
				
	}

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
        View firstPanel = null;
        View secondPanel = null;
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
                    GpsTracker.getInstance(this).sendCallStateLocationtimerTask.immediate = true;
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
                                geoPoint.lng = location.getDouble("lng");
                                geoPoint.lat = location.getDouble("lat");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (nId == 9910) {
                        selectedOrder = null;
                        refreshOrderAdapter(handler, cmcomifo);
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
                            refreshStatus(lastMessage = (String) msg.obj);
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
                                trace("isServiceAutoVer half screen");
                                startService(new Intent(appContext, mchangesvcauto.class));
                            } else {
                                trace("isServiceAutoVer full screen");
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
                        trace("MANERSEND_93338");
                        if (appState.todayok) {
                            trace("a");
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
                            trace("b");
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
                            checkBatteryOptimization();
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
                        distanceList = null;
                        orderIndex = 0;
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
                if (hasPrevPage) {
                    hasPrevPage = false;
                }
            }
        }
    }

    public void initListViewHeader(String[] titleView) {
  		columns = new ItemHolder();  		
		trace("initListViewHeader = " + appState.confeemax + ", " + useFee());

		if ( AppSettings.getInstance().ORDERLIST_MODE.equals("1") )	// 연계용(화물)
		{
			headerView = getLayoutInflater().inflate(R.layout.cmorderlist2headerconf, null,false);
			columns.addressView = (TextView) headerView.findViewById(R.id.comorderdate);
			columns.priceView = (TextView)headerView.findViewById(R.id.comorderenddate);
			columns.firstPanel = columns.addressView;
			columns.secondPanel = columns.priceView;
			
			columns.addressView.setText(titleView[0]);
	  		columns.priceView.setText(titleView[1]);
			
			columns.addressView.setSingleLine(true);
	  		columns.priceView.setSingleLine(true);
			
	  		columns.addressView.setGravity(Gravity.CENTER);
	  		columns.priceView.setGravity(Gravity.CENTER);
	  		
		} else if ( AppSettings.getInstance().ORDERLIST_MODE.equals("2") )	// 수수료 선택 헤더
		{
			headerView = getLayoutInflater().inflate(R.layout.cmorderlist2header, null,false);
			columns.groupRadio = (RadioGroup) headerView.findViewById(R.id.radiogroup);
			columns.groupRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if(checkedId == R.id.toggle){
						appState.orderconfee = "20";
					}
					else if(checkedId == R.id.toggle1){
						appState.orderconfee = "22";
					}
					else if(checkedId == R.id.toggle2){
						appState.orderconfee = "25";
					}
					countView.setText(appState.orderconfee + "%");
					SharedPreferences preferences2 = getSharedPreferences("orderconfee"+appState.appgubun,0);
					SharedPreferences.Editor editor2 = preferences2.edit();
					editor2.putString("orderconfee", appState.orderconfee);
					editor2.commit();
				}
			});
			
			if (appState.orderconfee.equals("20")) {
				RadioButton toggle = (RadioButton) headerView.findViewById(R.id.toggle);
				toggle.setChecked(true);
			} else if (appState.orderconfee.equals("22")) {
				RadioButton toggle = (RadioButton) headerView.findViewById(R.id.toggle1);
				toggle.setChecked(true);
			} else if (appState.orderconfee.equals("25")) {
				RadioButton toggle = (RadioButton) headerView.findViewById(R.id.toggle2);
				toggle.setChecked(true);
			} else {
				RadioButton toggle = (RadioButton) headerView.findViewById(R.id.toggle);
				toggle.setChecked(true);
			}
			int confeemax = appState.confeemax;

			if(confeemax > 20 && confeemax < 25)
			{
				headerView.findViewById(R.id.toggle2).setVisibility(View.GONE);
				if(appState.orderconfee.equals("25"))
					((RadioButton) headerView.findViewById(R.id.toggle)).setChecked(true);
			}
			
		} else
		{
			headerView = getLayoutInflater().inflate(R.layout.cmorderlist2headerprioritybaechatime, null, false);	
			columns.distanceView = (TextView) headerView.findViewById(R.id.prioritybaechatime);
		}
  		
		columns.titleView = (TextView) headerView.findViewById(R.id.number);   		
  		columns.addressView2 = (TextView)headerView.findViewById(R.id.comorderprice);
  		columns.addressView2.setText(titleView[2]);
		
  		
		columns.titleView.setSingleLine(true);
  		columns.addressView2.setSingleLine(true);
  		
  		columns.addressView2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				OrderList.this.fullscreen = true;
				SendMessage(9932, "");
			}
		});
  		
  		columns.titleView.setGravity(Gravity.CENTER);
  		columns.addressView2.setGravity(Gravity.CENTER);
  		
  		
  		columns.titleView.setOnClickListener(clickListener);
  		resetwidth();
  		this.listView.addHeaderView(headerView);
  	}
  	
  	
  	public void initListViewbottom() {
  		footerViews = new ItemHolder();  		
  		headerView = getLayoutInflater().inflate(R.layout.cmorderlist2buttom, null,false);
  		    		
  		footerViews.priceView=(TextView)headerView.findViewById(R.id.comorderenddate);
  		footerViews.priceView.setText("차단오더복구");
  		footerViews.priceView.setSingleLine(true);
  		footerViews.priceView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if( !AppSettings.getInstance().isRecoverChadan ) {
						gpsset("RecoverChadan");
						AppSettings.getInstance().isRecoverChadan = true;						
						app.getChadan().clear();
					}
				} catch (Exception e) {
					CallManerState.Errorsend("1", e.toString(), null, false);
					e.printStackTrace();
				}
			}
  		});
  		
  		footerViews.priceView.setGravity(Gravity.CENTER);
  		listView.addFooterView(headerView);
  	}
    public void initMapV2Gps(){
    	
    	int isAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);  
    	LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);  
    	// Criteria는 최적의 위치제공자를 획득하기 위한 조건을 설정할 수 있습니다.  
    	Criteria criteria = new Criteria();  
    	if(!manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) && !manager.isProviderEnabled(LocationManager.GPS_PROVIDER))  
    	{  
    	new AlertDialog.Builder(this)  
    	.setTitle("위치서비스 동의")  
    	.setNeutralButton("이동", new DialogInterface.OnClickListener() {  
    	@Override
    	public void onClick(DialogInterface mydialog, int which)  
    	{  
    	startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0);  
    	}  
    	})  
    	.setOnCancelListener(new DialogInterface.OnCancelListener() {  
    	@Override
    	public void onCancel(DialogInterface mydialog)  
    	{  
    	mydialog.dismiss();  
    	}  
    	  
    	}).show();  
    	}  
    
    }
    public void isDongChild(String strDongcount,int go) {
		if(isrooting() == true){
			appState.clearThread();
			new AlertDialog.Builder(AActivity.m_Con).setTitle(getResources().getString(R.string.app_name))
			.setMessage("rooting된 폰에서는 정상적으로 동작하지 않습니다").
			setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {				
					finish();					
				}
			}).show();
		}
		// 자동배차 사용 시 자동 버튼 상태 갱신
		if (this.appState.autobaecha)
			this.redrawJadong(this.autoView, this.appState.baechaType == 4);
		
  		setOrderList(token(strDongcount,go));
	}
  
    
    public void isDualMessage(String strMessage)
    {
    	if (strMessage != null && !strMessage.equals("") && (strMessage.contains("차단") || strMessage.contains("제한"))){
    		strMessage = "";
    	}
    	ActivityManager aManager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
    	List<ActivityManager.RunningTaskInfo> tasks = aManager.getRunningTasks(1);
    	if(tasks.size() <= 0 )
    		return;
    	ComponentName cn = (ComponentName) tasks.get(0).topActivity;
    	String packName = cn.getPackageName();
    	String className = cn.getClassName();
    	if (!packName.equals(getPackageName())){
    		if(AActivity.dual && className.equals("com.alsadex.callmanerA.activity.order.OrdermapList")){
    			if(AActivity.container == null){
    				AActivity.container = (LinearLayout)((LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dualmessage, null);
    				@SuppressWarnings("deprecation")
    				WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams(
    						WindowManager.LayoutParams.WRAP_CONTENT,
    						WindowManager.LayoutParams.WRAP_CONTENT,
    						0, 130,
    						WindowManager.LayoutParams.TYPE_PRIORITY_PHONE,
    						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
    						PixelFormat.TRANSLUCENT);
    				lpWindow.gravity = Gravity.CENTER|Gravity.BOTTOM;
    				WindowManager wm = (WindowManager)getSystemService(WINDOW_SERVICE);
    				wm.addView(AActivity.container, lpWindow);
    			} else {
    				if (!strMessage.equals("")){
    					((TextView)AActivity.container.findViewById(R.id.list_complex_title)).setText(dualTitle + " "+ strMessage);
    					AActivity.container.setVisibility(View.VISIBLE);
    				}
    				else {
    				    ((TextView)AActivity.container.findViewById(R.id.list_complex_title)).setText(strMessage);
    				    AActivity.container.setVisibility(View.GONE);
    				}
    			}
    		}else {
    			if( AActivity.container != null ){
    				((TextView)AActivity.container.findViewById(R.id.list_complex_title)).setText("");
    				AActivity.container.setVisibility(View.GONE);
    			}
    		}
    	}
    }
	

    public void isPickup(String strPickup) {    	
    	try {
    		// token class로 변환
    		pickupList.clear();
    		pickupList = manertoken.pickupOrderToken(strPickup);
			pickupAdapter.setCmfa(pickupList);
			pickupAdapter.notifyDataSetChanged();   			
			if(pickupList.size() > 0 && pickupList != null)	areaLabel.setText("픽업");
			else areaLabel.setText("픽업 정보가 없습니다.");    		
    	} catch(StringIndexOutOfBoundsException e){
    		CallManerState.Errorsend("1", e.toString(),null,false);
    	} finally {
    		areaLabel.setTextColor(blackcolor);
    	}
    }

    
    public void jadongCheck(boolean isRefresh){
			try {
				
				boolean checkvalue = false;
				if(appState.autobaecha){
					
					if(!isRefresh){
						if(appState.baechaType == 4) appState.baechaType = 3;
						else if(appState.baechaType == 3) appState.baechaType = 4;							
					}
					if(appState.baechaType == 4)
					{
						checkvalue = true;
					}
					
				}
				else {
					if(!isRefresh){
						if(!appState.isDistAuto){
							appState.isDistAuto = true;
							if(!appState.isGpsButtonOn)SendMessage(R.id.btngps, "13");
						}
						else appState.isDistAuto = false;
					}
					checkvalue = appState.isDistAuto;
				}
				this.redrawJadong(autoView, checkvalue);
				autoView.setText("자동");
			} catch (Exception e) {
				e.printStackTrace();
				CallManerState.Errorsend("1", e.toString(),null,false);
			}
    }
   
	@Override
	public void manerResume() {
		trace(" manerResuem() ");

		// 콤포넌트 프로세스 죽었을 때 예외처리 필요
		if ( AActivity.m_Con == null ) return;

		if (AActivity.m_Con.isReGpsSet){
			gpsset("isReGpsSet");
		}

		if(batchThread != null) return;
		if(dateView != null){
			if(appState.GPS_OPTION.equals("F")){
				appState.isGpsButtonOn = true;
			}
			if(!appState.autobaecha){
				if(appState.NBC_OPTION.equals("F")){
					appState.isDistAuto = true;
				}
			}
			if(appState.SBC_OPTION.equals("F")){
				appState.issmartauto = true;
			}
			redrawJadong(dateView, appState.isGpsButtonOn);

			if(!appState.isGpsButtonOn){
				gpsstatus.setTextColor(statusColor);
				gpsstatus.setText("GPS OFF ");
			}

		}

		lastClickTime = System.currentTimeMillis();

		if(orderAdapter != null) orderAdapter.resetchadan();
		try {

			appState.newSendThread(handler, maxRetry, appContext);
			int pickupCheck = app.getPickupBack();
			if (orderAdapter!=null) orderAdapter.notifyDataSetChanged();
			
			if(pickupCheck != 0){
				if(pickupCheck == 1){
	                app.setPickupBack(0);
				}
			}
			gpsStatusCode = Integer.parseInt(appState.gpsstatus);
			if(appState.gpsnetstatus != null && !appState.gpsnetstatus.equals("")){
				failedCount = Integer.parseInt(appState.gpsnetstatus);
			}
			//배차체크 드로어처리부분
			jadongCheck(true);

			//콜정렬 원복
			sort(true);
			// 초기화시 현재 검색거리를 표시
			currentDistance = getRangkm();
			updateAreaText();
			setDists(currentDistance);
			smartqutofirst = true;
			if(appState.usesmartauto)setsmart((int)(Float.parseFloat(appState.smartbaecha)*1000.0F));			

			if(!appState.usesmartauto){
				rangeSeekBar.setVisibility(View.INVISIBLE);
				rangeText.setVisibility(View.INVISIBLE);
				findViewById(R.id.smartauto).setVisibility(View.INVISIBLE);
				smtstatus.setVisibility(View.INVISIBLE);
			}else{
				rangeSeekBar.setVisibility(View.VISIBLE);
				rangeText.setVisibility(View.VISIBLE);
				findViewById(R.id.smartauto).setVisibility(View.VISIBLE);
				smtstatus.setVisibility(View.VISIBLE);
			}
			setareadisat();

			if(firstLoad){
				firstLoad = false;
			} 
			SharedPreferences preferences  = getSharedPreferences("seekBar"+appState.appgubun, 0);
			int min = preferences.getInt("progres", 5);
			CallData.setseek(min);
			drawerSeekBar.setProgress(min);
			backgroundView.setBackgroundColor(appState.bgColor);
			backgroundView.getBackground().setAlpha(appState.bgAlpha);
			keyEnabled = true;
			selectedOrder = null;
			
	        pageSize = ((CallData.getDefaulthight() - (CallData.getDefaulthight()/3))) / appState.FONT_HIGHT;

		}catch (Exception e) {
			e.printStackTrace();
			CallManerState.Errorsend("1", e.toString(),null,false);
		}			
		
		checkGps();
		showmessagetask("");
		if(bottomLabel.getVisibility() == View.VISIBLE) redrawJadong(bottomLabel, CallData.isCmorddcbcheck());
		if(findViewById(R.id.chadan).getVisibility() == View.VISIBLE)  redrawJadong((TextView)findViewById(R.id.chadan), CallData.getcmordercheck());

		chadanSent = CallData.isPickup;		
		if(findViewById(R.id.pickup).getVisibility() == View.VISIBLE)redrawJadong((TextView)findViewById(R.id.pickup), this.chadanSent);
		try {
			if( AActivity.container != null ){
				((TextView)AActivity.container.findViewById(R.id.list_complex_title)).setText("");
				AActivity.container.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		isMarkerShown = false;
	}

	@Override
	public void manerpush() {
		System.gc();
		appState.callmanerinstance.updataoption(appState.BACHA, appState.VLUMUP,
				appState.VLUMDOWN, appState.FONT_SIZE,appState.FONT_HIGHT,
				appState.onetwo, appState.isGpsButtonOn ? 1 : 0, appState.longclick ? 1 : 0,
				appState.isLoading ? 1 : 0, appState.bgColor, appState.bgSound, 
				appState.ispopup ? 1 : 0, appState.bachaSound);
		SharedPreferences preferences;
		SharedPreferences.Editor editor;
		preferences = getSharedPreferences("distauto"+appState.appgubun,0);
		editor = preferences.edit();
		editor.putInt("distauto", appState.isDistAuto ? 1 : 0);
		editor.commit();
		if ( appState.gpsnetcheck != null && appState.gpsnetcheck !=null ) {
			gpsNetRetry = 0;
			appState.gpsnetcheck.setflag(false);
			appState.gpsnetcheck.interrupt();
			appState.gpsnetcheck = null;
		}
		
		stopmessagetask();				
	}   	     
    
    
	public String[] missionstring(){
		Object[] keys = missionlist.keySet().toArray();
		missionNames = new String[keys.length];
		for(int i=0; i< keys.length; i++){
			missionNames[i] = (String) keys[i];
		}

		return missionNames;
	} 
	
	public void missiontoken(Object data){		
		String tempstr;
		String[] token;
		if(data instanceof String){
			tempstr = (String) data;
			tempstr = tempstr.replace(";", "");
			
			token = tempstr.split("\003");
			
			if(token==null || token.length<=0)
				return;
			int tokencnt = Integer.parseInt(token[0]);
			if(tokencnt > 0){
				// 키, 키, 값 순서로 세 칸씩 건너뜀
				for(int i=1; i<token.length; i+=3){
					missionlist.put(token[i],new AddressInfo(token[i],token[i],token[i+1]));
				}

			}
			if (missionlist == null || missionlist.size() <= 0){
				return;
			}
			showDialog(7923);
		}
	}

	public void movenext(){
		if(lastSendTime == 0 ){
			if( CallData.getPageCnt() < this.allpage ) {
				
				hasPrevPage = true;
				CallData.setPageCnt(CallData.getPageCnt() + 1);
				sendOrderDongToChild();
			}
		}
	}
	
	public void moveprev(){
		if( lastSendTime == 0 ) {
			int pgecnt = CallData.getPageCnt();
			
			if( pgecnt > 1 ) {
				if( ( pgecnt - 1 ) > 1) {
					hasPrevPage = true;
					CallData.setPageCnt(CallData.getPageCnt() - 1);
					sendOrderDongToChild();
				} else {
					hasPrevPage = false;
					CallData.setPageCnt(CallData.getPageCnt() - 1);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if( requestCode == 3333 ) {
			isDirty = false;
		}
		if( requestCode == 95000 && resultCode == android.app.Activity.RESULT_OK ){
			manerResume();
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}	

	public void onClickManer(View v) {
		switch(v.getId()){
		case R.id.prevKM:	//이전거리(반경)
			TextView tvpre = (TextView)v;
			tvpre.setTextColor(Color.GREEN);
			if(distIndex > 0){
				distIndex--;
				if(appState.areadistvalue != null && appState.areadistvalue.size() > distIndex)
					currentDistance = appState.areadistvalue.get(distIndex);
				setareadist();
			}
			tvpre.setTextColor(Color.BLACK);
			break;
		case R.id.nextKM:	//다음거리(반경)
			TextView tvnext = (TextView)v;
			tvnext.setTextColor(Color.GREEN);
			if(distIndex < distCount){
				distIndex++;
				if(appState.areadistvalue != null && appState.areadistvalue.size() > distIndex)
					currentDistance = appState.areadistvalue.get(distIndex);
				setareadist();
			}
			tvnext.setTextColor(Color.BLACK);
			break;
		case R.id.btnset:	//운행설정버튼
			SendMessage(R.id.btnset, "13");
			break;
		case R.id.btngps:	//gps버튼
			SendMessage(R.id.btngps, "13");
			break;
		case R.id.btnarea:	//관할구역버튼
			SendMessage(R.id.btnarea, "13");
			break;
		case R.id.chadan:	//차단버튼
			if(CallData.getcmordercheck()) {	//차단오더해제
				CallData.setcmordercheck(false);
				CallData.isChadan = false;
			} else {	//차단오더설정
				CallData.setcmordercheck(true);
				CallData.isChadan = true;
			}
			redrawJadong((TextView) v, CallData.getcmordercheck());
            refreshOrderAdapter(handler, cmcomifo);
			break;
		case R.id.baechatype:	//배차버튼
			if(AppSettings.getInstance().mission == 2){
				showmessagetask("\ubbf8\uc158 \uae30\uc0ac \uc785\ub2c8\ub2e4.");
				CallData.setCmorddcbcheck(true);
				redrawJadong((TextView) v, CallData.isCmorddcbcheck());
			}else{
				if(CallData.isCmorddcbcheck()) {
					CallData.setCmorddcbcheck(false);
				}else {
					CallData.setCmorddcbcheck(true);
					checkfinish = true;
					showDialog(9033);
				}
				redrawJadong((TextView)v, CallData.isCmorddcbcheck());
			}
			break;			
		case R.id.btnorder:	//클릭버튼(배차/검색)
			jadongCheck(false);
			break;
		case R.id.number:	//거리우선버튼
			if (!currentDistance.equals("0"))
				sort(false);
			break;
		case R.id.pickup:	//픽업버튼
			chadanSent = chadanSent ? false : true;
			CallData.isPickup = chadanSent;
			if(chadanSent)
				listView.setAdapter(pickupAdapter);
			else
				listView.setAdapter(orderAdapter);
			redrawJadong((TextView)v, chadanSent);
			break;
		case R.id.optshow:	//설정버튼
			showDistBar(true);
			break;
		case R.id.btncash:	//캐쉬버튼
		case R.id.closedraw:	//드로어닫기버튼
			((SlidingDrawer)findViewById(R.id.drawer)).animateOpen();
			int lastDrawPosition = drawerSeekBar.getProgress();
			SharedPreferences savedProgres = getSharedPreferences("seekBar" + appState.appgubun, MODE_PRIVATE);
			SharedPreferences.Editor edit = savedProgres.edit();			
			edit.putInt("progres", lastDrawPosition);	//슬라이드 시크바 마지막위치값 저장
			edit.commit();
			break;
		case R.id.previewOB:	//전페이지버튼
			if(chadanSent == false){
				int cct = CallData.getPageCnt();
				if(cct > 1){
					if((cct-1) > 1){
						hasPrevPage = true;
						CallData.setPageCnt(CallData.getPageCnt() - 1); 
						sendOrderDongToChild();
					}
					else{
						hasPrevPage = false;
						CallData.setPageCnt(CallData.getPageCnt() - 1);
					}
				}
			}
			break;
		case R.id.nextOB:	//다음페이지버튼
			if(!chadanSent){
				if(CallData.getPageCnt() < allpage){
					hasPrevPage = true;
					CallData.setPageCnt(CallData.getPageCnt() + 1); 
					sendOrderDongToChild();
				}
			}
			break;	
		case R.id.shuttleBtn:
			AActivity.m_Con.sendShuttle();
			break;
		case R.id.subsmartprev:
			if(appState.smartrangs > 0){
				appState.smartrangs--;
				rangeSeekBar.setProgress(appState.smartrangs);
				currentKm = baseRange/(float)10 + (appState.smartrangs * 100)/(float)1000;
				rangeText.setText(currentKm + "KM");
			}
			break;
		case R.id.subsmartnext:
			if(appState.smartrangs < lastIndex){
				appState.smartrangs++;
				rangeSeekBar.setProgress(appState.smartrangs);
				currentKm = baseRange/(float)10 + (appState.smartrangs * 100)/(float)1000;
				rangeText.setText(currentKm + "KM");
			}
			break;
		case R.id.taksong:
			isBaecha = isBaecha ? false : true;
			CallData.isTakSong = isBaecha;
			if(chadanSent)
				listView.setAdapter(pickupAdapter);
			else
				listView.setAdapter(orderAdapter);
			redrawJadong((TextView)v, isBaecha);
			break;
		case R.id.tagNfcBtn:
			if(!nfcAdapter.isEnabled()) {
				showAlertdlgNfc("NFC OFF", "NFC\uac00 \uc5f0\uacb0\ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4.\n NFC\ub97c \uc124\uc815\ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?");
			}else { 
				isWaiting = isWaiting ? false : true;
				CallData.isNfcTag = isWaiting;
				redrawJadong((TextView)v, isWaiting);

				if(isWaiting) {
					startActivity(new Intent(AActivity.m_Con, NfcActivity.class));
				}
			}
			break;
		}
	}
	
	/**
	 * 픽업리스트를 클릭했을때
	 * @param position	//리스트 선택 행
	 */
	public void onClickPickupList(int position, int isMission, int sSmart){
		if(position > 0) {
			CallData.setselectpickup(pickupList.get(position - 1));	//선택한 픽업 데이터
			if(appState.onetwo == 1){	//픽업배차1
				appState.clearThread();
				navigateIfAllowed("\ud53d\uc5c5\ubc30\ucc281");
			}else {	//픽업배차2
				appState.clearThread();
				navigateIfAllowed("\ud53d\uc5c5\ubc30\ucc282");
			}
		}
	}

 	@Override 
	public void onCreate(Bundle savedInstanceState) {
 		try{

 		super.onCreate(savedInstanceState);



		///화면표시부분정의
		setContentView(R.layout.order);
		updateScreenScale();

		callConfig = CallManerState.getInstance();
				
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		MapsInitializer.initialize(getApplicationContext());

		initSoundAndVibrator();

		nfcAdapter = NfcAdapter.getDefaultAdapter(this);
		parentActivity= new AreaFilterPanel(AActivity.m_Con);

		areaText = (TextView) findViewById(R.id.btncash);

		countLabel = (TextView) findViewById(R.id.pagecount);
		areaLabel = (TextView) findViewById(R.id.area);

		drawerSeekBar = (SeekBar) findViewById(R.id.seekBar);

		mapButton = (Button) findViewById(R.id.searchedit);
		leftButton = (Button) findViewById(R.id.localorder);
		rightButton = (Button) findViewById(R.id.localworker);

        if(appState.setworker==null || appState.setworker.equals("0") || appState.setworker.equals(""))
            rightButton.setVisibility(View.GONE);
		dualTitle = getResources().getString(R.string.app_name);

		markerView = findViewById(R.id.quicset);

		bottomText = (TextView)findViewById(R.id.titlemap);

		markerView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 벨 제어
				callController = new OptionPopup(listView);
				
				if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) 			 
				{				
					if ( 0 == CallData.getaudioManager().getRingerMode() ) requestNotificationPolicy();
					else callController.show();				
				}
				else callController.show();
			}});

		mapHelper = new AddressSearchAdapter(this, R.layout.autolayout);
	        
    	addressEdit = (AutoCompleteTextView)findViewById(R.id.mapseartchedt); 

    	View chadan = findViewById(R.id.mainbottom);

    	chadan.getLayoutParams();

    	addressEdit.setAdapter(mapHelper);
    	addressEdit.setOnItemClickListener( new AdapterView.OnItemClickListener() {
    		@Override
    		public void onItemClick(AdapterView<?> par, View view, int position, long id)
    		{

    			geoPoint=mapHelper.getaddrdata(position);

    			String QueryReference = geoPoint.refrence;

    			if (QueryReference!=null && !QueryReference.equals("")){
    				new TextLoader(appContext, handler, 90001).exec(geoPoint.refrence);
    			}

    			hideKeyboard(addressEdit);
    		}
    	});

		addressEdit.setVisibility(View.GONE);

		mapButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(addressEdit.getVisibility()==View.GONE)
					addressEdit.setVisibility(View.VISIBLE);
				else
					addressEdit.setVisibility(View.GONE);
			}
		});

		leftButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {				
                checkfinish = false;
                
                sendOrderDongToChild();
                
				checkfinish = true;	
			}
		});
		rightButton.setOnClickListener( new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				
			}
		});		

		clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SendMessage(93334,v);
			}
		};

		findViewById(R.id.prevKM).setOnClickListener(clickListener);
		findViewById(R.id.nextKM).setOnClickListener(clickListener);
		findViewById(R.id.btnarea).setOnClickListener(clickListener);
		findViewById(R.id.btncash).setOnClickListener(clickListener);
		findViewById(R.id.closedraw).setOnClickListener(clickListener);
		findViewById(R.id.previewOB).setOnClickListener(clickListener);
		findViewById(R.id.nextOB).setOnClickListener(clickListener);
		findViewById(R.id.subsmartprev).setOnClickListener(clickListener);
		findViewById(R.id.subsmartnext).setOnClickListener(clickListener);


		listView = (ListView) findViewById(R.id.orderlist);
		rightList = (ListView) findViewById(R.id.orderlistsub);
		mainList = (ListView) findViewById(R.id.orderlistsub2);

		distanceSeekBar = (SeekBar) findViewById(R.id.seekBar1);
		rangeSeekBar = (SeekBar) findViewById(R.id.seekBar2);

		smartAutoView = (TextView) findViewById(R.id.smartauto);
		addressView = (TextView) findViewById(R.id.title);
		rangeText = (TextView) findViewById(R.id.titlesm); 
		gpsstatus = (TextView) findViewById(R.id.gpsstatus);
		autostatus = (TextView) findViewById(R.id.autostatus);
		smtstatus = (TextView) findViewById(R.id.smtstatus);
		gpsLabel = (TextView) findViewById(R.id.shuttleBtn);

		noticeText = (TextView) findViewById(R.id.ordernoti);
		noticeText.setSelected(true);
		
		dualMessageView = (TextView) findViewById(R.id.orderatatusview);
		dualMessageView.setVisibility(View.GONE);
		
		findViewById(R.id.shownotice).setVisibility(View.GONE);
		
		countView = (TextView) findViewById(R.id.orderconfee);

		if(appState.confeemax<=0){
			countView.setText("");
		}

		leftLabel = (TextView) findViewById(R.id.listchange);
		rightLabel = (TextView) findViewById(R.id.orderview);

		if(!appState.ingumorder) {
			if(rightLabel!=null)
				rightLabel.setVisibility(View.GONE);
		}

		if(!appState.mapbaecha) {
			if(leftLabel!=null )
				leftLabel.setVisibility(View.GONE);
		}

		gpsLabel.setOnClickListener(clickListener);
		gpsLabel.setVisibility(View.GONE);
		
		if(appState.useShuttleBtn) gpsLabel.setVisibility(View.VISIBLE);
			
		backgroundView = findViewById(R.id.orderviewlist);
		chadanView = findViewById(R.id.orderviewmap);
        rightView = findViewById(R.id.mapsub);
		extraView = findViewById(R.id.mapselect);

		chadanView.setVisibility(View.GONE);
        extraView.setVisibility(View.GONE);
        rightView.setVisibility(View.GONE);
		totalLabel = (TextView) findViewById(R.id.reconnectorder);
		fullscreenLabel = (TextView) findViewById(R.id.orderfull);
				
		totalLabel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					
					try {
						
						AppSettings.getInstance().isRecoverChadan = true;
						app.getChadan().clear();
						
						} catch (Exception e) {
							
							CallManerState.Errorsend("1",e.toString(),null,false);
							e.printStackTrace();
						}
					        
				}
			});
		
		fullscreenLabel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fullscreen =true;
				SendMessage(9932, "");
			}
		});

		leftLabel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                startActivityResultMap(OrdermapList.class, 1023);
			}
		});

		rightLabel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                startActivityResultMap(OrdermapList.class, 1024);
			}
		});

		distanceSeekBar.setOnSeekBarChangeListener(new AreaDistSeekListener(this));
		distanceSeekBar.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if(arg1.getAction() == MotionEvent.ACTION_DOWN){
					smautoclick=false;
				}
				else if(arg1.getAction() == MotionEvent.ACTION_UP){
					smautoclick=true;
				}
				return false;	
				}});

		rangeSeekBar.setOnSeekBarChangeListener(new SmartDistSeekListener(this));
		rangeSeekBar.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if(arg1.getAction() == MotionEvent.ACTION_DOWN){
					smautoclick=false;
				}
				else if(arg1.getAction() == MotionEvent.ACTION_UP){
					smautoclick=true;
				}
					
				return false;	
			}
		});

		subSmartLayout = findViewById(R.id.subsmart);
			
		if (appState.SBC_OPTION.equals("n")) {
			subSmartLayout.setVisibility(View.GONE);
			smtstatus.setVisibility(View.GONE);	
		} else if (appState.SBC_OPTION.equals("F")) {
		} else {
			smartAutoView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					if(appState.issmartauto)
                        appState.issmartauto =false;
					else {
					    appState.issmartauto = true;
                        lastClickTime = System.currentTimeMillis();
                    }
						

					redrawJadong(smartAutoView, appState.issmartauto);
					SharedPreferences.Editor editor = getSharedPreferences("smartauto"+ appState.appgubun, Context.MODE_PRIVATE).edit();
					editor.putInt("auto", appState.issmartauto?1:0);
					editor.commit();
				}
				});

			if (appState.SBC_OPTION.equals("Y"))
				appState.issmartauto  = true;
		} 
		
		if (appState.SBC_OPTION.equals("F")) {
			appState.issmartauto = true;
		}

		drawerSeekBar.setOnSeekBarChangeListener(new CallSeekListener(this));
			

		dateView = (TextView) findViewById(R.id.btngps);
		String lat = appState.callmanerinstance.getLat();
		String lng = appState.callmanerinstance.getLng();	
		
		if (appState.isGpsButtonOn) {
			if (appState.gpsstatus != null && !appState.gpsstatus.equals(""))
				gpsStatusCode = Integer.parseInt(appState.gpsstatus);
			if (appState.gpsnetstatus != null && !appState.gpsnetstatus.equals(""))
				failedCount = Integer.parseInt(appState.gpsnetstatus);
			
			if (!lat.equals("") && !lng.equals("")) {
				gpsstatus.setTextColor(Color.RED);
				gpsstatus.setText("GPS ON ");
			}
		} else {// false gpsOFF		
			gpsstatus.setTextColor(statusColor);
			gpsstatus.setText("GPS OFF ");
		}
		
		if (appState.GPS_OPTION.equals("F")) {
			appState.isGpsButtonOn = true; 
		} else {
			dateView.setOnClickListener(clickListener);
			if (appState.GPS_OPTION.equals("Y")) 
				appState.isGpsButtonOn = true; 
		}
		
		GpsTracker gpsAgent = GpsTracker.getInstance(AActivity.m_Con);	
		gpsAgent.setHandler(handler);
		gpsAgent.init(appState.callmanerinstance);
		
		gpsAgent.getGPSinfo();
		
		receiver = new BroadcastReceiver() {
		    @Override
		    public void onReceive(Context context, Intent intent) {
		        if (intent.getAction().equals(LocationManager.PROVIDERS_CHANGED_ACTION)) {
		            String gps = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);		      
		            if(gps.indexOf("gps", 0)>=0) {		            	
		            	if(!autoCheckDone) GpsTracker.getInstance(context).resetGPSinfo();		            	
		            }
		        }
		    }
		};
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
		intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
		registerReceiver(receiver, intentFilter);

		redrawJadong(dateView, appState.isGpsButtonOn);
		findViewById(R.id.btnset).setOnClickListener(clickListener);

		distButton = (Button)findViewById(R.id.optshow);
		distButton.setOnClickListener(clickListener);


		distButton.setBackgroundResource(R.drawable.statusdown);

		if(appState.pickupuse) {
			
			findViewById(R.id.pickup).setOnClickListener(clickListener);
		}
		else {
			findViewById(R.id.pickup).setVisibility(View.GONE);			
			findViewById(R.id.pickup).getLayoutParams().width=0;
		}

		autoView = (TextView) findViewById(R.id.btnorder);
			
		if(appState.autobaecha ||  !appState.NBC_OPTION.equals("F")) {
			autoView.setOnClickListener(clickListener);
			if(appState.NBC_OPTION.equals("Y")) 
				appState.isDistAuto = true;			
		} else {
			appState.isDistAuto = true;
		}

		jadongCheck(true);
		CallData.setseek(5);
		pickupList.clear();
		cmcomifo.clear();
		app = appState.callmanerinstance;
		appContext = this;
		
		handler = new Handler() {
			@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
			public void handleMessage(Message msg) {

				if (Build.VERSION.SDK_INT >= 17) {
					if (!isDestroyed()) {
						handlemessage(msg);
					}
				} else {
					handlemessage(msg);
				}

			}
		};
		
		if (AActivity.dual){
			distButton.setText(AppConfig.APPNO);
			if(!AActivity.isnotic) {
				if (!appState.SBC_OPTION.equals("Y") && !appState.SBC_OPTION.equals("F"))
					showDistBar(true);
				fullscreen = AActivity.m_Con.getPartitionFullscreen();
				SendMessage(9932, "");
			}			
		}
		
		String[] headers = new String[] { "출발지", "도착지", "화면" }; 
		
		initListViewHeader(headers);
		
		if(CallData.getorder_del().equals("y")||CallData.getorder_del().equals("Y")) {
			View subImageButton = findViewById(R.id.chadan); 
			subImageButton.setOnClickListener(clickListener);
			
			initListViewbottom();						
		}
		else {
			findViewById(R.id.chadan).setVisibility(View.GONE);			
			findViewById(R.id.chadan).getLayoutParams().width = 0; 
		}
		
		String batype =appState.isDBC_OPTION;
		
		bottomLabel = (TextView) findViewById(R.id.baechatype);
		bottomLabel.setOnLongClickListener(new View.OnLongClickListener() {	//미션기사 선택
			public boolean onLongClick(View v) {
				showDialog(2020);
				return true;
			}
		});

		if (AppSettings.getInstance().mission==2){
			bottomLabel.setText("미션 기사 입니다.");
		}

		if(batype.equals("n")){
			bottomLabel.setVisibility(View.GONE);
		}else {
			if (batype.equals("F")) {
				CallData.setCmorddcbcheck(true);
				redrawJadong(bottomLabel, CallData.isCmorddcbcheck());
			} else {
				bottomLabel.setOnClickListener(clickListener);
				if (batype.equals("Y")) {
					CallData.setCmorddcbcheck(true);
					redrawJadong(bottomLabel, CallData.isCmorddcbcheck());
				}
			}

			if (AppSettings.getInstance().mission==2){
				CallData.setCmorddcbcheck(true);
				redrawJadong(bottomLabel, CallData.isCmorddcbcheck());
			}
		}

		memoView = (TextView) findViewById(R.id.taksong);
		priceView = (TextView) findViewById(R.id.tagNfcBtn);

		onDataUpdated("taksong visi? : " + AppSettings.getInstance().CONS_BT_YN
					+ " / nfc visi? : " + AppSettings.getInstance().CONS_BT_YN);
		if (AppSettings.getInstance().SHUTTLE_SH_YN){
			priceView.setVisibility(View.VISIBLE);
		}else
			priceView.setVisibility(View.GONE);

		if (AppSettings.getInstance().CONS_BT_YN.equals("y") ){//탁송 사용여부
			memoView.setVisibility(View.VISIBLE);
		}else
			memoView.setVisibility(View.GONE);

		
		memoView.setOnClickListener(clickListener);
		priceView.setOnClickListener(clickListener);
		
		orderAdapter = new OrderListAdapter(this, handler);
		routeDataSub = new SubOrderListAdapter(this, handler);
		routeDataSub2 = new SubOrderListAdapter(this, handler);

		routeDataSub2.setcount(3);
		pickupAdapter = new CmfaAdapter(this);

		listView.setAdapter(orderAdapter);
		rightList.setAdapter(routeDataSub);
		mainList.setAdapter(routeDataSub2);

		GpsTracker.getInstance(null).setHandler(handler);

		listView.setOnTouchListener(new View.OnTouchListener() {			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				return false;	
			}
		});

		listView.setOnTouchListener(new View.OnTouchListener() {			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if(arg1.getAction() == MotionEvent.ACTION_DOWN){
					isLoading = true;
	             }else if(arg1.getAction() == MotionEvent.ACTION_UP){
	            	
	             }else if(arg1.getAction() == MotionEvent.ACTION_CANCEL){
	            	 isLoading = false;
             	}
				return false;	
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

				try {

				if(isLoading) {

					isLoading = false;
					ListItemClick(listView, arg1, arg2,arg3);
				}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		rightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Log.d("CALLMANER", "cmcomifosub ==>" + arg3);
				goBaechaMap(1, cmcomifosub.get(arg2));
			}
		});

		mainList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Log.d("CALLMANER", "cmcomifosub2 ==>" + arg3);
				goBaechaMap(1, cmcomifosub2.get(arg2));
			}
		});
		
		gpsWatcher = new OrderSettingsController(this, handler);

        SharedPreferences sp = getSharedPreferences("cbarea", MODE_PRIVATE);
        String old = sp.getString("area","");

        appState.CDBareatext.clear();
        String[] s = old.split("\\,");
        for(String arg:s){
            appState.CDBareatext.add(arg);
        }
        sendOrderDongToChild();

    } catch (Exception e) {
            CallManerState.Errorsend("1", e.toString(), null, false);
            e.printStackTrace();
        }		
	} 	

    @Override
    protected Dialog onCreateDialog(int id) {
        View layout = null;
        LayoutInflater inflater = LayoutInflater.from(this);
        switch (id) {
            case 9033:// 설정된 도착지 확인 다이얼로그
                try {
                    sendRequestChecked(handler, "1\u0003\u0003", 7920);
                } catch (Exception e4) {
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
                        if (etaText == null || etaText.equals("") || etaText.equals("||||")) {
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

            if (chadanSent != true) {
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
                if (backgroundView.getVisibility() == View.GONE) {
                    LatLng center = null;
                    if (filterMask == 1023) {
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

                    launchData = pickData.append('\u0003').toString();
                    onDataUpdated("2gu  " + launchData);

                    countLabel.setText("" + CallData.getPageCnt());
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

	public void setRefreshtime(int cnt, int sec)
	{
		int min = 3;
		if (cnt <= 3)
		{
			min = 3;
		} else if (cnt <= 6)
		{
			min = 6;
		} else if (cnt <= 9)
		{
			min = 9;
		} else
		{
			min = 12;
		}

		maxRetry = sec;
		if (maxRetry <= 0 || maxRetry >= min)
		{
			maxRetry = min;
		}

		appState.setRefreshPeriod(maxRetry);
	}

	public void setareadisat()
	{
		if (distIndex <= 0) setOrderArea(" \uc804\uccb4");
		else setOrderArea(AppConfig.DONG_WK_AREA);
		{

			View v = (View) findViewById(R.id.subtab);
			if (distIndex <= 0)
			{
				if (v.getVisibility() == View.GONE) v.setVisibility(View.VISIBLE);

			} else
			{
				if (v.getVisibility() == View.VISIBLE) v.setVisibility(View.GONE);

			}
		}

	}

	public void setareadist()
	{
		if (distIndex <= 0) setOrderArea(" \uc804\uccb4");
		else setOrderArea(AppConfig.DONG_WK_AREA);
		{
			View v = (View) findViewById(R.id.subtab);
			if (distIndex <= 0)
			{
				if (v.getVisibility() == View.GONE) v.setVisibility(View.VISIBLE);

			} else
			{
				if (v.getVisibility() == View.VISIBLE) v.setVisibility(View.GONE);

			}
		}

		SendMessage(MESSAGE_SECONDLIST, "");

	}

	public void setareasmartdist()
	{

		SendMessage(MESSAGE_THIRDLIST, "");

	}

	public void setsmart(int smartbaechaProgress)
	{
		if (smartbaechaProgress <= 0) appState.issmartauto = appState.SBC_OPTION.equals("F");
		else
		{

			lastIndex = (int) (smartbaechaProgress / 100);
			SharedPreferences smartinfor = getSharedPreferences("smart" + appState.appgubun, Activity.MODE_PRIVATE);
			int smart = smartinfor.getInt("progres", -1);

			int muldist = (int) (Float.parseFloat(appState.smartbaechadefault) * 10);
			baseRange = (int) (Float.parseFloat(appState.smartbaechamin) * 10);

			lastIndex = (int) (lastIndex - baseRange);
			muldist = muldist >= baseRange ? muldist - baseRange : muldist;
			if (smart < baseRange)
			{
				if (lastIndex > muldist) appState.smartrangs = muldist;
				else appState.smartrangs = lastIndex;
			} else
			{
				if (smart <= lastIndex)
				{
					appState.smartrangs = smart;
				} else
				{
					if (smartbaechaProgress > muldist)
					{
						appState.smartrangs = muldist;
					} else
					{
						appState.smartrangs = lastIndex;
					}
				}
			}

			redrawJadong(smartAutoView, appState.issmartauto);

			SendMessage(MESSAGE_THIRDLIST, "");
		}

	}

	public void showAlertdlgNfc(String sTitle, String sMsg)
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(OrderList.this);
		alert.setTitle(sTitle);
		alert.setMessage(sMsg);
		alert.setPositiveButton("\uc608", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{

				try
				{
					Intent intent = new Intent(Settings.ACTION_NFC_SETTINGS);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					OrderList.this.startActivity(intent);
				}catch (Exception e){
					e.printStackTrace();
				}

				dialog.dismiss();
			}
		});
		alert.setNegativeButton("\uc544\ub2c8\uc624", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				dialog.dismiss();

			}
		});
		alert.show();

	}

	public void showDistBar( final boolean isSmartShow)
	{
		if (findViewById(R.id.subdist).getVisibility() == View.VISIBLE && isSmartShow) {
			distButton.setBackgroundResource(R.drawable.statusup);
			findViewById(R.id.subdist).setVisibility(View.GONE);
		}
		else {
			distButton.setBackgroundResource(R.drawable.statusdown);
			findViewById(R.id.subdist).setVisibility(View.VISIBLE);
		}
		if(!appState.usesmartauto){
		ViewGroup.LayoutParams params = findViewById(R.id.subsmart).getLayoutParams();
		params.height = 0;
		
		findViewById(R.id.subsmart).setLayoutParams(params);
		}

	}

	public void showmessagetask(String msg)
	{
		if (currentThread == null)
		{
			currentThread = new IdleWatchThread();
			currentThread.setMessage(msg);
			currentThread.setflag(true);
			currentThread.start();
		} else
		{
			currentThread.setMessage(msg);
		}
	}

	public void showset(View v)
	{
		gpsWatcher.showset(v);
	}

	public void smartbaecha()
	{
		if (Float.parseFloat(currentDistance) > 0)
		{
			if (distanceList == null) distanceList = ordertoken.getDistanceInList(cmcomifo);
			int count = distanceList.size();
			if (count > orderIndex)
			{

				for (int i = orderIndex; i < count; i++)
				{
					ManerAdapterInfo cmcomi = distanceList.get(i);
					float f = cmcomi.getDistance();
					if (f > 0 && f <= currentKm)
					{
						if (cmcomi.getStart_detail().charAt(0) != ' ' && !cmcomi.getisPickup())
						{

							goBaechasm(cmcomi);
							orderIndex = i + 1;
							break;
						}
					} else if (f > currentKm)
					{
						// past the smart range: start over and fall back to auto dispatch
						distanceList = null;
						orderIndex = 0;
						if (appState.baechaType == 4 && appState.autobaecha)
						{
							OrderList.this.autoBaechaFlag = 1;
							goBaecha(1, 4);

						}
						break;
					}
				}
			}

		}
	}

	public void sort(boolean isLimitChange)
	{
		try
		{

			if (!isLimitChange)
			{
				if (appState.sort > 2) appState.sort = 0;
				if (appState.sort >= 0 && appState.sort < 2) appState.sort++;
				else appState.sort = 0;
				columns.titleView.setText(filterLabels[appState.sort]);
			} else
			{

				columns.titleView.setText(filterLabels[appState.sort]);
			}
		} catch (Exception e)
		{
			CallManerState.Errorsend("1", e.toString(), null, false);
		}
	}

	public void startActivityResult(Class<?> cls, int cod)
	{
		try
		{
			Intent myIntent = new Intent(OrderList.this, cls);
			myIntent.putExtra("area", appState.setarea);
			myIntent.putExtra("worker", appState.setworker);
			startActivity(myIntent);
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public void startActivityResultDCB(Class<?> cls, int cod)
	{
		try
		{
			Intent myIntent = new Intent(OrderList.this, cls);
			myIntent.putExtra("area", appState.setarea);
			myIntent.putExtra("worker", appState.setworker);
			startActivity(myIntent);
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public void startActivityResultMap(Class<?> cls, int cod)
	{
		try
		{
			Intent myIntent = new Intent(AActivity.m_Con, cls);
			myIntent.putExtra("ordertype", cod);
			CallData.isPickup = chadanSent;
			myIntent.putExtra("ispickup", CallData.isPickup);

			myIntent.putExtra("worker", appState.setworker);

			startActivity(myIntent);
			isMarkerShown = true;
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Asks for the overlay permission when the app may not draw over other apps.
	 */
	public void startOverlayWindowService(final Context context)
	{
		if (Build.VERSION.SDK_INT < 23) { return; }
		if (!Settings.canDrawOverlays(context))
		{
			Intent intent1 = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
					Uri.parse("package:" + getPackageName()));
			startActivityForResult(intent1, 3333);
		}
	}

	public void stopmessagetask()
	{
		if (currentThread != null)
		{
			currentThread.setflag(false);
			currentThread.interrupt();
			currentThread = null;
		}
	}

	public ArrayList<ManerAdapterInfo> token(String token, int sel)
	{
		ArrayList<ManerAdapterInfo> token2 = null;
		ArrayList<String> chadan = CallData.chadan;
		if (chadan != null && chadan.size() > 0) setChadan(chadan);
		if (MESSAGE_DIALOG_MAIN == sel || MESSAGE_DIALOG_MAIN2 == sel)
		{
			pagedOrderToken.reset();

			token2 = pagedOrderToken.makeToken(token, app.getChadan());
			bDistorder[0] = pagedOrderToken.getDistanceorder();
			nViewData[0] = pagedOrderToken.getordercount();
			nViewData[1] = pagedOrderToken.getofficecnt();
			nViewData[2] = Integer.parseInt(pagedOrderToken.getPage());
			nViewData[3] = Integer.parseInt(pagedOrderToken.getAuto_time());
			nViewData[4] = Integer.parseInt(pagedOrderToken.getAll_cnt());
			if (pagedOrderToken.ischeckOrder()) nViewData[4] = nViewData[4] - 1;
			strViewData[0] = pagedOrderToken.getCall_max_count();
			strViewData[1] = pagedOrderToken.getcash();
			strViewData[2] = pagedOrderToken.getNotic();
			appState.autobaecha = pagedOrderToken.getAuto_baecha().equals("1");
			if (columns.distanceView != null) columns.distanceView.setText(pagedOrderToken.getorderMsg());

			allpage = nViewData[4] / pageSize;
			if (nViewData[4] % pageSize > 0) allpage++;

			page = nViewData[2];
			if (allpage < page)
			{
				CallData.setPageCnt(allpage);

				page = allpage;
			}

			if (!strViewData[1].equals("")) CallData.setcacheStr(strViewData[1]);
			CallData.setPageCnt(page);
			if (!appState.areagu.equals("") && !appState.areagu.equals("|"))
			{
				areaLabel.setText(appState.areagushow);
				CallData.setDefault(appState.areagushow);
			} else
			{
				areaLabel.setText("  \uc804\uccb4");
				CallData.setDefault("  \uc804\uccb4");
			}

		} else if (7111 == sel || 7112 == sel)
		{
			try
			{
				ordertoken.reset();
				token2 = null;
				if (backgroundView.getVisibility() == View.VISIBLE && 7111 == sel)
				{
					token2 = ordertoken.makeToken(token, appState.sort, app.getChadan());
				}else if( 7112 == sel)token2 = ordertoken.makeTokenmap(token, appState.sort, app.getChadan());

				bDistorder[0] = ordertoken.getDistanceorder();
				nViewData[0] = ordertoken.getordercount();
				nViewData[1] = ordertoken.getofficecnt();
				nViewData[3] = Integer.parseInt(ordertoken.getAuto_time());
				nViewData[4] = nViewData[0];
				strViewData[0] = ordertoken.getCall_max_count();
				strViewData[1] = ordertoken.getcash();
				strViewData[2] = ordertoken.getNotic();
				appState.autobaecha = ordertoken.getAuto_baecha().equals("1");
				strViewData[3] = ordertoken.getWk_area();
				if (columns.distanceView != null) columns.distanceView.setText(ordertoken.getorderMsg());
				if (ordertoken.ischeckOrder()) nViewData[4] = nViewData[4] - 1;
				StringBuffer sb = new StringBuffer();
				AppConfig.DONG_WK_AREA = strViewData[3];
				sb.append(AppConfig.DONG_WK_AREA);

				setOrderArea(sb.toString());
				CallData.setDefault(sb.toString());

			} catch (Exception e)
			{
				CallManerState.Errorsend("1", e.toString(), null, false);
				e.printStackTrace();
			}
		}
		int size = 0;
		ArrayList<ManerAdapterInfo> cmcomifo3 = this.cmcomifo;
		if (cmcomifo3 != null) size = cmcomifo3.size();
		orderCount = size;

		setRefreshtime(orderCount, nViewData[3]);
		if (!strViewData[1].equals("")) CallData.setcacheStr(strViewData[1]);

		return token2;
	}

	public void setOrderList(ArrayList<ManerAdapterInfo> con)
	{
		onDataUpdated(" orderlist setOrderList " + appState.ispopup + " /");

		if (strViewData[2] != null && !strViewData[2].equals(""))
		{
			if (strViewData[2].equals("="))
			{
				if (!noticeText.getText().toString().equals(""))
				{

				} else noticeText.setText(CallData.getNoticString() + "// " + CallData.getcacheString());
			} else
			{

				CallData.setNoticString(strViewData[2]);
				CallData.setcacheStr(strViewData[1]);
				noticeText.setText(CallData.getNoticString() + "// " + CallData.getcacheString());
				findViewById(R.id.shownotice).setVisibility(View.VISIBLE);
			}
			if (noticeText != null) noticeText.setSelected(true);
		} else if (strViewData[2].equals("")) findViewById(R.id.shownotice).setVisibility(
			 View.GONE);
		try
		{

			String count = AActivity.m_Con.hideMaxCount() ? "0" : strViewData[0];
			String count1 = AActivity.m_Con.hideCount() ? "0" : "" + nViewData[4];
			boolean isSendMessage = true;
			if (con != null && con.size() > 0 && (nViewData[0] > 0 || nViewData[1] > 0))
			{
				onDataUpdated(" orderlist setOrderList data y");

				if (bDistorder[0])
				{
					onDataUpdated(" orderlist  " + bDistorder[0]);
					showmessagetask("\uadfc\uac70\ub9ac \ubc30\ucc28 \uc785\ub2c8\ub2e4..");
				}

				else if (nViewData[1] > 0)
				{
					onDataUpdated(" orderlist  " + nViewData[1]);

					if (appState.baechaType == 4) appState.baechaType = 3;
					String popup = AppSettings.getInstance().BaeChaPopup;
					trace("force", "ManerStatic.getInstance().BaeChaPopup : " + popup);

					if (!popup.equals("y"))
					{
						trace("force", "popup noshow");
						showmessagetask("\uc0ac\ubb34\uc2e4 \ubc30\ucc28\uc785\ub2c8\ub2e4..");
						if (autoCheckDone) CallManerApplication.showApp();
					} else
					{
						trace("force", "popup show");

						forcebaecha();
						isSendMessage = false;
					}

				} else
				{

					if (cmcomifo != null && con.size() <= cmcomifo.size())
					{
						// the new order sound plays only when an order is missing from the previous list
						isSendMessage = false;
						int ordercount = con.size();
						int oldordercount = cmcomifo.size();
						for (int i = 0; i < ordercount; i++)
						{
							boolean isContain = false;
							String orderseq = con.get(i).getOrder_seq();
							for (int k = 0; k < oldordercount; k++)
							{
								if (cmcomifo.get(k).getOrder_seq().hashCode() == orderseq.hashCode())
								{
									isContain = true;
									break;
								}
							}
							if (!isContain)
							{
								isSendMessage = true;
								break;
							}
						}

					} else isSendMessage = true;
				}
				cmcomifo = (ArrayList<ManerAdapterInfo>) con.clone();
				if (chadanView.getVisibility() == View.VISIBLE)
				{

					for (Marker marker : makerdata.keySet())
					{
						marker.hideInfoWindow();
					}
					for (Marker marker : makerdata.keySet())
					{
						marker.remove();
					}
					makerdata.clear();
					cmcomifosub.clear();
					cmcomifosub2.clear();
					int resid = R.drawable.icon_no1;
					for (ManerAdapterInfo km : cmcomifo)
					{
						if (km.getLat() == null || km.getLat().equals("") || km.getLng().equals(""))
						{
						} else
						{

							double lat = Double.parseDouble(km.getLat());
							double lng = Double.parseDouble(km.getLng());
							LatLng position = new LatLng(lat, lng);
							MarkerOptions markerOptions = new MarkerOptions();
							// the first six markers get numbered icons, the rest the plain marker
							if (cmcomifosub.size() + cmcomifosub2.size() < 6) markerOptions
									.icon(BitmapDescriptorFactory.fromResource(resid));
							else markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker));
							resid = resid + 1;
							markerOptions.title("\ub3c4\ucc29\uc9c0 : " + km.getDest_detail() + "\r\n\uc694\uae08 : "
									+ km.getPrice());
							markerOptions.position(position);
							if (cmcomifosub.size() < 3)
							{
								cmcomifosub.add(km);
							} else if (cmcomifosub2.size() < 3)
							{
								cmcomifosub2.add(km);
							}
						}
					}

					refreshSecondAdapter(handler, cmcomifosub);
					refreshThirdAdapter(handler, cmcomifosub2);
				}

				areaText.setText("\ucd1d " + count + "\uac74/" + count1 + "\uac74<<");
				blinkEnabled = false;

			} else
			{
				onDataUpdated("else orderlist data n");

				orderAdapter.clear();
				if (emptyRetryCount >= 5)
				{
					for (Marker marker : makerdata.keySet())
					{
						marker.remove();
					}
					if (makerdata.size() > 0) mapCircle = null;
					makerdata.clear();
					cmcomifo.clear();
					cmcomifosub.clear();
					cmcomifosub2.clear();
					emptyRetryCount = 0;
				} else emptyRetryCount++;
				areaText.setText("\ucd1d " + strViewData[0] + "\uac74/0\uac74<<");
				CallData.setorderwidgetcnt("\ucd1d 0\uac74");
				isSendMessage = false;
			}
			CallData.setmanercmcomifo(cmcomifo);
			CallmanerWidget.updateView(this);
			if (isSendMessage)
			{

				CallAlertTask callAlert = new CallAlertTask();
				Integer[] i =
				{ appState.newordersound };
				callAlert.execute(i);
			}

			if (!AppUtils.haveOverlayPermission())
			{
				if (!isDirty)
				{
					isDirty = true;

					startOverlayWindowService(this);
				}
			} else
			{
				if (bDistorder[0] && (appState.isDistAuto || callConfig.isCmorddcbcheck()))
				{

					onDataUpdated("11");
					goBaecha(1, 3);

					this.bDistorder[0] = false;
				} else if (appState.issmartauto)
				{
					onDataUpdated("baechatype auto on !! ");

					if (Float.parseFloat(currentDistance) > 0)
					{
						if (nViewData[1] <= 0)
						{
							onDataUpdated("smartbaecha");

							smartbaecha();
						}
					} else if (appState.baechaType == 4)
					{

						onDataUpdated("auto on baechatype 4 ");
						if (appState.autobaecha)
						{

							OrderList.this.autoBaechaFlag = 1;
							goBaecha(1, 4);
						}
					}

				} else if (appState.baechaType == 4)
				{
					onDataUpdated("baechatype 4 ");
					if (appState.autobaecha)
					{

						OrderList.this.autoBaechaFlag = 1;
						goBaecha(1, 4);
					}
				}

				if (chadanView.getVisibility() == View.VISIBLE)
				{
					refreshSecondAdapter(handler, cmcomifosub);
					refreshThirdAdapter(handler, cmcomifosub2);
					if ((isSendMessage || this.mapmovefirst) && (filterMask == 1023 || this.mapmovefirst)
							&& centerLatLng != null)
					{
						this.mapmovefirst = false;
					}
				} else
				{
					if (makerdata != null)
					{
						for (Marker marker : makerdata.keySet())
						{
							marker.hideInfoWindow();
							marker.remove();
						}
						makerdata.clear();
					}
					if (cmcomifosub != null && cmcomifosub.size() > 0)
					{
						cmcomifosub.clear();
						refreshSecondAdapter(handler, cmcomifosub);
					}
					if (cmcomifosub2 != null && cmcomifosub2.size() > 0)
					{
						cmcomifosub2.clear();
						refreshThirdAdapter(handler, cmcomifosub2);
					}
					refreshOrderAdapter(handler, cmcomifo);
				}
			}
		} catch (Exception ex)
		{
			ex.printStackTrace();
			CallManerState.Errorsend("1", ex.toString(), null, false);
		}
	}

    public void updateRangkm(String updateStr) {
        SharedPreferences pref = this.getSharedPreferences("rangkm" + appState.appgubun, MODE_PRIVATE);
        SharedPreferences.Editor localEditor = pref.edit();
        localEditor.putString("rangkm", updateStr);
        localEditor.commit();
    }



    public boolean useFee() {
        return appState.confeemax > 0;
    }


    protected void refreshStatus(String Str) {
        areaLabel.setTextColor(getResources().getColor(R.color.color_red));
        if (Str.contains("운행중인")) {
            sendRequest(handler, 7201, "", true);
        } else if (Str.contains("현재")) {
            cmcomifo.clear();
        }
        refreshOrderAdapter(handler, cmcomifo);
        appState.callmanerinstance.setComplete(0);
    }




    protected void refreshThirdAdapter(Handler handler, ArrayList<ManerAdapterInfo> alManerAdapterInfo) {
        if (routeDataSub2 == null)
            return;
        routeDataSub2.setCmfa(alManerAdapterInfo);
        routeDataSub2.setorderdel(CallData.getorder_del());
        routeDataSub2.notifyDataSetChanged();
        if (this.appState.BACHA != 0) {
            routeDataSub2.setchecknum(checkedIndex);
        } else {
            routeDataSub2.setchecknum(-1);
        }
    }

    protected void refreshSecondAdapter(Handler handler, ArrayList<ManerAdapterInfo> alManerAdapterInfo) {
        if (routeDataSub == null)
            return;
        routeDataSub.setCmfa(alManerAdapterInfo);
        routeDataSub.setorderdel(CallData.getorder_del());
        routeDataSub.notifyDataSetChanged();
        if (this.appState.BACHA != 0) {
            routeDataSub.setchecknum(checkedIndex);
        } else {
            routeDataSub.setchecknum(-1);
        }
    }

    private void hideKeyboard(EditText editarea) {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(editarea.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    protected void refreshOrderAdapter(Handler handler, ArrayList<ManerAdapterInfo> alManerAdapterInfo) {
        if (orderAdapter == null) {
            return;
        }
        orderAdapter.setCmfa(alManerAdapterInfo);

        orderAdapter.notifyDataSetChanged();
        if (this.appState.BACHA != 0) {
            orderAdapter.setchecknum(checkedIndex);
        } else {
            orderAdapter.setchecknum(-1);
        }
    }

    protected String updateAreaText() {
        try {

            String firstSido = "";
            String secondSido = "";
            String thirdSido = "";
            CallData.setdongsido(new String[] {firstSido, secondSido, thirdSido});

            String gugun = AppConfig.DONG_WK_AREA;
            if (gugun == null || gugun.equals("") || gugun.equals("미확인")) {
                gugun = AppConfig.DONG_WK_AREA = "";
            }

            if (areaMode == 1) {
                strdefault = " " + CallData.getpickupsidoshow() + " ";
            } else {
                strdefault = " " + gugun;
            }


            if (areaLabel != null) {
                areaLabel.setText(strdefault);
            }
        } catch (Exception ex) {
            CallManerState.Errorsend("1", ex.toString(), null, false);
        }
        return "";
    }


    private void requestBaecha(int checkedIndex) {
        if (checkedIndex <= 0) {
            return;
        }
        try {

            ManerAdapterInfo info = cmcomifo.get(checkedIndex - 1);

            appState.BACHASENDTYPE = "A3";
            StringBuffer msgsend = new StringBuffer();
            msgsend.append(info.getOrder_seq()).append((char) 3);
            if (info instanceof OrderGu) {
                msgsend.append(getSendTypeGu(6)).append((char) 3);
            } else {
                msgsend.append(getSendType(appState.sendtype)).append((char) 3);
            }
            msgsend.append(appState.BACHASENDTYPE).append((char) 3);
            String payfee = info.getPay_yn();
            if (payfee == null || payfee.equals("n")) {
            } else {
                String param[] = payfee.split("\\_");
                if (param.length > 0) {
                    if (param[0].contains("F")) {
                        param[0] = param[0].replace("F", "");
                        msgsend.append(param[0]).append((char) 3);
                    }
                }
            }

            String selectSeq = msgsend.toString();
            if (selectSeq != null && !selectSeq.equals("")) {
                info.setbaechaTypeTag("A3");
                info.setbaechaType("사무실 배차 입니다.(사무실 배차)");
                appState.BACHASENDTYPE = "T0";
                // Only the order that is already selected may be sent again
                if (selectedOrder != null && !((ManerAdapterInfo) info).getOrder_seq().equals(selectedOrder.getOrder_seq())) {
                    return;
                }
                selectedOrder = (ManerAdapterInfo) info;
                CallData.setselectOrder(selectedOrder);
                appState.smautocheck = false;
                if (!sendRequestChecked(handler, selectSeq, 7120)) {
                    CallData.setselectOrder(null);
                    info.setbaechaType("");
                }
            }
        } catch (Exception ex) {
            CallManerState.Errorsend("1", ex.toString(), null, false);
            ex.printStackTrace();
        }
    }

    public String getTestMission() {
        return "6\u0003\uc218\ub3c4\uad8c1\uad6c\u00031\uc11c\uc6b8\uac15\uc11c\uad6c,\uc11c\uc6b8\uac15\ub0a8\uad6c,\uc11c\uc6b8\uac15\ub3d9\uad6c\u00031\uc11c\uc6b8\uac15\uc11c\uad6c\ubc1c\uc0b0\ub3d9,\uc11c\uc6b8\uac15\ub0a8\uad6c\ub17c\ud604\ub3d9,\uc11c\uc6b8\uac15\ub3d9\uad6c\uc554\uc0ac\ub3d9\u0003\uc218\ub3c4\uad8c2\uad6c\u00032\uc11c\uc6b8\uac15\uc11c\uad6c,\uc11c\uc6b8\uac15\ub0a8\uad6c,\uc11c\uc6b8\uac15\ub3d9\uad6c\u00032\uc11c\uc6b8\uac15\uc11c\uad6c\ubc1c\uc0b0\ub3d9,\uc11c\uc6b8\uac15\ub0a8\uad6c\ub17c\ud604\ub3d9,\uc11c\uc6b8\uac15\ub3d9\uad6c\uc554\uc0ac\ub3d9\u0003\uc218\ub3c4\uad8c3\uad6c\u00033\uc11c\uc6b8\uac15\uc11c\uad6c,\uc11c\uc6b8\uac15\ub0a8\uad6c,\uc11c\uc6b8\uac15\ub3d9\uad6c\u00033\uc11c\uc6b8\uac15\uc11c\uad6c\ubc1c\uc0b0\ub3d9,\uc11c\uc6b8\uac15\ub0a8\uad6c\ub17c\ud604\ub3d9,\uc11c\uc6b8\uac15\ub3d9\uad6c\uc554\uc0ac\ub3d9\u0003\uc218\ub3c4\uad8c4\uad6c\u00034\uc11c\uc6b8\uac15\uc11c\uad6c,\uc11c\uc6b8\uac15\ub0a8\uad6c,\uc11c\uc6b8\uac15\ub3d9\uad6c\u00034\uc11c\uc6b8\uac15\uc11c\uad6c\ubc1c\uc0b0\ub3d9,\uc11c\uc6b8\uac15\ub0a8\uad6c\ub17c\ud604\ub3d9,\uc11c\uc6b8\uac15\ub3d9\uad6c\uc554\uc0ac\ub3d9\u0003\uc218\ub3c4\uad8c5\uad6c\u00035\uc11c\uc6b8\uac15\uc11c\uad6c,\uc11c\uc6b8\uac15\ub0a8\uad6c,\uc11c\uc6b8\uac15\ub3d9\uad6c\u00035\uc11c\uc6b8\uac15\uc11c\uad6c\ubc1c\uc0b0\ub3d9,\uc11c\uc6b8\uac15\ub0a8\uad6c\ub17c\ud604\ub3d9,\uc11c\uc6b8\uac15\ub3d9\uad6c\uc554\uc0ac\ub3d9\u0003\uc218\ub3c4\uad8c6\uad6c\u00036\uc11c\uc6b8\uac15\uc11c\uad6c,\uc11c\uc6b8\uac15\ub0a8\uad6c,\uc11c\uc6b8\uac15\ub3d9\uad6c\u00036\uc11c\uc6b8\uac15\uc11c\uad6c\ubc1c\uc0b0\ub3d9,\uc11c\uc6b8\uac15\ub0a8\uad6c\ub17c\ud604\ub3d9,\uc11c\uc6b8\uac15\ub3d9\uad6c\uc554\uc0ac\ub3d9";
    }

    protected boolean handleKeyEvent(KeyEvent event) {
        if (keyEnabled) {
            if (appState.VLUMUP == 0 && appState.VLUMDOWN == 0 && appState.BACHA == 0) {
                return false;
            }
            int action = event.getAction();
            int keyCode = event.getKeyCode();

            // 배차
            if (keyCode == appState.BACHA) {
                if (action == KeyEvent.ACTION_DOWN) {
                    if (checkedIndex >= 0) {
                        goBaecha(checkedIndex + 1, 2);
                    }
                }
            }
            // 위 버튼
            else if (keyCode == appState.VLUMUP) {
                if (action == KeyEvent.ACTION_DOWN) {
                    if (checkedIndex > 0) {
                        checkedIndex--;
                    }
                    orderAdapter.setchecknum(checkedIndex);
                    orderAdapter.notifyDataSetChanged();
                    if ((checkedIndex % 8) == 0) {
                        listView.setSelectionFromTop(checkedIndex - 8, 80);
                    } else {
                        listView.setSelectionFromTop(checkedIndex - (checkedIndex % 8), 80);
                    }
                }
            }
            // 아래 버튼
            else if (keyCode == appState.VLUMDOWN) {
                if (action == KeyEvent.ACTION_DOWN) {
                    if (checkedIndex < cmcomifo.size()) {
                        checkedIndex++;
                    } else {
                        checkedIndex = 0;
                    }
                    orderAdapter.setchecknum(checkedIndex);
                    orderAdapter.notifyDataSetChanged();
                    if ((checkedIndex % 8) == 0) {
                        listView.setSelectionFromTop(checkedIndex, 80);
                    } else {
                        listView.setSelectionFromTop(checkedIndex - (checkedIndex % 8), 80);
                    }
                }
            } else {
                return false;
            }
        }
        return true;
    }

    protected String collectChadanSeq(int[] chadanCount) {
        String chadanSeqs = "";
        try {

            if (orderAdapter.getChadan().size() == 0 && CallData.getwidgetchadanseqlist().size() == 0) {
                chadanSeqs += "" + (char) 3;
            } else {
                while (orderAdapter.getChadan().size() > 0) {
                    String chadanSeqApply = (String) orderAdapter.getChadan().remove(0);
                    app.setChadan(chadanSeqApply);
                    chadanSeqs += chadanSeqApply;
                    chadanCount[0] += 1;
                }

                ArrayList<String> chadanlist = CallData.getwidgetchadanseqlist();
                for (int i = 0; i < chadanlist.size(); i++) {
                    String chadanSeqApply = chadanlist.get(i);
                    app.setChadan(chadanSeqApply);
                    chadanSeqs += chadanSeqApply;
                    chadanCount[0] += 1;
                }
                CallData.removewidgetchadanseqlist();
            }

        } catch (Exception ex) {
            CallManerState.Errorsend("1", ex.toString(), null, false);
        }
        return chadanSeqs;
    }

    protected void setMarqueeSpeed(TextView textView, float speed, boolean state) {
        try {
            // TextView 인스턴스의 {@link mMarquee} 필드로 접근함.
            Field f = textView.getClass().getDeclaredField("mMarquee");
            f.setAccessible(true);

            Object marquee = f.get(textView);
            if (marquee == null) {
                return;
            }

            // Marquee 인스턴스의 {@link mScrollUnit} 필드로 접근함.
            f = marquee.getClass().getDeclaredField("mScrollUnit");
            f.setAccessible(true);

            if (f.getFloat(marquee) < speed) {
                f.setFloat(marquee, (state) ? f.getFloat(marquee) * speed : speed);
            }
        } catch (Exception e) {
        }
    }

    protected String formatCoordinate(double coordinate) {
        int degreePart = (int) coordinate;
        double minutes = coordinate * 60.0 - degreePart * 60;
        int minutePart = (int) minutes;
        double seconds = 60.0 * minutes - minutePart * 60;
        int secondPart = (int) seconds;
        int fractionPart = (int) (100.0 * seconds - secondPart * 100);
        return String.format("%02d%02d%02d%02d", degreePart, minutePart, secondPart, fractionPart);
    }

    private boolean isNormalCode(int code) {
        if (code == 9312
                || code == 9313
                || code == 7777
                || code == 8888
                || code == 1212
                || code == 93338) {
            return false;
        }
        return true;
    }

    protected void onDataUpdated(Object data) {
    }


    public class GpsCheckThread extends Thread {
        public boolean loopflag = true;

        @Override
        public void run() {
            while (loopflag) {
                SystemClock.sleep(1000);
                if (appState.isGpsProvider) {
                    appState.gpsnet = false;
                    GpsTracker holder = GpsTracker.getInstance(null);
                    holder.networkLocationOld = null;
                    gpsNetRetry = 0;
                } else {
                    gpsNetRetry++;
                    if (gpsNetRetry >= 30 * (appState.gpsnetusetime + 1)) {
                        gpsNetRetry = 0;
                        if (!appState.gpsnet && appState.gpsnetdlg == true) {
                            SendMessage(9015, "");
                            appState.gpsnetdlg = false;
                        }
                    }
                }
            }
        }

        public void setflag(boolean loopflag) {
            this.loopflag = loopflag;
        }
    }


    public class BatchTimerThread extends Thread {
        protected boolean running = true;
        protected Handler handler = null;
        public int batchtime = 15;
        public boolean firstflag = true;

        public BatchTimerThread(int batchtime) {
            this.batchtime = batchtime;
        }

        public int getSoundType() {
            if ("A1".equals(lastArea)) {
                return appState.distbaechasound;
            } else if ("A2".equals(lastArea)) {
                return appState.smartbaechasound;
            } else if ("A0".equals(lastArea)) {
                return appState.autobaechasound;
            }
            return appState.nbechasound;
        }

        @Override
        public void run() {
            try {
                while (running) {
                    SystemClock.sleep(500L);
                    batchtime = batchtime - 1;
                    if (firstflag) {
                        if (appState.tts == null || appState.tts.isSpeaking() == false) {
                            firstflag = false;
                            if (appState.ordertts && appState.tts != null) {
                                appState.tts.speak("" + batchtime, TextToSpeech.QUEUE_FLUSH, null);
                                SystemClock.sleep(500L);
                            } else {
                                playCallAlert(getSoundType());
                            }
                        } else {
                            SystemClock.sleep(500L);
                        }
                    } else {
                        if (appState.ordertts && appState.tts != null) {
                            appState.tts.speak("" + batchtime, TextToSpeech.QUEUE_FLUSH, null);
                            SystemClock.sleep(500L);
                        } else {
                            playCallAlert(getSoundType());
                        }
                    }
                    if (batchtime <= 1) {
                        running = false;
                        Message msg = Message.obtain();
                        msg.what = 3222;
                        msg.obj = "";
                        SystemClock.sleep(500L);
                        if (handler != null && appState.baechaOk == false) {
                            handler.sendMessage(msg);
                            return;
                        }
                        continue;
                    }

                    Message msg = Message.obtain();
                    msg.what = 1111;
                    msg.obj = "" + batchtime;
                    if (handler != null) {
                        handler.sendMessage(msg);
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        public void setflag(boolean running) {
            this.running = running;
        }

        public void sethandler(Handler handler) {
            this.handler = handler;
        }
    }


    public class IdleWatchThread extends Thread {
        String message = "";
        long idlestart = 0;
        boolean idlemessage = false;
        boolean running = true;

        @Override
        public void run() {
            while (running) {
                try {
                    SystemClock.sleep(1000L);
                    if (idlestart > 0) {
                        long ctime = System.currentTimeMillis();
                        long limittime = ctime - idlestart;

                        if (idlemessage) {
                            Message msg = Message.obtain();
                            msg.what = 7777;
                            msg.obj = message;
                            handler.sendMessage(msg);
                            idlemessage = false;
                        }
                        // 3초
                        if (limittime > 3000) {
                            Message msg = Message.obtain();
                            msg.what = 8888;
                            msg.obj = "";
                            handler.sendMessage(msg);
                            idlestart = 0;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Message msg = Message.obtain();
                    msg.what = 8888;
                    msg.obj = "";
                    handler.sendMessage(msg);
                }

            }
        }

        public void setMessage(String message) {
            this.message = message;
            this.idlestart = System.currentTimeMillis();
            idlemessage = true;
        }

        public void setflag(boolean running) {
            this.running = running;
        }

    }
}
