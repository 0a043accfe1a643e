package com.alsadex.callmanerA.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ComponentController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import com.alsadex.callmanerA.StandInServerTest;
import com.alsadex.callmanerA.activity.AActivity;
import com.alsadex.callmanerA.activity.AppStartTest;
import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.service.OrderDetailSendGpsService;
import com.alsadex.callmanerA.service.mchangesvc;

import dispatch.DispatchState;

/**
 * The driver touches an order in the list (one-touch), the app claims it (7120), the countdown overlay
 * shows it, accept (7130) opens the order detail.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderClaimTest extends StandInServerTest {

	@Before
	public void newStart() throws Exception {
		OrderDriveTest.newProcess();	// auto dispatch (baechaType) of a test before is not this start's
		CallManerState.getInstance().chadan.clear();	// a new start of the app has no blocked orders yet
	}

	@After
	public void endTest() {
		end();
	}

	/** Touches the list row that shows this text as the driver does (finger down, then the click). */
	static void touch(ListView orders, String text) throws InterruptedException {
		for (int wait = 0; wait < 20 && !AppStartTest.texts(orders).contains(text) && orders.getCount() <= 2; wait++)
			AppStartTest.run(500);	// the list asks the server every few seconds
		for (int i = 1; i < orders.getCount(); i++) {
			View row = orders.getAdapter().getView(i, null, orders);
			if (AppStartTest.texts(row).contains(text)) {
				for (int tries = 0; tries < 3; tries++) {	// a touch the list lets pass (it ignores one during a refresh) is touched again
					orders.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
					orders.performItemClick(row, i, i);
					for (int wait = 0; wait < 40 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() == null; wait++)
						AppStartTest.run(100);
					if (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null)
						return;
				}
				return;
			}
		}
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < orders.getCount(); i++)
			rows.append(AppStartTest.texts(orders.getAdapter().getView(i, null, orders))).append('\n');
		throw new AssertionError("no row " + text + " in\n" + rows);
	}

	/** Creates and starts the service of this class the app asked for, as the OS does. */
	public static <T extends Service> T start(Class<T> service) throws InterruptedException {
		Intent started;
		long end = System.currentTimeMillis() + 8000;	// the reply that starts it comes later on a loaded machine
		do {
			while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) == null
					&& System.currentTimeMillis() < end)
				AppStartTest.run(100);
			assertNotNull("no " + service.getSimpleName() + " started", started);
		} while (!service.getName().equals(started.getComponent().getClassName()));
		ServiceController<T> c = Robolectric.buildService(service, started).create().startCommand(0, 1);
		STARTED.add(c);
		return c.get();
	}

	/** The claim overlay window (the one holding the accept button). */
	public static View overlay() {
		WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
		List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
		for (int i = views.size() - 1; i >= 0; i--)
			if (views.get(i).findViewById(R.id.okButtonOS) != null)
				return views.get(i);
		throw new AssertionError("no overlay");
	}

	/** Opens the activity the app started last, as the OS does, with the services it starts. */
	public static Activity next() throws InterruptedException {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		ActivityController<? extends Activity> c;
		try {
			c = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		STARTED.add(c.setup());
		return c.get();
	}

	/** What the test started, ended at its end (their threads would otherwise run into the next test). */
	public static final List<ComponentController<?, ?>> STARTED = new java.util.ArrayList<ComponentController<?, ?>>();

	public static void end() {
		for (int i = STARTED.size() - 1; i >= 0; i--) {
			try {
				if (STARTED.get(i) instanceof ActivityController)
					((ActivityController<?>) STARTED.get(i)).pause().stop().destroy();
				else
					((ServiceController<?>) STARTED.get(i)).destroy();
			} catch (RuntimeException e) {
			}
		}
		STARTED.clear();
	}

	@Test
	public void touchingAnOrderClaimsItAndAcceptingOpensTheDetail() throws Exception {
		server.getState().config.setProperty("near_km", "0");	// the driver touches the order; the list claims no near order first (A1 → mchangesvcauto)
		AActivity main = AppStartTest.launch("01012345678");
		Activity list = AppStartTest.currentTab(main);
		touch((ListView) list.findViewById(R.id.orderlist), "역삼역 3번출구");
		AppStartTest.run(1000);
		DispatchState.Order order = server.getState().orders.get("10000001");
		assertEquals("H", order.status);

		start(mchangesvc.class);
		AppStartTest.run(1000);
		View window = overlay();
		String shown = AppStartTest.texts(window);
		for (int wait = 0; wait < 20 && !shown.contains("초후 자동취소"); wait++, shown = AppStartTest.texts(window))
			AppStartTest.run(200);	// the countdown's first tick comes from its own thread
		assertTrue(shown, shown.contains("역삼역 3번출구"));
		assertTrue(shown, shown.contains("초후 자동취소"));

		window.findViewById(R.id.okButtonOS).performClick();
		AppStartTest.run(1000);
		assertEquals("1", order.status);
		Activity screen = next();
		assertTrue(screen instanceof OrderDetailActivity);
		start(OrderDetailSendGpsService.class);
		AppStartTest.run(1000);
		shown = AppStartTest.texts(screen.getWindow().getDecorView());
		assertTrue(shown, shown.contains("역삼역 3번출구"));
	}

	@Test
	public void withAutoDispatchAllowedTheAutoButtonClaimsAnOrderByItself() throws Exception {
		synchronized (server.getState()) {
			server.getState().orders.get("10000001").status = "X";	// no near order (근거리 배차 would take it first)
			server.getState().drivers.get("01012345678").options.put("AUTO_BAECHA", "1");
		}
		Activity list = AppStartTest.currentTab(AppStartTest.launch("01012345678"));
		list.findViewById(R.id.btnorder).performClick();	// 자동
		DispatchState.Order order = server.getState().orders.get("10000002");
		for (int wait = 0; wait < 40 && !order.status.equals("H"); wait++)
			AppStartTest.run(250);	// the list's next answer
		assertEquals("H", order.status);
		assertEquals("A0", CallManerState.getInstance().getselectOrder().getbaechaTypeTag());	// 자동 배차
	}

	@Test
	public void whenAnotherDriverClaimedFirstTheListShowsTheServersText() throws Exception {
		AActivity main = AppStartTest.launch("01012345678");
		Activity list = AppStartTest.currentTab(main);
		ListView orders = list.findViewById(R.id.orderlist);
		AppStartTest.run(500);
		DispatchState.Order order = server.getState().orders.get("10000001");
		order.status = "H";	// 김철수 touched it a moment before
		order.driver = "01087654321";
		order.heldAt = server.getState().now();
		touch(orders, "역삼역 3번출구");
		AppStartTest.run(1000);
		assertEquals("다른 기사가 먼저 배차하였습니다.", ((TextView) list.findViewById(R.id.area)).getText().toString().replace("\u0003", ""));
		assertEquals("01087654321", order.driver);
	}
}
