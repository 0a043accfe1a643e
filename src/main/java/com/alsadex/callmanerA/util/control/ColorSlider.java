/*
 * Builds a horizontal row of title, seek bar and current-value text, and adds it to the container
 * when that is a ViewGroup. The seek bar works from zero, so values are shifted by minValue in
 * both directions. The constructor and setProgress subtract it, and the listener adds it back
 * before updating the text and calling the subclass's onprogresschange.
 */
package com.alsadex.callmanerA.util.control;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/** A labelled slider (title, seek bar, value) placed into container. */
public abstract class ColorSlider {
	private final SeekBar seekBar;
	private final TextView valueView;
	private final int minValue;

	public ColorSlider(Context context, View container, String title, int nowValue, int maxValue, int minValue) {
		this.minValue = minValue;
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		TextView label = new TextView(context);
		label.setText(title);
		row.addView(label);
		seekBar = new SeekBar(context);
		// A range of min..max becomes bar progress 0..max-min; for example, min 50, max 255 and
		// now 100 give a bar max of 205 and a progress of 50.
		seekBar.setMax(maxValue - minValue);
		seekBar.setProgress(nowValue - minValue);
		row.addView(seekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		valueView = new TextView(context);
		valueView.setText(String.valueOf(nowValue));
		row.addView(valueView);
		// Any other container leaves the row unattached, so it is never shown.
		if (container instanceof ViewGroup)
			((ViewGroup) container).addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				// With minValue 50, progress 50 shows and reports 100; setProgress calls reach
				// here too, with fromUser false.
				valueView.setText(String.valueOf(ColorSlider.this.minValue + progress));
				onprogresschange(bar, ColorSlider.this.minValue + progress, fromUser);
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar bar) {
			}
		});
	}

	public abstract void onprogresschange(SeekBar bar, int progress, boolean fromUser);

	public void setProgress(int value) {
		seekBar.setProgress(value - minValue);
	}
}
