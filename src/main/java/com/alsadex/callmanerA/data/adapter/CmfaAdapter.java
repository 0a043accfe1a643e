/*
 * Feeds a list view one two-line row per pickup. setCmfa hands in the list, and the list view
 * reads it through getCount, getItem and getView. Each row comes from the platform's
 * simple_list_item_2 layout and is reused when the list view passes one back.
 */
package com.alsadex.callmanerA.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alsadex.callmanerA.data.OrderDetailInfo;

import java.util.ArrayList;

/** Pickup list rows: start ▶ destination, then pickup no and price. */
public class CmfaAdapter extends BaseAdapter {
	private final Context context;
	private ArrayList<OrderDetailInfo> pickups = null;

	public CmfaAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the caller's list reference as is and does not notify the list view, so a redraw after
	 * this call is up to the caller.
	 */
	public void setCmfa(ArrayList<OrderDetailInfo> pickups) {
		this.pickups = pickups;
	}

	public int getCount() {
		// A null list counts as empty, so the list view asks for no rows before setCmfa is called.
		return pickups == null ? 0 : pickups.size();
	}

	public Object getItem(int position) {
		return pickups == null ? null : pickups.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int pos, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		OrderDetailInfo item = pickups.get(pos);
		((TextView) v.findViewById(android.R.id.text1)).setText(item.getStart_detail() + " ▶ " + item.getDest_detail());
		((TextView) v.findViewById(android.R.id.text2)).setText("픽업 " + item.getPickup_no() + "  " + item.getPrice());
		return v;
	}
}
