package com.alsadex.callmanerA.activity.order;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.LocationListener;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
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
import com.alsadex.callmanerA.data.order.OrderListParser;
import com.alsadex.callmanerA.data.order.OrderParser;
import com.alsadex.callmanerA.util.control.OptionPopup;
import com.alsadex.callmanerA.util.AddressSearchAdapter;
import app.config.AppConfig;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrdermapList extends CallManerBaseActivity implements ManerActivityListener, LocationListener {

	abstract class AbstractSeekBarListener implements SeekBar.OnSeekBarChangeListener {
		public void onStartTrackingTouch(final SeekBar seekBar) {
		}

		public void onStopTrackingTouch(final SeekBar seekBar) {
		}
	}

	public class HeaderHolder {
		TextView distanceView = null;
		RadioGroup optionGroup = null;
		TextView addressText = null;
		TextView endDateText = null;
		TextView addressView = null;
	}
	protected String radiusText;
	private Context context;
	private static final int VIEW_TYPE_DEFAULT = 1023;
	private static final int VIEW_TYPE_ALTERNATE = 1024;
	protected Handler handler;
	protected static boolean firstEntry = true;

	final protected static int CODE_2222 = 2222;
	final protected static int CODE_2322 = 2322;
	final protected static int CODE_7777 = 7777;
	final protected static int CODE_8888 = 8888;
	protected TextView headerText;
	protected SeekBar distSeekBar;
	protected View.OnClickListener commonClickListener;
	private GoogleMap googleMap;
	public TextView autostatus;
	public TextView gpsstatus;
	View headerView;
	View optionView;
	View smartView;
	HeaderHolder headerHolder;
	HeaderHolder bottomHolder;
	public String orderdata;
	AutoCompleteTextView mapSearchEdit;
	public TextView smtstatus;
	public final int ADD_WORKER = 7070;
	public static final int STARE_AREA = 90001;
	public ImageView titleimg;
	protected TextView areaText2;
	protected OrderListAdapter chadanAdapter;
	protected SubOrderListAdapter orderSubAdapter;
	protected SubOrderListAdapter extraSubAdapter;
	TextView autoText;
	TextView autoStatusView;
	TextView pageCountText;
	TextView distanceText;
	TextView smartAutoText;
	TextView confeeText;
	TextView notiText;
	ListView listView;
	ListView dongList;
	ListView childList;
	int locationMode;
	public int view_Type;
	SeekBar areaSeekBar;
	private int sendType;
	SeekBar rangeSeekBar;
	TextView rangeText;
	TextView leftInfoText;
	TextView rightInfoText;
	Button distToggleButton;
	boolean pickupMode;

	private int pageSize;

	public int allpage;

	public int page;
	public OrderParser ordertoken;
	private final OrderListParser listToken;

	public int seekhi;

	private int seekLow;

	TextView areaText;
	int baseOffset;
	int areaMax;
	private int touchStartX;
	private int maxSmartRange;
	private float distanceKm;
	private final String[] sortNames;
	AppSettings orderState;
	int areaIndex;

	public ArrayList<ManerAdapterInfo> cmcomifo;
	public ArrayList<ManerAdapterInfo> cmcomifosub;
	public ArrayList<ManerAdapterInfo> cmcomifosub2;
	public HashMap<com.google.android.gms.maps.model.h, ManerAdapterInfo> makerdata = new HashMap<com.google.android.gms.maps.model.h, ManerAdapterInfo>();

	ArrayList<ManerAdapterInfo> distanceSortedList;

	protected int orderIndex;
	protected int autoBaechaMode;
	protected int listCount;
	protected int refreshPeriod;

	protected boolean flagSet;
	protected int handlerState;
	protected CmfaAdapter pickupAdapter;
	public String strdefault;
	protected int pageLocked;

	protected int selectedPosition;
	protected int selectedOffset;
	protected String lastOrderData;

	protected CallManerApplication app;

	CallManerState chadanHolder;
	protected int retryCount;
	protected boolean busy;
	public int whitecolor;
	public int greencolor; 

	public boolean fullscreen;
	protected int delayMillis;
	protected boolean loading;
	protected boolean keysEnabled;
	AreaFilterPanel orderDbHelper;
	OrderSettingsController orderMapHelper;

	protected int[] areaGuCodes;
	protected ArrayList<OrderDetailInfo> pickupList;
	public int[] nViewData;
	public String[] strViewData;
	public boolean[] bDistorder;

	public boolean smautofirst;
	public boolean areadistfirst;
	public boolean smautoclick;
	public boolean smartqutofirst;

	OptionPopup quickSettingDialog;
	long lastClickTime;
	public boolean flagshowlog;
	public int statusColor;
	public boolean firstsend;
	private int gpsStatusValue;
	private int gpsNetStatusValue;
	private ManerAdapterInfo selectedInfo;
	private MessageThread messageTask;
	private TextView messageText;
	DecimalFormat distanceFormat;
	private int gpsNetRetry;
	com.google.android.gms.maps.model.h selectedMarker;

	public AudioManager.OnAudioFocusChangeListener mAudiofocus;
	TextView centerLabelText;
	TextView centerDistText;
	View mapPanel;
	View confeeLayout;
	View controlPanel;
	View buttonPanel;
	Button confirmButton;
	Button localWorkerButton;
	LatLng centerLatLng;
	double[] coordinates;
	int boundsRadiusMeters;
	private Circle workerMarker;
	private Polyline marker;
	AddressSearchAdapter addressAdapter;
	Button searchButton;
	LatLngBounds mapBounds;
	boolean cameraAnimated;
	com.google.android.gms.maps.a_2 cameraUpdate;
	public boolean mapmovefirst;
	PlaceInfo location;
	View quickSetText;
	TextView driverText;
	String driverName;

	TextView baechaTypeText;
	TextView workerCountText;
	double[] boundsCoords;
	List<com.google.android.gms.maps.model.h> markers;

	private void disableMyLocation() {
		googleMap.setMyLocationEnabled(false);
	}

	private void initMap() {
		((SupportMapFragment) this.getSupportFragmentManager().findFragmentById(
				R.id.fragmentmap)).getMapAsync(new OnMapReadyCallback() {

			@Override
			public void onMapReady(GoogleMap arg0) {
				if (OrdermapList.this.googleMap == null) {
					OrdermapList.this.googleMap = arg0;
				} else if (OrdermapList.this.googleMap != null) {
					disableMyLocation();
				}
			}
		});
	}

	public OrdermapList() {
		this.autoText = null;
		this.autoStatusView = null;
		this.pageCountText = null;
		this.distanceText = null;
		this.smartAutoText = null;
		this.confeeText = null;
		this.notiText = null;
		this.listView = null;
		this.dongList = null;
		this.childList = null;
		this.locationMode = 0;
		this.view_Type = 1023;
		this.areaSeekBar = null;
		this.sendType = 0;
		this.rangeSeekBar = null;
		this.rangeText = null;
		this.leftInfoText = null;
		this.rightInfoText = null;
		this.distToggleButton = null;
		this.pickupMode = false;
		this.pageSize = 10;
		this.allpage = 0;
		this.page = 0;
		this.ordertoken = new OrderParser();
		this.listToken = new OrderListParser();
		this.seekhi = 0;
		this.seekLow = 0;
		this.areaText = null;
		this.baseOffset = 0;
		this.areaMax = 0;
		this.touchStartX = 0;
		this.maxSmartRange = 0;
		this.distanceKm = 0.0f;
		this.sortNames = new String[] { "\uc790\uc0ac", "\uac70\ub9ac", "\uc2dc\uac04" };
		this.orderState = AppSettings.getInstance();
		this.areaIndex = -1;
		this.cmcomifo = new ArrayList<ManerAdapterInfo>();
		this.cmcomifosub = new ArrayList<ManerAdapterInfo>();
		this.cmcomifosub2 = new ArrayList<ManerAdapterInfo>();
		this.distanceSortedList = null;
		this.orderIndex = 0;
		this.autoBaechaMode = 0;
		this.listCount = 0;
		this.refreshPeriod = 3;
		this.flagSet = false;
		this.handlerState = 1;
		this.strdefault = "";
		this.pageLocked = 0;
		this.selectedPosition = 0;
		this.selectedOffset = 0;
		this.lastOrderData = "";
		this.app = this.orderState.callmanerinstance;
		this.chadanHolder = CallManerState.getInstance();
		this.retryCount = 0;
		this.busy = false;
		this.whitecolor = Color.BLACK;
		this.greencolor = Color.GREEN;

		this.fullscreen = true;
		this.delayMillis = 500;
		this.loading = false;
		this.keysEnabled = true;

		this.orderDbHelper = null;
		this.orderMapHelper = null;
		this.areaGuCodes = new int[1];
		this.pickupList = new ArrayList<OrderDetailInfo>();
		this.nViewData = new int[5];
		this.strViewData = new String[5];
		this.bDistorder = new boolean[1];

		this.smautofirst = false;
		this.areadistfirst = false;
		this.smautoclick = true;
		this.smartqutofirst = true;
		lastClickTime = 0;
		this.flagshowlog = false;
		this.statusColor = Color.GRAY;
		this.firstsend = true;

		this.gpsStatusValue = 0;
		this.gpsNetStatusValue = 0;

		this.selectedInfo = null;
		this.messageTask = null;
		this.messageText = null;
		this.distanceFormat = new DecimalFormat("#.#");
		this.gpsNetRetry = 0;
		this.selectedMarker = null;

		this.mAudiofocus = null;
		this.centerLabelText = null;
		this.centerDistText = null;
		this.mapPanel = null;
		this.confeeLayout = null;
		this.controlPanel = null;
		this.buttonPanel = null;
		this.confirmButton = null;
		this.localWorkerButton = null;
		this.centerLatLng = null;
		this.coordinates = new double[4];
		this.boundsRadiusMeters = 30;
		this.workerMarker = null;
		this.marker = null;
		this.addressAdapter = null;
		this.searchButton = null;
		this.mapBounds = null;
		this.cameraAnimated = false;
		this.cameraUpdate = null;
		this.mapmovefirst = true;
		this.location = new PlaceInfo();
		this.quickSetText = null;
		this.driverText = null;
		this.driverName = "";
		this.baechaTypeText = null;
		this.workerCountText = null;
		this.boundsCoords = new double[4];
		this.markers = new ArrayList<com.google.android.gms.maps.model.h>();
	}

	public void ListItemClick(ListView list, View item, int position, long id) {
		try {
			if (!this.keysEnabled) {
				return;
			}
			if (position <= 0) {
				return;
			}
			if (this.pickupMode) {
				onClickPickupList(position, 0, 0);
			} else { 
				if (CallManerState.getInstance().getcmordercheck()) {
					// The touch position relative to the text column decides between chadan and goBaecha
					final int pickrun = ((OrderListAdapter.OrderViewHolder) item.getTag()).tvTextData
							.getLayoutParams().width + 55;
					if (this.orderState.longclick) {
						if (pickrun >= this.touchStartX) {
							if (this.chadanAdapter != null) {
								if (this.cmcomifo.size() > position - 1) {
									this.chadanAdapter.chadan(position - 1);
								}
							}
						} else {
							if (this.keysEnabled) {
								goBaecha(position, 1);
							}
						}
					} else {
						if (pickrun <= this.touchStartX) {

							if (this.chadanAdapter != null) {
								if (this.cmcomifo.size() > position - 1) {
									this.chadanAdapter.chadan(position - 1);
								}
							}
						} else {
							if (this.keysEnabled) {
								goBaecha(position, 1);
							}
						}
					}
				} else { 
					try {
						if (this.keysEnabled) {
							goBaecha(position, 1);
						}
					} catch (Exception e) {
						CallManerState.Errorsend("1", e.toString(),null,false);
					}
				}
			}
		} catch (Exception e) {
			CallManerState.Errorsend("1", e.toString(),null,false);
			e.printStackTrace();
		}
	}
	

	public void SendMessage(int what, Object obj) {
		Message msg = Message.obtain();
		msg.what = what;
		msg.obj = obj;
		handler.sendMessage(msg);
	}

	public void addcicle(LatLng arg0) {
		if (arg0 != null) {
			if (workerMarker == null) {
				CircleOptions circleoption = new CircleOptions();
				circleoption.center(arg0);
				circleoption.strokeColor(0xFFFFA420);
				circleoption.strokeWidth(7.0f);
				circleoption.fillColor(0x0011FFA4);
				circleoption.radius(Float.parseFloat(radiusText) * 1000f);
				workerMarker = googleMap.addCircle(circleoption);
				PolylineOptions options = new PolylineOptions();
				options.width(1);
				options.add(arg0);
				options.add(new LatLng(arg0.latitude - 100, arg0.longitude));
				options.add(arg0);
				options.add(new LatLng(arg0.latitude + 100, arg0.longitude));
				options.add(arg0);
				options.add(new LatLng(arg0.latitude, arg0.longitude - 100));
				options.add(arg0);
				options.add(new LatLng(arg0.latitude, arg0.longitude + 100));
				marker = googleMap.addPolyline(options);
			} else {
				marker.remove();
				PolylineOptions options = new PolylineOptions();
				options.width(1);
				options.add(arg0);
				options.add(new LatLng(arg0.latitude - 100, arg0.longitude));
				options.add(arg0);
				options.add(new LatLng(arg0.latitude + 100, arg0.longitude));
				options.add(arg0);
				options.add(new LatLng(arg0.latitude, arg0.longitude - 100));
				options.add(arg0);
				options.add(new LatLng(arg0.latitude, arg0.longitude + 100));
				marker = googleMap.addPolyline(options);
				workerMarker.setCenter(arg0);
				float shu = Float.parseFloat(radiusText) * 1000f;
				workerMarker.setRadius(shu);
			}
		}
	}

	public void checkGps() {
		if (this.orderState.gpsnetusetime < 6 && this.orderState.isGpsButtonOn) {
			if (this.orderState.gpsnetcheck != null) {
				this.orderState.gpsnetcheck.interrupt();
				this.orderState.gpsnetcheck = null;
				this.gpsNetRetry = 0;
				this.orderState.gpsnetcheck  = new GpsNetworkCheckThread(handler);
				this.orderState.gpsnetcheck.start();
			} else {
				this.orderState.gpsnetcheck  = new GpsNetworkCheckThread(handler);
				this.orderState.gpsnetcheck.start();
			}
		}
	}

	public boolean checkInBound(LatLng point) {

		if (point != null) {
			double lat = point.latitude;
			double lon = point.longitude;
			if (this.coordinates[0] <= lat && this.coordinates[2] >= lat
					&& this.coordinates[1] <= lon && this.coordinates[3] >= lon) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public void checkSendType() {
		if (this.orderState.autobaecha) {
			if (sendType == 4) {
				sendType = 3;
			} else if (sendType == 3) {
				sendType = 4;
			}
		} else {
			sendType = 10;
		}
	}

	public boolean dispatchKeyEvent(KeyEvent event) {
		if (handleKeyEvent(event)) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	protected String loadDefaultArea() {
		try {
			CallData.setdongsido(new String[] { "", "", "" });
			String sido = AppConfig.DONG_WK_AREA;
			if (sido == null || sido.equals("") || sido.equals("\ubbf8\ud655\uc778")) {
				sido = AppConfig.DONG_WK_AREA = "";
			}
			if (pageLocked == 1) {
				this.strdefault = " " + CallData.getpickupsidoshow() + " ";
			} else {
				this.strdefault = " " + sido;
			}
			if (areaText2 != null) {
				areaText2.setText(this.strdefault);
			}
		} catch (Exception e) {
			CallManerState.Errorsend("1", e.toString(),null,false);
		}
		return "";
	}

	public void finish() {
		try {
			CallData.isPickup = pickupMode;
			CallData.tabHost.setCurrentTab(2);
			CallData.tabHost.setCurrentTab(0);
		} catch (Exception e) {
			e.printStackTrace();

		}
		super.finish();
		if (this.manerRecever != null) {
			unregisterReceiver(this.manerRecever);
		}
		try {
			if (AActivity.container != null) {
				((TextView) AActivity.container.findViewById(R.id.list_complex_title)).setText("");

				AActivity.container.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	protected void setAreaTextWhite() {
		areaText2.setTextColor(getResources().getColor(R.color.color_white));
	}

	public String getRangkm() {
		SharedPreferences pre = getSharedPreferences("rangkm"+ orderState.appgubun,0);

		String rangkm = pre.getString("rangkm", "1.5");
		return rangkm;

	}

	public int getSendType(int pickrun) {
		boolean autoSwitch = orderState.isDistAuto;
		if (!orderState.isGpsButtonOn) {
			autoSwitch = false;
		}
		if (autoSwitch && !orderState.issmartauto) {
			pickrun = pickrun + 10;
		} else if (!autoSwitch && orderState.issmartauto) {
			pickrun = pickrun + 20;
		} else if (autoSwitch && orderState.issmartauto) {
			pickrun = pickrun + 30;
		}
		if (CallData.isCmorddcbcheck()) {
			pickrun = pickrun + 40;
		}
		return pickrun;
	}

	public int getSendTypeGu(int pickrun) {

		boolean autoSwitch = orderState.isDistAuto;
		if (!orderState.isGpsButtonOn) {
			autoSwitch = false;
		}
		if (autoSwitch && !orderState.issmartauto) {
			pickrun = pickrun + 10;
		} else if (!autoSwitch && orderState.issmartauto) {
			pickrun = pickrun + 20;
		} else if (autoSwitch && orderState.issmartauto) {
			pickrun = pickrun + 30;
		}
		if (CallData.isCmorddcbcheck()) {
			pickrun = pickrun + 40;
		}
		return pickrun;
	}

	public String getguarea() {
		int gudong = orderState.areatext.size();
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < gudong; i++) {
			buffer.append(orderState.areatext.get(i));
			buffer.append("|");
		}
		return buffer.toString();
	}

}
