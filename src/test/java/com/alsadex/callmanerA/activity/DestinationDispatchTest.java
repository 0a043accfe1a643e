/*
 * Covers two ways a driver gets a destination: the 도착지 dialog that leads to CDBareaactivity and
 * back, and the long-press menu that makes the driver a mission driver. Each test first writes
 * driver options into the server state, then launches the app and works its dialogs and screens.
 * AppStartTest.run gives the app time between steps, and the test then checks the driver record on
 * the server and the send type the list computes. The child helper finds area rows by their
 * visible text, so the picks do not depend on row positions.
 */
package com.alsadex.callmanerA.activity;

import static com.alsadex.callmanerA.activity.menu.MenuJobsTest.rowsAfterPolls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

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

import dispatch.DispatchState;

/**
 * Destination dispatch (도착지배차). The 도착지 button of the order list shows the set destination (7920);
 * "설정" opens CDBareaactivity, where the driver picks 서울 → 강남구, adds it and saves (7410, 7921); turned on again
 * with "사용", the destination is shown and the list requests carry it (sendType +40).
 */
@RunWith(RobolectricTestRunner.class)
public class DestinationDispatchTest extends StandInServerTest {
	@Before
	public void newStart() throws Exception {
		OrderDriveTest.newProcess();
	}

	@After
	public void endTest() {
		OrderClaimTest.end();
	}

	/**
	 * Checks only the direct children of rows, looks for each one's spinnerTarget view and returns
	 * the first whose text matches exactly; if none matches it throws an AssertionError that lists
	 * all the shown texts, so a renamed area fails with what was there.
	 */
	static View child(ViewGroup rows, String text) {
		for (int i = 0; i < rows.getChildCount(); i++) {
			View t = rows.getChildAt(i).findViewById(R.id.spinnerTarget);
			if (t instanceof TextView && ((TextView) t).getText().toString().equals(text)) return t;
		}
		throw new AssertionError("no " + text + " in " + AppStartTest.texts(rows));
	}

	@Test
	public void theChosenDestinationIsSetAndAppliedToTheListRequests() throws Exception {
		DispatchState.Driver driver = server.getState().drivers.get("01012345678");
		driver.options.put("DBC_OPTION", "y");	// the office lets this driver use destination dispatch and set areas
		driver.options.put("SET_AREA", "y");
		server.getState().config.setProperty("near_km", "0");	// the list claims no near order by itself
		AActivity main = AppStartTest.launch("01012345678");
		OrderList list = (OrderList) AppStartTest.currentTab(main);
		View button = list.findViewById(R.id.baechatype);
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		AppStartTest.run(1000);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String shown = AppStartTest.texts(dialog.getWindow().getDecorView());
		assertTrue(shown, shown.contains("설정된 도착지가 없습니다."));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();	// 설정
		AppStartTest.run(300);
		// The start may be recorded on the activity or on the application, depending on which
		// context starts it, so the application is checked when the activity has none; otherwise
		// intent would be null below.
		Intent intent = shadowOf(list).getNextStartedActivity();
		if (intent == null) intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(CDBareaactivity.class.getName(), intent.getComponent().getClassName());

		// setup() takes the screen through create, start and resume. Adding it to STARTED keeps it
		// with the other started controllers, as the area test does.
		ActivityController<CDBareaactivity> screen = Robolectric.buildActivity(CDBareaactivity.class, intent).setup();
		OrderClaimTest.STARTED.add(screen);
		CDBareaactivity cdb = screen.get();
		FakeMap.deliver(cdb, R.id.fragmentmap);
		// The same speech check as the area screen, so both area screens must show only the latest
		// words after backing out of the previous list.
		AreaChoiceTest.speakAgainAfterBack(cdb);
		assertTrue(cdb.findViewById(R.id.areaset).isShown());
		cdb.findViewById(R.id.areaset).performClick();
		child((ViewGroup) cdb.findViewById(R.id.tracksido), "서울").performClick();
		// Gives the gu rows time to fill with the server's answer before they are searched.
		AppStartTest.run(1000);
		// Each gu is selected and then added with the first track row's button, in this order,
		// which produces the saved value "서울송파구,서울서초구".
		for (String gu : new String[] { "송파구", "서초구" }) {
			child((ViewGroup) cdb.findViewById(R.id.tracksgu), gu).performClick();
			((ViewGroup) cdb.findViewById(R.id.tracks)).getChildAt(0).findViewById(R.id.cancel).performClick();	// 추가
		}
		cdb.findViewById(R.id.areainsert).performClick();
		AppStartTest.run(1000);
		// Saving closes the screen by itself, with no back press from the test.
		assertTrue(cdb.isFinishing());
		assertEquals("지역 도착지: 서울송파구,서울서초구", driver.dest[0]);
		cdb.findViewById(R.id.areagps).performClick();	// GPS: the area text blinks until the screen closes
		if (cdb.gpswait == null) cdb.findViewById(R.id.areagps).performClick();
		// The thread is read before the screen is destroyed. Joining it for up to 3 s and then
		// finding it dead shows that destroying the screen ends the blinking. The extra click
		// above covers a first click that leaves gpswait null.
		Thread blink = cdb.gpswait;
		screen.pause().stop().destroy();
		blink.join(3000);
		assertFalse(blink.isAlive());
		LocationManager location = (LocationManager) cdb.getSystemService(Context.LOCATION_SERVICE);
		assertFalse(shadowOf(location).getLocationUpdateListeners().contains(cdb));	// and its position updates

		button.performClick();	// on again: the dialog shows the destination; 사용
		AppStartTest.run(1000);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		shown = AppStartTest.texts(dialog.getWindow().getDecorView());
		assertTrue(shown, shown.contains("송파구"));
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();	// 사용
		AppStartTest.run(500);
		assertTrue(CallManerState.getInstance().isCmorddcbcheck());
		assertEquals(60, list.getSendType(10));	// the list requests' send type: 10 + 10 (near-distance auto) + 40 (destination)
		ListView orders = list.findViewById(R.id.orderlist);
		// Polls until 역삼역 3번출구 is gone, at most 30 times 500 ms, and returns the last rows either
		// way, so a failed assert prints what the list showed.
		String shownTo = rowsAfterPolls(orders, "역삼역 3번출구", false);
		assertTrue(shownTo, shownTo.contains("강남역 11번출구") && !shownTo.contains("역삼역 3번출구"));	// to 잠실 (송파구), not 판교
		button.performClick();	// off: all of them again
		// Switching off must bring the excluded order back within the same polling window.
		String all = rowsAfterPolls(orders, "역삼역 3번출구", true);
		assertTrue(all, all.contains("역삼역 3번출구"));
	}

	@Test
	public void aLongPressOnTheDestinationButtonMakesAMissionDriverWhoPicksAMission() throws Exception {
		DispatchState.Driver driver = server.getState().drivers.get("01012345678");
		driver.options.put("DBC_OPTION", "y");
		AActivity main = AppStartTest.launch("01012345678");
		OrderList list = (OrderList) AppStartTest.currentTab(main);
		View button = list.findViewById(R.id.baechatype);
		button.performLongClick();
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(choice).clickOnItem(2);	// 미션 기사 (7922, then the missions 7923)
		// Waits at most 20 × 250 ms = 5 s for a new dialog (the mission list) to replace the
		// choice dialog; it is compared by identity, not by content.
		for (int wait = 0; wait < 20 && ShadowAlertDialog.getLatestAlertDialog() == choice; wait++)
			AppStartTest.run(250);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);	// the first mission (7921)
		AppStartTest.run(1000);
		// The record the server kept is checked, not the screen: mission mode "2" and a first
		// destination with the mission prefix.
		assertEquals("2", driver.missionMode);
		assertTrue(String.join("|", driver.dest), driver.dest.length > 0 && driver.dest[0].startsWith("미션 도착지: "));
		button.performClick();
		AppStartTest.run(500);
		assertEquals(60, list.getSendType(10));	// the list requests carry the destination's +40
	}
}
