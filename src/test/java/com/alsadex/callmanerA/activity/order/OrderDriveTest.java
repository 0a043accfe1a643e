package com.alsadex.callmanerA.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alsadex.callmanerA.StandInServerTest;
import com.alsadex.callmanerA.activity.AActivity;
import com.alsadex.callmanerA.activity.AppSettings;
import com.alsadex.callmanerA.activity.AppStartTest;
import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.service.OrderDetailSendGpsService;
import com.alsadex.callmanerA.service.mchangesvc;

import dispatch.DispatchState;

/**
 * The order the driver claimed from the list (역삼역 3번출구, fare 25,000, fee 5,000, cancel fine 3,000)
 * on the order detail screen: start driving, cancel the claim, complete it, sign for it.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDriveTest extends StandInServerTest {
	DispatchState.Order order;
	DispatchState.Driver driver;

	@Before
	public void newStart() throws Exception {
		newProcess();
		order = server.getState().orders.get("10000001");
		driver = server.getState().drivers.get("01012345678");
		server.getState().config.setProperty("near_km", "0");	// the driver touches the order; the list claims no near order first
	}

	@After
	public void endTest() {
		OrderClaimTest.end();
	}

	/** The app's memory as a new process has it (Robolectric keeps the statics of the test before). */
	public static void newProcess() throws Exception {
		for (Class<?> c : new Class<?>[] { AppSettings.class, CallManerState.class, GpsTracker.class }) {
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		OrderDetailSendGpsService.orderseq = "";
	}

	/** From the start: log in, touch the order in the list, accept it on the overlay; the detail screen. */
	static OrderDetailActivity claimed(String row) throws Exception {
		AActivity main = AppStartTest.launch("01012345678");
		Activity list = AppStartTest.currentTab(main);
		OrderClaimTest.touch((ListView) list.findViewById(R.id.orderlist), row);
		AppStartTest.run(1000);
		OrderClaimTest.start(mchangesvc.class);
		AppStartTest.run(500);
		OrderClaimTest.overlay().findViewById(R.id.okButtonOS).performClick();
		AppStartTest.run(1000);
		OrderDetailActivity detail = (OrderDetailActivity) OrderClaimTest.next();
		OrderClaimTest.start(OrderDetailSendGpsService.class);
		AppStartTest.run(1000);
		return detail;
	}

	@Test
	public void startDrivingSendsTheStartAndTheServerMarksTheOrderDriving() throws Exception {
		order.startYn = "Y";	// the office asks for the driver's start notice on this order
		OrderDetailActivity detail = claimed("역삼역 3번출구");
		Button start = detail.findViewById(R.id.orderStartBtn);
		assertEquals(View.VISIBLE, start.getVisibility());
		assertEquals("운행시작", start.getText().toString());
		start.performClick();
		AppStartTest.run(1000);
		assertEquals("D", order.status);
		assertEquals("운행을 시작합니다.", ShadowToast.getTextOfLatestToast().toString().replace("\u0003", ""));
	}

	@Test
	public void cancellingTheClaimWarnsOfTheFineAndTheServerChargesIt() throws Exception {
		OrderDetailActivity detail = claimed("역삼역 3번출구");
		detail.findViewById(R.id.orderclear).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		String shown = AppStartTest.texts(confirm.getWindow().getDecorView());
		assertTrue(shown, shown.contains("취소 하시면 벌금3000원 의 패널티가 적용됩니다."));
		confirm.findViewById(R.id.popbtn1).performClick();
		AppStartTest.run(1000);
		assertEquals("0", order.status);
		assertEquals(150000 - 3000, driver.cash);
		assertTrue(driver.blocked.contains("10000001"));
		assertTrue(detail.isFinishing());
	}

	@Test
	public void completingTheOrderTakesTheFeeAndReturnsToTheList() throws Exception {
		order.arriveAlert = true;	// the customer gets the arrival notice before the drive
		OrderDetailActivity detail = claimed("역삼역 3번출구");
		detail.findViewById(R.id.findload2).performClick();	// 지도 and 길안내 with no option saved: the choosers
		assertEquals("지도앱 선택", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
		detail.findViewById(R.id.findload3).performClick();
		assertEquals("내비앱 선택", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
		detail.findViewById(R.id.orderStartBtn).performClick();	// 도착알림
		AppStartTest.run(1000);
		assertEquals("1", order.status);

		// the drive starts from today's list, and its 오더상세 is the order screen that completes it
		ViewGroup header = OrderTodayTest.todayTab(AActivity.m_Con).findViewById(R.id.mHeaderView);
		header.getChildAt(0).findViewById(R.id.startBtn).performClick();
		AppStartTest.run(1500);
		assertEquals("D", order.status);
		header.getChildAt(0).performClick();
		AppStartTest.run(1000);
		detail = (OrderDetailActivity) OrderClaimTest.next();
		AppStartTest.run(500);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.resultButtonOD).getVisibility());
		detail.findViewById(R.id.resultButtonOD).performClick();
		AppStartTest.run(1000);
		assertEquals("2", order.status);
		assertEquals(150000 - 5000, driver.cash);
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("완료되었습니다. 수수료 5,000원"));
		assertTrue(detail.isFinishing());
	}

	@Test
	public void theSignatureIsSentAndKeptByTheServer() throws Exception {
		order.signYn = "Y";	// the office asks for the customer's signature on this order
		OrderDetailActivity detail = claimed("역삼역 3번출구");
		Button signButton = detail.findViewById(R.id.signButtonOD);
		assertEquals(View.VISIBLE, signButton.getVisibility());
		signButton.performClick();
		Activity sign = OrderClaimTest.next();
		order.driver = "01087654321";	// the office gave the order to 김철수 meanwhile: the server refuses the signature
		sign.findViewById(R.id.okOS).performClick();
		AppStartTest.run(1000);
		String refused = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertTrue(refused, refused.startsWith("운행한 오더가 아닙니다."));
		click(AlertDialog.BUTTON_POSITIVE);	// OK, then 재전송? 아니오, then 보관? 예
		click(AlertDialog.BUTTON_NEGATIVE);
		click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(sign.isFinishing());

		order.driver = "01012345678";	// back to him: the next 서명 resends the kept file first, then opens the pad
		signButton.performClick();
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("서명파일이 1개"));
		click(AlertDialog.BUTTON_POSITIVE);
		AppStartTest.run(1000);
		assertTrue(server.getState().uploads.containsKey("7901/10000001"));
		assertEquals("이전 서명파일 전송이 모두 완료 되었습니다.", ShadowToast.getTextOfLatestToast());
		sign = OrderClaimTest.next();
		sign.findViewById(R.id.okOS).performClick();
		AppStartTest.run(1000);
		assertEquals("서버 저장이 완료 되었습니다.", ShadowToast.getTextOfLatestToast());
		assertTrue(sign.isFinishing());
	}

	static void click(int button) throws InterruptedException {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		AppStartTest.run(200);
	}
}
