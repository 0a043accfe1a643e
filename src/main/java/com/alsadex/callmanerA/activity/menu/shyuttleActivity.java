/*
 * Forwards straight to shyuttleActivity_sub with an empty SH_TYPE and the title 셔틀버스, then
 * finishes so that Back does not return to this empty screen.
 */
package com.alsadex.callmanerA.activity.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 셔틀버스 위치 (메뉴 shyuttle): 전체 셔틀 지도(shyuttleActivity_sub)를 연다.
 */
public class shyuttleActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(this, shyuttleActivity_sub.class);
		intent.putExtra("SH_TYPE", "");
		intent.putExtra("SH_TITLE", "셔틀버스");
		startActivity(intent);
		finish();
	}
}
