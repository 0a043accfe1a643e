package com.alsadex.callmanerA.activity.pickup;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.activity.ManerBaseActivity;
import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.activity.AppSettings;
import com.alsadex.callmanerA.activity.OptionListAdapter;
import com.alsadex.callmanerA.activity.option.OptionItem;
import com.alsadex.callmanerA.data.OrderDetailInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class PickupConfirmActivity extends ManerBaseActivity {
	private Button callButton;
    private Button okButton;
    private String pickupNo;
    private ProgressDialog dialog = null;
    private String inTime;

    private Handler handler;
    private Timer timer;
    private TimerTask timerTask;
    private TextView timerText;
    
    private int remainingSeconds = 30;
    private final Calendar calendar = Calendar.getInstance();
	// 현재 년, 월, 일
	int year = calendar.get(Calendar.YEAR);
	int month = calendar.get(Calendar.MONTH) + 1;
	int day = calendar.get(Calendar.DAY_OF_MONTH);
	protected static final int dialogId = 0;
	protected int requestCode = 1;
	private String workerSabun;    
	private String startDetail = "";
	private String destDetail = "";
	private String price = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cmpick);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		OrderDetailInfo calllist = CallData.getselectpickup();

		pickupNo = calllist.getPickup_no()  ;
		startDetail = calllist.getStart_detail() ;
		destDetail = calllist.getDest_detail();
		inTime = calllist.getIn_time();
		workerSabun = calllist.getWk_sabon() ;
			
		price = calllist.getPrice();
		price = price.toUpperCase();
		price = price.replace("K","000");
	    //sound
		initSoundAndVibrator();

		//pickup data load
        handler = new Handler() {
			
			@Override
			public void handleMessage(Message msg) {
				try {
			    	
					if (dialog != null)
						dialog.dismiss();
				
		        	switch (msg.what) {
		        	case 9910:
		        		showToast("통신이 끊겼습니다. 잠시후 다시 시도해 주세요.");
		        		finish();
		        			break;
		        	case 7620: //픽업검색
		        		settings.callmanerinstance.setPickupBack(1);

	        					Intent intent = new Intent();

	        					intent.setClass(PickupConfirmActivity.this,PickupBaechaActivity.class);
	        					intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
	        					
	        					intent.putExtra("call", "");
		        				intent.putExtra("pick_no", pickupNo);								
		        				intent.putExtra("start_detail", startDetail);
		        				intent.putExtra("dest_detail", destDetail);
		        				intent.putExtra("sabun", workerSabun);
		        				intent.putExtra("gubun", "");
		        				intent.putExtra("ORDER",true);
	        					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
	        							| Intent.FLAG_ACTIVITY_NEW_TASK
	        							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
																		
	        					startActivityForResult(intent, requestCode);
		        				overridePendingTransition(0, 0); 
	        					settings.baechaType = 3;
		        			break;
		        	case 9920:
		        		finish();
		        		break;
		        	default :
		        			break;
		        	}
				}
				catch (Exception e)	{	
					CallManerState.Errorsend("1",e.toString(),null, false);
				}
			};
		};
		        		
				        callButton = (Button) findViewById(R.id.picCallB);
				        okButton = (Button) findViewById(R.id.picOkB);
				        timerText = (TextView) findViewById(R.id.pictimerOS);
		        		
		        		ArrayList<OptionItem> items = new ArrayList<OptionItem>();
		                OptionItem Item = new OptionItem();
		                Item.title = "출발지";
		                Item.value = startDetail;
		                items.add(Item);
		                		                		            
		        		Item = new OptionItem();
		        		Item.title = "도착지";
		        		Item.value = destDetail ;
		        		items.add(Item);	
		        		
		        		Item = new OptionItem();
		        		Item.title = "요금";
		        		Item.value = price;
		        		items.add(Item);

		        		Item = new OptionItem();
		        		Item.title = "기사사번";
		        		Item.value = workerSabun;
		        		items.add(Item);

		        		int minute = Integer.parseInt(inTime)/60;
		        		int hour = minute/60;
		        		String time="";

		        		minute = minute%60;

		        		if (hour>0) time = hour + "시간" + minute +"분";
		        		else time = minute +"분";

		        		Item = new OptionItem();
		        		Item.title = "등록시간";
		        		Item.value = time;
		        		items.add(Item);		        				        	
		        		OptionListAdapter adapter = new OptionListAdapter(this);
		        		adapter.initdata(items);
		        		setListAdapter(adapter);

		        	        callButton.setOnTouchListener(new OnTouchListener()
				        	{
				
				        		@Override
				        		public boolean onTouch(View v, MotionEvent event) {
				        			if (event.getAction() == MotionEvent.ACTION_UP)
				        			{ 
				        				if (dialog != null)
				        					dialog.dismiss();
				        				if (settings.isLoading) 
				        					dialog = ProgressDialog.show(PickupConfirmActivity.this, "",
				                				"검색중..", true);
				        					try
				                			    {
				                                        sendRequest(handler, 7620, pickupNo + "\u0003", true);
				                			}
				        					catch (Exception e )
				        					{ 	
				        						CallManerState.Errorsend("1",e.toString(),null, false);
				                                dialog.dismiss();   	    	
				                			}
				        			}
				        			return false;
				        			
				        		}
				        		
				        	});

				 	        okButton.setOnTouchListener(new OnTouchListener()
				        	{
				        		@Override
				        		public boolean onTouch(View v, MotionEvent event) {
				        			if (event.getAction() == MotionEvent.ACTION_UP)
				        			{ 
				        				settings.callmanerinstance.setPickupBack(1);
				        				
				        				   settings.baechaType = 3;

				                
				        				finish();
				        			    CallData.tabHost.setCurrentTab(2); 
							            CallData.tabHost.setCurrentTab(0);
				        			        				
				        			}
				        			return false;	
				        		}
				        		
				        	});
		        				      				      		
		
	
	}
	
	public void UIChanged() { 
	       
	        this.runOnUiThread(new Runnable() {
	            public void run() {
	            	
	            	if (remainingSeconds > 0) 
	            	{	            
	            	timerText.setText("픽업 가능 시간 " + remainingSeconds + "초 전 입니다.");
	            	remainingSeconds--;
	            	playCallAlert(settings.pickupsound);
	            	}else{	            	
	            		   if (remainingSeconds == 0)
			               {
	            			
										   finish();
					     }
	            	}
	          }
	        });
	   }

    protected void scheduleTimer(Timer timer, TimerTask timerTask) {
       timer.schedule(timerTask, 0, 1000);
    }	
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
	    if(event.getAction() == KeyEvent.ACTION_DOWN) {
            if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {	
        		settings.callmanerinstance.setPickupBack(1);
           	settings.baechaType = 3;
           		finish();
          	 	CallData.tabHost.setCurrentTab(2); 
            	CallData.tabHost.setCurrentTab(0);
            }else
        	{
            	super.dispatchKeyEvent(event);
            }
        }
		return true;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		super.onKeyDown(keyCode, event);
		
		if (event.getKeyCode() ==  KeyEvent.KEYCODE_BACK)
		{
			settings.callmanerinstance.setPickupBack(1);
			finish();
		}	
		
		return false;
	}
	@Override
	public void onPause() {
		super.onPause();
		timer.cancel();
		timerTask.cancel();
		timer = null;
	}
	
	@Override
	public void manerpush() {
	}
	
	@Override
	public void onResume() {
		super.onResume();		
		
		if (settings.callmanerinstance.getPickupBack() == 1)
			finish();
		if (timer == null) {
			timer = new Timer();
			timerTask = new TimerTask() {
				@Override
				public void run() {
					UIChanged();
				}
			};
			scheduleTimer(timer, timerTask);
		}
		AppSettings.getInstance().clearThread();
	}

	@Override
	public void manerResume() {
	}
}
