package com.alsadex.callmanerA.util.control;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date picker that reports the chosen date to handler (what, obj = "yyyy-MM-dd").
 * With back = true the first date is one unit of the Calendar field before today.
 */
public abstract class PopupCalendarDialog extends DatePickerDialog {
	private final Handler handler;
	private final int what;
	private final Calendar date = Calendar.getInstance();
	private boolean picked = false;

	public PopupCalendarDialog(Context context, Handler handler) {
		this(context, 0, handler, 9332, false);
	}

	public PopupCalendarDialog(Context context, int field, Handler handler, int what, boolean back) {
		super(context, null, 2000, 0, 1);
		this.handler = handler;
		this.what = what;
		if (back)
			date.add(field, -1);
		updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (!picked)
					firstdismiss();
				picked = false;
			}
		});
	}

	/** Called when the dialog closes without a date chosen. */
	public abstract void firstdismiss();

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == BUTTON_POSITIVE) {
			DatePicker picker = getDatePicker();
			date.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
			picked = true;
			if (handler != null) {
				Message msg = Message.obtain();
				msg.what = what;
				msg.obj = getString();
				handler.sendMessage(msg);
			}
		}
		super.onClick(dialog, which);
	}

	/** The chosen date for display, yyyy-MM-dd. */
	public String getString() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA).format(date.getTime());
	}

	/** The chosen date for the server, yyyyMMdd. */
	public String getStringbase() {
		return new SimpleDateFormat("yyyyMMdd", Locale.KOREA).format(date.getTime());
	}
}
