package com.iflytek.xiri.feedback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.iflytek.television.hipanda.PandaMain;
import com.iflytek.television.hipanda.PandaService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A Xiri voice command: the service answers Xiri with its token and opens the panda on the asked subject. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackSenderTest {

	@Test
	public void songCommandAnswersXiriAndOpensThePanda() {
		PandaService service = Robolectric.setupService(PandaService.class);
		Intent command = new Intent().putExtra("_token", 42).putExtra("_command", "cmdSong");

		service.onStartCommand(command, 0, 1);

		Intent reply = shadowOf(service).getNextStartedService();
		assertEquals("com.iflytek.xiri2.app.CALL", reply.getAction());
		assertEquals("com.iflytek.xiri", reply.getPackage());
		assertEquals(42, reply.getIntExtra("_token", 0));
		assertEquals("FEEDBACK", reply.getStringExtra("_action"));
		assertEquals(1, reply.getIntExtra("type", 0));
		assertEquals("正在打开应用开心熊宝", reply.getStringExtra("text"));
		Intent open = shadowOf(service).getNextStartedActivity();
		assertEquals(PandaMain.class.getName(), open.getComponent().getClassName());
		assertEquals("music", open.getStringExtra("type"));
	}
}
