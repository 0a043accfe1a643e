package com.alsadex.callmanerA.activity.menu;

import static com.alsadex.callmanerA.activity.AppStartTest.currentTab;
import static com.alsadex.callmanerA.activity.AppStartTest.launch;
import static com.alsadex.callmanerA.activity.AppStartTest.run;
import static com.alsadex.callmanerA.activity.AppStartTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.alsadex.callmanerA.StandInServerTest;
import com.alsadex.callmanerA.activity.AActivity;
import com.alsadex.callmanerA.activity.FakeMap;
import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.service.OrderDetailSendGpsService;

import dispatch.DispatchState;

/** A field call (현장콜) from the menu (7250) becomes the driver's order in today's list. */
@RunWith(RobolectricTestRunner.class)
public class FieldCallTest extends StandInServerTest {

	@Test
	public void aFieldCallBecomesTodaysOrder() throws Exception {
		// The test expects this FILD value back twice: as the pay field's default "20,000" and as
		// the order's fare 20000.
		DispatchState st = server.getState();
		st.drivers.get("01012345678").options.put("FILD", "20000");	// the office lets him take field calls
		AActivity main = launch("01012345678");
		// Index 2 is the menu tab that holds the field-call button.
		main.getTabHost().setCurrentTab(2);
		Activity menu = currentTab(main);
		menu.findViewById(R.id.fieldcall).performClick();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		// The screen is built from the exact intent the menu started, so its extras arrive as
		// sent.
		FieldCallActivity call = Robolectric.buildActivity(FieldCallActivity.class, intent).setup().get();
		FakeMap.deliver(call, R.id.fragmentmap);	// Google Play services' part Robolectric leaves out
		// The test expects the order's third area entry to be 역삼동 for this fix.
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(37.5006);
		here.setLongitude(127.0364);
		call.onLocationChanged(here);

		assertEquals("20,000", ((EditText) call.findViewById(R.id.userpay)).getText().toString());
		((EditText) call.findViewById(R.id.usernum)).setText("01024682468");
		((EditText) call.findViewById(R.id.usermemo)).setText("편의점 앞");
		call.findViewById(R.id.sendcall).performClick();
		// Gives the server's reply time to come back and raise its dialog.
		run(1500);

		AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
		String shown = shadowOf(result).getMessage().toString();
		assertTrue(shown, shown.startsWith("현장콜이 등록되었습니다."));
		// The new order's key is unknown, so it is found by customer number; with no match, order
		// stays null and the next assert throws.
		DispatchState.Order order = null;
		for (DispatchState.Order o : st.orders.values())
			if (o.custTel.equals("01024682468"))
				order = o;
		assertEquals("01012345678", order.driver);
		assertEquals(20000, order.fare);
		assertEquals("역삼동", order.area[2]);

		// The screen finishes only after OK.
		result.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run(100);
		assertTrue(call.isFinishing());
		Robolectric.buildService(OrderDetailSendGpsService.class).create();	// the position service sendGps starts
		Activity today = currentTab(main);
		String list = texts(today.findViewById(R.id.mHeaderView));
		// "20K" is the 20,000 fare shortened on the list's start button.
		assertTrue(list, list.contains("20K 운행\n시작"));
	}
}
