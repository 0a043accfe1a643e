/*
 * Shows a dispatched order to the driver and keeps the screen in that state until the driver
 * accepts it, cancels it or the cancel window runs out. onResume posts 9999 to the handler, which
 * either sends request 7120 with a 5-second watchdog or replays the reply cached in CallData.
 * orderBaechaToChild parses the reply, fills the detail rows, sets cancelMode and starts a
 * BatchTimerThread countdown that posts remaining seconds and, on timeout, triggers an automatic
 * orderCancel. Accepting sends 7130 and navigates on. Cancelling sends 7230, then 7400, then
 * finishes through 9595. State is shared through static CallData fields, settings.baechaOk and the
 * clmap list.
 */
package com.alsadex.callmanerA.activity.order;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsadex.callmanerA.activity.AppSettings;
import com.alsadex.callmanerA.activity.CallManerApplication;
import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.activity.ManerBaseActivity;
import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.data.ManerAdapterInfo;
import com.alsadex.callmanerA.data.OrderDetailInfo;
import com.alsadex.callmanerA.data.order.CallDetail;
import com.alsadex.callmanerA.util.CommonUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 오더가 배차를 받아서 보여주고, 기사가 배차확인 하면 그전까지 상태를 유지하는 액티비티. 
 */
public class OrderBaechaActivity extends ManerBaseActivity  {
	
	/**
	 * Dialog ids carried as the obj of message 117 to showDialog and matched in onCreateDialog.
	 */
	private final static int cancelPanelDialogId = 101;
	private final static int penaltyDialogId = 102;

	/**
	 * What-codes posted by BatchTimerThread: remainingTimeMsg carries the seconds left as a
	 * String, and batchTimeoutMsg starts the automatic cancel.
	 */
	private final static int remainingTimeMsg = 1111;
	private final static int batchTimeoutMsg = 3222;
	
	private TextView timerText;

	/**
	 * Taken from the selected order in onCreate and stays empty when there is none; it is the
	 * first field of every request this screen sends.
	 */
	private String orderSeq = "";
	/**
	 * Read from the intent extra "baecha" (default 0) and sent as the second field of request
	 * 7120.
	 */
	private int baechaFlag = 0;
	
	/**
	 * Loaded from the settings cancel time in onCreate; the Home key cancels the dispatch only
	 * while this is greater than 1.
	 */
	private int cancelWindow = 15;
	private Handler handler;
	private ProgressDialog progressDialog;
	
	private Button cancelButton;
	private Button okButton;
	private Context context;
	private ViewGroup trackContainer;

	ManerAdapterInfo selectedOrder = null;
	
	/** 배차 응답을 받았나? */
	boolean responded = false;
	/** 배차 확인 또는 취소를 했나? */
	boolean cancelRequested = false;
	/**
	 * Compared with price in onCreate before the price is formatted.
	 */
	private final int noPriceSentinel = 1001234;	
	private int cancelType = 1;
	/**
	 * 0 means no cancel dialog, 1 means the single confirm dialog, 2 means the fine-or-time
	 * choice; set from the reply's cancel flag ("y" gives 1, "m" gives 2) or forced to 1 by
	 * showmsg.
	 */
	private int cancelMode = 0;
	
	private int price; 
	/**
	 * Text shown in both cancel dialogs. Managed dialogs are built once by onCreateDialog, so the
	 * values in place at the first showDialog stay in that dialog.
	 */
	private String penaltyAmount;
	private String cancelTimeLimit;
	protected int displayMode = 1;
	
	protected CallManerApplication callManerApp;
	/**
	 * Reads settings.callmanerinstance at construction, so settings must already hold that
	 * instance when the activity is instantiated.
	 */
	public OrderBaechaActivity() {
		super();
		callManerApp = settings.callmanerinstance;
	}	
	/**
	 * Posts to the handler built in onCreate; calling this before onCreate has run would hit a
	 * null handler.
	 */
	public void SendMessage(int id, Object str){	
		Message msg = Message.obtain();
		msg.what = id;
		msg.obj = str;
		handler.sendMessage(msg);
	}
	/**
	 * Stops the countdown by clearing its running flag and detaching its handler so it posts
	 * nothing more, then drops the static reference so newbatchThread can start a fresh one. It
	 * then removes "오더배차1" entries from clmap, but only when clmap holds more than one entry.
	 */
	public void cancelbatchThread(){
		try{
			if(CallData.m_batchThread != null){
				CallData.m_batchThread.setflag(false);
				// SystemClock.sleep does not react to interrupts, so the cleared flag and the null
				// handler are what actually stop a thread that is mid-sleep.
				CallData.m_batchThread.interrupt();		
				CallData.m_batchThread.sethandler(null);
				CallData.m_batchThread = null;
			}	
			int clmsize = clmap.size();
			if(clmsize > 1){	
				for(int i=0;i<clmsize;i++){	
					String strFlag = clmap.get(i);
					if(strFlag.equals("오더배차1")){	
						clmap.remove(i);	
						clmsize = clmap.size();
						i = 0;
					}						
				}			
			}
		}catch (Exception e) {
			// Failures are reported through Errorsend and not rethrown, so callers keep going.
			CallManerState.Errorsend("1", e.toString(), null, false);
		}
	}
	/**
	 * Inflates one label/value row from action_item_myinfo; when bLine is true the value is drawn
	 * in blue. childViewred is the same except that it uses red.
	 */
	public View childView(Context context, String name, String value, boolean bLine) {
		LinearLayout orderlayout = (LinearLayout) ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.action_item_myinfo, null);
		TextView titleview = (TextView) orderlayout.findViewById(R.id.title);
	    titleview.setText(name);
	    TextView titleval = (TextView) orderlayout.findViewById(R.id.titleval);
	    if(bLine){
	    	titleval.setTextColor(Color.BLUE);
	    }
	    titleval.setText(value);
		return orderlayout;
	}
	public View childViewred(Context context, String name, String value, boolean bLine) {
		LinearLayout orderlayout = (LinearLayout) ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.action_item_myinfo, null);
		TextView titleview = (TextView) orderlayout.findViewById(R.id.title);
	    titleview.setText(name);
	    TextView titleval = (TextView) orderlayout.findViewById(R.id.titleval);
	    if(bLine){
	    	titleval.setTextColor(Color.RED);
	    }
	    titleval.setText(value);
		return orderlayout;
	}
	/**
	 * Returns true on every path without calling super, so every key is consumed here. Back and
	 * Home open the cancel dialog chosen by cancelMode. Home also cancels at once while
	 * cancelWindow is above 1.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();
		// Up events are swallowed so that each press acts only once, on its down event.
		if (event.getAction() != KeyEvent.ACTION_DOWN)
			return true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_HOME:
		case KeyEvent.KEYCODE_BACK:			
			if (cancelMode == 1) {
				SendMessage(117, cancelPanelDialogId);
			} else if (cancelMode == 2) {
				SendMessage(117, penaltyDialogId);
			}
			
			if(keyCode ==  KeyEvent.KEYCODE_HOME){
				if (cancelWindow>1) {					
					// 업무 취소
					okButton.setVisibility(View.INVISIBLE);
					timerText.setText("배차 취소 중 입니다.");
					// 배차 중지
					CallData.setstrBaechaData("");
					
					// Home cancel uses type "0" and canceltype "1", unlike the dialog choices ("1"
					// or "2" with "1") and the timeout ("1" with "2").
					orderCancel(orderSeq, "0", "1");				
				}				
			}		
			return true;
		}
		return true;
	}

	/**
	 * Undoes the nManerMode = 1 set in onResume and clears the shown intent in CallManerState.
	 */
	@Override
	public void finish() {
		super.finish();
		settings.nManerMode = 0;
		CallManerState manerState = CallManerState.getInstance();
		manerState.setshowintent(null);
	}

	/**
	 * @return the cancleType
	 */
	public int getCancleType() {
		return cancelType;
	}
	/**
	 * Creates a countdown only when none is running, so a later call keeps the existing count. A
	 * btime of zero or less falls back to the settings cancel time. The handler is rebound on
	 * every call, so a thread that is still running reports to this instance.
	 */
	public void newbatchThread(int btime){
		try{
			if(CallData.m_batchThread == null){	
				settings.baechaOk = false;
				int batchTime = 0;				
				if(btime <= 0){
					batchTime = settings.callmanerinstance.getCancelTime();
				}else{
					batchTime = btime;
				}
				CallData.m_batchThread = new BatchTimerThread(batchTime);
				CallData.m_batchThread.start();
			}
			CallData.m_batchThread.sethandler(handler);
		}catch (Exception e) {
			CallManerState.Errorsend("1", e.toString(), null, false);
		}
	}
	/**
	 * Ticks once per second and plays the dispatch sound on each tick. Example with batchtime 15:
	 * after the first sleep it becomes 14 and posts "14", and so on down to "2". On the 14th tick
	 * it reaches 1, stops and takes the timeout path.
	 */
	public class BatchTimerThread extends Thread{	
		protected boolean running = true;
		protected Handler handler = null;
		public int batchtime = 15;
		public BatchTimerThread(int cancelTime){
			batchtime = cancelTime;
		}	
		@Override
		public void run(){		
			try{
				while(running){	
					// timer			
					SystemClock.sleep(1000);
					playCallAlert(settings.nbechasound);
					batchtime--;					
					// On timeout nothing is posted if no handler is attached. If the dispatch has
					// not been accepted (baechaOk false), it posts batchTimeoutMsg, which leads to
					// orderCancel. Otherwise it only prunes "오더배차1" entries from clmap.
					if(batchtime<=1){
						running = false;
						Message msg = Message.obtain();
						msg.what = batchTimeoutMsg;
						msg.obj = "";	
						
						if( handler != null){
							if(!settings.baechaOk){
								handler.sendMessage(msg);		
								return;
							}
							int clmsize = clmap.size();
							if(clmsize > 1){								
								for(int i=0;i<clmsize;i++){
									String strFlag = clmap.get(i);
									if(strFlag.equals("오더배차1")){
										clmap.remove(i);
										clmsize = clmap.size();
										i = 0;
									}						
								}			
							}
						}
					}else{
						Message msg = Message.obtain();
						msg.what = remainingTimeMsg;
						msg.obj = ""+batchtime ;
						if( handler != null)
							handler.sendMessage(msg);	
					}
				}
			}catch (Exception e) {
				CallManerState.Errorsend("1", e.toString(), null, false);
				e.printStackTrace();
			}
		}
		public void setflag(boolean flag){
			running = flag;
		}
		public void sethandler(Handler h){
			handler = h;
		}
	}
	
	/**
	 * Takes the order from CallData.getselectOrder rather than from the intent. If that is null,
	 * orderSeq stays "" and both prices stay 0.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cmorderstate);
		trackContainer = (ViewGroup) findViewById(R.id.tracks);
		
		// Keeps the display awake during the countdown.
		this.getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
	
		// 오더의 seq#를 받아서 기사님용 세부정보를 요청
		Intent myintent =  getIntent();
		
		ManerAdapterInfo orderInfo = CallData.getselectOrder();
		selectedOrder = orderInfo;
		if (orderInfo != null) {
			orderSeq = orderInfo.getOrder_seq();
			baechaFlag = myintent.getIntExtra("baecha", 0);
			orderPrice = selectedOrder.getPrice();
			price = selectedOrder.getPrice();
		}
		initSoundAndVibrator();		
		cancelWindow = settings.callmanerinstance.getCancelTime();
		context = this;
		// Every message first dismisses any progress dialog and then dispatches on its what-code.
		// Any exception is reported and swallowed, so one bad message does not close the screen.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				try {
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					Object attachment = msg.obj;			
					switch (msg.what) {
					case 117:
						showDialog( (Integer) attachment );
						break;
					// Caches the raw reply so that a later onResume (9999) replays it without a
					// new request. Setting responded makes the 5-second watchdog do nothing.
					case 7120:
						CallData.setstrBaechaData((String)attachment);
						responded = true;
						cancelButton.setVisibility(View.VISIBLE);
						okButton.setVisibility(View.VISIBLE);	
						orderBaechaToChild((String) attachment);						
						break;				
					case 7130:
						navigateIfAllowed("오더상세");
						finish();  		
						break;				
					case remainingTimeMsg:						
						timerText.setText("배차 취소 가능 시간 " + attachment + "초 전 입니다.");		
						break;				
					// The automatic cancel uses canceltype "2" to set it apart from user cancels.
					case batchTimeoutMsg:
						// 배차 취소
						orderCancel(orderSeq,"1","2");			
						break;	
					case 1261:
						cancelButton.setVisibility(View.VISIBLE);
						okButton.setVisibility(View.VISIBLE);
						showmsg((String) attachment);
						break;
					// Cancel reply: marks completion, requests 7400 with empty data, registers
					// "\003" + orderSeq with setChadan and stops the countdown.
					case 7230:
						CallData.bSelfCallcancel = true;
						responded = true;
						settings.callmanerinstance.setComplete(2);
						settings.baechaType  = 3;
						sendlo(handler, "", 7400);
						callManerApp.setChadan("\003" + orderSeq);
						cancelbatchThread();	
						break;		
					case 7400: {
						// Fields are separated by \003 and the fifth (index 4) is cached. A reply
						// with fewer fields throws, the outer catch reports it, and 9595 is never
						// posted, so the screen stays open.
						String[] retrnval = ((String) (msg.obj)).split("\\\003");
						CallData.setcacheStr(retrnval[4]);
						Message msgcache = Message.obtain();
						msgcache.what = 9595;
						msgcache.obj = "test";
						handler.sendMessage(msgcache);	 
						break;
					}
					// Posted by the 5-second watchdog; when no reply has arrived it reveals both
					// buttons and falls back to showmsg.
					case 9192:
						if(!responded){
							cancelButton.setVisibility(View.VISIBLE);
							okButton.setVisibility(View.VISIBLE);	
							showmsg("");
						}
						break;			
					// Final step of the cancel and toast paths. When the widget flag is set, it is
					// cleared and a BUTTON_CLICK broadcast goes out before finishing.
					case 9595:
						if(CallData.flagwidget()){
							CallData.setflagwidget(false);
							// 배차 자동취소
							Intent buttonintent = new Intent("android.action.BUTTON_CLICK");
							sendBroadcast(buttonintent);
							finish();
						}else{
							finish();
						}
						break;
					case 9910: {
						showToast((String) attachment);
						Message msgcache = Message.obtain();
						msgcache.what = 9595;
						msgcache.obj = "test";
						handler.sendMessage(msgcache);
						break;
					}
					case 9920: {
						settings.baechaOk = false;
						responded = true;
						timerText.setText((String)msg.obj);
						String baechamsg = (String)msg.obj;
						// matches with ".*word.*" acts as a contains test, but "." does not cross
						// line breaks, so a keyword after a newline is missed.
						if(baechamsg.matches(".*잔액.*") || baechamsg.matches(".*부족.*") ){
							settings.baechaType  = 3;
						}
						String strmsgbaecha = "";
						if(CallData.flagwidget()){
							CallData.setflagwidget(false);	
							Intent buttonintent = new Intent("android.action.BUTTON_CLICK");
							sendBroadcast(buttonintent);
							strmsgbaecha = "정상적으로 처리되지 않았습니다.";
							showToast(strmsgbaecha);												
						}else{	
							strmsgbaecha = "정상적으로 처리되지 않았습니다.";
							showToast(strmsgbaecha);	
						}		
						int clmsize1 = clmap.size();
						if(clmsize1 > 1){							
							for(int i=0;i<clmsize1;i++){			
								String val = clmap.get(i);
								if(val.equals("오더배차1")){
									clmap.remove(i);
									clmsize1 = clmap.size();
									i = 0;
								}						
							}			
						}
						// finish() does not return from this case, so the buttons and dialog 9001
						// below are still applied to the closing activity.
						if(baechamsg.matches(".*경과.*") || baechamsg.matches(".*다른 기사.*")  
								|| baechamsg.matches(".*먼저.*")  
								|| baechamsg.matches(".*잔액.*")  
								|| baechamsg.matches(".*부족.*")  
								|| baechamsg.matches(".*출근.*") ){
							finish();
						}
						okButton.setVisibility(View.VISIBLE);
						cancelButton.setVisibility(View.VISIBLE);
						showDialog(9001);// 배차취소 불가능 메세지 출력
						break;
					}
					// Sends request 7120 only when no cached reply exists, formatted as
					// orderSeq\003baechaFlag\003; otherwise it replays the cache as a 7120
					// message.
					case 9999:
						settings.nManerMode = 1;
						if(CallData.strBaechaData().equals("")){
							sendlo(handler, orderSeq + "\003" + baechaFlag + "\003", 7120);
							// 5초 안에 응답이 없으면 실패 메세지 표시
							new Thread(new Runnable() {
								@Override
								public void run() {
									SystemClock.sleep(5000);
									if(!responded){
										Message threadMsg = Message.obtain();
										threadMsg.what = 9192;
										threadMsg.obj = "test";
										handler.sendMessage(threadMsg);
									}
								}
							}).start();
							break;
						}
						SendMessage(7120, CallData.strBaechaData());
						break;
					case 93332:
						settings.baechaOk = false;
						timerText.setText("정상적으로 처리되지 않았습니다. ");
						showToast("네트워크 상태가 좋지 않습니다.?");
						okButton.setVisibility(View.VISIBLE);
						cancelButton.setVisibility(View.VISIBLE);
						showDialog(9001);// 배차취소 불가능 메세지 출력
						break;
					default:
						break;
					}
				} catch (Exception e) {					
					CallManerState.Errorsend("1", e.toString(), null, false);
				}
			}
		};
	
		// 배차취소 버튼 눌렀을때 처리해준다.		
		cancelButton = (Button) findViewById(R.id.cancelButtonOS);
		 
		okButton = (Button) findViewById(R.id.okButtonOS);	
		// Both buttons stay hidden until a 7120 reply, the watchdog, 1261, 9920 or 93332 reveals
		// them.
		cancelButton.setVisibility(View.INVISIBLE);
		okButton.setVisibility(View.INVISIBLE);
		
		timerText = (TextView) findViewById(R.id.timerOS);
		if (price != noPriceSentinel) {
			CommonUtil.convertMoneyToStr(price);
		}
		
		// With cancelMode 0 this button does nothing.
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 배차취소
				if (cancelMode == 1) {
					SendMessage(117, cancelPanelDialogId);
				} else if (cancelMode == 2) {
					SendMessage(117, penaltyDialogId);
				}
			}
		});
		
		okButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// 배차 승낙						
				cancelRequested = true;
				// baechaOk is set before the countdown stops so that neither a timeout still in
				// flight nor a later orderCancel can send a cancel for an accepted order.
				settings.baechaOk = true;
				cancelbatchThread();
				
				int clmsize = clmap.size();
				if(clmsize > 1){								
					for(int i=0;i<clmsize;i++){			
						String val = clmap.get(i);
						if(val.equals("오더배차1")){
							clmap.remove(i);
							clmsize = clmap.size();
							i = 0;
						}						
					}			
				}  	
				settings.baechaType = 3;
				CallData.setorderseq(orderSeq);
				CallData.setstrBaechaData(""); 
				// When orderPrice equals 9881234, the pickup detail screen opens locally with the
				// addresses from the reply instead of sending request 7130.
				if (orderPrice == 9881234 ) {
					OrderDetailInfo goPickupData = new OrderDetailInfo(0, orderSeq, "", "", "", startAddress, destAddress, "");
					CallData.setselectpickup(goPickupData);
					navigateIfAllowed("픽업상세");
					finish();
				} else {
					CallData.setordercall("vi");

					sendRequest(handler, 7130, orderSeq + "\003",true);
				}
				// The selected order is cleared on both branches, so returning to this screen
				// without a new selection leaves orderSeq empty.
				CallData.setselectOrder(null);
			}
		});
		scaleRootView();
	}
	/**
	 * Filled by orderBaechaToChild and read by the accept button. The addresses stay "" if no
	 * reply was parsed.
	 */
	String receiveInfo = "\n";
	String tempInfo = "";
	String startAddress = "";
	String destAddress = "";
	String tempNote = "";
	int orderPrice = 0;
	/**
	 * Parses a 7120 reply and starts the countdown with the server's cancel time. Cancel flag "n"
	 * skips the display and accepts at once with request 7130. Any parse failure falls back to
	 * showmsg, which still allows a cancel.
	 */
	public void orderBaechaToChild(String message) {
		try {
			CallDetail order_info = new CallDetail(message);
			order_info.makeToken(message);
			newbatchThread(order_info.getcancelTime());
			String cancelflag = order_info.getCancel_flag();			
			if (cancelflag != null && cancelflag.equals("n")) {
				cancelbatchThread();
				settings.baechaOk = true;
				CallData.setselectOrder(null);
				CallData.setordercall("vi");
				CallData.setorderseq(orderSeq);
				
				sendRequest(handler, 7130, orderSeq + "\003",true);
				return;  
			}else{
				// 배차 화면 표시
				// 도착지	
				String strreceive = order_info.getRecev_info();
				// The length check guards substring(0, 2). A value starting with "픽업" becomes just
				// "픽업\n". A value of length 0 or 1 leaves receiveInfo unchanged ("\n" at first).
				if(strreceive.length() > 1){
					if(!strreceive.substring(0, 2).equals("픽업")){
						receiveInfo = order_info.getRecev_info()+"\n";
						if(order_info.getCar_name() != null){
							receiveInfo = receiveInfo + "          "+order_info.getCar_name()+"\n";
						}												
					}else{
						receiveInfo = "픽업"+"\n";
					}	
				}
				// Each address is name plus detail1, then "/" and detail2, e.g. "AB" + "12" + "/"
				// + "3" gives "AB12/3".
				startAddress = order_info.getStart_nm1()+order_info.getStart_detail1()+"/"+order_info.getStart_detail2();
				destAddress = order_info.getRecev_nm1()+order_info.getRecev_detail1()+"/"+order_info.getRecev_detail2();
				// 출발지
				trackContainer.addView(childView(context, "출발지 ", startAddress, true));
				// 도착
				trackContainer.addView(childView(context, "도착지 ", destAddress, true));
				// 요금
				trackContainer.addView(childView(context, "요금 ", order_info.getPayment(), true));
				//수수료
				trackContainer.addView(childView(context, "수수료 ", order_info.getorderfee(), true));
				trackContainer.addView(childView(context, "취소 벌금 합계 ", order_info.getPanalty_sum(), false));
				//지사 이름
				trackContainer.addView(childView(context, "지사 이름", order_info.getCompany_name(), false));				
				// 적요
				trackContainer.addView(childViewred(context, "적요 ", receiveInfo,  true));
				// 상황실
				trackContainer.addView(childView(context, "상황실 ", order_info.getRep_number(), false));
				// 접수
				trackContainer.addView(childView(context, "접수 ", order_info.getIn_time(), false));				
				// 경과 시간
				trackContainer.addView(childView(context, "경과 ", order_info.getFormatTime(), false));
				
				// Only "m" and "y" change cancelMode; any other flag, or a null flag, leaves it as
				// it was.
				if(cancelflag != null){
					// Dialog 표시 변수					
					penaltyAmount = order_info.getCancel_amt();
					cancelTimeLimit = order_info.getCancel_time();
					if(cancelflag.equals("m")){
						cancelMode = 2; 
					}else if(cancelflag.equals("y")){
						cancelMode = 1;
					}	
				}					
			}
			
		} catch (Exception e) {
			showmsg(message);
			CallManerState.Errorsend("1", e.toString(), null, false);
		}
	}
	/**
	 * In the confirm dialog only "확인" cancels (type "1"); the key listener consumes every key, so
	 * Back cannot close it. In the choice dialog "벌금" sends type "1" and "시간" sends type "2", both
	 * with canceltype "1".
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		LayoutInflater.from(this);
		switch (id) {
		case cancelPanelDialogId:
			AlertDialog.Builder cancelPanelDialog = new AlertDialog.Builder(this);
			cancelPanelDialog.setMessage("취소 하시면 벌금"
					+ penaltyAmount + "원 과 " + cancelTimeLimit
					+ "초의 패널티가 적용됩니다. 취소하시겠습니까.");
			cancelPanelDialog.setCancelable(false);
			DialogInterface.OnClickListener listener1 = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					orderCancel(orderSeq, "1", "1");
				}
			};	
			DialogInterface.OnClickListener listener2 = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {					
				}
			};
			cancelPanelDialog.setPositiveButton("확인", listener1);			
			cancelPanelDialog.setNegativeButton("취소", listener2);			
			cancelPanelDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {					
					return true;
				}
			});
			return cancelPanelDialog.create();
			
		case penaltyDialogId:
			AlertDialog.Builder penaltyDialog = new AlertDialog.Builder(this);
			penaltyDialog.setMessage("취소 패널티를 선택\n 1.벌금: " + penaltyAmount
					+ "\n 2.시간: " + cancelTimeLimit);
			penaltyDialog.setCancelable(false);
			DialogInterface.OnClickListener listener3 = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					orderCancel(orderSeq, "1", "1");
				}
			};
			DialogInterface.OnClickListener listener4 = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					orderCancel(orderSeq, "2", "1");
				}
			};
			penaltyDialog.setPositiveButton("벌금",listener3);
			penaltyDialog.setNegativeButton("시간",listener4);		
			return penaltyDialog.create();
		default:
			return super.onCreateDialog(id);
		}
	}
	   /**
	    * Back opens the cancel dialog chosen by cancelMode; returning false reports the key as not
	    * handled.
	    */
	   @Override
	   public boolean onKeyDown(int keyCode, KeyEvent event){
	       super.onKeyDown(keyCode, event);
	       switch(event.getKeyCode()){
	       
	       case KeyEvent.KEYCODE_BACK:
	    	// 배차취소
				if (cancelMode == 1) {
					SendMessage(117, cancelPanelDialogId);
				} else if (cancelMode == 2) {
					SendMessage(117, penaltyDialogId);
				}
	       
	       }
	       return false;
	   }
	@Override
	public void manerResume() {
		
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	
	/**
	 * Clears the app's threads and then posts 9999, so every resume either requests the dispatch
	 * details or replays the cached reply after onResume returns.
	 */
	@Override
	  public void onResume() {
	    super.onResume();
		// 앱 스래드 싹 지운다.
		AppSettings.getInstance().clearThread();
	    SendMessage(9999,"");
	    settings.nManerMode = 1;
	}
	@Override
	public void onStop() {
		super.onStop();
	}
	/**
	 * Always stops the countdown and clears the cached reply. Cancel request 7230 is sent, and
	 * both buttons hidden, only while the dispatch has not been accepted. Example: choosing the
	 * fine sends orderSeq\0031\0031\003.
	 */
	public void orderCancel(String orderSeq, String type, String canceltype) {
		cancelRequested = true;		
		cancelbatchThread();
		settings.baechaType = 3;
		
		// 배차 중지
		CallData.setstrBaechaData("");	
		
		if(!settings.baechaOk){
			okButton.setVisibility(View.INVISIBLE);
			cancelButton.setVisibility(View.INVISIBLE);
			sendlo(handler, orderSeq + "\003" + type + "\003" + canceltype
					+ "\003", 7230);
		}
	}
	/**
	 * The handler argument only gates the send; the request always goes through this activity's
	 * own handler. When sendRequest returns false, the screen finishes.
	 */
	public void sendlo(Handler handler, String strData, int packetID) {
		try {
			if (handler != null && !sendRequest(this.handler, packetID, strData, false)) {
				finish();
			}
		} catch (Exception e) {
			CallManerState.Errorsend("1", e.toString(), null, false);
			e.printStackTrace();
		}
	}
	public void setCancleType(int cancleType) {
		this.cancelType = cancleType;
	}
	/**
	 * Adds a failure row, sets both penalty texts to "<알수없음>" and forces cancelMode 1 so that a
	 * cancel confirm is still possible.
	 */
	public void showmsg(String msg){
		trackContainer.addView(childView(context, "","배차성공 후 메세지 처리중 실패하였습니다", true));
		penaltyAmount = "<알수없음>";
		cancelTimeLimit = "<알수없음>";
		cancelMode = 1; 
		showToast("배차취소 혹은 확인 후 당일내역을 확인 하세요.");
	}
	/**
	 * Runs the task immediately and then every 1000 ms on the given Timer.
	 */
	protected void scheduleTask(Timer t, TimerTask task) {
		t.schedule(task, 0, 1000);
	}
	@Override
	public void manerpush() {
	}


}
