/*
 * Writes a one-entry diary index into the diary storage directory, opens the calendar dialog over
 * the started main stage, and steps it forward a month at a time until its header reads December.
 * It then finds the adapter cell for December 5 and checks that its text colour is the colour for
 * days with a record. The index file is written first, so it is already in place when the calendar
 * is built.
 */
package com.iflytek.hipanda.subject.diary;

import static org.junit.Assert.assertEquals;

import android.widget.Button;
import android.widget.TextView;

import com.iflytek.television.hipanda.MainStage;
import com.iflytek.television.hipanda.PandaMain;
import com.iflytek.television.hipanda.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Date;

/** The voice diary's calendar marks the days that hold a diary. */
@RunWith(RobolectricTestRunner.class)
public class DiaryCalendarTest {

	@Test
	public void decemberDayWithADiaryIsMarked() throws Exception {
		Calendar day = Calendar.getInstance();
		// Keeps the current year and sets December 5 at 10:00; seconds and milliseconds stay as
		// they were at the moment of the call.
		day.set(day.get(Calendar.YEAR), Calendar.DECEMBER, 5, 10, 0);
		File dir = new File(DiaryRecordManager.getStorageDir());
		dir.mkdirs();
		// One JSON record whose date is the epoch milliseconds of that day.
		Files.write(new File(dir, "record.cfg").toPath(), ("[{\"date\":" + day.getTimeInMillis()
				+ ",\"keyword\":\"雪\",\"diaryname\":\"下雪了\",\"playtime\":3000}]").getBytes(StandardCharsets.UTF_8));

		PandaMain main = MainStage.start(); // the diary's host
		DiaryCalendar calendar = new DiaryCalendar(main);
		// This loop has no bound of its own; starting from any month, it needs at most eleven
		// clicks.
		while (!((Button) calendar.findViewById(R.id.curent_yearth)).getText().toString().endsWith("12月")) {
			calendar.findViewById(R.id.next_month).performClick();
		}
		for (int i = 0; i < calendar.adapter.getCount(); i++) {
			Date date = (Date) calendar.adapter.getItem(i);
			// Date.getMonth is zero-based, like Calendar.DECEMBER (11), so the two compare
			// directly; the month check keeps a 5th shown from a neighbouring month from being
			// picked.
			if (date.getMonth() == Calendar.DECEMBER && date.getDate() == 5) {
				TextView cell = (TextView) calendar.adapter.getView(i, null, null).findViewById(R.id.calendar_date);
				assertEquals(main.getResources().getColor(R.color.day_has_record), cell.getCurrentTextColor());
			}
		}
	}
}
