/*
 * Base activity that the app's screens share. It resolves screen names to activity classes through
 * a static map, and keeps a static history list of names that gonewactivity uses for forward and
 * BACK navigation. Commands go to the service object held by CallManerState; every send helper
 * catches exceptions and reports them through Errorsend instead of throwing. It rescales layouts
 * from a 480x800 reference size by walking the view tree, plays alert sound or vibration based on
 * ringer mode and bgSound, and builds managed dialogs by numeric ID. Navigation state lives in
 * static fields, so every subclass instance sees the same history.
 */
package com.alsadex.callmanerA.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.alsadex.callmanerA.activity.menu.CashListActivity;
import com.alsadex.callmanerA.activity.menu.MyinfoActivity;
import com.alsadex.callmanerA.activity.menu.NoticeActivity;
import com.alsadex.callmanerA.activity.menu.OrderFinishActivity;
import com.alsadex.callmanerA.activity.menu.OrderFinishStatisticActivity;
import com.alsadex.callmanerA.activity.menu.PenaltyActivity;
import com.alsadex.callmanerA.activity.order.GpsTracker;
import com.alsadex.callmanerA.activity.order.OrderBaechaActivity;
import com.alsadex.callmanerA.activity.order.OrderConfirmActivity;
import com.alsadex.callmanerA.activity.order.OrderList;
import com.alsadex.callmanerA.activity.order.OrderTodayActivity;
import com.alsadex.callmanerA.activity.order.OrderTodayDetailActivity;
import com.alsadex.callmanerA.activity.order.OrdermapList;
import com.alsadex.callmanerA.activity.pickup.PickupBaechaActivity;
import com.alsadex.callmanerA.activity.pickup.PickupConfirmActivity;
import com.alsadex.callmanerA.activity.pickup.PickupDetailActivity;
import com.alsadex.callmanerA.activity.pickup.PickupRegistActivity;
import com.alsadex.callmanerA.data.order.OrderTokenParser;
import com.alsadex.callmanerA.util.SoundManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CallManerBaseActivity extends FragmentActivity {
	public Context m_context;
	/**
	 * Filled once by the static block. getManerActivity falls back to the "HOME" entry for any
	 * name not found here.
	 */
	private static HashMap<String, Class> screenClassMap = new HashMap<String, Class>();
	/**
	 * Resolved name from the last gonewactivity call. Because it is static it persists across
	 * activities, and BACK reads it to decide how many history entries to pop.
	 */
	private static String currentScreen = "";
	/**
	 * Screen-name history, newest last. gonewactivity caps its length and skips pushing a name
	 * equal to the current top.
	 */
	public static List<String> clmap =  new ArrayList<String>();
	protected AppSettings gpsState = AppSettings.getInstance();
	/**
	 * Holds the builder only after onCreateDialog has built dialog 9032; closeGpsdlg treats
	 * non-null as the sign that the dialog exists.
	 */
	public AlertDialog.Builder gsDialog = null;
	/**
	 * These four fields record the flag, message, command and handler of the latest request that
	 * send() actually forwarded; reflag is reset to false each time.
	 */
	public boolean reflag;
	public String remsg;
	public int remode;
	public Handler rehandler;
	static {
		screenClassMap.put(new String("동기반"), OrderList.class);
		screenClassMap.put(new String("운행내역"), OrderFinishActivity.class);
		screenClassMap.put(new String("운행통계"), OrderFinishStatisticActivity.class);
		screenClassMap.put(new String("내정보"), MyinfoActivity.class);
		screenClassMap.put(new String("공지사항"), NoticeActivity.class);
		// Some names checked in gonewactivity ("메뉴", "동설정", "구설정") have no entry here, so they
		// resolve to the HOME class.
		screenClassMap.put(new String("공지상세"), NoticeDetailActivity.class);
		screenClassMap.put(new String("당일내역"), OrderTodayActivity.class);
		screenClassMap.put(new String("벌금통계"), PenaltyStatisticActivity.class);
		screenClassMap.put(new String("사후내역"), CashListActivity.class);
		screenClassMap.put(new String("벌금내역"), PenaltyActivity.class);
		screenClassMap.put(new String("픽업등록"), PickupRegistActivity.class);
		screenClassMap.put(new String("오더배차1"), OrderBaechaActivity.class);
	    screenClassMap.put(new String("픽업배차1"), PickupConfirmActivity.class);
	    screenClassMap.put(new String("오더배차2"), OrderConfirmActivity.class);
	    screenClassMap.put(new String("픽업배차2"), PickupDetailActivity.class);
	    screenClassMap.put(new String("픽업상세"), PickupBaechaActivity.class);
	    screenClassMap.put(new String("오더상세"), OrderTodayDetailActivity.class);
	    screenClassMap.put(new String("HOME"), AActivity.class);
	}
	// 지역 구분 목록
	protected final String[] regionGroups = {"서울경기인천충남강원",
			"대전충남충북", "강원", "대구경북",
			"부산울산경남", "광주전남전북", "제주"};
	/**
	 * While true, send() forwards nothing, leaves the recorded fields unchanged and returns false.
	 */
	public boolean resenddlgshow = false;
	/**
	 * Cleared by both buttons of dialog 9031.
	 */
	public boolean checkfinish = false;
	public CallManerState CallData = CallManerState.getInstance();
	public OrderTokenParser manertoken = OrderTokenParser.getInstance();
	public BroadcastReceiver manerRecever = null;
	public Handler CallManerMain = null;
	
	/**
	 * Forwards a byte payload with rehandler to the service. A thrown exception is printed and
	 * reported, so the caller gets no failure signal.
	 */
	protected void sendBytes(Handler rehandler,int cmd , byte[] msg,boolean f) {
		try {
			CallData.getServicefn().send(cmd, msg, rehandler);
		} catch (Exception e) {
			e.printStackTrace();
			CallManerState.Errorsend("1", e.toString(), null, false);
		}
	}
	
	/**
	 * The parameter order is (handler, msg, cmd) while sendMessage takes (handler, cmd, msg), so
	 * keep the reordering when editing either method.
	 */
	protected void sendString(Handler rehandler,String msg,int cmd) {
		sendMessage(rehandler,cmd,msg, true);
	}
	/**
	 * 화면 스케일 변환
	 */
	protected void scaleChildren(ViewGroup viewGroup,double doubleWidth,double doubleHeight)
	{
	    // Recurses through scaleView for each direct child; only layout containers get further
	    // work, and leaf views pass through unchanged.
	    int count =  viewGroup.getChildCount();
	   
	    for(int i=0;i<count;i++) {
	    	View childViews = viewGroup.getChildAt(i);
	    	scaleView(childViews,doubleWidth,doubleHeight);
	    }
	}
	
	/**
	 * FrameLayout 하위 뷰 스케일 변환
	 */
	protected void scaleGroupChildren(ViewGroup viewGroup,double doubleWidth,double doubleHeight)
	{
	    // Same child walk as scaleChildren; scaleView uses it for FrameLayout and its subclasses.
	    int count =  viewGroup.getChildCount();
	   
	    for(int i=0;i<count;i++) {
	    	scaleView(viewGroup.getChildAt(i),doubleWidth,doubleHeight);
	    }
	}
	
	
	/**
	 * GPS Off시 Dlg 닫기
	 */
	public void closeGpsdlg() {
		// The guard means dismissDialog runs only after dialog 9032 was created here. Resetting to
		// null stops a second call, such as a later onPause, from dismissing again.
		if(gsDialog != null)
		{
			dismissDialog(9032);
			gsDialog = null;
		}
	}
	
	
	public boolean gpsStatus() {
		// With the GPS setting off the check is skipped and the method returns true.
		if(AppSettings.getInstance().isGpsButtonOn )
		{
			String  provider =  Settings.Secure.getString(getContentResolver(),
				      Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
			// The provider setting is a comma list, so any entry containing "gps" passes. For
			// example, "gps,network" returns true, while "network" shows dialog 9032 and returns
			// false.
			if( provider.indexOf("gps",0) < 0 ) {
				showDialog(9032);
				return false;
			}
		}
		return true;
	}
	
	
	/**
	 * sound Setting
	 */
	protected void initSound2() {
		// The null check makes this a one-time setup: audio manager, sound manager and vibrator
		// are stored in CallData on the first call, and later calls do nothing. VibrateSoundTask
		// and playAlertSound read these objects, so this must run first.
		if(CallData.getmSoundManager() == null) {
			CallData.setaudioManager( (AudioManager) getSystemService(Context.AUDIO_SERVICE));
			CallData.setmSoundManager(SoundManager.getInstance());
			CallData.getmSoundManager().initSound(getApplicationContext());
			CallData.setvibrator((Vibrator) getSystemService(VIBRATOR_SERVICE));
		}
	}

	/**
	 * Background form of the alert logic. params[0] is the sound ID, the result is always 0, and
	 * unlike playAlertSound it never changes the ringer mode.
	 */
	public class VibrateSoundTask extends AsyncTask<Integer, Integer, Integer> {        

        @Override
        protected Integer doInBackground(Integer... params) {
        	try {
                int ringerMode = CallData.getaudioManager().getRingerMode();
        		// With bgSound at 0 or below it always vibrates for 1000 ms. Otherwise it vibrates
        		// if music volume is 0, else plays params[0] at bgSound, then sleeps 500 ms.
        		if (gpsState.bgSound <= 0) {
	        		if( ringerMode == AudioManager.RINGER_MODE_SILENT || ringerMode == AudioManager.RINGER_MODE_VIBRATE ) {
	        			CallData.getvibrator().vibrate(1000);
	        		}
	        		else {
	        			CallData.getvibrator().vibrate(1000);
	        		}
	        	}
	        	else {
	        		if(CallData.getaudioManager().getStreamVolume(AudioManager.STREAM_MUSIC) <= 0) {
	        			CallData.getvibrator().vibrate(1000);
	        		}
	        		else {
	            		if( ringerMode == AudioManager.RINGER_MODE_NORMAL ) {
	            			CallData.getmSoundManager().playSound(params[0],gpsState.bgSound);
	            		}
	            		else {
	            			CallData.getmSoundManager().playSound(params[0],gpsState.bgSound);
	            		}
	        		}
					SystemClock.sleep(500);
	        	}
        	} catch (Exception e) {
        		CallManerState.Errorsend("1", e.toString(), null, false);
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

	/**
	 * back key 이벤트
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN is examined, and the method returns true for every event. ACTION_UP and
        // other actions are consumed without reaching super, and only non-BACK, non-HOME down
        // events are passed on.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
    		int keyCode = event.getKeyCode();
        	if(keyCode == KeyEvent.KEYCODE_BACK) {
        		// closeWithEvent is the override point; in this class it just finishes.
        		closeWithEvent("BACK");        		
        	}
        	else if(keyCode == KeyEvent.KEYCODE_HOME) 	{
        		Intent phost = new Intent("android.action.BUTTON_CLICK");
        		// Uses the first three characters of the release string. For example, "2.2.1"
        		// parses to 2.2 and launches the home intent, while "4.4.2" gives 4.4 and skips
        		// it.
        		Float f = Float.parseFloat(Build.VERSION.RELEASE.substring(0, 3));
        		if(f <= 2.2F) {
        			Intent intent = new Intent();
        			intent.setAction(Intent.ACTION_MAIN);
        			intent.addCategory(Intent.CATEGORY_HOME);
        			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);        
        			intent.addFlags(1<<29 | 1<<28 | 1<<26);
        			startManerActivity(intent);
        		}
              	// The broadcast and the flag reset happen on every HOME press, whatever the
              	// version.
              	sendBroadcast(phost);
              	CallData.setflagjadongbak(false);
            }
        	else {
        		super.dispatchKeyEvent(event);
        	}
        }
        return true;
	}
	
	protected boolean isServiceRunning() {
		return  CallData.getServicefn().isrunning();
	}

	/**
	 * End
	 */
	@Override
	public void finish() {
		// The intent stored by startManerActivity is cleared after finishing.
		super.finish();
		CallManerState.getInstance().setshowintent(null);
	}
	
	public boolean isrooting() {
		try
		{
			// Returns true whenever exec does not throw; the started process is neither waited on
			// nor checked.
			Runtime.getRuntime().exec("su");
			return true;
		}
		catch(Exception e)
		{
			return false;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Dialog 9031 uses this context when the subclass is OrdermapList.
		m_context = this;
	}
	
	
	protected boolean sendMessage(Handler phandler,int cmd,String msg,boolean f) {
		boolean ret = false;
		try {
			// Returns the service result, or false when an exception was caught and reported.
			ret = CallData.getServicefn().send(cmd,msg,true,false,phandler);
		} catch (Exception e) {
			e.printStackTrace();
			CallManerState.Errorsend("1", e.toString(), null, false);
		}
		return ret;
	}

	
	
	
	
	/**
	 * 화면 스케일 변환을 위한 초기화
	 */
	protected void updateScreenScale()
	{
		// The display size is read and cached in CallData only while the stored values are 0 or
		// below. The factors are 480/width and 800/height; for example, 720x1280 gives 0.667 and
		// 0.625. Only the factors are stored; no view is changed.
		int defaultWidth 	= CallData.getDefaultwidth();
		int defaultHeight 	= CallData.getDefaulthight();
	    
		if ((defaultHeight <= 0) || (defaultWidth <= 0)) {
			WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			defaultWidth 	= display.getWidth();
			defaultHeight	= display.getHeight();   	
			CallData.setDefaultwidth(defaultWidth);
			CallData.setDefaulthight(defaultHeight);
		}
	    
	    getWindow().getDecorView();
	    double  doubleWidth = 480.0 / (double) defaultWidth;
	    double  doubleHeight = 800.0 / (double) defaultHeight;
		CallData.setCallmanerScale(doubleWidth, doubleHeight);
	}

	/**
	 * 화면 내의 모든 오브젝트에 대해 스케일변환을 적용하다.
	 */
	protected void applyScreenScale()
	{
			int defaultWidth 	= CallData.getDefaultwidth();
			int defaultHeight 	= CallData.getDefaulthight();
	    
			if ((defaultHeight <= 0) || (defaultWidth <= 0)) {
				WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
				Display display = wm.getDefaultDisplay();
				defaultWidth 	= display.getWidth();
				defaultHeight	= display.getHeight();
				CallData.setDefaultwidth(defaultWidth);
				CallData.setDefaulthight(defaultHeight);
			}
	    
	    // Same size lookup and factors as updateScreenScale, then the scaling walk starts at the
	    // decor view.
	    ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
	    double  doubleWidth = 480.0 / (double) defaultWidth;
	    double  doubleHeight = 800.0 / (double) defaultHeight;

		CallData.setCallmanerScale(doubleWidth, doubleHeight);

		scaleChildren(rootView, doubleWidth, doubleHeight);
	}

	
	
	/**
	 * 화면 내의 모든 오브젝트에 대해 스케일변환(Absolute layout)을 적용하다.
	 */
	protected void resizeChildren(ViewGroup pViewGroup, double pScaleX, double pScaleY)
	{
	    // Handles children of an AbsoluteLayout. Nested layouts are recursed into first, and then
	    // each child's own position and size are converted.
	    int childCount 						  	= pViewGroup.getChildCount();
	    
	    for(int i=0;i<childCount;i++) {
	    	View childViews = pViewGroup.getChildAt(i);
	    	if (isScalableLayout(childViews)) {
	    		View tmpVi = pViewGroup.getChildAt(i);
	    		
	    		scaleView(tmpVi, pScaleX, pScaleY);
	    	}
	        
	        // This cast relies on every child of an AbsoluteLayout carrying
	        // AbsoluteLayout.LayoutParams.
	        AbsoluteLayout.LayoutParams lp    	= (AbsoluteLayout.LayoutParams) childViews.getLayoutParams();
	        
	        // Dividing by the factor turns reference pixels into device pixels. For example, x=240
	        // with factor 0.667 becomes 360 on a 720-wide screen. The compound assignment
	        // truncates to int, and values of 0 or below, including MATCH_PARENT and WRAP_CONTENT,
	        // are left as they are.
	        if (lp.x > 0) {
	        	lp.x /= pScaleX;
	        }
	        
	        if (lp.y > 0) {
	        	lp.y /= pScaleY;	
	        }
	        
	        if (lp.height > 0) {
	        	lp.height /= pScaleY;
	        }
	        if (lp.width > 0) {
	        	lp.width /= pScaleX;
	        }
	        
	        childViews.setLayoutParams(lp);
	    }
	}
	
	/**
	 * to send data without logging
	 */
	protected boolean send(Handler rehandler,int cmd , String msg,boolean f) {
		boolean bret = false;
		try {
			// Records the request only when it is actually forwarded; the f argument is not passed
			// on.
			if(!resenddlgshow) {
				this.rehandler = rehandler;
				remode = cmd;
				remsg = msg;
				reflag = false;
				bret = CallData.getServicefn().send(cmd, msg, true,false, rehandler);
			}
		} catch (Exception e) {
			bret = false;
			e.printStackTrace();
			CallManerState.Errorsend("1", e.toString(), null, false);
		}
		return bret;
	}
	
	/**
	 * 필요한 obj 에 대해 스케일변환을 수행
	 */
	protected void scaleView(View pView, double pScaleX, double pScaleY)
	{
		// 객체가 변환 가능한 경우에 대해서만 수행
		if (pView instanceof AbsoluteLayout) {
			// AbsoluteLayout is tested first, and its children get position conversion;
			// LinearLayout and FrameLayout subclasses only recurse.
			resizeChildren((ViewGroup) pView, pScaleX, pScaleY);
		}
		else if (pView instanceof LinearLayout) {
			scaleChildren((ViewGroup)pView,pScaleX,pScaleY);
		}
		else if (pView instanceof FrameLayout) {
			scaleGroupChildren((ViewGroup)pView,pScaleX,pScaleY);
		}
	}
	
	
	/**
	 * 변환 가능한 layout인지 검사
	 */
	protected boolean isScalableLayout(View pView)
	{
	    // Accepts the same three types that scaleView acts on; resizeChildren uses it to decide
	    // whether to recurse.
	    if (pView instanceof AbsoluteLayout) {
	        return true;
	    }
		if (pView instanceof LinearLayout) {
		    return true;
		}
		if (pView instanceof FrameLayout) {
		    return true;
		}
		
	    return false;
	}
	
	
	/**
	 * 화면 전환 
	 */
	 public void startManerActivity(Intent intent)
	 {
		 // Records the intent in CallManerState before starting; finish clears it.
		 CallManerState.getInstance().setshowintent(intent);
		 startActivity(intent);
	 }

	
	/**
	 * 화면 전환
	 */
	public void gonewactivity(String screen)
	{	
		try {
			if(screen.equals("BACK")) {
				if(clmap.size() >= 1) {
					// When the current screen is one of these names, which are never pushed, the
					// top entry is removed and put back. That screen underneath is reopened and
					// the history is unchanged.
					if(currentScreen.equals("오더배차2")
						|| currentScreen.equals("픽업배차1")
						|| currentScreen.equals("픽업배차2")	
						|| currentScreen.equals("메뉴")
						|| currentScreen.equals("동설정")
						|| currentScreen.equals("구설정")
						|| currentScreen.equals("오더상세")
						|| currentScreen.equals("픽업상세")) {
						screen = clmap.remove(clmap.size() - 1);
						clmap.add(screen);
					}
					else {
						// Otherwise the current screen is popped and the new top is peeked. For
						// example, [A,B] with current B leaves [A] and opens A. If only one entry
						// existed, HOME is used.
						screen = clmap.remove(clmap.size() - 1);
						if(clmap.size() >= 1) {
							screen = clmap.remove(clmap.size() - 1);
							CallManerState.getInstance().setoldname(screen);
							clmap.add(screen);						
						}
						else {
							screen = "HOME";	
						}
					}
				}
				else {
					// An empty history also resolves to HOME.
					screen = "HOME";
				}
			}
			else if(screen.equals("BACK_START")) {
				// Reopens the top entry without popping it; an empty history returns without
				// navigating. A top entry of "HOME" clears the whole history.
				if(clmap.size() < 1) {
					return;
				}
				screen = clmap.get(clmap.size() - 1);
				if(screen.equals("HOME")) {
					clmap.clear();
				}
				CallData.setoldname(screen);
			}
			else {
				// Once the list has more than 10 entries, the oldest is dropped before a push.
				if(clmap.size() > 10) {
					clmap.remove(0);
				}
				// These names are never pushed, which is why BACK from them returns to the entry
				// beneath.
				if(    screen.equals("오더배차2")
					|| screen.equals("픽업배차1")
				    || screen.equals("픽업배차2")
				    || screen.equals("메뉴")
				    || screen.equals("동설정")
				    || screen.equals("구설정")
				    || screen.equals("오더상세")
					|| screen.equals("픽업상세")	) {
				}
				else {
					if(clmap.size() >= 1) {
						if(!clmap.get(clmap.size() - 1).equals(screen)) {
							clmap.add(screen);
						}
					}
					else {
						clmap.add(screen);						
					}
						 
				}
			}
			// currentScreen gets the requested name even when the map falls back to HOME. Launches
			// carry FLAG_ACTIVITY_NO_HISTORY, so going back depends on clmap rather than the
			// activity back stack, and gpsState.clearThread runs before every launch.
			Class clazz = getManerActivity(screen);
			currentScreen = screen;
			if (clazz != null) {
				try {
					gpsState.clearThread();
					Intent intent = new Intent(AActivity.m_Con,clazz);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					startManerActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
					CallManerState.Errorsend("1", e.toString(), null, false);
				}
			}
			else {
				// Reached only if the map lacks a HOME entry; history is then cleared.
				clmap.clear();
			}
		} catch (Exception e) {
			e.printStackTrace();
			CallManerState.Errorsend("1", e.toString(), null, false);
		}
	}
	
	public Class getManerActivity(String fragmentName) {
		// Unmapped names, including "BACK" when it was not resolved, resolve to the HOME class.
		Class clazz = screenClassMap.get(fragmentName);
		if(clazz == null) {
			clazz = screenClassMap.get("HOME");
		}
		return clazz;
	}

	protected void changeActivity(String clname){
		gonewactivity(clname);
	}

	protected void showToast(String msg) {
		// Null or empty messages show nothing.
		if(msg != null && !msg.equals("")) {
			Toast.makeText(getApplicationContext(),msg,Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Makes getIntent return the latest intent rather than the one that created the activity.
		setIntent(intent);
	}

	/**
	 * set result data
	 */
	protected void setResultData(int listPosition){
		Bundle b = new Bundle();
		Intent i = new Intent();
		b.putInt("data", listPosition);
		b.putInt("position",0);
		i.putExtras(b);
		// -1 equals Activity.RESULT_OK. The extras are "data", holding the list position, and
		// "position", always 0.
		setResult(-1,i);
	}	
	
	public void onResume() {
		super.onResume();

	}

	protected void closeWithEvent(String screen)
	{
		// The base class ignores the screen name.
		finish();
	}
	
	/** Tab Change **/
	protected void navigateTo(String screen)
	{
		// These two names are ignored here; any other name goes through gonewactivity.
		if(screen.equals("오더리스트") || screen.equals("오더")) {
			return;
		}
		gonewactivity(screen);
	}

	protected boolean sendWithLog(Handler handler,String msg,int type)
	{
		// Logs the message and type, then sends through send(), so the resenddlgshow gate still
		// applies.
		Log.d("CALLMANER",msg+" ==>"+type);
		return send(handler,type,msg,true);
	}
	
	protected void playAlertSound(int soundID)
	{
		// Runs on the calling thread and sleeps 500 ms in both branches, blocking that thread. It
		// differs from VibrateSoundTask by forcing the ringer to NORMAL before playing.
		AudioManager localAudioManager = CallData.getaudioManager();
		int ringerMode = localAudioManager.getRingerMode();
		if (gpsState.bgSound <= 0) {
    		if( ringerMode == AudioManager.RINGER_MODE_SILENT || ringerMode == AudioManager.RINGER_MODE_VIBRATE ) {
    			CallData.getvibrator().vibrate(1000);
    		}
    		else {
    			CallData.getvibrator().vibrate(1000);
    		}
			SystemClock.sleep(500);
    	}
    	else {
    		if(CallData.getaudioManager().getStreamVolume(AudioManager.STREAM_MUSIC) <= 0) {
    			CallData.getvibrator().vibrate(1000);
    		}
    		else {
        		if( ringerMode == AudioManager.RINGER_MODE_NORMAL ) {
        			localAudioManager.setRingerMode( AudioManager.RINGER_MODE_NORMAL);
        			CallData.getmSoundManager().playSound( soundID, gpsState.bgSound );
        		}
        		else {
        			localAudioManager.setRingerMode( AudioManager.RINGER_MODE_NORMAL);
        			CallData.getmSoundManager().playSound( soundID, gpsState.bgSound );
        		}
    		}
    		SystemClock.sleep(500);
    	}
    }
	
	@Override
	public void onPause() {
		super.onPause();
		// Dismisses dialog 9032 if it was created, so it is not left up across pause.
		closeGpsdlg();
	}
	
	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog;


		// 9001 and 9015 fall through to the shared return of a custom Dialog. 9031 and 9032 return
		// an AlertDialog directly, and unknown IDs return null.
		switch (id) {

	        case 9001:
	        	// send Resend
	    		LayoutInflater inflater = LayoutInflater.from(this);
	        	// The dialog is offset 20 px upward. popbtn1 finishes the activity, and popbtn2
	        	// only dismisses the dialog.
	        	dialog = new Dialog(this,R.style.Dialog);
	        	View layout = inflater.inflate(R.layout.orderresend, null); 
	        	dialog.setContentView(layout);
	        	WindowManager.LayoutParams layoutParams 	= dialog.getWindow().getAttributes();
		    	layoutParams.x = 0;
		    	layoutParams.y = -20;
		    	layout.findViewById(R.id.popbtn1).setOnClickListener(new View.OnClickListener() {
		    		@Override
		    		public void onClick(View v)
		    		{
						finish();
		    		}
				});
		    	layout.findViewById(R.id.popbtn2).setOnClickListener(new View.OnClickListener() {

		    		@Override
		    		public void onClick(View v)
		    		{
		    			dismissDialog(9001);
		    		}
				});
	        	dialog.getWindow().setAttributes(layoutParams);
	        	dialog.getWindow().setGravity(Gravity.CENTER);
	        break;

	        case 9015:
	        	// use network location instead of gps
	    		inflater = LayoutInflater.from(this);
	        	// The title counts 30 seconds per step: gpsnetusetime 1 shows 60. removeDialog is
	        	// used so the next showDialog rebuilds the dialog and recomputes the text.
	        	dialog = new Dialog(AActivity.m_Con ,R.style.Dialog);
	        	layout = inflater.inflate(R.layout.gpsnet, null); 
	        	dialog.setContentView(layout);
	        	layoutParams 	= dialog.getWindow().getAttributes();
		    	layoutParams.x = 0;
		    	layoutParams.y = -20;
		    	TextView titlelayout = (TextView)layout.findViewById(R.id.title);
		    	titlelayout.setText((gpsState.gpsnetusetime + 1) * 30 + "초 동안 GPS 인식불가 상태  네트웍 좌표를 사용 하시겠습니까? ( 주의: 근거리배차 불가, 스마트배차 가능 단, 스마트배차는 먼거리의 오더가 배차될수있음  )");
		    	layout.findViewById(R.id.popbtn1).setOnClickListener(new View.OnClickListener() {
		    		@Override
		    		public void onClick(View v)
		    		{
		    			// Declining clears both flags and the tracker's old network location;
		    			// accepting only sets gpsnet.
		    			gpsState.gpsnet = false;
		    			gpsState.gpsnetdlg = false;
		    			GpsTracker.getInstance(null).networkLocationOld = null;
		    			removeDialog(9015);
		    		}
				});
		    	layout.findViewById(R.id.popbtn2).setOnClickListener(new View.OnClickListener() {

		    		@Override
		    		public void onClick(View v)
		    		{
		    			gpsState.gpsnet = true;
		    			removeDialog(9015);
		    		}
				});
	        	dialog.getWindow().setAttributes(layoutParams);
	        	dialog.getWindow().setGravity(Gravity.CENTER);
	        break;
	        
	        case 9031:
	        	// order finish confirm
	    		inflater = LayoutInflater.from(this);
	    		layout = inflater.inflate(R.layout.orderfinish,null);
	    		AlertDialog.Builder builder;
	    		// The builder's context depends on the subclass: m_context for OrdermapList,
	    		// AActivity.m_Con otherwise.
	    		if(this instanceof OrdermapList) {
	    			builder = new AlertDialog.Builder(m_context);
	    		}
	    		else {
	    			builder = new AlertDialog.Builder(AActivity.m_Con);
	    		}
	    		builder.setTitle("운행중인 오더를 완료 하십시오? ");
	    		builder.setView(layout);
	    		builder.setCancelable(false);
	    		builder.setPositiveButton("아니오",
	    		new DialogInterface.OnClickListener() {
		    		public void onClick(DialogInterface dialog,
		    		int whichButton) {
						checkfinish = false;
						dismissDialog(9031);
		    		}
		    	});
				
				

	    		// Besides clearing checkfinish, the "예" button clears the GPS thread and switches
	    		// CallData.tabHost to tab 1.
	    		builder.setNegativeButton("예",
	    		new DialogInterface.OnClickListener() {
	    			public void onClick(DialogInterface dialog,
	    			int whichButton) {
	    				checkfinish = false;
						gpsState.clearThread();
	    				CallData.tabHost.setCurrentTab(1);
						dismissDialog(9031);
	    			}
	    		});

	    		return builder.create();

			case 9032: // gps off 인 경우 Dialog
				// Assigning gsDialog here is what later allows closeGpsdlg to dismiss the dialog.
				gsDialog = new AlertDialog.Builder(this);
				gsDialog.setTitle("GPS OFF ");
				gsDialog.setMessage("GPS가 연결되지 않았습니다.\n위치 정보를 전송할 수 없습\n니다. GPS를 설정하시겠습니까?");
				gsDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent1 =    new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						// Opens the location settings screen through a one-shot PendingIntent; a
						// cancelled intent is reported, and the dialog is closed either way.
						PendingIntent localPendingIntent1 = PendingIntent.getActivity(CallManerBaseActivity.this, 0, intent1, PendingIntent.FLAG_ONE_SHOT);
						try {
							localPendingIntent1.send();
						} catch (PendingIntent.CanceledException e) {
							e.printStackTrace();
							CallManerState.Errorsend("1", e.toString(), null, false);
						}
						dialog.cancel ();
					}
				});
				gsDialog.setNegativeButton("넘어가기", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel ();
					}
				});
				return gsDialog.create();
			default :
				return null;
		}
		
		return dialog;
	}
	
}
