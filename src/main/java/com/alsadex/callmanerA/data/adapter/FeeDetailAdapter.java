/*
 * Adapts a list of ListItem rows to a list of date and amount pairs. getView reuses recycled row
 * views and keeps their looked-up text views in a ViewHolder stored as the view's tag, so each row
 * view is inflated and searched only once. The date comes from data, and the amount comes from
 * subdata passed through CommonUtil.convertstrMoneytoStr.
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

public class FeeDetailAdapter extends BaseAdapter {
    private final ArrayList<ListItem> items;
    private final Context context;

    public FeeDetailAdapter(ArrayList<ListItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public int getCount() {
        // Reads the list given to the constructor, so the count follows later changes to that same
        // list; the list must not be null here.
        return items.size();
    }

    public Object getItem(int position) {
        if(items ==null) return null;
        else{
            return items.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }


    public static class ViewHolder {
        TextView dateView;
        TextView priceView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder;

        if(v == null){
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = mInflater.inflate(R.layout.cmfinedetaillist, null);

            holder = new ViewHolder();
            holder.dateView = (TextView) v.findViewById(R.id.comfinedateDL);
            holder.priceView = (TextView) v.findViewById(R.id.comfinepriceDL);

            v.setTag(holder);

        }else {
            // Recycled row: its tag is the holder attached when it was first inflated.
            holder = (ViewHolder) v.getTag();
        }

        final ListItem cmitem = items.get(position);
        // A null entry sets no text, so a recycled view keeps whatever the earlier row showed.
        if (cmitem != null) {
            holder.dateView.setText(cmitem.getdata());
            holder.priceView.setText(CommonUtil.convertstrMoneytoStr(cmitem.getsubdata()));
        }
        return v;
    }


}
