package com.alsadex.callmanerA.activity.order;

import static com.alsadex.callmanerA.activity.AppStartTest.currentTab;
import static com.alsadex.callmanerA.activity.AppStartTest.launch;
import static com.alsadex.callmanerA.activity.AppStartTest.run;
import static com.alsadex.callmanerA.activity.AppStartTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.alsadex.callmanerA.StandInServerTest;
import com.alsadex.callmanerA.activity.AActivity;
import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.data.connection.ServerClient;
import com.alsadex.callmanerA.service.OrderDetailSendGpsService;

/** Today's orders (tab 1, 7201) with the start button (7131) and the order detail (오더상세). */
@RunWith(RobolectricTestRunner.class)
public class OrderTodayTest extends StandInServerTest {

	/** The claim as the claim overlay (mchangesvc) sends it: 7120, then 7130 accept. */
	static void claim(String seq) throws Exception {
		// The replies to these commands are not needed: a plain Handler on the main looper takes
		// them and drops them.
		Handler ignore = new Handler(Looper.getMainLooper());
		// Order 7120 claims and 7130 accepts. The 500 ms after each lets the claim be answered
		// before the accept is sent.
		ServerClient.getInstance().send(7120, seq + "\003\003T0\003", true, false, ignore);
		run(500);
		ServerClient.getInstance().send(7130, seq + "\003+N\0030\0030\003", true, false, ignore);
		run(500);
	}

	/**
	 * Tab 1 holds today's orders; this returns the activity shown in that tab.
	 */
	static Activity todayTab(AActivity main) throws Exception {
		main.getTabHost().setCurrentTab(1);
		return currentTab(main);
	}

	@After
	public void endTest() {
		OrderClaimTest.end();
	}

	@Test
	public void todaysOrderStartsTheDriveAndOpensItsDetail() throws Exception {
		AActivity main = launch("01012345678");
		claim("10000001");
		claim("10000003");	// the seed's order asking for the arrival notice, the signature and the driver's ETA
		Robolectric.buildService(OrderDetailSendGpsService.class).create();	// the position service sendGps starts
		// Status "1" means claimed and accepted. The start button below moves it to "D".
		assertEquals("1", server.getState().orders.get("10000001").status);

		Activity today = todayTab(main);
		ViewGroup header = today.findViewById(R.id.mHeaderView);
		// Both claimed orders are listed in claim order: row 0 is 10000001 (운행 시작) and row 1 is
		// 10000003 (도착 알림).
		assertEquals(2, header.getChildCount());
		String row = texts(header);
		assertTrue(row, row.contains("25K 운행\n시작") && row.contains("15K 도착\n알림"));

		header.getChildAt(0).findViewById(R.id.startBtn).performClick();	// each row's button sends its own command
		run(1500);
		assertEquals("D", server.getState().orders.get("10000001").status);
		assertEquals(View.GONE, header.getChildAt(0).findViewById(R.id.startBtn).getVisibility());	// the list came again: driving
		header.getChildAt(1).findViewById(R.id.startBtn).performClick();
		run(1500);
		// Row 1's button is the arrival notice, so 10000003 stays at "1" instead of becoming "D".
		assertEquals("1", server.getState().orders.get("10000003").status);

		header.getChildAt(1).performClick();	// 오더상세 of a running order: the order screen
		run(1000);
		Activity detail = OrderClaimTest.next();
		// The detail screen gets a second second to fill its fields before they are read.
		run(1000);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.signButtonOD).getVisibility());
		String shown = texts(detail.getWindow().getDecorView());
		assertTrue(shown, shown.contains("선릉역 1번출구") && shown.contains("도착예정(분)"));

		today.findViewById(R.id.pickListBtn).performClick();	// today's pickups (7650)
		run(1500);
		String picks = texts(today.findViewById(R.id.mBeachaListView));
		assertTrue(picks, picks.contains("대치동 선릉역 ▶ 잠실동 잠실역"));
	}
}
