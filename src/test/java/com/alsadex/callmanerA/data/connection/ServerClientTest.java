package com.alsadex.callmanerA.data.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.alsadex.callmanerA.StandInServerTest;
import com.alsadex.callmanerA.activity.AppStartTest;
import com.alsadex.callmanerA.activity.CallManerState;
import app.config.AppConfig;
import com.alsadex.callmanerA.data.order.OrderInfo;
import com.alsadex.callmanerA.data.order.ResultMessage;

import dispatch.DispatchState;

/**
 * The app's own ServerClient, used as AActivity uses it (initPhon, con, send with a handler on the main looper),
 * carries a whole order through the stand-in: login, list, claim, accept, complete.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerClientTest extends StandInServerTest {
	ServerClient client;
	Message reply;

	final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			reply = Message.obtain(msg);
		}
	};

	String send(int what, String body) throws InterruptedException {
		reply = null;
		assertTrue(client.send(what, body, true, false, handler));
		for (int i = 0; i < 100 && reply == null; i++)
			AppStartTest.run(50);
		assertEquals(body + " → " + (reply == null ? null : reply.obj), what, reply.what);
		return (String) reply.obj;
	}

	@Test
	public void anOrderIsTakenAcceptedAndCompletedThroughTheAppsClient() throws Exception {
		CallManerState.callmanergubun = AppConfig.CALLMANERGUBUN;
		client = ServerClient.getInstance();
		client.initPhon("01012345678   ");
		client.con("127.0.0.1", 9999);

		assertTrue(send(7010, "1\u0003").length() > 0);
		assertTrue(send(7111, "1.0\u0003\u0003\u00030\u00030\u0003").contains("10000001\u0003"));
		assertTrue(send(7120, "10000001\u00031\u0003T0\u0003").contains("역삼역 3번출구"));

		OrderInfo info = new OrderInfo("");
		info.makeToken(send(7130, "10000001\u0003+N\u00030\u00030\u0003"));
		assertEquals("10000001", info.getOrderOrderSeq());
		assertEquals("역삼역 3번출구", info.getStart_detail2());
		DispatchState.Order order = server.getState().orders.get("10000001");
		assertEquals("01012345678", order.driver);
		assertEquals("1", order.status);

		ResultMessage done = new ResultMessage();
		done.token(send(7220, "10000001\u0003+N\u00030\u00030\u0003"));
		assertTrue(done.isOk());
		assertTrue(done.getMessage(), done.getMessage().startsWith("완료되었습니다. 수수료 5,000원"));
		assertEquals("2", order.status);
		assertEquals(150000 - 5000, server.getState().drivers.get("01012345678").cash);
	}
}
