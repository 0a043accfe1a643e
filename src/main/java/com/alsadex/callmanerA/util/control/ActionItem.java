/*
 * Holds the data of one menu entry (icon, title and click listener). When built with an inflater,
 * it also holds an inflated action_item row whose title TextView shows the title, or is hidden
 * when the title is null. The getters and setters satisfy MenuItem, but the setters only change
 * fields, so a title set later does not reach a view that is already inflated. Subclasses inflate
 * their own layouts into the protected view field.
 */
package com.alsadex.callmanerA.util.control;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alsadex.callmanerA.activity.AppSettings;
import com.alsadex.callmanerA.activity.R;

public class ActionItem implements MenuItem {
	private Drawable icon;
	protected View view;
	private String title;
    /**
     * Stored only for getListener; no constructor here attaches it to the inflated view.
     */
    private View.OnClickListener listener;
        
    public ActionItem() {
    }
    
    public ActionItem(Drawable icon) {
		this.icon = icon;
	}            
    
	public ActionItem(LayoutInflater inflater, String title, View.OnClickListener listener) {
		view     = (View)inflater.inflate(com.alsadex.callmanerA.activity.R.layout.action_item, null);
		this.title = title;
		this.listener = listener;
		TextView titleView = (TextView)view.findViewById(R.id.title);
		
		if (title != null)
		    titleView.setText(title);
		else
		    titleView.setVisibility(View.GONE);						
	}	

	/**
	 * Does the same as the three-argument constructor, then styles the title from AppSettings:
	 * font size, black text on white, and a fixed height.
	 */
	public ActionItem(LayoutInflater inflater, String title, boolean styled, View.OnClickListener listener) {
		view     = (View)inflater.inflate(com.alsadex.callmanerA.activity.R.layout.action_item, null);
		this.title = title;
		this.listener = listener;
		text = (TextView)view.findViewById(R.id.title);
		
		if (title != null)
		    text.setText(title);
		else
		    text.setVisibility(View.GONE);						
		text.setTextSize(AppSettings.getInstance ().FONT_SIZE);
		text.setTextColor(Color.BLACK);
		text.setBackgroundColor(Color.WHITE);
		// Writes the height into the title's existing layout params, so the new height takes
		// effect at the next layout pass.
		text.getLayoutParams().height = AppSettings.getInstance ().FONT_HIGHT;
	}
	
	/**
	 * Title TextView set only by the styled constructor; it stays null for items built any other
	 * way.
	 */
	public TextView text;
	
	@Override
	public Drawable getIcon() {
		return icon;
	}

	@Override
	public View.OnClickListener getListener() {
		return listener;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public View getView() {
		return view;
	}

	@Override
	public void setIcon(Drawable icon) {
		this.icon = icon;		
	}

	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		this.listener = listener;		
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
	}
	
	
}
