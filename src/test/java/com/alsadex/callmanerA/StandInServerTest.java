package com.alsadex.callmanerA;

import org.junit.After;
import org.junit.Before;

import com.alsadex.callmanerA.activity.AppSettings;
import com.alsadex.callmanerA.data.connection.ServerClient;

import dispatch.DispatchServer;

/** Each test has the stand-in dispatch server on this machine, the app pointed at it, and its threads and connection closed after. */
public abstract class StandInServerTest {
	protected DispatchServer server;

	@Before
	public void startServer() throws Exception {
		// The properties take the port read back from the server, so the app always points where
		// it listens.
		server = DispatchServer.start(0);
		System.setProperty("callmaner.host", "127.0.0.1");
		System.setProperty("callmaner.port", String.valueOf(server.getPort()));
	}

	@After
	public void stopServer() {
		AppSettings settings = AppSettings.getInstance();	// the order list's polling thread outlives the test's activities
		if (settings.m_Thread != null) {
			settings.m_Thread.setflag(false);
			// setflag(false) ends the loop, and interrupt() wakes it from a sleep so it stops
			// without finishing its wait.
			settings.m_Thread.interrupt();
			settings.m_Thread = null;
		}
		settings.clearProcessThread();
		ServerClient client = ServerClient.getInstance();
		client.stopRunning();
		client.dissconnect();
		client.clear();
		// The server stops last, once the app's client has let go of its connection.
		server.stop();
	}
}
