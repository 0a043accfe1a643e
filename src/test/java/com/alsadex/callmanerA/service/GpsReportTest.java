/*
 * These Robolectric tests check that a driver with an order under way has their position reported
 * to the server and receives the office's queued message. Each test first edits the shared
 * DispatchState under its lock and launches the app as driver 01012345678. It then advances the
 * main looper in step with real time so that timers, threads and started services run. Finally it
 * reads the server's state back under the same lock.
 */
package com.alsadex.callmanerA.service;

import static com.alsadex.callmanerA.activity.AppStartTest.currentTab;
import static com.alsadex.callmanerA.activity.AppStartTest.launch;
import static com.alsadex.callmanerA.activity.AppStartTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import com.alsadex.callmanerA.StandInServerTest;
import com.alsadex.callmanerA.activity.AActivity;
import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.activity.RecvMessagePopupActivity;
import com.alsadex.callmanerA.activity.order.OrderTodayActivity;
import com.alsadex.callmanerA.data.MessageInfo;

import dispatch.DispatchState;

@RunWith(RobolectricTestRunner.class)
public class GpsReportTest extends StandInServerTest {

	/** run(ms) with the main looper's clock going as the host's, and what the host does that Robolectric leaves out:
	 * create each service the app starts. */
	static void runWithServices(long millis) throws Exception {
		// Each 50 ms of real sleep also idles the main looper by 50 ms. This keeps posted timers
		// in step with threads that wait on the wall clock; 10000 ms gives about 200 passes.
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(50)) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			// Robolectric only records startService intents. Taking at most one intent per pass
			// and creating it with startCommand runs that service's onCreate and onStartCommand.
			Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			if (started != null)
				Robolectric.buildService(Class.forName(started.getComponent().getClassName()).asSubclass(Service.class), started)
						.create().startCommand(0, 1);
		}
	}

	/** Order 10000002 is the driver's and under way; no order is left that the list would claim by itself (near-distance). */
	static void driving(DispatchState st) {
		// The edits are made under the state's monitor, the same lock the assertions take before
		// reading.
		synchronized (st) {
			DispatchState.Order o = st.orders.get("10000002");
			o.status = "1";
			o.driver = "01012345678";
			st.orders.get("10000001").status = "X";
		}
	}

	@Test
	public void whileDrivingThePositionGoesOutAndTheOfficesMessagePopsUp() throws Exception {
		DispatchState st = server.getState();
		driving(st);
		AActivity main = launch("01012345678");
		currentTab(main);
		main.getTabHost().setCurrentTab(1);
		Robolectric.buildActivity(OrderTodayActivity.class).setup();
		runWithServices(10000);

		synchronized (st) {
			// After 10 s the server holds no messages for the driver, and the next activity the
			// app started is the message popup.
			assertTrue(st.drivers.get("01012345678").messages.isEmpty());
		}
		assertEquals(RecvMessagePopupActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		// The flag is ORed over every received message, so the test passes whatever the map's
		// order is.
		boolean kept = false;
		for (MessageInfo m : CallManerState.getInstance().mRecvMessage.values())
			kept |= m.message.equals("손님이 5분 늦는다고 합니다.");
		assertTrue(kept);
	}

	@Test
	public void afterAClaimThePositionGoesOutThroughGpsServiceAtItsInterval() throws Exception {
		DispatchState st = server.getState();
		driving(st);
		st.config.setProperty("drive_interval", "15");	// the server's interval while driving, in seconds
		AActivity main = launch("01012345678");
		main.startLocation1();
		gpsService.orderseq = "10000002";
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);	// GPS only: the service watches for a lost fix
		ServiceController<gpsService> service = Robolectric.buildService(gpsService.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(37.5172);
		fix.setLongitude(127.0473);
		// The fix is fed up to 45 times, one second apart, and the loop stops once the server's
		// stored latitude is within 0.0001 of 37.5172. 45 s spans several 10 s ticks.
		for (int i = 0; i < 45 && Math.abs(st.drivers.get("01012345678").lat - 37.5172) > 0.0001; i++) {	// its interval: 10 s ticks
			shadowOf(lm).simulateLocation(fix);
			run(1000);
		}
		service.get().flagsendgps = false;
		// The flag is cleared and 12 s run, covering one 10 s tick. The server's 15 s
		// drive_interval has not elapsed, so the flag must stay false.
		run(12000);	// the next 10 s tick: the 15 s interval of the reply has not gone by
		assertFalse(service.get().flagsendgps);
		// The fix-watch thread is taken before destroy. The test then allows it 11 s to end.
		Thread fixWatch = service.get().gpswait;
		service.destroy();
		fixWatch.join(11000);
		assertFalse(fixWatch.isAlive());
		synchronized (st) {
			assertEquals(37.5172, st.drivers.get("01012345678").lat, 0.0001);
			assertEquals(127.0473, st.drivers.get("01012345678").lng, 0.0001);
		}
	}
}
