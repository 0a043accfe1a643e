/*
 * Binds a list of ListItem entries to rows that show a date and an amount, and reuses inflated
 * rows through a holder kept in each view's tag. By default each date gets its 1-based position as
 * a prefix and the amount goes through CommonUtil.convertMoneyStringtoK. Raw mode shows the date
 * as is and formats the amount with convertstrMoneytoStr instead.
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

public class FineDetailAdapter extends BaseAdapter {
    public static class FineDetailViewHolder {
        TextView dateView;
        TextView priceView;
    }

    private final ArrayList<ListItem> items;
    private final Context context;

    
    public FineDetailAdapter(ArrayList<ListItem> items, Context context) {
        this.items = items;
        this.context = context;
    }
    
    /**
     * Defaults to false, so the two-argument constructor always gives numbered rows.
     */
    private boolean useRawData = false;

    public FineDetailAdapter(ArrayList<ListItem> items, Context context, boolean useRawData) {
        this.items = items;
        this.context = context;
        this.useRawData = useRawData;
    }
    
    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        if (items == null) {
            return null;
        } else {
            return items.get(position);
        }
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int pos, View convertView, ViewGroup parent) {
        View v = convertView;
        FineDetailViewHolder holder;
        ListItem item;

        // Only a freshly inflated row looks up its two TextViews; a recycled view brings its
        // holder back through getTag, so each row view does the lookups once.
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.cmfinedetaillist, parent, false);

            holder = new FineDetailViewHolder();
            holder.dateView = (TextView) v.findViewById(R.id.comfinedateDL);
            holder.priceView = (TextView) v.findViewById(R.id.comfinepriceDL);

            v.setTag(holder);
        } else {
            holder = (FineDetailViewHolder) v.getTag();
        }

        item = items.get(pos);
        // A null entry skips binding, so a recycled view keeps the text it last showed.
        if (item != null) {
            if (useRawData) {
                holder.dateView.setText(item.getdata());
                holder.priceView.setText(CommonUtil.convertstrMoneytoStr(item.getsubdata()));
            } else {
                // At position 2 the date reads "3. " followed by getdata().
                holder.dateView.setText((pos+1) +". "+ item.getdata());
                holder.priceView.setText(CommonUtil.convertMoneyStringtoK(item.getsubdata()));
            }
        }

        return v;
    }

}
