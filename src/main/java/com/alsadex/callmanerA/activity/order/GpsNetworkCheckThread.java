/*
 * Wakes once a second while loopflag is true and counts the seconds the GPS provider has been off.
 * While GPS is on, the count resets and the old network location is cleared. Once it has been off
 * long enough, message 9015 goes to the handler a single time, and gpsnetdlg is cleared so the
 * message does not repeat until something sets it again.
 */
package com.alsadex.callmanerA.activity.order;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.alsadex.callmanerA.activity.AppSettings;

public class GpsNetworkCheckThread extends Thread {
	
	AppSettings gpsState = AppSettings.getInstance();
	private int idleTicks = 0;
	
	public boolean loopflag = true;
	
	Handler handler = null;
	public GpsNetworkCheckThread(Handler _handler) {
		handler = _handler;
	}

	

	 @Override
	 public void run() {
		
			 while (loopflag) {
					 
					 SystemClock.sleep(1000);
					 long curinead = System.currentTimeMillis();
					
					idleTicks++;
					if(gpsState.isGpsProvider)
					{
						gpsState.gpsnet = false;
						GpsTracker.getInstance(null).networkLocationOld=null;
						long lastCheckTime = gpsState.gpsnetCheckTime;
						idleTicks=0;
					}
					else
					{
						// Each tick is about one second, so gpsnetusetime 1 gives 60 ticks, about
						// a minute.
						if(idleTicks >= (gpsState.gpsnetusetime+1)*30)
						{

							idleTicks=0;
							if(!gpsState.gpsnet && gpsState.gpsnetdlg)
							{
								Message mag = Message.obtain();
								mag.what=9015;
								mag.obj="";
								if(handler != null)
									handler.sendMessage(mag);
								gpsState.gpsnetdlg = false;
							}
							
						}
					}
			 
		 }
	 }
	
	
	/**
	 * Passing false ends run once the current sleep finishes.
	 */
	public void setflag(boolean val)
	{
		loopflag =val;
	}

}
