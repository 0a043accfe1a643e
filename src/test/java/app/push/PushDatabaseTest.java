package app.push;

import static com.alsadex.callmanerA.activity.AppStartTest.launch;
import static com.alsadex.callmanerA.activity.AppStartTest.run;
import static com.alsadex.callmanerA.activity.AppStartTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.alsadex.callmanerA.StandInServerTest;
import com.alsadex.callmanerA.activity.NoticeDetailActivity;
import com.alsadex.callmanerA.activity.PushActivity;
import com.alsadex.callmanerA.activity.R;

/** Push messages: a push delivered as the push service would, listed in 푸시내역, its notification opening its notice. */
@RunWith(RobolectricTestRunner.class)
public class PushDatabaseTest extends StandInServerTest {

	@Test
	public void aDeliveredPushIsListedAndItsNotificationOpensItsNotice() throws Exception {
		launch("01012345678");
		Context app = RuntimeEnvironment.getApplication();
		// The category and package address the broadcast to this app's receiver, the way a
		// delivered push arrives.
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
				.setPackage(app.getPackageName()).putExtra("msg", "강남권 콜 증가 안내").putExtra("nno", "102"));
		run(300);

		// 99300 is the id the push notification is posted under. getSavedIntent gives the intent
		// its PendingIntent would start.
		Intent open = shadowOf(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(99300).contentIntent).getSavedIntent();
		assertEquals("y", open.getStringExtra("new"));
		PushActivity pushes = Robolectric.buildActivity(PushActivity.class, open).setup().get();
		ListView list = pushes.getListView();
		assertEquals("총 1건", ((TextView) pushes.findViewById(R.id.countCI)).getText().toString());
		String row = texts(list.getAdapter().getView(0, null, list));
		// The stored push carries the day it was received, shown as yyyy-MM-dd.
		assertTrue(row, row.contains("강남권 콜 증가 안내") && row.contains(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));

		// Opened with "new"="y", PushActivity starts the notice detail by itself, with no tap.
		Intent notice = shadowOf(pushes).getNextStartedActivityForResult().intent;
		NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, notice).setup().get();
		// The detail text differs from the push text, so it is loaded after the screen opens.
		// run(1000) lets that finish.
		run(1000);
		String shown = ((TextView) detail.findViewById(R.id.comifodetailDT)).getText().toString();
		assertTrue(shown, shown.contains("금요일 밤 강남권 콜이 많습니다."));
	}
}
