/*
 * Wraps a focusable PopupWindow that drops down below an anchor view and holds a vertical,
 * scrollable, white track of item views. Subclasses add rows through addActionItem. They must
 * implement saveoption, which runs on every dismissal, whether by dismiss() or by a touch outside.
 */
package com.alsadex.callmanerA.util.control;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

public abstract class QuickActionPopup {
	public static final int ANIM_GROW_FROM_LEFT = 1;
	public static final int ANIM_GROW_FROM_RIGHT = 2;
	public static final int ANIM_GROW_FROM_CENTER = 3;
	public static final int ANIM_REFLECT = 4;
	public static final int ANIM_AUTO = 5;

	protected final View anchor;
	protected final PopupWindow window;
	protected final LinearLayout track;
	private int animStyle = ANIM_AUTO;

	public QuickActionPopup(View anchor) {
		this.anchor = anchor;
		Context context = anchor.getContext();
		track = new LinearLayout(context);
		track.setOrientation(LinearLayout.VERTICAL);
		track.setBackgroundColor(Color.WHITE);
		ScrollView scroll = new ScrollView(context);
		scroll.addView(track);
		window = new PopupWindow(scroll, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// Outside touches dismiss the window; the transparent background keeps this working on
		// platform versions that need a background for it.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setOutsideTouchable(true);
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				saveoption();
			}
		});
	}

	/** Called when the popup closes. */
	public abstract void saveoption();

	public void addActionItem(ActionItem item) {
		View view = item.getView();
		if (view == null)
			return;
		// A view can have only one parent, so it is detached from any earlier parent before being
		// added here.
		if (view.getParent() instanceof ViewGroup)
			((ViewGroup) view.getParent()).removeView(view);
		if (item.getListener() != null)
			view.setOnClickListener(item.getListener());
		track.addView(view);
	}

	public void setAnimStyle(int animStyle) {
		this.animStyle = animStyle;
	}

	public void show() {
		// A second call while the popup is showing does nothing.
		if (window.isShowing())
			return;
		// Any non-zero style, every ANIM_ constant included, selects the same platform dialog
		// animation; only 0 turns animation off.
		window.setAnimationStyle(animStyle == 0 ? 0 : android.R.style.Animation_Dialog);
		window.showAsDropDown(anchor);
	}

	public void dismiss() {
		window.dismiss();
	}
}
