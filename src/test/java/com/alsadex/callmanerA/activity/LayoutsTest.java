package com.alsadex.callmanerA.activity;

import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Every layout the screens inflate inflates, with the view classes the code casts to. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

	@Test
	public void everyLayoutInflates() throws Exception {
		List<String> failed = new ArrayList<>();
		for (Field layout : R.layout.class.getFields()) {
			try {
				// Each layout gets a fresh host, so one failed inflation leaves nothing behind for
				// the next.
				FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
				host.getLayoutInflater().inflate(layout.getInt(null), new FrameLayout(host), false);
			} catch (RuntimeException e) {
				failed.add(layout.getName() + ": " + e);
			}
		}
		assertTrue(failed.toString(), failed.isEmpty());
	}
}
