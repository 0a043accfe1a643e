/*
 * Activity base that offers a title setter that also toggles the up arrow, fragment swaps into the
 * content root, and long toasts that skip blank text.
 */
package app.nav.base;

import android.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/** Host of NavigationBaseFragments: the root view of the content layout holds the fragment. */
public class BaseActivity extends FragmentActivity {

	public void setTitle(String title, boolean showBack) {
		setTitle(title);
		ActionBar actionBar = getActionBar();
		if (actionBar != null)
			actionBar.setDisplayHomeAsUpEnabled(showBack);
	}

	public void replaceFragment(Fragment fragment) {
		ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
		// The layout's first child hosts the fragment when it is a ViewGroup; otherwise the
		// content frame itself does.
		View container = content.getChildCount() > 0 ? content.getChildAt(0) : content;
		if (!(container instanceof ViewGroup))
			container = content;
		// replace needs a container id, so a container without an id gets a generated one.
		if (container.getId() == View.NO_ID)
			container.setId(View.generateViewId());
		// addToBackStack lets Back undo each swap.
		getSupportFragmentManager().beginTransaction()
				.replace(container.getId(), fragment)
				.addToBackStack(null)
				.commit();
	}

	public void showToast(String message) {
		if (message == null || message.trim().equals(""))
			return;
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}
}
