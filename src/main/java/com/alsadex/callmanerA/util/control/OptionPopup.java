/*
 * Fills a quick-action popup with one horizontal radio group whose buttons map by index onto three
 * ringer modes. The button matching the current ringer mode starts checked, and checking another
 * one sets that mode at once.
 */
package com.alsadex.callmanerA.util.control;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/** The order list's bell popup: sound / vibrate / silent ringer mode. */
public class OptionPopup extends QuickActionPopup {
	private static final int[] MODES = { AudioManager.RINGER_MODE_NORMAL, AudioManager.RINGER_MODE_VIBRATE, AudioManager.RINGER_MODE_SILENT };
	private static final String[] LABELS = { "소리", "진동", "무음" };

	public OptionPopup(View anchor) {
		super(anchor);
		Context context = anchor.getContext();
		final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		final RadioGroup group = new RadioGroup(context);
		group.setOrientation(LinearLayout.HORIZONTAL);
		int current = audioManager.getRingerMode();
		for (int i = 0; i < MODES.length; i++) {
			RadioButton button = new RadioButton(context);
			// Ids start at 1 and map back through checkedId - 1, so id 2 picks MODES[1], vibrate.
			button.setId(i + 1);
			button.setText(LABELS[i]);
			group.addView(button);
			if (MODES[i] == current)
				group.check(i + 1);
		}
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
				try {
					audioManager.setRingerMode(MODES[checkedId - 1]);
				} catch (SecurityException e) {
					e.printStackTrace();
				}
			}
		});
		ActionItem item = new ActionItem();
		item.setTitle("벨 설정");
		item.view = group;
		addActionItem(item);
		setAnimStyle(ANIM_REFLECT);
	}

	@Override
	public void saveoption() {
	}
}
