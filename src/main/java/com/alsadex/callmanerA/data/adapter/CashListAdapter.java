/*
 * Binds a list of ListItem cash entries to rows of the cmfinecashdetaillist layout, one row per
 * item, and reuses recycled rows through a ViewHolder. Each row shows a shortened date, the amount
 * in either the income or the expense column depending on its sign, and the item type as a memo.
 */
package com.alsadex.callmanerA.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.data.ListItem;
import com.alsadex.callmanerA.util.CommonUtil;

import java.util.ArrayList;

/** Cash history rows: date, income, expense, type (data = yyyyMMddHHmm.., subdata1 = amount). */
public class CashListAdapter extends BaseAdapter {
	static class ViewHolder {
		TextView dateView;
		TextView inView;
		TextView outView;
		TextView memoView;
	}

	private ArrayList<ListItem> items;
	private Context context;
	/**
	 * When true, amounts are formatted with convertstrMoneytoStr; when false, with
	 * convertMoneyStringtoK.
	 */
	private boolean useRawData;

	public CashListAdapter(ArrayList<ListItem> items, Context context, boolean useRawData) {
		setdata(items, context, useRawData);
	}

	/**
	 * Only replaces the fields; it does not call notifyDataSetChanged.
	 */
	public void setdata(ArrayList<ListItem> items, Context context, boolean useRawData) {
		this.items = items;
		this.context = context;
		this.useRawData = useRawData;
	}

	public int getCount() {
		// A null list counts as empty, so the list asks for no rows.
		return items == null ? 0 : items.size();
	}

	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int pos, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder holder;
		if (v == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.cmfinecashdetaillist, parent, false);
			holder = new ViewHolder();
			holder.dateView = (TextView) v.findViewById(R.id.comfinedateDL);
			holder.inView = (TextView) v.findViewById(R.id.comfinepriceIn);
			holder.outView = (TextView) v.findViewById(R.id.comfinepriceOut);
			holder.memoView = (TextView) v.findViewById(R.id.memo);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		ListItem item = items.get(pos);
		String date = item.getdata() == null ? "" : item.getdata();
		// Keeps characters 4 to 7, the month and day of a yyyyMMdd prefix, and lets convertstrchar
		// add the separator. Data shorter than 8 characters is shown as is, and null is shown
		// blank.
		if (date.length() >= 8)
			date = CommonUtil.convertstrchar(date.substring(4, 8), "-", 2);
		holder.dateView.setText(date);

		String amount = item.getsubdata1() == null ? "0" : item.getsubdata1();
		String money = useRawData ? CommonUtil.convertstrMoneytoStr(amount) : CommonUtil.convertMoneyStringtoK(amount);
		// The sign picks the column: "-3000" goes to outView and "3000" to inView, and the other
		// column is left empty. A null amount counts as "0" and is shown as income.
		boolean income = !amount.startsWith("-");
		holder.inView.setText(income ? money : "");
		holder.outView.setText(income ? "" : money);
		holder.memoView.setText(item.gettype());
		return v;
	}
}
