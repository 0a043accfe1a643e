/*
 * Base class for the detail screens. onCreate builds a Handler that shows a toast for codes 9910
 * and 9920 and then passes every message to the subclass's message(), plus a click listener that
 * forwards each click to click(). Subclasses either send requests through the shared ServerClient
 * singleton with sendToServer, which hands over that Handler so replies come back through
 * message(), or post to the Handler directly with postMessage. onPause, onResume and onStop call
 * the matching abstract hooks after the framework call. handler starts null, so postMessage and
 * sendToServer must run only after onCreate has set it.
 */
package com.alsadex.callmanerA.activity.newUidetail;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;
import android.widget.Toast;

import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.data.connection.ServerClient;

public abstract class BaseDetailActivity extends Activity {
	
	private Handler handler = null;
	protected View.OnClickListener clickListener;


	private final ServerClient serverConnector = ServerClient.getInstance();
	public Handler getmHandler() {
		return handler;
	}
	public void setmHandler(Handler mHandler) {
		this.handler = mHandler;
	}
	protected void showToast(String msg) {
		// A null or empty string shows no toast.
		if (msg != null && !msg.equals("")) {
			Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG);
			toast.show();
		}
	}

    protected void postMessage(int type, Object message) {
		Message msg = Message.obtain();
		msg.what = type;
		msg.obj = message;	
		handler.sendMessage(msg);
	}
    protected void sendToServer(int code,String XMLDATA){
		try {
			// The Handler is passed so that the reply is delivered to handleMessage and then
			// message(). A failure to send is only printed.
			serverConnector.send(code, XMLDATA, true, true, handler);
		
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	@Override
	public	void finish(){
		super.finish();
		// The screen's intent stored in CallManerState is cleared after every close, whichever
		// path leads to finish.
		CallManerState.getInstance().setshowintent(null);
	}
	//메시지 전송시 받을 메시지 처리
	public abstract void message(Message m);

	//클릭 이벤트 처리
	public abstract void click(View v);
	
	public abstract void resume();

	public abstract void pause();
	
	public abstract void stop();
	
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		
		setmHandler(new Handler(){
			public void handleMessage(Message m){
				try {
				switch(m.what){
					case 9910:
						showToast("통신이 끊켰습니다. 잠시후 다시 시도해 주세요.");
						break;
					case 9920:
						showToast((String)m.obj);
						break;
				}
				// message() runs for every code, including 9910 and 9920 after their toast.
				message(m);
			}catch(Exception  e){
				// An exception thrown by a subclass's message() is reported through Errorsend and
				// printed, so it does not escape the Handler.
				com.alsadex.callmanerA.activity.CallManerState.Errorsend("1", e.toString(), null,false);	
				e.printStackTrace();
			}
			}
		});
		
		clickListener = new View.OnClickListener() {
			
			public void onClick(View v) {
				click(v);
			}
		};
	}

	public void onPause(){
		super.onPause();
		pause();
	}
	
	public void onResume(){
		super.onResume();
		resume();
	}
	
	public void onStop(){
		super.onStop();
		stop();
	}
}
