/*
 * Splits a map into parallel key and label lists, so a spinner shows labels while getItem hands
 * back keys. Both lists follow the map's own iteration order. getView and getDropDownView share
 * bind and differ only in the platform layout used for the closed spinner and for its drop-down.
 */
package com.alsadex.callmanerA.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

/** Spinner adapter over a key → label map: items are the keys, rows show the labels. */
public class KeyAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<String> keys = new ArrayList<String>();
	private final ArrayList<String> labels = new ArrayList<String>();
	/**
	 * Text size applied to each row; 0 or below keeps the layout's own size.
	 */
	private final int textSize;

	public KeyAdapter(Context context, Map<String, String> map) {
		this(context, map, 0);
	}

	public KeyAdapter(Context context, Map<String, String> map, int textSize) {
		this.context = context;
		this.textSize = textSize;
		// Each key and its label are added together, so index i in both lists always refers to one
		// entry; a LinkedHashMap keeps insertion order here, a HashMap may not.
		for (Map.Entry<String, String> entry : map.entrySet()) {
			keys.add(entry.getKey());
			labels.add(entry.getValue());
		}
	}

	public int getCount() {
		return keys.size();
	}

	public Object getItem(int position) {
		return keys.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return bind(position, convertView, parent, android.R.layout.simple_spinner_item);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return bind(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
	}

	private View bind(int position, View convertView, ViewGroup parent, int layout) {
		// The cast to TextView relies on both platform layouts used here having a TextView as
		// their root.
		TextView v = (TextView) convertView;
		if (v == null)
			v = (TextView) LayoutInflater.from(context).inflate(layout, parent, false);
		v.setText(labels.get(position));
		if (textSize > 0)
			v.setTextSize(textSize);
		return v;
	}
}
