/*
 * Describes a menu entry's icon, title, click listener and view, each readable and, except the
 * view, settable.
 */
package com.alsadex.callmanerA.util.control;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface MenuItem {
	Drawable getIcon();

	View.OnClickListener getListener();

	String getTitle();

	View getView();

	void setIcon(Drawable icon);

	void setOnClickListener(View.OnClickListener listener);

	void setTitle(String title);
}
