/*
 * Base presenter whose handler runs on the main looper, so replies to send arrive through
 * handleListener on the UI thread. Subclasses override handleListener and branch on msg.what.
 */
package app.nav.base.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.nav.base.BaseActivity;

import com.alsadex.callmanerA.data.connection.ServerClient;

/** Sends requests through ServerClient; the replies arrive in handleListener. */
public class BasePresenter {
	protected final BaseActivity activity;
	protected final Handler handler;

	public BasePresenter(BaseActivity activity) {
		this.activity = activity;
		this.handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				handleListener(msg);
			}
		};
	}

	/**
	 * Empty by default, so replies are dropped unless a subclass overrides this.
	 */
	public void handleListener(Message msg) {
	}

	public void send(int what, String data) {
		ServerClient.getInstance().send(what, data, true, false, handler);
	}
}
