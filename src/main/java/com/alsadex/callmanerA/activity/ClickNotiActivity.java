package com.alsadex.callmanerA.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * 위치 확인중 알림을 누르면 앱을 앞으로 가져온다.
 */
public class ClickNotiActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CallManerApplication.showApp();
		finish();
	}
}
