package app.widget;

import static com.alsadex.callmanerA.activity.AppStartTest.currentTab;
import static com.alsadex.callmanerA.activity.AppStartTest.launch;
import static com.alsadex.callmanerA.activity.AppStartTest.run;
import static com.alsadex.callmanerA.activity.AppStartTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import com.alsadex.callmanerA.StandInServerTest;
import com.alsadex.callmanerA.activity.AActivity;
import com.alsadex.callmanerA.activity.AppSettings;
import com.alsadex.callmanerA.activity.R;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CallmanerWidgetTest.ProviderUpdates.class)
public class CallmanerWidgetTest extends StandInServerTest {

	/** The launcher's part Robolectric leaves out: an update by provider (the widget's own way) reaches its widgets. */
	@Implements(AppWidgetManager.class)
	public static class ProviderUpdates extends ShadowAppWidgetManager {
		/**
		 * Robolectric's shadow updates widgets only by id, so a provider-wide update is sent to
		 * every widget created for that provider.
		 */
		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			setAlwaysRecreateViewsDuringUpdate(true);	// a full update replaces the widget's views, a partial one adds to them
			updateAppWidget(getAppWidgetIds(provider), views);
		}

		@Implementation
		protected void partiallyUpdateAppWidget(int[] ids, RemoteViews views) {
			// A partial update must merge into the views already shown, so recreation is turned
			// off before delegating.
			setAlwaysRecreateViewsDuringUpdate(false);
			updateAppWidget(ids, views);
		}
	}

	@Test
	public void theWidgetsButtonsBlockAnOrderAndToggleAutoDispatch() throws Exception {
		synchronized (server.getState()) {	// no order the list would claim by itself (near-distance, smart)
			server.getState().orders.get("10000001").status = "X";
			server.getState().drivers.get("01012345678").options.put("SBC_OPTION", "N");
			server.getState().drivers.get("01012345678").options.put("AUTO_BAECHA", "1");	// auto dispatch allowed
		}
		AActivity main = launch("01012345678");
		Activity orders = currentTab(main);
		Context app = RuntimeEnvironment.getApplication();
		// the driver puts the widget on the home screen
		int widget = shadowOf(AppWidgetManager.getInstance(app)).createWidget(CallmanerWidget.class, R.layout.callmaner);

		// Order 10000003 is sent through the widget's own broadcast. The app handles it off the
		// main looper, hence the short run after it.
		app.sendBroadcast(new Intent("android.action.BUTTON_CLICK_CHADAN2").putExtra("SEQ", "10000003"));
		run(200);
		orders.findViewById(R.id.localorder).performClick();	// the list's next request (its poll does not come again here)
		run(1500);
		synchronized (server.getState()) {
			// The server thread writes this state, so it is read under the same lock used to set
			// it up.
			assertTrue(server.getState().drivers.get("01012345678").blocked.contains("10000003"));
		}
		View shown = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widget);	// the list's top orders, and its auto button
		assertTrue(texts(shown), texts(shown).contains("1. 역삼동 강남역 11번출구"));
		assertEquals(View.VISIBLE, shown.findViewById(R.id.btnjadong).getVisibility());

		// The auto button toggles between 3 and 4. From 4 it must go to 3; from any other value
		// (3, say) it must go to 4.
		int before = AppSettings.getInstance().baechaType;
		shown.findViewById(R.id.btnjadong).performClick();	// the auto button still works after the list's update
		run(200);
		assertEquals(before == 4 ? 3 : 4, AppSettings.getInstance().baechaType);
	}
}
