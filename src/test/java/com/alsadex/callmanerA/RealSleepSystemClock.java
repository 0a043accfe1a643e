package com.alsadex.callmanerA;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * The host's clock for the app's threads: Robolectric's SystemClock.sleep only moves its clock on, so the app's
 * polling threads (GPS checks, idle watch, the socket's wait for a reply) would spin; here they really sleep.
 */
@Implements(SystemClock.class)
public class RealSleepSystemClock extends ShadowPausedSystemClock {
	@Implementation
	protected static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// The interrupt flag is restored so that a polling loop stopped by interrupt(), as in
			// the teardown, still sees it.
			Thread.currentThread().interrupt();
		}
		// Only on the main looper does Robolectric's clock also move on. Otherwise main-thread
		// code that sleeps and then reads uptime would see no time pass.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			ShadowPausedSystemClock.sleep(millis);
		}
	}
}
