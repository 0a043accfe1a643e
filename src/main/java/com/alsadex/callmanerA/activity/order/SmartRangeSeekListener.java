/*
 * Records the smart-range position in the order state, saves it to preferences named smart plus
 * appgubun, then asks the owner to redraw the smart distance.
 */
package com.alsadex.callmanerA.activity.order;

import android.content.SharedPreferences;
import android.widget.SeekBar;

class SmartRangeSeekListener extends OrdermapList.AbstractSeekBarListener {

	@Override
	public void onProgressChanged(SeekBar _seekBar, int progress, boolean fromUser) {
		
		// Until smautofirst is set, changes are ignored.
		if(owner.smautofirst)
		{
			owner.orderState.smartrangs=progress;
			
			SharedPreferences prefs = owner.getSharedPreferences("smart"+owner.orderState.appgubun, 0);
			SharedPreferences.Editor editor = prefs.edit();
			// The saved value is read from owner.rangeSeekBar and stored under the key progres.
			editor.putInt("progres", owner.rangeSeekBar.getProgress());
			editor.commit();
		
			owner.setareasmartdist();	
		}
	}
	
	SmartRangeSeekListener(OrdermapList  owner)
	{
		owner.super();
		this.owner=owner;
	}
	
	final OrdermapList owner;
}
