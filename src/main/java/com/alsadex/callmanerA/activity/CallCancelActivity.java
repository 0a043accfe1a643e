/*
 * A translucent activity that exists only to host one alert. Back and outside taps cannot dismiss
 * the alert, so its button is the only way out, and that button also finishes the activity.
 */
package com.alsadex.callmanerA.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * 상황실에서 배차를 취소한 경우 알리고 닫는다. (OrderDetailSendGpsService)
 */
public class CallCancelActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme must be set before super.onCreate for the window to be translucent.
		setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		super.onCreate(savedInstanceState);

		new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.app_name))
				.setMessage("배차가 취소되었습니다.")
				.setCancelable(false)
				.setPositiveButton("확인", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				}).show();
	}
}
