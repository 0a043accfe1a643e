package com.alsadex.callmanerA.activity.pickup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsadex.callmanerA.activity.AActivity;
import com.alsadex.callmanerA.activity.CallManerApplication;
import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.activity.ManerBaseActivity;
import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.activity.AppSettings;
import com.alsadex.callmanerA.data.OrderDetailInfo;
import com.alsadex.callmanerA.data.order.PickupInfoParser;
import com.alsadex.callmanerA.util.CommonUtil;

public class PickupBaechaActivity extends ManerBaseActivity {
	
	private Button callButton;
	private Button okButton;
	private ProgressDialog dialog = null;
	private String pickupNo;
	private Handler handler;
    protected String dialNumber;
    protected static final int dialogId = 0;
    private ViewGroup trackContainer;
    private Context activityContext;
    private String startDetail= "";
    private String destDetail= "";
    private String workerSabun = "";

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cmpickup);
		
		trackContainer  = (ViewGroup) findViewById(R.id.tracks);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		activityContext = this;        
		
		OrderDetailInfo calllist = CallData.getselectpickup();
	    
		pickupNo = calllist.getPickup_no()  ;
		startDetail = calllist.getStart_detail() ;
		destDetail = calllist.getDest_detail();
		workerSabun = calllist.getWk_sabon() ;
            
       //pickup data load
            handler = new Handler() {
    			
    			@Override
    			public void handleMessage(Message msg) {
    				try {
    					if (dialog != null)
    						dialog.dismiss();
    				
    					String data = (String) msg.obj;
    					trace(msg.what + "_" + data);
    		        	switch (msg.what) {
    		        	case 7660 : //픽업요청후 상세정보
    		        		PickupInfoParser parser = new PickupInfoParser(data);
    		        		parser.makeToken(data);
    		        		String[] tell = CommonUtil.getSplitTellNo(parser.getWk_phone());
    	    				dialNumber = tell[0] + "-" + tell[1] + "-" + tell[2];
    				
    				        trackContainer.addView(childView(activityContext,"소속회사", parser.getBr_name()));
    				        View cellphone = childView(activityContext,"고객전화", tell[0] + "-" + tell[1] + "-" + tell[2]);
    				        cellphone.setOnClickListener(new OnClickListener(){
    				            public void onClick(View arg0) {
    				            	Intent intent =  
    				            			                new Intent(Intent.ACTION_DIAL, Uri  
    				            			                        .parse("tel:" + dialNumber));  
    				            			                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);                 
    				            			                startActivity(intent);  
    				              }});
                    trackContainer.addView(cellphone);
                    trackContainer.addView(childView(activityContext,"출발지", startDetail));
                    trackContainer.addView(childView(activityContext,"도착지", destDetail));
                    trackContainer.addView(childView(activityContext,"요금 ", parser.getPayment()));
                    trackContainer.addView(childView(activityContext,"구분", "잡음"));
                    trackContainer.addView(childView(activityContext,"기사사번", workerSabun));
                    trackContainer.addView(childView(activityContext,"등록시간", parser.getReg_dt()));
                    trackContainer.addView(childView(activityContext,"픽업시간", parser.getPickup_dt()));
    				                    	        		break;
    				        	
    		        	case 7670: //픽업요청선택후 취소 메세지 
  			    		           showToast(((String) msg.obj));
		        		   finish();    			
		        			break;
    		        	case 9910 :
    		        		showToast("통신이 끊켰습니다. 잠시후 다시 시도해 주세요.");
    		        		finish();    					    	    
    		        	
    		        			break;
    		        	case 9920 :
    		        		showToast(((String) msg.obj));
    	        		   finish();    			
    	        		   break;
    		        	}
    				}
    				catch (Exception e) {
    					CallManerState.Errorsend("1",e.toString(),null, false);    	    							
    				}
    			};
    		};
    		if (settings.isLoading) {
			dialog = ProgressDialog.show(PickupBaechaActivity.this, "",
					"검색중..", true);
    		}
    		try
   			    {
                    sendRequest(handler, 7660, pickupNo + "\u0003", true);
    		}
    	    catch (Exception e )
    	    { 	
    	    	CallManerState.Errorsend("1",e.toString(),null, false);
                dialog.dismiss();   	    	
    		}

            
		callButton = (Button) findViewById(R.id.pickCallB);
		okButton = (Button) findViewById(R.id.pickOkB);
		
		
		Button cancel = (Button) findViewById(R.id.pickCancelB);
		cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sendRequest(handler, 7670, pickupNo + "\u0003" + "7" + "\u0003",true);
			}
		});        
	
		okButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				CallData.tabHost.setCurrentTab(1); 
				CallManerApplication.showApp();
				
			}
		});
		
		callButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDialog(0);
				
			}
		});
		
		
		
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		LayoutInflater factory = LayoutInflater.from(this);
        final View textEntryView;
        
		switch (id) {
		    case dialogId:
		        textEntryView = factory.inflate(R.layout.alert_dialog_text_call, null);
		        Button clientButton = (Button) textEntryView.findViewById(R.id.clientButtonDC);
		        Button callcenterButton = (Button) textEntryView.findViewById(R.id.callcenterButtonDC);
		        Button toButton = (Button) textEntryView.findViewById(R.id.toButtonDC);
		        callcenterButton.setVisibility(View.INVISIBLE);
		        toButton.setVisibility(View.INVISIBLE);
		        clientButton.setText("기사 번호");
		        clientButton.setOnClickListener(new OnClickListener(){
		            public void onClick(View arg0) {
		        		Intent intent;
		        		if(dialNumber == null || dialNumber.equals("")){
		        			showToast("전화 정보가 없습니다.");
		        			return;
		        		}else{
		        			intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + dialNumber));
		        			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
		        					| Intent.FLAG_ACTIVITY_NEW_TASK
		        					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        			startActivity(intent);
		        			overridePendingTransition(0, 0);
		        		}
		              }});
		        return new AlertDialog.Builder(PickupBaechaActivity.this)
		            .setTitle("전화 걸기")
		            .setView(textEntryView)
		            .setNegativeButton("닫 기 ", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int whichButton) {
		                dialog.cancel();
		                }
		            })
		           .create();
		    default :
		    	return super.onCreateDialog(id);
		}
	}

	public View childView(Context context, String title,
	        String value) {
	    LinearLayout layout = (LinearLayout) ((LayoutInflater) context
	            .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
	            R.layout.action_item_myinfo, null);
	    
	    TextView titleTv = (TextView) layout.findViewById(R.id.title);
	    titleTv.setText(title);

	    TextView valueTv = (TextView) layout.findViewById(R.id.titleval);
	    valueTv.setText(value);

	    return layout;
	}

	protected void requestPickupData(int selectVlaue, String price) {
		try
		    {
			if ( dialog != null)
				dialog.dismiss();
			if (settings.isLoading) 			
				dialog = ProgressDialog.show(PickupBaechaActivity.this, "",
						"데이터 전송중..", true);
            sendRequest(handler, 7140, pickupNo + "\u0003" + selectVlaue + "\u0003" + price + "\u0003",
            		true);
		}
		catch (Exception e )
		{ 	
			CallManerState.Errorsend("1",e.toString(),null, false);
			if ( dialog != null)
			dialog.dismiss();
		}
		
		
	}

	@Override
	public void manerResume() {
		
	}

	@Override
	public void manerpush() {
	}
	@Override
	public void finish() {
		super.finish();
		trace(" 종료 resume? =  " + AActivity.dual);
		if (AActivity.dual) AActivity.m_Con.onResume();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onResume() {
		super.onResume();		
		AppSettings.getInstance().clearThread();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
        if(event.getAction() == KeyEvent.ACTION_DOWN) {
            if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {	
        		settings.callmanerinstance.setPickupBack(1);
           		settings.baechaType = 3;

            	finish(); 
       	CallData.tabHost.setCurrentTab(2);
            	CallData.tabHost.setCurrentTab(1); 
            }else
        	{
            	super.dispatchKeyEvent(event);
            }
        }
		return true;
	}
	  
}
