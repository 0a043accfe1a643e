/*
 * While smautofirst is set, stores the progress as appState.smartrangs, saves a progress value as
 * "progres" in the smart<appgubun> preferences, then calls setareasmartdist.
 */
package com.alsadex.callmanerA.activity.order;

import android.content.SharedPreferences;
import android.widget.SeekBar;

class SmartDistSeekListener extends OrderList.AbstractSeekBarListener
{
	final OrderList orderList;

	SmartDistSeekListener(OrderList list)
	{
		list.super();
		orderList = list;
	}
	@Override
	public void onProgressChanged(SeekBar seek, int progress, boolean fromUser)
	{
		if(orderList.smautofirst)
		{
			orderList.appState.smartrangs = progress;
			
			SharedPreferences settings = orderList.getSharedPreferences("smart"+orderList.appState.appgubun, 0);
			SharedPreferences.Editor editor = settings.edit();
			// The saved value comes from rangeSeekBar, not from the seek argument.
			editor.putInt("progres", orderList.rangeSeekBar.getProgress());
			editor.commit();
			orderList.setareasmartdist();
		}		
	}
}
