package com.alsadex.callmanerA.activity;

import static com.alsadex.callmanerA.activity.menu.MenuJobsTest.rows;
import static com.alsadex.callmanerA.activity.menu.MenuJobsTest.rowsAfterPolls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import com.alsadex.callmanerA.StandInServerTest;
import com.alsadex.callmanerA.activity.order.OrderClaimTest;
import com.alsadex.callmanerA.activity.order.OrderDriveTest;
import com.alsadex.callmanerA.activity.order.OrderList;
import com.google.android.gms.maps.model.LatLng;

import dispatch.DispatchState;

/**
 * The area button of the order list opens the area screen (areaactivity); the driver touches
 * 서교동 on its map and goes back: the app sets that position (7422) and the list shows the orders around it.
 */
@RunWith(RobolectricTestRunner.class)
public class AreaChoiceTest extends StandInServerTest {

	@Before
	public void newStart() throws Exception {
		OrderDriveTest.newProcess();
	}

	@After
	public void endTest() {
		OrderClaimTest.end();
	}

	/** A fake map (FakeMap) that also keeps the map-click listener the screen sets, to touch the map as the driver does. */
	static class TouchMap extends FakeMap {
		Object clicks;

		@Override
		public Object invoke(Object self, Method m, Object[] args) throws Throwable {
			if (m.getName().equals("setOnMapClickListener")) clicks = args[0];
			return super.invoke(self, m, args);
		}

		void touch(LatLng at) throws Exception {
			for (Method m : clicks.getClass().getMethods())
				if (m.getName().equals("onMapClick") && m.getParameterTypes().length == 1) {
					m.setAccessible(true);
					m.invoke(clicks, at);
				}
		}
	}

	@Test
	public void touchingAnAreaOnTheMapSetsThePositionAndTheListShowsItsOrders() throws Exception {
		AActivity main = AppStartTest.launch("01012345678");
		Intent tab = shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
		ActivityController<OrderList> tab0 = Robolectric.buildActivity(OrderList.class, tab).setup();
		OrderClaimTest.STARTED.add(tab0);
		AppStartTest.run(3000);
		Activity list = tab0.get();
		list.findViewById(R.id.btnarea).performClick();
		AppStartTest.run(300);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();	// "GPS 사용중" → 예
		AppStartTest.run(300);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(areaactivity.class.getName(), intent.getComponent().getClassName());

		ActivityController<areaactivity> c = Robolectric.buildActivity(areaactivity.class, intent).setup();
		OrderClaimTest.STARTED.add(c);
		TouchMap map = FakeMap.deliver(c.get(), R.id.fragmentmap, new TouchMap());
		AppStartTest.run(300);
		speakAgainAfterBack(c.get());
		map.touch(new LatLng(37.557527, 126.924467));	// 서교동
		c.get().finish();	// back (the device's finishAfterTransition ends in finish(), Robolectric's skips it)
		tab0.pause().resume();	// finish() turns the host to tab 2 and back to the list
		AppStartTest.run(1500);
		DispatchState.Driver driver = server.getState().drivers.get("01012345678");
		assertEquals(37.5575, driver.lat, 0.001);
		assertEquals(126.9245, driver.lng, 0.001);

		ListView orders = list.findViewById(R.id.orderlist);
		String shown = rowsAfterPolls(orders, "홍대입구역", true);
		assertTrue(shown, shown.contains("홍대입구역"));
		assertTrue(shown, !shown.contains("역삼역 3번출구"));
	}

	@Test
	public void theWholeAreaPagesThroughTheServersOrders() throws Exception {
		server.getState().orders.get("10000001").status = "X";	// no near order the list would claim by itself
		RuntimeEnvironment.setQualifiers("h240dp");	// a small screen: one order a page
		Activity list = AppStartTest.currentTab(AppStartTest.launch("01012345678"));
		for (int i = 0; i < 30; i++)
			list.findViewById(R.id.prevKM).performClick();	// down to 전체
		AppStartTest.run(6000);
		ListView orders = list.findViewById(R.id.orderlist);
		String first = rows(orders);
		list.findViewById(R.id.nextOB).performClick();
		AppStartTest.run(3000);
		assertEquals("2", ((TextView) list.findViewById(R.id.pagecount)).getText().toString());
		assertTrue(first + rows(orders), first.contains("홍대입구역") && rows(orders).contains("선릉역"));
	}

	@Test
	public void aDriverWithAWorkAreaPicksItsGuAndDong() throws Exception {
		DispatchState.Driver driver = server.getState().drivers.get("01012345678");
		driver.options.put("SET_AREA", "y");	// the office lets him set his work area and see the drivers near him
		driver.options.put("SET_WORKER", "1");
		Activity list = AppStartTest.currentTab(AppStartTest.launch("01012345678"));
		assertEquals(View.VISIBLE, list.findViewById(R.id.localworker).getVisibility());	// 인근기사
		list.findViewById(R.id.btnarea).performClick();
		AppStartTest.run(300);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppStartTest.run(300);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ActivityController<areaactivity> c = Robolectric.buildActivity(areaactivity.class, intent).setup();
		OrderClaimTest.STARTED.add(c);
		FakeMap.deliver(c.get(), R.id.fragmentmap, new TouchMap());
		AppStartTest.run(300);
		assertTrue(c.get().findViewById(R.id.areaset).isShown());	// 지역설정, in radius mode too
		c.get().findViewById(R.id.areaset).performClick();
		AppStartTest.run(300);
		pick(c.get(), 1, "서울");
		pick(c.get(), 2, "강남구");
		pick(c.get(), 3, "역삼동");
		assertEquals(View.VISIBLE, c.get().findViewById(R.id.areainsert).getVisibility());
		c.get().findViewById(R.id.areainsert).performClick();	// 저장
		AppStartTest.run(1000);
		assertEquals("서울,강남구,역삼동", driver.workArea);

		c.get().findViewById(R.id.areagps).performClick();	// GPS: the area text blinks until the screen closes
		if (c.get().gpswait == null) c.get().findViewById(R.id.areagps).performClick();
		Thread blink = c.get().gpswait;
		c.pause().stop().destroy();
		blink.join(3000);
		assertFalse(blink.isAlive());
	}

	/** The screen's 음성검색 (speech_button) again after backing out of the last words' list: it shows the new words. */
	static void speakAgainAfterBack(Activity area) throws InterruptedException {
		speak(area, "서교동");
		ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
		AppStartTest.run(100);
		speak(area, "역삼동");
		ListView words = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.arealist);
		assertEquals(1, words.getAdapter().getCount());
		assertEquals("역삼동", words.getAdapter().getItem(0));
	}

	/** Says these words to the screen's 음성검색, as the recognizer answers it. */
	static void speak(Activity area, String words) {
		area.findViewById(R.id.speech_button).performClick();
		Intent asked = shadowOf(area).getNextStartedActivityForResult().intent;
		shadowOf(area).receiveResult(asked, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(List.of(words))));
	}

	/** Picks this item on the area screen's spinner of this row (0 시도 … 3 동). */
	static void pick(Activity area, int row, String item) throws InterruptedException {
		ViewGroup field = (ViewGroup) ((ViewGroup) area.findViewById(R.id.tracks)).getChildAt(row);
		Spinner spinner = (Spinner) field.getChildAt(field.getChildCount() - 1);
		for (int wait = 0; wait < 20 && spinner.getCount() < 2; wait++)
			AppStartTest.run(100);	// the server's 7410 answer fills it
		for (int i = 0; i < spinner.getCount(); i++)
			if (spinner.getItemAtPosition(i).toString().equals(item))
				spinner.setSelection(i);
		AppStartTest.run(500);
	}
}
