/*
 * Tests the menu tab's screens end to end against the server state. fromMenu logs in, switches the
 * tab host to index 2, clicks one button and builds the activity from the intent that the click
 * recorded; started does the same for a screen opened from any other activity. rows turns a
 * ListView into one line per adapter row, and rowsAfterPolls repeats that while the app's polling
 * runs, which is why other test classes import both. driveDetail chains the history calendar, the
 * row tap and the detail screen, and two tests reuse it. Assertions compare the exact texts shown
 * with the values stored on the server.
 */
package com.alsadex.callmanerA.activity.menu;

import static com.alsadex.callmanerA.activity.AppStartTest.currentTab;
import static com.alsadex.callmanerA.activity.AppStartTest.launch;
import static com.alsadex.callmanerA.activity.AppStartTest.run;
import static com.alsadex.callmanerA.activity.AppStartTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Calendar;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.alsadex.callmanerA.StandInServerTest;
import com.alsadex.callmanerA.activity.AActivity;
import com.alsadex.callmanerA.activity.NoticeDetailActivity;
import com.alsadex.callmanerA.activity.PenaltyStatisticActivity;
import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.activity.newUidetail.DetailActivity;
import com.alsadex.callmanerA.activity.order.OrderERRActivity_sub;

/** The screens of the menu tab: my info, money, history, accident report and list, notices. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest extends StandInServerTest {

	/** Logs in, opens the menu tab and taps one of its buttons: the screen started with the menu's intent. */
	<T extends Activity> T fromMenu(int button, Class<T> screen) throws Exception {
		// The menu field is set here as a side effect. Tests that read the menu's own views
		// afterwards (balance, agreements) depend on this call coming first.
		AActivity main = launch("01012345678");
		main.getTabHost().setCurrentTab(2);
		menu = currentTab(main);
		menu.findViewById(button).performClick();
		run(300);
		// Only the most recently recorded start is taken. If the click started nothing, intent is
		// null and the next line fails with a NullPointerException, not an assertion.
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// setup() runs create, start and resume, so the returned screen has already sent its first
		// requests; callers still call run() so the answers can arrive.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * Holds the menu tab activity from the last fromMenu call, or null before it.
	 */
	Activity menu;

	static <T extends Activity> T started(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * Each row is built fresh through the adapter with no recycled view and ends with '\n', so the
	 * row index of a text equals the number of newlines before it (see driveDetail).
	 */
	public static String rows(ListView list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			sb.append(texts(list.getAdapter().getView(i, null, list))).append('\n');
		return sb.toString();
	}

	/** The list's rows once its next polls have this text among them (or, shown false, no longer have it). */
	public static String rowsAfterPolls(ListView list, String text, boolean shown) throws InterruptedException {
		String rows;
		int wait = 0;
		do {
			run(500);	// the list asks the server every few seconds
			rows = rows(list);
		} while (++wait < 30 && rows.contains(text) != shown);
		return rows;
	}

	/** Drive history: the day of order 10000011 picked in the calendar, then its row tapped (7310 → 7320). */
	DetailActivity driveDetail() throws Exception {
		OrderFinishActivity history = fromMenu(R.id.ofderfish, OrderFinishActivity.class);
		Calendar day = Calendar.getInstance();
		day.setTimeInMillis(server.getState().orders.get("10000011").finishedAt);
		// Opening the history screen shows the date picker first. Calendar months and
		// DatePickerDialog.updateDate both count from 0, so the month is passed on unchanged.
		DatePickerDialog calendar = (DatePickerDialog) ShadowDialog.getLatestDialog();
		calendar.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		calendar.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run(1000);
		ListView list = history.findViewById(R.id.manerlist);
		String shown = rows(list);
		assertTrue(shown, shown.contains("역삼역 1번출구"));
		// Counts the rows above the match. With rows "A\nB\nX 역삼역 1번출구…", the text before the
		// match is "A\nB\nX ", which splits into 3 pieces, minus 1 gives row 2, the third row.
		int row = shown.substring(0, shown.indexOf("역삼역 1번출구")).split("\n").length - 1;
		// The row index also serves as the item id; the history screen opens the detail from this
		// click.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		DetailActivity detail = started(history, DetailActivity.class);
		run(1000);
		return detail;
	}

	@Test
	public void myInfoShowsTheDriversRecord() throws Exception {
		MyinfoActivity info = fromMenu(R.id.myinfo, MyinfoActivity.class);
		run(1000);
		String shown = texts(info.findViewById(R.id.tracks));
		// The screen is closed before asserting, so a failed assert does not leave it open.
		info.finish();
		assertTrue(shown, shown.contains("소속지사 강남지사 상황실 0215880000 사번 100123 이름 홍길동"));
		assertTrue(shown, shown.contains("콜포인트 1,500 M캐시잔액 3,200 잔액 150,000 상태 출근 보험 가입 (2026-12-31)"));
	}

	@Test
	public void balanceInTheMenuAndTheMcashBook() throws Exception {
		saveMcash book = fromMenu(R.id.saveMcash, saveMcash.class);
		run(500);
		// These two values are read from the menu tab, not from the book screen, and are formatted
		// with grouping commas and 원.
		assertEquals("150,000원", ((TextView) menu.findViewById(R.id.driver_cash_info)).getText().toString());
		assertEquals("1,500원", ((TextView) menu.findViewById(R.id.driver_point_info)).getText().toString());

		book.findViewById(R.id.search).performClick();
		run(1000);
		String shown = rows(book.findViewById(R.id.manerlist));
		// (?s) lets '.' span the newlines between rows, so the pattern matches a row with a dd-dd
		// date followed by "-500 사용" anywhere in the list.
		assertTrue(shown, shown.matches("(?s).*\\d\\d-\\d\\d -500 사용.*"));
		assertEquals("3,200", ((TextView) book.findViewById(R.id.countval)).getText().toString());
		assertEquals("-500", ((TextView) book.findViewById(R.id.btncash1)).getText().toString());
		ListView list = book.findViewById(R.id.manerlist);
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, list.getAdapter().getItemId(1));
		String detail = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		assertTrue(detail, detail.startsWith("적립180 "));	// the first row's kind and amount
	}

	@Test
	public void driveHistoryDetailShowsTheFee() throws Exception {
		DetailActivity detail = driveDetail();
		String shown = ((TextView) detail.findViewById(R.id.startFA)).getText().toString();
		assertTrue(shown, shown.startsWith("오더 10000011 완료"));
		assertTrue(shown, shown.contains("수수료: 3,600원"));
	}

	@Test
	public void anAccidentReportWithAPhotoJoinsTheAccidentList() throws Exception {
		DetailActivity detail = driveDetail();
		detail.findViewById(R.id.accFA).performClick();
		OrderERRActivity_sub report = started(detail, OrderERRActivity_sub.class);
		((EditText) report.findViewById(R.id.erredit)).setText("후진 중 기둥 접촉");
		// Each pass taps the gallery button, writes a 40×30 JPEG into the cache directory and
		// returns its file Uri as the picker's result; run() lets the screen load the picture
		// before the next pass.
		for (String name : new String[] { "accident.jpg", "scratch.jpg" }) {
			report.findViewById(R.id.cancelOS).performClick();	// the gallery, twice
			File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
			ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
			shadowOf(report).receiveResult(shadowOf(report).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
					new Intent().setData(Uri.fromFile(photo)));
			run(1000);
		}
		((ViewGroup) report.findViewById(R.id.tracks)).getChildAt(0).findViewById(R.id.removeimg).performClick();	// the first photo off again
		assertEquals("1 / 10", ((TextView) report.findViewById(R.id.picturesize)).getText().toString());

		report.findViewById(R.id.okOS).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.popbtn2).performClick();	// send
		run(2000);
		// The newest row in the server's accident table is the one just sent; column 2 holds the
		// order number and column 4 the text, with the photo count appended.
		List<String[]> accidents = server.getState().rows("accident");
		String[] last = accidents.get(accidents.size() - 1);
		assertEquals("10000011", last[2]);
		assertEquals("후진 중 기둥 접촉 (사진 1장)", last[4]);

		ShadowDialog.getLatestDialog().findViewById(R.id.popbtn1).performClick();	// to the accident list
		accidentActivity list = started(report, accidentActivity.class);
		run(1000);
		String shown = rows(list.findViewById(R.id.manerlist));
		assertTrue(shown, shown.contains("사고내용 : 후진 중 기둥 접촉 (사진 1장)"));
		assertTrue(shown, shown.contains("접수상태 : 처리완료 담보구분 : 대물 지급보험금 : 350000 자기부담금 : 200000 담당자 : 김담당"));
		list.findViewById(R.id.search).performClick();	// 검색
		run(1000);
		// Searching again must give exactly the same rows, so a reload neither duplicates nor
		// drops entries.
		assertEquals(shown, rows(list.findViewById(R.id.manerlist)));
	}

	@Test
	public void aNoticeOpensWithItsText() throws Exception {
		NoticeActivity notices = fromMenu(R.id.notic, NoticeActivity.class);
		run(1000);
		assertEquals("총 2건", ((TextView) notices.findViewById(R.id.countCI)).getText().toString());
		ListView list = notices.getListView();
		// The notice list starts its detail for a result, so the intent is taken from the
		// for-result queue.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent intent = shadowOf(notices).getNextStartedActivityForResult().intent;
		NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, intent).setup().get();
		run(1000);
		assertEquals("강남권 콜 증가 안내", ((TextView) detail.findViewById(R.id.comifotitleDT)).getText().toString());
		String shown = ((TextView) detail.findViewById(R.id.comifodetailDT)).getText().toString();
		assertTrue(shown, shown.contains("금요일 밤 강남권 콜이 많습니다."));

		// opened for a new notice: its detail opens once, and the list stays when the driver comes back to it
		ActivityController<NoticeActivity> fresh = Robolectric.buildActivity(NoticeActivity.class,
				new Intent(notices.getIntent()).putExtra("new", "y")).setup();
		run(1000);
		assertEquals(NoticeDetailActivity.class.getName(), shadowOf(fresh.get()).getNextStartedActivityForResult().intent.getComponent().getClassName());
		fresh.pause().resume();
		run(1000);
		// After pause and resume, every remaining for-result start is drained and none may be the
		// detail, so the detail opens only once; the loop ends when the queue returns null.
		for (ShadowActivity.IntentForResult again; (again = shadowOf(fresh.get()).getNextStartedActivityForResult()) != null;)
			assertNotEquals(NoticeDetailActivity.class.getName(), again.intent.getComponent().getClassName());
	}

	@Test
	public void penaltyTotalsAndTheAgreementsPageFromTheMenu() throws Exception {
		PenaltyStatisticActivity fines = fromMenu(R.id.penaltystatistic, PenaltyStatisticActivity.class);
		fines.findViewById(R.id.mainseartch).performClick();
		run(1000);
		assertEquals("2 회", ((TextView) fines.findViewById(R.id.finecountT)).getText().toString());
		assertEquals("5,000 원", ((TextView) fines.findViewById(R.id.finepriceT)).getText().toString());
		assertEquals("1 회", ((TextView) fines.findViewById(R.id.rechargecountT)).getText().toString());

		menu.findViewById(R.id.agreements).performClick();
		run(300);
		Agreements page = started(menu, Agreements.class);
		run(1000);
		String url = shadowOf(page.webView).getLastLoadedUrl();
		// The agreements page URL must carry an app parameter and end with the branch name
		// percent-encoded by Uri.encode.
		assertTrue(url, url.contains("/agreements/?app=") && url.endsWith("bname=" + Uri.encode("강남지사")));
	}

}
