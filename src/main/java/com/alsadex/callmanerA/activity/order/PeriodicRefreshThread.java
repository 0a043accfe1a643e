/*
 * Checks every half second whether it is time to post message 1212 to the handler. useTime records
 * when the last message went out, and the time elapsed since then decides whether to send. When
 * sendflag is false the wait is twice as long. setflag(false) ends the loop.
 */
package com.alsadex.callmanerA.activity.order;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.alsadex.callmanerA.activity.CallManerState;

public class PeriodicRefreshThread extends Thread {
	
	public boolean sendflag=true;
	public int refreshPeriod = 1;
	private Handler handler = null;
	private boolean paused = false;
	private boolean firstPass = true;
	long useTime=0;
	int refreshDelay=500;
    protected boolean running = true;
	
	public PeriodicRefreshThread(Handler _handler) {
		handler = _handler;
		sendflag=true;
	}

	public long getUseTime() {
		return useTime;
	}

	 @Override
	 public void run() {
		 long ch=0;
		 try {
			 while (running) {
				 try {
					 if (paused) {	continue;	}

					 long cur = getUseTime();
					 long use;
					 // Because useTime starts at 0, the elapsed time on the first pass is huge, so
					 // the first message goes out at once.
					 use = System.currentTimeMillis() - cur;

					 SystemClock.sleep(500);
					 // A period of one second or less leaves no margin. Longer periods send half a
					 // second early: a period of 3 sends once 2500 ms have passed.
					 if(refreshPeriod <= 1)
					 {
						 refreshDelay=0;
					 }
					 else
					 {
						 refreshDelay=500;
					 }
					 if( refreshPeriod * 1000 - refreshDelay > use )
					 {
						 if(firstPass)
						 firstPass = false;
					 }
					 else 
					 {	
						 if(sendflag)
						 {
							 // ch holds the useTime value already handled, so each interval yields
							 // one message, even when setUseTime throws.
							 if(ch != cur)
							 {
								 sendMessage();
								 try {
									 long curinead = System.currentTimeMillis();
									 setUseTime(curinead);
									 ch=cur;
								 } catch (Exception e) {
									 ch=cur;
									 e.printStackTrace();
									 CallManerState.Errorsend("1",e.toString(),null,false);
								 } 
							 }
							 
						 }
						 else
						 {
							 // Without sendflag the wait doubles: a period of 2 waits 4000 ms.
							 if( refreshPeriod * 1000 * 2 > use ) 
							 {
								 continue;
							 }
							 sendMessage();
						   
							 try {
								 long curinead = System.currentTimeMillis();
								 setUseTime(curinead);
								 ch=cur;
							 } catch (Exception e) {
								 ch=cur;
								 e.printStackTrace();
								 CallManerState.Errorsend("1",e.toString(),null,false);
							 } 
						 }
						   
					 }
				 } catch(Exception e) {
					 e.printStackTrace();
					 CallManerState.Errorsend("1",e.toString(),null,false);
				 } 
			 }
		 } catch(Exception e) {
			 e.printStackTrace();
			 CallManerState.Errorsend("1",e.toString(),null,false);
		 }
	}
	
	
	
	public void sendMessage() {
		Message mag = Message.obtain();
		mag.what=1212;
		mag.obj="";
		handler.sendMessage(mag);
	}
	public void setUseTime(long useTime) {
		this.useTime = useTime;
	}
	
	public void setflag(boolean val)
	{
		running =val;
	}

}
