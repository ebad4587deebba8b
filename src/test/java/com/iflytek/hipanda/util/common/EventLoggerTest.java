package com.iflytek.hipanda.util.common;

import static org.junit.Assert.assertEquals;

import com.iflytek.television.hipanda.MainStage;
import com.iflytek.television.hipanda.PandaMain;
import com.iflytek.television.hipanda.R;
import com.mobclick.android.MobclickAgent;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Umeng events: the talk button starts a talk, then stops the recording. */
@RunWith(RobolectricTestRunner.class)
public class EventLoggerTest {

	@Test
	public void talkStartAndStopAreLogged() throws Exception {
		// the host's media player knows every source: the start tone lasts a second
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		PandaMain main = MainStage.start();
		// Cleared after start, so only the two clicks' events are compared.
		MobclickAgent.events.clear();

		main.findViewById(R.id.btn_start_main).performClick();
		// 1.5 s outlasts the one-second start tone, so the second click stops a running recording.
		MainStage.run(1500);
		main.findViewById(R.id.btn_start_main).performClick();
		MainStage.run(100);

		// Order matters: the start event, then the stop event.
		assertEquals(Arrays.asList(main.getString(R.string.umid_clk_chat_start),
				main.getString(R.string.umid_clk_chat_stop)), MobclickAgent.events);
	}
}
