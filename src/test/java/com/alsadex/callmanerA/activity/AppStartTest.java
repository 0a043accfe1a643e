package com.alsadex.callmanerA.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

import com.alsadex.callmanerA.StandInServerTest;
import com.alsadex.callmanerA.data.connection.ServerClient;

/**
 * The start: AActivity, launched under Robolectric (the host), logs in to the stand-in dispatch server on this
 * machine and the order list tab shows its orders. The first test prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends StandInServerTest {

	/** Launches AActivity as the driver with this phone: permissions, overlay and terms as a driver grants them. */
	public static AActivity launch(String number) throws InterruptedException {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(number);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ShadowSettings.setCanDrawOverlays(true);
		// Accepted terms keep the launch from stopping at the agreement step.
		app.getSharedPreferences("agreement", 0).edit().putBoolean("agree", true).commit();
		AActivity main = Robolectric.buildActivity(AActivity.class).setup().get();
		// This waits up to 100 × 100 ms, about 10 s. It stops early on login, or on a dialog,
		// which is how a refused phone ends.
		for (int i = 0; i < 100 && !ServerClient.getisLogin() && ShadowAlertDialog.getLatestAlertDialog() == null; i++)
			run(100);	// until the login's answer (a loaded machine takes longer)
		// A further second lets the tabs fill after the login's answer.
		run(1000);
		return main;
	}

	/** Runs the main looper for a while, as the device would, while the socket threads answer. */
	public static void run(long millis) throws InterruptedException {
		// Robolectric's clock moves in 50 ms steps while real time passes, so socket threads get
		// wall-clock time to answer. The loop is bounded by the wall clock, not by the looper's
		// clock.
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(50)) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/** The host's part that Robolectric's TabHost leaves out: launch the current tab's activity. */
	public static Activity currentTab(AActivity main) throws Exception {
		// Robolectric's TabHost starts nothing, so the current tab's intent is built into its own
		// activity instance here.
		Intent intent = shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
		Class<? extends Activity> tab = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(tab, intent).setup().get();
		// Three seconds let the tab's first list request be answered.
		run(3000);
		return activity;
	}

	public static String texts(View v) {
		// Each text ends in a space so joined texts stay apart, and runs of spaces are collapsed
		// at every level. Views that are neither text nor group give "".
		if (v instanceof TextView) return ((TextView) v).getText().toString().trim() + " ";
		StringBuilder sb = new StringBuilder();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			sb.append(texts(((ViewGroup) v).getChildAt(i)));
		return sb.toString().replaceAll(" +", " ");
	}

	@Test
	public void logsInAndTheOrderListShowsTheServersOrders() throws Exception {
		AActivity main = launch("01012345678");
		assertTrue(ServerClient.getisLogin());
		// Tab "2" only exists once login has built the tabs.
		assertEquals("메뉴", shadowOf(shadowOf(main.getTabHost()).getSpecByTag("2")).getIndicatorLabel());

		Activity list = currentTab(main);
		ListView orders = list.findViewById(R.id.orderlist);
		StringBuilder screen = new StringBuilder(texts(list.getWindow().getDecorView())).append('\n');
		// Rows come from the adapter, which yields every order whether or not the list has laid
		// them out.
		for (int i = 0; i < orders.getCount(); i++)
			screen.append(texts(orders.getAdapter().getView(i, null, orders))).append('\n');
		System.out.println(screen);

		// the driver's work area, 역삼동, and 1 km around him: nearest first, blocked and far ones left out
		assertTrue(screen.toString(), screen.indexOf("0.1 역삼동 역삼역 3번출구 25K 삼평동 판교역") > 0);
		// The nearer order must come first, so the farther order's text appears at a greater
		// index.
		assertTrue(screen.indexOf("0.9 역삼동 강남역 11번출구 20K") > screen.indexOf("역삼역 3번출구"));
		assertFalse(screen.toString(), screen.toString().contains("홍대입구역"));
		assertTrue(screen.toString(), screen.toString().contains("150,000"));
	}

	@Test
	public void anUnknownPhoneIsRefusedWithTheServersText() throws Exception {
		AActivity main = launch("01011112222");
		assertFalse(ServerClient.getisLogin());
		// A refused login builds no tabs, so tag "0" is absent.
		assertNull(shadowOf(main.getTabHost()).getSpecByTag("0"));
		String shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertTrue(shown, shown.contains("등록되지 않은 기사입니다."));
	}
}
