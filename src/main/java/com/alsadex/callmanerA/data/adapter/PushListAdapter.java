/*
 * Lists stored push messages as cmcomifolist rows, with the message text as title and its date
 * beside it. The list is fixed at construction and held as given, so changes to it appear only
 * after the caller notifies the adapter. Row views are recycled, with their two text views cached
 * in a ViewHolder tag.
 */
package com.alsadex.callmanerA.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.push.PushItem;

import com.alsadex.callmanerA.activity.R;

import java.util.ArrayList;

/** Stored push messages, in the notice list's rows (cmcomifolist). */
public class PushListAdapter extends BaseAdapter {
	static class ViewHolder {
		TextView dateView;
		TextView titleView;
	}

	private final ArrayList<PushItem> items;
	private final Context context;

	public PushListAdapter(ArrayList<PushItem> items, Context context) {
		this.items = items;
		this.context = context;
	}

	public int getCount() {
		// A null list reads as empty, so the list view asks for no rows and getView is never
		// reached.
		return items == null ? 0 : items.size();
	}

	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder holder;
		if (v == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.cmcomifolist, parent, false);
			holder = new ViewHolder();
			holder.titleView = (TextView) v.findViewById(R.id.comifotitleL);
			holder.dateView = (TextView) v.findViewById(R.id.comifodateL);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		PushItem item = items.get(position);
		holder.titleView.setText(item.getMsg());
		holder.dateView.setText(item.getDate());
		return v;
	}
}
