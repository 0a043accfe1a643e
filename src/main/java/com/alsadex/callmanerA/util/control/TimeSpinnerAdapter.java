/*
 * Plain ArrayAdapter of strings over the given row layout; it adds no behaviour of its own.
 */
package com.alsadex.callmanerA.util.control;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public class TimeSpinnerAdapter extends ArrayAdapter<String> {

	public TimeSpinnerAdapter(Context context, int resource, ArrayList<String> items) {
		super(context, resource, items);
	}
}
