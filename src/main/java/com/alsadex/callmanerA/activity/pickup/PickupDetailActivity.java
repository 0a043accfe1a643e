/*
 * Shows a read-only list of details for the pickup currently selected in CallData, and lets the
 * user go on to the confirm screen or leave. onCreate reads the order once, converts price and
 * waiting time into display text, and fills an OptionListAdapter. The call button hands the same
 * values to PickupConfirmActivity and closes this screen. The OK button and the back key both set
 * the pickup-back flag to 1 and baechaType to 3 before finishing and switching tabs; the two
 * differ only in the tab they end on.
 */
package com.alsadex.callmanerA.activity.pickup;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.Button;

import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.activity.ManerBaseActivity;
import com.alsadex.callmanerA.activity.OptionListAdapter;
import com.alsadex.callmanerA.activity.option.OptionItem;
import com.alsadex.callmanerA.data.OrderDetailInfo;

import java.util.ArrayList;

public class PickupDetailActivity extends ManerBaseActivity {
	
	private Button callButton;
    private Button okButton;
    private String pickupNo;

    protected int requestCode = 0;
	private String workerSabun;    
	private String inTime;
	private String startDetail = "";
	private String destDetail = "";
	private String price = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pickget);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		//sound
		initSoundAndVibrator();

			// All fields below come from this one snapshot taken in onCreate; later changes to the
			// selection are not picked up.
			OrderDetailInfo calllist = CallData.getselectpickup();

			pickupNo = calllist.getPickup_no()  ;
			startDetail = calllist.getStart_detail() ;
			destDetail = calllist.getDest_detail();
			inTime = calllist.getIn_time();
			workerSabun = calllist.getWk_sabon() ;
				
			price = calllist.getPrice();
			// Uppercasing first lets a lowercase k be expanded too, e.g. "15k" becomes "15K", then
			// "15000". Every K in the string is replaced, not only a trailing one.
			price = price.toUpperCase();
			price = price.replace("K","000");
		        		
				        callButton = (Button) findViewById(R.id.pickCallPGB);
				        okButton = (Button) findViewById(R.id.pickOkPGB);
		        		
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

		        		// inTime is read as whole seconds, and integer division drops the
		        		// remainder, e.g. "150" shows as 2 minutes. A null or non-numeric inTime
		        		// makes parseInt throw here, before the buttons are wired.
		        		int minute = Integer.parseInt(inTime)/60;

		        		Item = new OptionItem();
		        		Item.title = "경과시간";
		        		Item.value = minute + " 분";
		        		items.add(Item);		        				        	
		        		OptionListAdapter adapter = new OptionListAdapter(this);
		        		adapter.initdata(items);
		        		setListAdapter(adapter);
		
			        callButton.setOnTouchListener(new OnTouchListener()
        	        {
        		
        		        @Override
        		        public boolean onTouch(View v, MotionEvent event) {
        			        // The listener acts only on ACTION_UP and returns false, so the
        			        // button's own touch handling still runs.
        			        if (event.getAction() == MotionEvent.ACTION_UP)
        			        { 			        	
					    		Intent intent = new Intent(PickupDetailActivity.this,PickupConfirmActivity.class);
    						    intent.putExtra("start_detail", startDetail);
	    					    intent.putExtra("dest_detail",  destDetail);
	    					    intent.putExtra("picknum",pickupNo);
	    					    intent.putExtra("in_time", inTime);
								intent.putExtra("sabun", workerSabun);
	    					    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
	        					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
	        							| Intent.FLAG_ACTIVITY_NEW_TASK
	        							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					    		startActivityForResult(intent, requestCode);
					    		overridePendingTransition(0, 0);
        	        			// This screen closes right after launching the confirm screen, so
        	        			// that screen takes its place.
        	        			finish();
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
		        					 // PickupConfirmActivity.onResume finishes itself whenever
		        					 // getPickupBack() is 1, so this flag also closes a confirm
		        					 // screen that is still open.
		        					 settings.callmanerinstance.setPickupBack(1);
		        					 settings.baechaType = 3;

		        					finish();
		        					// Going through tab 2 first makes the move to tab 0 an actual
		        					// tab change, even if tab 0 was already current.
		        					CallData.tabHost.setCurrentTab(2); 
		        					CallData.tabHost.setCurrentTab(0);
		        			     }
		        			     return false;	
		        		       }
		        		
		        	       });      
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
	    // Only ACTION_DOWN is handled, and the method returns true for every event, so ACTION_UP
	    // events are consumed here and never reach super.
	    if(event.getAction() == KeyEvent.ACTION_DOWN) {
            if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {	
        		settings.callmanerinstance.setPickupBack(1);
           		settings.baechaType = 3;

	           	finish();
	          	CallData.tabHost.setCurrentTab(2); 
	          	// Unlike the OK button, the back key ends on tab 1, not tab 0.
	          	CallData.tabHost.setCurrentTab(1);
            }else
        	{
            	super.dispatchKeyEvent(event);
            }
        }
		return true;
	}

	@Override
	public void manerpush() {
	}
	
	@Override
	public void manerResume() {
	}
}
