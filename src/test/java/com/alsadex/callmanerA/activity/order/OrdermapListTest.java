package com.alsadex.callmanerA.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.alsadex.callmanerA.StandInServerTest;
import com.alsadex.callmanerA.activity.AActivity;
import com.alsadex.callmanerA.activity.AppStartTest;
import com.alsadex.callmanerA.activity.FakeMap;
import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.service.mchangesvcdual;
import com.google.android.gms.maps.model.LatLng;

/** The map list (OrdermapList) reached from the order list; nearby drivers (7070) around the map centre; an order beside the map claimed (7120, mchangesvcdual, 7130). */
@RunWith(RobolectricTestRunner.class)
public class OrdermapListTest extends StandInServerTest {

	@Test
	public void theNearbyDriversButtonCountsTheOtherDriversAroundTheMapCentre() throws Exception {
		AActivity main = AppStartTest.launch("01012345678");
		Activity list = AppStartTest.currentTab(main);
		for (int wait = 0; wait < 20 && server.getState().orders.get("10000001").status.equals("0"); wait++)
			AppStartTest.run(500);	// the list's near-distance dispatch of 10000001 answered first (its answer stops the polling of the screen on top)
		list.findViewById(R.id.orderview).performClick();
		Intent intent = shadowOf(list).getNextStartedActivity();
		if (intent == null) intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue(String.valueOf(intent), intent.getComponent().getClassName().endsWith("OrdermapList"));

		OrdermapList map = Robolectric.buildActivity(OrdermapList.class, intent).setup().get();
		FakeMap google = FakeMap.deliver(map, R.id.fragmentmap);
		AppStartTest.run(1000);
		google.target = new LatLng(37.501, 127.037);	// the driver pans the map to 역삼동: 김철수 and 셔틀기사1 are within the 1.5 km around it
		TextView workers = map.findViewById(R.id.localworker);
		workers.performClick();
		AppStartTest.run(1500);
		System.out.println("map screen: " + AppStartTest.texts(map.getWindow().getDecorView()) + " markers " + google.markers.size());
		assertTrue(workers.getText().toString(), workers.getText().toString().contains("인근기사 2 명"));

		map.findViewById(R.id.listchange).performClick();	// the map with the orders beside it: one is touched, claimed and accepted
		ListView beside = map.findViewById(R.id.orderlistsub);
		for (int wait = 0; wait < 60 && beside.getCount() == 0; wait++)
			AppStartTest.run(500);
		int row = 0;
		while (row < beside.getCount() && !AppStartTest.texts(beside.getAdapter().getView(row, null, beside)).contains("잠실역"))
			row++;
		((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		beside.performItemClick(beside.getAdapter().getView(row, null, beside), row, row);
		OrderClaimTest.start(mchangesvcdual.class);
		AppStartTest.run(1000);
		TextView countdown = OrderClaimTest.overlay().findViewById(R.id.timerOS);
		for (int wait = 0; wait < 20 && countdown.getText().length() == 0; wait++)
			AppStartTest.run(100);
		int before = Integer.parseInt(countdown.getText().toString().replaceAll("\\D", ""));
		AppStartTest.run(3000);	// the phone on vibrate: the countdown still goes by seconds
		int after = Integer.parseInt(countdown.getText().toString().replaceAll("\\D", ""));
		assertTrue(before + " → " + after, before - after <= 4);
		OrderClaimTest.overlay().findViewById(R.id.okButtonOS).performClick();
		AppStartTest.run(1000);
		assertEquals("1", server.getState().orders.get("10000002").status);
		OrderClaimTest.end();
	}
}
