/*
 * When a talk finishes, playback restarts from item 0 if the scene is running, its mTag is not 3,
 * and the player is neither Playing nor Buffering. Before that, isPlayOverBytips is set and the
 * talker is stopped.
 */
package com.iflytek.television.hipanda;

import com.iflytek.hipanda.component.TalkCallback;
import com.iflytek.hipanda.util.media.lePlayer;

final class PlayOverCallback implements TalkCallback
{
	private SubjectScene scene;

	PlayOverCallback(SubjectScene subjectScene)
	{
		this.scene = subjectScene;
	}

	@Override
	public final void onTalkDone()
	{
		if ((this.scene.isRunning()) && (this.scene.mTag != 3) && (this.scene.mPlayControl.getPlayState() != lePlayer.PlayState.Playing) && (this.scene.mPlayControl.getPlayState() != lePlayer.PlayState.Buffering))
		{
			this.scene.isPlayOverBytips = true;
			this.scene.getMain().mTalker.stopTalking();
			this.scene.mPlayControl.playItemAt(0);
		}
	}
}
