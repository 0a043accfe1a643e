package com.alsadex.callmanerA.activity.pickup;

import static com.alsadex.callmanerA.activity.AppStartTest.currentTab;
import static com.alsadex.callmanerA.activity.AppStartTest.launch;
import static com.alsadex.callmanerA.activity.AppStartTest.run;
import static com.alsadex.callmanerA.activity.AppStartTest.texts;
import static com.alsadex.callmanerA.activity.menu.MenuJobsTest.rowsAfterPolls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.alsadex.callmanerA.StandInServerTest;
import com.alsadex.callmanerA.activity.AActivity;
import com.alsadex.callmanerA.activity.AppSettings;
import com.alsadex.callmanerA.activity.R;

/** The pickup exchange — browse (7612), claim (7620) and the claimed pickup (7660). */
@RunWith(RobolectricTestRunner.class)
public class PickupTest extends StandInServerTest {

	@After
	public void endTest() {
		// This runs after every test, pass or fail, so the list's polling thread does not carry
		// over.
		AppSettings.getInstance().clearThread();
	}

	/** The pickup screens react to a finger lifted off their buttons (OnTouchListener). */
	static void touch(View v) {
		// Down and up share one down time, and the up comes 50 ms later at (1, 1) inside the view.
		// The OnTouchListener acts only on this pair, not on performClick.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	/**
	 * Builds and sets up the activity that `from` last started, then gives it 1 s to load. If
	 * nothing was started, the intent is null and this throws NullPointerException.
	 */
	static Activity next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
		run(1000);
		return a;
	}

	@Test
	public void aPickupFromTheListIsClaimedAndShown() throws Exception {
		server.getState().drivers.get("01012345678").lat = 37.5133;	// at 잠실역, no order near him to auto-claim
		server.getState().drivers.get("01012345678").lng = 127.1001;
		AActivity main = launch("01012345678");
		Activity list = currentTab(main);
		list.findViewById(R.id.pickup).performClick();
		ListView pickups = list.findViewById(R.id.orderlist);
		String screen = rowsAfterPolls(pickups, "역삼역", true);	// the list's next poll (OrderSendThread) asks for the pickups (7612)
		assertTrue(screen, screen.contains("역삼역 3번출구") && !screen.contains("선릉역"));
		assertTrue(screen, screen.contains("서초역") && screen.contains("홍대입구역"));	// every open one in 서울

		// Row 1 is pickup 50000001, as the taker check below shows.
		int row = 1;
		pickups.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
		pickups.performItemClick(pickups.getAdapter().getView(row, null, pickups), row, row);
		Activity confirm = next(list);	// the driver's 배차방식 is 원터치: straight to the claim screen (투터치: PickupDetailActivity first)
		assertEquals(PickupConfirmActivity.class, confirm.getClass());
		touch(confirm.findViewById(R.id.picCallB));
		run(1000);
		// Claiming through the button makes this driver the pickup's taker.
		assertEquals("01012345678", server.getState().pickups.get("50000001").taker);

		// After the claim, the confirm screen starts the screen of the claimed pickup (7660).
		Activity claimed = next(confirm);
		String shown = texts(claimed.findViewById(R.id.tracks));
		assertTrue(shown, shown.contains("010-8765-4321") && shown.contains("역삼역 3번출구"));
	}
}
