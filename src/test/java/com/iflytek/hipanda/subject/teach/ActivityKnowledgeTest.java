package com.iflytek.hipanda.subject.teach;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.iflytek.hipanda.game.view.GameScene;
import com.iflytek.hipanda.game.view.LayerTouch;
import com.iflytek.hipanda.subject.register.ActivityRegister;
import com.iflytek.hipanda.subject.register.ActivityRegisterTest;
import com.iflytek.speech.f;
import com.iflytek.television.hipanda.MainStage;
import com.iflytek.television.hipanda.PandaMain;
import com.iflytek.television.hipanda.R;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.d;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Teaching the panda from an answer it does not know: the go button, the login, the upload, the "more" row. */
@RunWith(RobolectricTestRunner.class)
public class ActivityKnowledgeTest {

	/** The go button under the right bubble while it shows, else null. */
	private static CCMenuItemSprite goButton() {
		for (d child : GameScene.getScene().getTouchLayer().getChildren()) {
			// Only a visible menu counts, since a hidden one may still hold the button.
			if (child instanceof CCMenu && child.getVisible() && child.getChildByTag(LayerTouch.TAG_BTN_TEACH) != null) {
				return (CCMenuItemSprite) child.getChildByTag(LayerTouch.TAG_BTN_TEACH);
			}
		}
		return null;
	}

	/** The child says what the panda cannot answer, then presses the go button under its "teach me" bubble. */
	private static ActivityKnowledge teachScreen(PandaMain main) throws Exception {
		// Set before the start button, so this phrase is what the panda hears.
		f.say("这道题我不知道");
		main.findViewById(R.id.btn_start_main).performClick();
		// The bubble and its button appear only after the panda has answered.
		ActivityRegisterTest.waitFor(() -> goButton() != null);
		goButton().activate();
		// The teach screen is built from the intent the go button started.
		return Robolectric.buildActivity(ActivityKnowledge.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	@Test
	public void teachesFromTheBubbleAndTheMoreRowBringsItBack() throws Exception {
		// as on a device: setSelection does not call the listener at once (the account screen's spinners re-select)
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		// Each clip lasts 1 s of clock.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		PandaMain main = MainStage.start();
		// The account must exist before the login form uses it.
		ActivityRegisterTest.account("kid5@panda.example", "secret5");
		ActivityKnowledge teach = teachScreen(main);

		// not logged in: submit opens the login form, which comes back to the teach tab
		teach.findViewById(R.id.btn_submit_teach).performClick();
		Intent login = shadowOf(teach).getNextStartedActivityForResult().intent;
		ActivityRegister a = Robolectric.buildActivity(ActivityRegister.class, login).setup().get();
		((EditText) a.findViewById(R.id.account_editer)).setText("kid5@panda.example");
		((EditText) a.findViewById(R.id.password_editer)).setText("secret5");
		a.findViewById(R.id.btn_login).performClick();
		ActivityRegisterTest.waitFor(a::isFinishing);
		// Delivered by hand, so the teach screen learns of the login.
		shadowOf(teach).receiveResult(login, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());

		((EditText) teach.findViewById(R.id.teach_question)).setText("熊宝最喜欢什么");
		((EditText) teach.findViewById(R.id.teach_answer)).setText("吃竹子");
		teach.findViewById(R.id.btn_submit_teach).performClick();
		// The dialog closes once the upload has returned.
		ActivityRegisterTest.waitFor(() -> !teach.dialog.isShowing());
		assertEquals("吃竹子", KnowledgeManage.getInstance().getItem(0).getAnswer());

		// back on the stage and into a new teach screen: its history has only "more...", whose row asks the cloud
		teach.findViewById(R.id.btn_back_teach).performClick();
		ActivityKnowledge again = teachScreen(main);
		again.findViewById(R.id.btn_teach_history).performClick();
		ListView history = (ListView) again.findViewById(R.id.teach_history_list);
		// A new screen's history holds only the "more..." row.
		assertEquals(1, history.getAdapter().getCount());
		shadowOf(history).performItemClick(0);
		// The row asks the cloud, so the test waits until the dialog closes.
		ActivityRegisterTest.waitFor(() -> !again.dialog.isShowing());

		// Still one row: the fetched answer now takes the place of "more...".
		assertEquals(1, history.getAdapter().getCount());
		assertEquals("吃竹子", ((KnowledgeItem) history.getAdapter().getItem(0)).getAnswer());
	}
}
