package com.alsadex.callmanerA.activity.order;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.LocationManager;
import android.media.AudioManager;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.google.android.gms.maps.MapsInitializer;
import com.alsadex.callmanerA.activity.AActivity;
import com.alsadex.callmanerA.activity.AppSettings;
import com.alsadex.callmanerA.activity.CallManerApplication;
import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.activity.ManerActivityListener;
import com.alsadex.callmanerA.activity.ManerBaseActivity;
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
import app.config.AppConfig;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class OrderList extends ManerBaseActivity implements ManerActivityListener{

	public ArrayList<ManerAdapterInfo> cmcomifo;  ////lsitView 총자료 
	public ArrayList<ManerAdapterInfo> cmcomifosub; 
	public ArrayList<ManerAdapterInfo> cmcomifosub2; 
	
	protected Handler handler;
	
	protected OrderListAdapter orderAdapter;
	protected SubOrderListAdapter routeDataSub;
	protected SubOrderListAdapter routeDataSub2;
	
	protected CmfaAdapter pickupAdapter;

	protected NfcAdapter nfcAdapter;

	protected SeekBar drawerSeekBar;
	protected View.OnClickListener clickListener;

	OptionPopup callController;

	TextView distanceView;
	TextView dateView;
	TextView addressView;
	TextView smartAutoView;
	TextView countView;
	TextView noticeText;
	TextView autoView;
	TextView memoView;
	TextView priceView;
	protected TextView areaLabel;

	ListView listView;
	ListView rightList;
	ListView mainList;

	int filterMask;
	boolean isLoading;

	SeekBar distanceSeekBar;
	SeekBar rangeSeekBar;

	TextView rangeText;
	public boolean smautoclick;

	long lastClickTime;
	
	protected ArrayList<OrderDetailInfo> pickupList;
	protected CallManerApplication app;

	CallManerState callConfig;
	AreaFilterPanel parentActivity;
	public boolean fullscreen;

	private BatchTimerThread batchThread;

	OrderSettingsController gpsWatcher;

	private BroadcastReceiver receiver;

	private TextView gpsLabel;

	private Context appContext;
	private int gpsStatusCode;
	
	private int failedCount;


	private TextView dualMessageView;
	
	TextView totalLabel;
	TextView countLabel;
	TextView fullscreenLabel;
    TextView leftLabel;
    TextView rightLabel;
    public TextView gpsstatus;

	public TextView autostatus;

	public TextView smtstatus;
	
	View backgroundView;
	View chadanView;
	View subSmartLayout;
    View rightView;
	View extraView;
	Button leftButton;
	Button rightButton;
	AddressSearchAdapter mapHelper;
	Button mapButton;
    PlaceInfo geoPoint;
	View markerView;
	AutoCompleteTextView addressEdit;
	TextView bottomLabel;
	Button distButton;
	TextView areaText;
	AppSettings appState;

	TextView bottomText;

	List<com.google.android.gms.maps.model.h> markers;
	String dualTitle;

	boolean autoCheckDone;

	public int statusColor;
	
 	@Override 
	public void onCreate(Bundle savedInstanceState) {
 		try{

 		super.onCreate(savedInstanceState);



		///화면표시부분정의
		setContentView(R.layout.order);

		callConfig = CallManerState.getInstance();
				
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		MapsInitializer.initialize(getApplicationContext());

		initSoundAndVibrator();

		nfcAdapter = NfcAdapter.getDefaultAdapter(this);
		parentActivity= new AreaFilterPanel(AActivity.m_Con);

		distanceView = (TextView) findViewById(R.id.btncash);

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
					if ( 0 == CallData.getaudioManager().getRingerMode() ) handleSilentRingerMode();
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
	
}
