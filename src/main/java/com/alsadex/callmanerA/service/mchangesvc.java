/*
 * Runs the full-screen overlay for one dispatched order: it shows a countdown, the order's route
 * and fare, and accept, cancel and close buttons. It also speaks or rings an alert while the
 * countdown runs. onCreate takes the selected order from the shared CallManerState, then requests
 * the order detail (code 7120) or replays stored detail, and adds the overlay to the
 * WindowManager. A background BatchThread and server replies both post messages to one main-thread
 * Handler, which fills the rows, applies accept (7130) or cancel (7230) results, and finally stops
 * the service. onDestroy removes the overlay, the reply timer and the audio focus.
 */
package com.alsadex.callmanerA.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.location.Location;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.RemoteException;
import android.os.SystemClock;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import app.ftp.codes.LogWriter;

import com.alsadex.callmanerA.activity.AActivity;
import com.alsadex.callmanerA.activity.CallManerApplication;
import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.activity.AppSettings;
import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.activity.order.OrderDetailActivity;
import com.alsadex.callmanerA.activity.pickup.PickupBaechaActivity;
import com.alsadex.callmanerA.data.ManerAdapterInfo;
import com.alsadex.callmanerA.data.OrderDetailInfo;
import com.alsadex.callmanerA.data.order.CallDetail;
import com.alsadex.callmanerA.data.order.OrderInfo;
import com.alsadex.callmanerA.util.CommonUtil;
import com.alsadex.callmanerA.util.NaviCoordinator;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Bound callers reach the instance through ServiceBinder; all UI work happens on the main thread
 * through messageHandler.
 */
public class mchangesvc extends Service   {
	private ViewGroup tracksLayout;
	private TextView timerText;
	private TextView timerSubText;	
	private TextView baechaTypeText; // 배차 유형 글씨
	private Button  okButton,cancelButton,closeButton;
	private Button  okButton1,okButton2,cancelButton1;
	Context  context;
	private String startDetail;
	private String destDetail;
	RelativeLayout detailLayout;
	/**
	 * Posts a message to the main-thread handler; after onDestroy sets the handler to null, the
	 * message is silently dropped.
	 */
	public void  SendMessage( int uid, Object obj1 ){ Message msg = Message.obtain(); msg.what = uid; msg.obj = obj1; if( messageHandler != null ) messageHandler.sendMessage(msg);}
	/**
	 * Set true only at the end of a successful onCreate and false in onDestroy, so getStarted
	 * reports whether an overlay is currently up.
	 */
	static private boolean started = false;
	/**
	 * Notification id removed in onDestroy.
	 */
	public int notifyid = 9337;     //service ID                            
	static public boolean getStarted() { return started; }
	static public void setStarted(boolean started2) { started = started2; }
	
	/**
	 * Shared no-op listener, created lazily by whichever audio method runs first; abandoning focus
	 * matches the listener given when focus was requested, so both methods must use this same
	 * instance.
	 */
	AudioManager.OnAudioFocusChangeListener 	focusListener = null;
	/**
	 * Releases audio focus taken by audiofocus; it does nothing when the shared AudioManager is
	 * null.
	 */
	public void abandonFocus()
	{
		AudioManager audio_vol = CallData.getaudioManager();
		if (focusListener == null) {
			focusListener = new AudioManager.OnAudioFocusChangeListener( ) {
				public void onAudioFocusChange( int arg0 )
				{
		
				}
			};
		}
		
		if (audio_vol != null) {
			// 강제로 Focus를 해제함.
			audio_vol.abandonAudioFocus( focusListener ); 
		}
	}
	
	
	/**
	 * Asks for transient focus on the music stream; true passes AUDIOFOCUS_GAIN_TRANSIENT as the
	 * duration hint and false passes AUDIOFOCUS_LOSS_TRANSIENT. It is called with true when order
	 * detail arrives (case 7120).
	 */
	public void audiofocus( boolean request)
	{
		if (focusListener == null) {
			focusListener = new AudioManager.OnAudioFocusChangeListener( ) {
				public void onAudioFocusChange( int arg0 )
				{
		
				}
			};
		}
		
		AudioManager audio_vol = CallData.getaudioManager();
		int AudioState = 0; 
		if (request) AudioState = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT;
		else		 AudioState = AudioManager.AUDIOFOCUS_LOSS_TRANSIENT; 
		
		if (audio_vol != null) {
			audio_vol.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioState);
		}
	}

	/**
	 * Single binder handed to every bind; GetService gives direct access to this service instance.
	 */
	private final IBinder binder = new ServiceBinder();

	public class ServiceBinder extends Binder {
		public mchangesvc GetService() {
			return mchangesvc.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return binder;
	}
	
	/**
	 * Order sequence used in every accept and cancel request; set from the selected order in
	 * onCreate and replaced by the sequence in server data when that is non-empty.
	 */
	private String orderSeq=""; // 배차된 씨퀀스 번호
	String startAddress = "";
	String destAddress = "";
	/**
	 * Remark text shown in the remark row; replaced by server data when it has at least two
	 * characters.
	 */
	String receiptInfo = "\n" ;  // 적요  
	/**
	 * Cancel penalty amount and time come from the order detail; "" or "0" means that penalty does
	 * not apply, which decides the buttons and text used by the cancel flow and childView1.
	 */
	private String cancelAmount ="";
	private String cancelTime = "";
	private String mark ="";
	/**
	 * Countdown thread; non-null only while a countdown runs, and newbatchThread reuses an
	 * existing one instead of starting a second.
	 */
	private BatchThread 	batchThread;	
	private int		defaultBatchTime=15;
	private int cancelType = 0;
	/**
	 * Last cancel request payload, fields joined and terminated by \003, for example
	 * seq\0031\0031\003.
	 */
	private String lastRequest;
	private Handler 		messageHandler;
					 
	/**
	 * Dispatch type name is matched by substring to choose the countdown label and to decide
	 * whether a cancelled order is added to the chadan list.
	 */
	private String baechaTypeName = ""; // 배차 명칭
	/**
	 * Tag values "A0", "A1" and "A2" select the alert sound and the spoken type; any other tag
	 * uses the default sound and skips spoken details.
	 */
	private String baechaTypeTag = "";
	RemoteViews  remoteViews ;
	protected 	AppSettings appState = AppSettings.getInstance();			
	public 		CallManerState  CallData = CallManerState.getInstance();
	
	FrameLayout 	frameLayout;
	/**
	 * Order chosen elsewhere before this service starts; read once in onCreate.
	 */
	ManerAdapterInfo  	orderInfo = null;
	
	LinearLayout 	contentLayout;
	WindowManager  	windowManager;
  	WindowManager.LayoutParams layoutParams;		

    /**
     * Sent as the second field of the initial 7120 request; nothing in this class changes it from
     * 0.
     */
    private int extraCode=0;
    /**
     * Starts as the order price; orderBaechaToChild and orderDetailChild overwrite it with 9881234
     * when the remark starts with "픽업", and the OK button then opens the pickup screen instead of
     * sending code 7130.
     */
    int priceOrPickupCode=0;
	/**
	 * Countdown message codes posted by BatchThread: TICK carries the remaining count as a string,
	 * TIMEOUT triggers an automatic cancel.
	 */
	private static final int TICK_MESSAGE		= 1111;
	private static final int TIMEOUT_MESSAGE	= 3222;
	private int priceValue;
	private String payYn;
	NaviCoordinator mapHelper = NaviCoordinator.getInstance();
	private int viewWidth=0;
		  	
	/**
	 * Great-circle distance by the spherical law of cosines on a 6,371,000 m radius, formatted as
	 * whole metres under 1 km and as kilometres with one decimal otherwise; any exception gives
	 * "".
	 */
	public String calcDistance( double mylat, double mylng, double destlat, double destlng) 
	{
		try {
			double PI = Math.PI;
			
			double radius_Earth = 6371000.0D;
			double radianLatFrom = mylat*(PI/180.0D);
			double radianLatTo = destlat*(PI/180.0D);
			// Longitude difference in radians; its sign does not matter because only its cosine is
			// used.
			double radianLonFrom = (mylng-destlng)*(PI/180.0D);
			double radianInCircle = Math.sin(radianLatFrom)*Math.sin(radianLatTo)+(Math.cos(radianLatFrom)*Math.cos(radianLatTo)*Math.cos(radianLonFrom));
			double distance = Math.acos(radianInCircle)*radius_Earth;

			// Whole kilometres are found by integer division, for example 850.4 m rounds to 850,
			// 850/1000 is 0, so the result is "850m".
			if (Math.round(Math.round(distance) / 1000L) <= 0.0F) {
				return Math.round(distance) + "m";
			}
			// One-decimal kilometres, for example 12345.6 m gives round(123.456) = 123, then 12.3,
			// so the result is "12.3km".
			long tempdis = Math.round(distance/1000*10);
			float retval = (float) ((double) tempdis / 10.0D);
			return retval + "km";
		} catch (Exception localException) {
			return "";
		}
		
	}
	
	/**
	 * Normal shutdown: stops the countdown loop, stops the reply timer, then stops the service,
	 * whose onDestroy removes the overlay. Exceptions are swallowed.
	 */
	public void cancelbatchThread()     	
	{
		try {
			if( batchThread != null ) {
				batchThread.setflag(false); 
				batchThread.interrupt();
				batchThread = null;
			}
			// Cancelling the timer also sets receivedFlag, so no further reconnects are tried for
			// a pending request.
			cancelTimer();
			
			stopService( new Intent(context, mchangesvc.class) );
		}
		catch( Exception ex ) { }
	}
	
	/**
	 * Shutdown used after an error reply (code 9920); unlike cancelbatchThread it leaves the timer
	 * alone, since that case already cancelled it, and it moves the tabs back to tab 0.
	 */
	public void cancelbatchThreadErr()     	
	{
		try {
			if( batchThread != null ) {
				batchThread.setflag(false); 
				batchThread.interrupt();
				batchThread = null;
			}
			stopService( new Intent(context, mchangesvc.class) );
			// Selecting tab 2 before tab 0 makes tab 0 get selected anew even when it is already
			// the current tab.
			if(  CallData.tabHost != null  ) {
				CallData.tabHost.setCurrentTab(2);
				CallData.tabHost.setCurrentTab(0);
			}			
		}
		catch( Exception ex ) { }
	}
	
	/**
	 * Builds one label/value row from the order-info layout; bred turns the value blue
	 * (0xff0000ff), and null title or value leaves the layout's own text.
	 */
	public View childView(Context context, String title, String strVal, boolean bred)
	{
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout lt = (LinearLayout) layoutInflater.inflate( R.layout.action_item_orderinfo_data, null );
		if( title != null ) {
			TextView titleText = (TextView)lt.findViewById(R.id.title);
			titleText.setText( title );
		}
		TextView valText = (TextView)lt.findViewById(R.id.titleval);
		if( bred)valText.setTextColor(0xff0000ff);
		if( strVal != null )  valText.setText(strVal);
		return lt;
	}
	
	/**
	 * Same kind of row from the detail layout, without colour; it also stores the value view's
	 * current width in viewWidth.
	 */
	public View childView(Context context, String title, String strVal)
	{
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout lt = (LinearLayout) layoutInflater.inflate( R.layout.action_item_detail, null );
		if( title != null ) {
			TextView titleText = (TextView)lt.findViewById(R.id.title);
			titleText.setText( title );
		}
		TextView valText = (TextView)lt.findViewById(R.id.titleval);
		if( strVal != null )  valText.setText(strVal);
		viewWidth = valText.getWidth();
		return lt;
	}
	
	
	/**
	 * Builds the penalty notice row from cancelAmount and cancelTime: one HTML line per penalty in
	 * effect, joined with <br> when both apply. When neither applies, the row's text is empty.
	 */
	public View childView1(Context context)
	{
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout lt = (LinearLayout) layoutInflater.inflate( R.layout.action_item_panulty, null );
		TextView valText = (TextView)lt.findViewById(R.id.title);
		StringBuffer strbacha = new StringBuffer();
		boolean bnext = false;

		// A value counts as no penalty when it is null, "" or "0"; bnext records whether a line
		// was already written so the second one is preceded by <br>.
		if( cancelAmount != null && !cancelAmount.equals("") && !cancelAmount.equals("0") )
		{
			strbacha.append( "배차 취소시 <font color=\"blue\">") ;
			strbacha.append( cancelAmount ) ;
			strbacha.append( "</font>") ;
			strbacha.append( "원 차감됩니다." ) ;
			bnext=true;
		}
		
		if( cancelTime!= null && !cancelTime.equals("") && !cancelTime.equals("0") )
		{
			if( bnext)  strbacha.append( "<br>" ) ;
			strbacha.append( "배차 취소시 <font color=\"blue\">") ;
			strbacha.append( cancelTime ) ;
			strbacha.append( "</font>") ;
			strbacha.append( "초의 패널티가 적용됩니다.") ;
			
		}
		// Html.fromHtml turns the blue font tags into spans; the whole text is red and the values
		// blue.
		try {
			valText.setText(Html.fromHtml(strbacha.toString()));
			valText.setTextColor( 0xffff0000 );
		}
		catch( Exception e )
		{
			
		}
		
		 
		return lt;
	}
	
	
	/**
	 * Builds an address row with a large main value and a small distance line; the distance text
	 * is split at its "(현위치" or "(출발" marker into two small spans.
	 */
	public View childViewArea(Context context, String title, String strVal, String strSubVal)
	{
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout lt = (LinearLayout) layoutInflater.inflate( R.layout.action_item_order_area_info, null );
		if( title != null ) {
			TextView titleText = (TextView)lt.findViewById(R.id.title);
			titleText.setText( title );
		}
		TextView valText = (TextView)lt.findViewById(R.id.titleval);
		TextView subText = (TextView)lt.findViewById(R.id.subtitleval);
		
		StringBuffer strbacha = new StringBuffer();
		StringBuffer strbachasub = new StringBuffer();
		strbacha.append( "<big>") ;
		strbacha.append( strVal ) ;
		strbacha.append( "</big>") ;
		
		// The "(현위치" marker is checked first, so "1.2km (현위치->출발)" splits into "1.2km" and
		// "(현위치->출발)"; the -1 drops the space the callers put before the marker. Text with neither
		// marker leaves the sub line empty.
		int nPos = strSubVal.indexOf("(현위치");
		if( nPos != -1 ) {
			strbachasub.append( "<small>") ;
			strbachasub.append( strSubVal.substring(0,strSubVal.indexOf( "(현위치")-1 ));
			strbachasub.append( "</small>") ;
			strbachasub.append( "<small>") ;
			strbachasub.append( strSubVal.substring(strSubVal.indexOf( "(현위치")));
			strbachasub.append( "</small>") ;
		}
		else if( strSubVal.indexOf( "(출발") > 0 ) {
			strbachasub.append( "<small>") ;
			strbachasub.append( strSubVal.substring(0,strSubVal.indexOf( "(출발")-1 ));
			strbachasub.append( "</small>") ;
			strbachasub.append( "<small>") ;
			strbachasub.append( strSubVal.substring(strSubVal.indexOf( "(출발")));
			strbachasub.append( "</small>") ;
		}		
		try {
			valText.setText(Html.fromHtml(strbacha.toString()));
			subText.setText(Html.fromHtml(strbachasub.toString()));
		}
		catch( Exception e )
		{
			
		}
		
		return lt;
	}
	
	/**
	 * Builds an editable row and stores its field in inputEdit; once inputEdit is set, the OK
	 * button sends the typed text in place of location data.
	 */
	public View childViewEdit(Context context, String title, String strVal)
	{
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout lt = (LinearLayout) layoutInflater.inflate( R.layout.action_item_detail_edit, null );
		if( title != null ) {
			TextView titleText = (TextView)lt.findViewById(R.id.title);
			titleText.setText( title );
		}
		
		inputEdit = (EditText)lt.findViewById(R.id.titleval);
		
		// Focuses the field and forces the soft keyboard open; the OK handler hides it again
		// through inputEdit's window token.
		inputEdit.requestFocus();
		InputMethodManager inputManager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
		return lt;
	}	
	
	
	/**
	 * Single-line label/value row; bred makes the value blue.
	 */
	public View childViewOneLine(Context context, String title, String strVal, boolean bred )
	{
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout lt = (LinearLayout) layoutInflater.inflate( R.layout.action_item_myinfo_oneline, null );
		if( title != null ) {
			TextView titleText = (TextView)lt.findViewById(R.id.title);
			titleText.setText( title );
		}
		TextView valText = (TextView)lt.findViewById(R.id.titlevaloneline);
		if( bred)valText.setTextColor(0xff0000ff);
		if( strVal != null )  valText.setText(strVal);
		return lt;
	}	

	/**
	 * Fare row as HTML: red payment method and amount, then the fee in small black text in
	 * brackets, then an optional accumulated-cancel line. For example "카드", "15000", "1500", ""
	 * gives "카드 15000 (수수료 1500)".
	 */
	public View childViewPayment(Context context, String title, String paymentMethod, String payment, String fee, String strCancel ) // 결제방법
	{
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout lt = (LinearLayout) layoutInflater.inflate( R.layout.action_item_orderinfo_data, null );
		if( title != null ) {
			TextView titleText = (TextView)lt.findViewById(R.id.title);
			titleText.setText( title );
		}
		TextView valText = (TextView)lt.findViewById(R.id.titleval);
		StringBuffer strbacha = new StringBuffer(); 

		strbacha.append( "<font color=\"red\"> ") ;
		
		if(  paymentMethod != null && !paymentMethod.equals("") ) 	{
			strbacha.append( paymentMethod) ;
			strbacha.append( " ") ;
		}
		
		strbacha.append( payment) ;
		strbacha.append( " </font>") ;
		strbacha.append( "<font color=#000000><small>(수수료 ") ;
		strbacha.append( fee + ")</small></font>") ;
		
		// The accumulated-cancel line is added only for a non-null value other than "" or "0".
		if(strCancel != null && !strCancel.equals("") && !strCancel.equals("0") )
		{
			strbacha.append( "<small><br>누적취소 " );
			strbacha.append( strCancel) ;
			
		}
		
		try {
			valText.setText(Html.fromHtml(strbacha.toString()));				
		}
		catch( Exception e )
		{
			
		}		
	
		return lt;
	}	
	
	/**
	 * Remark row from its own layout; unlike the other builders, title and value are set without
	 * null checks.
	 */
	public View childViewjuk(Context context, String title, String strVal, boolean bred )
	{
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout lt = (LinearLayout) layoutInflater.inflate( R.layout.action_item_myinfo_juk, null );

		TextView titleText = (TextView)lt.findViewById(R.id.title);
		titleText.setText( title );
		TextView valText = (TextView)lt.findViewById(R.id.titleval);
		if( bred)valText.setTextColor(0xff0000ff);
		valText.setText(strVal);
		return lt;
	}		
	

	/**
	 * Row from the detail layout with the value in red when bred is set.
	 */
	public View childViewred(Context context, String title, String strVal, boolean bred )
	{
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout lt = (LinearLayout) layoutInflater.inflate( R.layout.action_item_detail, null );

		TextView titleText = (TextView)lt.findViewById(R.id.title);
		titleText.setText( title );
		TextView valText = (TextView)lt.findViewById(R.id.titleval);
		if( bred)valText.setTextColor( 0xffff0000 );
		valText.setText(strVal);
		return lt;
	}

	/**
	 * Smaller row; a null title or value leaves that view untouched.
	 */
	public View childViewsm(Context context, String title, String strVal )
	{
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout lt = (LinearLayout) layoutInflater.inflate( R.layout.action_item_detailsm, null );
		if( title != null ) {
			TextView titleText = (TextView)lt.findViewById(R.id.title);
			titleText.setText( title );
		}
		if( strVal != null ) {
			TextView valText = (TextView)lt.findViewById(R.id.titleval);		
			valText.setText(strVal);
		}
		return lt;
	}

	/**
	 * Runs on the main thread, so the Handler created here delivers every countdown tick and
	 * server reply on the UI thread. Any exception in setup is logged and reported; started then
	 * stays false.
	 */
	@Override
	public void onCreate() {
		super.onCreate();

		try {
			
	        PowerManager powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
	        powerManager.isScreenOn();

			// 타이머에서 보여지는 배차 텍스트 화면에 보여주는 화면  애니매이션 화면
	        context = this;
			LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// One inflated FrameLayout is the whole overlay; detailLayout starts hidden and only
			// contentLayout is shown.
			frameLayout = (FrameLayout)inflater.inflate(R.layout.bacha_complex, null);
			contentLayout = (LinearLayout)frameLayout.findViewById(R.id.orderbechaone);
			detailLayout = (RelativeLayout)frameLayout.findViewById(R.id.orderdetail);
			detailLayout.setVisibility(View.GONE);			
			
			 okButton = (Button)contentLayout.findViewById( R.id.okButtonOS );	// 배차 승낙 버튼
			 cancelButton = (Button)contentLayout.findViewById( R.id.cancelButtonOS ); // 배차 취소 버튼
			 closeButton = (Button)contentLayout.findViewById( R.id.closeButton );   // 화면 닫기 버튼

			 okButton1 = (Button)contentLayout.findViewById( R.id.okButtonOS1 );	// 배차 취소 시 승낙 버튼
			 okButton2 = (Button)contentLayout.findViewById( R.id.okButtonOS2 );	// 배차 취소 시 승낙 버튼
			 cancelButton1 = (Button)contentLayout.findViewById( R.id.cancelButtonOS1 ); // 배차 취소 시 버튼
			 // The close button stays hidden until a cancel or an error reply makes it visible.
			 closeButton.setVisibility(View.INVISIBLE);
			 
			 // Copies the order fields once; if no order is selected, orderSeq stays "" and the
			 // empty check below stops the service.
			 orderInfo = CallData.getselectOrder();
			 if( orderInfo != null )	{
					orderSeq = orderInfo.getOrder_seq();
					mark = orderInfo.getMark();
					priceOrPickupCode = orderInfo.getPrice();  
					startDetail = orderInfo.getStart_detail();
					destDetail  = orderInfo.getDest_detail();
					priceValue  = orderInfo.getPrice();
					payYn       = orderInfo.getPay_yn();
					baechaTypeName		= orderInfo.getbaechaType(); // 배차 명칭
					baechaTypeTag		= orderInfo.getbaechaTypeTag();
			} 
			
			CallManerApplication.wakeUpScreen();
			trace( " 배차" + "==================>" + orderSeq +", "+appState.BACHASENDTYPE);

			tracksLayout = (ViewGroup)contentLayout.findViewById(R.id.tracks);
			timerText = (TextView)contentLayout.findViewById(R.id.timerOS); 
			timerSubText = (TextView)contentLayout.findViewById(R.id.timerOSs);
			baechaTypeText = (TextView)contentLayout.findViewById(R.id.btype);

			// Android O and later only allow TYPE_APPLICATION_OVERLAY for app overlays; older
			// versions use TYPE_SYSTEM_ERROR. Both fill the screen with a translucent pixel
			// format.
			if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
				layoutParams = new WindowManager.LayoutParams(
										WindowManager.LayoutParams.MATCH_PARENT, 
			    	  					WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
			    	  					0, PixelFormat.TRANSLUCENT);				
			}
			else {
				layoutParams = new WindowManager.LayoutParams(
										WindowManager.LayoutParams.MATCH_PARENT, 
			    	  					WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
			    	  					0, PixelFormat.TRANSLUCENT);				
			}

			windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        	// Single dispatcher for countdown messages from BatchThread and for reply codes
        	// delivered by the network service. Any exception inside it is reported and, when an
        	// order sequence is known, cancels that order with reason "NVL".
        	messageHandler= new Handler( )	
        	{    		
    			public void handleMessage(Message msg) 
    			{
    				Object obj = msg.obj;
    			try {
    				// Logs msg.obj with toString, so every message sent here needs a non-null obj.
    				trace("SR", msg.what +"_" + obj.toString() );
    				switch( msg.what ) {    					
    					// Shows "N초후 자동취소" with a label chosen by the first substring found in
    					// baechaTypeName, checked in order: 근거리, 도착지, 스마트, 자동, 일반; any other name
    					// uses the 일반 label.
    					case  TICK_MESSAGE: 
    						baechaTypeText.setText( baechaTypeName);
    						if(  baechaTypeName.contains("근거리")  )
    							timerText.setText( obj+"초후 자동취소 (근거리배차)" ); 
    						else if(  baechaTypeName.contains("도착지") )
    							timerText.setText(  obj+"초후 자동취소 (도착지배차)" ); 
    						else if(  baechaTypeName.contains("스마트") )
    							timerText.setText(  obj+"초후 자동취소 (스마트배차)" ); 
    						else if(  baechaTypeName.contains("자동") )
    							timerText.setText(  obj+"초후 자동취소 (자동배차)" ); 
    						else if(  baechaTypeName.contains("일반") )
    							timerText.setText(  obj+"초후 자동취소 (일반배차)" ); 
    						else 
    							timerText.setText(  obj+"초후 자동취소 (일반배차)" ); 
    						break;
    					// Countdown expired without acceptance, so the order is cancelled with
    					// mode "1" and reason "2".
    					case  TIMEOUT_MESSAGE:
    		    			orderCancel(orderSeq,"1","2") ;
    	    				break;
    					// Reply with a message text: it clears the accepted flag and shows the
    					// text. Text containing "잔액" or "부족" sets baechaType to 3. Unless the text
    					// contains "복구", it resets the pending-request guard, shows all buttons,
    					// and shuts the service down through cancelbatchThreadErr.
    					case  9920: 
    					{
    						cancelTimer();
							String changeData = (String)msg.obj;
							appState.baechaOk = false;
							timerText.setText(changeData);
							if(changeData.contains("잔액") || changeData.contains("부족") ) appState.baechaType = 3; 
    						if(!changeData.contains("복구")){
    							// When the widget flag is set, it is cleared and the
    							// "android.action.BUTTON_CLICK" broadcast is sent before the text
    							// is shown.
    							if( CallData.flagwidget() == true ) {
    								CallData.setflagwidget(false);
    								Intent intent = new Intent("android.action.BUTTON_CLICK");
    								sendBroadcast(intent);	
    								timerText.setText( ((String)msg.obj) );    								
    							}
    							else
    								timerText.setText( ((String)msg.obj) );    								
    							// Clearing requestPending lets the OK button send again.
    							requestPending = false;
    							closeButton.setVisibility( View.VISIBLE );
    							okButton.setVisibility( View.VISIBLE );
    							cancelButton.setVisibility( View.VISIBLE );
    							cancelbatchThreadErr();
    							if( !changeData.equals("") ) Toast.makeText(getApplicationContext(), ( changeData ), Toast.LENGTH_LONG).show();
    						}
    					}
    					break;
    					// Cancel confirmed: it clears the stored cancel sequence, flushes speech
    					// and says "취소되었습니다.", marks completion state 2, and stops the service.
    					case 7230:
    						cancelTimer();
							CallManerApplication.setCancelOrderSq("");
							if( appState.ordertts && appState.tts  != null ) {
								appState.tts.speak("", TextToSpeech.QUEUE_FLUSH, null);        						
								appState.tts.speak("취소되었습니다.", TextToSpeech.QUEUE_ADD, null);
							}
							// 배차 오더 취소
							appState.callmanerinstance.setComplete(2);
							appState.baechaType = 3;
							cancelbatchThread();
							CallManerState instance = CallManerState.getInstance();
							// Every cancelled order except those whose type name contains "근거리" is
							// added to the shared chadan list as "\003" + sequence.
							if( !baechaTypeName.contains("근거리") )  instance.chadan.add("\003"+orderSeq);
							trace("차단 된 오더 = " + baechaTypeName +", 근거리 배차? = " + baechaTypeName.contains("근거리") + ", " + orderSeq );
	    					CallData.tabHost.setCurrentTab(2);
							CallData.tabHost.setCurrentTab(0);
							break;
    					// Order detail arrived: the raw data is stored so a restarted service can
    					// replay it, audio focus is taken, the rows are built, and the main
    					// activity, if present, starts sending location.
    					case 7120: 
    						cancelTimer();
    						if (obj instanceof String)	{
    							CallData.setstrBaechaData( (String)msg.obj );
								audiofocus(true);
								orderBaechaToChild( (String)msg.obj );
								CallData.userorder = true;								
								
								//손님 배차 오면 GPS 전송
								if(AActivity.m_Con != null){
	    							AActivity.m_Con.startLocation1();
	    						}
								
    						}
    						break;
    					// Accept confirmed. A sequence ending in "0120" only closes the overlay
    					// and moves to tab 1; any other sequence opens OrderDetailActivity with
    					// the reply data and the type tag, then closes the overlay.
    					case 7130: 
    						cancelTimer();					
    						if( orderSeq.endsWith("0120") ) {
    							cancelbatchThread();
    							CallData.tabHost.setCurrentTab(2);
    	    					CallData.tabHost.setCurrentTab(1);							
    	    				}
							else { 
								Intent intent = new Intent(context, OrderDetailActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP );
								intent.putExtra("todaydetail", ( String )obj );
								intent.putExtra("ordertype", baechaTypeTag );
								// FLAG_ONE_SHOT lets this PendingIntent be sent once; NEW_TASK is
								// needed because a service, not an activity, starts it.
								PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
								try {
									pIntent.send();
									cancelbatchThread();
								} catch (PendingIntent.CanceledException e) {
									e.printStackTrace();
								}
							} 
							break;    					
    					// Failure reply: the text says processing failed and all three buttons are
    					// shown so the driver can retry or close.
    					case 93332:
    						timerText.setText("정상적으로 처리되지 않았습니다. ");
    						okButton.setVisibility( View.VISIBLE );
    						cancelButton.setVisibility( View.VISIBLE );
    						closeButton.setVisibility( View.VISIBLE );
    						break;
    				}
	    			} catch (Exception e) { 	
			    			CallManerState.Errorsend("1",   e.toString(), null, false);
							trace("ER", e.toString());
							if( !orderSeq.equals("") )
								orderCancel(orderSeq,"1","NVL") ;							
			    	}
    			}
    		};		
    		
    		// No stored detail means a fresh dispatch, so the detail is requested from the server;
    		// stored detail is replayed through the same code 7120 path without a request.
    		trace( " 배차 ==================>" + orderSeq + ", BeachaData.equals( '' ) = ? " + CallData.strBaechaData().equals(""));
    		if( CallData.strBaechaData().equals(""))  { // 타이머 화면
				//서버로 보내는 송신 부분
	   			if( orderSeq.equals("") ) {		
	   				cancelbatchThread();
	   				return;
	   			}
	   			// Request payload is sequence, extraCode and type tag, each ended by \003; the
	   			// reply comes back to messageHandler as code 7120.
	   			sendlo( messageHandler,orderSeq+"\003"+extraCode+"\003"+baechaTypeTag+"\003", 7120 );    // 서버로 자식 배차번호 요청하기
   			}
    		else   {// 디테일 화면
    			SendMessage( 7120,CallData.strBaechaData() );
    			
    		}
			// Refreshes the location source before the overlay appears, so the OK handler is more
			// likely to find a last location.
			OrderDetailSendGpsService.getApi().upDate();
			OrderDetailSendGpsService.getApi().getLastLocation();	
   			// The overlay is added only after the handler exists and the detail request has gone
   			// out; the listeners below are attached to views already on screen.
   			windowManager.addView(frameLayout, layoutParams);        	
        	
        	okButton.setOnClickListener(
    				new View.OnClickListener() { 
    					public void onClick(View v) {
    						// Setting baechaOk before sending makes later timeout or cancel paths
    						// skip their own cancel request for this order.
    						appState.baechaOk = true;
    						appState.baechaType = 3;
    						CallData.setorderseq( orderSeq );
    						CallData.setstrBaechaData("");
    						// Pickup orders skip the server accept and open PickupBaechaActivity
    						// with an OrderDetailInfo built from the addresses formatted in
    						// orderBaechaToChild.
    						if( priceOrPickupCode == 9881234 ){    						
    							OrderDetailInfo detailInfo = new OrderDetailInfo(0,orderSeq, "", "",
    									"", startAddress, destAddress,""); 
    							CallData.setselectpickup(detailInfo);
    					    	Intent intent = new Intent(context, PickupBaechaActivity.class);
    							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP );
    							PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, 0);
    							try {
    								pIntent.send();
									cancelbatchThread();
    						    } catch (PendingIntent.CanceledException e) {
    						    	e.printStackTrace();
    						    }
    							if( inputEdit != null ) {
    								InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);    								
    								inputManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0 );
    							}
    						}
    						else 
    						{
    							// Regular orders send code 7130; requestPending blocks a second
    							// send until a 9920 reply clears it, and repeated taps only show a
    							// waiting toast.
    							CallData.setordercall("vi");
    							if( inputEdit != null ) {
    								if( requestPending == false ) {
    									requestPending = true;    								
										sendToService( messageHandler,7130,orderSeq+"\003"+inputEdit.getText().toString()+"\003" ,true);
    								}
    								else
    									Toast.makeText(getApplicationContext(), ( "서버로부터 응답을 기다리고 있습니다." ), Toast.LENGTH_LONG).show();
    							}
    							else {
									// Defaults when no location is known: provider "+N" and
									// coordinates "0". Coordinates go through formatCoordinate,
									// and a fused fix adds accuracy, speed, bearing and fix age in
									// seconds to the status field.
									String gpsStatus = "+N";
									String lat = "0";
									String lng = "0";
									Location locaiton =	OrderDetailSendGpsService.getApi().getLastLocation(); 
									if (locaiton != null) {
										lat =  formatCoordinate( locaiton.getLatitude());
										lng =  formatCoordinate( locaiton.getLongitude());
										String provider = locaiton.getProvider();
										if (provider.equals( "gps" )) {
											gpsStatus =  "+G";
										} else if (provider.equals( "network" )) {
											gpsStatus =  "+N";
										} else if (provider.equals( "fused" )) {
											gpsStatus =  "+A|" + locaiton.getAccuracy() + "|" + locaiton.getSpeed() + "|" + locaiton.getBearing() + "|F." + "last" + "|" + CommonUtil.locationTime(locaiton) / 1000L;
										}									
									}
									else  {
										// 위치가 없으면 잠시 후 한 번 더 조회함 (제공자는 +N으로 보냄)
										SystemClock.sleep(500);
										// A single retry after 500 ms on the UI thread; a location
										// found here sends its coordinates but keeps the "+N"
										// status.
										locaiton =	OrderDetailSendGpsService.getApi().getLastLocation(); 
										if (locaiton != null) {
											lat =  formatCoordinate( locaiton.getLatitude());
											lng =  formatCoordinate( locaiton.getLongitude());
										}
									}
									// Payload is sequence, status, latitude and longitude, each
									// ended by \003, sent with the 206 flag set.
									if (!requestPending) {
										requestPending = true;
										trace( " 7130_send_+ "  + orderSeq+"\003"+gpsStatus+"\003" + lat +"\003" + lng+"\003");
										sendToService( messageHandler,7130,orderSeq+"\003"+gpsStatus+"\003" + lat +"\003" + lng+"\003" ,true);
									} else
										Toast.makeText(getApplicationContext(), ( "서버로부터 응답을 기다리고 있습니다." ), Toast.LENGTH_LONG).show();
    							}
    							if( inputEdit != null ) {
    								InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);    								
    								inputManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0 );
    							}
    						}
    						
							// Clears the selected order for every path, so later screens do not
							// reuse it.
							CallData.setselectOrder(null);
    					}
    				});
			
             // Chooses the cancel flow from the two penalties: with none, it cancels at once with
             // mode "1". Otherwise it opens the confirmation panel. okButton1 (mode "1") stays
             // only when an amount applies, and okButton2 (mode "2") only when a time applies.
             cancelButton.setOnClickListener(
    				new View.OnClickListener() { 
    					public void onClick(View v) {    						    				    						
    						okButton1.setVisibility( View.VISIBLE );
    						okButton2.setVisibility( View.VISIBLE );
    						// A null cancelAmount falls through to the else branch, so it is
    						// treated as an amount penalty.
    						if( cancelAmount!= null && (cancelAmount .equals("0") || cancelAmount.equals(""))) 
    						{
    	    					if( cancelTime != null && (cancelTime.equals("0") || cancelTime.equals("") ))
    							{
    								orderCancel(orderSeq,"1","1") ;
    							
    							}
    	    					else {
    	    						okButton1.setVisibility( View.GONE );
    								showMessage("취소 하시면 벌금"+cancelTime+"초의 패널티가 적용됩니다. 취소하시겠습니까?");
    	    					}
    						}
    						else 
    						{
    	    					if( cancelTime != null && (cancelTime.equals("0") || cancelTime.equals("") ))
    							{
    	    						okButton2.setVisibility( View.GONE );    						
    								showMessage("취소 하시면 벌금"+cancelAmount+"원의 패널티가 적용됩니다. 취소하시겠습니까?");
    	    					}
    	    					else {
    								showMessage("취소 하시면 벌금"+cancelAmount+"원이부과됩니다"+"  \r\n"+"시간 선택 취소시 "+cancelTime+"초의 패널티가 적용됩니다. 취소하시겠습니까?");
    	    					}
    							
    						}
    					}
    				});
			
             // Closes the overlay and returns to tab 0 by way of tab 2; exceptions are ignored.
             closeButton.setOnClickListener(
    				new View.OnClickListener() { 
    					public void onClick(View v) {
    						try {
    							cancelbatchThread();
    							if(  CallData.tabHost != null  ) {
	    							CallData.tabHost.setCurrentTab(2);
	    							CallData.tabHost.setCurrentTab(0);
    							}
    						}
    						catch( Exception ex ) { }    						
    					}
    				});
			
             // Both confirm buttons cancel with reason "1"; they differ only in the mode field,
             // "1" or "2".
             okButton1.setOnClickListener(
     				new View.OnClickListener() { 
     					public void onClick(View v) {
    						orderCancel(orderSeq,"1","1") ;
     					}
     				});
			 okButton2.setOnClickListener(
     				new View.OnClickListener() { 
     					public void onClick(View v) {
    						orderCancel(orderSeq,"2","1") ;
     					}
     				});
			  // Calls showMessage, which toggles the panels; the message is shown only when this
			  // call opens the larger panel.
			  cancelButton1.setOnClickListener(
     				new View.OnClickListener() { 
     					public void onClick(View v) {
     						showMessage("취소 하시면 벌금"+cancelAmount+"원 과 " + cancelTime+"초의 패널티가 적용됩니다.");
    					}
				});
            // Reached only when every setup step succeeded.
            started = true;
        } 
		catch (Exception e) 
		{ 
			e.printStackTrace(); 
			trace("TE", e.toString());
			CallManerState.Errorsend("1",   e.toString(), null, false);
        }
    }   
 

	@Override
	public void onDestroy() 
	{
        // Cleared first, so getStarted reports false even if a later cleanup step throws.
        started = false;

		trace( " ondestory()");

		// A null handler makes SendMessage drop late messages; BatchThread keeps its own handler
		// reference and is stopped separately by cancelbatchThread.
		messageHandler = null;

        final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notifyid);
		
        try {
			// removeView throws if the overlay was never added, for example when onCreate stopped
			// early; that exception is only logged.
			if (frameLayout != null) {
	        	WindowManager windowManager = (WindowManager)getSystemService(WINDOW_SERVICE);
	        	windowManager.removeView(frameLayout);
	        }
        }
        catch ( Exception ex ) {
        	trace( "ER", ex.toString());
        }
		frameLayout = null;    
		
		// Stops any reconnect timer still running, then releases audio focus.
		cancelTimer();
		abandonFocus();
		super.onDestroy();
	}
	
	/**
	 * Set only by childViewEdit; while null, the OK button sends location data.
	 */
	private EditText inputEdit = null;
	/**
	 * Guard against duplicate accept requests; it is set before sending 7130 and cleared by a 9920
	 * reply.
	 */
	boolean requestPending = false;
		
	/**
	 * Parses the dispatch detail, starts the countdown with the server's cancel time, announces
	 * the order, and fills the overlay rows. A parse failure returns before any countdown starts;
	 * later exceptions stop row building and leave the rows added so far.
	 */
	public void orderBaechaToChild(String BaechaData )
	{
		CallDetail callData;
		try { 
			callData = new CallDetail( BaechaData );
			callData.makeToken(BaechaData);
		} catch (Exception localException) 
		{
			return;
		}		
    	// A cancel time of 0 or less makes newbatchThread fall back to the settings value.
    	newbatchThread( callData.getcancelTime() );
		
		ttsset(callData);
		
		try 
		{
			String orderSeq1 = callData.getOrderseq();
			if( orderSeq1!=  null && !orderSeq1.equals("") )
				orderSeq = orderSeq1;
			
			// Cancel flag "n" records the order as taken and returns without building rows, while
			// the countdown keeps running.
			String strCancel = callData.getCancel_flag();
			if( strCancel != null && strCancel.equals("n") ) {
				CallData.setselectOrder(null);
				CallData.setordercall("vi");
				CallData.setorderseq( orderSeq );
				return;
			}
			
			// Remarks starting with "픽업" switch to pickup mode and show only that word; other text
			// of two or more characters is shown as given.
			int nIndex = callData.getRecev_info().length();
			if( nIndex > 1 )
			{
				if( !callData.getRecev_info().substring(0, 2).equals("픽업") ) {		
					receiptInfo = callData.getRecev_info();	
				}
				else {
					priceOrPickupCode = 9881234;
					// 픽업
					receiptInfo = "픽업"+"\n" ;            		
				}
			}
			// Flag "m" sets cancelType 2 and "y" sets 1; with any non-null flag the penalty values
			// are taken from the data.
			if( strCancel != null )
			{
			cancelAmount = callData.getCancel_amt();
			cancelTime = callData.getCancel_time();
				if( strCancel.equals("m"))
					cancelType = 2;
				else if( strCancel.equals("y"))
					cancelType = 1;
			}
			
			// Addresses are name plus first detail, then "/" and the second detail; this replaces
			// the version built by ttsset.
			startAddress = callData.getStart_nm1() + callData.getStart_detail1() + "/" + callData.getStart_detail2();
			destAddress  = callData.getRecev_nm1() + callData.getRecev_detail1()  + "/" + callData.getRecev_detail2();
			String startDis = "";
			String destDis = "";
			// The penalty notice is the first row added.
			View  childView = this.childView1( this.context);
    		tracksLayout.addView(childView);
			
			// Start and end coordinates are converted by NaviCoordinator.getshowordermap before
			// any distance is measured; "" or "0" in either one counts as missing.
			String recvX_Y =  callData.getStart_x() ;
			String recvX_X =  callData.getStart_y();
			String endX_Y =  callData.getEnd_x();
			String endX_X =  callData.getEnd_y();
			
			if (!recvX_Y.equals( "" ) && !recvX_Y.equals( "0" ) && !recvX_X.equals( "" ) &&	!recvX_X.equals( "0" )) 
			{
				if (mapHelper == null) mapHelper = NaviCoordinator.getInstance();
				try // location위치 가져오기
				{
					double latlocation = 0.0;
					double lnglocation = 0.0;
					// gpsType "+G" uses the stored GPS position; any other type parses the network
					// position strings, and a parse failure leaves startDis empty.
					if( appState.callmanerinstance.gpsType.equals("+G")) {
						latlocation = appState.callmanerinstance.getLatlocation();
						lnglocation = appState.callmanerinstance.getLnglocation();
					}
					else {
						latlocation = Double.parseDouble(appState.callmanerinstance.getnetworkLat() );
						lnglocation = Double.parseDouble(appState.callmanerinstance.getnetworkLng() );
					}
					
					double[] recvTemp = mapHelper.getshowordermap(recvX_Y, recvX_X);
					// A latitude or longitude of 0 or less shows the unknown-location text instead
					// of a distance.
					if( latlocation > 0 && lnglocation > 0 ) {
						startDis = this.calcDistance(latlocation, lnglocation,recvTemp[0], recvTemp[1])+" (현위치->출발)";
					}
					else startDis = "위치확인 안됨 (현위치->출발)";
				}
				catch( Exception ex ) {
					ex.printStackTrace();
				}
			}
    		else {
    			startDis = "좌표 정보가 없습니다. (현위치->출발)";
    		}
			
			try {
				// A route distance from the server is preferred; otherwise a straight-line
				// distance is computed when both points have coordinates.
				if (callData.getcarPathDis() != null && !callData.getcarPathDis().equals( "" )) 
				{
					destDis = "경로거리 " + callData.getcarPathDis() +"km (출발->도착)" ;
				}
				else if (!recvX_Y.equals( "" ) && !recvX_Y.equals( "0" ) && !recvX_X.equals( "" ) && !recvX_X.equals( "0" )
						&& !endX_Y.equals( "" ) && !endX_Y.equals( "0" ) && !endX_X.equals( "" ) && !endX_X.equals( "0" )) 
				{
					if (mapHelper == null) mapHelper = NaviCoordinator.getInstance();
					try {
						double[] recvTemp = mapHelper.getshowordermap(recvX_Y, recvX_X);
						double[] endTemp = mapHelper.getshowordermap(endX_Y, endX_X);
						destDis = "직선거리 " +this.calcDistance(recvTemp[0], recvTemp[1], endTemp[0], endTemp[1]) + " (출발->도착)";
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				else {
					destDis = "좌표 정보가 없습니다. (출발->도착)";
				}
			} catch (Exception localException1) {
				// Returns before the address rows when building the distance text throws outside
				// the inner catch.
				return;
			}
	        
			// Escapes "<" because childViewArea passes the address through Html.fromHtml.
			startAddress = startAddress.replace("<", "&lt;");
			childView = this.childViewArea( context, "출발 ", startAddress,  startDis );
    		tracksLayout.addView(childView);
			
			destAddress = destAddress.replace("<", "&lt;");
    		childView = this.childViewArea( context, "도착 ", destAddress,  destDis );
    		tracksLayout.addView(childView);    		
    		
    		// Fare row uses payment method, amount, fee and the penalty sum as the
    		// accumulated-cancel value.
    		childView = this.childViewPayment( context, "요금", callData.getpaymentMethod(),callData.getPayment(),callData.getorderfee(), callData.getPanalty_sum() );
    		tracksLayout.addView(childView);    		
			
			childView = this.childViewjuk( context, "적요 ",receiptInfo, false );
    		tracksLayout.addView(childView);
    		
			
    		childView = this.childViewOneLine( context, "발주 ",callData.getRep_number()+" ( "+callData.getCompany_name()+" )", false );
    		tracksLayout.addView(childView);
				
    		childView = this.childView( context, " 고객 ",callData.getCar_name() );
    		tracksLayout.addView(childView);

        	// Received time is followed by the elapsed time in brackets.
        	childView = this.childView( context, "접수 ",callData.getIn_time()+" ("+callData.getFormatTime()+" 경과)",false );
    		tracksLayout.addView(childView);
			
		} catch (Exception localException1) {}
	}
	
	/**
	 * Sends the cancel request (code 7230) unless the order was already accepted. In both cases it
	 * sets baechaType 3 and clears the stored detail, so a restart does not replay it.
	 */
	public void orderCancel( String cancelOrderSeq, String cancelMode, String cancelReason )
	{
		appState.baechaType = 3;
		CallData.setstrBaechaData("");
		// After cancelling, only the close button stays visible, so the same order cannot be
		// accepted or cancelled again.
		if( !appState.baechaOk ) {
			okButton.setVisibility( View.INVISIBLE );
			cancelButton.setVisibility( View.INVISIBLE );
			closeButton.setVisibility( View.VISIBLE );
			trace( " orderCancel==================>" + cancelOrderSeq );
			CallData.userorder = false;
			// Payload is sequence, mode and reason, each ended by \003; the reply timer starts
			// with the send.
			lastRequest = cancelOrderSeq+"\003"+cancelMode+"\003"+cancelReason+"\003";
			sendlo( messageHandler, lastRequest, 7230 );
			// Stores the sequence being cancelled; case 7230 clears it again.
			CallManerApplication.setCancelOrderSq(cancelOrderSeq);
			// Brings the app forward when the main activity is absent or not resumed.
			AActivity mainActivity = AActivity.m_Con;
			if( mainActivity == null || !mainActivity.isResume )
				CallManerApplication.showApp();
		}
	}
	
	/**
	 * Replaces all rows with a full order summary parsed from Data and adopts the order sequence
	 * from the data when present. Parse or format errors are swallowed and leave any rows already
	 * added.
	 */
	public void orderDetailChild( String Data )
	{    		
		try {
			OrderInfo callData = new OrderInfo( Data );
			callData.makeToken(Data);
			
			tracksLayout.removeAllViews();
			String company_tel = callData.getCust_tel();  //기사 전화번호
			String key_tel = callData.getKey_tel();       //상황실번호
			String phone_type = callData.getRecev_info();  //특이사항
			String consign_car_nm = callData.getCar_name();
			String order_status = callData.getOrder_status().replace("(", "").replace(")", "");
			
			// Splits the driver number into three parts joined below with "-"; the control-room
			// number is split the same way.
			String[] getSplitTellNo = CommonUtil.getSplitTellNo(company_tel);
			// With no remark field, the raw data is shown as a toast and no rows are built; tab 1
			// is selected unless the finish flag was set, in which case the flag is only cleared.
			if(phone_type == null ){
				Toast.makeText( getApplicationContext(), Data, Toast.LENGTH_SHORT).show();
				if( CallData.getflagfinish()) {
					CallData.setflagfinish(false);
					
				}
				else 
					CallData.tabHost.setCurrentTab(1);
			}else{
				
				int nIndex = phone_type.length();
				
				// A remark of two or more characters not starting with "픽업" gets a line break and
				// the car name; a pickup remark becomes just "픽업"; anything shorter becomes "\n".
				if( nIndex > 1 ) {
					Boolean startCk = true;
					startCk = ( phone_type.substring(0, 2).equals("픽업"));	
					if(!startCk){
						// 일반건						
						phone_type = phone_type + "\n" ;	
						if(consign_car_nm!=null){
							phone_type = phone_type + "      " +consign_car_nm;
							
						}
					} else {
						// 픽업
						priceOrPickupCode = 9881234;
						phone_type = "픽업";
					}
				}
				else
					phone_type = "\n";
			
				String[] getSplitTellNo1 = CommonUtil.getSplitTellNo(key_tel);
				
				String start_detail1 = callData.getStart_detail1(); //출발지 상세 1
				String start_detail2 = callData.getStart_detail2(); //출발지 상세 2
				
				String recev_deatail1 = callData.getRecev_deatail1(); //도착지 상세 1
				String recev_detail2 = callData.getRecev_detail2(); //도착지 상세 2

	    		// The second detail is appended only when it differs from the first, so repeated
	    		// detail text is not shown twice.
	    		String strStart  = callData.getStart_nm1() + "/ " + start_detail1;
	    		if( !start_detail1.equals( start_detail2 ))
	    			strStart  += start_detail2;
				
	    		String strDest = callData.getRecev_nm1() +  "/ " + recev_deatail1;
	    		if( !recev_deatail1.equals( recev_detail2 ))
	    			strDest  += recev_detail2;
				
				View childView = this.childView( context, "자사이름", callData.getCompany_name());
				tracksLayout.addView(childView);
				
				// Pickup orders show the driver number and all others the control-room number.
				if(phone_type.equals("픽업"))
					childView = this.childViewsm( context, "기사 전화 ",getSplitTellNo[0]+"-"+getSplitTellNo[1]+"-"+getSplitTellNo[2]);    			
				else
					childView = this.childViewsm( context, "상황실 ",getSplitTellNo1[0]+"-"+getSplitTellNo1[1]+"-"+getSplitTellNo1[2]);    			
				
	    		tracksLayout.addView(childView);    		
	    		
				childView = this.childView( context, "출발지 ",strStart );
	    		tracksLayout.addView(childView);
	    		
	    		childView = this.childView( context, "도착지 ",strDest );
	    		tracksLayout.addView(childView);   
	    		
				childView = this.childView( context, "법인명 ",callData.getCp_name() );
	    		tracksLayout.addView(childView);    		
	    		
				childView = this.childViewred( context, "적요 ",phone_type, true );
	    		tracksLayout.addView(childView);    		
	    		
	    		childView = this.childView( context, "요금 ",callData.getPayment() );
	    		tracksLayout.addView(childView);
	    		
	    		// The rate is appended in brackets only when it is non-empty and not "0".
	    		if( callData.getOrderrate() != null && !callData.getOrderrate().equals("") && !callData.getOrderrate().equals("0") )
	    			childView = this.childView( context, "수수료 ",callData.getOrderfee() + " ("+callData.getOrderrate()+"%)" );
	    		else 
	    			childView = this.childView( context, "수수료 ",callData.getOrderfee() );
	    		
	    		tracksLayout.addView(childView);   
	    		
	    		childView = this.childView( context, "고객 정보 ",callData.getCar_name()  );
	    		tracksLayout.addView(childView);     
	    		childView = this.childViewsm( context, "상태 ",order_status);
	    		tracksLayout.addView(childView);    		
	    		
	    		childView = this.childViewsm( context, "접수",callData.getIn_time());
	    		tracksLayout.addView(childView);    		
	    		
	    		// Elapsed seconds become minutes, then hours and minutes; for example 7500 s is
	    		// 125 min, shown as "2시간5분", while 2700 s shows "45분".
	    		int nDateTime = Integer.parseInt( callData.getTime() ) / 60;
				int nTimeHour = nDateTime / 60;
				int nTimeMinute = nDateTime % 60;
				
				String strinDate=null;
				if (nTimeHour > 0){
					strinDate = nTimeHour + "시간"+nTimeMinute+"분";
				}else{
					strinDate = nTimeMinute + "분";
				}
				
				childView = this.childViewsm( context, "경과", strinDate);    		
	    		tracksLayout.addView(childView);

	    		// Payment codes "0", "2", "4" and "8" map to labels; any other code is shown as
	    		// received.
	    		String paymentway = callData.getPay_method();
	    		if( paymentway.equals("0") ) paymentway="현금";
				else if( paymentway.equals("2") ) paymentway="후불";
				else if( paymentway.equals("8") ) paymentway="후불";
				else if( paymentway.equals("4") ) paymentway="후불";
				childView = this.childView( context, "결제방식", paymentway );    		
	    		tracksLayout.addView(childView);
				
				// Completion codes "0", "1", "2" and "6" map to labels; other codes, and null, are
				// passed on unchanged.
				String rebate = callData.getFinish_action();
				if(  rebate != null ) {
					if( rebate.equals("0") ) rebate="현금";
					else if( rebate.equals("1") ) rebate="베스텍";
					else if( rebate.equals("2") ) rebate="KSNET";
					else if( rebate.equals("6") ) rebate="카드";
				}
				childView = this.childView( context, "완료 방법", rebate );    		
	    		tracksLayout.addView(childView);
	    		
	    		childView = this.childView( context, "취소벌금 합계", callData.getPanalty_sum() );    		
	    		tracksLayout.addView(childView);

	    		childView = this.childViewsm( context, "동행기사 전화번호", callData.getAccompany_tel() );    		
	    		tracksLayout.addView(childView);
	    		// The first companion number is always listed; numbers 1 to 5 are added only when
	    		// the value is not "none".
	    		if( !callData.getACCOMPANY_TEL1().equals("none") ) {
	        		childView = this.childViewsm( context, "동행기사 전화번호", callData.getACCOMPANY_TEL1() );    		
	    	    	tracksLayout.addView(childView);
	    		}
	    		if( !callData.getACCOMPANY_TEL2().equals("none") ) {
	    	    	childView = this.childViewsm( context, "동행기사 전화번호", callData.getACCOMPANY_TEL2() );    		
	    	    	tracksLayout.addView(childView);
	    		}
	    		if( !callData.getACCOMPANY_TEL3().equals("none") ) {		    			
	    	    	childView = this.childViewsm( context, "동행기사 전화번호", callData.getACCOMPANY_TEL3() );    		
	    	    	tracksLayout.addView(childView);
	    		}
	    		if( !callData.getACCOMPANY_TEL4().equals("none") ) {
	    	    	childView = this.childViewsm( context, "동행기사 전화번호", callData.getACCOMPANY_TEL4() );    		
	    	    	tracksLayout.addView(childView);
	    		}
	    		if( !callData.getACCOMPANY_TEL5().equals("none") ) {
	    	    	childView = this.childViewsm( context, "동행기사 전화번호", callData.getACCOMPANY_TEL5() );    		
	    	    	tracksLayout.addView(childView);
	    		}
	    		
    			childView = this.childView( context, "도착지명", callData.getWk_area() );    		
        		tracksLayout.addView(childView);
        		String orderno = callData.getOrderOrderSeq();
        		if( orderno != null  && !orderno.equals("") )
        			orderSeq = orderno;
			}
		} catch (Exception localException1) { }
	}
	
	/**
	 * Starts the countdown once per overlay; later calls leave the running thread alone but still
	 * point it at the current handler.
	 */
	public void newbatchThread( int nTime )
	{
		try {
			if( batchThread == null ) {
				appState.baechaOk = false;
				// A non-positive time uses the settings cancel time when the shared instance
				// exists; otherwise the value is used as given.
				if( nTime <= 0 && appState.callmanerinstance != null )
					nTime = appState.callmanerinstance.getCancelTime();    						
			
				batchThread = new BatchThread(nTime);
				batchThread.firstflag = true;
				batchThread.start();
			}
			
			if( batchThread != null ) {
				batchThread.sethandler(messageHandler);
			}
		}
		catch ( Exception ex ) {
		}
	}		

	/**
	 * Sends through startTimerAndSend so the reconnect timer watches for a reply; the null check
	 * is on the passed handler, while the send uses the messageHandler field, and every caller
	 * passes that field.
	 */
	public void sendlo( Handler handler, String data, int message )
	{
		if( handler != null ) {
			try {
				startTimerAndSend( messageHandler, message, data, false );
			}
			catch( Exception ex ) { ex.printStackTrace();}
		}
	}
	
	/**
	 * Toggles between the two confirmation panels by height: if the first panel is open, it
	 * collapses and the second opens at a scaled 75; otherwise the first opens at a scaled 140
	 * with the message and the second collapses.
	 */
	public void showMessage(String message) {
		android.view.ViewGroup.LayoutParams layout = contentLayout.findViewById(R.id.servicedlg).getLayoutParams();
		android.view.ViewGroup.LayoutParams Layout1 = contentLayout.findViewById(R.id.servicedlg1).getLayoutParams();
		if( layout.height > 0 ) {
			Layout1.height = CallManerState.getInstance().getYScale(75);
			layout.height = 0;
		}
		else {
			layout.height = CallManerState.getInstance().getYScale(140);
			Layout1.height = 0;
			timerSubText.setText(message);
		}
		contentLayout.findViewById(R.id.servicedlg).setLayoutParams(layout);
		contentLayout.findViewById(R.id.servicedlg1).setLayoutParams(Layout1);
	}

	/**
	 * Runs every second after a send; counts ticks and asks the network service to reconnect when
	 * no reply has cleared receivedFlag.
	 */
	class WorkTask extends TimerTask {
		int count=0;
		public void run() 
		{
			trace("workTask = " + count + " isReceive = " + receivedFlag) ;
			// Count runs 0 to 5, so the first reconnect comes 5 seconds after the send; resetting
			// to 0 and then incrementing gives another reconnect every 5 seconds after that.
			if(count >= 5  && !receivedFlag) // count가 5 이상이고 응답을 받은 적이 없으면 재연결
			{
				CallData.getServicefn().reconnectOfNet("BP");
				count=0;
			}
			count++;
		}
	}	

	/**
	 * Rebuilt for each send because a cancelled Timer cannot be scheduled again.
	 */
	Timer timer = new Timer();
	
	/**
	 * Cancels any previous watch, starts a fresh one at 1 s intervals, clears receivedFlag, and
	 * then sends; it returns the send result.
	 */
	private boolean startTimerAndSend(Handler handler, int msgId, String msgData, boolean bCheck) {
		boolean bRetval = true;
		cancelTimer();
		if(timer==null) timer = new Timer();
		WorkTask task = new WorkTask();
		timer.schedule(task, 0, 1000);
		receivedFlag = false;
		trace("sendTimer " + msgId + " : " + msgData);
		
		bRetval = sendToService(handler,msgId,msgData, bCheck);
		return bRetval;
	}	

	/**
	 * Set by cancelTimer when a reply arrives or the overlay closes; read by WorkTask on the timer
	 * thread.
	 */
	boolean receivedFlag = false;
	private void cancelTimer() {
		receivedFlag = true;
		if( timer != null ) { 
			timer.cancel();
		}
		timer = null;
	}

	/**
	 * Countdown loop that speaks or rings each second and posts TICK and TIMEOUT messages to the
	 * handler. With a start of 15, it posts ticks 14 down to 2 and then times out when the count
	 * reaches 1.
	 */
	public class BatchThread extends Thread
	{

    	/**
    	 * Cleared by setflag(false) or on expiry; checked only at the top of each loop.
    	 */
    	protected 	boolean 				running = true;
    	protected 	Handler 				handler = null;
    	public		int 					batchtime=15;
    	/**
    	 * While set, the first announcement waits for any ongoing speech (such as the ttsset
    	 * summary) to finish.
    	 */
    	public 		boolean             	firstflag=true;     		
		
		public BatchThread( int bathcticks )
		{
	    	batchtime = bathcticks;
		}
        public void    setflag( boolean flag ) { running = flag; }
        public void	sethandler( Handler changeHandler ) { handler = changeHandler; }
        
        /**
         * Picks the alert sound from the settings by type tag.
         */
        public int getSoundType(){
        	if("A1".equals(baechaTypeTag)){
        		return appState.distbaechasound;
        	}else if("A2".equals(baechaTypeTag)){
        		return appState.smartbaechasound;
        	}else if("A0".equals(baechaTypeTag)){
        		return appState.autobaechasound;
        	}else{
        		return appState.nbechasound;
        	}        	
        }
        
		@Override        	
		public  void run( )
		{
			
			try {
				// Each pass waits about one second in total: the 500 ms at the top plus the 500 ms
				// after speaking or inside playBaechaAlert.
				while( running )
				{					
					SystemClock.sleep(500);
					batchtime=  batchtime - 1;
					if( firstflag )   {
						// If speech is still playing, this pass only waits, but the count has
						// already been reduced.
						if( appState.tts == null || !appState.tts.isSpeaking() ) {
							firstflag = false;
							if( appState.ordertts && appState.tts  != null ) 	{
								appState.tts.speak("" + batchtime, TextToSpeech.QUEUE_FLUSH, null);
								SystemClock.sleep(500);
							}
							else 
								playBaechaAlert( getSoundType());
						}
						else SystemClock.sleep(500);
					}
					else {						
						if( appState.ordertts && appState.tts  != null ) 	{
							appState.tts.speak( "" + batchtime, TextToSpeech.QUEUE_FLUSH, null);
							SystemClock.sleep(500);
						} 
						else  {
							playBaechaAlert( getSoundType());
						}
					}
										
					// At 1 or below, it stops and sends TIMEOUT when a handler exists and the
					// order is not accepted; otherwise it stops the service directly.
					if( batchtime <= 1 ) {
						running = false;
						final Message msg = Message.obtain();
						msg.what = TIMEOUT_MESSAGE;
						msg.obj = "";
						SystemClock.sleep(500);
						// The return skips stopService; the TIMEOUT handling cancels the order
						// instead.
						if( handler != null && !appState.baechaOk  ) {
							handler.sendMessage(msg);
							return;
						}
						Intent intent = new Intent(context, mchangesvc.class);    		    					
						stopService(intent);
					}
					else {
		    			// Remaining count goes as a string so the handler can put it straight into
		    			// the label.
		    			final Message msg = Message.obtain();
		    			msg.what = TICK_MESSAGE;
		    			msg.obj = ""+batchtime;
		    			if( handler != null )
		    				handler.sendMessage(msg);
					}

				}

				
			} catch (Exception e) {
				// Any failure in the loop cancels the order with mode "1" and reason "1", unless
				// it was already accepted.
				e.printStackTrace();
				appState.baechaType = 3;
				CallData.setstrBaechaData("");
				if( !appState.baechaOk  ) {
						CallData.userorder = false;
						lastRequest = orderSeq+"\003"+"1"+"\003"+"1"+"\003";
						sendlo( messageHandler,lastRequest, 7230 );
						CallManerApplication.setCancelOrderSq(orderSeq);										
					
				}
			}
		}	
	}

	/**
	 * Vibrates for 1 second if enabled, then plays the chosen sound at the configured volume when
	 * sound is on and the volume is above 0. Every branch sleeps 500 ms, which sets the countdown
	 * pace.
	 */
	protected void playBaechaAlert( int type  )
	{
		AudioManager audio = CallData.getaudioManager();	
    	audio.getRingerMode();
       	
       	// 배차 벨 진동울리기				
        if( appState.isBaechaVibrationOnOff ){
        	Vibrator vib = CallData.getvibrator();
			vib.vibrate( 1000 );							
        }
		
		if (appState.isBaechaVolumeOnOff) {
			if( appState.bachaSound <= 0 ) {
				SystemClock.sleep(500);
			}
			else {
				CallData.getaudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);					
				CallData.getmSoundManager().playSound(type, appState.bachaSound );
				SystemClock.sleep(500);                		
			}
			
        } 
		else {
			SystemClock.sleep(500);
        }
		
		
	}
	
	/**
	 * Logs under header "MS"; all entries go to the "BP" log.
	 */
	public void trace( Object str ) {
		trace( "MS", str );
	}
	
	public void trace( String header, Object str ) {
		LogWriter.writeLog( "BP", header, str.toString() );
	}	
	
	/**
	 * Passes the code and payload to the shared network service with its third argument true; the
	 * reply arrives later as a message with that code. Returns false if the call throws.
	 */
	protected boolean sendToService(Handler handler, int code, String message, boolean flagUse206) {
		try {
			trace("SS", code+"_"+message);
			return CallData.getServicefn().send(code, message, true, flagUse206, handler);
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}	
	
	// 도, 분, 초, 1/100초를 각각 두 자리로 붙인 문자열
	protected String formatCoordinate(double coordinate) {
		// Truncates each part, so 37.5 gives 37, 30, 0, 0 and "37300000", while 127.25 gives
		// "127150000"; %02d is only a minimum width, so three-digit degrees make the result one
		// character longer.
		int nDegree = (int)coordinate;
		double dMinute = coordinate * 60.0 - nDegree * 60;
		int nMinute = (int)dMinute;
		double dSecond = 60.0 * dMinute - nMinute * 60;
		int nSecond = (int)dSecond;
		double dHundredths = 100.0 * dSecond - nSecond * 100;
		String strFormatted = "0";
		
		try {
            strFormatted = String.format("%02d%02d%02d%02d", nDegree, nMinute, nSecond, (int)dHundredths);
		}
		catch( Exception ex ) {
			
		}
		return strFormatted;		
	}
	
	/**
	 * Speaks a spoken summary of the new order when order speech is on: it flushes the queue, then
	 * queues the type name, start, destination and fare.
	 */
	public void ttsset( CallDetail detailData){
		try {
			if( appState.ordertts && appState.tts  != null ) {
				appState.tts.speak("", TextToSpeech.QUEUE_FLUSH, null);
				// Only tags A0, A1 and A2 get the spoken summary; other tags stop after the flush.
				if(baechaTypeTag==null || 
						!(baechaTypeTag.equals("A0") || 
						  baechaTypeTag.equals("A1") ||
						  baechaTypeTag.equals("A2") )  )
					return;
				if(baechaTypeTag!=null && baechaTypeTag.equals("A0") ){
	        		appState.tts.speak("   자동 배차", TextToSpeech.QUEUE_ADD, null);
				}else if(baechaTypeTag!=null && baechaTypeTag.equals("A1") ){
					appState.tts.speak("   근거리 배차", TextToSpeech.QUEUE_ADD, null);
				}else if(baechaTypeTag!=null && baechaTypeTag.equals("A2") ){
					appState.tts.speak("   스마트 배차", TextToSpeech.QUEUE_ADD, null);
				}
				
				// Builds addresses without separators for speech; orderBaechaToChild rebuilds them
				// with "/" after this call.
				startAddress = detailData.getStart_nm1() +  detailData.getStart_detail1() +  detailData.getStart_detail2();
				destAddress = detailData.getRecev_nm1() +  detailData.getRecev_detail1() +  detailData.getRecev_detail2();
					
				if( appState.orderttsstrstart ) {
					String strAddress = startAddress;
					if(  strAddress != null && strAddress.length() > 0 ) {
						appState.tts.speak("출발 " + strAddress, TextToSpeech.QUEUE_ADD, null);    
					}
				}
				
				if( appState.orderttsstrend ) {
					String strDest = destAddress;
					if(  strDest != null && strDest.length() > 0 ) {
						appState.tts.speak("도착 " + strDest, TextToSpeech.QUEUE_ADD, null);    
					}
				}
				
				// Speaks only the fare text before the first "[", for example "15000[카드]" is read
				// as 15000.
				if( appState.orderttsstrpay ) {
					String strPayment = detailData.getPayment();
					if(  !strPayment.equals("") ) {
						try {
							String[] parts = strPayment.split("\\[");
							appState.tts.speak("요급" + parts[0] + "원", TextToSpeech.QUEUE_ADD, null);    
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						
					}
				}
			}
		}
		catch( Exception e)
		{
			
		}
	}
}
