package com.alsadex.callmanerA.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.location.Location;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.RemoteException;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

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
import com.alsadex.callmanerA.util.CommonUtil;
import com.alsadex.callmanerA.util.NaviCoordinator;
import app.ftp.codes.LogWriter;

import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings("deprecation")
public class mchangesvcauto extends Service {

	private static boolean started = false;
	public static boolean getStarted() { return started; }
	public static void setStarted(boolean started) { mchangesvcauto.started = started; }
	public void SendMessage(int what, Object obj) {
    	
		Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        if( messageHandler != null )
        messageHandler.sendMessage(msg);
	
    }
	
    public void abandonFocus() {
		AudioManager mAudioManager = CallData.getaudioManager();
		if ( focusListener == null) {
			focusListener = new AudioManager.OnAudioFocusChangeListener() {
				public void onAudioFocusChange(int focusChange) { }};
		}
		if ( mAudioManager != null ) mAudioManager.abandonAudioFocus(focusListener);
	}
	
	AudioManager.OnAudioFocusChangeListener focusListener = null;
    public void audiofocus(boolean getFocus) {
		
    	if ( focusListener == null) {
			focusListener = new AudioManager.OnAudioFocusChangeListener() {
				public void onAudioFocusChange(int focusChange) { }};
		}
		
    	AudioManager mAudioManager = CallData.getaudioManager();
    	if ( mAudioManager != null ) mAudioManager.requestAudioFocus( focusListener, AudioManager.STREAM_MUSIC
				, getFocus ? AudioManager.AUDIOFOCUS_GAIN_TRANSIENT : AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
	}

    
    
	private final IBinder binder = new LocalBinder();
	public class LocalBinder extends Binder {
		public mchangesvcauto GetService() { return mchangesvcauto.this; }
	}
	
	public int notifyid = 9337;
	private int screenWidth = -1;
	private int screenHeight = -1;

	private ViewGroup windowContainer;
	RemoteViews remoteViews;

	FrameLayout rootFrame;
	LinearLayout complexView;
	private Handler messageHandler;
	WindowManager windowManager;
	WindowManager.LayoutParams windowParams;
	RelativeLayout detailLayout;
	private TextView timerText;
	private TextView timerSubText;
	private ViewGroup trackList;
	private BatchThread batchThread;
	private TextView baechaTypeText;
	private String payYn;
	private String baechaType = "";
	private String baechaTypeTag = "";
	private int payPrice;
	private String orderSeq;
	private String destDetail;
	Context context;
	private Button okButton;
	private Button	cancelButton;
	private Button closeButton;
	private Button cancelButton1;
	private Button	okButton1;
	private Button	okButton2;
	String startText =  "";
	String destText  =  "";
	String recevInfoText  =  "\n";
	private int    batchTime = 15;
	private int    cancelFlagState = 0;
	private String cancelFee = "";
	private String cancelTime = "";
	
	protected AppSettings appState = AppSettings.getInstance();
	public CallManerState CallData = CallManerState.getInstance();
	boolean orderLoaded = false;
	boolean orderSent = false;
	ManerAdapterInfo selectedOrder = null;
	private String orderSeqNo = "";
	private String markText = "";
	private int    batchSequence = 0;
	int orderPrice = 0;
	NaviCoordinator naviCoordinator = NaviCoordinator.getInstance();
	
	private float touchStartX;
	private float touchStartY;
	private int windowStartX;
	private int windowStartY;
	private int viewWidth = 0;

	private void onDragMove() {
	}

	
	public void ttsset(CallDetail detail) {

		try {
			if(appState.ordertts &&appState.tts != null) {
				appState.tts.speak("", TextToSpeech.QUEUE_FLUSH, null);

				if (baechaTypeTag != null) {
					if( baechaTypeTag.equals("A0")||baechaTypeTag.equals("A1")||baechaTypeTag.equals("A2")){
						if(baechaTypeTag != null &&baechaTypeTag.equals("A0")) {
							appState.tts.speak("   자동 배차" , TextToSpeech.QUEUE_ADD, null);
						}
						else if(baechaTypeTag != null &&baechaTypeTag.equals("A1")) {
							appState.tts.speak("   근거리 배차" , TextToSpeech.QUEUE_ADD, null);
						}
						else if(baechaTypeTag != null &&baechaTypeTag.equals("A2")) {
							appState.tts.speak("   스마트 배차" , TextToSpeech.QUEUE_ADD, null);
						}
						startText = detail.getStart_nm1() + detail.getStart_detail1()
								+  detail.getStart_detail2();
						destText = detail.getRecev_nm1() + detail.getRecev_detail1()
								+  detail.getRecev_detail2();
						if(appState.orderttsstrstart) {
							if (startText != null && startText.length() > 0) {
								appState.tts.speak(	  "출발 "+startText, TextToSpeech.QUEUE_ADD, null);
							}
						}

						if(appState.orderttsstrend) {
							if (destText != null && destText.length() > 0) {
								appState.tts.speak( "도착 "+destText, TextToSpeech.QUEUE_ADD, null);
							}
						}


						if(appState.orderttsstrpay) {

							String spoken = detail.getPayment();
							if (!spoken.equals("")){
								try {
									String[] ans = spoken.split("\\[");
									String s = "요급" + ans[0] + "원";
									appState.tts.speak(s, TextToSpeech.QUEUE_ADD, null);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
				}

			}
		}catch (Exception e){

		}
	}
	Timer timer = new Timer();
	boolean sendPending = false;
	boolean responseReceived = false;

	protected String formatCoord(double d) {
		//
		// degrees, minutes, seconds and hundredths as DDMMSSHH
		//
		int deg = (int) d;
		double minutes = d * 60 - deg * 60;
		int min = (int) minutes;
		double seconds = 60 * minutes - min * 60;
		int sec = (int) seconds;
		double hundredths = 100 * seconds - sec * 100;
		int msec = (int) hundredths;

		String coord = "0";
		try {
			coord = String.format("%02d%02d%02d%02d", deg, min, sec, msec );
		} catch( Exception ex ) {}

		return coord;
	}


	private static final int MSG_TICK = 1111;
	private static final int MSG_TIMEOUT = 3222;

	@Override
	public void onCreate() {
		super.onCreate();
		trace("AC", "mchangesvcauto onCreate()");

		try {
			PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
			pm.isScreenOn();
			this.context = this;
			LayoutInflater inflate = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rootFrame = 		(FrameLayout)inflate.inflate(R.layout.bacha_complex, null);
			complexView = 		(LinearLayout)rootFrame.findViewById(R.id.orderbechaone);
			detailLayout = 		(RelativeLayout)rootFrame.findViewById(R.id.orderdetail);
			detailLayout.setVisibility(View.GONE);
			
		    
			this.okButton 		    = (Button)complexView.findViewById(R.id.okButtonOS);
			this.cancelButton 	 	= (Button)complexView.findViewById(R.id.cancelButtonOS);
			this.closeButton 		= (Button)complexView.findViewById(R.id.closeButton);
			this.okButton1   		= (Button)complexView.findViewById(R.id.okButtonOS1);
			this.okButton2   		= (Button)complexView.findViewById(R.id.okButtonOS2);
			this.cancelButton1   	= (Button)complexView.findViewById(R.id.cancelButtonOS1);
			this.closeButton.setVisibility(View.INVISIBLE);
			selectedOrder = CallData.getselectOrder();
			if( selectedOrder != null) {
				orderSeqNo = selectedOrder.getOrder_seq();
				markText   = selectedOrder.getMark();
				orderPrice = selectedOrder.getPrice();
				orderSeq = selectedOrder.getStart_detail();
				destDetail = selectedOrder.getDest_detail();
				payPrice   = selectedOrder.getPrice();
				payYn      = selectedOrder.getPay_yn();
				baechaType = selectedOrder.getbaechaType();
				baechaTypeTag = selectedOrder.getbaechaTypeTag();
			}
			trace(" 배차1 auto==================>"+orderSeqNo);
			CallManerApplication.wakeUpScreen();

			this.trackList = (ViewGroup)complexView.findViewById(R.id.tracks);
			timerText = (TextView)complexView.findViewById(R.id.timerOS);
			timerSubText = (TextView)complexView.findViewById(R.id.timerOSs);
			baechaTypeText = (TextView)complexView.findViewById(R.id.btype);


			int mode = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
			windowParams = new WindowManager.LayoutParams( WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT,
					mode,
					WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
					| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
					| WindowManager.LayoutParams.FLAG_FULLSCREEN,
					PixelFormat.TRANSLUCENT
			);



			windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);

			messageHandler = new Handler() {
				public void handleMessage(Message msg) {
					stopTimer();
					Object obj = msg.obj;
					try {
						trace("SR", msg.what + "_"+ obj.toString());

						switch (msg.what) {
							case 93332 :
								timerText.setText("정상적으로 처리되지 않았습니다. ");
								okButton.setVisibility(View.VISIBLE);
								cancelButton.setVisibility(View.VISIBLE);
								closeButton.setVisibility(View.VISIBLE);
								break;

							case MSG_TIMEOUT:
								orderCancel(orderSeqNo,"1","2");
								break;

							case 9920:
								appState.baechaOk = false;
								sendPending = false;
								timerText.setText((String) msg.obj);
								String message = (String) msg.obj;
								if(message.contains("잔액") || message.contains("부족")){
									appState.baechaType = 3;
								}
								if (!message.contains("복구") ) {

									if (CallData.flagwidget()) {
										CallData.setflagwidget(false);

										Intent sender = new Intent( "android.action.BUTTON_CLICK" );
										sendBroadcast(sender);
										timerText.setText((String) msg.obj);
									}	else {

										timerText.setText((String) msg.obj);
									}

									cancelbatchThreadErr();
									closeButton.setVisibility(View.VISIBLE);
									okButton.setVisibility(View.VISIBLE);
									cancelButton.setVisibility(View.VISIBLE);

									if (!message.equals(""))
										Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
								}
								break;

							case MSG_TICK:
								//
								// Countdown tick from the batch thread.
								//

								baechaTypeText.setText(baechaType);
								timerText.setText("배차 취소 가능 시간 "+obj+"초 전 입니다.");
								break;

							case 7120:
								if ( obj instanceof String ) {
									CallData.setstrBaechaData((String)obj);
									audiofocus(true);
									mchangesvcauto.this.orderBaechaToChild( (String)obj );
								}
								break;

							case 7230:
								if(appState.ordertts && appState.tts != null) {
									appState.tts.speak("", TextToSpeech.QUEUE_FLUSH, null);
									appState.tts.speak("취소되었습니다.", TextToSpeech.QUEUE_ADD, null);
								}
								appState.callmanerinstance.setComplete(2);
								appState.baechaType = 3;
								CallManerState app1  = CallManerState.getInstance();
								if(!baechaType.contains("근거리")){
									app1.chadan.add("\u0003"+orderSeqNo);
								}
								if( ! AActivity.dual && !AActivity.m_Con.isResume ) {
									CallManerApplication.showApp();
								}
			
								cancelbatchThread();
								
								CallData.tabHost.setCurrentTab(2);
								CallData.tabHost.setCurrentTab(0);
								

								break;

							case 7130:
								if ( (orderSeqNo.endsWith("0120"))) {
									cancelbatchThread();

									CallData.tabHost.setCurrentTab(2);
									CallData.tabHost.setCurrentTab(1);
																			
								} else {
									// open the order detail screen
									Intent detailIntent = new Intent( context, OrderDetailActivity.class );
									detailIntent.addFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK |
																Intent.FLAG_ACTIVITY_CLEAR_TOP );
									detailIntent.putExtra("todaydetail", (String)obj);
									detailIntent.putExtra("ordertype", selectedOrder.getbaechaTypeTag());
									PendingIntent detailPending
											= PendingIntent.getActivity(context, 0,
											detailIntent, PendingIntent.FLAG_ONE_SHOT);
									detailPending.send();


									cancelbatchThread();
									
								}

								break;
				        }
			        } catch (Exception e) {
                        CallManerState.Errorsend("1",e.toString(), null, false);
			        	trace("ER", e.toString());
			        	if ( !orderSeqNo.equals("")) {
			        		orderCancel(orderSeqNo, "1", "NVL");
			        	}				        	
			        }
			
					return;
				}
			};



			trace(" 배차1 auto==================>"+orderSeqNo+ ", haveBeachaData = ? " + CallData.strBaechaData().equals(""));

			if ( CallData.strBaechaData().equals("") ) {
				sendlo(messageHandler, orderSeqNo+"\u0003"+ batchSequence+ "\u0003"+ baechaTypeTag + "\u0003", 7120);
			}	else {
				SendMessage(7120, CallData.strBaechaData());
			}

			Animation animation = AnimationUtils.loadAnimation(context,R.anim.slide_rtl);
			rootFrame.setAnimation(animation);
			rootFrame.startAnimation(animation);
			rootFrame.setPadding(10, 10, 10, 10);

			windowContainer = new FrameLayout(context);
			windowParams.y = -1;
			OrderDetailSendGpsService.getApi().upDate();
			OrderDetailSendGpsService.getApi().getLastLocation();
			windowManager.addView(windowContainer, windowParams);
			windowContainer.addView(rootFrame);
			windowContainer.setVisibility(View.GONE);
			Animation animation1 = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
			animation1.setDuration(2000);
			windowContainer.setVisibility(View.VISIBLE);
			windowContainer.startAnimation(animation1);
			this.timerText.setOnTouchListener( new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN: {
						if (screenWidth == -1)
							readScreenSize();

						touchStartX = event.getRawX();
						touchStartY = event.getRawY();
						windowStartX = windowParams.x;
						windowStartY = windowParams.y;
						break;
					}
				
					case MotionEvent.ACTION_MOVE: {
						int diffX = (int)(event.getRawX() - touchStartX);
						int diffY = (int)(event.getRawY() - touchStartY);

						windowParams.x = windowStartX + diffX;
						windowParams.y = windowStartY + diffY;

						onDragMove();

						windowManager.updateViewLayout(windowContainer, windowParams);
						break;
					}
				
					}
					return true;
				}
			});
			    
			
					
			this.okButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					
					appState.baechaOk = true;
					appState.baechaType = 3;
					CallData.setorderseq(orderSeqNo);
					CallData.setstrBaechaData("");
					Location location = null;
					String locationType = "+N";
					
					if ( orderPrice == 9881234) {
						OrderDetailInfo order = new OrderDetailInfo(0, orderSeqNo, "", "", "", startText, destText, "");
						CallData.setselectpickup(order);
						Intent pickupIntent = new Intent( context, PickupBaechaActivity.class );
						pickupIntent.addFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|
								Intent.FLAG_ACTIVITY_CLEAR_TOP );

						PendingIntent pickupPending
								= PendingIntent.getActivity(context, 0,
								pickupIntent, 0);
						try {
							pickupPending.send();
							cancelbatchThread();
						} catch (PendingIntent.CanceledException cex) {
							cex.printStackTrace();
						}

						
					}	else {
						CallData.setordercall("vi");
					
						location = OrderDetailSendGpsService.getApi().getLastLocation();
						String latData = "0";
						String lngData = "0";
						if ( location == null ) {
							locationType = "+N";
							SystemClock.sleep(500);
							location = OrderDetailSendGpsService.getApi().getLastLocation();
							if( location == null ) {
								latData = "0".intern();
								lngData = "0".intern();
							} else {
								latData = formatCoord(location.getLatitude());
								lngData = formatCoord(location.getLongitude());
								
							}
						} else {
							latData = formatCoord(location.getLatitude());
							lngData = formatCoord(location.getLongitude());
							String provider = location.getProvider();
							if ( provider.equals("gps") )
								locationType = "+G";
							else if ( provider.equals("network") )
								locationType = "+N";
							else if ( provider.equals("fused") ) {
								float fAccuracy = location.getAccuracy();
								float fSpeed    = location.getSpeed();
								float fBearing  = location.getBearing();
								String timeDiff = String.valueOf( CommonUtil.locationTime( location ) / 1000 );
								
								locationType = "+A|" + fAccuracy + "|" + fSpeed + "|" + fBearing + "|F.last|" + timeDiff;
								
							}
						}
						
						trace(" 7130_send_+ "+orderSeqNo+"\u0003"+locationType+"\u0003"+latData+"\u0003"+lngData+"\u0003");
						if ( sendPending == false ) {
							sendPending = true;
							sendToService(messageHandler, 7130, orderSeqNo+"\u0003"+locationType+"\u0003"+latData+"\u0003"+lngData+"\u0003", true);
						} else {
							Toast.makeText(getApplicationContext(), "서버로부터 응답을 기다리고 있습니다.", Toast.LENGTH_LONG).show();
						}
					}
					CallData.setselectOrder(null);
				}
				
			});
			
			this.cancelButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					okButton1.setVisibility(View.VISIBLE);
					okButton2.setVisibility(View.VISIBLE);
					if (cancelFee != null && ( cancelFee.equals("0") || cancelFee.equals(""))  ){
						if (cancelTime != null && ( cancelTime.equals("0") || cancelTime.equals("")) ) {
							orderCancel(orderSeqNo, "1", "1");
						} else {
							okButton1.setVisibility(View.GONE);
							showMessage("취소 하시면 벌금"+ cancelTime +"초의 패널티가 적용됩니다. 취소하시겠습니까.");
						}
					} else {
						if (cancelTime != null && ( cancelTime.equals("0") || cancelTime.equals("")) ) {
							okButton2.setVisibility(View.GONE);
							showMessage("취소 하시면 벌금"+ cancelFee +"원의 패널티가 적용됩니다. 취소하시겠습니까.");
						}  else{
							showMessage("취소 하시면 벌금" + cancelFee + "원이부과됩니다  \r\n시간 선택 취소시 " + cancelTime + "초의 패널티가 적용됩니다. 취소하시겠습니까.");
						}
					}
				}
			});
			
			this.closeButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					try {
						cancelbatchThread();
						if(CallData.tabHost != null) {
							CallData.tabHost.setCurrentTab(2);
							CallData.tabHost.setCurrentTab(0);
						}
					} catch (Exception e) {

					}
				}
			});
			
			this.okButton1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					orderCancel(orderSeqNo, "1" , "1");
				}
			});
			
			this.okButton2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					orderCancel(orderSeqNo, "2" , "1");
				}
			});
			
			this.cancelButton1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					showMessage("취소 하시면 벌금"+ cancelFee +"원 과 "
							+ cancelTime +"초의 패널티가 적용됩니다.");
				}
			});
								
			started = true;

		
			
		}  catch( Exception ex ) {
            CallManerState.Errorsend("1", ex.toString(), null, false);
		}
			
	}

	private void readScreenSize() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);

		this.screenWidth = displayMetrics.widthPixels;
		this.screenHeight = displayMetrics.heightPixels;
	}
	
	
	public class AlertSoundTask extends AsyncTask<Integer, Integer, Integer> {
		@Override
		protected Integer doInBackground(Integer... soundIds) {
			try {
				AudioManager audioMgr = CallData.getaudioManager();
				int ringerMode = audioMgr.getRingerMode();
				int currentMode = audioMgr.getRingerMode();
				if (currentMode == AudioManager.RINGER_MODE_VIBRATE) {
					CallData.getvibrator().vibrate(1000);
				} else if (currentMode == AudioManager.RINGER_MODE_NORMAL) {
					if (CallData.getaudioManager().getStreamVolume(AudioManager.STREAM_MUSIC) <= 0) {
						CallData.getvibrator().vibrate(1000);
					} else {
						CallData.getmSoundManager().playSound(soundIds[0], appState.bgSound);
					}
					SystemClock.sleep(500);
				}
				audioMgr.setRingerMode(ringerMode);
			} catch (Exception e) {
				CallManerState.Errorsend("1", e.toString(), null, false);
			}
			return 0;
		}

		@Override
		protected void onPostExecute(Integer result) {
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}
	}
	
	
	public class BatchThread extends Thread {
		protected boolean running = true;
		protected Handler handler = null;
		public int batchtime =15;
		public boolean firstflag = true;
		public BatchThread(int batchtime){
			this.batchtime = batchtime;
		}
		
		public void run() {
			try{
				while( running ) {
					
					SystemClock.sleep(500);			
					batchtime --;

					if(firstflag) {

						if(appState.tts == null || !appState.tts.isSpeaking()){
							firstflag = false;
							if(appState.ordertts &&appState.tts != null) {
								appState.tts.speak("" +batchtime, TextToSpeech.QUEUE_FLUSH, null);
								SystemClock.sleep(500);
							} else {
								playAlert(getSoundType());
							}

						}else {
							SystemClock.sleep(500);
						}


					}else {
						if(appState.ordertts &&appState.tts != null) {
							appState.tts.speak("" +batchtime, TextToSpeech.QUEUE_FLUSH, null);
							SystemClock.sleep(500);
						}else {
							playAlert(getSoundType());
						}

					}




					if(batchtime <= 1){
						running = false; 
						Message msg = Message.obtain();
					    msg.what = MSG_TIMEOUT;
					    msg.obj = "" ;
					    SystemClock.sleep(500);
					    
						if ( handler != null  && appState.baechaOk == false) {
								handler.sendMessage(msg);
						} else {
							Intent intent = new Intent(context, mchangesvcauto.class);
							stopService(intent);
						}
					
					} else {
						
						Message msg = Message.obtain();
					    msg.what = MSG_TICK;
					    msg.obj = ""+batchtime ;		    
					    if ( handler != null )
							handler.sendMessage(msg);
					}
		
				} 
				
			} catch ( Exception ex ) { 
				ex.printStackTrace();
				appState.baechaType = 3;
			    CallData.setstrBaechaData("");
				if( appState.baechaOk == false ) {
					trace("orderCancel = " + orderSeqNo);
					sendlo(messageHandler, orderSeqNo + "\u00031\u00031\u0003", 7230);
					CallManerApplication.setCancelOrderSq(orderSeqNo);
				}
			}	

		}
		
		public int getSoundType() {
			int soundType = 0;
			if("A1".equals(baechaTypeTag))
				soundType = appState.distbaechasound;
			else if ("A2".equals(baechaTypeTag))
				soundType = appState.smartbaechasound;
			else if ("A0".equals(baechaTypeTag))
				soundType = appState.autobaechasound;
			else
				soundType = appState.nbechasound;
			return soundType;
		}

		public void setflag(boolean flag) {
			this.running = flag;
		}

		public void sethandler(Handler mHandler) {
			this.handler = mHandler;
		}
		

	}
	
	
	
	public void cancelbatchThread() {
		try {
			if ( batchThread != null ) {
				batchThread.setflag(false);
				batchThread.interrupt();
				batchThread = null;
				stopTimer();
			}
			Intent intent = new Intent(context, mchangesvcauto.class);
			stopService(intent);

		}	catch (Exception ex) {
		}
	}
	
	public void  cancelbatchThreadErr() {
		try {
			if ( batchThread != null ) {
				batchThread.setflag(false);
				batchThread.interrupt();
				batchThread = null;
			}
			Intent intent = new Intent(context, mchangesvcauto.class);
			stopService(intent);

			if(CallData.tabHost != null)	{
				CallData.tabHost.setCurrentTab(2);
				CallData.tabHost.setCurrentTab(0);
			}

		}	catch (Exception ex) {

		}
	}
	
	public void newbatchThread(int eventtime) {
		
		try {
			if ( batchThread == null) {
				appState.baechaOk = false;
				int batchtime = eventtime;
				if (eventtime <= 0 && appState.callmanerinstance != null) {
					batchtime =   appState.callmanerinstance.getCancelTime();
				}
				batchThread = new BatchThread(batchtime);
		
				batchThread.firstflag = true;
				batchThread.start();
			}
			if ( batchThread != null ) {
				batchThread.sethandler(messageHandler);
			}
		} catch ( Exception ex ) { }
		
	}
	
	
	@Override
	public IBinder onBind(Intent intent) {
		
		return binder;
	}
	
	

	 
	@Override
	public void onDestroy() {
		started = false;
		trace(" ondestory()" );
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(notifyid);	

		if(this.windowContainer != null){
			try{
				if(windowManager != null) {
					windowManager.removeView(windowContainer);
				}
				this.windowContainer = null;
			}catch (Exception e){

			}

		}
		stopTimer();
		abandonFocus();
		super.onDestroy();

	}

	public void orderBaechaToChild(String info) {

		try {
			CallDetail detail = new CallDetail(info);
			detail.makeToken(info);
			newbatchThread(detail.getcancelTime());
			ttsset(detail);
			String seq = detail.getOrderseq();
			if ( seq != null && !seq.equals("")  )
				orderSeqNo = seq;

			String cancelFlag = detail.getCancel_flag();
			if(cancelFlag != null &&cancelFlag.equals("n")) {
				CallData.setselectOrder(null);
				CallData.setordercall("vi");
				CallData.setorderseq(orderSeqNo);
			} else {

				if (detail.getRecev_info().length() > 1) {
					if(!detail.getRecev_info().substring(0, 2).equals("픽업")){
						recevInfoText = detail.getRecev_info()+"\n";
						if(detail.getCar_name() != null)
							recevInfoText = recevInfoText +"          "+detail.getCar_name() +"\n";
					}else {
						orderPrice = 9881234;
						recevInfoText = "픽업"+"\n";
					}
				}
				
				if ( cancelFlag != null ) {
					cancelFee  = detail.getCancel_amt();
					cancelTime  =detail.getCancel_time();
					if ( cancelFlag.equals("m") ) { cancelFlagState = 2; }
					else if ( cancelFlag.equals("y") ) { cancelFlagState = 1; }
				}
				startText = detail.getStart_nm1() + detail.getStart_detail1() + "/" + detail.getStart_detail2();
				destText = detail.getRecev_nm1() + detail.getRecev_detail1() + "/" + detail.getRecev_detail2();

				trackList.addView(childView1(context));
				trackList.addView(childView(context,"출 ", startText,true)) ;
				trackList.addView(childView(context,"도 ", destText,true)) ;

				String startX = detail.getStart_x();
				String startY = detail.getStart_y();
				if ( !startX.equals("") && !startX.equals("0") &&
						!startY.equals("") && !startY.equals("0") ) {
					if ( naviCoordinator == null ) {
						naviCoordinator = NaviCoordinator.getInstance();
					}

					try {
					double latLocation = 0.0d;
					double lngLocation = 0.0d;

						if(appState.callmanerinstance.gpsType.equals("+G")) {
							latLocation = appState.callmanerinstance.getLatlocation();
							lngLocation = appState.callmanerinstance.getLnglocation();
						}else {
							latLocation = Double.parseDouble(appState.callmanerinstance.getnetworkLat());
							lngLocation = Double.parseDouble(appState.callmanerinstance.getnetworkLng());
						}


					double[] location = naviCoordinator.getshowordermap(startX,startY);
					if ( latLocation > 0.0d && lngLocation > 0.0d ) {
						String distance = calcDistance(latLocation,lngLocation,location[0],location[1]);
						trackList.addView(childView(context,"거리 ", "[현위치->출발지] "+distance));
					} else {
						trackList.addView(childView(context,"거리 ", "위치확인 안됨"));
					}

					}catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					trackList.addView(childView(context,"거리 ", "좌표 정보가 없습니다."));
				}
												
				trackList.addView(childView(context,"요금 ", detail.getPayment(),true)) ;
				if(detail.getOrderrate() != null && !detail.getOrderrate().equals("") && !detail.getOrderrate().equals("0"))
					trackList.addView(childView(context,"수수료 ", detail.getorderfee()+" ("+detail.getOrderrate() +"%)",true)) ;
				else
					trackList.addView(childView(context,"수수료 ", detail.getorderfee(),true)) ;
			}
		
		} catch (Exception e) {
		}

	}

	public void orderCancel(String seqNo, String cancel, String cancelFlag) {

		appState.baechaType = 3;
	    CallData.setstrBaechaData("");
		if( appState.baechaOk == false ) {
			okButton.setVisibility(View.INVISIBLE);
			cancelButton.setVisibility(View.INVISIBLE);
			this.closeButton.setVisibility(View.VISIBLE);

			trace("orderCancel = " + seqNo);
			sendlo(messageHandler, seqNo + "\u0003" + cancel + "\u0003" + cancelFlag + "\u0003", 7230);
			CallManerApplication.setCancelOrderSq(seqNo);
		}
	}
	
	
	    public void orderDetailChild(String info) {
		try {

			OrderInfo detail = new OrderInfo(info);
			detail.makeToken(info);
			trackList.removeAllViews();
			String customerTel = detail.getCust_tel();
			String keyTel = detail.getKey_tel();
			String IRecev_info = detail.getRecev_info();
			String carName = detail.getCar_name();

			String orderStatus = detail.getOrder_status().replace("(", "");
			orderStatus = orderStatus.replace(")", "");

			String[] tel = CommonUtil.getSplitTellNo(customerTel);

			if (IRecev_info == null ) {
				Toast.makeText(getApplicationContext(),info, Toast.LENGTH_SHORT).show();

				if (CallData.getflagfinish() ) {
					CallData.setflagfinish(false);
				}else {

					CallData.tabHost.setCurrentTab(1);

				}

			} else {
				String recevText = "\n";
				if (IRecev_info.length() > 1) {
					Boolean pickup = IRecev_info.substring(0, 2).equals("픽업");
					if(!pickup) {
						recevText = IRecev_info + "\n";
						if (carName != null)
							recevText = recevText + "      " + carName ;
					}  else {
						orderPrice = 9881234;
						recevText = "픽업";
					}
				}


			String[] phone = CommonUtil.getSplitTellNo(keyTel);

			String sStartDetail1 =detail.getStart_detail1();
			String sStartDetail2 =detail.getStart_detail2();
			String sDestDetail1 = detail.getRecev_deatail1();
			String sDestDetail2 = detail.getRecev_detail2();

				String sStartArea = detail.getStart_nm1() + "/ ";
				String sDestArea = detail.getRecev_nm1()  + "/ ";

			String startDetail = "";
			String destDetail = "";

			if ( sStartDetail1.equals( sStartDetail2 ) ) {
				startDetail = sStartArea + sStartDetail1;
			} else {
				startDetail = sStartArea  + sStartDetail1 + sStartDetail2;
			}

			if ( sDestDetail1.equals( sDestDetail2 ) ) {
				destDetail = sDestArea + sDestDetail1;
			} else {
				destDetail = sDestArea   + sDestDetail1 + sDestDetail2;
			}

			trackList.addView(childView(context,"자사이름", detail.getCompany_name())) ;

				if(recevText.equals("픽업")) {
					trackList.addView(childViewsm(context, "기사 전화 ", tel[0] + "-" + tel[1] + "-" + tel[2]));
				}else {
					trackList.addView(childViewsm(context, "상황실 ", phone[0] + "-" + phone[1] + "-" + phone[2]));
				}

				trackList.addView(childView(context, "출 ", startDetail));
			trackList.addView(childView(context,"도 ", destDetail)) ;

			trackList.addView(childView(context,"법인명 ", detail.getCp_name())) ;

				trackList.addView(childViewred(context, "적요 ", recevText,true));
				trackList.addView(childView(context, "요금 ", detail.getPayment()));
				if(detail.getOrderrate() != null && !detail.getOrderrate().equals("") && !detail.getOrderrate().equals("0"))
					trackList.addView(childView(context,"수수료 ", detail.getOrderfee()+" ("+detail.getOrderrate()+"%)")) ;
				else
					trackList.addView(childView(context,"수수료 ", detail.getOrderfee())) ;

				trackList.addView(childView(context, "고객 정보 ", detail.getCar_name()));

				trackList.addView(childViewsm(context, "상태 ", orderStatus));

			trackList.addView(childViewsm(context,"접수", detail.getIn_time())) ;
			int min = Integer.parseInt(detail.getTime()) / 60 ;
			int hour = min == 0 ? 0 : min / 60;
			String elapse = hour > 0 ? String.valueOf(hour) + "시간" + String.valueOf(min % 60) + "분": String.valueOf(min % 60) + "분";
			trackList.addView(childViewsm(context,"경과", elapse)) ;

			String payMethod = detail.getPay_method();
			if (payMethod.equals("0"))
				payMethod = "현금";
			else if (payMethod.equals("2"))
				payMethod = "후불";
			else if (payMethod.equals("8"))
				payMethod = "후불";
			else if (payMethod.equals("4"))
				payMethod = "후불";

			trackList.addView(childView(context,"결제방식", payMethod)) ;
			// finish action code: 0 cash, 1 베스텍, 2 KSNET, 6 card, others shown as is
			String payAction = detail.getFinish_action();
			if (payAction != null) {
				if (payAction.equals("0"))
					payAction = "현금";
				else if (payAction.equals("1"))
					payAction = "베스텍";
				else if (payAction.equals("2"))
					payAction = "KSNET";
				else if (payAction.equals("6"))
					payAction = "카드";
			}

			trackList.addView(childView(context,"완료 방법",payAction)) ;

			
			trackList.addView(childView(context,"취소벌금 합계", detail.getPanalty_sum())) ;
			trackList.addView(childViewsm(context,"동행기사 전화번호", detail.getAccompany_tel())) ;
			trackList.addView(childView(context, "도착지명" , detail.getWk_area()));

			String seq = detail.getOrderOrderSeq();
			if ( seq != null && !seq.equals("")  )
				orderSeqNo = seq;
			}
		} catch ( Exception ex ) {
		}
	}

	
	
	
	public void showMessage(String msgs) {
		ViewGroup.LayoutParams d = complexView.findViewById(R.id.servicedlg).getLayoutParams();
		ViewGroup.LayoutParams md = complexView.findViewById(R.id.servicedlg1).getLayoutParams();
			if( d.height > 0 ) {
				d.height = 0;
				md.height = CallManerState.getInstance().getXScale(75);
			} else {
				md.height = 0;
				d.height =  CallManerState.getInstance().getXScale(230);
				timerSubText.setText(msgs);
			}
		complexView.findViewById(R.id.servicedlg).setLayoutParams( d );
		complexView.findViewById(R.id.servicedlg1).setLayoutParams( md );
	}
	

	public View childView(Context context,String text, String data) {

		LinearLayout itemLayout = (LinearLayout)((LayoutInflater)context.getSystemService(
			Context.LAYOUT_INFLATER_SERVICE )).inflate(R.layout.action_item_orderinfo, null);

		if(text != null)
			((TextView)itemLayout.findViewById(R.id.title)).setText(text);
		TextView value = (TextView)itemLayout.findViewById(R.id.titleval);
		if(data != null)
			value.setText(data);
		viewWidth = value.getWidth();
		return itemLayout;
	}
	
	public View childView1(Context context) {

		LinearLayout itemLayout = (LinearLayout)((LayoutInflater)context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE )).inflate(R.layout.action_item_panulty, null);

		TextView value = (TextView)itemLayout.findViewById(R.id.title);

		StringBuffer cntBuf = new StringBuffer();
		if(cancelFee != null) {
			cntBuf.append("취소 하시면 벌금 <font color=\"blue\">");
			cntBuf.append(cancelFee);
			cntBuf.append("</font>");
		}

		if(cancelTime != null) {
			cntBuf.append("원과 <font color=\"blue\">");
			cntBuf.append(cancelTime);
			cntBuf.append("</font>초의 패널티가 적용됩니다.");
		}
		try
		{
			value.setText(Html.fromHtml(cntBuf.toString()));
			value.setTextColor(Color.RED);
		}catch (Exception e){

		}
		return itemLayout;
	}

	public View childViewred(Context context,String text, String data,boolean flag) {
		LinearLayout itemLayout = (LinearLayout)((LayoutInflater)context.getSystemService(
			Context.LAYOUT_INFLATER_SERVICE )).inflate(R.layout.action_item_detail, null);
		((TextView)itemLayout.findViewById(R.id.title)).setText(text);
		TextView value = (TextView)itemLayout.findViewById(R.id.titleval);
		if(flag)
	   	 	value.setTextColor(Color.RED);

		value.setText(data);
		return itemLayout;
	}
	public View childViewsm(Context context,String text, String data) {


			LinearLayout itemLayout = (LinearLayout)((LayoutInflater)context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE )).inflate(R.layout.action_item_detailsm, null);
			if(text != null)
				((TextView)itemLayout.findViewById(R.id.title)).setText(text);
			if(data != null)
				((TextView)itemLayout.findViewById(R.id.titleval)).setText(data);
			return itemLayout;

	}
	public View childView(Context context,String text, String data,boolean flag) {
		LinearLayout itemLayout = (LinearLayout)((LayoutInflater)context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE )).inflate(R.layout.action_item_orderinfo, null);
		if(text != null)
			((TextView)itemLayout.findViewById(R.id.title)).setText(text);
		TextView value = (TextView)itemLayout.findViewById(R.id.titleval);
		if(flag) {
			value.setTextColor(Color.BLUE);
		}
		if(data != null)
			value.setText(data);
		return itemLayout;
	}

	
	// 단순 메시지 전송
	public void sendlo(Handler fromHandler, String orderinfo, int msgType) {
		if ( fromHandler == null) return;
		
		try {
			scheduleAndSend(messageHandler, msgType, orderinfo, false);
		} catch (Exception ex) { ex.printStackTrace(); }
		
	}
	
	class WorkTimerTask extends TimerTask {
		int tickCount = 0;
		
		public void run() {
			trace("workTask = " + tickCount + " isReceive = " + responseReceived);
			if (tickCount >= 3 && !responseReceived) {
				CallData.getServicefn().reconnectOfNet("BP");
				tickCount = 0;
			}
			tickCount ++;
		}
			
	}
	
	/**
	 * Starts the response watchdog timer and sends a request to the service.
	 */
	private boolean scheduleAndSend(Handler replyTo, int msgId, String msgText, boolean splittable) {

		stopTimer();
		if (timer == null)
			timer = new Timer();
		timer.schedule( new WorkTimerTask(), 0, 1000 );
		
		responseReceived = false;
		trace("send " + msgId + " : " + msgText);
		return sendToService(replyTo, msgId, msgText, splittable);
	}
	
	protected boolean sendToService(Handler replyTo, int msgId, String msgText, boolean splittable){

        try {

		trace("SS", msgId + "_"+ msgText );
        return CallData.getServicefn().send(msgId, msgText, true, splittable, replyTo);

        } catch( Exception rex ) {
            rex.printStackTrace();
        }
        return false;
    }
	
	private void stopTimer() {
		responseReceived = true;
		if( timer != null ) {
            timer.cancel();
        }

		timer = null;
	}

	
	public void trace(Object obj) {
		trace("MS", obj);
	}
	
	public void trace(String tag, Object obj) {
		LogWriter.writeLog("BA", tag, obj.toString());
	}


	



	protected void playAlert(int soundRid) {

		AudioManager audioMgr = CallData.getaudioManager();

		int ringerMode = audioMgr.getRingerMode();


		if(appState.isBaechaVibrationOnOff)
		CallData.getvibrator().vibrate(1000);


		if(appState.isBaechaVolumeOnOff) {
			if(appState.bachaSound<=0) {
				SystemClock.sleep(500);
			}else {

			int currentVolume = CallData.getaudioManager().getStreamVolume(AudioManager.STREAM_MUSIC) ;

			CallData.getmSoundManager().playSound(soundRid, appState.bachaSound);
			SystemClock.sleep(500);
			}

		}

		else {
			SystemClock.sleep(500);
		}




	}
	
	public String calcDistance(double  fromLat,double  fromLng, double toLat,double toLng) {
		double distance = 0;
			
		try {
			double radLat1 = fromLat * (Math.PI / 180);
			double radLat2 = toLat * (Math.PI / 180);
			double radDis  = (fromLng - toLng) * (Math.PI / 180);
				
			//지구 반지름(6371000)
			distance = Math.acos((Math.sin(radLat1) * Math.sin(radLat2)) + 	(Math.cos(radLat1) * Math.cos(radLat2)*Math.cos(radDis))) * 6371000;
				
			long m = Math.round(distance);  // 이 값은 미터 단위임
			long k = m / 1000;  // 이 값은 킬로미터 단위임
			String rt ="";
			if(k <=0) {
				rt =  Math.round(distance )+" m";
			}else {
				distance = Math.round((distance / 1000) * 10);
				rt =  (float)(distance/10)+" km";
			}
		
			return rt;
				
		} catch (Exception ex) { }
			
		return "";
	}
	
}
