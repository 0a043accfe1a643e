/*
 * Adapts a list of ListItem rows to a list that shows each row's title and date, with the date
 * taken from data. Rows are recycled: a new view is inflated only when none is supplied, and its
 * two text views are cached in a ViewHolder stored as the view's tag.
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

import java.util.ArrayList;

public class InfoListAdapter extends BaseAdapter {
    private final ArrayList<ListItem> items;
    private final Context context;

    public InfoListAdapter(ArrayList<ListItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * Requires a non-null list; the count follows the live size of the list passed in.
     */
    public int getCount() {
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
        TextView titleView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder;

        if(v == null){
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing parent supplies layout parameters, while attachToRoot false leaves attaching
            // to the list.
            v = mInflater.inflate(R.layout.cmcomifolist, parent, false);

            holder = new ViewHolder();
            holder.titleView = (TextView) v.findViewById(R.id.comifotitleL);
            holder.dateView = (TextView) v.findViewById(R.id.comifodateL);
            v.setTag(holder);

        }else {
            // Recycled row: its tag is the holder made when it was inflated.
            holder = (ViewHolder) v.getTag();
        }

        final ListItem item = items.get(position);
        // Rows built without a title give null here, which setText shows as empty text.
        if (item != null) {
            holder.titleView.setText(item.getTitle());
            holder.dateView.setText(item.getdata());
        }
        return v;
    }


}
