/*
 * Turns the area-distance seek bar's position into a radius string taken from the order state's
 * value list, then passes any change to the owner and to shared state.
 */
package com.alsadex.callmanerA.activity.order;

import android.widget.SeekBar;

import com.alsadex.callmanerA.activity.CallManerState;

class AreaDistanceSeekListener extends OrdermapList.AbstractSeekBarListener {

	@Override
	public void onProgressChanged(SeekBar _seekBar, int progress, boolean fromUser) {
		
		// Positions above owner.areaMax, and any change before owner.areadistfirst is set, are
		// ignored.
		if(progress <=owner.areaMax && owner.areadistfirst)
		{
			owner.areaIndex=progress;
			// A missing list or an index past its end keeps the previous radiusText.
			if(owner.orderState.areadistvalue != null && owner.orderState.areadistvalue.size() > owner.areaIndex )
			{
				owner.radiusText=owner.orderState.areadistvalue.get(owner.areaIndex);
				if(owner.radiusText.equals("0"))
					owner.headerHolder.rangeText.setText("순서");
			}
			owner.setareadist();
			// Only a radius that differs from the stored km runs updateRangkm and is saved, so a
			// repeat of the same step does no more work.
			if(!CallManerState.getInstance().getKm().equals(owner.radiusText))
			{
				owner.updateRangkm(owner.radiusText);
				CallManerState.getInstance().setKm(owner.radiusText);
			}
		}
	}
	
	AreaDistanceSeekListener(OrdermapList  owner)
	{
		owner.super();
		this.owner=owner;
	}
	
	final OrdermapList owner;
}
