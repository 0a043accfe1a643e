/*
 * Applies the area distance seek bar to OrderList. When areadistfirst is set and progress is
 * within distCount, it takes that entry of appState.areadistvalue as currentDistance and then
 * calls setareadist.
 */
package com.alsadex.callmanerA.activity.order;

import android.widget.SeekBar;

import com.alsadex.callmanerA.activity.CallManerState;

class AreaDistSeekListener extends OrderList.AbstractSeekBarListener
{
	final OrderList orderList;

	AreaDistSeekListener(OrderList list)
	{
		list.super();
		orderList = list;
	}
	
	@Override
	public void onProgressChanged(SeekBar seek, int progress, boolean fromUser)
	{
		if(progress <= orderList.distCount && orderList.areadistfirst)
		{
			orderList.distIndex = progress;
			if(orderList.appState.areadistvalue != null && orderList.appState.areadistvalue.size() > orderList.distIndex )
			{
				orderList.currentDistance = orderList.appState.areadistvalue.get(orderList.distIndex);
				if(orderList.currentDistance.equals("0"))
					orderList.columns.titleView.setText("순서");
			}
			
			
			orderList.setareadist();
			
			// updateRangkm runs, and the km in CallManerState is replaced, only when the distance
			// differs from the one already stored.
			if(!CallManerState.getInstance().getKm().equals(orderList.currentDistance)){
				orderList.updateRangkm(orderList.currentDistance);
				CallManerState.getInstance().setKm(orderList.currentDistance);	
			}
		}
	}
}
