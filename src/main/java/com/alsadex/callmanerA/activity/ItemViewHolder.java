/*
 * Holds the title and caption text views of one list row, kept for reuse.
 */
package com.alsadex.callmanerA.activity;

import android.widget.TextView;

class ItemViewHolder {
    TextView titleView;
    TextView captionView;
}
