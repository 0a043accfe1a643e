package com.alsadex.callmanerA.activity.order;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.location.Criteria;
import android.location.LocationManager;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import com.alsadex.callmanerA.activity.AActivity;
import com.alsadex.callmanerA.activity.AppSettings;
import com.alsadex.callmanerA.activity.CallDataManager;
import com.alsadex.callmanerA.activity.CallManerApplication;
import com.alsadex.callmanerA.activity.ManerActivityListener;
import com.alsadex.callmanerA.activity.ManerBaseActivity;
import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.data.ManerAdapterInfo;
import com.alsadex.callmanerA.data.OrderDetailInfo;
import com.alsadex.callmanerA.data.adapter.CmfaAdapter;
import com.alsadex.callmanerA.data.adapter.OrderListAdapter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderList extends ManerBaseActivity implements  ManerActivityListener {

    protected Handler handler;
    protected static boolean firstLoad = true;
    long lastClickTime;
    public boolean fullscreen;
    protected OrderListAdapter orderAdapter;
    protected CmfaAdapter pickupAdapter;
    protected ArrayList<OrderDetailInfo> pickupList;
    
    View headerView, footerLayout;
    boolean isDirty;
    ItemHolder columns; //타이틀
    ItemHolder footerViews;
    public HashMap<String, AddressInfo> missionlist;
    String[] missionNames;
    private Context appContext;
    protected int maxRetry;
    protected int lastSendTime;
    protected boolean keyEnabled;

    boolean firstFocused;
    private BatchTimerThread batchThread;
    public boolean smartqutofirst;
    AppSettings appState;
    protected CallManerApplication app;

    TextView infoView;
    TextView bottomLabel;
    TextView dateView;
    ListView listView;
    SeekBar rangeSeekBar;
    protected SeekBar drawerSeekBar;
    TextView rangeText;
    public TextView smtstatus;
    TextView countView;
    TextView autoView;
    protected TextView areaLabel;
    public TextView gpsstatus;
    protected View.OnClickListener clickListener;
    boolean chadanSent;
    private int pageSize;
    public int allpage;
    protected boolean hasPrevPage;
    View backgroundView;
    public int blackcolor;
    public int statusColor;
    private int gpsStatusCode;
    private int failedCount;
    private ManerAdapterInfo selectedOrder;
    private int gpsNetRetry;

    List<com.google.android.gms.maps.model.h> markers;
    boolean isMarkerShown;
    String dualTitle;	
    protected String currentDistance;  // 현재 검색거리

    public class ItemHolder {	
		TextView titleView = null;
		TextView addressView = null;
		TextView priceView = null;
		TextView addressView2 = null;
		TextView distanceView = null;
		RadioGroup groupRadio = null;
	}
    
    public void initListViewHeader(String[] titleView) {
  		columns = new ItemHolder();  		
		trace("initListViewHeader = " + appState.confeemax + ", " + useFee());

		if ( AppSettings.getInstance().ORDERLIST_MODE.equals("1") )	// 연계용(화물)
		{
			headerView = getLayoutInflater().inflate(R.layout.cmorderlist2headerconf, null,false);
			columns.addressView = (TextView) headerView.findViewById(R.id.comorderdate);
			columns.priceView = (TextView)headerView.findViewById(R.id.comorderenddate);
			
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
					CallDataManager.Errorsend("1", e.toString(), null, false);
					e.printStackTrace();
				}
			}
  		});
  		
  		footerViews.priceView.setGravity(Gravity.CENTER);
  		listView.addFooterView(headerView);
  	}
    public void initMapV2Gps(){
    	
    	int isAvailable = com.google.android.gms.common.i.isGooglePlayServicesAvailable(this);  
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
    		CallDataManager.Errorsend("1", e.toString(),null,false);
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
				CallDataManager.Errorsend("1", e.toString(),null,false);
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
			CallDataManager.Errorsend("1", e.toString(),null,false);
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
	abstract class AbstractSeekBarListener implements SeekBar.OnSeekBarChangeListener{

        @Override
        public void onStartTrackingTouch(SeekBar arg0) {
            // Do nothing
        }

        @Override
        public void onStopTrackingTouch(SeekBar arg0) {
            // Do nothing
        }
    }
}
