package com.alsadex.callmanerA.activity.menu;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.util.CommonUtil;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class MyinfoActivity extends MenuBaseActivity {
    private ViewGroup trackContainer; 			// 정보 항목을 붙이기 위한 영역
	private TextView callNumberView;
	
	public CallManerState CallData = CallManerState.getInstance();
    private boolean isHighlighted = false;
    private String keyNumber = "";
    private long lastActivityTime = 0;
    private String phoneNumber = "";
    Date startDate = new Date();
    
    /**
     * 화면 표시 관련 변경 시 처리
     * 대표번호와 현재 시각을 번갈아 표시한다.
     */
	public void UIChanged(){
		runOnUiThread(new Runnable() { 
	        @Override 
	        public void run() { 
	        	String ss;
	        	long current = System.currentTimeMillis();
				long diff = current - lastActivityTime;
				
				if(diff > 5*60*1000){
					finish();
				}
				
	        	getResources().getDimension(R.dimen.dpi_size);
				
	        	int width = callNumberView.getWidth();
	        	if(isHighlighted){
	        		
	        		ss = keyNumber;
	        		callNumberView.setTextColor(0xffffff00);
	        		callNumberView.setBackgroundColor(0xff000000);
	        		isHighlighted = false;
	        		
	        	}else{
	        		Date date = new Date();
		            
	        		ss = String.format("%tr",date);
	        		
	        		callNumberView.setTextColor(Color.parseColor("#7030a0"));
	        		callNumberView.setBackgroundColor(Color.parseColor("#8db4e3"));
	        		isHighlighted = true;
	        	}
	            callNumberView.setText(ss);
	            CommonUtil.setAdujstFontSize(callNumberView, callNumberView.getTextSize(), width, callNumberView.getHeight(), ss);
	        	
	        } 
	    }); 
	}
	
	
	@Override
	public void finish() {

		// 타이머 해제
		if(CallData.timerCompanyNumber != null){
			CallData.timerCompanyNumber.cancel();
			CallData.timerCompanyNumber = null;
		}
		if(CallData.taskCompanyNumber != null){
			CallData.taskCompanyNumber.cancel();
			CallData.taskCompanyNumber = null;
		}
		
		super.finish();		
	}	
	
 	@Override
	public void message(Message msg) {
		String message = (String) msg.obj;
		String data[] = null;
		
		switch(msg.what){
		case 9999:

			Thread thread = new Thread(new Runnable(){
				@Override
				public void run() {
					Looper.prepare();
					
					sendRequest(7400,"");
				}
			});
			thread.start();

			break;
		case 7400:

			data=message.split("\u0003");
            trackContainer.addView(childView(this, "소속지사", getData(data,0)));
            phoneNumber = getData(data, 11);
            View phoneView = childView(this, "상황실", phoneNumber);
            phoneView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent( Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					startActivity(intent);
				}
			});
            trackContainer.addView(phoneView);
            trackContainer.addView(childView(this, "사번", getData(data,1)));
            trackContainer.addView(childView(this, "이름", getData(data,2)));
            String encryption = getData(data,3);
            
            if(encryption.equals("") == false && encryption.indexOf("(") > 0){
            	trackContainer.addView(childView(this, "가상 계좌", encryption.replace("(", "\n(")));
            }
            
            encryption = getData(data,9);
            if(encryption.equals("") == false){
                	trackContainer.addView(childView(this, "가상 계좌", encryption.replace("(", "\n(")));
            }

            encryption = getData(data,12);
            if(encryption.equals("") == false){
                	trackContainer.addView(childView(this, "가상 계좌", encryption.replace("(", "\n(")));
            }
            
            trackContainer.addView(childView(this, "콜포인트", CommonUtil.convertstrMoneytoStr(getData(data,15))));
            trackContainer.addView(childView(this, "M캐시잔액", CommonUtil.convertstrMoneytoStr(getData(data,14))));
            
            
            trackContainer.addView(childView(this, "잔액", CommonUtil.convertstrMoneytoStr(getData(data,4))));
            trackContainer.addView(childView(this, "상태", getData(data,5)));
            trackContainer.addView(childView(this, "보험", getData(data,8)));
            trackContainer.addView(childView(this, "기본시도", getData(data,6)));
            trackContainer.addView(childView(this, "내위치", getData(data,7)));
            String addNumber = getData(data,10);
            
            if(addNumber != null && addNumber.equals("") == false && addNumber.equals("-") == false){
            	keyNumber = addNumber;
            }
			break;
		}
	}
	/**
	 * 현재 화면의 레아웃 인플레이션
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.cmmyifo);

		trackContainer = (ViewGroup)findViewById(R.id.tracks);        
		callNumberView = (TextView) findViewById(R.id.callnumber);
		keyNumber = CallData.keynumber();
		
		Thread threadImage = new Thread(new Runnable(){
            @Override 
            public void run() { 
                  Looper.prepare();
                  sendMessage(9999,""); 
            } 
    });
        threadImage.start();

	}
	
	@Override
	public void resume() {
		// 타이머 설정
		if(CallData.timerCompanyNumber == null){
			CallData.timerCompanyNumber = new Timer();
		}
		
		if(CallData.taskCompanyNumber == null){ 
			lastActivityTime = System.currentTimeMillis();
			CallData.taskCompanyNumber = new TimerTask() { 
            	@Override public void run() { 
            		UIChanged();
            	}
            };
            CallData.timerCompanyNumber.schedule(CallData.taskCompanyNumber, 1000, 1000);
		}
		
	}
	@Override
	public void pause() {
		
	}
	@Override
	public void stop() {
	}
	
	
	public void setAdujstFontSize(TextView textView, float truefontSize, int width, String text){

		Resources resource = textView.getContext().getResources();
        float density = resource.getDisplayMetrics().density; 
        float fontsize = truefontSize * density;
        
        Paint paint = textView.getPaint();
        paint.setTextSize(fontsize);
        
        float measureSize = paint.measureText(text); 
        
        if(measureSize > width){
        	// 폰트사이즈 감소
        	
        	for(;measureSize>width;){
        		fontsize -= 1;
        		paint.setTextSize(fontsize);
        		measureSize = (int) paint.measureText(text);
        	}
        	fontsize -= 0.5f;
        	
        }else if(measureSize < width){
        	// 폰트사이즈 증가
        	for(;measureSize<width;){
        		fontsize += 1;
        		paint.setTextSize(fontsize);
        		measureSize = (int) paint.measureText(text);
        	}
        	fontsize -= 1f;
        }
        
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontsize/density);
        
	}
	
	
	
}
