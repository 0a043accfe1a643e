package app.nav.base;

import android.app.Activity;
import android.util.Log;

/** Base of the popup activities (despite the name, an Activity). */
public class BaseFragment extends Activity {

	public void trace(Object msg) {
		Log.d(getClass().getSimpleName(), String.valueOf(msg));
	}
}
