package com.alsadex.callmanerA.activity.receiver;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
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
import android.view.Window;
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
import app.nav.base.BaseFragment;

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
import com.alsadex.callmanerA.service.mchangesvcauto;
import com.alsadex.callmanerA.util.CommonUtil;
import com.alsadex.callmanerA.util.NaviCoordinator;

import java.util.Timer;
import java.util.TimerTask;

public class BaechaPopupActivity extends BaseFragment {

	public int notifyid = 9337;
	private Handler messageHandler;
	private static boolean started = false;
	private ViewGroup infoContainer;
	private Button okButton;
	private Button closeButton;
	private Button okButton1;
	private Button okButton2;
	private Button cancelButton1;
	private Button cancelButton;
	private TextView statusText;
	private TextView messageText;
	private TextView baechaTypeText;	
	private BatchCountdownThread batchThread;
	WindowManager windowManager;
	WindowManager.LayoutParams windowLayoutParams;
	LinearLayout orderLayout;
	RelativeLayout orderDetailLayout;
	AudioManager.OnAudioFocusChangeListener focusListener = null;
	RemoteViews remoteViews;
	String startAddress = "";
	String receiveAddress = "";
	String requestInfo = "\n";
	private String cancelAmount = "";
	private String cancelTime = "";
	private String mark = "";
	private int defaultBatchTime = 15;
	private int cancelType = 0;
	private String orderSeq = "";
	protected AppSettings appSettings = AppSettings.getInstance();
	public CallManerState CallData = CallManerState.getInstance();;
	boolean pendingFlag = false;
	boolean activeFlag = false;
	ManerAdapterInfo selectedOrder=null;
	private int retryCount = 0;
	int fare = 0;
	private String startDetail;
	private String payYn;
	private String destDetail;
	private int price;
	private String cancelPayload;
	private String baechaType="";
	private String baechaTypeTag="";

	NaviCoordinator mapHelper = NaviCoordinator.getInstance();
	Context context;
	private int viewWidth = 0;
	private EditText inputEdit = null;
	Timer timer = new Timer();
	boolean responseReceived = false;
	
	private static final int MSG_TIMEOUT = 3222;
	private static final int MSG_TICK = 1111;

	class ConnectionWatchTask extends TimerTask {
		int tickCount = 0;

		@Override
		public void run() {

			trace("workTask = " + tickCount + " isReceive = "
					+ responseReceived);

			// 응답 없이 5초 이상 지나면 재연결
			if (tickCount >= 5 && !responseReceived) {
				CallData.getServicefn().reconnectOfNet("BP");
				tickCount = 0;
			}
			tickCount++;
		}

	}

	private boolean sendAndStartTimer(Handler sHandler, int msgId, String param, boolean arg ) {

		stopTimer();

		if (timer == null) {
			timer = new Timer();
		}
		timer.schedule(new ConnectionWatchTask(), 0, 1 * 1000);
		responseReceived = false;
		trace("sendTimer " + msgId + " : " + param);

		return send(sHandler, msgId, param, arg );
	}

	private void stopTimer() {
		responseReceived = true;
		if (timer != null) {
			timer.cancel();
		}
		timer = null;
	}

	public static boolean getStarted() {
		return started;
	}

	public static void setStarted(boolean started) {
		BaechaPopupActivity.started = started;
	}

	public void SendMessage(int msg, Object obj) {

		Message msgMsg = Message.obtain();
		msgMsg.what = msg;
		msgMsg.obj = obj;
		
		if (messageHandler != null) {
			messageHandler.sendMessage(msgMsg);
		}

	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Log.e("PopupHalfActivity", "onCreate");
		try {
			final Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
			window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
			 
			context = this;
			setContentView(R.layout.bacha_complex);
			orderLayout = (LinearLayout) findViewById(R.id.orderbechaone);
			orderDetailLayout = (RelativeLayout) findViewById(R.id.orderdetail);
			orderDetailLayout.setVisibility(View.GONE);		
			
			okButton = (Button)orderLayout.findViewById(R.id.okButtonOS);
			cancelButton = (Button)orderLayout.findViewById(R.id.cancelButtonOS);
			closeButton = (Button)orderLayout.findViewById(R.id.closeButton);
			okButton1 = (Button)orderLayout.findViewById(R.id.okButtonOS1);
			okButton2 = (Button)orderLayout.findViewById(R.id.okButtonOS2);
			cancelButton1 = (Button)orderLayout.findViewById(R.id.cancelButtonOS1);
			closeButton.setVisibility(View.INVISIBLE);
			selectedOrder = CallData.getselectOrder();
			
			if(selectedOrder!=null){
				orderSeq =  selectedOrder.getOrder_seq();
				mark =  selectedOrder.getMark();
				fare = selectedOrder.getPrice(); 		
				startDetail = selectedOrder.getStart_detail();
				destDetail = selectedOrder.getDest_detail();	
				price = selectedOrder.getPrice();		
				payYn = selectedOrder.getPay_yn();
				baechaType = selectedOrder.getbaechaType();
				baechaTypeTag = selectedOrder.getbaechaTypeTag();
				
			}			
			
			CallManerApplication.wakeUpScreen();			
			
			trace(" 배차==================>"+orderSeq + ", "+ appSettings.BACHASENDTYPE);
			
			infoContainer = (ViewGroup) orderLayout.findViewById(R.id.tracks);
		    statusText = (TextView) orderLayout.findViewById(R.id.timerOS);
		    messageText = (TextView) orderLayout.findViewById(R.id.timerOSs);
		    baechaTypeText = (TextView) orderLayout.findViewById(R.id.btype);
		    
			windowLayoutParams = new WindowManager.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, 0,
					PixelFormat.TRANSLUCENT);
			windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			

			messageHandler = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					Object obj = msg.obj;
					try {
						
						trace("SR",msg.what +"_"+ obj.toString());  
						
						switch (msg.what) {
						
						case MSG_TICK:
							
							baechaTypeText.setText(baechaType);
							
							statusText.setText("배차 취소 가능 시간 " + obj
									+ "초 전 입니다.");
							break;						

						case MSG_TIMEOUT:
							orderCancel(orderSeq, "1", "2");
							break;
															
						case 7120: {
							stopTimer();
			 				if(obj instanceof String ) {
			 					CallData.setstrBaechaData((String) obj);
			 					audiofocus(true);
			 					orderBaechaToChild((String) obj);
			 					CallData.userorder = true;
			 					if(AActivity.m_Con!=null){ AActivity.m_Con.startLocation1();}
			 				}
			 				break;
						}
							
						case 7230:
							stopTimer();
							CallManerApplication.setCancelOrderSq("");
							
							if(appSettings.ordertts	&& appSettings.tts != null)	{
								appSettings.tts.speak("",TextToSpeech.QUEUE_FLUSH, null);
								appSettings.tts.speak("취소되었습니다.",TextToSpeech.QUEUE_ADD, null);
							}
							
							appSettings.callmanerinstance.setComplete(2);
							appSettings.baechaType = 3;
							cancelbatchThread();
							CallManerState	instance2  = CallManerState.getInstance();
							if(!baechaType.contains("근거리")){
								instance2.chadan.add("\u0003"+orderSeq);
							}
							
							
							trace("차단 된 오더 = "+baechaType+", 근거리 배차? = "+baechaType.contains("근거리")+", "+orderSeq);
				        	
				        	CallData.tabHost.setCurrentTab(2);
							CallData.tabHost.setCurrentTab(0);
							
							break;

						case 7130:
							stopTimer();
							if (orderSeq.endsWith("0120")) {
			                	
								cancelbatchThread();
			                	CallData.tabHost.setCurrentTab(2);
								CallData.tabHost.setCurrentTab(1);							

			                }else{
							
								Intent intentc = new Intent(context, OrderDetailActivity.class);
								intentc.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				            	   intentc.putExtra( "todaydetail", (String) obj );
				            	   intentc.putExtra( "ordertype", baechaTypeTag );
				            	   PendingIntent contentIntent = PendingIntent.getActivity(context,
										0, intentc, PendingIntent.FLAG_ONE_SHOT);									
				           	
									try {
										contentIntent.send();
										cancelbatchThread();
									} catch ( PendingIntent.CanceledException e) {
										e.printStackTrace();
									}
							}							
							break;							

						case 9920: {
		 					stopTimer();
		 					String errorMsg=(String) msg.obj;
		                	appSettings.baechaOk = false;
		                	
							statusText.setText(errorMsg);
							
							if(errorMsg.matches(".*잔액.*")  || errorMsg.matches(".*부족.*")) {
								appSettings.baechaType = 3;
							}
							
							if(!errorMsg.matches(".*복구.*")){
								
								if(CallData.flagwidget()) {
									CallData.setflagwidget(false);
									Intent intent = new Intent("android.action.BUTTON_CLICK");
									sendBroadcast(intent);
									statusText.setText((String) msg.obj);
								}else{
									statusText.setText((String) msg.obj);
								}
								
								closeButton.setVisibility(View.VISIBLE);
								okButton.setVisibility(View.VISIBLE);cancelButton.setVisibility(View.VISIBLE);
								cancelbatchThreadErr();
								
								if(!errorMsg.equals("") ) Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
							}
							
		 					break;
		 				}

						case 93332: {
	                    	statusText.setText("정상적으로 처리되지 않았습니다. ");
	                    	okButton.setVisibility(View.VISIBLE);
	    					cancelButton.setVisibility(View.VISIBLE);
	    					closeButton.setVisibility(View.VISIBLE);
	    					
		 					break;
		 				}

						}

					 } catch ( Exception e ) {
						 CallManerState.Errorsend("1",e.toString(),null,false);
						 trace("ER",e.toString());
						 if(!orderSeq.equals(""))
							 orderCancel(orderSeq, "1", "1");
					 }
				}

			};
			
			trace(" 배차 ==================>"+orderSeq+", BeachaData.equals( '' ) = ? "+CallData.strBaechaData().equals( "" ));
			
			if(CallData.strBaechaData().equals( "" )) {
				if(orderSeq.equals("")) {
					cancelbatchThread();
					return;
				}
				else {
					
					sendlo( messageHandler, orderSeq + "\u0003" + retryCount+"\u0003"
							+ baechaTypeTag+"\u0003", 7120 );
										
				}				
			} else SendMessage(7120, CallData.strBaechaData() );
			
			okButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					appSettings.baechaOk = true;
					appSettings.baechaType = 3;
					CallData.setorderseq(orderSeq);
					CallData.setstrBaechaData("");
					if (fare == 9881234) {

						OrderDetailInfo orderinfo = new OrderDetailInfo(0,orderSeq, "", "", "", startAddress, receiveAddress, "");
						CallData.setselectpickup(orderinfo);
			

						Intent receivedchatintent = new Intent(context, PickupBaechaActivity.class);
						receivedchatintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						
						PendingIntent contentIntent = PendingIntent.getActivity(context, 0, receivedchatintent, 0);
						
	           			try {
							contentIntent.send();
							cancelbatchThread();
						} catch (PendingIntent.CanceledException e) {
							e.printStackTrace();
						}	 
	           			if (inputEdit != null) {
							InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
						}
					}else{ 
						
						CallData.setordercall("vi");
						

						if(inputEdit != null)	
						{	
							send(messageHandler, 7130, orderSeq + "\u0003"+ inputEdit.getText().toString() + "\u0003" , true );
						}
						else
						{
							send(messageHandler, 7130, orderSeq + "\u0003" , true );
						}
						if (inputEdit != null) {
							InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
						}
						
					}
					CallData.setselectOrder(null);
					finish();
					stopTimer();
				}
			});

			cancelButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					okButton1.setVisibility(View.VISIBLE);
					okButton2.setVisibility(View.VISIBLE);
					
					if(cancelAmount!=null &&(cancelAmount.equals("0")|| cancelAmount.equals(""))){
						if(cancelTime!=null &&(cancelTime.equals("0")|| cancelTime.equals(""))){							
							orderCancel(orderSeq, "1", "1");
						}else{
							okButton1.setVisibility(View.GONE);
							showMessage("취소 하시면 벌금"+cancelTime+"초의 패널티가 적용됩니다. 취소하시겠습니까."); 
						}
					}else if(cancelTime!=null && (cancelTime.equals("0")||cancelTime.equals(""))){
						okButton2.setVisibility(View.GONE);
						showMessage("취소 하시면 벌금"+cancelAmount+"원의 패널티가 적용됩니다. 취소하시겠습니까." );
					}else{
						showMessage("취소 하시면 벌금"+cancelAmount+"원이부과됩니다  \r\n시간 선택 취소시 "+cancelTime+"초의 패널티가 적용됩니다. 취소하시겠습니까." );
					}
				}
			});	
			
			closeButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try
					{
					cancelbatchThread();
					if (CallData.tabHost != null) {
						CallData.tabHost.setCurrentTab(2);
						CallData.tabHost.setCurrentTab(0);
					}
				}catch(Exception e)
				{
				}
				}
			});	
			
			okButton1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					orderCancel(orderSeq, "1", "1");					
				}
			});
			
			okButton2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					orderCancel(orderSeq, "2", "1");					
				}
			});
			
			cancelButton1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					showMessage("취소 하시면 벌금"+cancelAmount+"원 과 "+cancelTime+"초의 패널티가 적용됩니다." );						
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
		
		NotificationManager systemService = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		 systemService.cancel(notifyid);
		
		cancelbatchThread();
		stopTimer();
		abandonFocus();
		
		Intent sintent = new Intent(context, mchangesvcauto.class);
		stopService(sintent);

		super.onDestroy();
	}

	@Override
	public void onPause()
	{
		Intent sintent = new Intent(context, mchangesvcauto.class);
		stopService(sintent);

		super.onPause();
	}
	
	@Override
	public void onStop()
	{
		Intent sintent = new Intent(context, mchangesvcauto.class);
		stopService(sintent);
		super.onStop();
	}
	
	public void orderBaechaToChild(String data) {

		try {

			CallDetail recv_orderdetail = new CallDetail(data);
			  recv_orderdetail.makeToken(data);

			int default_batchtime = recv_orderdetail.getcancelTime();
			newbatchThread(default_batchtime);
			
			ttsset(recv_orderdetail);

			String temp = recv_orderdetail.getOrderseq();
			if ((temp != null) && !temp.equals(""))
				orderSeq = temp;
			
			String tmpCancelFlag = recv_orderdetail.getCancel_flag();
			
			if (tmpCancelFlag != null && tmpCancelFlag.equals("n")) {
				CallData.setselectOrder(null);
				CallData.setordercall("vi");
				CallData.setorderseq(orderSeq);
				return;
			}

			if (recv_orderdetail.getRecev_info().length() > 1)
				if (!recv_orderdetail.getRecev_info().substring(0, 2)
						.equals("픽업")) {
					 requestInfo = recv_orderdetail.getRecev_info() + "\n";
					 if(recv_orderdetail.getCar_name()!=null){
						 requestInfo +="          "+recv_orderdetail.getCar_name()+"\n";
					 }
				 } else {
					fare = 9881234;
					requestInfo = "픽업\n";
				}

			// Get Cancel Fee or not
			if (tmpCancelFlag != null) {
				
				cancelAmount = recv_orderdetail.getCancel_amt();
				cancelTime = recv_orderdetail.getCancel_time();	
				
				if (tmpCancelFlag.equals("m") ) {
					cancelType = 2;
				} else if (tmpCancelFlag.equals("y") ) {
					cancelType = 1;
				}
	
			}

			 startAddress = recv_orderdetail.getStart_nm1()+
			 recv_orderdetail.getStart_detail1()+"/"
			 +recv_orderdetail.getStart_detail2();
			
			 receiveAddress = recv_orderdetail.getRecev_nm1()+
			 recv_orderdetail.getRecev_detail1()+
			 "/"+recv_orderdetail.getRecev_detail2();

			infoContainer.addView(childView1(context));			
			infoContainer.addView(childViewjuk(context, "적요 ", requestInfo,true));
			infoContainer.addView(childView(context, "출발지 ", startAddress,true));
			
			
			// 거리 계산
			String start_x,start_y;
			
			start_x = recv_orderdetail.getStart_x();
			start_y = recv_orderdetail.getStart_y();			

			if(start_x.equals("") || start_x.equals("0") || start_y.equals("") || start_y.equals("0") ) {
				infoContainer.addView(childView(context, "거리 ","좌표 정보가 없습니다."));
			} else {
				
				if(mapHelper == null) mapHelper = NaviCoordinator.getInstance();
				try
				{

					double netLng;
					double netLat;
					if(appSettings.callmanerinstance.gpsType.equals("+G") ) {
						
						netLat   = appSettings.callmanerinstance.getLatlocation();
						netLng = appSettings.callmanerinstance.getLnglocation(); 
						
					}else{
						
						netLat = Double.parseDouble(appSettings.callmanerinstance.getnetworkLat());
						netLng = Double.parseDouble(appSettings.callmanerinstance.getnetworkLng()); 
						
					}
					
					double[] result=mapHelper.getshowordermap(start_x, start_y)  ;
					if(netLat > 0 && netLng > 0 ) {
						String distanceText=calcDistance(netLat,netLng, result[0], result[1]);
						
						infoContainer.addView(childView(context, " 거리 ","[현위치->출발지] "+distanceText));
					} 
					else infoContainer.addView(childView(context, " 거리 ","위치확인 안됨"));
				    
				}catch(Exception e)
				{
					e.printStackTrace();
				}
				
			}
			
			infoContainer.addView(childView(context, " 고객 정보 ",recv_orderdetail.getCar_name()));					
			infoContainer.addView(childView(context, "도착지 ",receiveAddress,true));
			
			infoContainer.addView(childView(context, "요금 ",recv_orderdetail.getPayment(),true));
			
			
			if(recv_orderdetail.getOrderrate()!=null &&!recv_orderdetail.getOrderrate().equals("")&& !recv_orderdetail.getOrderrate().equals("0")){
				infoContainer.addView(childView(context, "수수료 ",recv_orderdetail.getorderfee()+" ("+recv_orderdetail.getOrderrate()+"%)",true));
			}else{
				infoContainer.addView(childView(context, "수수료 ",recv_orderdetail.getorderfee(),true));
			}
			
			infoContainer.addView(childView(context, "취소 벌금 합계 ", recv_orderdetail.getPanalty_sum(),false));
			infoContainer.addView(childView(context, "지사 이름", recv_orderdetail.getCompany_name(),false));	
			infoContainer.addView(childView(context, "상황실 ", recv_orderdetail.getRep_number(),false));							
			infoContainer.addView(childView(context, "접수 ",recv_orderdetail.getIn_time(),false));			
			infoContainer.addView(childView(context, "경과 ", recv_orderdetail.getFormatTime(),false));											

		} catch ( Exception e ) {
		}
	}

	public void orderDetailChild(String data) {

		try {
			OrderInfo orderdetail = new OrderInfo(data);
			  orderdetail.makeToken(data);

			infoContainer.removeAllViews();
			
			String cust_tel 	= orderdetail.getCust_tel();
			String key_tel 		= orderdetail.getKey_tel();			
			String recev_info 	= orderdetail.getRecev_info();
			String strCarName   = orderdetail.getCar_name();
			String order_status = orderdetail.getOrder_status();
			
			order_status = order_status.replace("(", "");
			order_status = order_status.replace(")", "");
				
			String[] phoneInfo 		= com.alsadex.callmanerA.util.CommonUtil.getSplitTellNo(cust_tel);
			
			if(recev_info == null) {				
				Toast.makeText( getApplicationContext(), data , Toast.LENGTH_SHORT).show();
				if( CallData.getflagfinish() ) { CallData.setflagfinish(false); } 
				else {
					CallData.tabHost.setCurrentTab(1);
				}
			} else {			

				Boolean isrtEq = false;

				String tmpText = "\n";
				if (recev_info.length() > 1) {

					// 픽업이 아닌 일반 콜인 경우. Value 값은 적요와 차종
					if (!(isrtEq = recev_info.substring(0, 2).equals("픽업"))) {
						tmpText = recev_info + "\n";
						if(strCarName!=null){ tmpText = tmpText+"      "+strCarName;}
						
					} else {
						fare = 9881234;
						tmpText = "픽업";
					}
				}
				
				// 상황실 전화번호
				String[] repNmInfo 		= com.alsadex.callmanerA.util.CommonUtil.getSplitTellNo(key_tel);
				
				String start_detail1 = orderdetail.getStart_detail1();
				String start_detail2 = orderdetail.getStart_detail2();
				String recevdetail1 = orderdetail.getRecev_deatail1();
				String recevdetail2 = orderdetail.getRecev_detail2();

				String addressCat = orderdetail.getStart_nm1() + "/ ";
				String startaddr = addressCat + start_detail1;
				if (start_detail1.equals(start_detail2) == false) {
					startaddr += start_detail2;
				}

				addressCat = orderdetail.getRecev_nm1() + "/ ";
				String destaddr = addressCat + recevdetail1;
				if (recevdetail1.equals(recevdetail2) == false) {
					destaddr += recevdetail2;
				}

				infoContainer.addView(childView(context, "자사이름",orderdetail.getCompany_name()));

				if (tmpText.equals("픽업")) {					
					infoContainer.addView(childViewsm(context, "기사 전화 ", phoneInfo[0] + "-"
							+ phoneInfo[1] + "-" + phoneInfo[2]));
				} else {
					infoContainer.addView(childViewsm(context, "상황실 ", repNmInfo[0] + "-"
							+ repNmInfo[1] + "-" + repNmInfo[2]));
				}

				infoContainer.addView(childView(context, "출발지 ", startaddr));
				infoContainer.addView(childView(context, "도착지 ", destaddr));
				infoContainer.addView(childView(context, "법인명 ", orderdetail.getCp_name()));

				infoContainer.addView(childViewred(context, "적요 ", tmpText, true));
				infoContainer.addView(childView(context, "요금 ", orderdetail.getPayment()));
				
				if(orderdetail.getOrderrate()!=null &&!orderdetail.getOrderrate().equals("")&& !orderdetail.getOrderrate().equals("0")){
					infoContainer.addView(childView(context, "수수료 ",orderdetail.getOrderfee()+" ("+orderdetail.getOrderrate()+"%)"));
				}else{
					infoContainer.addView(childView(context, "수수료 ",orderdetail.getOrderfee()));
				}
				
				
				infoContainer.addView(childView(context, "고객 정보 ",
						orderdetail.getCar_name()));
				infoContainer.addView(childViewsm(context, "상태 ", order_status));
				infoContainer.addView(childViewsm(context, "접수",orderdetail.getIn_time()));
				
				int totalTime=Integer.parseInt(orderdetail.getTime())/60;
				int hour=totalTime/60;
				int minute=totalTime%60;
				String strTime="";
				if(hour >0){
					strTime=hour+"시간"+minute+"분";
				}else{
					strTime=minute+"분";
				}
				
				infoContainer.addView(childViewsm(context, "경과", strTime));
				
				// 결제 방식
				String payMethod = orderdetail.getPay_method();
				if (payMethod.equals("0")) {
					payMethod = "현금";
				} else if (payMethod.equals("2") || payMethod.equals("8") || payMethod.equals("4")) {
					payMethod = "후불";
				}
				
				infoContainer.addView(childView(context, "결제방식", payMethod));

				// 완료 방법
				String certNo = orderdetail.getFinish_action();
				if (certNo != null) {
					if (certNo.equals("0")) {
						certNo = "현금";
					} else if (certNo.equals("1")) {
						certNo = "베스텍";
					} else if (certNo.equals("2")) {
						certNo = "KSNET";
					} else if (certNo.equals("6")) {
						certNo = "카드";
					}
				}
				
				infoContainer.addView(childView(context, "완료 방법", certNo));
				infoContainer.addView(childView(context, "취소벌금 합계", orderdetail.getPanalty_sum()));
				infoContainer.addView(childViewsm(context, "동행기사 전화번호", orderdetail.getAccompany_tel()));
				infoContainer.addView(childView(context, "도착지명", orderdetail.getWk_area()));

				
				String td = orderdetail.getOrderOrderSeq();
				if (td != null && !td.equals("")) {
					orderSeq = td;
				}
			}

		} catch ( Exception e ) {
		}
	}

	public void orderCancel(String orderSeq, String tp, String when) {
		appSettings.baechaType = 3;		
		CallData.setstrBaechaData("");
				
		if( appSettings.baechaOk ) {
			return;
		}
		
		okButton.setVisibility(View.INVISIBLE); cancelButton.setVisibility(View.INVISIBLE);
		trace(" orderCancel==================>"+orderSeq);
		
		CallData.userorder = false;
		
		cancelPayload = orderSeq+"\u0003"+tp+"\u0003"+when+"\u0003";
		
		sendlo( messageHandler, cancelPayload, 7230 );
		
		CallManerApplication.setCancelOrderSq(orderSeq);
		stopTimer();
		finish();

		boolean isDisplay = AActivity.m_Con.isResume;

		if (!isDisplay)
			CallManerApplication.showApp();
	
	}

	protected boolean send(Handler sHandler, int msgId, String param, boolean arg) {
		try {
			trace("SS", msgId + "_" + param);
			return CallData.getServicefn().send(msgId, param, true, arg, sHandler);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	public void sendlo(Handler _messageHandler, String data, int status ) {
		if (_messageHandler != null) {
			try {
				sendAndStartTimer(messageHandler, status, data, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 안내 영역과 버튼 영역의 높이를 서로 전환
	public void showMessage(String message) {
		ViewGroup.LayoutParams dlgParams = orderLayout.findViewById(R.id.servicedlg).getLayoutParams();
		ViewGroup.LayoutParams dlgParams1 = orderLayout.findViewById(R.id.servicedlg1).getLayoutParams();
		if (dlgParams.height > 0) {
			dlgParams.height = 0;
			dlgParams1.height = CallManerState.getInstance().getXScale(75);
		} else {
			dlgParams1.height = 0;
			dlgParams.height = CallManerState.getInstance().getXScale(230);
			messageText.setText(message);
		}
		orderLayout.findViewById(R.id.servicedlg).setLayoutParams(dlgParams);
		orderLayout.findViewById(R.id.servicedlg1).setLayoutParams(dlgParams1);
	}
	
	public class SoundPlayTask extends AsyncTask<Integer, Integer, Integer> {
		
		@Override
		protected Integer doInBackground(Integer... params) {

			int mode = 0;
			try {

				mode = CallData.getaudioManager().getRingerMode();

				if (appSettings.bachaSound <= 0) {
					if (mode == AudioManager.RINGER_MODE_SILENT
							|| mode == AudioManager.RINGER_MODE_VIBRATE) {
						CallData.getvibrator().vibrate(1000);
					} else {
						CallData.getvibrator().vibrate(1000);
					}
				} else {
					if (CallData.getaudioManager().getStreamVolume(
							AudioManager.STREAM_MUSIC) <= 0)
						CallData.getvibrator().vibrate(1000);
					else if (mode == AudioManager.RINGER_MODE_NORMAL) {
						CallData.getmSoundManager().playSound(params[0],
								appSettings.bachaSound);
					} else {
						CallData.getmSoundManager().playSound(params[0],
								appSettings.bachaSound);
					}
				}
			} catch (Exception e) {
				CallManerState.Errorsend("1",e.toString(),null,false);
			}
			return 0;
		}

		@Override
		protected void onPostExecute(Integer result) {
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
		}
	}

	public View childView(Context context, String tv1, String tv2, boolean color) {
		LinearLayout layout = (LinearLayout) ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.action_item_myinfo, null);
		if (tv1 != null) {
			((TextView) layout.findViewById(R.id.title)).setText(tv1);
		}
		TextView tvVal = (TextView) layout.findViewById(R.id.titleval);
		if (color)
			tvVal.setTextColor(Color.BLUE);
		if (tv2 != null) {
			tvVal.setText(tv2);
		}
		return layout;
	}
	public View childView1(Context context) {
		LinearLayout layout = (LinearLayout) ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.action_item_panulty, null);
		TextView tv1 = (TextView)layout.findViewById(R.id.title);		
		StringBuffer sb = new StringBuffer();
		if (cancelAmount != null) {			
			sb.append("취소 하시면 벌금 ");
			sb.append("<font color=\"blue\">"); 
			sb.append(cancelAmount); 
			sb.append("</font>"); 
		}		
		if (cancelTime != null) {
			sb.append("원과 <font color=\"blue\">"); 
			sb.append(cancelTime);
			sb.append("</font>초의 패널티가 적용됩니다.");
		}
		try
		{
			tv1.setText(Html.fromHtml(sb.toString()));
			tv1.setTextColor(Color.RED);
		}
		catch(Exception e)
		{
			
		}
		return layout;
	}

	
	public View childViewjuk(Context context, String tv1, String tv2, boolean color) {
		LinearLayout layout = (LinearLayout) ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.action_item_myinfo_juk, null);
		((TextView) layout.findViewById(R.id.title)).setText(tv1);
		TextView tvVal = (TextView) layout.findViewById(R.id.titleval);
		if (color)
			tvVal.setTextColor(Color.BLUE);
		
		tvVal.setText(tv2);
		
		tvVal.setAnimation(AnimationUtils.loadAnimation(this, R.anim.translate_alpha));
		
		return layout;
	}
	
	public View childViewsm ( Context context, String tv1, String tv2 ) {
		LinearLayout layout = (LinearLayout) ( ( LayoutInflater ) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE ) )
				.inflate( R.layout.action_item_detailsm, null );

		if ( tv1 != null )
			( ( TextView ) layout.findViewById( R.id.title ) ).setText( tv1 );
		if ( tv2 != null )
			( ( TextView ) layout.findViewById( R.id.titleval ) ).setText( tv2 );

		return layout;

	}

	public View childView(Context context, String tv1, String tv2) {
		LinearLayout layout = (LinearLayout) ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.action_item_detail, null);
		if (tv1 != null) {
			((TextView) layout.findViewById(R.id.title)).setText(tv1);
		}
		TextView tv = (TextView) layout.findViewById(R.id.titleval);
		if (tv2 != null) {
			tv.setText(tv2);
		}
		viewWidth = tv.getWidth();
		return layout;
	}

	public View childViewred(Context context, String tv1, String tv2,
			boolean color) {
		LinearLayout layout = (LinearLayout) ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.action_item_detail, null);
		((TextView) layout.findViewById(R.id.title)).setText(tv1);
		TextView tvVal = (TextView) layout.findViewById(R.id.titleval);
		if (color) {
			tvVal.setTextColor(Color.RED);
		}
		tvVal.setText(tv2);
		return layout;
	}

	public View childViewEdit(Context context, String tv1, String tv2) {
		LinearLayout layout = (LinearLayout) ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.action_item_detail_edit, null);
		if (tv1 != null) {
			((TextView) layout.findViewById(R.id.title)).setText(tv1);
		}
		inputEdit = (EditText) layout.findViewById(R.id.titleval);
		inputEdit.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
		return layout;
	}

	
	@Override
	public void trace(Object mesg) {
		trace("MS", mesg);
	}
	
	public void trace(String flag , Object mesg) {
		LogWriter.writeLog("BP", flag,  mesg.toString());
	}
	
	protected void vibrateOrPlaySound(int type) {
		int mode = CallData.getaudioManager().getRingerMode();
		if (appSettings.bachaSound <= 0) {

			if (mode == AudioManager.RINGER_MODE_SILENT
					|| mode == AudioManager.RINGER_MODE_VIBRATE) {
				CallData.getvibrator().vibrate(1000);
			} else {
				CallData.getvibrator().vibrate(1000);
			}
			SystemClock.sleep(500);

		} else {
			if (CallData.getaudioManager().getStreamVolume(
					AudioManager.STREAM_MUSIC) <= 0)
				CallData.getvibrator().vibrate(1000);
			else
				CallData.getmSoundManager().playSound(type,
						appSettings.bachaSound);
			SystemClock.sleep(500);
		}
	}

	public void audiofocus(boolean vlreq) {

		if (focusListener == null) {

			focusListener = new AudioManager.OnAudioFocusChangeListener() {

				public void onAudioFocusChange(int focusChange) {
				}
			};
		}

		AudioManager _AudioManager = CallData.getaudioManager();

		int lastFoucs = vlreq ? AudioManager.AUDIOFOCUS_GAIN
				: AudioManager.AUDIOFOCUS_LOSS_TRANSIENT;
		if (_AudioManager != null)
			_AudioManager.requestAudioFocus(focusListener,
					AudioManager.STREAM_MUSIC, lastFoucs);
	}
	
	public void abandonFocus(){
		AudioManager _AudioManager = CallData.getaudioManager();
				
		if(focusListener==null){
			focusListener = new AudioManager.OnAudioFocusChangeListener(){
		
			public void onAudioFocusChange(int focusChange){}};
		} 
		if(_AudioManager!=null) _AudioManager.abandonAudioFocus(focusListener);
	}
	
	
	public class BatchCountdownThread extends Thread {

		protected boolean running = true;
		protected Handler handler = null;
		public int batchtime = 15;
		public boolean firstflag = true;

		public BatchCountdownThread(int _batchtime) {

			batchtime = _batchtime;
		}
		
		public int getSoundType(){
			if("A1".equals(baechaTypeTag))
				return appSettings.distbaechasound;
			else if("A2".equals(baechaTypeTag))
				return appSettings.smartbaechasound;
			else if("A0".equals(baechaTypeTag))
				return appSettings.autobaechasound;
			else		
				return appSettings.nbechasound;
		}

		@Override
		public void run() {

			try {
				
				while (running) {
					SystemClock.sleep(500);

					batchtime--;

					if (firstflag) {
						if (appSettings.tts == null || appSettings.tts.isSpeaking() == false) {
							firstflag = false;
							if (appSettings.ordertts && appSettings.tts != null) {
								appSettings.tts.speak("" + batchtime,TextToSpeech.QUEUE_FLUSH, null);
								SystemClock.sleep(500);
							} else {
								vibrateOrPlaySound(getSoundType());
							}
						} else {
							SystemClock.sleep(500);
						}
					} else {
						if (appSettings.ordertts && appSettings.tts != null){
							appSettings.tts.speak("" + batchtime,TextToSpeech.QUEUE_FLUSH, null);
							SystemClock.sleep(500);
						}else{
							vibrateOrPlaySound(getSoundType());							
						}
					}

					if (batchtime <= 1) {
						running = false;

						Message msg = Message.obtain();
						msg.what = MSG_TIMEOUT;
						msg.obj = "";
						SystemClock.sleep(500);
						if(handler != null && !appSettings.baechaOk){
							handler.sendMessage(msg);
						}else{
							Intent sintent = new Intent(context, mchangesvcauto.class);
							stopService(sintent);
						}
						
					} else {
						Message msg = Message.obtain();
						msg.what = MSG_TICK;
						msg.obj = batchtime + "";
						if (handler != null) {
							handler.sendMessage(msg);
						}
					}
				}

			} catch ( Exception e ) {
				e.printStackTrace();
				runOnUiThread(new Runnable() {
					public void run() {
						orderCancel( orderSeq, "1", "1" );
					}
				});
			}
		}

		public void setflag(boolean state) {
			running = state;
		}

		public void sethandler(Handler _handler) {
			handler = _handler;
		}
	}
	
	public void newbatchThread(int default_batchtime) {
	
		try {

			if (batchThread == null) {
				appSettings.baechaOk = false;
				int timer;
				if (default_batchtime > 0) {
					timer = default_batchtime;
				} else {
					if (appSettings.callmanerinstance != null) {
						timer = appSettings.callmanerinstance
								.getCancelTime();
					} else {
						timer = default_batchtime;
					}
				}

				batchThread = new BatchCountdownThread(timer);
				batchThread.firstflag = true;
				batchThread.start(); 
			}

			if (batchThread != null){
				batchThread.sethandler(messageHandler);
			}

		} catch (Exception e) {

		}
	}
	

	public void cancelbatchThread() {
		
		try {
			
			if (batchThread != null) {
				batchThread.setflag(false);
				batchThread.interrupt();
				batchThread = null;
			}
			stopTimer();
					
			Intent sintent = new Intent(context, mchangesvcauto.class);
			stopService(sintent);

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
			Intent sintent = new Intent(context, mchangesvcauto.class);
			stopService(sintent);
			
			if (CallData.tabHost != null) {
				CallData.tabHost.setCurrentTab(2);
				CallData.tabHost.setCurrentTab(0);
			}
		} catch (Exception e) {

		}
	}
	
	public String calcDistance(double lat1, double lon1, double lat2, double lon2) {
	    	String retval = "";
	    	double theta, dist;
	    	try {
	    		// 도 단위를 라디안으로 변환
	    		lat1 = lat1 * (Math.PI / 180.0);
	    		lat2 = lat2 * (Math.PI / 180.0);
	    		theta = (lon1 - lon2) * (Math.PI / 180.0);
	    		
	    		dist = Math.acos(Math.sin(lat1)*Math.sin(lat2) + Math.cos(lat1)*Math.cos(lat2) * Math.cos(theta))*6371000; // 지구 반경 평균 6371000 M
	    		if (Math.round(Math.round(dist)/1000) > 0){ // 1 KM 이상 표시
	        		
	        		long d = Math.round(dist/1000*10);
	    	    	float f = (float) (d / 10.0);

	    	    	try
	    	    	{
	    	    		retval = f+" km";
	    	    	}catch(Exception e1)	{}
	        		
	        	}else{ //1KM 이하는 M 표시
	        		
	        		retval = Math.round(dist)+" m";
	        	}
	    	} catch (Exception e) {
	    		return "";
	    	}
    	    
    	    return retval;
	    }
	
	public void ttsset(CallDetail detail) {
		try {
			if (!appSettings.ordertts	|| appSettings.tts == null)	return;

				appSettings.tts.speak("",TextToSpeech.QUEUE_FLUSH, null);
				if (baechaTypeTag != null && (baechaTypeTag.equals("A0")|| baechaTypeTag.equals("A1") || baechaTypeTag.equals("A2")))
				{
					
					if(baechaTypeTag != null && baechaTypeTag.equals("A0")){						
						appSettings.tts.speak("   자동 배차",TextToSpeech.QUEUE_ADD, null);
					}else if(baechaTypeTag != null &&baechaTypeTag.equals("A1")){
						appSettings.tts.speak("   근거리 배차",TextToSpeech.QUEUE_ADD, null);
					}else if(baechaTypeTag != null &&baechaTypeTag.equals("A2")){
						appSettings.tts.speak("   스마트 배차",TextToSpeech.QUEUE_ADD, null);
					}
						
				
					startAddress = detail.getStart_nm1()+detail.getStart_detail1()+detail.getStart_detail2();
					receiveAddress = detail.getRecev_nm1()+detail.getRecev_detail1()+detail.getRecev_detail2();					
					
					if (appSettings.orderttsstrstart && startAddress!=null && startAddress.length()>0 ){
						appSettings.tts.speak("출발 "+startAddress,TextToSpeech.QUEUE_ADD, null);
					}				
	
					if (appSettings.orderttsstrend && receiveAddress!=null &&receiveAddress.length()>0){ 
						appSettings.tts.speak("도착 "+receiveAddress,TextToSpeech.QUEUE_ADD, null);
					}
					
					if (appSettings.orderttsstrpay){
						String   payment = detail.getPayment();
						if (!payment.equals("")) {
							try {
								String[] tmp = payment.split("\\[");
								appSettings.tts.speak("요급" + tmp[0] + "원",TextToSpeech.QUEUE_ADD, null);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}	
		} catch (Exception e) {

		}
	}

}
