/*
 * Covers the shuttle features: the route list reached from the menu, with its timetable and
 * paging, the order tab's shuttle button that sells a ticket, and NFC check-in. Each test first
 * switches the feature on for the driver in the server state, launches the app and walks the
 * screens with next. next builds whatever activity the last click started and waits for its data.
 * Changes to and reads of the server state are made while holding the state's monitor, so they
 * stay in step with other code that locks the same object.
 */
package com.alsadex.callmanerA.activity.menu;

import static com.alsadex.callmanerA.activity.AppStartTest.currentTab;
import static com.alsadex.callmanerA.activity.AppStartTest.launch;
import static com.alsadex.callmanerA.activity.AppStartTest.run;
import static com.alsadex.callmanerA.activity.AppStartTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.alsadex.callmanerA.StandInServerTest;
import com.alsadex.callmanerA.activity.AActivity;
import com.alsadex.callmanerA.activity.R;

import app.agreement.ShuttlePaymentDialog;
import app.agreement.ShuttleTicketDialog;
import dispatch.DispatchState;

@RunWith(RobolectricTestRunner.class)
public class ShuttleTest extends StandInServerTest {

	/**
	 * The class comes from the recorded intent, so one helper serves every screen; asSubclass
	 * throws if the named class is not an Activity. The 1500 ms run lets the screen's request come
	 * back.
	 */
	Activity next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity a = Robolectric.buildActivity(c, intent).setup().get();
		run(1500);
		return a;
	}

	@Test
	public void theMenuShowsTheShuttleRoutesAndARoutesTimetable() throws Exception {
		DispatchState st = server.getState();
		synchronized (st) {
			st.drivers.get("01012345678").options.put("SHUTTLE_SH_YN", "y");
		}
		AActivity main = launch("01012345678");
		main.getTabHost().setCurrentTab(2);
		Activity menu = currentTab(main);
		menu.findViewById(R.id.shuttleinfo).performClick();
		run(1500);

		Activity routes = next(menu);
		ListView list = routes.findViewById(R.id.listView1);
		// Two routes before the extra rows are added below.
		assertEquals(2, list.getCount());
		TextView first = list.getAdapter().getView(0, null, list).findViewById(R.id.shuttle_title);
		// Trimmed because the title view may pad the text with spaces.
		assertEquals("★ 강남 <-> 판교 ★", first.getText().toString().trim());
		first.performClick();
		Activity route = next(routes);
		String shown = texts(route.getWindow().getDecorView());
		assertTrue(shown, shown.contains("22:00 ~ 03:30 30분 간격"));

		synchronized (st) {
			// Adds ids 3 to 101, 99 routes; with the 2 already present that is 101, so at 100 a
			// page the second page holds exactly 1.
			for (int i = 3; i <= 101; i++)
				st.rows("shuttle").add(new String[] { "" + i, "1", "노선 " + i, "", "01077770001", "" });
		}
		menu.findViewById(R.id.shuttleinfo).performClick();	// again: 100 routes a page
		run(1500);
		Activity pages = next(menu);
		pages.findViewById(R.id.page2).performClick();
		run(1500);
		assertEquals(1, ((ListView) pages.findViewById(R.id.listView1)).getCount());	// the second page alone
		// Built with no intent, directly rather than from a menu click.
		Activity times = Robolectric.buildActivity(shyuttlelistActivity.class).setup().get();	// 10 a page, and a 다음 row
		run(1500);
		times.findViewById(R.id.page2).performClick();
		run(1500);
		// Page two shows 10 timetable rows plus one extra 다음 row, 11 in all.
		assertEquals(10 + 1, ((ListView) times.findViewById(R.id.listView1)).getCount());
	}

	@Test
	public void theShuttleButtonBuysTodaysTicketAndShowsIt() throws Exception {
		synchronized (server.getState()) {
			server.getState().drivers.get("01012345678").options.put("SHUTTLE_BTN_YN", "y");
		}
		AActivity main = launch("01012345678");
		Activity orders = currentTab(main);
		assertEquals(View.VISIBLE, orders.findViewById(R.id.shuttleBtn).getVisibility());
		orders.findViewById(R.id.shuttleBtn).performClick();
		run(1500);
		Dialog payment = ShadowDialog.getLatestDialog();
		// The first dialog must be the payment dialog; its OK leads to the ticket dialog.
		assertTrue(payment instanceof ShuttlePaymentDialog);
		payment.findViewById(R.id.okBtn).performClick();
		run(1500);

		Dialog ticket = ShadowDialog.getLatestDialog();
		assertTrue(String.valueOf(ticket), ticket instanceof ShuttleTicketDialog);
		String shown = texts(ticket.getWindow().getDecorView());
		assertTrue(shown, shown.contains("홍길동"));
		synchronized (server.getState()) {
			// The driver's cash is read under the lock after the ticket is bought, so the server's
			// deduction is checked.
			assertEquals(147000, server.getState().drivers.get("01012345678").cash);
		}
	}

	@Test
	public void aTaggedShuttleStopChecksTheDriverIn() throws Exception {
		// Makes the package manager report NFC, so the screen sees a device with NFC.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
		DispatchState st = server.getState();
		synchronized (st) {
			// Starts the driver as not attending, so attendance at the end can only come from the
			// tag.
			st.drivers.get("01055550000").attend = false;
		}
		launch("01055550000");
		ActivityController<NfcActivity> nfc = Robolectric.buildActivity(NfcActivity.class).setup();
		nfc.get().onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));	// on the screen's own view
		// A touch on the screen's own view must not close it.
		assertFalse(nfc.get().isFinishing());
		// Tag.createMockTag is a hidden static factory, reached through reflection; the tag gets
		// these id bytes, one tech entry with an empty extras Bundle and handle 0.
		Tag tag = (Tag) Tag.class.getMethod("createMockTag", byte[].class, int[].class, Bundle[].class, long.class).invoke(null,
				new byte[] { 0x04, (byte) 0xF6, (byte) 0xE5, (byte) 0xD4, (byte) 0xC3, (byte) 0xB2, (byte) 0xA1 }, new int[] { 1 },
				new Bundle[] { new Bundle() }, 0L);
		// Delivered as a new intent to the running screen, as the system does when a tag is found
		// while the screen is in front.
		nfc.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
		run(1500);
		synchronized (st) {
			assertTrue(st.drivers.get("01055550000").attend);
		}
		// Once the tag is handled the screen closes itself.
		assertTrue(nfc.get().isFinishing());
	}
}
