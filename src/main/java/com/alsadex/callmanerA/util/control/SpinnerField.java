/*
 * Builds a row holding an optional label and a dialog-mode spinner of ListItems, and keeps the
 * current choice in two forms. selectedIndex serves getNum, which returns the item's subdata, and
 * the public selectvalue holds the item's data. The private select updates both, whether the
 * spinner's listener reports a selection or setSpcinnerarea or spinnerclear sets one. changeitem
 * is an empty hook that subclasses override; it is called after select each time the spinner
 * reports a selection.
 */
package com.alsadex.callmanerA.util.control;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alsadex.callmanerA.data.ListItem;

import java.util.ArrayList;
import java.util.List;

/** A labelled spinner of ListItems (name = data, code = subdata). */
public class SpinnerField extends ActionItem {
	/**
	 * Empty string, not null, when nothing is selected.
	 */
	public String selectvalue = "";
	/**
	 * Raw data passed to setSpcinnerarea, kept as given (null becomes empty) and emptied by
	 * spinnerclear.
	 */
	public String oneData = "";

	private final Spinner spinner;
	private final ArrayAdapter<ListItem> adapter;
	/**
	 * -1 means no selection; otherwise it is an index into adapter.
	 */
	private int selectedIndex = -1;

	public SpinnerField(Context context, LayoutInflater inflater, String title) {
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		if (title != null && !title.equals("")) {
			TextView label = new TextView(context);
			label.setText(title);
			row.addView(label);
		}
		spinner = new Spinner(context, Spinner.MODE_DIALOG);
		spinner.setPrompt(title);
		adapter = new ArrayAdapter<ListItem>(context, android.R.layout.simple_spinner_item, new ArrayList<ListItem>());
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				select(position);
				changeitem(parent, view, position, id);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		row.addView(spinner, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		view = row;
		setTitle(title);
	}

	/** Called after the user picks an item; selectvalue already holds it. */
	public void changeitem(AdapterView<?> parent, View view, int position, long id) {
	}

	/** Fills the spinner, selects the item named select and keeps the raw server data. */
	public void setSpcinnerarea(List<ListItem> list, String select, String data) {
		oneData = data == null ? "" : data;
		adapter.clear();
		if (list != null)
			adapter.addAll(list);
		// Falls back to the first item when select matches no item's data. For example, items A,
		// B, C with select "B" give position 1, and select "Z" gives 0.
		int position = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			if (select != null && select.equals(adapter.getItem(i).getdata())) {
				position = i;
				break;
			}
		}
		// An empty list selects -1, so selectvalue becomes "" and getNum returns "".
		select(adapter.getCount() > 0 ? position : -1);
		if (selectedIndex >= 0)
			spinner.setSelection(selectedIndex);
	}

	public void spinnerclear() {
		adapter.clear();
		oneData = "";
		select(-1);
	}

	/** The code of the selected item. */
	public String getNum() {
		if (selectedIndex < 0 || selectedIndex >= adapter.getCount())
			return "";
		return adapter.getItem(selectedIndex).getsubdata();
	}

	private void select(int position) {
		selectedIndex = position;
		String value = position >= 0 && position < adapter.getCount() ? adapter.getItem(position).getdata() : null;
		selectvalue = value == null ? "" : value;
	}
}
