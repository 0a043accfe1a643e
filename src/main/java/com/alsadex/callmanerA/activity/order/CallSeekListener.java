/*
 * Forwards call seek bar moves to OrderList: unless chadanSent is set, the progress is traced,
 * passed to CallData.setseek, and the order adapter is refreshed.
 */
package com.alsadex.callmanerA.activity.order;

import android.widget.SeekBar;

class CallSeekListener extends OrderList.AbstractSeekBarListener
{
	final OrderList orderList;

	CallSeekListener(OrderList list)
	{
		list.super();
		orderList = list;
	}
	
	@Override
	public void onProgressChanged(SeekBar seek, int progress, boolean fromUser)
	{
		if(false == orderList.chadanSent){
			orderList.trace(" setSeek( " + progress + " )");
			orderList.CallData.setseek(progress);
			orderList.refreshOrderAdapter(orderList.handler, orderList.cmcomifo);
		}
	}
}
