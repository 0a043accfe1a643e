/*
 * Listens for broadcasts and calls orderCancel only when the incoming intent's action equals
 * ORDER_CANCEL; any other action is ignored.
 */
package com.alsadex.callmanerA.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class OrderCancelReceiver extends BroadcastReceiver {
    /**
     * Senders must set exactly this action string for onReceive to dispatch.
     */
    public static final String ORDER_CANCEL = "com.jwayB.OrderDetailSendGpsReceiver.cancel";

    @Override
    public void onReceive(Context context, Intent data) {

        if(data.getAction().equals(ORDER_CANCEL)) orderCancel();

    }

    public  void orderCancel(){
    }

}
