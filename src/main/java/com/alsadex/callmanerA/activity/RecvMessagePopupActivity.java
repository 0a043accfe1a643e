package com.alsadex.callmanerA.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.alsadex.callmanerA.data.MessageInfo;

/**
 * 상황실에서 받은 메시지(CallManerState.mRecvMessage)를 차례로 보여준다.
 */
public class RecvMessagePopupActivity extends Activity {

	CallManerState state = CallManerState.getInstance();
	Dialog messageDialog = null;
	TextView messageView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		super.onCreate(savedInstanceState);
		// Set before the empty check so onDestroy, which clears it, always has a matching set,
		// even when the activity finishes at once.
		state.bMessageActivityShow = true;

		// Nothing queued means nothing to show. showMessage would throw on an empty map.
		if (state.mRecvMessage.size() == 0) {
			finish();
			return;
		}

		messageDialog = new Dialog(this, R.style.SelectMapDialog);
		View view = LayoutInflater.from(this).inflate(R.layout.alertdialog_custom, null);
		messageDialog.setTitle("콜마너 알림");
		messageView = (TextView) view.findViewById(R.id.message);
		((Button) view.findViewById(R.id.popbtn1)).setText("확인");
		((Button) view.findViewById(R.id.popbtn2)).setVisibility(View.GONE);
		// Must run after messageView is assigned above.
		showMessage();
		messageDialog.setContentView(view);
		WindowManager.LayoutParams layoutParams = messageDialog.getWindow().getAttributes();
		layoutParams.x = 0;
		layoutParams.y = -20;
		view.findViewById(R.id.popbtn1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (state.mRecvMessage.size() > 0) {
					// Removes the first key, the entry showMessage just displayed, provided the
					// map's iteration order is unchanged between the two reads.
					state.mRecvMessage.remove(state.mRecvMessage.keySet().iterator().next());
				}
				if (state.mRecvMessage.size() > 0) {
					showMessage();
				} else {
					messageDialog.dismiss();
					finish();
				}
			}
		});
		// Back cannot close the dialog. Only the button drains the queue and finishes the
		// activity.
		messageDialog.setCancelable(false);
		messageDialog.getWindow().setAttributes(layoutParams);
		messageDialog.getWindow().setGravity(Gravity.CENTER);
		messageDialog.show();
	}

	/**
	 * Caller must ensure the map is not empty.
	 */
	private void showMessage() {
		MessageInfo entry = state.mRecvMessage.values().iterator().next();
		messageView.setText(entry.message + "\n\n일시 : " + entry.time);
	}

	@Override
	protected void onDestroy() {
		state.bMessageActivityShow = false;
		if (messageDialog != null && messageDialog.isShowing()) {
			messageDialog.dismiss();
		}
		super.onDestroy();
	}
}
