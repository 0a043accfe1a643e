/*
 * Subclass of ActionItem whose constructor runs only the no-argument parent constructor, so view,
 * title and listener all start out null.
 */
package com.alsadex.callmanerA.util.control;

import android.view.LayoutInflater;
import android.view.View;

public class ActionItemButton extends ActionItem {

	public ActionItemButton(LayoutInflater inflater, String title, View.OnClickListener listener) {
	}

}
