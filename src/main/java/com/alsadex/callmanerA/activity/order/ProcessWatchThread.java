package com.alsadex.callmanerA.activity.order;

import android.app.ActivityManager;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.alsadex.callmanerA.activity.AppSettings;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Every three minutes, matches running process names against the '|'-separated ep_file_name list.
 * Posts 1213 with the matched list when it changes.
 */
public class ProcessWatchThread extends Thread {
	public boolean sendflag = true;
	public int refreshPeriod = 1;

	private Handler handler = null;
	private boolean stopped = false;
	private boolean active = true;

	private ActivityManager activityManager = null;
	private PackageManager packageManager = null;

	private String matchedPackages = "";

	AppSettings globalState = AppSettings.getInstance();

	public HashMap<String, String> runningpackagemember = new HashMap<String, String>();
	public HashMap<String, String> packagemember = new HashMap<String, String>();
	
	protected boolean running;
	
	public ProcessWatchThread(Handler handler, ActivityManager activityManager, PackageManager packageManager) {
		
		this.running = true;
		
		this.handler = handler;
		this.activityManager = activityManager;
		this.packageManager = packageManager;
		this.refreshPeriod = 1;
		this.sendflag = true;
	}

	public void isRunningProcess()
	{
		List<ActivityManager.RunningAppProcessInfo> listRunningProcesses;
		String[] ar_packagemember;
		
		runningpackagemember.clear();
		
		// split takes a regex, so the bar must be escaped.
		ar_packagemember = globalState.ep_file_name.split("\\|");
		
		listRunningProcesses = activityManager.getRunningAppProcesses();
		matchedPackages = "";
		// When the list is null, check_file_name stays as it was and nothing is posted.
		if (listRunningProcesses == null) {
			return;
		}	
		
		for(ActivityManager.RunningAppProcessInfo p : listRunningProcesses)
		{
			runningpackagemember.put(p.processName,p.processName);
		}
		
		if(runningpackagemember.size() > 0)
		{
			Set<String> keyList = runningpackagemember.keySet();
			
            for(String str:ar_packagemember)
            {
                for(String strKey:keyList)
                {
                    // Substring match. Each list entry is appended at most once, in list order:
                    // "a|b" with process "x.a.y" gives "a|".
                    if(strKey.contains(str))
                    {
                        matchedPackages += str + "|";
                        break;
                    }
                }
            }		
		}
		
		
		
		String previousPackages = globalState.check_file_name;
		globalState.check_file_name = matchedPackages;
		
		// An empty result is stored but never posted, so a change to no matches sends no message.
		if(globalState.check_file_name.equals(""))
		{
			
		}
		else
		{
			if(!matchedPackages.equals(previousPackages))
			{
				sendMessage(1213);
			}
		}		
		
	}

	public void run() {

		while(running) {
			try
			{
				SystemClock.sleep(60 *3*1000);
				// Checked only after the first sleep. A null manager ends the thread.
				if (activityManager == null) { 
					return;
				}
				isRunningProcess();

			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}

	public void sendMessage(int message) {
		try {
			Message msg = Message.obtain();		

			msg.what = message;	
			
			msg.obj = matchedPackages; 
			handler.sendMessage(msg);
		} catch(Exception e) {
			e.printStackTrace();
		}
	} 
	
	public void setflag(boolean flag) {
		this.running = flag;
	}
	
	public void shutdown() {
		this.setflag(false);
		Thread.currentThread().interrupt();
	}
	

}
