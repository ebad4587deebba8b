/*
 * Reacts to audio player events for a Talker and turns each playback stage into panda animations,
 * touch-layer popups, recording starts or callbacks. It keeps no state of its own: it reads and
 * writes the Talker's fields directly (mainLayer, pandaMain, question, player and the callbacks).
 * Each Message's what selects the completion action, and an arg2 of 16 marks playback during which
 * the panda animates. Begin and resume start the talk animation, while pause and completion stop
 * it. Completion of 261 chains straight into playing the question with a new 259 message, and that
 * message's own completion then shows the loading animation.
 */
package com.iflytek.hipanda.component;

import android.graphics.drawable.AnimationDrawable;
import android.os.Message;

import com.iflytek.hipanda.game.data.Question;
import com.iflytek.hipanda.game.view.GameScene;
import com.iflytek.hipanda.game.view.LayerTouch;
import com.iflytek.hipanda.game.view.Panda;
import com.iflytek.hipanda.util.media.PlayerListener;
import com.iflytek.msc.d.f;
import com.iflytek.television.hipanda.R;

final class TalkMediaListener implements PlayerListener {
	private Talker talker;

	TalkMediaListener(final Talker talker) {
		this.talker = talker;
	}

	@Override
	public final void onBufferPaused(Message message) {
		// When buffering stalls on animated playback, the panda switches to its waiting animation;
		// getAnimationId returns -1 when the main layer has none, and then nothing is played.
		if (message.arg2 == 16) {
			int animationId = this.talker.mainLayer
					.getAnimationId(Panda.PandaState.STATE_WAIT_RESULT);
			if (animationId != -1) {
				Panda.getPanda().doSomeThing(animationId,
						-1, true, true);
			}
		}
	}

	@Override
	public final void onBufferPercent(int percent) {
	}

	@Override
	public final void onComplete(Message message) {
		// A touch layer exists only while a scene does, so every case below checks it for null
		// before hiding its popup.
		LayerTouch layer = null;
		if (GameScene.getScene() != null) {
			layer = GameScene.getScene().getTouchLayer();
		}
		// The talk animation started in onPlayBegin is stopped before any case starts another
		// animation.
		if (message.arg2 == 16) {
			Panda.getPanda().stopAllActions();
		}
		switch (message.what) {
		case 257:
			// For this code, arg1 carries the id of the animation to play.
			Panda.getPanda().doSomeThing(message.arg1, 1, true, true);
			if (layer != null) {
				layer.popHide();
			}
			break;

		// Both codes hand over to recording once playback has finished.
		case 258:
		case 263:
			this.talker.startRecording();
			break;
		case 259: {
			// Marks the talker as speaking and swaps the panda image for the loading animation;
			// the cast requires loading_animation to resolve to an AnimationDrawable.
			Talker.isSpeaking = true;
			this.talker.pandaMain.animateView(
					this.talker.pandaMain.findViewById(R.id.challenge_linear), 0);
			this.talker.pandaMain.mPandaImageView
					.setImageResource(R.drawable.loading_animation);
			this.talker.pandaMain.mLoadingAnimation = (AnimationDrawable) this.talker.pandaMain.mPandaImageView
					.getDrawable();
			this.talker.pandaMain.mLoadingAnimation.start();
			break;
		}
		case 260: {
			if (layer != null) {
				layer.popHide();
			}
			Panda.getPanda().setHeadClickable(true);
			if (this.talker.animationCallback != null) {
				// An arg1 of 32 reports a right answer; any other value counts as wrong.
				if (message.arg1 == 32) {
					this.talker.animationCallback
							.onComplete(Question.QuestionState.right);
				} else {
					this.talker.animationCallback
							.onComplete(Question.QuestionState.wrong);
				}
			}
			break;
		}
		case 261: {
			if (layer != null) {
				layer.popHide();
			}
			int answerAnimationId = this.talker.mainLayer
					.getAnimationId(Panda.PandaState.STATE_WAIT_RESULT);
			if (answerAnimationId != -1) {
				Panda.getPanda().doSomeThing(answerAnimationId,
						-1, true, true);
			}
			// The follow-up message uses what 259, so onPlayBegin pops the question text and its
			// completion later starts the loading animation; arg2 16 makes the panda talk while it
			// plays.
			Message msg = new Message();
			msg.what = 259;
			msg.arg2 = 16;
			f.a("Talker", "Play question ");
			// Without a question nothing is played, and the chain stops here with the panda in its
			// waiting animation.
			if (this.talker.question != null) {
				this.talker.setState(
						Talker.TalkingState.TonePlaying);
				this.talker.player.play(this.talker.question
						.getQesPlayItem(), msg, this.talker.playerListener);
			}
			break;
		}
		case 262: {
			int animationId = this.talker.mainLayer
					.getAnimationId(Panda.PandaState.STATE_FREE);
			if (animationId != -1) {
				Panda.getPanda().doSomeThing(animationId, 1, true);
			}
			if (layer != null) {
				layer.popHide();
			}
			// onTalkDone is skipped for the all and question scenes, but the callback is cleared
			// in every case, so it fires at most once per assignment.
			if ((this.talker.talkCallback != null)
					&& (this.talker.sceneName != "all")
					&& (this.talker.sceneName != "question")) {
				this.talker.talkCallback.onTalkDone();
			}
			this.talker.talkCallback = null;
			break;
		}
		default:
			break;
		}
	}

	@Override
	public final void onError(String error, Message message) {
		// On any playback error the head becomes clickable again, the popup is replaced by the
		// play error text, and the animation callback is told, so its owner is not left waiting
		// for onComplete.
		Panda.getPanda().setHeadClickable(true);
		LayerTouch layer = null;
		if (GameScene.getScene() != null) {
			layer = GameScene.getScene().getTouchLayer();
		}
		Panda panda = Panda.getPanda();
		if (layer != null) {
			layer.popHide(true);
			layer.popText(R.string.play_error_txt);
		}
		if (message.arg2 == 16) {
			panda.stopAllActions();
		}
		if (this.talker.animationCallback != null) {
			this.talker.animationCallback.onError();
		}
	}

	@Override
	public final void onPause(Message message) {
		if (message.arg2 == 16) {
			Panda.getPanda().stopAllActions();
		}
	}

	@Override
	public final void onPlayBegin(Message message) {
		// Both steps below check for a null message before reading its fields.
		if (message != null) {
			switch (message.what) {
			case 259: {
				if (this.talker.question != null && GameScene.getScene() != null) {
					GameScene.getScene().getTouchLayer()
							.popText(this.talker.question.getQuestion(),
									131076, false);
				}
				break;
			}
			default:
				break;
			}
		}
		if (message != null && message.arg2 == 16) {
			int animationId = this.talker.mainLayer
					.getAnimationId(Panda.PandaState.STATE_TALK);
			if (animationId != -1) {
				Panda.getPanda().doSomeThing(animationId,
						-1, true, true, null);
			}
		}
	}

	@Override
	public final void onPlayPercent(final int percent, Message message) {
	}

	/**
	 * Resuming animated playback restarts the talk animation that onPause stopped.
	 */
	@Override
	public final void onResume(Message message) {
		if (message.arg2 == 16) {
			int animationId = this.talker.mainLayer
					.getAnimationId(Panda.PandaState.STATE_TALK);
			if (animationId != -1) {
				Panda.getPanda().doSomeThing(animationId,
						-1, true, true, null);
			}
		}
	}

	@Override
	public final void onStop(final Message message) {
	}
}
