package app.push;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushDatabaseTest {

	@Test
	public void storedMessagesComeBackNewestFirstAndDeleteByNumber() {
		PushDatabase db = new PushDatabase(RuntimeEnvironment.getApplication());
		db.insert("2026-12-11 09:00", "첫 공지", "101");
		db.insert("2026-12-11 10:00", "둘째 공지", "102");

		ArrayList<PushItem> list = db.getPushlist();
		assertEquals(2, list.size());
		assertEquals("102", list.get(0).getId());
		assertEquals("둘째 공지", list.get(0).getMsg());
		assertEquals("2026-12-11 10:00", list.get(0).getDate());

		db.delete("102");
		list = db.getPushlist();
		assertEquals(1, list.size());
		assertEquals("첫 공지", list.get(0).getMsg());
	}
}
