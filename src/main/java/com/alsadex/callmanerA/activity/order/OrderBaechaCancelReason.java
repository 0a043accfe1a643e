/*
 * Lets the user pick a reason for cancelling a dispatch, either from a spinner or as typed text.
 * Confirming returns it as the "reason" extra with RESULT_OK and also stores it in
 * CallManerState.cancelReasonStr. When the "remainTime" extra is zero or more, a CancelTimerThread
 * counts down once per second and sends tick and finish messages to a Handler created on the main
 * thread. Finish closes the screen with the default RESULT_CANCELED. An OrderCancelReceiver
 * registered in onCreate and removed in onDestroy also closes the screen. The confirm button stays
 * unclickable until a listed reason is chosen or text is typed.
 */
package com.alsadex.callmanerA.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alsadex.callmanerA.activity.R;

//배차취소 사유 선택창 
public class OrderBaechaCancelReason extends Activity {
	
	
	Spinner reasonSpinner;
	
	LinearLayout reasonEditLayout;
	EditText reasonEdit;
	
	TextView remainTimeView;
	/**
	 * Written by the timer thread on each tick as well as by the UI thread, which first sets it
	 * from the intent.
	 */
	int remainTime = 0;
	
	final int whatFinish = 304;
	final int whatTick = 303;
	
	private Handler timerHandler;
	private CancelTimerThread cancelTimer;
	
	private Button cancelButton;
	
	String cancelReason = "";
	com.alsadex.callmanerA.activity.CallManerState callData = null;
	
	/**
	 * The layout of this array matters. The last entry is the prompt, which the adapter hides; the
	 * second-to-last opens free-text input. Positions 0 to 5 are fixed reasons, 6 is free text and
	 * 7 is the prompt.
	 */
	private String[] reasons = new String[]{
		"거리가 먼 출발지",
		"선호하지 않는 도착지",
		"고객의 취소요청",
		"고객 대기시간이 길어짐",
		"다른 호출 실행",
		"운행할수 없는 차량임",
		"기타(메시지 직접 입력)",
		"취소사유를 선택하세요."
	};
	
	
	/** 주문취소 리시버 */
	com.alsadex.callmanerA.service.OrderCancelReceiver cancelReceiver;
	
	/**
	 * The loop flag is cleared and the thread is interrupted. SystemClock.sleep keeps sleeping
	 * through an interrupt, so the thread leaves its loop only after its current one-second sleep.
	 */
	public void cancelBaechaCancelTimerThread() {
		
		try {
			if (cancelTimer != null) {
				cancelTimer.setflag(false);
				cancelTimer.interrupt();
				cancelTimer = null;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * At most one thread is created. A repeated call only gives the existing thread the current
	 * timerHandler.
	 */
	public void newBaechaCancelTimerThread(int tmpremainTime) {
		try {
		if (cancelTimer == null) {
				cancelTimer = new CancelTimerThread(tmpremainTime);
				cancelTimer.start();
		}
			cancelTimer.sethandler(timerHandler);
		} catch (Exception e) {	
		}

	}

	public class CancelTimerThread extends Thread {

		protected boolean running = true;

		protected Handler handler = null;
		public int batchtime = 15;

		/**
		 * The argument is the starting number of seconds. It also resets the activity's
		 * remainTime.
		 */
		public CancelTimerThread(int areacode) {
			batchtime = areacode;
			
			remainTime = batchtime;
		}

		public void run() {
			String msg = "";
			try {
				
				while (running) {

					SystemClock.sleep(1000);
					
					
					// Worked example: starting at 5, the thread sends ticks for 4, 3 and 2, then
					// finish when it reaches 1, so the screen closes after four seconds. A start
					// of 0 or 1 sends finish after the first second.
					batchtime--;
					remainTime = batchtime;
					if(batchtime<=1)
					{
						running = false;
						Message message = Message.obtain();
						message.what = whatFinish;
						message.obj = msg;
						// A message built while no handler is set is not sent.
						if (handler != null) {
							handler.sendMessage(message);
						}
					}else
					{
						Message message = Message.obtain();
						message.what = whatTick;
						message.obj = batchtime+"";
						if (handler != null) {
							handler.sendMessage(message);
						}
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void setflag(boolean flg) {
			running = flg;
		}

		public void sethandler(Handler d) {
			handler = d;
		}

	}
	
	public class ReasonAdapter extends BaseAdapter{

		private String[] ReasonList;
        LayoutInflater inflater;

		public ReasonAdapter(final Context context, String[] reasons){
			inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			ReasonList = reasons;
		}
		public int getCount() {
			int count = ReasonList.length;
			// Reports one fewer row than the array, so the trailing prompt is never listed. For
			// example, 8 entries give 7 rows. An empty array gives 0.
			return count > 0 ? count-1 : count;
		}

		public long getItemId(int pos) {
			return pos;
		}

		public Object getItem(int pos) {
			return ReasonList[pos];
		}

		public View getView(int pos, View view, ViewGroup container) {
			View v = view;

			String reason = ReasonList[pos];
			if (view == null) {
				// A new row is inflated only when the spinner has no old view to reuse.
				v = inflater.inflate(R.layout.spinner_baecha_cancel_reasonlayout, container, false);
			}
		    TextView text = (TextView)v.findViewById(R.id.spinnerTarget);
		    text.setText(reason);
		    
			return v;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.baecha_cancel_reason_layout);

		cancelButton = (Button)findViewById(R.id.call_cancel);
		
		remainTimeView = (TextView)findViewById(R.id.cancel_remain_time);

		reasonSpinner = (Spinner)findViewById(R.id.cancel_reason_spinner);
		reasonEditLayout = (LinearLayout) findViewById(R.id.edit_reason_layout);
		reasonEdit = (EditText)findViewById(R.id.edit_reason);
	
		callData = com.alsadex.callmanerA.activity.CallManerState.getInstance();
		// Cleared on open, so a reason left from an earlier use is not reported.
		callData.cancelReasonStr = ""; 

		reasonEdit.addTextChangedListener(new TextWatcher() {
			
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The button is enabled only while the free-text field is non-empty. A byte length
				// above 0 means at least one character.
				byte[] data = s.toString().getBytes();
				int len = data.length;
				if(len > 0){
					cancelButton.setClickable(true);
					cancelButton.setBackground(OrderBaechaCancelReason.this.getResources().getDrawable(R.drawable.baecha_cancel_reason_btn));
				}else{
					cancelButton.setClickable(false);
					cancelButton.setBackgroundColor(OrderBaechaCancelReason.this.getResources().getColor(R.color.color_5));
				}
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			public void afterTextChanged(Editable s) {}
		});
		reasonEditLayout.setVisibility(View.GONE);
		
		reasonSpinner.setPrompt("취소사유를 선택하세요.");
		
		ReasonAdapter adapt = new ReasonAdapter(this, reasons);
		reasonSpinner.setAdapter(adapt);
		// getCount() is 7, the prompt's index. onItemSelected treats that index as "no reason
		// chosen".
		reasonSpinner.setSelection(adapt.getCount());

		Intent intent = getIntent();
		// -1 when the extra is missing. This hides the countdown and starts no thread.
		remainTime = intent.getIntExtra("remainTime", -1);
		
		cancelButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// When free-text mode is visible, the typed text replaces the spinner choice at
				// the moment of the click.
				if(reasonEditLayout.getVisibility() == View.VISIBLE){
					cancelReason = reasonEdit.getText().toString();
				}
				
				Intent intent = new Intent();
				intent.putExtra("reason", cancelReason);

				callData.cancelReasonStr = cancelReason;
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
		
		cancelButton.setClickable(false);
		// The button starts disabled and gray, until the spinner or the text field enables it.
		cancelButton.setBackgroundColor(OrderBaechaCancelReason.this.getResources().getColor(R.color.color_5));
		if(remainTime < 0){
			remainTimeView.setVisibility(View.GONE);
		}else{
			remainTimeView.setVisibility(View.VISIBLE);
			// Created in onCreate, so the timer thread's messages are handled on the main thread,
			// where the view can be updated.
			timerHandler = new Handler(){
				public void handleMessage(Message m){
					String str = (String)m.obj;
					
					switch(m.what){
					
					case whatTick:
						remainTimeView.setText("배차취소 가능 잔여 시간:  "+str+"초");
						break;
					case whatFinish:
						// The result set at the end of onCreate is RESULT_CANCELED, so a timeout
						// reports a cancel.
						finish();
						break;
					}
				}
			};
			newBaechaCancelTimerThread(remainTime);
		}
		
	    AdapterView.OnItemSelectedListener itemListener = new AdapterView.OnItemSelectedListener() {
			
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				Object item = parent.getItemAtPosition(pos);
				// Below 6 is a fixed reason: store it, hide the text field, enable the button and
				// hide the keyboard if it is open.
				if(pos < reasons.length-2){
					cancelReason = (String)item;
					reasonEditLayout.setVisibility(View.GONE);
					
					cancelButton.setClickable(true);
					cancelButton.setBackground(OrderBaechaCancelReason.this.getResources().getDrawable(R.drawable.baecha_cancel_reason_btn));
					
					InputMethodManager imm = (InputMethodManager) OrderBaechaCancelReason.this.getSystemService(OrderBaechaCancelReason.this.INPUT_METHOD_SERVICE);
					if(imm.isAcceptingText())
					{	
						imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
					}
				}else if(pos == reasons.length-2){
					// Clears the stored reason, so the typed text supplies it at click time. The
					// button state then follows whatever text is already in the field.
					cancelReason = "";
					reasonEditLayout.setVisibility(View.VISIBLE);
					reasonEdit.requestFocus();
					
					byte[] data = reasonEdit.getText().toString().getBytes();
					int len = data.length;
					if(len > 0){
						cancelButton.setClickable(true);
						cancelButton.setBackground(OrderBaechaCancelReason.this.getResources().getDrawable(R.drawable.baecha_cancel_reason_btn));
					}else{
						cancelButton.setClickable(false);
						cancelButton.setBackgroundColor(OrderBaechaCancelReason.this.getResources().getColor(R.color.color_5));
					}

					InputMethodManager imm = (InputMethodManager) OrderBaechaCancelReason.this.getSystemService(OrderBaechaCancelReason.this.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
				}else{
					// Any other position, such as the prompt, disables the button and hides the
					// keyboard.
					reasonEditLayout.setVisibility(View.GONE);
					
					InputMethodManager imm = (InputMethodManager) OrderBaechaCancelReason.this.getSystemService(OrderBaechaCancelReason.this.INPUT_METHOD_SERVICE);
					if(imm.isAcceptingText())
					{	
						imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
					}
					
					cancelButton.setClickable(false);
					cancelButton.setBackgroundColor(OrderBaechaCancelReason.this.getResources().getColor(R.color.color_5));	
				}
			}
			
			public void onNothingSelected(AdapterView<?> arg0) {}
		};
		reasonSpinner.setOnItemSelectedListener(itemListener);
		
		// This default makes the Back key, a timeout or the receiver report RESULT_CANCELED unless
		// the button was pressed.
		setResult(Activity.RESULT_CANCELED);
		
		registerCancelReceiver();
	}
	
	@Override
	protected void onDestroy() {
		// Stops the countdown and unregisters the receiver before the activity goes away.
		cancelBaechaCancelTimerThread();
		
		if ( this.cancelReceiver != null )
			unregisterReceiver(this.cancelReceiver);

		super.onDestroy();
	}
	
	private void registerCancelReceiver(){
		this.cancelReceiver = new com.alsadex.callmanerA.service.OrderCancelReceiver(){
			@Override
			public void orderCancel() {
				// After the base receiver's own orderCancel handling, the screen closes.
				super.orderCancel();
				
				finish();
			}
		};
		
		registerReceiver(cancelReceiver, new IntentFilter("com.jwayB.OrderDetailSendGpsReceiver.cancel"));
	}
}
