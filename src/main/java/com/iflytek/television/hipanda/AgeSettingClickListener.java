/*
 * Applies the age picked in PandaMain when its button is clicked. It stores main.selectedAge as
 * the user's umid, removes the age tips, releases resources and stops any subject playback that is
 * not Free. It then clears the first-run flag and saves the user data. Finally it redraws the age
 * display, pops a text for the new age, cancels the exit dialog and stops the panda's actions.
 */
package com.iflytek.television.hipanda;

import android.content.SharedPreferences;
import android.view.View;

import com.iflytek.hipanda.game.view.GameScene;
import com.iflytek.hipanda.game.view.Panda;
import com.iflytek.hipanda.util.media.lePlayer;

final class AgeSettingClickListener implements View.OnClickListener {

	private PandaMain main;

	AgeSettingClickListener(PandaMain main) {
		this.main = main;
	}

	public final void onClick(View v)
	{
		// When the subject tag is 1, the subject scene's poem container is hidden first.
		if (main.getSubjectTag() == 1) {
			main.mGameScene.getMainLayer().getSubjectScene()
					.hidePoemContainer();
		}
		PandaApp.setLoaded(true);
		main.mGameScene.getMainLayer().deleteageTips();
		// The subject scene can be null, so each use of it below is guarded.
		if (main.mGameScene.getMainLayer().getSubjectScene() != null)
			main.mGameScene.getMainLayer().getSubjectScene().deleteageTips();
		PandaApp.getGameManager().setUmid(main.selectedAge);
		main.releaseResources();

		if ((main.mGameScene.getMainLayer().getSubjectScene() != null)
				&& (main.mGameScene.getMainLayer().getSubjectScene().mPlayControl
						.getPlayState() != lePlayer.PlayState.Free))
			main.mGameScene.getMainLayer().getSubjectScene().mPlayControl.stopPlayback();

		// MainHandler opens the help screen while firstnotify is true, which is its default, so
		// storing false here stops that on later starts; commit writes synchronously.
		SharedPreferences.Editor localEditor = main.getApplicationContext()
				.getSharedPreferences("TalkingPanda", 0).edit();
		localEditor.putBoolean("firstnotify", false);
		localEditor.commit();

		PandaApp.getGameManager().save();
		main.mGameScene.getMainLayer().showAge(0.93f, 0.88f);
		if (main.mGameScene.getMainLayer().getSubjectScene() != null) {
			if (main.mGameScene.getMainLayer().getSubjectScene().getmTag() != 1)
				main.mGameScene.getMainLayer().getSubjectScene()
						.showAge(0.9f, 0.86f);
			else
				main.mGameScene.getMainLayer().getSubjectScene()
						.showAge(0.09f, 0.86f);
		}
		// Each umid from "8" to "20" in steps of two gets its own popup text; any other value
		// shows none.
		if (PandaApp.getGameManager().getUmid().equals("8"))
			GameScene.getScene().getTouchLayer()
					.popText("当前设置年龄为0-1岁");
		else if (PandaApp.getGameManager().getUmid().equals("10"))
			GameScene.getScene().getTouchLayer()
					.popText("当前设置年龄为1-2岁");
		else if (PandaApp.getGameManager().getUmid().equals("12"))
			GameScene.getScene().getTouchLayer()
					.popText("当前设置年龄为2-3岁");
		else if (PandaApp.getGameManager().getUmid().equals("14"))
			GameScene.getScene().getTouchLayer()
					.popText("当前设置年龄为3-4岁");
		else if (PandaApp.getGameManager().getUmid().equals("16"))
			GameScene.getScene().getTouchLayer()
					.popText("当前设置年龄为4-5岁");
		else if (PandaApp.getGameManager().getUmid().equals("18"))
			GameScene.getScene().getTouchLayer()
					.popText("当前设置年龄为5-6岁");
		else if (PandaApp.getGameManager().getUmid().equals("20")) {
			GameScene.getScene().getTouchLayer()
					.popText("当前设置年龄为6-7岁");
		}

		main.mExitDialog.cancel();
		
		Panda.getPanda().stopAllActions();
	}
}
