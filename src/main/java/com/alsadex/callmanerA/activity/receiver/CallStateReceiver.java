/*
 * Records the timing of phone calls in a CallRecord. The first broadcast that reaches this
 * receiver registers one process-wide PhoneStateListener. Ringing creates a record for the caller
 * and stamps its ringing time, off-hook stamps the start time, and idle stamps the end time and
 * drops the record. An outgoing-call broadcast also creates a record, for the dialled number,
 * which the listener then stamps. The listener, the last state and the current record are all
 * static, so every receiver instance shares them.
 */
package com.alsadex.callmanerA.activity.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;

public class CallStateReceiver extends BroadcastReceiver {
	
	/**
	 * Starts at IDLE, so an IDLE report before any call leaves the record untouched.
	 */
	private static int lastState = TelephonyManager.CALL_STATE_IDLE;
	/**
	 * Holds the call in progress, whether the listener or the outgoing-call branch made it, and is
	 * null between calls.
	 */
	private static CallRecord currentCall;
	/**
	 * Static, so the null check below registers the listener once per process and not once per
	 * broadcast.
	 */
	private static PhoneStateListener stateListener;

	@Override
	public void onReceive(Context context, Intent intent) {
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		
		// Until a first broadcast arrives, nothing is listening and no call state changes are
		// recorded.
		if (stateListener == null) {
		stateListener = new PhoneStateListener() {
			@Override
			public void onCallStateChanged(int state, String incomingNumber) {
				// A repeated report of the same state is skipped, for example RINGING followed by
				// RINGING.
				if (state != lastState) {
                    if (state == TelephonyManager.CALL_STATE_IDLE) {
						// Going idle with no record, such as a call that was already running when
						// the listener was registered, changes nothing.
						if (currentCall != null) {
							currentCall.setEndDate(System.currentTimeMillis());
							currentCall = null;
						}
					} else if (state == TelephonyManager.CALL_STATE_RINGING) {
						// Replaces any record that is still open; the number comes from the
						// listener callback.
						currentCall = new CallRecord(incomingNumber, "KIND_RECEIVE2");
						currentCall.setRingingDate(System.currentTimeMillis());

                        // the notice intent is built but not broadcast
                        Intent state_intent = new Intent();
                        state_intent.setAction("com.callmaneruser.NOTICE");

					} else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
						// For an outgoing call the record comes from the outgoing-call branch
						// below, so off-hook stamps the start time on that record.
						if (currentCall != null) {
							currentCall.setStartDate(System.currentTimeMillis());
						}
					}
					lastState = state;
				}
			}
		};
		tm.listen(stateListener, PhoneStateListener.LISTEN_CALL_STATE);
		}

		// The action is compared by calling equals on it, so the intent must carry an action.
		if(intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
			String outgoingNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
			// Replaces the current record; the listener later sets its start and end times on this
			// object.
			currentCall = new CallRecord(outgoingNumber, "KIND_RECEIVE1");
			currentCall.setRingingDate(System.currentTimeMillis());
		}
	}
	
	/**
	 * Inner (non-static) class, so each instance is tied to a receiver instance; the id stays 0
	 * until setId is called.
	 */
	public class CallInfo {
		
		private long callId;
		private String number;
		private String kind;
		
		public CallInfo(String number, String kind) {
			super();
			this.number = number;
			this.kind = kind;
		}
		
		public long getId() {
			return callId;
		}
		public String getKind() {
			return kind;
		}
		public String getNumber() {
			return number;
		}
		public void setId(long callId) {
			this.callId = callId;
		}
		
	}
	
	/**
	 * Each of the three timestamps is in milliseconds and stays 0 until its setter is called.
	 */
	public class CallRecord extends CallInfo {
		
		private long startDate;
		private long ringingDate;
		private long endDate;
		public CallRecord(String number, String kind) {
			super(number, kind);
		}
		
		public long getEndDate() {
			return endDate;
		}
		public long getRingingDate() {
			return ringingDate;
		}
		public long getStartDate() {
			return startDate;
		}
		public void setEndDate(long endDate) {
			this.endDate = endDate;
		}
		public void setRingingDate(long ringingDate) {
			this.ringingDate = ringingDate;
		}
		public void setStartDate(long startDate) {
			this.startDate = startDate;
		}
		
		@Override
		public String toString() {
			// The ringing time is shown as raw milliseconds and the start and end times are
			// formatted. The duration is whole seconds by integer division, for example start 1000
			// and end 66500 give 65.
			String result = super.getKind() +
                    " / " + super.getNumber() +
                    " / " + super.getId() +
                    " / " + this.getRingingDate() +
                    " / " + DateFormat.format("yyyy-mm-dd hh:mm:ss",this.getStartDate()).toString() +
                    " / " + DateFormat.format("yyyy-mm-dd hh:mm:ss",this.getEndDate()).toString() +
                    "END ====>"+ (this.getEndDate() - this.getStartDate())/1000L;
			return result;
		}
		
	}

}
