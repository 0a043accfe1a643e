/*
 * Reacts to broadcasts by action. An order notice shows its TEXT extra as a short toast. A
 * Bluetooth connect switches call audio onto the SCO link, and a disconnect restores normal
 * routing, both through the AudioManager held by the CallManerState singleton. The other actions
 * are matched but do nothing.
 */
package com.alsadex.callmanerA.activity.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.Toast;

import com.alsadex.callmanerA.activity.CallManerState;

public class XUseReceiver extends BroadcastReceiver {
    /**
     * These three actions are the platform's Bluetooth ACL broadcasts, matched against the
     * incoming action in onReceive.
     */
    public static final String ACL_CON = "android.bluetooth.device.action.ACL_CONNECTED";
    public static final String ACL_DISCON = "android.bluetooth.device.action.ACL_DISCONNECTED";
    public static final String ACL_DISCONREQ = "android.bluetooth.device.action.ACL_DISCONNECT_REQUESTED";

    /**
     * CALL_MANER matches an empty branch; CONCHANGE and MANERCLS are not checked in onReceive.
     */
    public static final String CALLMANER_ORDERDONG = "android.intent.action.CALLMANER_ORDERDONG";
    public static final String CALL_MANER = "android.intent.action.CALL_MANER";
    public static final String CONCHANGE = ConnectivityManager.CONNECTIVITY_ACTION;
    public static final String MANERCLS = "android.intent.action.CALL_MANERCLS";

    private static void showToast(final Context context, final String msg){
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // The action is compared by calling equals on it, so a broadcast without an action would
        // throw here.
        String action = intent.getAction();
        if (action.equals(CALLMANER_ORDERDONG)) {
            // Expects the extras bundle to be present and to hold a string under TEXT.
            Bundle bundle = intent.getExtras();
            String text = bundle.getString("TEXT");

            showToast(context, text);
        }else if (action.equals(CALL_MANER)) {
        }else if (action.equals(ACL_CON)) {
            // route call audio through the Bluetooth SCO link
            AudioManager audman = CallManerState.getInstance().getaudioManager();
            // If CallManerState has no AudioManager yet, the connect event is ignored.
            if(audman != null) {
                // SCO is started first, then enabled, and only then is the mode switched to
                // in-call.
                audman.startBluetoothSco();
                audman.setBluetoothScoOn(true);
                audman.setMode(AudioManager.MODE_IN_CALL);
            }
        }else if (action.equals(ACL_DISCON)) {
            // return audio routing to normal once the Bluetooth link is gone
            AudioManager audman = CallManerState.getInstance().getaudioManager();
            if(audman != null) {
                // Undoes the connect steps in reverse order: disable SCO, stop it, then return to
                // normal mode.
                audman.setBluetoothScoOn(false);
                audman.stopBluetoothSco();
                audman.setMode(AudioManager.MODE_NORMAL);
            }
        }else if (action.equals(ACL_DISCONREQ)) {
        }
    }
}
