/*
 * Supplies rows for an Android list from a list of OptionItem objects, each row showing the item's
 * title and value. The list comes from the two-argument constructor or from initdata. getView
 * reuses recycled rows by keeping an ItemViewHolder in each view's tag.
 */
package com.alsadex.callmanerA.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.activity.option.OptionItem;

import java.util.ArrayList;

public class OptionListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<OptionItem> items = null;
    public OptionListAdapter(Context context) {
        this.context = context;
    }
    @Override
    public int getCount() {
        // With no list set, the adapter reports zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position){
        // The row position also serves as its id, so ids follow positions if the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        ItemViewHolder viewHolder = null;

        // Only a newly inflated row looks up its text views; a recycled row gets them back from
        // its tag.
        if (itemView == null) {
            LayoutInflater inflator = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemView = inflator.inflate(R.layout.list_complex, parent, false);
            viewHolder = new ItemViewHolder();
            viewHolder.titleView = (TextView)itemView.findViewById(R.id.list_complex_title);
            viewHolder.captionView = (TextView)itemView.findViewById(R.id.list_complex_caption);
            itemView.setTag(viewHolder);
        }
        else {
            viewHolder = (ItemViewHolder)itemView.getTag();
        }

        OptionItem item = items.get(position);
        viewHolder.titleView.setText(item.title);
        viewHolder.captionView.setText(item.value);
		// Zero is a fully transparent color, which clears any background a recycled row carried.
		itemView.setBackgroundColor(0);
        return itemView;
    }

    public void initdata(ArrayList<OptionItem> items) {
        this.items = items;
    }
    public void setcontext(Context ctx) {
        this.context = ctx;
    }

	public OptionListAdapter(ArrayList<OptionItem> items, Context ctx) {
        this.items = items;
        this.context = ctx;

    }
}
