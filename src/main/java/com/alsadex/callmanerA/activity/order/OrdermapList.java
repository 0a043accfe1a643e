package com.alsadex.callmanerA.activity.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.alsadex.callmanerA.activity.AActivity;
import com.alsadex.callmanerA.activity.AppSettings;
import com.alsadex.callmanerA.activity.CDBareaactivity;
import com.alsadex.callmanerA.activity.CallManerApplication;
import com.alsadex.callmanerA.activity.CallManerBaseActivity;
import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.activity.ManerActivityListener;
import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.activity.areaactivity;
import com.alsadex.callmanerA.data.ManerAdapterInfo;
import com.alsadex.callmanerA.data.OrderDetailInfo;
import com.alsadex.callmanerA.data.OrderGu;
import com.alsadex.callmanerA.data.PlaceInfo;
import com.alsadex.callmanerA.data.adapter.CmfaAdapter;
import com.alsadex.callmanerA.data.adapter.OrderListAdapter;
import com.alsadex.callmanerA.data.adapter.SubOrderListAdapter;
import com.alsadex.callmanerA.data.order.OrderListParser;
import com.alsadex.callmanerA.data.order.OrderParser;
import com.alsadex.callmanerA.service.gpsService;
import com.alsadex.callmanerA.service.mchangesvcdual;
import com.alsadex.callmanerA.util.control.OptionPopup;
import com.alsadex.callmanerA.util.AddressSearchAdapter;
import com.alsadex.callmanerA.util.TextLoader;
import app.config.AppConfig;
import app.widget.CallmanerWidget;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrdermapList extends CallManerBaseActivity implements ManerActivityListener, LocationListener {

	abstract class AbstractSeekBarListener implements SeekBar.OnSeekBarChangeListener {
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}
	}	

	public class HeaderHolder {
		TextView rangeText = null;
		RadioGroup optionGroup = null;
		TextView addressText = null;
		TextView endDateText = null;
		TextView addressView = null;
	}
	protected String radiusText;
	private Context context;
	private static final int VIEW_TYPE_DEFAULT = 1023;
	private static final int VIEW_TYPE_ALTERNATE = 1024;
	/** 메시지 처리를 위한 Handler */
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
	protected OrderListAdapter chadanAdapter; // Order List Adapter	
	protected SubOrderListAdapter orderSubAdapter;
	protected SubOrderListAdapter extraAdapter;
	TextView autoText;
	TextView autoStatusView;
	TextView pageCountText;
	TextView distanceText;
	TextView smartAutoText;
	TextView confeeText;
	TextView notiText;
	/** 주문서 리스트 화면을 표시하는 ListView */
	ListView listView;
	ListView dongList;
	ListView childList;
	// 0 = list view, 1023 / 1024 = the two map views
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
	int areaIndex; // 현재 반경 인덱스

	/**
	 * 주문서 본문 관련 요소
	 */
	public ArrayList<ManerAdapterInfo> cmcomifo;
	public ArrayList<ManerAdapterInfo> cmcomifosub;
	public ArrayList<ManerAdapterInfo> cmcomifosub2;
	public HashMap<Marker, ManerAdapterInfo> makerdata = new HashMap<Marker, ManerAdapterInfo>();

	ArrayList<ManerAdapterInfo> distanceSortedList;

	protected int orderIndex;
	protected int autoBaechaMode;
	/** 현재 리스트의 아이템 카운트 */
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

	/**
	 * 응용프로그램 Context 를 위한 변수
	 */
	protected CallManerApplication app;

	CallManerState chadanHolder;
	protected int retryCount;
	protected boolean busy;
	public int whitecolor;
	public int greencolor; 

	public boolean fullscreen;
	protected int delayMillis;
	protected boolean loading;
	/** 키 입력 처리 여부 */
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
	// ==========  주문 선택 스마트 처리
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
	Marker selectedMarker;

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
	CameraUpdate cameraUpdate;
	public boolean mapmovefirst;
	PlaceInfo location;
	View quickSetText;
	TextView driverText;
	String driverName;

	TextView baechaTypeText;
	TextView workerCountText;
	double[] boundsCoords;
	List<Marker> markers;

	TextView extraText;
	protected int lastSendSeq;
	protected boolean pageLoading;
	View listLayout;
	protected static boolean isFirstResume = true;
	View commonHeaderView;
	private static final int MSG_PLACE_DETAIL_ID = 90001;
	AreaFilterPanel areaFilterPanel;
	TextView fullOrderText;
	TextView profitText;
	TextView resultText;
	private int emptyUpdateCount;
	TextView orderCountText;
	protected boolean refreshing;
	Button changeButton;
	double[] currentCoords;
	/** Volume up / down 키를 분석할 때, 현재 선택항 항목을 저장하는 변수 */
	protected int checkedIndex;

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
		this.markers = new ArrayList<Marker>();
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

	//================ bacha function
	
	public void goBaecha(int position,int bataType)
	{
		if(Float.parseFloat(radiusText)<=0 && !orderState.gubaechaflg)
		{
			showmessagetask("검색 반경을 설정하세요 ");
			return;
		}
	
		if(smartqutofirst)	
		return;
		
		
		if(1000<=System.currentTimeMillis()-lastClickTime)
		{
		
		
	if(position<=0)
		return;
		
			try {
				if (pickupMode) {
					if (pickupList.size() > position - 1) {
						final OrderDetailInfo baechaInfo = pickupList.get(position - 1);
						CallData.setselectpickup(baechaInfo);

						//피킹배차처리
						if (orderState.onetwo == 1) {
							orderState.clearThread();
							navigateTo("픽업배차1");
						} else {
							orderState.clearThread();
							navigateTo("픽업배차2");
						}
					}
				} else {
					int size = cmcomifo.size();
					if (size > position - 1) 
					{
						if (orderState.onetwo == 1||bataType == 3) 
						{
							if (keysEnabled) {
								keysEnabled = false;
								ManerAdapterInfo info = cmcomifo.get(position - 1);
								if (orderState.distflag && !info.getisPickup()) {
									if (info.getDistance() < 0) {
										showmessagetask("잡을 수 있는 범위의 오더가 아닙니다. 이동바랍니다.");
										keysEnabled = true;
										return;
									} else if (info.getDistance() > orderState.distbecha) {
										showmessagetask("잡을 수 있는 범위의 오더가 아닙니다. 이동바랍니다.");
										keysEnabled = true;
										return;
									}
								}
								if (info.getOrder_seq().equals("00")) {
									keysEnabled = true;
									return;
								}

								//배차결정처리및 전송
								String baechatp = info.getOrder_color();

								StringBuffer buffer = new StringBuffer();
								String strsend = "";
								String strlog = "일반 배차 입니다.(선택)";
								if (bataType == 1) {
									orderState.BACHASENDTYPE = "T0";
									strlog = "일반 배차 입니다.(선택)";
								} else if (bataType == 2) {
									if (orderState.BACHA == 24) {
										strlog = "일반 배차 입니다(볼륨 UP키) ";
										orderState.BACHASENDTYPE = "B1";
									} else if (orderState.BACHA == 25) {
										strlog = "일반 배차 입니다(볼륨 down키) ";
										orderState.BACHASENDTYPE = "B2";
									} else if (orderState.BACHA == 82) {
										strlog = "일반 배차 입니다(메뉴키)";
										orderState.BACHASENDTYPE = "B4";
									} else if (orderState.BACHA == 4) {
										strlog = "일반 배차 입니다(BACK키)";
										orderState.BACHASENDTYPE = "B5";
									} else {
										strlog = "일반 배차키 배차(취소시 패널티 발생)";
									}
								} else if (bataType == 3) {
									strlog = "근거리  배차 입니다.";
									orderState.BACHASENDTYPE = "A1";
									if (!baechatp.equals("6")) {
										keysEnabled = true;
                                        return;
									}
								} else if (bataType == 4) {
									strlog = "자동 배차 입니다.";
									orderState.BACHASENDTYPE = "A0";
								} else {
									strlog = "";
								}

								if (orderState.debug) {
									Log.i("CALLMANER", "==================>" + strlog);
									Log.i("CALLMANER", "==================>" + info.getOrder_seq());
								}

								if (baechatp != null && baechatp.equals("6") && bDistorder[0] == true) {
									buffer.append("");
									buffer.append(info.getOrder_seq());                //통신콜고유번호
									buffer.append('\3');
									if (info instanceof OrderGu) {
										buffer.append(getSendTypeGu(6));
										buffer.append('\3');
									} else {
										buffer.append(getSendType(orderState.sendtype));                                //클라이언트 프로그램 구분코드
										buffer.append('\3');
									}
									buffer.append(orderState.BACHASENDTYPE);                    //배차 구분
									buffer.append('\3');
									//기사적용요금
									String strPay_yn = info.getPay_yn();
									if (strPay_yn != null && !strPay_yn.equals("n")) {
										String sbuf[] = strPay_yn.split("\\_");
										if (sbuf.length > 0 && sbuf[0].matches(".*F.*")) {
											sbuf[0] = sbuf[0].replace("F", "");
											buffer.append(sbuf[0]); //적용요금
											buffer.append('\3');
										}
									}
									strsend = buffer.toString();
								} else {
									if (bataType == 3) {
										orderState.BACHASENDTYPE = "T0";
										strlog = "일반 배차 입니다.(선택)";
									}

									buffer.append("");
									buffer.append(info.getOrder_seq());                //통신콜고유번호
									buffer.append('\3');
									if (info instanceof OrderGu) {
										buffer.append(getSendTypeGu(6));
										buffer.append('\3');
									} else {
										buffer.append(getSendType(orderState.sendtype));                                //클라이언트 프로그램 구분코드
										buffer.append('\3');
									}
									buffer.append(orderState.BACHASENDTYPE);                    //배차 구분
									buffer.append('\3');
									//기사적용요금
									String strPay_yn = info.getPay_yn();
									if (strPay_yn != null && !strPay_yn.equals("n")) {
										String sbuf[] = strPay_yn.split("\\_");
										if (sbuf.length > 0 && sbuf[0].matches(".*F.*")) {
											sbuf[0] = sbuf[0].replace("F", "");
											buffer.append(sbuf[0]); //적용요금
											buffer.append('\3');
										}
									}
									strsend = buffer.toString();
								}

								/////배차값 확인용
								String sendtype = orderState.BACHASENDTYPE;
								orderState.BACHASENDTYPE = "T0";


								if (strsend != null && !strsend.equals("")) {
									if (selectedInfo != null &&
											!info.getOrder_seq().equals(selectedInfo.getOrder_seq()))
										return;
									selectedInfo = info;
									//선택배차처리
									info.setbaechaTypeTag(sendtype);
									info.setbaechaType(strlog);
									CallData.setselectOrder(info);
									orderState.smautocheck = false;
									if (!sendWithLog(handler, strsend, 7120))   //배차 CMD
									{
										keysEnabled = true;
										CallData.setselectOrder(null);
										info.setbaechaType("");
										return;
									}
								}
							}
						}
						else if (keysEnabled) {
							//투터치 배차: 확인 화면으로 이동
							keysEnabled = false;
							ManerAdapterInfo info = cmcomifo.get(position - 1);
							if (orderState.distflag && !info.getisPickup()) {
								if (info.getDistance() < 0) {
									showmessagetask("잡을 수 있는 범위의 오더가 아닙니다. 이동바랍니다.");
									keysEnabled = true;
									return;
								} else if (info.getDistance() > orderState.distbecha) {
									showmessagetask("잡을 수 있는 범위의 오더가 아닙니다. 이동바랍니다.");
									keysEnabled = true;
									return;
								}
							}
							if (info.getOrder_seq().equals("00")) {
								keysEnabled = true;
								return;
							}
							if (selectedInfo != null &&
									!info.getOrder_seq().equals(selectedInfo.getOrder_seq()))
								return;
							selectedInfo = info;
							info.setbaechaTypeTag("T2");
							info.setbaechaType("투터치 배차");
							CallData.setselectOrder(info);
							orderState.clearThread();

							Intent intent = new Intent(this, OrderConfirmActivity.class);
							PendingIntent confirmPendingintent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
							try {
								confirmPendingintent.send();
								orderState.clearThread();
							} catch (Exception e) {
								CallManerState.Errorsend("1", e.toString(), null, false);
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				CallManerState.Errorsend("1", e.toString(), null, false);
			}
		}
	}
	//온맵으로 오는 배차
	
	public void goBaechaMap(int bataType,ManerAdapterInfo mainMapInfo)
	{
		if(Float.parseFloat(radiusText)<=0 && !orderState.gubaechaflg)
		{
			showmessagetask("검색 반경을 설정하세요 ");
			return;
		}
	
		if(smartqutofirst)	
		return;
		
		if(1000<=System.currentTimeMillis()-lastClickTime)
		{		
		
			try {
				if (pickupMode) {

				} else {
					if (mainMapInfo != null) 
					{
						if (orderState.onetwo == 1||bataType == 3) 
						{
							if (keysEnabled) {
								keysEnabled = false;
								ManerAdapterInfo info = mainMapInfo;
								if (orderState.distflag && !info.getisPickup()) {
									if (info.getDistance() > orderState.distbecha) {
										showmessagetask("잡을 수 있는 범위의 오더가 아닙니다. 이동바랍니다.");
										keysEnabled = true;
										return;
									}
								}
								if (info.getOrder_seq().equals("00")) {
									keysEnabled = true;
									return;
								}

								//배차결정처리및 전송
								String baechatp = info.getOrder_color();

								StringBuffer buffer = new StringBuffer();
								String strsend = "";
								String strlog = "일반 배차 입니다.(선택)";
								if (bataType == 1) {
									orderState.BACHASENDTYPE = "T0";
									strlog = "일반 배차 입니다.(선택)";
								} else if (bataType == 2) {
									if (orderState.BACHA == 24) {
										strlog = "일반 배차 입니다(볼륨 UP키) ";
										orderState.BACHASENDTYPE = "B1";
									} else if (orderState.BACHA == 25) {
										strlog = "일반 배차 입니다(볼륨 down키) ";
										orderState.BACHASENDTYPE = "B2";
									} else if (orderState.BACHA == 82) {
										strlog = "일반 배차 입니다(메뉴키)";
										orderState.BACHASENDTYPE = "B4";
									} else if (orderState.BACHA == 4) {
										strlog = "일반 배차 입니다(BACK키)";
										orderState.BACHASENDTYPE = "B5";
									} else {
										strlog = "일반 배차키 배차(취소시 패널티 발생)";
									}
								} else if (bataType == 3) {
									strlog = "근거리  배차 입니다.";
									orderState.BACHASENDTYPE = "A1";
									if (!baechatp.equals("6")) {
										keysEnabled = true;
                                        return;
									}
								} else if (bataType == 4) {
									strlog = "자동 배차 입니다.";
									orderState.BACHASENDTYPE = "A0";
								} else {
									strlog = "";
								}

								if (orderState.debug) {
									Log.i("CALLMANER", "==================>" + strlog);
									Log.i("CALLMANER", "==================>" + info.getOrder_seq());
								}

								if (baechatp != null && baechatp.equals("6") && bDistorder[0] == true) {
									buffer.append("");
									buffer.append(info.getOrder_seq());                //통신콜고유번호
									buffer.append('\3');
									if (info instanceof OrderGu) {
										buffer.append(getSendTypeGu(6));
										buffer.append('\3');
									} else {
										buffer.append(getSendType(orderState.sendtype));                                //클라이언트 프로그램 구분코드
										buffer.append('\3');
									}
									buffer.append(orderState.BACHASENDTYPE);                    //배차 구분
									buffer.append('\3');
									//기사적용요금
									String strPay_yn = info.getPay_yn();
									if (strPay_yn != null && !strPay_yn.equals("n")) {
										String sbuf[] = strPay_yn.split("\\_");
										if (sbuf.length > 0 && sbuf[0].matches(".*F.*")) {
											sbuf[0] = sbuf[0].replace("F", "");
											buffer.append(sbuf[0]); //적용요금
											buffer.append('\3');
										}
									}
									strsend = buffer.toString();
								} else {
									if (bataType == 3) {
										orderState.BACHASENDTYPE = "T0";
										strlog = "일반 배차 입니다.(선택)";
									}

									buffer.append("");
									buffer.append(info.getOrder_seq());                //통신콜고유번호
									buffer.append('\3');
									if (info instanceof OrderGu) {
										buffer.append(getSendTypeGu(6));
										buffer.append('\3');
									} else {
										buffer.append(getSendType(orderState.sendtype));                                //클라이언트 프로그램 구분코드
										buffer.append('\3');
									}
									buffer.append(orderState.BACHASENDTYPE);                    //배차 구분
									buffer.append('\3');
									//기사적용요금
									String strPay_yn = info.getPay_yn();
									if (strPay_yn != null && !strPay_yn.equals("n")) {
										String sbuf[] = strPay_yn.split("\\_");
										if (sbuf.length > 0 && sbuf[0].matches(".*F.*")) {
											sbuf[0] = sbuf[0].replace("F", "");
											buffer.append(sbuf[0]); //적용요금
											buffer.append('\3');
										}
									}
									strsend = buffer.toString();
								}

								/////배차값 확인용
								String sendtype = orderState.BACHASENDTYPE;
								orderState.BACHASENDTYPE = "T0";


								if (strsend != null && !strsend.equals("")) {
									if (selectedInfo != null &&
											!info.getOrder_seq().equals(selectedInfo.getOrder_seq()))
										return;
									selectedInfo = info;
									//선택배차처리
									info.setbaechaTypeTag(sendtype);
									info.setbaechaType(strlog);
									CallData.setselectOrder(info);
									orderState.smautocheck = false;
									if (!sendWithLog(handler, strsend, 7120))   //배차 CMD
									{
										keysEnabled = true;
										CallData.setselectOrder(null);
										info.setbaechaType("");
										return;
									}
								}
							}
						}
						else if (keysEnabled) {
							//투터치 배차: 확인 화면으로 이동
							keysEnabled = false;
							ManerAdapterInfo info = mainMapInfo;
							if (orderState.distflag && !info.getisPickup() && info.getDistance() > orderState.distbecha) {
								showmessagetask("잡을 수 있는 범위의 오더가 아닙니다. 이동바랍니다.");
								keysEnabled = true;
								return;
							}
							if (info.getOrder_seq().equals("00")) {
								keysEnabled = true;
								return;
							}
							if (selectedInfo != null &&
									!info.getOrder_seq().equals(selectedInfo.getOrder_seq()))
								return;
							selectedInfo = info;
							info.setbaechaTypeTag("T2");
							info.setbaechaType("투터치 배차");
							CallData.setselectOrder(info);
							orderState.clearThread();

							Intent intent = new Intent(this, OrderConfirmActivity.class);
							PendingIntent confirmPendingintent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
							try {
								confirmPendingintent.send();
								orderState.clearThread();
							} catch (Exception e) {
								CallManerState.Errorsend("1", e.toString(), null, false);
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				CallManerState.Errorsend("1", e.toString(), null, false);
			}
		}
	}
	
	
	public void goBaechasm(ManerAdapterInfo info)
	{
		try
		{
			if (!pickupMode) 
			{
				if (keysEnabled) 
				{
					if (smautoclick) 
					{
						keysEnabled = false;
						if (info.getOrder_seq().equals("00") || info.getOrder_seq().equals("0120") || info.getOrder_seq().equals("0110")) 
						{
							keysEnabled = true;
							return;
						}
						//배차처리
						orderState.BACHASENDTYPE = "A2";
						StringBuffer buffer = new StringBuffer();
						buffer.append(info.getOrder_seq());			//통신콜고유번호
						buffer.append('\3');
						if(info instanceof OrderGu)
						{
							buffer.append(getSendTypeGu(6));				//클라이언트 프로그램 구분코드
							buffer.append('\3');
						}
						else
						{
							buffer.append(getSendType(orderState.sendtype));				//클라이언트 프로그램 구분코드
							buffer.append('\3');
						}
						buffer.append(orderState.BACHASENDTYPE);					//배차 구분
						buffer.append('\3');
						String strPay_yn = info.getPay_yn();
						if (strPay_yn != null && !strPay_yn.equals("n"))
						{
							String sbuf[] = strPay_yn.split("\\_");
							if (sbuf.length > 0 && sbuf[0].matches(".*F.*")) {
								sbuf[0] = sbuf[0].replace("F", "");
								buffer.append(sbuf[0]); //적용요금
								buffer.append('\3');
							}
						}
						String streParing = buffer.toString();
						if (streParing != null && !streParing.equals("") && orderState.issmartauto)
						{
						
							info.setbaechaTypeTag("A2");
							info.setbaechaType("스마트 배차 입니다.(일반 배차)");
							orderState.BACHASENDTYPE = "T0";
							if (selectedInfo != null && !info.getOrder_seq().equals(selectedInfo.getOrder_seq()))
								return;
							selectedInfo = info;
							CallData.setselectOrder(info);
							orderState.smautocheck = true;
							if (!sendWithLog(handler, streParing, 7120))   //배차 CMD
							{
								keysEnabled = true;
								CallData.setselectOrder(null);
								info.setbaechaType("");
								return;
							}
						}
					}
				}
			}

		} catch (Exception e) {
			CallManerState.Errorsend("1", e.toString(),null,false);
			e.printStackTrace();
		}
	}
	
	
	//================ end bacha function

	public class ViewHolder {
		TextView titleText = null;
		TextView subText = null;
		TextView infoText = null;
		TextView detailText = null;
		RadioGroup radioGroup = null;
	}

	public void gpsset()
	{
		if(orderState.isGpsButtonOn)
		{
			String tx = orderState.callmanerinstance.getLat();
			String ty = orderState.callmanerinstance.getLng();

			if(!tx.equals("") && !ty.equals(""))
			{
				if(tx.length() > 8) tx = tx.substring(0, 8 );
				send(handler, 7421, app.gpsType + "\u0003" + tx + "\u0003" + ty + "\u0003", false);
			}

			orderState.todayok = false;
		}
		else
		{
			orderState.callmanerinstance.gpsType = "+N";
			orderState.callmanerinstance.setGPS( "", "");
			orderState.todayok = false;
		}

		redrawJadong(autoStatusView, orderState.isGpsButtonOn);
	}
	
	public void handlemessage(final Message msgs) 
	{
		Message msg = msgs;
		try {			handlerState = 1;

			if (msg == null || msg.obj == null)
				return;

			areaText2.setTextColor(whitecolor);

			if (msg.what == 7100
					|| msg.what == 7111
					|| msg.what == 7102
					|| msg.what == 7112) 
			{

				if (firstsend) {
					firstsend = false;
					stopService(new Intent(context, gpsService.class));
				}

				smartqutofirst = false;
				CallData.ordersrchcnt = 0;

				if (!msg.obj.equals("")) 
				{
					if (msg.obj instanceof String) 
					{
						distanceSortedList = null;
						orderIndex = 0;

						String str = (String) msg.obj;
						isDongChild(str, msg.what);
					}

					CallmanerWidget.updateView(context);
				}
		        
				orderState.setOrderListSend();

				if (orderState.todayok) 
				{
					gpsset();
				}
				
				if( orderState.isGpsButtonOn )
				{
					gpsstatus.setTextColor( 0xFFFF0000 );
					gpsstatus.setText("GPS ON(수신) " + orderState.gpsstatususe);	
				}
				else
				{
					gpsstatus.setTextColor(statusColor);
					gpsstatus.setText("GPS OFF " + orderState.gpsstatususe);	
					
					if(!orderState.autobaecha) 
					{
						autostatus.setTextColor(  orderState.isDistAuto ? 0xFF0000FF : statusColor );
						autostatus.setText( (orderState.isDistAuto ? "GPS좌표요망" : "자동배차OFF")   );
					}
								
				}
		
				if(!orderState.autobaecha) 
				{
					if( orderState.isGpsButtonOn )
					{
						autostatus.setTextColor( orderState.isDistAuto ? 0xFFFF0000 : statusColor );
						autostatus.setText( orderState.isDistAuto ? "자동배차중" : "자동배차OFF"  );
					}
					else
					{
						autostatus.setTextColor(  orderState.isDistAuto ? 0xFF0000FF : statusColor);
						autostatus.setText( (orderState.isDistAuto ? "GPS좌표요망." : "자동배차OFF")   );
					}
				}
			} 
			else if (msg.what == 7920) 
			{
				if (!msg.obj.equals("") && driverText != null) 
				{
					driverName = ((String) msg.obj).split("\\\u0003")[1];
					driverText.setText(driverName);
				}

			}			
			else if (msg.what == 7610) 
			{
				if (!msg.obj.equals("")) {
					if (msg.obj instanceof String) {
						isPickup((String) msg.obj);
					}
				}
			
			}			
			else if (msg.what == 90001) 
			{
				if (msg.obj instanceof JSONObject) {
					JSONObject jObject = (JSONObject) msg.obj;
					try {
						jObject = jObject.getJSONObject("result");
						jObject = jObject.getJSONObject("geometry");
						jObject = jObject.getJSONObject("location");

						location.lng = jObject
								.getDouble("lng");
						location.lat = jObject
								.getDouble("lat");

						googleMap
								.moveCamera(CameraUpdateFactory.newLatLngZoom(
										new LatLng(
												location.lat,
												location.lng),
										15));

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			} else if (msg.what == 9910) {

			    selectedInfo = null;

			    refreshMainList(handler, cmcomifo);

				keysEnabled = true;
				
			} 
			else if (msg.what == 7777) 
			{
				messageText.setText((String) msg.obj);
				messageText.setVisibility(View.VISIBLE);
			} 
			else if (msg.what == 8888) 
			{
				messageText.setText("");
				messageText.setVisibility(View.GONE);
			} 
			else if (msg.what == 9920) 
			{
				
				selectedInfo = null;
				keysEnabled = true;
				
				orderState.smautocheck = false;
				
				if (msg.obj instanceof String && !msg.obj.equals("")) 
				{
					CallData.setselectclass("ERROR");
					CallmanerWidget.updateView(context);
					
					handleOrderMessage((String)msg.obj);
					
					String msgString = (String) msg.obj;
					
					boolean goNext = true;
					
					// balance / shortage errors stop the follow-up dialogs
					if(  msgString.matches(".*잔액.*")  ||  msgString.matches(".*부족.*")  )
					{
						goNext = false;
						
						if( orderState.autobaecha)
						{
							orderState.baechaType = 3;
							autoText.setTextColor( 0xFF000000 );
						}
						
						if( orderState.issmartauto)
						{
							orderState.issmartauto = orderState.SBC_OPTION.equals("F") ? true : false;
						}
						
					}
					else if( orderState.issmartauto)
					{
						orderState.issmartauto = orderState.SBC_OPTION.equals("F") ? true : orderState.issmartauto;
					}
							
					jadongCheck(true);
					redrawJadong(smartAutoText, orderState.issmartauto);
					
					
					if(orderState.issmartauto)
					{
						if(msgString.charAt(0) == ' ')
						{	
							ManerAdapterInfo info = CallData.getselectOrder();
							
							if(info != null)
							{
								chadanHolder.chadan.add("\03" + info.getOrder_seq());
							}
						}
						
						smartbaecha();
					}
					else if(orderState.autobaecha && orderState.baechaType == 4)
					{
						goBaecha(++autoBaechaMode, 4);
					}
					else if(msgString.charAt(0) == ',' && goNext )
					{
						orderState.clearThread();
						
						new AlertDialog.Builder(AActivity.m_Con)
								.setTitle(getResources().getString(R.string.app_name))
								.setMessage(msgString)
								.setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {						
										orderState.newSendThread(handler, refreshPeriod, context);
									}
								})
								.show();
					}
					else if(msgString.charAt(0) == '.'  && goNext )
					{
						orderState.clearThread();
						
						new AlertDialog.Builder(AActivity.m_Con)
							.setTitle(getResources().getString(R.string.app_name))
							.setMessage(msgString)
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {					
									finish();
								}
							})
							.show();
					}
					
					
					areaText2.setText((String) msg.obj);
					showmessagetask((String) msg.obj);

					String str = (String) msg.obj;

					CallData.setDefault(str);

					smartqutofirst = false;

					if(orderState.ordertts) orderState.tts.speak("", TextToSpeech.QUEUE_FLUSH, null);
				
				}	
				
				
				orderState.setOrderListSend();
			}			
			else if (msg.what == 7120) 
			{
				if (msg.obj instanceof String) {
					CallData.setstrBaechaData((String) msg.obj);

					orderState.clearThread();

					if( orderState.autobaecha) autoText.setTextColor( 0xFF000000 );
						
					orderState.issmartauto = orderState.SBC_OPTION.equals("F") ? true : (orderState.SBC_OPTION
							.equals("Y") ? orderState.issmartauto : false);

					startService(new Intent(context, mchangesvcdual.class));
					
				}
			}			
			else if ( msg.what == 7421) 
			{
				autoText.setTextColor(0xFF000000);
			}
			else if( msg.what == 9999 )
			{
				orderState.newSendThread(handler, refreshPeriod, context);
			}
			else if ( msg.what == 9931) 
			{
				if(orderState.isGpsButtonOn)
				{	
					String tx = orderState.callmanerinstance.getLat();
					String ty = orderState.callmanerinstance.getLng();
					
					if(!tx.equals("") && !ty.equals(""))
					{
						
						if(app.gpsType.equals("+G"))
						{	
							if(tx.length() > 8) tx = tx.substring(0, 8 );
							send(handler, 7421, app.gpsType + "\u0003" + tx + "\u0003" + ty + "\u0003", false);
						}	
						
					}	
					
					orderState.todayok = false;
				}
				else
				{
					if( !orderState.callmanerinstance.gpsType.equals("+F"))
					{
						orderState.callmanerinstance.gpsType = "+N";
					}
					
					orderState.callmanerinstance.setGPS( "", "");
					orderState.todayok = false;
				}
				
				redrawJadong(autoStatusView, orderState.isGpsButtonOn);

			} 
			else if ( msg.what == 1212) 
			{
				sendOrderDongToChild();
			}
			else if ( msg.what == 1213 ) 
			{
				sendrunningprocess( (String)msg.obj, "2000");
			}
			else if ( msg.what == 1214 ) 
			{
				sendrunningprocess( (String)msg.obj, "1000");
			}
			else if ( msg.what == 9103 )
			{
				if ( msg.obj instanceof String ) 
				{
					if( ((String)msg.obj).equals( "KILL" ))
					{
						moveTaskToBack(true); 										// 태스크를 백그라운드로 이동
						CallManerState.Errorsend( "5", "CALLMANER_OFF", null, false );
						
				        ((NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE)).cancel(999992);
						android.os.Process.killProcess(android.os.Process.myPid()) ;								// 현재 액티비티를 강제 종료 - 프로세스 종료.
					}
				}
			} 
			else if ( msg.what == 9312) 
			{
				areaSeekBar.setMax(areaMax);
				areaSeekBar.setProgress(areaIndex);
				
				distanceText.setText(radiusText + "KM");
				
				areadistfirst = true;			
				
			} 			
			else if ( msg.what == 9313 )  
			{
				rangeSeekBar.setMax(maxSmartRange);
				rangeSeekBar.setProgress(orderState.smartrangs);

				distanceKm = ((float) baseOffset / 10.0f) + (orderState.smartrangs * 100 / 1000.0f);
				String distStr = distanceFormat.format(distanceKm);
				rangeText.setText(distStr + "KM");

				smautofirst = true;
			} 						
			else if( msg.what == 9932 ) 
			{
				ViewGroup.LayoutParams layoutParam = findViewById(R.id.mainbottom)
						.getLayoutParams();
				if (fullscreen) {
					if (layoutParam.height > 0) {
						layoutParam.height = 0;
						for (int i = 0; i < CallData.tabHost.getTabWidget()
								.getChildCount(); i++) {
							ViewGroup.LayoutParams p = CallData.tabHost.getTabWidget()
									.getChildAt(i).getLayoutParams();
							p.height = CallManerState.getInstance().getXScale(0);
							CallData.tabHost.getTabWidget().getChildAt(i)
									.setLayoutParams(p);
						}
					} else {
						layoutParam.height = CallManerState.getInstance().getXScale(
								60);
						for (int i = 0; i < CallData.tabHost.getTabWidget()
								.getChildCount(); i++) {
							ViewGroup.LayoutParams p = CallData.tabHost.getTabWidget()
									.getChildAt(i).getLayoutParams();
							p.height = CallManerState.getInstance().getXScale(35);
							CallData.tabHost.getTabWidget().getChildAt(i)
									.setLayoutParams(p);
						}
					}
				} else {
					layoutParam.height = CallManerState.getInstance().getXScale(60);
					for (int i = 0; i < CallData.tabHost.getTabWidget()
							.getChildCount(); i++) {
						ViewGroup.LayoutParams p = CallData.tabHost.getTabWidget()
								.getChildAt(i).getLayoutParams();
						p.height = CallManerState.getInstance().getXScale(35);
						CallData.tabHost.getTabWidget().getChildAt(i)
								.setLayoutParams(p);
					}
				}

				findViewById(R.id.mainbottom).setLayoutParams(layoutParam);

			} 
			else if( msg.what ==  R.id.btnset) 
			{
				showset( findViewById(R.id.btnset) );
			} 
			else if( msg.what ==  R.id.btngps) 
			{
				if( !orderState.isGpsButtonOn )
				{
					orderState.isGpsButtonOn = true;
					orderState.todayok = true;
					gpsset();
				}
				else
				{
					orderState.isGpsButtonOn = false;

					orderState.gpsnet = false;
					GpsTracker.getInstance(null).networkLocationOld = null;
				}
				
				if( orderState.isGpsButtonOn )
				{
					if( null != orderState.gpsstatus && !orderState.gpsstatus.equals("")) gpsStatusValue = Integer.parseInt(orderState.gpsstatus);
					if( null != orderState.gpsnetstatus && !orderState.gpsnetstatus.equals("")) gpsNetStatusValue = Integer.parseInt(orderState.gpsnetstatus);
					
					gpsstatus.setTextColor( 0xFFFF0000 );
					
					if( orderState.gpsnet )
					{
						gpsstatus.setText("NET ON  " + orderState.gpsstatususe);	
					}
					else
					{
						gpsstatus.setText("GPS ON " + orderState.gpsstatus);	
					}
					
					checkGps();
				}
				else
				{
					gpsstatus.setTextColor(statusColor);
					gpsstatus.setText("GPS OFF " + orderState.gpsstatus);	
					
				}
				
				redrawJadong(autoStatusView, orderState.isGpsButtonOn);
				
				
			} 
			else if( msg.what == R.id.btnarea) 
			{	
				if(!orderState.GPS_OPTION.equals("F"))
				{
					if( !orderState.isGpsButtonOn )
					{
						orderState.clearThread();
						startActivityResult(areaactivity.class, 95000 );
					}
					else
					{
						showDialog( 14 );
					}
				}
				else
				{
				    if(orderState.GPS_OPTION.equals("F"))
					{
				    	orderState.clearThread();
						startActivityResult(areaactivity.class, 95000 );
					}				                        
				}

			}			
			else if( msg.what == 93332) 
			{	
				keysEnabled = true;
				
				refreshMainList(handler, cmcomifo);

				orderState.setOrderListSend();
			} 
			else if( msg.what == 93334 ) 
			{

				onClickManner( (View)msg.obj );
					
			} 
			else if( msg.what == 9821 ) 
			{	
				refreshMainList(handler, cmcomifo);

				StringBuffer newArea = new StringBuffer();

				areaText2.setText(AppConfig.DONG_WK_AREA);

				newArea.append(AppConfig.DONG_WK_AREA);

				setOrderArea(newArea.toString());
				
				CallData.setDefault(newArea.toString());
				
				areaText.setText( (String) msg.obj );
				
			} 
	        else if( msg.what ==  93338 )
	        {
				if( orderState.runnflag  )
				{	
					send(handler, 9103, (String)msg.obj, false);
					
					orderState.runnflag = false;
				}
				else if(orderState.todayok )
				{
					if( orderState.isGpsButtonOn )	
					{
						String tx = orderState.callmanerinstance.getLat();
						String ty = orderState.callmanerinstance.getLng();
						
						if(!tx.equals("") && !ty.equals(""))
						{
							if(tx.length() > 8) tx = tx.substring(0, 8 );
							send(handler, 7421, app.gpsType + "\u0003" + tx + "\u0003" + ty + "\u0003", false);
						}	
			
						orderState.todayok = false;	
					}
					else
					{
						orderState.todayok = false;
					}
					
										
					redrawJadong(autoStatusView, orderState.isGpsButtonOn);
				
				}
				else
				{
					areaText2.setTextColor(greencolor);
					
					if( !pickupMode  && orderState.m_Thread != null) 
					{
						if( confeeLayout.getVisibility() == View.VISIBLE )
						{
							send(handler, radiusText.equals("0") ?  7102 : 7112, (String)msg.obj, false);
						}
						else
						{
							send(handler, radiusText.equals("0") ?  7100 : 7111, (String)msg.obj, false);
						}
					}		
				}	
				
	        }			
	        else if( msg.what ==  9015)
	        {
	        	showDialog(9015);
	        }
	        else if ( msg.what == 7070 )
	        {
				if (msg.obj instanceof String) 
				{
					showWorker((String) msg.obj);
				}
	        }			
	        
		} 
		catch (Exception e) 
		{
			
			CallManerState.Errorsend( "1", e.toString(), null, false );
			e.printStackTrace();
		}
		finally 
		{
			// GPS sends, auto-dispatch results and list restarts keep the current refresh state
			if( msg.what != 7421 && msg.what != 7120 && msg.what != 1212  && msg.what != 7421 
					&& msg.what != 93338
					)
			{
				if ( lastSendSeq != refreshPeriod) 
				{
					lastSendSeq = refreshPeriod;
				}
	
				if ( pageLoading) 
				{
					pageLoading = false;
				}
			}
		}
	}

	public void initBound(LatLng centerLatLng){
		Location centerLocation = new Location("");
    	centerLocation.setLatitude(centerLatLng.latitude);
    	centerLocation.setLongitude(centerLatLng.longitude);

    	Location right1KMLocation = new Location("");
    	right1KMLocation.setLatitude(centerLatLng.latitude);
    	right1KMLocation.setLongitude(centerLatLng.longitude + 0.5);
    	double deg2meterLon = centerLocation.distanceTo(right1KMLocation); // 경도 0.5도의 거리(m)

    	// 반경(m)에 해당하는 경도 차이
    	double d_lon = boundsRadiusMeters * (0.5D/deg2meterLon);

        coordinates[0] = centerLatLng.latitude - d_lon;
        coordinates[1] = centerLatLng.longitude - d_lon;
        coordinates[2] = centerLatLng.latitude + d_lon;
        coordinates[3] = centerLatLng.longitude + d_lon;
	}
	
	public void initListViewHeader(String[] ss) {
		headerHolder = new HeaderHolder();
		if (orderState.confeemax <= 0) {
			commonHeaderView = getLayoutInflater().inflate(R.layout.cmorderlist2headerconf, null, false);
			headerHolder.addressText = ((TextView) commonHeaderView.findViewById(R.id.comorderdate));
			headerHolder.endDateText = ((TextView) commonHeaderView.findViewById(R.id.comorderenddate));
			headerHolder.addressText.setText(ss[0]);
			headerHolder.endDateText.setText(ss[1]);
			headerHolder.addressText.setSingleLine(true);
			headerHolder.endDateText.setSingleLine(true);
			headerHolder.addressText.setGravity(Gravity.CENTER);
			headerHolder.endDateText.setGravity(Gravity.CENTER);
		} else {
			commonHeaderView = getLayoutInflater().inflate(R.layout.cmorderlist2header, null, false);
			headerHolder.optionGroup = (RadioGroup) commonHeaderView.findViewById(R.id.radiogroup);
			headerHolder.optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if (checkedId == R.id.toggle) {
						orderState.orderconfee = "20";
					} else if (checkedId == R.id.toggle1) {
						orderState.orderconfee = "22";
					} else if (checkedId == R.id.toggle2) {
						orderState.orderconfee = "25";
					}
					confeeText.setText(orderState.orderconfee + "%");
					SharedPreferences settings = getSharedPreferences("orderconfee"+orderState.appgubun, 0);
					SharedPreferences.Editor editor = settings.edit();
					editor.putString("orderconfee", orderState.orderconfee);
					editor.commit();
				}
			});
			if (orderState.orderconfee.equals("20")) {
				((RadioButton) commonHeaderView.findViewById(R.id.toggle)).setChecked(true);
			} else if (orderState.orderconfee.equals("22")) {
				((RadioButton) commonHeaderView.findViewById(R.id.toggle1)).setChecked(true);
			} else if (orderState.orderconfee.equals("25")) {
				((RadioButton) commonHeaderView.findViewById(R.id.toggle2)).setChecked(true);
			} else {
				((RadioButton) commonHeaderView.findViewById(R.id.toggle)).setChecked(true);
			}
			if ((orderState.confeemax > 20) && orderState.confeemax < 25 ) {
				((RadioButton) commonHeaderView.findViewById(R.id.toggle2)).setVisibility(View.GONE);
				if (orderState.orderconfee.equals("25")) {
					((RadioButton) commonHeaderView.findViewById(R.id.toggle)).setChecked(true);
				}
			}
		}
		headerHolder.rangeText = ((TextView) commonHeaderView.findViewById(R.id.number));
		headerHolder.addressView = ((TextView) commonHeaderView.findViewById(R.id.comorderprice));
        headerHolder.addressView.setText(ss[2]);

		headerHolder.rangeText.setSingleLine(true);
		headerHolder.addressView.setSingleLine(true);
		headerHolder.addressView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fullscreen = true;
	            SendMessage(9932, "");
				
			}
        });
        headerHolder.rangeText.setGravity(Gravity.CENTER);
        headerHolder.addressView.setGravity(Gravity.CENTER);
		headerHolder.rangeText.setOnClickListener(commonClickListener);
		
        resetwidth();
		listView.addHeaderView(commonHeaderView);
	}

	public void initListViewbottom() {
		bottomHolder = new HeaderHolder();
		commonHeaderView = getLayoutInflater().inflate(R.layout.cmorderlist2buttom, null, false);
		bottomHolder.endDateText = ((TextView) commonHeaderView.findViewById(R.id.comorderenddate));
		bottomHolder.endDateText.setText("차단오더복구");
		bottomHolder.endDateText.setSingleLine(true);
		bottomHolder.endDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 재접속 후 차단 목록 초기화
            	try {
					CallData.getServicefn().reconnect();
					app.getChadan().clear();
				} catch (Exception e) {
					CallManerState.Errorsend("1", e.toString(), null, false);
					e.printStackTrace();
				}
            }
        });

        bottomHolder.endDateText.setGravity(Gravity.CENTER);
		listView.addFooterView(commonHeaderView);
	}

	public void initMapV2Gps() {
		GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

		LocationManager lm = (LocationManager)this.getSystemService(Context.LOCATION_SERVICE);
		new Criteria();
		
		if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
        {
			if (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1, 1, this);
			} else if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1, 1, this);	
			}
			checkGps();
			
        } else {
        	new AlertDialog.Builder(this)
    	    .setTitle("위치서비스 동의")
    	    .setNeutralButton("이동",
    	        new DialogInterface.OnClickListener() {
    	            @Override
    	            public void onClick(DialogInterface dialog, int which) {
    	                startActivityForResult(new Intent(
    	                        android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0);  
    	            }
    	        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
    	            @Override
    	            public void onCancel(DialogInterface dialog) {
    	                dialog.dismiss();
    	            }
    	        }).show();
        }
	}

	public void initViewList(int currentmode) {
		
		if (1023 == currentmode) {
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
        	rightInfoText.setVisibility(View.VISIBLE);
        	leftInfoText.setVisibility(View.VISIBLE);
        	dongList.setVisibility(View.VISIBLE);
        	childList.setVisibility(View.VISIBLE);
        	if (!orderState.SBC_OPTION.equals("n")){
        		smartView.setVisibility(View.VISIBLE);
        		smtstatus.setVisibility(View.VISIBLE);
        	}
        	
        	checkfinish = false;
        	mapmovefirst = true;
            redrawJadong(centerLabelText, (confeeLayout.getVisibility() == View.VISIBLE));
            if (googleMap != null) {
            	googleMap.setMyLocationEnabled(false);
            }
        } else {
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
            rightInfoText.setVisibility(View.INVISIBLE);
            leftInfoText.setVisibility(View.INVISIBLE);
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
             redrawJadong(centerDistText, (confeeLayout.getVisibility() == View.VISIBLE));
        }
	}

    public void isDongChild(String gu, int sptInt) {
    	if ( isrooting() ) {
    		orderState.clearThread();
    		new AlertDialog.Builder(AActivity.m_Con).setTitle(getResources().getString(R.string.app_name))
    		.setMessage("rooting된 폰에서는 정상적으로 동작하지 않습니다").setPositiveButton("OK",
    			    new DialogInterface.OnClickListener() {
    		        @Override
    		        public void onClick(DialogInterface dialog, int whichButton) {
    		        	OrdermapList.this.finish();
    		        }
    		    }).show();
    	}
    	if(orderState.autobaecha) {
    		redrawJadong(autoText, (orderState.baechaType == 4));
        }
    	setOrderList(this.token(gu, sptInt));
    }
    
    public void isPickup(String gu) {
		try {
			pickupList.clear();
	    	pickupList = (ArrayList<OrderDetailInfo>) (manertoken.pickupOrderToken(gu));
			pickupAdapter.setCmfa(pickupList);
			pickupAdapter.notifyDataSetChanged();
			if (pickupList.size() > 0 && pickupList != null) {
				
				areaText2.setText("픽업");
				}else{
				areaText2.setText("픽업 정보가 없습니다.");
			}
			
		} catch (StringIndexOutOfBoundsException e) {
			
			CallManerState.Errorsend("1", e.toString(), null, false);
			
		} finally {
			areaText2.setTextColor(whitecolor);
		}

    }
	
	public void jadongCheck(boolean auto) {
		try {
	        boolean isAutoText;
	        if(orderState.autobaecha) {
	            if (!auto) {
		            if (orderState.baechaType == 4) {
		            	orderState.baechaType = 3;
		            } else if (orderState.baechaType == 3) {
		            	orderState.baechaType = 4;
		            }
	            }
	            isAutoText = (orderState.baechaType == 4);
	        } else {
	            if( !auto) {
	            	if (!orderState.isDistAuto) {
	            		orderState.isDistAuto = true;
	    	            if (!orderState.isGpsButtonOn) {
	    	            	orderState.isGpsButtonOn = true;
	    	            	redrawJadong(autoStatusView, orderState.isGpsButtonOn);
	    	            }
	                } else {
	                	orderState.isDistAuto = false;
	                }
	            }
	            isAutoText = orderState.isDistAuto;
	        }
	        redrawJadong(autoText, isAutoText);
	        autoText.setText("자동");
		} catch (Exception e) {
			e.printStackTrace();
			CallManerState.Errorsend("1", e.toString(), null, false);
		}
    }
	

	@Override
    public void manerResume() {
		if (autoStatusView != null) {
	        if(orderState.GPS_OPTION.equals("F")) {
	        	orderState.isGpsButtonOn = true;
	        }
	    	if(!orderState.autobaecha) {
	    		if (orderState.NBC_OPTION.equals("F")) {
	            	orderState.isDistAuto = true;
	            }
	    	}
	        
	    	if(orderState.SBC_OPTION.equals("F")) {
		    	orderState.issmartauto = true;
		    }
	        
	        redrawJadong(autoStatusView, orderState.isGpsButtonOn);
	        if(orderState.isGpsButtonOn) {
	        	if(orderState.gpsstatus != null && !orderState.gpsstatus.equals("")) {
	        		gpsStatusValue = Integer.parseInt(orderState.gpsstatus);
	            }
	        	if(orderState.gpsnetstatus != null && !orderState.gpsnetstatus.equals("")) {
	        		gpsNetStatusValue = Integer.parseInt(orderState.gpsnetstatus);
	            }
	        	gpsstatus.setTextColor(Color.RED);
	        	gpsstatus.setText("GPS ON "+orderState.gpsstatus);
	        }else{
	        	gpsstatus.setTextColor(statusColor);
	        	gpsstatus.setText("GPS OFF "+orderState.gpsstatus);
	        }
		}
		lastClickTime = System.currentTimeMillis();
        if (chadanAdapter != null) {
        	chadanAdapter.resetchadan();
        }
        
		try {
			orderState.newSendThread(handler, refreshPeriod, context);
			
			int pickup = app.getPickupBack();
			if (chadanAdapter != null) {
				 chadanAdapter.notifyDataSetChanged();
			}
			if ((pickup != 0 ) && (pickup == 1)) {
				app.setPickupBack(0);
			}
			
	        gpsStatusValue = Integer.parseInt(orderState.gpsstatus);
	        if(orderState.gpsnetstatus != null && !orderState.gpsnetstatus.equals("")) {
	        	gpsNetStatusValue = Integer.parseInt(orderState.gpsnetstatus);
	        }
	        
	        jadongCheck(true);
			
			sort(true);
			radiusText = getRangkm();
			loadDefaultArea();
			setDists(radiusText);
			
			smartqutofirst=true;
			if (orderState.usesmartauto) {
				String s = orderState.smartbaecha;
				float f = Float.parseFloat(s) * 1000;
				int i = (int) f;
				setsmart(i);
				}
			
			if (!orderState.usesmartauto) { 
				rangeSeekBar.setVisibility(View.INVISIBLE);
				rangeText.setVisibility(View.INVISIBLE);
				TextView TVs = (TextView)findViewById(R.id.smartauto);
				TVs.setVisibility(View.INVISIBLE);
				smtstatus.setVisibility(View.INVISIBLE);
			}else{
				rangeSeekBar.setVisibility(View.VISIBLE);
				rangeText.setVisibility(View.VISIBLE);
				TextView TVs = (TextView)findViewById(R.id.smartauto);
				TVs.setVisibility(View.VISIBLE);
				smtstatus.setVisibility(View.VISIBLE);
			}
			
			setareadist();
			showDistBar(false);
			
			if(OrdermapList.isFirstResume) {
                isFirstResume = false;
            }
	        
	        final SharedPreferences seekBarPreferences = getSharedPreferences("seekBar"+orderState.appgubun, 0);
	        final int distSeekBarProgress = seekBarPreferences.getInt("progres", 5);
	        CallData.setseek(distSeekBarProgress);
			distSeekBar.setProgress(distSeekBarProgress);
			mapPanel.setBackgroundColor(orderState.bgColor);
			mapPanel.getBackground().setAlpha(orderState.bgAlpha);
			keysEnabled = true;

			// 마지막으로 선택한 항목 초기화
			selectedInfo = null;
			// 화면 높이로 페이지 크기 계산
			pageSize = (CallData.getDefaulthight() - CallData.getDefaulthight()/3)/orderState.FONT_HIGHT;
			
		} catch (Exception e) {
			e.printStackTrace();
			CallManerState.Errorsend("1", e.toString(), null, false);
			
		}
		checkGps();
		showmessagetask("");
    }

	@Override
	public void manerpush() {
		fullscreen = false;
        SendMessage(9932, "");
		System.gc();
		orderState.callmanerinstance.updataoption(
				orderState.BACHA, orderState.VLUMUP, orderState.VLUMDOWN, orderState
						.FONT_SIZE, orderState.FONT_HIGHT,
				orderState.onetwo, (orderState.isGpsButtonOn == true?1:0),
				(orderState.longclick == true?1:0),
				(orderState.isLoading == true?1:0),
				orderState.bgColor, orderState.bgSound, (orderState.ispopup == true?1:0), 
				orderState.bachaSound);

		final SharedPreferences autoDistSharedPreferences = getSharedPreferences(
				"distauto"+orderState.appgubun, 0);

		final SharedPreferences.Editor autoDistPrefEditor = autoDistSharedPreferences
				.edit();
		autoDistPrefEditor.putInt("distauto", orderState.isDistAuto == true?1:0);
		autoDistPrefEditor.commit();

		SharedPreferences seekBarPreferences = getSharedPreferences("seekBar"+orderState.appgubun, 0);
		SharedPreferences.Editor seekBarEditor = seekBarPreferences.edit();
		seekBarEditor.putInt("progres", distSeekBar.getProgress());
		seekBarEditor.commit();


		if(orderState.gpsnetcheck != null) {
	    	if(orderState.gpsnetcheck != null ) {
				gpsNetRetry = 0;
				orderState.gpsnetcheck.setflag(false);
				orderState.gpsnetcheck.interrupt();
				orderState.gpsnetcheck = null;
			}
		}
		
		stopmessagetask();
	}

	public int metersToEquatorPixels(GoogleMap googleMap, LatLng centerLatLng, float radiusInMeters){
		// Calculate the distance in degrees
	        Location centerLocation = new Location("");
	        centerLocation.setLatitude(centerLatLng.latitude);
	        centerLocation.setLongitude(centerLatLng.longitude);

	        Location right1KMLocation = new Location("");
	        right1KMLocation.setLatitude(centerLatLng.latitude);
	        right1KMLocation.setLongitude(centerLatLng.longitude + 0.5);
	        double deg2meterLon = centerLocation.distanceTo(right1KMLocation); // 경도 0.5도의 거리(m)

	        double dx = radiusInMeters * (0.5D/ deg2meterLon);

	        Projection projection = googleMap.getProjection();
	        Point centerPoint = projection.toScreenLocation(centerLatLng);
	        LatLng latLngAtRadius = new LatLng(centerLatLng.latitude, centerLatLng.longitude + dx);
	        Point radiusPoint = projection.toScreenLocation(latLngAtRadius);
	        int radiusInPixels = Math.abs(radiusPoint.x - centerPoint.x);
	        return radiusInPixels;
	}

	
	public void moveprev() {
		//paging
		if(pageLocked == 0){
			int page = CallData.getPageCnt();
			
			if (page > 1) {
				int pagenext = page-1;
				if (pagenext > 1) {
					
					this.pageLoading = true;
					CallData.setPageCnt(CallData.getPageCnt()-1);
					this.sendOrderDongToChild();
				} else {
					this.pageLoading = false;
					CallData.setPageCnt(CallData.getPageCnt()-1);
				}
			}
		}
	}
	
	public void movenext() {
		if(pageLocked == 0){
			if (CallData.getPageCnt() < allpage) {
				this.pageLoading = true;
				CallData.setPageCnt(CallData.getPageCnt()+1);
				this.sendOrderDongToChild();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent didata) {
		if (requestCode == 95000) {
			if (resultCode ==Activity.RESULT_OK) {
				this.manerResume();
			}
		}
		super.onActivityResult(requestCode, resultCode, didata);
	}

	public void onClickManner(View v) {
		switch (v.getId()) {

		case R.id.prevKM:
			TextView prevKM = (TextView) v;
			prevKM.setTextColor(0xFF00FF00);
			if (areaIndex > 0) {
				areaIndex--;
				if (orderState.areadistvalue != null
						&& orderState.areadistvalue.size() > areaIndex) {
					radiusText = orderState.areadistvalue.get(areaIndex);
				}

				setareadist();
			}
			prevKM.setTextColor(0xFF000000);
			break;

		case R.id.nextKM:
			TextView nextKM = (TextView) v;
			nextKM.setTextColor(0xFF00FF00);
			if (areaIndex < areaMax) {
				areaIndex++;
				if (orderState.areadistvalue != null
						&& orderState.areadistvalue.size() > areaIndex) {
					radiusText = orderState.areadistvalue.get(areaIndex);
				}
				setareadist();
			}
			nextKM.setTextColor(0xFF000000);
			break;
		case R.id.btnset:
			SendMessage(R.id.btnset, "13");
			break;
		case R.id.btngps:
			SendMessage(R.id.btngps, "13");
			break;

		case R.id.btnarea:
			SendMessage(R.id.btnarea, "13");
			break;
		case R.id.chadan:
			if (CallData.getcmordercheck())
				CallData.setcmordercheck(false);
			else
				CallData.setcmordercheck(true);
			redrawJadong((TextView) v, CallData.getcmordercheck());
			refreshMainList(handler, cmcomifo);
			break;
		case R.id.baechatype:

			if (CallData.isCmorddcbcheck())
				CallData.setCmorddcbcheck(false);
			else {

				CallData.setCmorddcbcheck(true);
				checkfinish = true;
				showDialog(9033);
			}

			redrawJadong((TextView) v, CallData.isCmorddcbcheck());
			break;
		case R.id.btnorder:
			jadongCheck(false);
			break;
		case R.id.number:
			if (!this.radiusText.equals("0"))
				sort(false);
			break;
		case R.id.pickup:
			pickupMode = !pickupMode;
			if (pickupMode)
	            listView.setAdapter(pickupAdapter);
	        else
	            listView.setAdapter(chadanAdapter);
			redrawJadong((TextView) v, pickupMode);
			break;
		case R.id.optshow:
			showDistBar(true);
			break;
		case R.id.btncash:
		case R.id.closedraw:
			((SlidingDrawer) findViewById(R.id.drawer)).animateOpen();
			break;
			
		case R.id.previewOB:
			if(!pickupMode) {
			int curpage = CallData.getPageCnt();
			if(curpage>1) {
				curpage=curpage-1;
				if(curpage>1) {
					pageLoading=true;

					CallData.setPageCnt(CallData.getPageCnt()-1);
					
					sendOrderDongToChild();
					}
				else {
					pageLoading=false;
					CallData.setPageCnt(CallData.getPageCnt()-1);
				}
			}
		}
			break;
		case R.id.nextOB:
			if(!pickupMode) {
				if(CallData.getPageCnt()<allpage) {
					pageLoading=true;
					CallData.setPageCnt(CallData.getPageCnt()+1);
					sendOrderDongToChild();
				}
			}
			break;
			
		case R.id.subsmartprev:
			if(orderState.smartrangs>0){
				orderState.smartrangs=orderState.smartrangs-1;
				rangeSeekBar.setProgress(orderState.smartrangs);
				
				distanceKm = (baseOffset/10F)+((orderState.smartrangs*100)/1000F);
				rangeText.setText(distanceKm+"KM");
				
			}
			break;
		case R.id.subsmartnext:
			if(orderState.smartrangs<maxSmartRange){
				orderState.smartrangs=orderState.smartrangs+1;
				rangeSeekBar.setProgress(orderState.smartrangs);
				distanceKm = (baseOffset/10F)+((orderState.smartrangs*100)/1000F);
				rangeText.setText(distanceKm+"KM");
			}
			break;
		}
	}

	public void onClickPickupList(int groupNum, int startPos, int endPos) {
		if (groupNum > 0) {
			CallData.setselectpickup(pickupList.get(groupNum-1));
			if (orderState.onetwo == 1) {
				orderState.clearThread();
				navigateTo("픽업배차1");
			} else {
				orderState.clearThread();
				navigateTo("픽업배차2");
			}
		}
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.ordermaplist);
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            setVolumeControlStream(AudioManager.STREAM_MUSIC);

            initSound2();

            areaFilterPanel = new AreaFilterPanel(AActivity.m_Con);

            orderCountText = (TextView) findViewById(R.id.btncash);
            pageCountText = (TextView) findViewById(R.id.pagecount);
            areaText2 = (TextView) findViewById(R.id.area);
            distSeekBar = (SeekBar) findViewById(R.id.seekBar);
            searchButton = (Button) findViewById(R.id.searchedit);
            confirmButton = (Button) findViewById(R.id.localorder);
            localWorkerButton = (Button) findViewById(R.id.localworker);
            workerCountText = localWorkerButton;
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
                            if (googleMap == null) {
                                googleMap = map;
                                setupMapListeners();
                            }
                        }
                    });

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
            messageText = (TextView) findViewById(R.id.orderatatusview);
            messageText.setVisibility(View.GONE);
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
            rightInfoText = fullOrderText;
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
            extraAdapter = new SubOrderListAdapter(this, handler);
            extraAdapter.setcount(3);
            pickupAdapter = new CmfaAdapter(this);
            listView.setAdapter(chadanAdapter);
            dongList.setAdapter(orderSubAdapter);
            childList.setAdapter(extraAdapter);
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
            initMapV2Gps();
        } catch (Exception e) {
            CallManerState.Errorsend("1", e.toString(), null, false);
            e.printStackTrace();
        }
    }

    private void setupMapListeners() {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(37.5668120, 126.9779630), 15));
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
    }

	@Override
	protected Dialog onCreateDialog(int id) {
		LayoutInflater factory = LayoutInflater.from(this);
		Dialog dialog;
		switch (id) {
		case 9033:
			try {
				sendWithLog(handler, "1\u0003\u0003", 7920);
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			final View inflater = factory.inflate(R.layout.orderdcb, null);

			AlertDialog.Builder builder = new AlertDialog.Builder(context);

			driverText = (TextView) inflater.findViewById(R.id.title);

			builder.setTitle("설정된 도착지 정보 입니다. ");
			builder.setView(inflater);

			builder.setCancelable(false);
			builder.setPositiveButton("설정",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							checkfinish = false;
							startActivityResultDCB(CDBareaactivity.class, 95000);
							removeDialog(9033);

							CallData.setCmorddcbcheck(false);
							redrawJadong(baechaTypeText,
									CallData.isCmorddcbcheck());
						}
					});

			builder.setNegativeButton("사용",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							if (driverName.equals("")
									|| driverName.equals("||||")) {
								CallData.setCmorddcbcheck(false);
								redrawJadong(baechaTypeText,
										CallData.isCmorddcbcheck());
							} else {
								orderState.isGpsButtonOn = true;
								redrawJadong(autoStatusView, true);
							}
							checkfinish = false;
							removeDialog(9033);
						}
					});
			dialog = builder.create();
			break;

		case 14:

			View view = factory.inflate(R.layout.alert_dialog_checkgps, null);

			builder = new AlertDialog.Builder(context);

			builder.setTitle("GPS 사용중");
			builder.setView(view);

			builder.setPositiveButton("예",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							orderState.isGpsButtonOn = false;
							orderState.gpsnet = false;
							GpsTracker tracker = GpsTracker.getInstance(null);
							tracker.networkLocationOld = null;
							gpsset();
							orderState.clearThread();
							startActivityResult(areaactivity.class, 95000);
						}
					});

			builder.setNegativeButton("아니오",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							dismissDialog(14);
						}
					});
			dialog = builder.create();
			break;

		default:
			dialog = super.onCreateDialog(id);
			break;
		}

		return dialog;

	}

	@Override
	public void onLocationChanged(Location location) {
		double lat, lng;
		lat = location.getLatitude();
		lng = location.getLongitude();
		centerLatLng = new LatLng(lat, lng);

		if (locationMode == 1023) {

			seartchWorker(centerLatLng);

		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		manerResume();
		view_Type = getIntent().getIntExtra("ordertype", 1023);
		initViewList(view_Type);

		super.onResume();
	}

	@Override
	public void onStop() {

		super.onStop();
	}

	public void redrawJadong(TextView button, boolean value) {
		try {
			int buttonId = button.getId();
			if (buttonId == R.id.btnorder) {
				if (orderState.autobaecha) {
					autostatus.setTextColor(value ? Color.RED
							: statusColor);
					autostatus
							.setText(!value ? "자동배차OFF" : "자동배차중");

				} else {

					int gpsinner = Integer.parseInt(orderState.gpsstatus);
					if (gpsinner > 0) {
						autostatus.setTextColor(value ? Color.RED
								: statusColor);
						autostatus
								.setText(!value ? "자동배차OFF"
										: "자동배차중");
					} else {
						autostatus.setTextColor(value ? Color.RED
								: statusColor);
						autostatus
								.setText(!value ? "자동배차OFF"
										: "자동배차중");
					}

				}

			}

			if (buttonId == R.id.smartauto) {
				smtstatus.setTextColor(!value ? statusColor : Color.RED);
				smtstatus.setText(!value ? "스마트배차OFF"
						: "스마트배차중");
			}

			if (value) {
				button.setTextColor(Color.GREEN);
				button.setBackgroundResource(R.drawable.actionitemodlbtnpush);
			} else {
				button.setTextColor(Color.BLACK);
				button.setBackgroundResource(R.drawable.actionitemodlbtn);

			}
		} catch (Exception ne) {
			CallManerState.Errorsend("1", ne.toString(), null, false);
			ne.printStackTrace();

		}

	}

	public void resetmaker() {
		if (markers.size() > 0) {
			for (Marker marker : markers) {
				marker.remove();
			}
			markers.clear();
		}

	}

	public void resetwidth() {

		if (AppSettings.getInstance().confeemax > 0)
			return;

		int screenw = CallManerState.getInstance().getseek();

		ViewGroup.LayoutParams params = headerHolder.addressText
				.getLayoutParams();
		params.width = screenw > 55 ? screenw - 55 : 0;
		headerHolder.addressText.setLayoutParams(params);

	}

	public void seartchWorker(LatLng startPoint) {

		try {
			float radius = 0;

			radius = Float.parseFloat(radiusText);

			if (radius <= 0)
				return;

			addcicle(startPoint);

			radius = radius * 1000;

			// Meters spanned by half a degree of longitude at this point,
			// used to turn the radius into a degree offset
			Location targetLocation = new Location("");
			targetLocation.setLatitude(startPoint.latitude);
			targetLocation.setLongitude(startPoint.longitude);

			Location fixedGeo = new Location("");
			fixedGeo.setLatitude(startPoint.latitude);
			fixedGeo.setLongitude(startPoint.longitude + 0.5);

			double distance = targetLocation.distanceTo(fixedGeo);
			double degree = (0.5 / distance) * radius;
			LatLng reference[] = { null, null };
			double latDegree = degree;
			double lngDegree = degree;

			reference[0] = new LatLng(startPoint.latitude - latDegree,
					startPoint.longitude - lngDegree);
			reference[1] = new LatLng(startPoint.latitude + latDegree,
					startPoint.longitude + lngDegree);

			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			builder.include(reference[0]);
			builder.include(reference[1]);

			mapBounds = builder.build();
			cameraUpdate = CameraUpdateFactory.newLatLngBounds(mapBounds, 10);
			if (!cameraAnimated) {
				googleMap.animateCamera(cameraUpdate);
				cameraAnimated = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void seartchWorker2() {
		try {
			float radius;

			float searchradius = 0;
			radius = Float.parseFloat(radiusText);
			searchradius = radius * 1000;

			LatLngBounds mapBound = googleMap.getProjection()
					.getVisibleRegion().latLngBounds;
			metersToEquatorPixels(googleMap,
					googleMap.getCameraPosition().target, searchradius);

			LatLng mapPoint = googleMap.getCameraPosition().target;

			Location targetLocation = new Location("");
			targetLocation.setLatitude(mapPoint.latitude);
			targetLocation.setLongitude(mapPoint.longitude);

			Location fixedGeo = new Location("");
			fixedGeo.setLatitude(mapPoint.latitude);
			fixedGeo.setLongitude(mapPoint.longitude + 0.5);

			double distance = targetLocation.distanceTo(fixedGeo);
			double degree = (0.5 / distance) * searchradius;
			LatLng reference[] = { null, null };
			double latDegree = degree;
			double lngDegree = degree;

			reference[0] = new LatLng(mapPoint.latitude - latDegree,
					mapPoint.longitude - lngDegree);
			reference[1] = new LatLng(mapPoint.latitude + latDegree,
					mapPoint.longitude + lngDegree);

			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			builder.include(reference[0]);
			builder.include(reference[1]);

			CameraUpdate boundsUpdate = CameraUpdateFactory
					.newLatLngBounds(builder.build(), 0);
			googleMap.animateCamera(boundsUpdate);

			boundsCoords[0] = reference[0].latitude;
			boundsCoords[1] = reference[0].longitude;
			boundsCoords[2] = reference[1].latitude;
			boundsCoords[3] = reference[1].longitude;

			String[] mapStringValues = new String[4];
			mapStringValues[0] = formatCoordinate(reference[0].latitude);
			mapStringValues[1] = formatCoordinate(reference[0].longitude);
			mapStringValues[2] = formatCoordinate(reference[1].latitude);
			mapStringValues[3] = formatCoordinate(reference[1].longitude);

			StringBuffer buffer = new StringBuffer();
			buffer.append(mapStringValues[0]);
			buffer.append(mapStringValues[1]);
			buffer.append(mapStringValues[2]);
			buffer.append(mapStringValues[3]);

			CallData.getServicefn().send(7070, buffer.toString(), true, true,
					this.handler);

		} catch (Exception d) {
			d.printStackTrace();
		}
	}

	public void sendOrderDongToChild() {
		try {
			gpsStatusValue = Integer.parseInt(orderState.gpsstatus);
			if (orderState.gpsnetstatus != null
					&& !orderState.gpsnetstatus.equals(""))
				gpsNetStatusValue = Integer.parseInt(orderState.gpsnetstatus);

			if (!pickupMode) {

				areaGuCodes[0] = 0;
				String guCodeString = joinChadanCodes(areaGuCodes);
				int guviewflag = areaGuCodes[0];

				if (radiusText == null)
					radiusText = getRangkm();
				String latitude = "";
				String longitude = "";

				if (orderState.isGpsButtonOn) {

					latitude = orderState.callmanerinstance.getLat();
					longitude = orderState.callmanerinstance.getLng();

				} else {
					if (orderState.isGpsButtonOn) {
						latitude = "0";
						longitude = "0";
					}
				}
				LatLng center = null;
				if (mapPanel.getVisibility() == View.GONE) {
					if (locationMode == 1023) {
						if (centerLatLng == null) {
							center = new LatLng(
									orderState.callmanerinstance
											.getLatlocation(),
									orderState.callmanerinstance
											.getLnglocation());
							centerLatLng = center;
						} else
							center = centerLatLng;
					} else if (locationMode == 1024) {
						center = googleMap.getCameraPosition().target;
						seartchWorker(center);

					}
					latitude = formatCoordinate(center.latitude);
					longitude = formatCoordinate(center.longitude);

					addcicle(center);

				}

				String param = "";
				if (radiusText.equals("0")) {
					pageSize = CallData.getDefaulthight()
							- CallData.getDefaulthight() / 3;
					pageSize = pageSize / orderState.FONT_HIGHT;
					StringBuffer buffer = new StringBuffer();

					if (orderState.areatext.size() <= 0) {
						buffer.append("0");
						buffer.append((char) 3);
					} else {
						buffer.append(orderState.areatext.size());
						buffer.append((char) 3);
						buffer.append(orderState.areagu);
						buffer.append((char) 3);
					}
					buffer.append(CallData.getPageCnt());
					buffer.append((char) 3);
					buffer.append(pageSize);
					buffer.append((char) 3);
					buffer.append("0");
					buffer.append((char) 3);
					buffer.append(getSendTypeGu(6));
					buffer.append((char) 3);
					buffer.append(cmcomifo.size());
					buffer.append((char) 3);
					buffer.append(latitude);
					buffer.append((char) 3);
					buffer.append(longitude);
					buffer.append((char) 3);

					if (AppSettings.getInstance().confeemax > 0) {
						buffer.append("F" + orderState.orderconfee);
						buffer.append((char) 3);

					}
					buffer.append(guviewflag);
					buffer.append((char) 3);
					buffer.append(guCodeString);
					buffer.append((char) 3);

					param = buffer.toString();

					pageCountText.setText("" + CallData.getPageCnt());

				} else {
					if (orderState.autobaecha) {
						orderState.sendtype = orderState.baechaType;
					} else {
						orderState.sendtype = orderState.sort;
					}

					StringBuffer buffer = new StringBuffer();
					buffer.append(radiusText);
					buffer.append((char) 3);
					buffer.append(getSendType(orderState.sendtype));
					buffer.append((char) 3);
					buffer.append(cmcomifo.size());
					buffer.append((char) 3);
					buffer.append(latitude);
					buffer.append((char) 3);
					buffer.append(longitude);
					buffer.append((char) 3);

					if (AppSettings.getInstance().confeemax > 0) {
						buffer.append("F" + orderState.orderconfee);
						buffer.append((char) 3);
					} else {
						if (confeeLayout.getVisibility() == View.VISIBLE) {
							buffer.append("");
							buffer.append((char) 3);
						}
					}

					if (confeeLayout.getVisibility() == View.VISIBLE) {
						buffer.append("");
						buffer.append((char) 3);
					}
					buffer.append(guviewflag);
					buffer.append(guCodeString);
					buffer.append((char) 3);

					param = buffer.toString();
				}

				if (!isServiceRunning()) {
					if (!checkfinish)
						SendMessage(93338, param);
				}

			} else {
				if (!isServiceRunning()) {
					StringBuffer buffer = new StringBuffer();
					buffer.append("0\u0003" + CallData.getpickupsido() + "\u00031\u000310\u0003");
					if (!send(handler, 7610, buffer.toString(), false)) {
						orderState.setOrderListSend();
					} else if (orderState.m_Thread != null) {
						areaText2.setTextColor(greencolor);
						orderState.setOrderListSend();
					}
				}
			}

		} catch (Exception ne) {
			CallManerState.Errorsend("1", ne.toString(), null, false);
		}
	}

	public void sendrunningprocess(String orderencode, String proData) {
		try {

			StringBuffer buffer = new StringBuffer();
			buffer.append(proData);
			buffer.append((char) 3);
			buffer.append(orderencode);
			buffer.append((char) 3);

			String param = buffer.toString();

			if (!isServiceRunning()) {
				if (!checkfinish) {
					orderState.runnflag = true;
					SendMessage(93338, param);
				}

			}
		} catch (Exception ne) {
			CallManerState.Errorsend("1", ne.toString(), null, false);
		}

	}

	public void setChadan(ArrayList<String> chadan) {
		ArrayList<String> chadanList = app.getChadan();
		int size = chadan.size();
		for (int i = 0; i < size; i++) {
			String string = (String) chadan.get(i);
			chadanList.add(string);
		}
	}

	public void setDists(String dists) {

		float maxDist;

		if (orderState.areadistvalue.size() <= 0) {

			maxDist = Float.parseFloat(CallData.getmax_area());
			float newdist = Float.parseFloat(dists);
			if (maxDist < newdist) {
				dists = CallData.getmax_area();
			}

			float dist = 0;
			float addvalue = 0.5f;

			DecimalFormat dformat = new DecimalFormat("###.#");

			orderState.areadistvalue.add("0");
			while (dist < maxDist) {

				if (dist < 1) {
					dist = (float) (dist + 0.1);
				} else if (dist >= 1 && dist < 3) {
					dist = (float) (dist + 0.5);
				} else if (dist >= 3 && dist < 10) {
					dist = (float) (dist + 1);
				} else if (dist >= 10 && dist < 50) {
					dist = (float) (dist + 5);
				} else if (dist >= 50) {
					dist = (float) (dist + 10);
				}
				int value1, value2;
				value1 = (int) (dist / addvalue);
				value2 = value1 % 2;

				String paramvalue = "";
				if (value2 < 1 && (dist >= 1)) {
					paramvalue = Integer.toString((int) dist);
				} else paramvalue = dformat.format(dist);

				orderState.areadistvalue.add(paramvalue);

			}

		}
		areaMax = orderState.areadistvalue.size() - 1;

		for (int i = 1; i < areaMax + 1; i++) {

			String areadist = orderState.areadistvalue.get(i);
			if (areadist.equals(dists)) {
				areaIndex = i;
				break;
			}
		}

		SendMessage(9312, "");

	}

	public void setOrderArea(String area) {
		TextView areaTextView = (TextView) findViewById(R.id.area);

		int size = area.length();
		String arealink = "";
		if (size > 0 && area.charAt(0) == 'G') {

			int gpsinner = gpsStatusValue;
			if (gpsinner < 3 || !orderState.isGpsButtonOn) {
				area = area.substring(1);
			}

		}

		arealink = area;

		areaTextView.setText(arealink);

	}

//-------------------------------------------------------------------------------//

	public void setOrderList(ArrayList<ManerAdapterInfo> alist) {
		boolean bsound = false;
		if (strViewData[2] != null && !strViewData[2].equals("")) {
			String tempnoti = strViewData[2] + strViewData[1];
			if (strViewData[2].equals("=")) { 
				if (notiText.getText().toString().equals("")) {
					tempnoti = CallData.getNoticString() + "// " + CallData.getcacheString();
					notiText.setText(tempnoti);
				}						
			} else {
				CallData.setNoticString(strViewData[2]);
				CallData.setcacheStr(strViewData[1]);
				tempnoti = CallData.getNoticString() + "// " + CallData.getcacheString();
				notiText.setText(tempnoti);
				findViewById(R.id.shownotice).setVisibility(View.VISIBLE);
			}
			setMarqueeSpeed(notiText, 3, true);
			if (notiText != null) {
				notiText.setSelected(true);
			}
		} else {
			if (strViewData[2].equals("")) {
				findViewById(R.id.shownotice).setVisibility(View.GONE);
			}
		}

		try {
			if (alist != null && alist.size() > 0 && (nViewData[0] > 0 || nViewData[1] > 0)) {
				if (bDistorder[0]) {
					bsound = true;
					showmessagetask("근거리 배차 입니다..");
				} else if (nViewData[1] > 0) {
					bsound = true;
					if (orderState.baechaType == 4) {
						orderState.baechaType = 3;
					}
					showmessagetask("사무실 배차입니다..");
				} else {
					int cargo_listsize = alist.size();
					int manerlistsize = 0;
	
					if (cmcomifo != null) {
						manerlistsize = cmcomifo.size();
					}
	
					if (cargo_listsize > manerlistsize) {
						bsound = true;
					} else {
						for (int i = 0; i < cargo_listsize; i++) {
							String carole = alist.get(i).getOrder_seq();
							boolean check = false;
							for (int j = 0; j < manerlistsize; j++) {
								String talok = cmcomifo.get(j).getOrder_seq();

								if (talok.hashCode() == carole.hashCode()) {
									check = true;
									break;
								}
							}
	
							if (check == false) {
								bsound = true;
								break;
							}
						}
					}
				}

				cmcomifo = (ArrayList<ManerAdapterInfo>) alist.clone();	

				if (confeeLayout.getVisibility() == View.VISIBLE) {
					for (Marker marker : makerdata.keySet()) {
						marker.hideInfoWindow();       		  				
					}
			  		
	  				for (Marker marker : makerdata.keySet()) {
	  					marker.remove();
	  				}
	  				
					makerdata.clear();	
					cmcomifosub.clear();
					cmcomifosub2.clear();
					
					int makerimg = R.drawable.icon_no1;						
					for (ManerAdapterInfo cmadapter : cmcomifo) {
						if (cmadapter.getLat() == null || cmadapter.getLat().equals("")) {
							continue;
						}
						
						if (cmadapter.getLng().equals("")) {
							continue;
						}
						
						double tlat = Double.parseDouble(cmadapter.getLat());
						double tlng = Double.parseDouble(cmadapter.getLng());						
						LatLng point = new LatLng(tlat, tlng);
						MarkerOptions markerOptions = new MarkerOptions();
													
						if ((cmcomifosub.size() + cmcomifosub2.size()) < 6) {
							markerOptions.icon(BitmapDescriptorFactory.fromResource(makerimg));
						} else {
							markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker));
						}
						makerimg++;									
						StringBuffer addrsb = new StringBuffer();
						
						addrsb.append("도착지 : ").append(cmadapter.getDest_detail());
						addrsb.append("\r\n");
						addrsb.append("요금 : ").append(cmadapter.getPrice());
										
						markerOptions.title(addrsb.toString());
						markerOptions.position(point);						
						Marker newMarker =  googleMap.addMarker(markerOptions);
						makerdata.put(newMarker, cmadapter);						
						
						if (cmcomifosub.size() < 3) {
							cmcomifosub.add(cmadapter);
						} else if (cmcomifosub2.size() < 3){
							cmcomifosub2.add(cmadapter);
						}
					}
	  				
	  				refreshSubList(handler, cmcomifosub);
	  				refreshExtraList(handler, cmcomifosub2);
				}

				orderCountText.setText("총 " + strViewData[0] + "건/" + nViewData[4] + "건<<");
				refreshing = false;
			} else {
				if (emptyUpdateCount >= 1) {//주문 없는경우 마커 삭제
					for (Marker marker : makerdata.keySet()) {
						marker.remove();
					}
					
					if (makerdata.size() > 0) {
						googleMap.clear();
						workerMarker = null;
					}
					
					makerdata.clear();
					cmcomifo.clear();
					cmcomifosub.clear();
					cmcomifosub2.clear();
					
					emptyUpdateCount = 0;
				} else {
					emptyUpdateCount++;
				}				
				orderCountText.setText("총 " + strViewData[0] + "건/0건<<");
				CallData.setorderwidgetcnt("총 0건");
			}
					
			CallData.setmanercmcomifo(cmcomifo);	

			if (bsound) {
				new CallManerBaseActivity.VibrateSoundTask().execute(orderState.newordersound);
			}

			if (bDistorder[0] && (orderState.isDistAuto || chadanHolder.isCmorddcbcheck())) {
				goBaecha(1, 3);
				bDistorder[0] = false;
			} else if (orderState.issmartauto) {
				float radius = Float.parseFloat(radiusText);
				
				if (radius > 0) {
					if (nViewData[1] <= 0) {
						smartbaecha();
					}
				} else if (orderState.baechaType == 4 && orderState.autobaecha) {
					autoBaechaMode = 1;
					goBaecha(1, 4);
				}
			} else if (orderState.baechaType == 4 && orderState.autobaecha) {
				autoBaechaMode = 1;
				goBaecha(1, 4);
			}				
				
			if (confeeLayout.getVisibility() == View.VISIBLE) {					
				refreshSubList(handler, cmcomifosub);
  				refreshExtraList(handler, cmcomifosub2);
  								
  				if ((bsound || mapmovefirst) && (locationMode == 1023 || mapmovefirst)) {
  					if (centerLatLng != null) {
  						seartchWorker(centerLatLng);
	  		  			googleMap.animateCamera(cameraUpdate);
	  		  			mapmovefirst = false;
					}
				}	  				
			} else {					
				if (makerdata != null) {
		  			for (Marker marker : makerdata.keySet()) {
						marker.hideInfoWindow();       		  				
						marker.remove();
		  			}
					
					makerdata.clear();
  				}
									
				if (cmcomifosub != null && cmcomifosub.size() > 0 ) {
					cmcomifosub.clear();
					refreshSubList(handler, cmcomifosub);
				}
				
				if (cmcomifosub2 != null && cmcomifosub2.size() > 0 ) {
					cmcomifosub2.clear();
					refreshExtraList(handler, cmcomifosub2);
				}
				
				refreshMainList(handler, cmcomifo);
			}
		} catch (Exception e) {
			e.printStackTrace();
			CallManerState.Errorsend("1", e.toString(), null, false);
		}
	}

    public void setRefreshtime(int defref, int maxtime) {
		if (defref <= 3) {
            defref = 3;
		} else if (defref <= 6) {
            defref = 6;
		} else if (defref <= 9) {
            defref = 9;
		} else {
            defref = 12;
		}

        refreshPeriod = maxtime;

		if (maxtime > 0 && maxtime < defref) {
			defref = maxtime;
		}
		
		refreshPeriod = defref;
		orderState.setRefreshPeriod(defref);
	}
//-------------------------------------------------------------------------------//

    public void setZoombound() {
        try {
            float distKm = Float.parseFloat(radiusText) * 1000; // Convert km to meters
            LatLngBounds bounds = googleMap.getProjection().getVisibleRegion().latLngBounds;

            metersToEquatorPixels(googleMap, googleMap.getCameraPosition().target, distKm);
            LatLng center = googleMap.getCameraPosition().target;

            // Distance in meters covered by half a degree of longitude at the center
            Location oldPosition = new Location("");
            oldPosition.setLatitude(center.latitude);
            oldPosition.setLongitude(center.longitude);

            Location newPosition = new Location("");
            newPosition.setLatitude(center.latitude);
            newPosition.setLongitude(center.longitude + 0.5);

            float disBetweenLines = oldPosition.distanceTo(newPosition);

            double dd = 0.5 / disBetweenLines;
            double meterInDec = 1 * dd;
            double latitudeDifference = distKm * meterInDec;


            LatLng sw = new LatLng(center.latitude - latitudeDifference, center.longitude - latitudeDifference);
            LatLng ne = new LatLng(center.latitude + latitudeDifference, center.longitude + latitudeDifference);

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(sw);
            builder.include(ne);

            CameraUpdate zoomUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), 0);
            googleMap.animateCamera(zoomUpdate);
        } catch (Exception e) {
            // zooming is skipped when the map or radius is not ready
        }
    }

//-------------------------------------------------------------------------------//


    public void setareadist() {
		if (areaIndex <= 0) {
			setOrderArea(" 전체");
		} else {
			setOrderArea(AppConfig.DONG_WK_AREA);
		}

		View sub = findViewById(R.id.subtab);

		if (areaIndex <= 0) {
			if (sub.getVisibility() == View.GONE) {
				sub.setVisibility(View.VISIBLE);
			}
		} else {
			if (sub.getVisibility() == View.VISIBLE) {
				sub.setVisibility(View.GONE);
			}
		}

		SendMessage(9312, "");
	}
	
//-------------------------------------------------------------------------------//
	
	public void setareasmartdist() {
		SendMessage(9313, "");
	}
	
//-------------------------------------------------------------------------------//
	
	public void setsmart(int smartseek) {
		if (smartseek <= 0) {
			if (orderState.SBC_OPTION.equals("F")) {
				orderState.issmartauto = true;
			} else {
				orderState.issmartauto = false;
			}
		} else {
			maxSmartRange = smartseek / 100;
			SharedPreferences sp = getSharedPreferences("smart" + orderState.appgubun, 0);
			int beforeseek = sp.getInt("progres", -1);
			int nsbcrange = (int)(Float.parseFloat(orderState.smartbaechadefault) * 10);
			int nsbcmin   = (int)(Float.parseFloat(orderState.smartbaechamin) * 10);
			baseOffset  = nsbcmin;
			maxSmartRange = maxSmartRange - nsbcmin;

			if (nsbcrange >= nsbcmin) {
				nsbcrange  = nsbcrange - nsbcmin;
			}

			if (beforeseek < baseOffset) {
				if (maxSmartRange > nsbcrange) {
					orderState.smartrangs = nsbcrange;
				} else {
					orderState.smartrangs = maxSmartRange;
				}
			} else if (beforeseek > maxSmartRange) {
				if (smartseek > nsbcrange) {
					orderState.smartrangs = nsbcrange;
				} else {
					orderState.smartrangs = maxSmartRange;
				}
			} else {
				orderState.smartrangs = beforeseek;
			}

			redrawJadong(smartAutoText, orderState.issmartauto);
			SendMessage(9313, "");
		}
	}
	
//-------------------------------------------------------------------------------//

	public void showDistBar(boolean toggle) {
		if (findViewById(R.id.subdist).getVisibility() == View.VISIBLE && toggle) {
			distToggleButton.setBackgroundResource(R.drawable.statusup);
			findViewById(R.id.subdist).setVisibility(View.GONE);
		} else {
			distToggleButton.setBackgroundResource(R.drawable.statusdown);
			findViewById(R.id.subdist).setVisibility(View.VISIBLE);
		}

		if (!orderState.usesmartauto) {
			ViewGroup.LayoutParams params = findViewById(R.id.subsmart).getLayoutParams();
			params.height = 0;
			findViewById(R.id.subsmart).setLayoutParams(params);
		}
	}

//-------------------------------------------------------------------------------//
	
	public void showmessagetask(String labeltxt) {
		if (messageTask == null) {
			messageTask = new MessageThread();
			messageTask.setMessage(labeltxt);
			messageTask.setflag(true);
			messageTask.start();
		} else {
			messageTask.setMessage(labeltxt);
		}
	}
	
//-------------------------------------------------------------------------------//
	
    public void stopmessagetask() {
        if (messageTask != null) {
            messageTask.setflag(false);
            messageTask.interrupt();
        	messageTask = null;
        }
    }

//-------------------------------------------------------------------------------//
	
	public void showWorker(String latlngs) {
        try {
            for (Marker marker : makerdata.keySet()) {
                marker.remove();
            }

            String[] locations = latlngs.split("\\\u0003");

            resetmaker();

            if (latlngs == null || locations[0].equals("0")) {
                workerCountText.setText("");
                return;
            }

            if (locations.length > 1) {
                int count = 0;
                for (String location : locations) {
                    String[] latlng = location.split("\\,");
                    if (latlng.length > 1) {
                        try {
                            float lat = Float.parseFloat(latlng[0]);
                            float lng = Float.parseFloat(latlng[1]);
                            if (boundsCoords[0] <= lat && boundsCoords[2] >= lat
                                    && boundsCoords[1] <= lng && boundsCoords[3] >= lng) {
                                count++;
                                MarkerOptions mMarker = new MarkerOptions();
                                mMarker.title("").snippet("");
                                // 마커 좌표 설정
                                mMarker.position(new LatLng(lat, lng));
                                mMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.worker));
                                markers.add(googleMap.addMarker(mMarker));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                workerCountText.setText("인근기사 " + count + " 명");
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
	}
	
//-------------------------------------------------------------------------------//
	
	public void showset(View v) {
		orderMapHelper.showset(v);
	}
	
//-------------------------------------------------------------------------------//

	public void smartbaecha() {
		float radius = Float.parseFloat(radiusText);
		
        if (radius > 0) {
			if (distanceSortedList == null) {
				distanceSortedList = ordertoken.getDistanceInList(cmcomifo);
			}			
			
			int nsize = distanceSortedList.size();
			
			if (nsize > orderIndex) {						
				for (int i=orderIndex; i<nsize; i++) {
					ManerAdapterInfo adpinfo = distanceSortedList.get(i); 			
					float dd = adpinfo.getDistance();
					
					if (dd > 0 && dd <= distanceKm) {
						if ((adpinfo.getStart_detail().charAt(0) != ' ')
								&& (adpinfo.getisPickup() == false)) {
							goBaechasm(adpinfo);
							orderIndex = i + 1;
							break;
						}
					} else if (dd > distanceKm) {
						distanceSortedList = null;
                        orderIndex = 0;
                        if (orderState.baechaType == 4 && orderState.autobaecha) {
                            autoBaechaMode = 1;
                            goBaecha(1, 4);
                        }
                        break;
                    }
				}
			}		
        }
    }
	
//-------------------------------------------------------------------------------//
    public void sort(boolean refresh) {
		try {
			if (!refresh) {
				if (orderState.sort > 2) {
					orderState.sort = 0;
				}

				if (orderState.sort >= 0 && orderState.sort < 2) {
					orderState.sort = orderState.sort + 1;
				} else {
					orderState.sort = 0;
				}

				this.headerHolder.rangeText.setText(sortNames[orderState.sort]);
			} else {
				this.headerHolder.rangeText.setText(sortNames[orderState.sort]);
			}
		} catch (Exception e) {
			CallManerState.Errorsend("1", e.toString(), null, false);
		}
	}

//-------------------------------------------------------------------------------//

	public void startActivityResult(Class cls, int requestCode) {
		try {
			Intent intent = new Intent(this, cls);
			intent.putExtra("area", orderState.setarea);
			intent.putExtra("worker", orderState.setworker);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//-------------------------------------------------------------------------------//

	public void startActivityResultDCB(Class cls, int requestCode) {
		try {
			Intent intent = new Intent(this, cls);
			intent.putExtra("area", orderState.setarea);
			intent.putExtra("worker", orderState.setworker);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void refreshMainList(Handler handler, ArrayList<ManerAdapterInfo> pParser) {

		if (chadanAdapter == null)
			return;

		chadanAdapter.setCmfa(pParser);

		// 리스트 리프레쉬
		chadanAdapter.notifyDataSetChanged();

		if (orderState.BACHA != 0) {
			chadanAdapter.setchecknum(checkedIndex);
		} else {
			chadanAdapter.setchecknum(-1);
		}
	}
	
	protected void refreshSubList(Handler handler, ArrayList<ManerAdapterInfo> pParser) {

		if (orderSubAdapter == null)
			return;

		orderSubAdapter.setCmfa(pParser);
		orderSubAdapter.setorderdel(CallData.getorder_del());

		// 리스트 리프레쉬
		orderSubAdapter.notifyDataSetChanged();

		if (orderState.BACHA != 0) {
			orderSubAdapter.setchecknum(checkedIndex);
		} else {
			orderSubAdapter.setchecknum(-1);
		}
	}
	protected void refreshExtraList(Handler handler, ArrayList<ManerAdapterInfo> pParser) {

		if (extraAdapter == null)
			return;
		
		extraAdapter.setCmfa(pParser);
		extraAdapter.setorderdel(CallData.getorder_del());
		
		// 리스트 리프레쉬
		extraAdapter.notifyDataSetChanged();

		if (orderState.BACHA != 0) {
			extraAdapter.setchecknum(checkedIndex);
		} else {
			extraAdapter.setchecknum(-1);
		}
	}

	protected void handleOrderMessage(String message) {
		areaText2.setTextColor(getResources().getColor(com.alsadex.callmanerA.activity.R.color.color_white));
		if (message.matches(".*운행중인.*")) {
			cmcomifo.clear();
			// 반복되면 화면 종료
			if (CallData.ordersrchcnt >= 2 && !checkfinish) {
				checkfinish = true;
				finish();
			}
			CallData.ordersrchcnt++;
		} else if (message.matches(".*현재.*")) {
			cmcomifo.clear();
		}
		refreshMainList(handler, cmcomifo);
		orderState.callmanerinstance.setComplete(0);
	}

	protected boolean handleKeyEvent(KeyEvent event) {
		if (!keysEnabled)
			return true;
		if (orderState.VLUMUP == 0 && orderState.VLUMDOWN == 0
				&& orderState.BACHA == 0) {
			return false;
		} else {

			int action = event.getAction();
			int keyCode = event.getKeyCode();

			if (keyCode == orderState.BACHA) {
				if (action == KeyEvent.ACTION_DOWN) {
					if (checkedIndex >= 0)
						goBaecha(checkedIndex + 1, 2);
				}
				return true;
			}

			if (keyCode == orderState.VLUMUP) {
				if (action == KeyEvent.ACTION_DOWN) {
					if (checkedIndex > 0)
						checkedIndex--;

					chadanAdapter.setchecknum(checkedIndex);
					chadanAdapter.notifyDataSetChanged();

					if (checkedIndex % 8 == 0)
						listView.setSelectionFromTop(checkedIndex - 8, 80);
					else
						listView.setSelectionFromTop(checkedIndex
								- (checkedIndex % 8), 80);
				}
				return true;
			}

			if (keyCode == orderState.VLUMDOWN) {
				if (action == KeyEvent.ACTION_DOWN) {

					if (checkedIndex < cmcomifo.size())
						checkedIndex++;
					else {
						checkedIndex = 0;
					}
					chadanAdapter.setchecknum(checkedIndex);
					chadanAdapter.notifyDataSetChanged();
					if (checkedIndex % 8 == 0)
						listView.setSelectionFromTop(checkedIndex, 80);
					else
						listView.setSelectionFromTop(checkedIndex
								- (checkedIndex % 8), 80);
				}
				return true;
			}
		}

		return false;
	}
	
	private void hideKeyboard(EditText searchTxt) {
		// 키보드 사라지게 처리
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).
				hideSoftInputFromWindow(searchTxt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 함께 배차할 차단 코드를 모아 하나의 문자열로 만든다.
	 */
	protected String joinChadanCodes(int[] code_length) {
		String allChadan = "";
		try {
			// 남은 콜이 없으며
			if (chadanAdapter.getChadan().size() == 0
					&& CallData.getwidgetchadanseqlist().size() == 0) {
				allChadan += ((char) 3);
			}
			// 한꺼번에 함께 배차처리 해야하는 콜이 있으면
			else {
				while (chadanAdapter.getChadan().size() > 0) {
					String chadanCode = (String) chadanAdapter.getChadan()
							.remove(0);
					app.setChadan(chadanCode);
					allChadan += chadanCode;
					code_length[0]++;
				}

				ArrayList<String> sendlistwidget = CallData
						.getwidgetchadanseqlist();
				for (int i = 0; i < sendlistwidget.size(); i++) {
					app.setChadan((String) sendlistwidget.get(i));
					allChadan += (String) sendlistwidget.get(i);
					code_length[0]++;
				}
				CallData.removewidgetchadanseqlist();
				
			}
		} catch (Exception e) {
			CallManerState.Errorsend("1", e.toString(), null, false);
		}

		return allChadan;
	}

	protected void setMarqueeSpeed(TextView tv, float speed, boolean multiple) {
		try {
			Field f = tv.getClass().getDeclaredField("mMarquee");
			f.setAccessible(true);
			Object marquee = f.get(tv);
			if (marquee != null) {
				Field fScroll = marquee.getClass().getDeclaredField("mScrollUnit");
				fScroll.setAccessible(true);
				if (fScroll.getFloat(marquee) < speed) {
					fScroll.setFloat(marquee, multiple ? fScroll.getFloat(marquee) * speed : speed);
				}
			}
		} catch (Exception ignored) {
		}
	}

	@Override
	public void fullscreen() {
	}

	public class GpsCheckThread extends Thread{
		
		public boolean loopflag = true;
		
		@Override
		public void run() {
			while(loopflag) {
				
				SystemClock.sleep(1000);
				long time = System.currentTimeMillis();
				
				if (orderState.isGpsProvider) {
					orderState.gpsnet = false;

					GpsTracker.getInstance(null).networkLocationOld = null;

					gpsNetRetry = 0;
				} else {
					gpsNetRetry++;

					if (gpsNetRetry >= (1+orderState.gpsnetusetime)*30) {
						gpsNetRetry = 0;

						if (!orderState.gpsnet && orderState.gpsnetdlg) {
				        	
				        	SendMessage(9015, "");
							
				        	orderState.gpsnetdlg = false;
				        }

					}
				}
			}
		}
		
		public void setflag(boolean flag) {
			loopflag = flag;
		}
	}
	
	public class MessageThread extends Thread
	{
		String message = "";
		long getTime = 0;
		boolean regMsg = false;
		
		boolean loopflag = true;
		
		@Override
		public void run() {
			while(loopflag) {
				try{
					SystemClock.sleep(1000);
					if(getTime > 0)
					{
						long now = System.currentTimeMillis();
						long cal = now - getTime;
						
						// 등록된 메시지 표시
						if(regMsg)
						{
							Message pmsg = Message.obtain();
	    	    			pmsg.what = 7777;
	    	    			pmsg.obj = message;
	    		         	handler.sendMessage(pmsg);            	     
	    		         	regMsg = false;
						}
						
						// 3초가 지나면 메시지 지우기
						if(cal > 3000)
						{
							Message pmsg = Message.obtain();
	    	    			pmsg.what = 8888;
	    	    			pmsg.obj = "";
	    		         	handler.sendMessage(pmsg);	
	    		         	getTime = 0;
						}
					}
					
				}catch(Exception e){
					e.printStackTrace();
					Message pmsg = Message.obtain();
	    			pmsg.what = 8888;
	    			pmsg.obj = "";
		         	handler.sendMessage(pmsg);	
					
				}
			}
		}
		
		public void setMessage(String str){
			message = str;
			getTime = System.currentTimeMillis();
			regMsg = true;
		}
		
		public void setflag(boolean flag) {
			loopflag = flag;
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
	protected String formatCoordinate(double coordinate){
		int degrees = (int) coordinate;
		double minutes = (coordinate * 60) - (degrees * 60);
		int minute = (int) minutes;
		double seconds = (minutes * 60) - (minute * 60);
		int second = (int) seconds;
		double timeS = (seconds * 100) - (second * 100);
		int timeSecond = (int) timeS;


		return String.format("%02d%02d%02d%02d", degrees, minute, second, timeSecond);
	}

	public ArrayList<ManerAdapterInfo> token(String alltoken, int iMenuMode){
		ArrayList<String> sutmpChadancode = CallData.chadan;
		if(sutmpChadancode!=null &&  sutmpChadancode.size()>0)
		{
			setChadan(CallData.chadan);
		}
		ArrayList<ManerAdapterInfo>	tokenret=null;
		int totalCount = 0;
		if(7100 == iMenuMode || 7102 == iMenuMode) {
			listToken.reset();
			tokenret = listToken.makeToken(alltoken, app.getChadan());

			bDistorder[0] = listToken.getDistanceorder();
			nViewData[0] = listToken.getordercount();
			nViewData[1] = listToken.getofficecnt();
			nViewData[2] = Integer.parseInt(listToken.getPage());
			nViewData[3] = Integer.parseInt(listToken.getAuto_time());
			nViewData[4] = Integer.parseInt(listToken.getAll_cnt());

			if (listToken.ischeckOrder()) {
				nViewData[4] = nViewData[4]-1;
			}

			strViewData[0] = listToken.getCall_max_count();
			strViewData[1] = listToken.getcash();
			strViewData[2] = listToken.getNotic();

			totalCount = nViewData[4];
			allpage = totalCount/pageSize;
			
			if (nViewData[4]%pageSize>0) {
				allpage=allpage+1;
			}

			page = nViewData[2];
			
			if (allpage < page) {
				CallData.setPageCnt(allpage);
				page = allpage;
			}
			
			if(!strViewData[1].equals("")){
				CallData.setcacheStr(strViewData[1]);
			}
			
			CallData.setPageCnt(page);
			
			if (!orderState.areagu.equals("") && !orderState.areagu.equals("|")) {
				areaText2.setText(orderState.areagushow);
				CallData.setDefault(orderState.areagushow);
			} else {
				areaText2.setText("  전체");
				CallData.setDefault("  전체");
			}
			
		} else if (7111 == iMenuMode || 7112 == iMenuMode){
			try {
				
				ordertoken.reset();
					
				if (mapPanel.getVisibility() == View.VISIBLE && 7111 == iMenuMode) {
					tokenret = ordertoken.makeToken(alltoken, orderState.sort, app.getChadan());
				} else if (7112 == iMenuMode) {
					tokenret = ordertoken.makeTokenmap(alltoken, orderState.sort, app.getChadan());
				}
				
				bDistorder[0] = ordertoken.getDistanceorder();
				nViewData[0] = ordertoken.getordercount();
				nViewData[1] = ordertoken.getofficecnt();
				nViewData[3] = Integer.parseInt(ordertoken.getAuto_time());
				nViewData[4] = nViewData[0];

				strViewData[0] = ordertoken.getCall_max_count();
				strViewData[1] = ordertoken.getcash();
				strViewData[2] = ordertoken.getNotic();
				strViewData[3] = ordertoken.getWk_area();
				
				if (ordertoken.ischeckOrder()) {
					nViewData[4] = nViewData[4]-1;
				}

				StringBuffer buffer = new StringBuffer();
				AppConfig.DONG_WK_AREA = strViewData[3]; 
				
				buffer.append(AppConfig.DONG_WK_AREA);
				
				setOrderArea(buffer.toString());
					
				CallData.setDefault(buffer.toString());
				
			} catch (Exception e) {
				CallManerState.Errorsend("1", e.toString(), null, false);
				e.printStackTrace();
			}
			
		}
		
		if (cmcomifo != null) {
			listCount = cmcomifo.size();		
		} else {
			listCount = 0;
		}

		setRefreshtime(listCount, Integer.parseInt(nViewData[3]+""));

		if (!strViewData[1].equals("")) {
			CallData.setcacheStr(strViewData[1]);
		}

		return tokenret;
	}

	public void updateRangkm(String value) {
		SharedPreferences mDBConn = getSharedPreferences("rangkm"+ orderState.appgubun, Activity.MODE_PRIVATE);
		SharedPreferences.Editor dbEdit = mDBConn.edit();
		dbEdit.putString("rangkm", value);
		dbEdit.commit();
	}
    
}
