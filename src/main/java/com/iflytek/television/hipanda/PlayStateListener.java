/*
 * Maps player state changes to panda animations for a SubjectScene and keeps the poetry text view
 * in step with playback.
 */
package com.iflytek.television.hipanda;

import com.iflytek.hipanda.game.view.Panda;
import com.iflytek.hipanda.util.media.lePlayer;

final class PlayStateListener implements com.iflytek.hipanda.control.PlayStateListener
{
	private SubjectScene scene;

	PlayStateListener(SubjectScene subjectScene)
	{
		this.scene = subjectScene;
	}

	@Override
	public final void onPlayStateChanged(lePlayer.PlayState playState)
	{
		// Only Free, Pauseed and Playing are handled. Every other state returns without doing
		// anything.
		switch (playState)
		{
		default:
			return;
		case Free:
		case Pauseed:
		{
			// An animation id of -1 from getAnimationIdByState means the state has no animation,
			// so nothing is played.
			int animationId = this.scene.getAnimationIdByState(Panda.PandaState.STATE_FREE);
			if (animationId != -1)
				Panda.getPanda().doSomeThing(animationId, 1, false, true);
			break;
		}
		case Playing:
		{
			int animationId = this.scene.getAnimationIdByState(Panda.PandaState.STATE_PLAY);
			// The play animation starts only if it is not already the panda's current action, so
			// repeated Playing events do not restart it.
			if ((animationId != -1) && (Panda.getPanda().getCurAction() != animationId))
				Panda.getPanda().doSomeThing(animationId, -1, false);
			if ((this.scene.mPoetryTextView != null) && (this.scene.mPoetryTextView.getVisibility() == 0))
			{
				// This re-reads the controller's current state rather than using the event value,
				// so the flag passed to showEntry follows the player.
				if (this.scene.mPlayControl.getPlayState() == lePlayer.PlayState.Playing)
				{
					this.scene.mPoetryTextView.showEntry(this.scene.mPlayControl.getCurrentItem(), true);
				}
				else
				{
					this.scene.mPoetryTextView.showEntry(this.scene.mPlayControl.getCurrentItem(), false);
				}
			}
		}
		}
	}
}
