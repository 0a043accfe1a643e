/*
 * Writes the range seek bar's position to shared state, resizes the owner's view and reloads the
 * main list, but does nothing while the owner is in pickup mode.
 */
package com.alsadex.callmanerA.activity.order;

import android.widget.SeekBar;


class RangeSeekListener extends OrdermapList.AbstractSeekBarListener {

	@Override
	public void onProgressChanged(SeekBar _seekBar, int progress, boolean fromUser) {
		
		 if(!owner.pickupMode) {
			
			 owner.CallData.setseek(progress);
			 
			 owner.resetwidth();
         
			 owner.refreshMainList(owner.handler, owner.cmcomifo);
	    	}
	}
	
	RangeSeekListener(OrdermapList  owner)
	{
		owner.super();
		this.owner=owner;
	}
	
	
	final OrdermapList owner;
}
