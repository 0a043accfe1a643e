package com.alsadex.callmanerA.activity.receiver;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.PendingIntent.CanceledException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import app.ftp.codes.LogWriter;

import com.alsadex.callmanerA.activity.AActivity;
import com.alsadex.callmanerA.activity.AppSettings;
import com.alsadex.callmanerA.activity.CallManerApplication;
import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.activity.order.OrderDetailActivity;
import com.alsadex.callmanerA.activity.pickup.PickupBaechaActivity;
import com.alsadex.callmanerA.data.ManerAdapterInfo;
import com.alsadex.callmanerA.data.OrderDetailInfo;
import com.alsadex.callmanerA.data.order.CallDetail;
import com.alsadex.callmanerA.data.order.OrderInfo;
import com.alsadex.callmanerA.service.mchangesvc;
import com.alsadex.callmanerA.util.CommonUtil;
import com.alsadex.callmanerA.util.NaviCoordinator;

import java.util.Timer;
import java.util.TimerTask;

public class OrderBatchActivity extends Activity {
	private String destDetail;
	private String startDetail;
	private Button okButton, cancelButton, closeButton, okButton1, okButton2, cancelButton1;
	LinearLayout rootLayout;
	RelativeLayout detailLayout;
	RemoteViews remoteViews;
	public int notifyid = 9337;
	AudioManager.OnAudioFocusChangeListener focusListener = null;
    private int price ;
	int pickupFlag = 0;
	Context context;
    String startAddress = "";
    String recevAddress = "";
    String infoText = "\n";
    private String cancelAmt = "";
    private String cancelTime = "";
    private String mark = "";
    private String payYn ;

	private String cancelParams;
	private static final int MSG_TICK = 1111;
	private static final int MSG_TIMEOUT = 3222;

	private String orderSeq = "";
	private int cancelSec = 15;
	private int cancelType = 0;
	protected AppSettings appState = AppSettings.getInstance();
	public CallManerState CallData = CallManerState.getInstance();
	private static boolean started;
	boolean isVisible = false;
	boolean flagD=false;
    ManerAdapterInfo orderInfo = null;
    private String batchType = "" ;  // 배차 구분
    private String batchTypeTag = "";
    private int detailNo=0;
	NaviCoordinator mapHelper = NaviCoordinator.getInstance();
    private ViewGroup trackContainer;
    private TextView timerText,messageText,batchTypeText;
    private int textWidth = 0;
	private EditText inputField = null;
	private BatchCountdownThread batchThread;

	Timer workTimer = new Timer();
	boolean received = false;

    WindowManager.LayoutParams windowLayoutParams;
    WindowManager windowManager;
    
	private Handler messageHandler;
    public static boolean getStarted() {
		return started;
	}
	public static void setStarted(boolean started) {
		OrderBatchActivity.started = started;
	}
	
	public void SendMessage(int what, Object obj) {

		Message msg = Message.obtain();
		msg.what = what;
		msg.obj = obj;
		if (messageHandler != null)
			messageHandler.sendMessage(msg);

	}  
    public void abandonFocus(){
    	AudioManager audioManager = CallData.getaudioManager();
        if (focusListener == null){
            focusListener = new AudioManager.OnAudioFocusChangeListener() {
 				@Override
				public void onAudioFocusChange(int focusChange) {

				}
            };
        }
    	if (audioManager != null) {
    		audioManager.abandonAudioFocus(focusListener);
    	}
    }
    
    public void audiofocus(boolean flag) {
        if (focusListener == null){
            focusListener = new AudioManager.OnAudioFocusChangeListener() {
 				@Override
				public void onAudioFocusChange(int focusChange) {

				}
            };
        }
		AudioManager audioManager = CallData.getaudioManager();
        int durationHint = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT;			
        if (!flag) {
            durationHint = AudioManager.AUDIOFOCUS_LOSS_TRANSIENT;
        }
    	if (audioManager != null) {
    		audioManager.requestAudioFocus(focusListener,AudioManager.STREAM_MUSIC , durationHint);
    	}
    }
	public String calcDistance(double start_x,double start_y, double end_x, double end_y) {
		double EARTH_R, Rad, radLat1, radLat2, radDist;
		double distance, ret;

		try {
			EARTH_R = 6371000.0;
			Rad = Math.PI / 180;

			radLat1 = Rad * start_x;
			radLat2 = Rad * end_x;
			radDist = Rad * (start_y - end_y);
			distance = Math.sin(radLat1) * Math.sin(radLat2);
			distance = distance + Math.cos(radLat1) * Math.cos(radLat2)
					* Math.cos(radDist);
			ret = EARTH_R * Math.acos(distance);
			if (Math.round(Math.round(ret) / 1000) <= 0) {
				return Math.round(ret) + " m";
			} else {
				float tmp = (float) (Math.round((ret / 1000) * 10) / 10.0);
				return tmp + " km";
			}
		} catch (Exception e) {
			return "";
		}
	}	 

	public void cancelbatchThread() { 
		try {
			if (batchThread != null) {
				batchThread.setflag(false);
				batchThread.interrupt();
				batchThread = null;
			}
			stopWorkTimer();
			Intent b = new Intent(context,mchangesvc.class); 
		    stopService(b); 
		    finish();
		} catch (Exception e) {

		}
	}
	public void cancelbatchThreadErr() {
		try {
			if (batchThread != null) {
				batchThread.setflag(false);
				batchThread.interrupt();
				batchThread = null;
			}
			Intent b = new Intent(context,mchangesvc.class);
			stopService(b);
			finish();
			if (CallData.tabHost != null) {
			    CallData.tabHost.setCurrentTab(2);
			    CallData.tabHost.setCurrentTab(0);
			    }
		} catch (Exception e) {
	    }
	}

	public View childView(Context context, String label, String data, boolean style) { 
		LinearLayout row = (LinearLayout) ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.action_item_myinfo, null);
		if (label != null)
		((TextView) row.findViewById(R.id.title)).setText(label);
		TextView view = (TextView) row.findViewById(R.id.titleval);
		if (style) {
			view.setTextColor(Color.BLUE);
		}
       	if (data != null)
		view.setText(data);
        return row;
	}

	public View childView(Context context, String label, String data) { 
		LinearLayout row = (LinearLayout) ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.action_item_detail, null);
		if (label != null)
		((TextView) row.findViewById(R.id.title)).setText(label);
		TextView view = (TextView) row.findViewById(R.id.titleval);
       	if (data != null)
		view.setText(data);
        textWidth = view.getWidth();
        return row;
	}
	public View childView1(Context context) { 
		LinearLayout row = (LinearLayout) ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.action_item_panulty, null);
		TextView view = (TextView) row.findViewById(R.id.title);
	    StringBuffer btnString = new StringBuffer();
    	if (cancelAmt != null) {
	    	btnString.append("취소 하시면 벌금 <font color=\"blue\">").append(cancelAmt)
		            .append("</font>");
    	}
	    if ( cancelTime != null) {
	        btnString.append("원과 <font color=\"blue\">").append(cancelTime)
       			.append("</font>초의 패널티가 적용됩니다.");				        		    	
	    }
	    try {
	    	view.setText(Html.fromHtml(btnString.toString()));
	    	view.setTextColor(Color.RED);
	    } catch (Exception e) {}
        return row;
	}

    public View childViewEdit(Context context,String hint,String text) {
        LinearLayout row = (LinearLayout) ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.action_item_detail_edit, null);
        if (hint != null)
        ((TextView) row.findViewById(R.id.title)).setText(hint);
        inputField = (EditText) row.findViewById(R.id.titleval);
        inputField.requestFocus();
        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        return row;
    }

	public View childViewjuk(Context context, String label, String data, boolean style) { 
		LinearLayout row = (LinearLayout) ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.action_item_myinfo_juk, null);
		((TextView) row.findViewById(R.id.title)).setText(label);
		TextView view = (TextView) row.findViewById(R.id.titleval);
		if (style) {
			view.setTextColor(Color.BLUE);
		} 
		view.setText(data);
		view.setAnimation(AnimationUtils.loadAnimation(this,R.anim.translate_alpha));
        return row;
	}
	public View childViewred(Context context, String label, String data, boolean style) { 
        LinearLayout row = (LinearLayout) ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.action_item_detail, null);
        ((TextView) row.findViewById(R.id.title)).setText(label);
        TextView view = (TextView) row.findViewById(R.id.titleval);
        if (style) {
            view.setTextColor(Color.RED);
            
        }
        view.setText(data);
        return row;
    }
	public View childViewsm(Context context, String label, String data) { 
		LinearLayout row = (LinearLayout) ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.action_item_detailsm, null);
		if (label != null)
		((TextView) row.findViewById(R.id.title)).setText(label);
       	if (data != null)
		((TextView) row.findViewById(R.id.titleval)).setText(data);
       	return row;
}

	public void newbatchThread(int cancelSec1) {
		try {
			if (batchThread == null) {
				appState.baechaOk = false;
				int time1 = cancelSec1;
				if (time1<=0){
					if (appState.callmanerinstance != null){
						time1 = appState.callmanerinstance.getCancelTime();
					}
				}
				batchThread = new BatchCountdownThread(time1);
				batchThread.firstflag = true;
				batchThread.start();
			}
			if (batchThread != null) { 
		         batchThread.sethandler(messageHandler);   
		        }
		
		} catch (Exception e) {

		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);

		try {
		    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

	        context = this;
			setContentView(R.layout.bacha_complex);
		    rootLayout = (LinearLayout)this.findViewById(R.id.orderbechaone);
			detailLayout = (RelativeLayout)this.findViewById(R.id.orderdetail);
			detailLayout.setVisibility(View.GONE);
			okButton = (Button) rootLayout.findViewById(R.id.okButtonOS);
			cancelButton = (Button) rootLayout.findViewById(R.id.cancelButtonOS);
			closeButton = (Button) rootLayout.findViewById(R.id.closeButton);
			okButton1 = (Button) rootLayout.findViewById(R.id.okButtonOS1);
			okButton2 = (Button) rootLayout.findViewById(R.id.okButtonOS2);
			cancelButton1 = (Button) rootLayout.findViewById(R.id.cancelButtonOS1);
			closeButton.setVisibility(View.INVISIBLE);
			orderInfo  = CallData.getselectOrder();
			if (orderInfo != null) {
				orderSeq = orderInfo.getOrder_seq();
				mark = orderInfo.getMark();
				pickupFlag = orderInfo.getPrice();
				startDetail = orderInfo.getStart_detail();
				destDetail = orderInfo.getDest_detail();
				price = orderInfo.getPrice();
				payYn = orderInfo.getPay_yn();
				batchType = orderInfo.getbaechaType();
				batchTypeTag = orderInfo.getbaechaTypeTag();
			}
			CallManerApplication.wakeUpScreen();
			trace(" 배차"+"==================>"+orderSeq+", "+appState.BACHASENDTYPE);
            trackContainer = (ViewGroup) rootLayout.findViewById(R.id.tracks);
            timerText = (TextView)(rootLayout.findViewById(R.id.timerOS));
            messageText = (TextView)(rootLayout.findViewById(R.id.timerOSs));
            batchTypeText = (TextView)(rootLayout.findViewById(R.id.btype));

            windowLayoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.FILL_PARENT,
                    WindowManager.LayoutParams.FILL_PARENT,
                    WindowManager.LayoutParams.TYPE_PRIORITY_PHONE,
                    0,
                    PixelFormat.TRANSLUCENT);

            windowManager = (WindowManager) this
                    .getSystemService(Context.WINDOW_SERVICE);

	        messageHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
			    	String msgStr;
					Object obj;
				    obj = msg.obj;	
					try { trace("SR",msg.what +"_"+obj.toString());
				    switch (msg.what) {
				    case MSG_TICK:
				    	batchTypeText.setText(batchType); 
						timerText.setText("배차 취소 가능 시간 "+obj+"초 전 입니다.");
				    	break;
				   	case MSG_TIMEOUT:
						orderCancel(orderSeq,"1","2");
					    break;
				    case 7120:
						stopWorkTimer();
						if (obj instanceof String) {
							CallData.setstrBaechaData((String)obj);
							audiofocus(true);
							orderBaechaToChild((String)obj);
							CallData.userorder=true;
							if (AActivity.m_Con != null) {
								AActivity.m_Con.startLocation1();
							}
						}

					    break;
				    case 7130:
					    stopWorkTimer();
					    if (orderSeq.endsWith("0120")) {
					    	cancelbatchThread();
					    	CallData.tabHost.setCurrentTab(2);
							CallData.tabHost.setCurrentTab(1);
					    }else {
							Intent intent = new Intent(context,
								OrderDetailActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_SINGLE_TOP);
							intent.putExtra("todaydetail",(String)obj);
							intent.putExtra("ordertype", batchTypeTag);
							PendingIntent pi = PendingIntent.getActivity(context,
									0, intent, PendingIntent.FLAG_ONE_SHOT);
							try {
								pi.send();
								cancelbatchThread();
								finish();
							} catch (CanceledException e) { 
								e.printStackTrace();
							}
					    }
					    break;
				    case 7230: //취소 
						stopWorkTimer();
						CallManerApplication.setCancelOrderSq("");
					    if (appState.ordertts) { // 주문 음성 정보
					    	if (appState.tts != null) {
					    		appState.tts.speak("",
										TextToSpeech.QUEUE_FLUSH, null);
					    		appState.tts.speak("취소되었습니다.",
										TextToSpeech.QUEUE_ADD, null); 
					    		}
					    } 
					    appState.callmanerinstance.setComplete(2);
					    appState.baechaType=3;
					    cancelbatchThread();
						CallManerState Sdata = CallManerState.getInstance();
						if (!batchType.contains("근거리")) Sdata.chadan.add("\u0003"+orderSeq);
						trace("차단 된 오더 = " + batchType + ", 근거리 배차? = " + batchType.contains("근거리") + ", "+ orderSeq);
					    CallData.tabHost.setCurrentTab(2);
						CallData.tabHost.setCurrentTab(0);
					    break;
				    case 9920:
						stopWorkTimer();
					    msgStr = (String) msg.obj;
					    appState.baechaOk=false;
					    timerText.setText(msgStr); 
						if (msgStr.matches(".*잔액.*") || msgStr.matches(".*부족.*")){
						    appState.baechaType=3;
						}
	                    if (!msgStr.matches(".*복구.*") ) { 
							if (CallData.flagwidget()) {
								CallData.setflagwidget(false);
								Intent i = new Intent("android.action.BUTTON_CLICK");
								sendBroadcast(i);
								timerText.setText((String) msg.obj);
							}else{
								timerText.setText((String) msg.obj);
							}
                        	closeButton.setVisibility(View.VISIBLE);
                        	okButton.setVisibility(View.VISIBLE);
                        	cancelButton.setVisibility(View.VISIBLE);
					    	cancelbatchThreadErr();
					        if (!msgStr.equals("")) Toast.makeText(context, msgStr, Toast.LENGTH_LONG).show();
                        }
					    break;
					case 93332:
						timerText.setText("정상적으로 처리되지 않았습니다. ");
                        okButton.setVisibility(View.VISIBLE);
                        cancelButton.setVisibility(View.VISIBLE);
                        closeButton.setVisibility(View.VISIBLE);
	                    break;
				    }
					} catch (Exception e) { 
						CallManerState.Errorsend("1",e.toString(),null,false); 
					    trace("ER",e.toString());
						if (!orderSeq.equals("")) orderCancel(orderSeq,"1","1");
					} 
				}
			};
		    
				trace(" 배차 "+"==================>"+orderSeq+", BeachaData.equals( '' ) = ? "+ CallData.strBaechaData().equals(""));
				if (CallData.strBaechaData().equals("")) { 
					if (orderSeq.equals("")) {
						cancelbatchThread();
					    return;
					}
				    sendlo(messageHandler,orderSeq+"\u0003"+detailNo+"\u0003"+batchTypeTag+"\u0003",7120);
				}else SendMessage(7120, CallData.strBaechaData());
			
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { 
				appState.baechaOk=true;
				appState.baechaType=3;
				CallData.setorderseq(orderSeq);
				CallData.setstrBaechaData("");
				if (pickupFlag == 9881234) { 
					
					OrderDetailInfo callOrdInfo = new OrderDetailInfo(0, orderSeq,"","","",startAddress,recevAddress,"");
					CallData.setselectpickup(callOrdInfo);
		            Intent intent = new Intent(context,
		    				PickupBaechaActivity.class);
		    		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
		    				| Intent.FLAG_ACTIVITY_CLEAR_TOP
		    				| Intent.FLAG_ACTIVITY_SINGLE_TOP);		    		
		    		PendingIntent pi = PendingIntent.getActivity(context,
		    				0, intent, 0);
		    		try {
		    			pi.send();
		    			cancelbatchThread();
		    		} catch (CanceledException e) {
		    			e.printStackTrace();
		    		}
		    		if (inputField != null) {
	   					 InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
	   					 imm.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
	   				}
		    		
				} else { 
					CallData.setordercall("vi");
					if (inputField != null) {
						sendToService(messageHandler,7130, orderSeq+"\u0003"+inputField.getText().toString()+"\u0003", true);
					}else {
						sendToService(messageHandler,7130, orderSeq+"\u0003", true);		
					}
	   				if (inputField != null) {
	   					 InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
	   					 imm.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
	   				}
				}
 
			    CallData.setselectOrder(null);
			    finish();
			    stopWorkTimer();
   
			 }
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { 
				okButton1.setVisibility(View.VISIBLE);
				okButton2.setVisibility(View.VISIBLE);
				if ( cancelAmt != null && (cancelAmt.equals("0") || cancelAmt.equals("")) )	{ 
					if ( cancelTime != null && (cancelTime.equals("0") || cancelTime.equals("")) )	{
						orderCancel(orderSeq,"1","1");
					}else {
						okButton1.setVisibility(View.GONE);
					    showMessage("취소 하시면 벌금"+ cancelTime+ "초의 패널티가 적용됩니다. 취소하시겠습니까.");
					}
					    
				}else { 
					if ( cancelTime != null && (cancelTime.equals("0") || cancelTime.equals("")) ) {
						okButton2.setVisibility(View.GONE);
						showMessage("취소 하시면 벌금"+ cancelAmt+ "원의 패널티가 적용됩니다. 취소하시겠습니까.");
					}else				
			        showMessage("취소 하시면 벌금"+ cancelAmt+ "원"+"이부과됩니다  \r\n"
			        		+ "시간 선택 취소시 "+ cancelTime + "초의 패널티가 적용됩니다. 취소하시겠습니까.");
				}
			}
		});
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				try {
					cancelbatchThread();
					if (CallData.tabHost != null) {
					    CallData.tabHost.setCurrentTab(2);
					    CallData.tabHost.setCurrentTab(0);
					    }
				} catch (Exception e) {
			    } 
		    }
		});
		okButton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				orderCancel(orderSeq,"1","1");
			}
		});
		okButton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				orderCancel(orderSeq,"2","1");
			}
		});
		cancelButton1.setOnClickListener(new View.OnClickListener() { 
	        @Override
	        public void onClick(View v) {
		        showMessage("취소 하시면 벌금"+ cancelAmt+ "원 과 "+ cancelTime+ "초의 패널티가 적용됩니다.");
	        }
	    }); 				
			started = true;
		} catch (Exception e) {
			e.printStackTrace();
			trace("TE",e.toString());
			CallManerState.Errorsend("1",e.toString(),null,false);
		    }
	} 

	@Override
	public void onDestroy() {
		started = false;
		trace(" ondestory()");
		messageHandler = null;
		if (batchThread != null) {
			batchThread.setflag(false);
			batchThread.interrupt();
			batchThread = null;
		}
		stopWorkTimer();
		abandonFocus(); 
		super.onDestroy();
		Log.e("popupactivity", "destory2");
	} 
	
	@Override
	protected void onPause() {
		super.onPause(); 
		Log.e("popupactivitY", "onPause"); 
		}
	@Override
	protected void onResume() {
		super.onResume(); 
		Log.e("popupactivitY", "onResume"); 
		}
	@Override
	protected void onStart() {
		super.onStart(); 
		Log.e("onStart", "onStart"); 
		}
	@Override
	protected void onStop() {
		super.onStop(); 
		Log.e("popupactivitY", "onStop"); 
		}
	public class AlertSoundTask extends AsyncTask<Integer, Integer, Integer> {
		@Override
		protected Integer doInBackground(Integer... params) {
			try {
				int curmode = CallData.getaudioManager().getRingerMode();
				if (appState.bachaSound > 0) { 
					if (CallData.getaudioManager().getStreamVolume(AudioManager.STREAM_MUSIC) <= 0) {
						CallData.getvibrator().vibrate(1000);
					}else if (curmode == AudioManager.RINGER_MODE_NORMAL) {
						CallData.getmSoundManager().playSound(params[0], appState.bachaSound);
					}else {
							CallData.getmSoundManager().playSound(params[0], appState.bachaSound);
						}
				}else {	
						if (curmode != AudioManager.RINGER_MODE_SILENT && curmode != AudioManager.RINGER_MODE_VIBRATE) {
							CallData.getvibrator().vibrate(1000);
						}	else {
							CallData.getvibrator().vibrate(1000);
						}
					}
			} catch (Exception e) {
				CallManerState.Errorsend("1",e.toString(),null,false);
			}
			return 0;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}

		@Override
		protected void onPostExecute(Integer result) {
		}

  }
	
	protected void playAlert(int soundnum) {
		int mode = CallData.getaudioManager().getRingerMode();
		if (appState.bachaSound > 0) { 
			if (CallData.getaudioManager().getStreamVolume(AudioManager.STREAM_MUSIC) <= 0) {
				CallData.getvibrator().vibrate(1000);
			}else {
					CallData.getmSoundManager().playSound(soundnum, appState.bachaSound);
				}
			SystemClock.sleep(500);
		} else { 
			if (mode != AudioManager.RINGER_MODE_SILENT && mode != AudioManager.RINGER_MODE_VIBRATE) {
				CallData.getvibrator().vibrate(1000);
			} else {
				CallData.getvibrator().vibrate(1000);
				}
			SystemClock.sleep(500);
		}
	}

	public void orderDetailChild(String todaydetail){
		try {
			OrderInfo callOrdInfo = new OrderInfo(todaydetail);
			callOrdInfo.makeToken(todaydetail);  
				trackContainer.removeAllViews();
				String cust_tel = callOrdInfo.getCust_tel();
				String key_tel = callOrdInfo.getKey_tel();
				String info = callOrdInfo.getRecev_info();
                String car_name = callOrdInfo.getCar_name();

                String order_status = callOrdInfo.getOrder_status();
                order_status = order_status.replace("(","");
                order_status = order_status.replace(")","");
                String []  tell = CommonUtil.getSplitTellNo(cust_tel);
				if ( info == null ) {		
					Toast.makeText(getApplicationContext(), todaydetail,Toast.LENGTH_SHORT).show();
					if (CallData.getflagfinish()) {
						CallData.setflagfinish(false);
					}else {
						CallData.tabHost.setCurrentTab(1);	
					}
		    	}else {
					String memo = "\n";
					if ( info.length() > 1 ) {
						if ( info.substring(0, 2).equals("픽업") ) {
							pickupFlag = 9881234;
						    memo = "픽업";
						} else {
							memo = info + "\n";
							if (car_name != null) {
								memo = memo + "      " + car_name;
							}
						}
					}
					String []  telStartTemp = CommonUtil.getSplitTellNo(key_tel);
					String start_detail1 =  callOrdInfo.getStart_detail1();
					String start_detail2 =  callOrdInfo.getStart_detail2();
					String recev_deatail1 =  callOrdInfo.getRecev_deatail1();
					String recev_detail2 =  callOrdInfo.getRecev_detail2(); 
					String a1 = callOrdInfo.getStart_nm1() + "/ ";
					a1 = a1 + start_detail1;
					if( !start_detail1.equals(start_detail2) ) {
						a1 = a1 + start_detail2;
					}
					
					String a2 = callOrdInfo.getRecev_nm1() + "/ ";
					a2 = a2 + recev_deatail1;
					if( !recev_deatail1.equals(recev_detail2) ) {
						a2 = a2 + recev_detail2;
					} 	
					trackContainer.addView(childView(context, "자사이름", callOrdInfo.getCompany_name()));
					if ( memo.equals("픽업")) {
					    trackContainer.addView(childViewsm(context, "기사 전화 ", tell[0] + '-' + tell[1] + '-' + tell[2]));
					}else trackContainer.addView(childViewsm(context, "상황실 ", telStartTemp[0] + '-' + telStartTemp[1] + '-' + telStartTemp[2]));
					trackContainer.addView(childView(context, "출발지 ", a1));
					trackContainer.addView(childView(context, "도착지 ", a2));
					trackContainer.addView(childView(context, "법인명 ", callOrdInfo.getCp_name()));			
					trackContainer.addView(childViewred(context, "적요 ", memo,true));		
					String payment =  callOrdInfo.getPayment();
					trackContainer.addView(childView(context, "요금 ", payment)); 
					if ( callOrdInfo.getOrderrate()  != null && !callOrdInfo.getOrderrate().equals("") && !callOrdInfo.getOrderrate().equals("0")){
						trackContainer.addView(childView(context, "수수료 ", callOrdInfo.getOrderfee() + " (" + callOrdInfo.getOrderrate() + "%)"));
					}else {
						trackContainer.addView(childView(context, "수수료 ", callOrdInfo.getOrderfee()));
					}
					trackContainer.addView(childView(context, "고객 정보 ", callOrdInfo.getCar_name()));        	
					trackContainer.addView(childViewsm(context, "상태 ", order_status));    
					trackContainer.addView(childViewsm(context, "접수",callOrdInfo.getIn_time()));    
					
					int nNsum = Integer.parseInt(callOrdInfo.getTime()) / 60;
					int nHour = nNsum / 60;
					int nMin = nNsum % 60;
					if (nHour > 0 ) {
						trackContainer.addView(childViewsm(context, "경과","" + nHour + "시간" + nMin +"분"));
					}else {
						trackContainer.addView(childViewsm(context, "경과",""  + nMin + "분"));
					} 
					String xxx = callOrdInfo.getPay_method();
					if (xxx.equals("0")) {
						xxx = "현금";
					}else if (xxx.equals("2") || xxx.equals("8") || xxx.equals("4")){
						xxx = "후불";
					}
				    trackContainer.addView(childView(context, "결제방식", xxx ));  
	        		String almyArea = callOrdInfo.getFinish_action();    
					if (almyArea != null) {
						if (!almyArea.equals("0")) {
							if (almyArea.equals("1")) almyArea = "베스텍";
							else if (almyArea.equals("2")) almyArea = "KSNET";
							else if (almyArea.equals("6")) almyArea = "카드";
						}else {
							almyArea = "현금";
						}
					}
				    trackContainer.addView(childView(context, "완료 방법", almyArea )); 
			        trackContainer.addView(childView(context, "취소벌금 합계", callOrdInfo.getPanalty_sum())); 
			        trackContainer.addView(childViewsm(context, "동행기사 전화번호", callOrdInfo.getAccompany_tel()));
			        trackContainer.addView(childView(context, "도착지명", callOrdInfo.getWk_area()));  
		        	String orderseq = callOrdInfo.getOrderOrderSeq();
		        	if ( orderseq != null && !orderseq.equals("")) {
		        		orderSeq = orderseq;
		        	}    
	         }
		} catch (Exception e) { 
		    }
	}
	public void orderBaechaToChild(String strData){
		try {		
			CallDetail callOrdInfo = new CallDetail(strData);
			callOrdInfo.makeToken(strData);   
			newbatchThread(callOrdInfo.getcancelTime());
			ttsset(callOrdInfo);
			String orderSeq1 = callOrdInfo.getOrderseq();
			if ( orderSeq1 != null && !orderSeq1.equals("")) {
			    orderSeq = orderSeq1;
			}
			String almyArea = callOrdInfo.getCancel_flag();
			if (almyArea != null && almyArea.equals("n")) {
				CallData.setselectOrder(null);
		        CallData.setordercall("vi");
		        CallData.setorderseq(orderSeq);
			}else {
			if ( callOrdInfo.getRecev_info().length() > 1 ) {
				if ( !callOrdInfo.getRecev_info().substring(0, 2).equals("픽업")  ) {
				    infoText = callOrdInfo.getRecev_info() + "\n";
					if (callOrdInfo.getCar_name() != null) {
						infoText = infoText + "          " + callOrdInfo.getCar_name() + "\n";
					}
				}else {
				    pickupFlag = 9881234;
				    infoText = "픽업\n";
				}	
			} 
			if ( almyArea != null ) {
		    	cancelAmt = callOrdInfo.getCancel_amt();
		    	cancelTime = callOrdInfo.getCancel_time();	
		    	if (almyArea.equals("m")) {
		    		cancelType = 2;
		    	}else if (almyArea.equals("y")){
		    		cancelType = 1;
		    	}
		    	
		    }
		    startAddress = callOrdInfo.getStart_nm1() + callOrdInfo.getStart_detail1() + "/" +callOrdInfo.getStart_detail2();
		    recevAddress = callOrdInfo.getRecev_nm1() + callOrdInfo.getRecev_detail1() + "/" +callOrdInfo.getRecev_detail2();
            trackContainer.addView(childView1(context));
            trackContainer.addView(childViewjuk(context,"적요 ",infoText,true));
        	trackContainer.addView(childView(context, "출발지 ", startAddress,true));
			String startX = callOrdInfo.getStart_x();
			String startY = callOrdInfo.getStart_y();
		    if(startX.equals("") || startX.equals("0") || startY.equals("") || startY.equals("0")) { 
                trackContainer.addView(childView(context, "거리 ", "좌표 정보가 없습니다."));
		    }else {
        	    if ( mapHelper == null ) mapHelper = NaviCoordinator.getInstance();
                try {
                    double lat = 0, lng = 0;
                    if (appState.callmanerinstance.gpsType.equals("+G")) {
                        lat = appState.callmanerinstance.getLatlocation();
                        lng = appState.callmanerinstance.getLnglocation();
                    }else {
						lat = Double.parseDouble(appState.callmanerinstance.getnetworkLat());
						lng = Double.parseDouble(appState.callmanerinstance.getnetworkLng());
                    }
        			double chk_r[] = mapHelper.getshowordermap(startX, startY);
        			if (lat > 0 && lng > 0){
                        String ldr = calcDistance(lat, lng, chk_r[0], chk_r[1]);
            	        trackContainer.addView(childView(context, " 거리 ", "[현위치->출발지] " + ldr));
        			}else {
                        trackContainer.addView(childView(context, " 거리 ", "위치확인 안됨"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
		    }
        	trackContainer.addView(childView(context, " 고객 정보 ", callOrdInfo.getCar_name()));            
        	trackContainer.addView(childView(context, "도착지 ", recevAddress,true));   
        	trackContainer.addView(childView(context, "요금 ", callOrdInfo.getPayment(),true));
        	if ( callOrdInfo.getOrderrate()  != null && !callOrdInfo.getOrderrate().equals("") && !callOrdInfo.getOrderrate().equals("0")){
        		trackContainer.addView(childView(context, "수수료 ", callOrdInfo.getorderfee() + " (" + callOrdInfo.getOrderrate() + "%)",true));
        	}else {
        		trackContainer.addView(childView(context, "수수료 ", callOrdInfo.getorderfee(),true));
        	}
            trackContainer.addView(childView(context, "취소 벌금 합계 ", callOrdInfo.getPanalty_sum(),false));
            trackContainer.addView(childView(context, "지사 이름", callOrdInfo.getCompany_name(),false));
            trackContainer.addView(childView(context, "상황실 ", callOrdInfo.getRep_number(),false));
            trackContainer.addView(childView(context, "접수 ", callOrdInfo.getIn_time(),false));
            trackContainer.addView(childView(context, "경과 ", callOrdInfo.getFormatTime(),false));
		    }
		} catch (Exception e) {
		    }
	}	
	
	public void orderCancel(String orderseq,String cancelcode,String codeop) {
		appState.baechaType=3;
		CallData.setstrBaechaData("");
    	if (!appState.baechaOk) {
	    	okButton.setVisibility(View.INVISIBLE);
	    	cancelButton.setVisibility(View.INVISIBLE);
		    trace(" orderCancel"+"==================>"+orderseq);
		    CallData.userorder=false; 
			cancelParams = orderseq+"\u0003"+cancelcode+"\u0003"+codeop+"\u0003";
        	sendlo(messageHandler,cancelParams,7230); 
          	CallManerApplication.setCancelOrderSq(orderseq);
        	stopWorkTimer(); 
	        
			finish();
			if (!AActivity.m_Con.isResume) CallManerApplication.showApp(); //화면 최소화인경우 최대화
    	}
	}

	private boolean startTimerAndSend(Handler messageHandlers_,int tick, String param, boolean flag) {
		stopWorkTimer();
		if (workTimer == null)
			workTimer = new Timer();
		workTimer.schedule(new ReconnectTimerTask(), 0, 1000);
		received = false;
		trace("sendTimer "+tick+" : "+param);
		return sendToService(messageHandlers_,tick, param, flag);
	}

	protected boolean sendToService(Handler messageHandlers_,int tick,String param, boolean flag) {
		String strCmd = tick+"_";
		try {
			strCmd += param;
			trace("SS",strCmd);
			return CallData.getServicefn().send(tick,param,true,flag,messageHandlers_);

		} catch (Exception re) {
			re.printStackTrace();
		}  
		return false;
	}
	public void sendlo(Handler messageHandlers_,String param,int tick) {
		try {
		    if (messageHandlers_ != null)  startTimerAndSend(messageHandler, tick, param, false);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void trace(Object obj){
		trace("MS",obj);
	}
	public void trace(String text,Object obj){
		LogWriter.writeLog("BP", text, obj.toString());
	}
	class ReconnectTimerTask extends TimerTask {
		int tickCount = 0;

		@Override
		public void run() {
	    	trace("workTask = "+tickCount+" isReceive = "+received);
	    	if (tickCount >= 5 && !received) {
	    		CallData.getServicefn().reconnectOfNet("BP");
	    		tickCount = 0;
	    	}
		    tickCount++;
		}	
	}
    private void stopWorkTimer() { 
    	received = true;
    	if (workTimer != null) workTimer.cancel();
    	workTimer = null;
    }
    public void showMessage(String str){
    	ViewGroup.LayoutParams lpp = rootLayout.findViewById(R.id.servicedlg).getLayoutParams();
    	ViewGroup.LayoutParams lpp1 = rootLayout.findViewById(R.id.servicedlg1).getLayoutParams();
		if (lpp.height > 0) {
			lpp.height = 0;
			lpp1.height=CallManerState.getInstance().getXScale(75);
		}else {
			lpp1.height = 0;
			lpp.height=CallManerState.getInstance().getXScale(230);
			messageText.setText(str);
		}
		rootLayout.findViewById(R.id.servicedlg).setLayoutParams(lpp);
		rootLayout.findViewById(R.id.servicedlg1).setLayoutParams(lpp1);
    }

	public class BatchCountdownThread extends Thread {

		protected boolean running = true;
		protected Handler handler = null;
		public int batchtime = 15;
		public boolean firstflag = true;

		public BatchCountdownThread(int aBatchtime) {
			batchtime = aBatchtime;
		}
		public int getSoundType(){
			int rtn = 0;

			if ("A1".equals(batchTypeTag)) {
				rtn = appState.distbaechasound;
			} else if ("A2".equals(batchTypeTag)) {
				rtn = appState.smartbaechasound;
			} else if ("A0".equals(batchTypeTag)) {
				rtn = appState.autobaechasound;
			} else{
				rtn = appState.nbechasound;
			}

			return rtn;
		}

		@Override
		public void run() {
			try {
				while (running) {
					SystemClock.sleep(500);
					batchtime--;
					// 첫 안내 음성이 아직 재생 중이면 이번 회차는 건너뛴다.
					if (firstflag && appState.tts != null && appState.tts.isSpeaking()) {
						SystemClock.sleep(500);
					} else {
						firstflag = false;

						// tts를 사용하지 않을 경우 에서와 동일하게 cnt 작업을 하고
						// tts를 사용하는 경우는 tts 처리후 간격 만큼 sleep을 강제로 주면서 보정함.
						if(appState.ordertts && appState.tts != null){
							appState.tts.speak(batchtime + "", TextToSpeech.QUEUE_FLUSH, null);
							SystemClock.sleep(500);
						}else{
							playAlert(getSoundType());
						}
					}
					if (batchtime <= 1) {
						running = false;
						Message msg = Message.obtain();
						msg.what = MSG_TIMEOUT;
						msg.obj = "";
						SystemClock.sleep(500);
						if (handler != null && !appState.baechaOk) {
							handler.sendMessage(msg);
						} else {
							Intent b = new Intent(context, mchangesvc.class);
							stopService(b);
							finish();
						}
					} else {
						Message msg = Message.obtain();
						msg.what = MSG_TICK;
						msg.obj = batchtime + ""; 
						if (handler != null)
							handler.sendMessage(msg); 
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				runOnUiThread(new Runnable() {
					public void run() {
						orderCancel(orderSeq,"1","1");
					}
				});
			}
		}

		public void setflag(boolean flag) {
			this.running = flag;
		}

		public void sethandler(Handler handler) {
			this.handler = handler;
		}
	}
	
	public void ttsset(CallDetail callOrdInfo){
		try {
			if(appState.ordertts){  // 주문 음성 정보
				if(appState.tts != null) {
					appState.tts.speak("", TextToSpeech.QUEUE_FLUSH, null);
					if("A0".equals(batchTypeTag) || "A1".equals(batchTypeTag) || "A2".equals(batchTypeTag)) {
						if ("A0".equals(batchTypeTag)) {
							appState.tts.speak("   자동 배차", TextToSpeech.QUEUE_ADD, null);
						} else if ("A1".equals(batchTypeTag)) {
							appState.tts.speak("   근거리 배차", TextToSpeech.QUEUE_ADD, null);
						} else if ("A2".equals(batchTypeTag)) {
							appState.tts.speak("   스마트 배차", TextToSpeech.QUEUE_ADD, null);
						}
						startAddress = callOrdInfo.getStart_nm1() + callOrdInfo.getStart_detail1() + callOrdInfo.getStart_detail2() ;
						recevAddress = callOrdInfo.getRecev_nm1() + callOrdInfo.getRecev_detail1() + callOrdInfo.getRecev_detail2() ;
						if(appState.orderttsstrstart){
							if(startAddress != null && startAddress.length() > 0) appState.tts.speak("출발 " + startAddress, TextToSpeech.QUEUE_ADD, null);
						}
						if(appState.orderttsstrend){
							if(recevAddress != null && recevAddress.length() > 0) appState.tts.speak("도착 " + recevAddress, TextToSpeech.QUEUE_ADD, null);
						}
						if(appState.orderttsstrpay){  // TTS설정
							String uPrice = callOrdInfo.getPayment();
							if(! uPrice.equals("")){
								try {
									String [] thisString1 = uPrice.split("\\[");					
									appState.tts.speak("요급" + thisString1[0] + "원", TextToSpeech.QUEUE_ADD, null);
								} catch(Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
			}
		}catch(Exception ex){
		}
	}

}
