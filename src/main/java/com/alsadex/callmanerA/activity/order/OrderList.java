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
import com.alsadex.callmanerA.activity.ManerUtil;
import com.alsadex.callmanerA.data.AreaData;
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

public class OrderList extends ManerBaseActivity implements ManerActivityListener {

	/** Seek bar listener that only reacts to progress changes. */
	abstract class SeekBarChangeAdapter implements SeekBar.OnSeekBarChangeListener {
		@Override
		public void onStartTrackingTouch(SeekBar bar) {}

		@Override
		public void onStopTrackingTouch(SeekBar bar) {}
	}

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
	OptionPopup optionPopup;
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
	TextView distanceView = null;
	TextView priceView = null;
	TextView mapButton = null;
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
	boolean isPickup = false;
	boolean isBaecha = false;
	boolean isWaiting = false;
	private int pageSize = 10;
	public int allpage = 0;
	public int page = 0;
	public OrderListParser ordertoken = new OrderListParser();
	private final OrderParser orderParser = new OrderParser();
	public int seekhi = 0;
	private int seekValue = 0;
	TextView pageView = null;
	int firstVisible = 0;
	int visibleCount = 0;
	private int scrollState = 0;
	private float autoScrollSpeed = 0.0F;
	private final String[] sortLabels = new String[]{"\uc790\uc0ac", "\uac70\ub9ac", "\uc2dc\uac04"};
	CallManerState appState = CallManerState.getInstance();
	int selectedPosition = -1;
	public ArrayList<ManerAdapterInfo> cmcomifo = new ArrayList<>();
	public ArrayList<ManerAdapterInfo> cmcomifosub = new ArrayList<>();
	public ArrayList<ManerAdapterInfo> cmcomifosub2 = new ArrayList<>();
	public HashMap<com.google.android.gms.maps.model.h, ManerAdapterInfo> makerdata = new HashMap<>();
	public HashMap<String, MissionInfo> missionlist = new HashMap<>();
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
	ManerUtil manerUtil = null;
	protected int refreshCount = 0;
	protected boolean isSending = false;
	public int blackcolor = -16777216;
	public int greencolor = -16711936;
	public boolean fullscreen = true;
	protected int delayMillis = 500;
	protected boolean isBackground = false;
	protected boolean baechaEnabled = true;
	OrderSettingsController gpsWatcher = null;
	CallableController callController = null;
	protected int[] selectedIndexHolder = new int[1];
	protected ArrayList<AreaData> areaList = new ArrayList<>();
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
	private com.google.android.gms.maps.model.c_2 mapOverlay = null;
	AddressSearchAdapter addressAdapter = null;
	Button searchButton = null;
	LatLngBounds mapBounds = null;
	boolean mapReady = false;
	com.google.android.gms.maps.a_2 cameraUpdate = null;
	public boolean mapmovefirst = true;
	PlaceInfo placeInfo = new PlaceInfo();
	View mapContainer = null;
	TextView addressText = null;
	String addressString = "";
	TextView fromView = null;
	TextView toView = null;
	List<com.google.android.gms.maps.model.h> markerList = new ArrayList<>();
	boolean markersShown = false;
	String lastAddress = "";
	private String lastKeyword = "";
	int nfcState = 0;
	boolean nfcChecked = false;
	boolean nfcStarted = false;
	public int retryNum = 0;
	public int retryMax = 3;
	AlertDialog.Builder batteryDialog = null;

	/** Shows the option popup once notification policy access is granted, otherwise opens its settings. */
	private void requestNotificationPolicy() {
		try {
			if (((NotificationManager) appContext.getApplicationContext().getSystemService("notification"))
					.isNotificationPolicyAccessGranted()) {
				AudioManager audioManager = (AudioManager) appContext.getApplicationContext().getSystemService("audio");
				optionPopup.show();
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
			trace("CL", "isPickup = " + isPickup + ", clickPos = " + position + ", isbachaflag = " + baechaEnabled);
			if (isPickup) {
				onClickPickupList(position, 0, 0);
			} else if (baechaEnabled) {
				goBaecha(position, 1);
			}
		} catch (Exception ex) {
			ManerUtil.Errorsend("1", ex.toString(), null, false);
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
					appState.gpsnetcheck = new GpsNetCheckThread(handler);
					appState.gpsnetcheck.start();
				} else {
					appState.gpsnetcheck = new GpsNetCheckThread(handler);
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
		CallManerState state = appState;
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
		CallManerState state = appState;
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

}
