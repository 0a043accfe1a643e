/*
 * Base activity that gives each screen one shared Handler, popup calendar dialogs, list-click
 * wiring and a path for sending requests through the ServerClient singleton. onCreate installs the
 * handler. The handler first acts on a few fixed codes (calendar picks and toasts), then passes
 * every message to the subclass's abstract message(). Replies from sendRequest and local posts
 * from sendMessage arrive on that same handler. The calendar and request helpers read the handler
 * field when they run, so they must be called after super.onCreate, or they get null.
 */
package com.alsadex.callmanerA.activity.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.util.control.PopupCalendarDialog;
import com.alsadex.callmanerA.data.connection.ServerClient;

public abstract class MenuBaseActivity extends Activity {
	/**
	 * Created lazily by whichever of initCalendar, initCalendarWithRequest or showCalendarDialog
	 * runs first; later calls reuse it, so the first call's limits and request code stick.
	 */
	private PopupCalendarDialog calendarDialog = null;
	private PopupCalendarDialog calendarPrevDialog = null;
	protected Handler handler = null;
	private final ServerClient messageSender = ServerClient.getInstance();
	protected ListView listView=null;
	protected View resultView;
	protected String resultString="";
	protected AdapterView.OnItemClickListener itemClickListener;
	
	/**
	 * Read by the firstdismiss of the dialog built in showCalendarDialog; a date pick clears it,
	 * so the dismiss that follows does not finish the activity.
	 */
	private boolean finishOnDismiss=true;
	/**
	 * Set through setsearch; when false, a date pick updates resultView and resultString but does
	 * not call search().
	 */
	private boolean searchEnabled=true;
	public View childView(Context context, String title, String vlaue) {
        LayoutInflater vi = (LayoutInflater) context.getSystemService(
	          Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout childViews = (LinearLayout)vi.inflate(R.layout.action_item_myinfo, null);
        TextView inttitle = (TextView)childViews.findViewById(R.id.title);
        inttitle.setText(title);
        TextView intval = (TextView)childViews.findViewById(R.id.titleval);
        intval.setText(vlaue);
        
        return childViews;
    }
	public void dismissCalenda() {
		calendarDialog.dismiss();
	}
	public void dismissCalendaprev() {
		calendarPrevDialog.dismiss();
	}
	public void finish() {
		super.finish();
		CallManerState.getInstance().setshowintent(null);
	}
	
	
	/**
	 * Returns "" for a null array or an index past the end, e.g. {"a","b"} with grbn 2 gives "".
	 */
	public String getData(String[] strArr,int grbn)
	{
		String strvalue = "";
		if(strArr != null)
		{
			if( strArr.length > grbn)
			{
				strvalue = strArr[grbn];
			}
		}
		return strvalue;
	}
	public Handler getmHandler()
	{
		return handler;
	}
	/**
	 * listView must already be assigned. The row id (the fourth argument), not the position, is
	 * passed to clickListView.
	 */
	public void initListViewListener() {
		itemClickListener = (AdapterView.OnItemClickListener) new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapterView, View arg1,
					int arg2, long arg3) {
				clickListView(arg3);
			}
		};
		listView.setOnItemClickListener(itemClickListener);
	}
	public abstract void message(Message message);
	public void clickListView(long seq){
		
	}
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setmHandler(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				try{
					switch (msg.what) {
					// 9332 is the code initCalendarWithRequest gives the dialog. msg.obj must be a
					// CharSequence and resultView a TextView, or the cast throws into the catch
					// below.
					case 9332:
						((TextView) resultView).setText((CharSequence)msg.obj);
						resultString= calendarDialog.getStringbase();
						// Cleared before dismissing so a firstdismiss that checks this flag does
						// not close the activity.
						finishOnDismiss=false;
						dismissCalenda();
						if(searchEnabled)search();
						break;
					// 9337 is the code initCalendarPrev gives the previous-date dialog; it is
					// handled the same way as 9332 but uses that dialog.
					case 9337:
						((TextView) resultView).setText((CharSequence)msg.obj);
						resultString=calendarPrevDialog.getStringbase();
						finishOnDismiss=false;
						dismissCalendaprev();
						if(searchEnabled)search();
						break;
					case 9910:
						showToast("\ufffd\ub4ed\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\u8033\uacd7\ufffd\ub4ec\ufffd\ufffd\ufffd\ufffd. \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\u317c\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \u4e8c\uc1f1\ufffd\uba84\ufffd\ufffd.");
						break;
					case 9920:
						showToast((String)msg.obj);
						break;
					case 93332:
						showToast("\ufffd\ub4ed\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\u8033\uacd7\ufffd\ub4ec\ufffd\ufffd\ufffd\ufffd. \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\u317c\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \u4e8c\uc1f1\ufffd\uba84\ufffd\ufffd.");
						break;
					default:
						break;
					}
					// Runs for every message, including the codes handled above, so subclasses
					// also see calendar and toast codes.
					message(msg);
				} catch (Exception e) {
					// The exception is reported and swallowed, so one bad message does not stop
					// later ones.
					CallManerState.Errorsend("1",  e.toString(), null, false);
					e.printStackTrace();
				}
			}
		});
	}

	protected void initCalendarPrev(View view, int limitInt,boolean limitSecen) {
		if (calendarPrevDialog == null){
			calendarPrevDialog = new PopupCalendarDialog(
				this, limitInt, handler , 9337,limitSecen) {
					public void firstdismiss() {	}
			};
		}
		applyCalendarPrevText(view);
	}


	protected void applyCalendarPrevText(View view) {
		if (view instanceof TextView) {
			((TextView) view).setText(calendarPrevDialog.getString());
		}
	}
	
	public void onPause() {
		super.onPause();
		pause();
	}
	
	public void onResume() {
		super.onResume();
		
		// listView stays null until a subclass assigns it.
		if (listView != null)
			listView.setBackgroundColor(Color.WHITE);
		resume();
	}
	
	public void onStop() {
		super.onStop();
		stop();
	}

	protected void initCalendar(View view) {
		if (calendarDialog == null){
			calendarDialog = new PopupCalendarDialog(
				this, handler) {
					public void firstdismiss() {	}
			};
		}
		applyCalendarText(view);
	}
	protected void initCalendarWithRequest(View view, int limitInt,boolean limitSecen) {
		if (calendarDialog == null){
			calendarDialog = new PopupCalendarDialog(
				this, limitInt, handler , 9332,limitSecen) {
					public void firstdismiss() {	}
			};
		}
		applyCalendarText(view);
	}
	protected void applyCalendarText(View view) {
		if (view instanceof TextView) {
			((TextView) view).setText(calendarDialog.getString());
		}
	}

	public void resume() {}
	public void pause() {}
	public void search(){}
	public void stop() {}
	public void setmHandler(Handler mHandler) {
		this.handler = mHandler;
	}
	public void setsearch(boolean val)
	{
		searchEnabled=val;
	}
	/**
	 * Every request is sent with the third flag and gzip set to true. The reply is delivered to
	 * handler, and a failure is only printed.
	 */
	protected void sendRequest(int packetId, String packetData) {
		try {
			boolean gzip=true;
			messageSender.send(packetId, packetData,true, gzip,handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Posts to the same handler, so the switch in onCreate and then message() process it on the
	 * main thread.
	 */
	protected void sendMessage(int cmd, Object data) {
		Message msg = Message.obtain();
		msg.what = cmd;
		msg.obj = data;
		handler.sendMessage(msg);
	}

	public void showCalenda() {
		calendarDialog.show();
	}
	public void showCalendaprev() {
		calendarPrevDialog.show();
	}

	/**
	 * Builds and shows the dialog only when none exists yet; once a calendar dialog exists,
	 * calling this again does nothing.
	 */
	protected void showCalendarDialog() {
		if (calendarDialog == null){
			calendarDialog = new PopupCalendarDialog(this, handler) {
				public void firstdismiss() {
					if(finishOnDismiss)finish();
				}
			};
			applyCalendarText(resultView);
			showCalenda();
		}
	}
	
	protected void showToast(String s) {
		// Null or empty text shows no toast.
		if(s!=null&&!s.equals(""))
			Toast.makeText(getApplicationContext(), s, Toast.LENGTH_LONG).show();
	}

	/**
	 * Gives null unless msg.obj is a String; otherwise it delegates to parseResponse with msg.what
	 * as the command id.
	 */
	protected Object parseMessage(Message msg) {
		return msg != null && (msg.obj instanceof String) ? parseResponse(msg.what, (String)msg.obj) : null;
	}
	
	// Override by sub
	protected Object parseResponse(int cmdId, String responseData) {
		return null;
	}
}
