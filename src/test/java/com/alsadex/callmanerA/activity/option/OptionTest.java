package com.alsadex.callmanerA.activity.option;

import static com.alsadex.callmanerA.activity.AppStartTest.currentTab;
import static com.alsadex.callmanerA.activity.AppStartTest.launch;
import static com.alsadex.callmanerA.activity.AppStartTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.alsadex.callmanerA.StandInServerTest;
import com.alsadex.callmanerA.activity.AActivity;
import com.alsadex.callmanerA.activity.AppSettings;
import com.alsadex.callmanerA.activity.R;

import com.alsadex.callmanerA.util.MapNaviLauncher;

import app.config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class OptionTest extends StandInServerTest {

	@Before
	public void newStart() throws Exception {
		// the option file's path is fixed when MapNaviLauncher loads; here each test has its own external storage
		Field path = MapNaviLauncher.class.getDeclaredField("optionPathPrefix");
		path.setAccessible(true);
		// Set before launch, so the option screen and the next start use the same file under this
		// test's storage.
		path.set(null, Environment.getExternalStorageDirectory().getAbsolutePath() + "/CallManer/save//option" + AppConfig.APPNO);
	}

	/** The view showing exactly this text. */
	static View find(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	@Test
	public void theSettingsChosenOnTheOptionScreenAreThereAtTheNextStart() throws Exception {
		AActivity main = launch("01012345678");
		main.getTabHost().setCurrentTab(2);
		Activity menu = currentTab(main);
		menu.findViewById(R.id.optionset).performClick();
		run(1000);
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(option.class.getName(), intent.getComponent().getClassName());
		ActivityController<option> screen = Robolectric.buildActivity(option.class, intent).setup();
		View root = screen.get().getWindow().getDecorView();
		find(root, "투터치").performClick();
		find(root, "전체화면").performClick();
		// Closed fully before the restart, so its choices are written by then.
		screen.pause().stop().destroy();

		// a new process: the values the app has before it reads its option file
		AppSettings settings = AppSettings.getInstance();
		// Set opposite to the two taps, so only the saved file can bring them back to 0 and false.
		settings.onetwo = 1;
		settings.ispopup = true;
		// The old main screen ends before the second launch.
		main.finish();
		launch("01012345678");
		assertEquals(0, settings.onetwo);
		assertFalse(settings.ispopup);
	}
}
