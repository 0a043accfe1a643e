/*
 * Shows the selected order's start, destination, summary and fare, and lets the user accept or
 * decline it. The order comes from a Parcelable extra named "ORDER" plus the data URI's last path
 * segment, but only when CallManerState has no selected order; otherwise the stored order is
 * shown. Accept calls setTwo(1) and starts mchangesvc. Decline either switches the tab host back
 * to tab 0 or, for a widget launch without flagjadongbak, goes to the home screen and sends a
 * broadcast. The Back key is blocked, and results from child screens with request codes 0 and 9332
 * are passed on to this screen's caller.
 */
package com.alsadex.callmanerA.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.alsadex.callmanerA.activity.AActivity;
import com.alsadex.callmanerA.activity.AppSettings;
import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.data.ManerAdapterInfo;
import com.alsadex.callmanerA.util.CommonUtil;

public class OrderConfirmActivity extends Activity {
	
	/** 정상적 액티비티 종료시 -- 확인을 하였을 경우 */
	private static final int FINISH_CONFIRM = 0;
	/** 정상적 액티비티 종료시 -- 배차를 하였을 경우 */
	private static final int FINISH_BAECHA = 28;
	/** 정상적 액티비티 종료시 -- 취소를 하였을 경우 */
	private static final int FINISH_CANCEL = 29;
	
	private Button confirmButton;
	private Button cancelButton;
	private TextView infoView;
	
	private String priceInfo; // 요금적요
	private String startDetail;
	private String destDetail;
	private int price;
	
	/**
	 * Value of price that means the fare is not shown. The fare line then shows "*".
	 */
	private final int unknownPrice = 1001234; // 요금, 미터 표시되지 않을경우 사용체크
	
	public com.alsadex.callmanerA.activity.CallManerState CallData;
	protected com.alsadex.callmanerA.activity.AppSettings appState;
	private Context context;
	
	public OrderConfirmActivity() {
		CallData = CallManerState.getInstance();
		appState = AppSettings.getInstance(); 
	}
	
	
	public void finish(){
		super.finish();
	}
	
	/**
	 * 뒤로가기 키를 막는다
	 */
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Back key events are never passed to the superclass, so Back does not close this screen.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		
		return super.dispatchKeyEvent(event);
	}	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch(requestCode){
		/**
		 * 확인을 눌렀을경우
		 */
		case OrderConfirmActivity.FINISH_CONFIRM:
			if(resultCode == Activity.RESULT_OK){
				// A result of FINISH_BAECHA is passed on to the caller as "data" 28. FINISH_CANCEL
				// just closes without setting a result. Both read the extras from data, so data
				// must have them when the result is RESULT_OK.
				if( data.getExtras().getInt("data") == FINISH_BAECHA){
					
					Bundle bundle = new Bundle();
					Intent intent = new Intent();
					bundle.putInt("data", FINISH_BAECHA);
					intent.putExtras(bundle);
					setResult(RESULT_OK, intent);

					finish();
					// Passing 0 for both animations closes the screen with no transition.
					overridePendingTransition(0, 0);
				}
				else if( data.getExtras().getInt("data") == FINISH_CANCEL){
					finish();
					overridePendingTransition(0, 0);
				}
			}
			break;
		case 9332:
			// A 9332 result is passed on with the same value, both as the result code and in
			// "data".
			if(resultCode == 9332){
				Bundle bundle = new Bundle();
				Intent intent = new Intent();
				
				bundle.putInt("data", 9332);
				intent.putExtras(bundle);
				setResult(9332, intent);

				finish();
				overridePendingTransition(0, 0);
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.cmorderbae);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		Intent intent = getIntent();
		ManerAdapterInfo d=null;

		try {
			Uri uri = intent.getData();
			if(uri != null){
				// For example, a URI ending in "/17" reads the extra "ORDER17".
				d = intent.getParcelableExtra("ORDER"+uri.getLastPathSegment());         				
				// Any exception here, such as from a missing WIDGET extra, is printed and reported
				// through Errorsend. The code then continues with whatever d already holds.
				if(intent.getStringExtra("WIDGET").equals("1")){
					CallData.setflagwidget(true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			CallManerState.Errorsend("1", e.toString(), null,false);	
		}

		// An order already selected in CallManerState takes priority over the intent's order. The
		// intent's order is stored only when none is selected.
		if(d!=null&&CallData.getselectOrder()==null)
		{
			CallData.setselectOrder(d);
		}
		else
		{
			d = CallData.getselectOrder(); 

		}
		
		context = this;
		// d must be non-null by this point. It comes from either the intent or CallManerState.
		priceInfo = d.getInfo();
		startDetail = d.getStart_detail();
		destDetail = d.getDest_detail(); 
		price = d.getPrice();

		confirmButton = (Button)findViewById(R.id.baeDT);
		cancelButton = (Button)findViewById(R.id.cancelDT);
		infoView = (TextView)findViewById(R.id.startD);
		
		// 표시 문자열 구성

		StringBuffer sb = new StringBuffer();
		sb.append("<H1>출발지: <br>");
		sb.append("<font color=\"blue\">");
		sb.append(startDetail);
		sb.append("</font>");
		
		sb.append("<H1>도착지: <br>");
		sb.append("<font color=\"blue\">");
		sb.append(destDetail);
		sb.append("</font>");
		
		sb.append("<H3>적요: <br>");
		sb.append(priceInfo);
		
		// 금액 문자열 채우기
		infoView.setText(Html.fromHtml(sb.toString()));
		
		// The fare is appended to the same buffer, and the second setText replaces the first with
		// the full text.
		if (price == unknownPrice) {
			sb.append("<H1>운행요금: *");
		} else {
			sb.append("<H1>운행요금: <br>");
			sb.append("<font color=\"blue\">");
			sb.append(CommonUtil.convertMoneyToStr(price));
			sb.append("</font>");
		}
		sb.append("&nbsp;");
		sb.append("<br>");

		infoView.setText(Html.fromHtml(sb.toString()));

		// 원투원 
		if(appState.onetwo==1)
		{

			// When onetwo is 1, the service starts and the screen closes at once, without waiting
			// for a tap.
			startService(new Intent(OrderConfirmActivity.this,
					com.alsadex.callmanerA.service.mchangesvc.class));
			finish();
		}
		confirmButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// setTwo(1) is called before the service starts.
				appState.callmanerinstance.setTwo(1);
				Intent in = new Intent(context,
						com.alsadex.callmanerA.service.mchangesvc.class);

				startService(in);

				finish();
			}
		});
		
		cancelButton.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View v) { 
						
						// 위젯에서 열린 경우 처리
						if(CallData.flagwidget())
				         {
                         // TabHost ignores a switch to the tab that is already current. Going to
                         // tab 2 first makes the later switch to tab 0 a real tab change.
                         if(CallData.flagjadongbak())
                         {
                        	 finish();
							CallData.tabHost.setCurrentTab(2);
							CallData.tabHost.setCurrentTab(0);
                         }
                         else
                         {
                        	 // Clears the widget flag, brings up the home screen and then
                        	 // broadcasts BUTTON_CLICK. This branch does not call finish.
                        	 CallData.setflagwidget(false);
	      					 Intent Intent1 = new Intent("android.action.BUTTON_CLICK");
	      					 Intent startMain = new Intent(); 
	      					 startMain.setAction(Intent.ACTION_MAIN); 
	      					 startMain.addCategory(Intent.CATEGORY_HOME); 
	      					 startActivity(startMain); 
	      					 sendBroadcast(Intent1);
                         }
				         }
						 else
						 {  						 						
							finish(); 							
							CallData.tabHost.setCurrentTab(2);
							CallData.tabHost.setCurrentTab(0);
						}
			}
		});
	}
	

	public void onResume(){
		super.onResume();
		// Calls clearThread on AppSettings each time this screen comes back to the foreground.
		com.alsadex.callmanerA.activity.AppSettings.getInstance().clearThread();
	}
	public void startActivity(Class c){
		// The intent is built from AActivity.m_Con with FLAG_ACTIVITY_NEW_TASK, and it is stored
		// in CallManerState before it is started.
		Intent intent = new Intent(AActivity.m_Con,c);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		com.alsadex.callmanerA.activity.CallManerState.getInstance().setshowintent(intent);
		startActivity(intent);
	} 
}
