/*
 * Runs a dispatch-offer overlay as an Android Service. On creation it inflates a full-screen
 * window over other apps and asks the shared service connection for the offered order, or reuses
 * cached offer data. When the reply reaches its Handler, it fills a list of label/value rows. A
 * BatchThread counts down the acceptance window, posting tick and timeout messages to that Handler
 * while speaking the count or playing an alert. The OK, cancel and close buttons accept the order,
 * send a cancel request with penalty codes, or stop the service. Accepting sets appState.baechaOk,
 * which keeps the timeout from posting and makes later orderCancel calls do nothing.
 */
package com.alsadex.callmanerA.service;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.activity.AppSettings;
import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.activity.order.OrderDetailActivity;
import com.alsadex.callmanerA.activity.order.OrdermapList;
import com.alsadex.callmanerA.activity.pickup.PickupBaechaActivity;
import com.alsadex.callmanerA.data.ManerAdapterInfo;
import com.alsadex.callmanerA.data.OrderDetailInfo;
import com.alsadex.callmanerA.data.order.CallDetail;
import com.alsadex.callmanerA.data.order.OrderInfo;
import com.alsadex.callmanerA.util.CommonUtil;
import com.alsadex.callmanerA.util.NaviCoordinator;

public class mchangesvcdual extends Service {

	
	/**
	 * Set true at the end of onCreate and false in onDestroy; static so other components can ask,
	 * through getStarted, whether an overlay instance currently exists.
	 */
	static private boolean started = false;
	/**
	 * Handler message ids for a countdown tick and for the window running out; the handler switch
	 * writes its other ids (9920, 7120, 7130, 7230, 93332) as literals.
	 */
	static final private int MSG_TICK = 1111;
	static final private int MSG_TIMEOUT = 3222;
	private Handler handler;
	FrameLayout rootLayout;
	LinearLayout dialogLayout;
	RelativeLayout detailLayout;
	private Button okButton;
	/**
	 * Notification id that onDestroy cancels when the overlay goes away.
	 */
	public int notifyid = 9337; 
    private Button cancelButton;
    private Button closeButton;
    
    /**
     * Created lazily by whichever of audiofocus or abandonFocus runs first and then reused, so
     * abandonFocus releases the same listener object that audiofocus registered.
     */
    AudioManager.OnAudioFocusChangeListener focusListener = null;
   
    
	private TextView timerText;
	private TextView baechaTypeText;
	private BatchThread batchThread;
	private ViewGroup trackContainer;
	private final IBinder binder = new ServiceBinder();
	String startAddress = "";
	String destAddress = "";

	/**
	 * Remarks text for the first offer row; starts as a bare line break and keeps its previous
	 * value when the incoming remarks are one character or shorter.
	 */
	String recevInfo = "\n";
	public static boolean getStarted() {
		return started;
	}

	public static void setStarted(boolean started) {
		mchangesvcdual.started = started;
	}
	/**
	 * Penalty amount and penalty seconds copied from the offer message; the cancel button treats
	 * null, empty or "0" as "no penalty of this kind".
	 */
	private String cancelAmount="";
	private String cancelTime ="";
	private String mark ="";
	private int cancelLimit = 15;
	/**
	 * Becomes 2 for cancel flag "m" and 1 for "y"; any other flag leaves it unchanged.
	 */
	private int cancelFlag = 0;
	 /**
	  * Order sequence used by the accept, cancel and detail requests; seeded from the selected
	  * order in onCreate and replaced by any non-empty sequence in later incoming data.
	  */
	 private String orderSeq = "";
		private Button  okButtonSub1;
		private Button  okButtonSub2;
		private Button cancelButtonSub;
	    protected AppSettings appState = AppSettings.getInstance();
	    public CallManerState CallData = CallManerState.getInstance();
	    //Window Manager variable
		WindowManager windowManager;

		WindowManager.LayoutParams layoutParams;

		Context context;

		
    /**
     * Great-circle distance by the spherical law of cosines on a 6,371,000 m sphere, with degrees
     * turned into radians by multiplying by PI/180, returned as a display string in metres or
     * kilometres.
     */
    public String calcDistance(double _startlatitude, double _startlonggitude, double _endLatitude, double _endLonggitude)
    {
	   final int r = 6371000; // 지구 반지름(m)
	   double radian = Math.PI/180;    // 1도를 라디안으로 변환   
	   
	   // 거리(km) = 6371 * acos(cos(radian(위도1))*cos(radian(위도2))*cos(radian(경도1)-radian(경도2))+sin(radian(위도1))*sin(radian(위도2))) 
		double tRet = r*Math.acos(Math.sin(_startlatitude*radian)*Math.sin(_endLatitude*radian) +  
		Math.cos(_startlatitude*radian)*Math.cos(_endLatitude*radian)*Math.cos((_startlonggitude-_endLonggitude)*radian));
		String zRet="";
		// The inner rounded metre value is a whole number, so dividing by 1000 truncates: 850 m
		// gives 0 and prints "850 m"; 12345 m gives 12 and prints "12.3 km" (123.45 rounded to
		// 123, then divided by 10.0); 999.6 m rounds to 1000, so it prints "1.0 km".
		if(Math.round(Math.round(tRet)/1000)<=0)
		{
		
			zRet=Math.round(tRet)+" m";
		}
		else
		{
			zRet=(float) (Math.round(tRet/1000*10)/10.0)+" km";
		}
		 return zRet; 
	   }
    
    /**
     * Releases audio focus held by the shared listener and returns true only when the second
     * abandon call reports AUDIOFOCUS_REQUEST_GRANTED (value 1).
     */
    public boolean abandonFocus()
    {

        AudioManager localAudioManager=CallData.getaudioManager();
        if (focusListener == null) {
        	  focusListener =
        		    new AudioManager.OnAudioFocusChangeListener()
        		    {
        		      public void onAudioFocusChange(int paramAnonynousInt){}};
        }
        localAudioManager.abandonAudioFocus( focusListener);
        return 1 == localAudioManager.abandonAudioFocus( focusListener);
    }  
    
    /**
     * Requests focus on the music stream through the shared listener, whose callback ignores every
     * focus change; called when offer data arrives (message 7120).
     */
    public void audiofocus(boolean startAudio)
    {
        if (focusListener == null) {
      	  focusListener =
      		    new AudioManager.OnAudioFocusChangeListener()
      		    {
      		      public void onAudioFocusChange(int paramAnonynousInt){}};
      }
       AudioManager localAudioManager = CallData.getaudioManager();
       localAudioManager.requestAudioFocus( focusListener, 
    		   AudioManager.STREAM_MUSIC, 
                   startAudio ? AudioManager.AUDIOFOCUS_GAIN_TRANSIENT : AudioManager.AUDIOFOCUS_LOSS_TRANSIENT ); 
        
    }    
    /**
     * Stops the countdown by clearing its running flag, interrupting it and dropping the
     * reference, then stops this service so onDestroy removes the overlay; any exception is
     * swallowed.
     */
    public void cancelbatchThread()
    {
    	try
    	{
			if (batchThread !=null)
			{
				batchThread.setflag(false);
				batchThread.interrupt();
				batchThread=null;
			}
		
	    	// Runs even when no countdown exists, so every caller of this method ends the overlay.
	    	this.stopService(new Intent(this.context, mchangesvcdual.class));
	      		
    	}
    	catch(Exception e)
    	{
    	}	
    	
    }    
    /**
     * Same countdown shutdown as cancelbatchThread but keeps the service and overlay alive, so an
     * error message stays on screen with the buttons shown again.
     */
    public void cancelbatchThreadErr()
    {
    	try
    	{
			if (batchThread !=null)
			{
				batchThread.setflag(false);
				batchThread.interrupt();
				batchThread=null;
			}
    	}
    	catch(Exception e)
    	{
    	}	
    	
    }
  
	
	/**
	 * Binder handed out by onBind; a bound client calls GetService to reach this running instance
	 * directly.
	 */
	public class ServiceBinder extends Binder {
        final mchangesvcdual service = mchangesvcdual.this;

        @SuppressWarnings("unused")
		public mchangesvcdual GetService(){
        	return service;
        }
	}
	/**
	 * Inflates one label/value row from the detail layout; each call makes a fresh view that the
	 * caller must add to a container.
	 */
	public View childView(Context context,String title, String content) {
        LinearLayout f = (LinearLayout) ((LayoutInflater) context
            .getSystemService("layout_inflater")).inflate(
                R.layout.action_item_detail, null);
        TextView localTextView = (TextView) f
            .findViewById(R.id.title);
        localTextView.setText(title);
        TextView title2 = (TextView) f.findViewById(R.id.titleval);
        title2.setText(content);
        detailWidth=title2.getWidth();
        return f;
	}
	 private int detailWidth=0;  
	/**
	 * Row variant using the "myinfo" layout; setMine true paints the value blue to highlight
	 * fields such as addresses, fare and fee.
	 */
	public View childView(Context context,String title, String content, boolean setMine) {
	        LinearLayout f = (LinearLayout) ((LayoutInflater) context
	            .getSystemService("layout_inflater")).inflate(
	                R.layout.action_item_myinfo, null);
	        TextView localTextView = (TextView) f
	            .findViewById(R.id.title);
	        localTextView.setText(title);
	        TextView title2 = (TextView) f.findViewById(R.id.titleval);
	        if (setMine) {
	        	title2.setTextColor(Color.BLUE);
	        }
	        title2.setText(content);
	        return f;
		}
	/**
	 * Builds the penalty warning row from the current cancelAmount and cancelTime, so those fields
	 * must be set before it is called, as orderBaechaToChild does.
	 */
	public View childView1(Context context) {
        LinearLayout f = (LinearLayout) ((LayoutInflater) context
            .getSystemService("layout_inflater")).inflate(
                R.layout.action_item_panulty, null);
        TextView localTextView = (TextView) f
            .findViewById(R.id.title);
        
        localTextView.setText(Html.fromHtml("취소시 벌금 "+"<font color=\"blue\">"+cancelAmount+"</font>"+"원과 "+ "<font color=\"blue\">"+ cancelTime+"</font>"+"초의 패널티가 적용됩니다.") );
        localTextView.setTextColor(Color.RED);
        return f; 
 }
	/**
	 * Remarks row whose value text runs the translate_alpha animation, drawing attention to the
	 * first line of an offer.
	 */
	public View childViewjuk(Context context,String title, String content,boolean setMine) {
        LinearLayout f = (LinearLayout) ((LayoutInflater) context
            .getSystemService("layout_inflater")).inflate(
                R.layout.action_item_myinfo_juk, null);
        TextView localTextView = (TextView) f
            .findViewById(R.id.title);
        localTextView.setText(title);
        TextView title2 = (TextView) f.findViewById(R.id.titleval);
        if (setMine) {
        	title2.setTextColor(Color.BLUE);
        }
        title2.setText(content);
        title2.setAnimation(AnimationUtils.loadAnimation(this, R.anim.translate_alpha)) ;
        return f;
	}
	/**
	 * Compact row variant used for shorter values such as phone numbers, status and times.
	 */
	public View childViewsm(Context context,String title, String content) {
        LinearLayout f = (LinearLayout) ((LayoutInflater) context
            .getSystemService("layout_inflater")).inflate(
                R.layout.action_item_detailsm, null);
        TextView localTextView = (TextView) f.findViewById(R.id.title);
        localTextView.setText(title);
        TextView title2 = (TextView) f.findViewById(R.id.titleval);
        title2.setText(content);
        return f;
	}
 
	private String startDetail="";
	private String payYn="";
	private String destDetail="";
	private int  price=0;
	private String baechaType="";
	private String baechaTypeTag="";
	/**
	 * Turns the offer's start coordinates into latitude/longitude for the distance row; re-fetched
	 * in orderBaechaToChild if null.
	 */
	NaviCoordinator orderMap = NaviCoordinator.getInstance();
	ManerAdapterInfo selectedOrder =null;
	private int baechaIndex = 0;
	boolean readyFlag= false;
	boolean pendingFlag = false;
	/**
	 * Holds the 9881234 pickup marker when the remarks start with the pickup word; the OK button
	 * compares against this exact value to open the pickup screen instead of sending a detail
	 * request.
	 */
	int pickupFlag=0;
    /**
     * Alerts once by the current ringer mode: vibrate mode vibrates for one second; normal mode
     * vibrates if the music volume is zero and plays the sound otherwise; silent mode does
     * nothing.
     */
    protected void playAlert(int soundId) {
        AudioManager manager = CallData.getaudioManager();
        int ringerMode = manager.getRingerMode();
        switch (manager.getRingerMode()) {
            case AudioManager.RINGER_MODE_VIBRATE:          
                    CallData.getvibrator().vibrate(1000);
                break;
            case AudioManager.RINGER_MODE_NORMAL:
        	   if (CallData.getaudioManager().getStreamVolume(AudioManager.STREAM_MUSIC)<=0)
               {
            	   CallData.getvibrator().vibrate(1000);
              }
              else
              {
            	  CallData.getmSoundManager().playSound(soundId, appState.bgSound );
              }
                break;
        }
        // Always waits 500 ms and then puts back the ringer mode read at entry, so each alert adds
        // at least half a second to a countdown step.
        SystemClock.sleep(500);
        manager.setRingerMode(ringerMode);
    }
    
    /**
     * Parses a full order record and rebuilds the row list from scratch, which is why the
     * container is cleared first.
     */
    public void orderDetailChild(String data)
    {
    	OrderInfo co = new OrderInfo(data);
    	co.makeToken(data);
    	trackContainer.removeAllViews();
   
    	String custTel		= co.getCust_tel();	// 고객전화	//
		String keyTel		= co.getKey_tel();	// 상황실전화	//
		String recevInfo    = co.getRecev_info();
		String carName		= co.getCar_name();
		String orderStatus	= co.getOrder_status();
		// Strips the parentheses around the status so the status row shows the bare text.
		orderStatus = orderStatus.replace("(", "");
		orderStatus = orderStatus.replace(")", "");
		String[] splitTellNo = CommonUtil.getSplitTellNo(custTel);
	
		// A record without remarks is treated as a failed lookup: the raw data is toasted, and the
		// order tab is selected unless a finish flag was pending, which is consumed instead.
		if (recevInfo==null)
		{
			Toast.makeText(getApplicationContext(), data, Toast.LENGTH_SHORT).show();
			if (CallData.getflagfinish())
			{
				CallData.setflagfinish(false);
			}
			else
			{
				CallData.tabHost.setCurrentTab(1);
			}
		}
		else
		{
		if (recevInfo.length()>1)
		{
		// The length check above guarantees at least two characters for this prefix test, so
		// substring cannot throw here.
		Boolean pickup = recevInfo.substring(0,2).equals("픽업");
		if (!pickup)	//픽업이 아니면
		{
			recevInfo  += "\n";
			if (carName != null) {
				
				recevInfo += "      " + carName;
			}
		}
		else
		{
			pickupFlag = 9881234;
			 recevInfo = "픽업";
		}
		
		}
		else
		{
			recevInfo = "\n";
		}
		
		String[] tellNo2S = CommonUtil.getSplitTellNo(keyTel);
	
		String s_dd = co.getStart_detail1();
		String s_dd2 = co.getStart_detail2();
		String dd = co.getRecev_deatail1();
		String dd2 = co.getRecev_detail2();
		String startAddr = co.getStart_nm1();
		String destAddr = co.getRecev_nm1();
		
		// Builds "name/ detail1detail2", appending the second detail only when it differs from the
		// first, so repeated details are not shown twice.
		startAddr = startAddr + "/ ";
		startAddr += s_dd;
		if(!s_dd.equals(s_dd2)){
			startAddr += s_dd2;
		}
		destAddr = destAddr + "/ ";
		destAddr += dd;
		if(!dd.equals(dd2)){
			destAddr += dd2;
		}
		
		trackContainer.addView(childViewsm(context, "자사이름", co.getCompany_name()));
		// Pickup orders show the driver phone number split into three parts; other orders show the
		// control-room number.
		if(recevInfo.equals("픽업")){  //픽업일때만 고객전화
			trackContainer.addView(childViewsm(context, "기사 전화 ", splitTellNo[0] + "-" + splitTellNo[1] + "-" + splitTellNo[2]));
		}else{  //일반일때만 상황실 전화
			trackContainer.addView(childViewsm(context, "상황실 ", tellNo2S[0] + "-" + tellNo2S[1] + "-" + tellNo2S[2]));
		}
		
		trackContainer.addView(childView(context, "출발지 ", startAddr));
		trackContainer.addView(childView(context, "도착지 ", destAddr));
		trackContainer.addView(childView(context, "법인명 ", co.getCp_name()));
		trackContainer.addView(childView(context, "적요 ", recevInfo));		
		trackContainer.addView(childView(context, "요금 ", co.getPayment()));
		
		// 수수료율이 있으면 수수료와 함께 퍼센트를 보여준다.
		if (co.getOrderrate()==null || co.getOrderrate().equals("") || co.getOrderrate().equals("0"))
		{
			trackContainer.addView(childView(context, "수수료 ", co.getOrderfee()));
		}
		else
		{
			trackContainer.addView(childView(context, "수수료 ", co.getOrderfee()+" ("+co.getOrderrate()+"%)"));
		}
		trackContainer.addView(childView(context, "고객 정보 ", co.getCar_name()));
		trackContainer.addView(childViewsm(context, "상태 ", orderStatus));
		
		trackContainer.addView(childViewsm(context, "접수", co.getIn_time()));
		// The elapsed value is in seconds; 3725 gives hour 1 and minute 2, shown as hours and
		// minutes, while 125 gives only "2" minutes. A non-numeric value throws
		// NumberFormatException out of this method.
		int elapsedtime = Integer.parseInt(co.getTime());
		int hour = elapsedtime/ 60 / 60;
		int minit = elapsedtime / 60 % 60;
		String elapsedhm = "";
		if(hour > 0){
			elapsedhm = hour + "시간" + minit + "분";
			
		}else{
			elapsedhm = minit + "분";
		}
		trackContainer.addView(childViewsm(context, "경과", elapsedhm));
		
		String payMethod			= co.getPay_method();	// 결제형태
		
		// Code "0" is shown as cash, codes 2, 4 and 8 as deferred payment, and any other code is
		// shown as received.
		boolean isCashPay  = (payMethod.equals("0")) ? true : false;
		
		if (isCashPay) {
			payMethod = "현금";
		} else if (payMethod.equals("2") || payMethod.equals("8") || payMethod.equals("4")) {
			payMethod = "후불";
		}
		
		trackContainer.addView(childView(context, "결제방식", payMethod));
		
		String finishAction = co.getFinish_action();
		// Known completion codes 0, 1, 2 and 6 are replaced by their labels; other codes, and
		// null, are passed to the row unchanged.
		if (finishAction != null) {
			if (finishAction.equals("0")) {
				finishAction = "현금";
			} else if (finishAction.equals("1")) {
				finishAction = "베스텍";
			} else if (finishAction.equals("2")) {
				finishAction = "KSNET";
			} else if (finishAction.equals("6")) {
				finishAction = "카드";
			} 
		}
		
		trackContainer.addView(childView(context, "완료 방법", finishAction));
		trackContainer.addView(childView(context, "취소벌금 합계", co.getPanalty_sum()));
		trackContainer.addView(childViewsm(context, "동행기사 전화번호", co.getAccompany_tel()));
		trackContainer.addView(childView(context, "도착지명", co.getWk_area()));
		// Only a non-empty sequence replaces the field, so a record missing it keeps the sequence
		// from onCreate.
		String orderSeq = co.getOrderOrderSeq();
         if (orderSeq!=null&&!orderSeq.equals(""))	
		 {
			 this.orderSeq = orderSeq;								
		 }
		}
    }    
    RemoteViews remoteViews;
    /**
     * Starts the countdown only if none is running; a bt of zero or less falls back to the
     * configured cancel time. Creating it also resets baechaOk, so the timeout can fire again.
     */
    public void newbatchThread(int bt)
    {
    	try
    	{
			if (batchThread ==null)
			{
				appState.baechaOk=false;
				if (bt<=0)
				{
					bt = appState.callmanerinstance.getCancelTime();
				}
				batchThread = new BatchThread(bt);
				batchThread.firstflag = true;
				batchThread.start();
			}
			// Runs on every call, including when a countdown already exists, so the thread always
			// posts to the current handler.
			batchThread.sethandler(handler);
      		
    	}
    	catch(Exception e)
    	{
    		
    	}	
    	
    }

	/**
	 * Forwards msg under infomsgid through sendToService with the service's own handler and
	 * orderUI false; the handler argument is only checked for null.
	 */
	public void sendlo(Handler handler,String msg, int infomsgid)
	{
	if (handler != null) {
			try {
				this.sendToService(this.handler, infomsgid, msg, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
    /**
     * Handles the offer data from message 7120. It starts the countdown with the offer's cancel
     * time, announces it by speech, and then builds the offer rows. Any exception is swallowed,
     * which leaves whatever rows were added before it.
     */
    public void orderBaechaToChild(String msg) { 
		try {
			 CallDetail co = new CallDetail(msg); 
			 co.makeToken(msg);
			 newbatchThread(co.getcancelTime());
			 // tts
			 ttsset(co);
			if (co.getOrderseq() != null && !co.getOrderseq().equals(""))
			{
				 this.orderSeq = co.getOrderseq();								
			}	
			String cancelfg= co.getCancel_flag();
			// Cancel flag "n" clears the app's selected order and records this sequence with call
			// mode "vi", and no rows are built for such an offer.
			if (cancelfg!=null&&cancelfg.equals("n"))
			{
				this.CallData.setselectOrder(null);							
				this.CallData.setordercall("vi");
				this.CallData.setorderseq(this.orderSeq);	
			}
			else
			{
 			// Non-pickup remarks gain a line break and the customer name; pickup remarks are
 			// replaced by the bare pickup word and mark pickupFlag.
 			if (co.getRecev_info().length()>1)
			{
				Boolean pickup = co.getRecev_info().substring(0,2).equals("픽업");
				if (!pickup)	//픽업이 아니면
				{
					recevInfo  = co.getRecev_info() + "\n";
					if (co.getCar_name() != null) {
						
						recevInfo += "          " + co.getCar_name() + "\n";
					}
				}
				else
				{
					pickupFlag = 9881234;
					 recevInfo = "픽업\n";
				}
			}
 			// The penalty fields are copied whenever a flag is present, so childView1 below shows
 			// the values of this offer.
 			if (cancelfg!=null)
			{
				cancelAmount= co.getCancel_amt();
				cancelTime= co.getCancel_time();
				if (cancelfg.equals("m"))
				{
		        	cancelFlag=2;
				}
				else
					if (cancelfg.equals("y")) 
					{
			        	cancelFlag=1;
					}
			}
 			trackContainer.addView(childViewjuk(context, "적요 ", recevInfo,false));
			// These assignments overwrite the addresses that ttsset just built, using a "/"
			// between the two details for display.
			startAddress = co.getStart_nm1() + co.getStart_detail1() + "/" + co.getStart_detail2();
			destAddress = co.getRecev_nm1() + co.getRecev_detail1() + "/" + co.getRecev_detail2();
			trackContainer.addView(childView1(context));
			trackContainer.addView(childView(context, "출발지 ", startAddress,true));
			String startX = co.getStart_x();
			String startY = co.getStart_y();
			
			// Empty or "0" start coordinates mean the distance cannot be computed, and a fixed
			// notice row is shown instead.
			if (startX.equals("") || startX.equals("0") || startY.equals("") || startY.equals("0")){
				trackContainer.addView(childView(context, "거리 ", "좌표 정보가 없습니다."));
			}else{
				
				if (orderMap==null)
				{
					orderMap  = NaviCoordinator.getInstance();
				}
				try
				{
					double startlatitude =0;
					double startlonggitude =0;
					double[] endLoca = new double[2];
					double endLatitude=0;
					double endLonggitude=0;
					//현재 위치
					
					if (appState.callmanerinstance.gpsType.equals("+G"))
					{
						startlatitude = appState.callmanerinstance.getLatlocation();
						startlonggitude= appState.callmanerinstance.getLnglocation();
					}
					else
					{
						startlatitude = Double.parseDouble(appState.callmanerinstance.getnetworkLat());
						startlonggitude= Double.parseDouble(appState.callmanerinstance.getnetworkLng());
					}
                     // 출발지 좌표
					endLoca = orderMap.getshowordermap(startX, startY);
					endLatitude=endLoca[0];
					endLonggitude=endLoca[1];
				    // A current position of zero or below on either axis counts as unknown, so the
				    // "not located" row is shown instead of a distance.
				    if (startlatitude>0&&startlonggitude>0)
				    {
				    	String dist = calcDistance(startlatitude, startlonggitude,endLatitude,endLonggitude);
					    trackContainer.addView(childView(context, "거리 ", "[현위치->출발지] "+ dist));
				    }
				    else
				    {
					    trackContainer.addView(childView(context, "거리 ", "위치확인 안됨"));
				    	
				    }
				}
				catch(Exception e)
				{
			    	e.printStackTrace();
				}
				
			}
			trackContainer.addView(childView(context, "고객 정보 ", co.getCar_name()));
			trackContainer.addView(childView(context, "도착지 ", destAddress,true));
			trackContainer.addView(childView(context, "요금 ", co.getPayment(),true));
			// 수수료율이 있으면 수수료와 함께 퍼센트를 보여준다.
			if (co.getOrderrate()==null || co.getOrderrate().equals("") || co.getOrderrate().equals("0"))
			{
				trackContainer.addView(childView(context, "수수료 ", co.getorderfee(),true));
			}
			else
			{
				trackContainer.addView(childView(context, "수수료 ", co.getorderfee()+" ("+co.getOrderrate()+"%)",true));
			}
			trackContainer.addView(childView(context, "취소 벌금 합계 ", co.getPanalty_sum(),false));
			trackContainer.addView(childView(context, "지사 이름", co.getCompany_name(),false));
			trackContainer.addView(childView(context, "상황실 ", co.getRep_number(),false));
			trackContainer.addView(childView(context, "접수 ", co.getIn_time(),false));
			trackContainer.addView(childView(context, "경과 ", co.getFormatTime(),false));
			}
		} catch (Exception e) {
			
		}
	}
    /**
     * Speaks the offer only when order speech is on and the type tag is A0, A1 or A2. It speaks
     * the type name, then, as each setting allows, the start address, destination and fare.
     */
    public void ttsset(CallDetail co) {
        if (appState.ordertts) {
         
            // Mode 0 (QUEUE_FLUSH) with empty text clears any speech still queued; every later
            // call uses mode 1 (QUEUE_ADD) so the parts play in order.
            appState.tts.speak("",0,null);
            if (baechaTypeTag!=null&&(baechaTypeTag.equals("A0")||baechaTypeTag.equals("A1")||baechaTypeTag.equals("A2"))) {
		               if (baechaTypeTag!=null&&baechaTypeTag.equals("A0")) {
		            	   appState.tts.speak("   자동 배차", 1, null);
						} else {
							if (baechaTypeTag!=null&&baechaTypeTag.equals("A1")) {
								appState.tts.speak("   근거리 배차",1,null);
							} else {
								if (baechaTypeTag!=null&&baechaTypeTag.equals("A2")) {
									appState.tts.speak("   스마트 배차",1,null);
								}
							}
						}
                 // Joins the name and details with no separator for speech; orderBaechaToChild
                 // replaces these fields afterwards with its display form.
                 startAddress = co.getStart_nm1() + co.getStart_detail1()+co.getStart_detail2();
			     destAddress = co.getRecev_nm1() + co.getRecev_detail1()+co.getRecev_detail2();
		        
	            if (appState.orderttsstrstart&&startAddress!=null &&startAddress.length()>0)
					appState.tts.speak("출발 "+startAddress,1,null);
	            if (appState.orderttsstrend)
	            	if (destAddress!=null &&destAddress.length()>0)
	            	appState.tts.speak("도착 "+destAddress,1,null);
	            if (appState.orderttsstrpay)
	            	appState.tts.speak("요급"+co.getPayment()+"원",1,null);
			}
        }
    }
	/**
	 * Toggles between two dialog panels by height: if the confirmation panel is open it collapses
	 * to 0 and the button strip opens at scaled 75; otherwise the strip collapses, the panel opens
	 * at scaled 230, and the message is set. The text therefore changes only when the panel is
	 * being opened.
	 */
	public void showMessage(String m)
	{
		View  dlg = dialogLayout.findViewById(R.id.servicedlg);
		View  dlg1 = dialogLayout.findViewById(R.id.servicedlg1);
    	ViewGroup.LayoutParams dlgparm = dlg.getLayoutParams();
    	ViewGroup.LayoutParams dlgparm1 = dlg1.getLayoutParams();
    	if (dlgparm.height>0)
    	{
    	   dlgparm.height = 0;
    	   dlgparm1.height=CallManerState.getInstance().getXScale(75);
    	}
    	else
    	{
    		dlgparm1.height = 0;
    		dlgparm.height = CallManerState.getInstance().getXScale(230);
    		timerSubText.setText(m);
    	}
    		dlg.setLayoutParams(dlgparm);
    		dlg1.setLayoutParams(dlgparm1);
    }
	private TextView timerSubText;
    @Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
 
    /**
     * Posts to the handler built in onCreate, so it must not be called before onCreate has run.
     */
    public void SendMessage(int msgid, Object msgstring) { 
		Message m = Message.obtain();
		m.what = msgid;
		m.obj = msgstring;
		handler.sendMessage(m);
	}

	/**
	 * The order of steps matters: views are looked up first, the selected order is copied, and the
	 * handler is built before the data request so the reply has a receiver. The overlay is then
	 * added, the button listeners are attached, and started is set last.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		rootLayout = (FrameLayout) layoutInflater.inflate(R.layout.bacha_complex, null);
		dialogLayout = (LinearLayout) rootLayout.findViewById(R.id.orderbechaone);
		detailLayout = (RelativeLayout) rootLayout.findViewById(R.id.orderdetail);
		detailLayout.setVisibility(View.GONE);
		okButton = (Button) dialogLayout.findViewById(R.id.okButtonOS);
		cancelButton = (Button) dialogLayout.findViewById(R.id.cancelButtonOS);
		closeButton = (Button) dialogLayout.findViewById(R.id.closeButton);
		okButtonSub1 = (Button) dialogLayout.findViewById(R.id.okButtonOS1);
		okButtonSub2 = (Button) dialogLayout.findViewById(R.id.okButtonOS2);
		cancelButtonSub = (Button) dialogLayout.findViewById(R.id.cancelButtonOS1);
		// The close button stays hidden until an error or a failed request reveals it.
		closeButton.setVisibility(View.INVISIBLE);		
       	// Copies the offer the app selected before starting this service; with none, the fields
       	// keep their defaults and orderSeq stays empty.
       	selectedOrder =CallData.getselectOrder();
       	if (selectedOrder!=null)
       	{
       		orderSeq =selectedOrder.getOrder_seq();	
       		mark=selectedOrder.getMark();
       		pickupFlag =selectedOrder.getPrice();
       		startDetail =selectedOrder.getStart_detail();
       		destDetail =selectedOrder.getDest_detail();
       		price=selectedOrder.getPrice();
       		payYn=selectedOrder.getPay_yn();
       		baechaType=selectedOrder.getbaechaType();
       		baechaTypeTag=selectedOrder.getbaechaTypeTag();
       	}
       	if (appState.debug) Log.i("CALLMANER" , " 배차l==================>"+orderSeq);
		trackContainer = (ViewGroup) dialogLayout.findViewById(R.id.tracks);
		timerText = (TextView) dialogLayout.findViewById(R.id.timerOS);
		timerSubText = (TextView) dialogLayout.findViewById(R.id.timerOSs);
		baechaTypeText = (TextView) dialogLayout.findViewById(R.id.btype);

		context = this;
		// Full-screen translucent overlay above other apps that takes no key focus and lets
		// touches outside its views pass through, while keeping the screen on during the offer.
		layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, 
				WindowManager.LayoutParams.TYPE_PRIORITY_PHONE, 
	            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
	                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
	                , 
	                PixelFormat.TRANSLUCENT
	            ); 
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// Every UI update runs here on the main thread; the countdown thread and the service
		// connection only post messages.
		handler = new Handler() {
				@SuppressLint("HandlerLeak")
				@Override
				public void handleMessage(Message msg) {
					Object obj = msg.obj;
					switch (msg.what) {
					// Error text from the server: the countdown stops but the service stays, so
					// the buttons are shown again for the user to retry or close.
					case 9920:
						appState.baechaOk=false;
						timerText.setText((String) msg.obj);
						String timerTExt = (String) msg.obj;		
						
						
						// Either of the two balance/shortfall keywords in the text sets baechaType
						// to 3, as the cancel paths also do.
						if (timerTExt.contains("잔액") || timerTExt.contains("부족")) {
							appState.baechaType = 3;
						}
						
						
						// A pending widget request is consumed and answered with a BUTTON_CLICK
						// broadcast; the timer text is set in both branches.
						if (CallData.flagwidget())
						{
							
							CallData.setflagwidget(false);
							Intent it = new Intent("android.action.BUTTON_CLICK");
							sendBroadcast(it);
							timerText.setText((String) msg.obj);
						}
						else
						{
							timerText.setText((String) msg.obj);
						}
                        cancelbatchThreadErr();
                        closeButton.setVisibility(View.VISIBLE);
                        okButton.setVisibility(View.VISIBLE);
                        cancelButton.setVisibility(View.VISIBLE);
                        
                        Toast.makeText(getApplicationContext(), timerTExt, Toast.LENGTH_LONG).show();
						break;
					// Tick from BatchThread; obj is the remaining count as a string.
					case MSG_TICK:
			            baechaTypeText.setText(baechaType);
			            timerText.setText("배차 취소 가능 시간 " +obj+"초 전 입니다.");
						break;
					// A timeout sends its own cancel request with codes "1","2"; id 7230, which
					// orderCancel sends with, skips that step. Both then announce, mark the call
					// complete, stop the service and open the order map list.
					case MSG_TIMEOUT:
					case 7230:
						if (msg.what==MSG_TIMEOUT)
						{
							orderCancel(orderSeq, "1", "2");
						}
						if (appState.ordertts)
						{
							appState.tts.speak("",0,null);
							appState.tts.speak("취소되었습니다.",1,null);
						}
						appState.callmanerinstance.setComplete(2);
						appState.baechaType = 3;
                        cancelbatchThread();
						Intent intent = new Intent(context, OrdermapList.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP  | Intent.FLAG_ACTIVITY_NEW_TASK
								|Intent.FLAG_ACTIVITY_CLEAR_TOP
								);
						PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
						try {
							pendingIntent.send();
							cancelbatchThread();
						} catch (PendingIntent.CanceledException e) {
							e.printStackTrace();
						}
						
						break;
					// Offer data arrived; caching it in CallManerState lets a recreated service
					// reuse it in onCreate instead of asking the server again.
					case 7120:				
                        	
                        CallData.setstrBaechaData((String)obj);   
                        audiofocus(true);           
	 					orderBaechaToChild((String)obj);
						break;
					// Reply to the detail request from the OK button: a sequence ending in "0120"
					// stops the overlay and refreshes the tabs by switching away and back; any
					// other sequence opens the detail screen with the raw reply and type tag.
					case 7130: // order Detail 
						if (orderSeq.endsWith("0120"))
						{
							cancelbatchThread();
				    		CallData.tabHost.setCurrentTab(2);
				    		CallData.tabHost.setCurrentTab(1);
						}
						else
						{
							Intent intent1 = new Intent(mchangesvcdual.this.context, OrderDetailActivity.class);
							intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|
									Intent.FLAG_ACTIVITY_SINGLE_TOP  | Intent.FLAG_ACTIVITY_NEW_TASK
									);
							intent1.putExtra("todaydetail", (String)obj); 
							intent1.putExtra("ordertype",selectedOrder.getbaechaTypeTag());
							PendingIntent pendingIntent1 = PendingIntent.getActivity(mchangesvcdual.this.context, 0, intent1,
									PendingIntent.FLAG_ONE_SHOT);
							try {
								pendingIntent1.send();
								cancelbatchThread();
							} catch (PendingIntent.CanceledException e) {
								e.printStackTrace();
							}
						}
						
						break;
					// Generic failure: shows the error and every button so the user can try again
					// or close.
					case 93332:
						timerText.setText("정상적으로 처리되지 않았습니다. ");
                        okButton.setVisibility(View.VISIBLE);
                        cancelButton.setVisibility(View.VISIBLE);
                        closeButton.setVisibility(View.VISIBLE);				
						break;
					}
				}

			
			
			};
			// An empty cache asks the server for the offer, sending sequence, index and type tag
			// each followed by char 3; cached data is replayed locally as message 7120.
			if(CallData.strBaechaData().equals("")) {
				sendlo(handler,orderSeq+(char)3+baechaIndex+(char)3+baechaTypeTag+(char)3,7120);
			} else {
				this.SendMessage(7120, CallData.strBaechaData());
			}

			windowManager.addView(rootLayout, layoutParams);
			okButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					// Marks the offer accepted before anything else; this stops orderCancel and
					// the countdown timeout from cancelling it afterwards.
					appState.baechaOk=true;
					appState.baechaType = 3;
                    CallData.setorderseq(orderSeq);
                    CallData.setstrBaechaData("");
					// Pickup offers go straight to the pickup screen with a minimal detail item,
					// while other offers request the order detail, which comes back as message
					// 7130.
					if (pickupFlag==9881234)
					{
						OrderDetailInfo item4Intent =
							new OrderDetailInfo(0, orderSeq, "", "", "", startAddress, destAddress, "");
						CallData.setselectpickup(item4Intent);	
						Intent intent = new Intent(mchangesvcdual.this.context, PickupBaechaActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|
								Intent.FLAG_ACTIVITY_SINGLE_TOP  | Intent.FLAG_ACTIVITY_NEW_TASK
								);
						
						PendingIntent pendingIntent = PendingIntent.getActivity(mchangesvcdual.this.context, 0, intent, 0);

						try {
							pendingIntent.send();
							cancelbatchThread();
						} catch (PendingIntent.CanceledException e) {
							e.printStackTrace();
						}
						
					}
					else
					{
						
						CallData.setordercall("vi");  
		                sendToService(handler,7130,orderSeq+(char)3,true);
					}
					// Clears the app's selected order on both paths, so a later service start does
					// not reuse this offer.
					CallData.setselectOrder(null);
				}
			});
			cancelButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Both confirm buttons start visible; the penalty checks below hide the one
					// that has no penalty of its kind.
					okButtonSub1.setVisibility(View.VISIBLE);
					okButtonSub2.setVisibility(View.VISIBLE);
					
					// With neither penalty (null, empty or "0"), the cancel is sent at once with
					// codes "1","1"; otherwise the confirmation panel opens with the applicable
					// amount and/or seconds.
					if (cancelAmount!=null && (cancelAmount.equals("0")||cancelAmount.equals("")))
					{
						if (cancelTime!=null && (cancelTime.equals("0")||cancelTime.equals("")))
						{
							orderCancel(orderSeq,"1","1");
						}
						else
						{
							okButtonSub1.setVisibility(View.GONE);
							showMessage("취소 하시면 벌금" +cancelTime+"초의 패널티가 적용됩니다. 취소하시겠습니까.");		
						}
					}
					else
					{
						if (cancelTime!=null && (cancelTime.equals("0")||cancelTime.equals("")))
						{
							okButtonSub2.setVisibility(View.GONE);
							showMessage("취소 하시면 벌금" +cancelAmount+"원의 패널티가 적용됩니다. 취소하시겠습니까.");	
						}
						else
						{
							showMessage("취소 하시면 벌금"+ cancelAmount+"원이부과됩니다  \r\n시간 선택 취소시 "+ cancelTime+"초의 패널티가 적용됩니다. 취소하시겠습니까.");
						}
					}
				}
			});
			// Stops the overlay and refreshes the tabs by switching to tab 2 and then tab 0; any
			// failure is ignored.
			closeButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try
					{
						cancelbatchThread();
						CallData.tabHost.setCurrentTab(2);
					    CallData.tabHost.setCurrentTab(0);
					}
					catch(Exception e)
					{
					}	
				}
			});	
			// Confirms cancelling with codes "1","1".
			okButtonSub1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					orderCancel(orderSeq,"1","1");
				}
			});
			
			// Confirms cancelling with codes "2","1".
			okButtonSub2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					orderCancel(orderSeq,"2","1");
				}
			});			
			// Because showMessage toggles, pressing this while the confirmation panel is open
			// collapses it, and the message passed here is not shown.
			cancelButtonSub.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showMessage("취소 하시면 벌금"+ cancelAmount+"원 과 "+ cancelTime+"초의 패널티가 적용됩니다.");					
				}
			});
			started = true;
		}

	/**
	 * Cancels the notification, removes the overlay if it was added, clears started and releases
	 * audio focus; nulling rootLayout stops a second removal.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notifyid);
		if (rootLayout != null) {
			
			WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			windowManager.removeView(rootLayout);
			rootLayout=null;
		}
		started = false;	
		abandonFocus();
	}

	/**
	 * Clears the cached offer so no later start replays it, and sends a cancel request (id 7230)
	 * of sequence, cancel mode and reason code, each followed by char 3. It does nothing after the
	 * offer was accepted.
	 */
	public void orderCancel(String oderseq,String oderMsg,String cdatamsg)
	{
		appState.baechaType = 3;
        CallData.setstrBaechaData("");
		if (appState.baechaOk==false)
		{
			okButton.setVisibility(View.INVISIBLE);
			cancelButton.setVisibility(View.INVISIBLE);
			if (appState.debug) Log.i("CALLMANER" , " orderCancel==================>"+oderseq);
			sendlo(handler,oderseq+(char)3+oderMsg+(char)3+cdatamsg+(char)3,7230);
		}
	}

	/**
	 * Countdown worker: each loop waits about half a second, decrements the count, announces it,
	 * and posts a tick or, at the end, a timeout to the handler set through sethandler.
	 */
	public class BatchThread extends Thread {
		protected boolean running = true;
		protected Handler handler = null;
		public int batchtime = 15;
		public BatchThread(int batchtime) {
			this.batchtime = batchtime;
		}

		 public boolean firstflag=true;
		/**
		 * Chooses the alert sound by type tag: A1, A2 and A0 have their own sounds, and any other
		 * tag, including null, uses the normal dispatch sound.
		 */
		public int getSoundType() {
			if("A1".equals(baechaTypeTag)){
				return appState.distbaechasound; 
			}else if("A2".equals(baechaTypeTag)){
				return appState.smartbaechasound; 
			}else if("A0".equals(baechaTypeTag)){
				return appState.autobaechasound; 
			}else{
				return appState.nbechasound; //일반배차 
			}
		}
		
		/**
		 * Example with batchtime 3: the first loop leaves 2 and posts a tick "2"; the second
		 * leaves 1 and ends with a timeout. SystemClock.sleep ignores interrupts, so the loop
		 * stops only when it next checks running.
		 */
		public void run() {
			try {
				while (running) { 
					SystemClock.sleep(500);
					batchtime--;
					// On the first loop, speech still in progress skips this loop's announcement
					// and waits an extra 500 ms, though the count still drops; the first
					// announcement after that clears firstflag.
					if (firstflag )
					{
						if (appState.tts == null || !appState.tts.isSpeaking())
						{
							firstflag = false;
							if (appState.ordertts)
							{
								appState.tts.speak(batchtime+"",0,null);
								SystemClock.sleep(500);
							}
							else
							{
								playAlert(getSoundType());
							}
						}
						else
						{
							SystemClock.sleep(500);
						}
					}
					else
					{
						if (appState.ordertts)
						{
							appState.tts.speak(batchtime+"",0,null);
							SystemClock.sleep(500);
						}
						else
						{
							playAlert(getSoundType());
						} 
						
					}
					// A count of 1 or less ends the loop, so the last second is never shown as a
					// tick.
					if (batchtime <= 1) {
						running = false;
						Message message = Message.obtain();
						message.what = MSG_TIMEOUT;
						message.obj = "";
						SystemClock.sleep(500);
						// An accepted offer, or no handler, stops the service quietly instead of
						// posting the timeout that would cancel the order.
						if (handler != null && appState.baechaOk==false) {
							handler.sendMessage(message);
						}
						else
						{
							Intent intent = new Intent(mchangesvcdual.this.context, mchangesvcdual.class);
							mchangesvcdual.this.stopService(intent);
						}
					} else {
						Message message = Message.obtain();
						message.what = MSG_TICK;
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

		/**
		 * Clearing the flag ends the loop at its next check; a loop already running can still post
		 * one more message.
		 */
		public void setflag(boolean run) {
			running = run;

		}

		public void sethandler(Handler h) {
			handler = h;
		}
	}

	/**
	 * Sends through the shared service function with the third argument fixed to true, and returns
	 * its result, or false if the call throws.
	 */
	protected boolean sendToService(Handler handler, int id, String msg,
			boolean orderUI) {
		
	 	try {
			return CallData.getServicefn().send( id, msg, true, orderUI, handler);
		} catch (Exception e) {
			
			e.printStackTrace();
	
		} 
		return false;
	}

}
