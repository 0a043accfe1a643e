package com.alsadex.callmanerA.activity.order;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.alsadex.callmanerA.activity.AppSettings;
import com.alsadex.callmanerA.activity.CallManerState;

/**
 * Posts message 1212 to the handler about once per refresh period, and always once nothing has
 * gone out for two periods.
 */
public class OrderSendThread extends Thread {
	private Handler handler = null;
	AppSettings globalState = AppSettings.getInstance();
	
	protected boolean running;

	public OrderSendThread(Handler handler) {
		super("sendThread");
		
		this.running = true;
		
		this.handler = handler;
	}

	public void run() {
		long refresh = 1;
		
		try
		{
			while(running)
			{
				try
				{
					SystemClock.sleep(1000);
					
					// m_RefreshPeriod is in seconds. With the 1 s sleep above, each pass waits
					// max(refresh, 1000) ms.
					refresh = globalState.m_RefreshPeriod.get() * 1000;
					
					
					if(refresh > 1000)
					{
						SystemClock.sleep( refresh- 1000);
					}
					
					if(running) 
					{
						long sendOrderListTime = globalState.getsendOrderListTime();
						long sendPrevTime = System.currentTimeMillis() - sendOrderListTime;
						// Overdue by two periods: send even when sendflag is not set.
						if(sendPrevTime >= refresh * 2 )
						{
							sendMessage();
						}
						else
						{
							// Sleep out the rest of the period, rounded down to 100 ms. For
							// example, refresh 5000 with 3250 elapsed sleeps 1700. Past one period
							// the difference is negative and there is no sleep.
							if((refresh-sendPrevTime) > 100)
							{
								SystemClock.sleep((refresh-sendPrevTime)/100*100);
							}
							
							if(globalState.sendflag.get())
							{
								sendMessage();
							}
						}					
					}
					
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
					CallManerState.Errorsend("1", ex.toString(), null, false);
				}
			}
		}
		catch(Exception ex2)
		{
			ex2.printStackTrace();
			CallManerState.Errorsend("1", ex2.toString(), null, false);
		}

	}
	
	public void sendMessage()	{  
		try
		{ 
			Message msg = Message.obtain();		

			msg.what = 1212;
			
			msg.obj = "";
			// Cleared before posting, so a request raised while the handler runs causes the next
			// send.
			globalState.sendflag.set(false);
			
			handler.sendMessage(msg);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
	}

	/**
	 * The loop stops only after its current sleeps end, because SystemClock.sleep ignores
	 * interrupts.
	 */
	public void setflag(boolean flag)
	{
		this.running = flag;
	}

}
