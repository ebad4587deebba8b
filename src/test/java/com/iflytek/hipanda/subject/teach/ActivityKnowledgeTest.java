package com.iflytek.hipanda.subject.teach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.iflytek.television.hipanda.MainStage;
import com.iflytek.television.hipanda.PandaApp;
import com.iflytek.television.hipanda.PandaMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Teaching the panda: a logged-in child's question and answer go to the cloud and into the history. */
@RunWith(RobolectricTestRunner.class)
public class ActivityKnowledgeTest {

	@Test
	public void submitUploadsAndListsTheKnowledge() throws Exception {
		PandaMain main = MainStage.start();
		PandaApp.getGameManager().setUid("1001");
		PandaApp.getGameManager().setAccount("child");
		PandaApp.getGameManager().setPassword("pw");
		main.openKnowledge();
		Intent started = shadowOf(main).getNextStartedActivity();
		ActivityKnowledge teach = Robolectric.buildActivity(ActivityKnowledge.class, started).setup().get();
		int before = KnowledgeManage.getInstance().getCount();

		((EditText) teach.findViewById(2131362109)).setText("熊宝最喜欢什么");
		((EditText) teach.findViewById(2131362111)).setText("吃竹子");
		teach.findViewById(2131362117).performClick();
		MainStage.run(3000);

		// uploaded (the stand-in cloud accepts it), the wait dialog closed, the item heads the history
		assertFalse(teach.dialog.isShowing());
		assertEquals(before + 1, KnowledgeManage.getInstance().getCount());
		assertEquals("吃竹子", KnowledgeManage.getInstance().getItem(0).getAnswer());
	}
}
