/*
 * Shows a list of orders as cmtodaylist rows, each with a date and an info text and with the row's
 * startBtn hidden. setData and resetData swap in a new list and notify the view themselves, so
 * callers need no separate notify. getView caches the two text views in a ViewHolder tag, so
 * recycled rows skip findViewById.
 */
package com.alsadex.callmanerA.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.data.ManerAdapterInfo;

import java.util.ArrayList;

/** Today's orders, one cmtodaylist row each (like OrderTodayActivity's header rows). */
public class OrderListAdapter2 extends BaseAdapter {
	static class ViewHolder {
		TextView dateView;
		TextView priceView;
	}

	private final Context context;
	private ArrayList<ManerAdapterInfo> orders = new ArrayList<ManerAdapterInfo>();

	public OrderListAdapter2(Context context) {
		this.context = context;
	}

	public void setData(ArrayList<ManerAdapterInfo> orders) {
		// A null list becomes an empty one, so getCount, getItem and getView never see null.
		this.orders = orders == null ? new ArrayList<ManerAdapterInfo>() : orders;
		notifyDataSetChanged();
	}

	public void resetData() {
		orders = new ArrayList<ManerAdapterInfo>();
		notifyDataSetChanged();
	}

	public int getCount() {
		return orders.size();
	}

	public Object getItem(int position) {
		return orders.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int pos, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder holder;
		if (v == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.cmtodaylist, parent, false);
			holder = new ViewHolder();
			holder.dateView = (TextView) v.findViewById(R.id.cmtodaydate);
			holder.priceView = (TextView) v.findViewById(R.id.cmtodayprice);
			// The button is hidden once, when the row is inflated; recycled rows stay hidden
			// because nothing here shows it again.
			v.findViewById(R.id.startBtn).setVisibility(View.GONE);
			v.setTag(holder);
		} else {
			// A recycled row always carries the holder set when it was inflated.
			holder = (ViewHolder) v.getTag();
		}
		ManerAdapterInfo info = orders.get(pos);
		holder.dateView.setText(info.getDate());
		holder.priceView.setText(info.getInfo());
		return v;
	}
}
