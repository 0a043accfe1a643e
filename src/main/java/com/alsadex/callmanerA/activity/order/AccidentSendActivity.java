/*
 * Sets the activity_accident_send layout as this activity's content when it is created, and does
 * nothing else.
 */
package com.alsadex.callmanerA.activity.order;

import android.app.Activity;
import android.os.Bundle;

import com.alsadex.callmanerA.activity.R;

public class AccidentSendActivity  extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accident_send);
	}


}
