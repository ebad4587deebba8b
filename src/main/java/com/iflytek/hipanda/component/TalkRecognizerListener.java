/*
 * Receives speech recognizer events for a Talker through the interface c and drives the talker's
 * state. Volume updates reach the meter only while the talker is Recording, b() moves it to
 * WaitingResult, and the results method stores the first non-empty result as an NlpResult.
 * a(SpeechError) then records traffic, resets the state to Free, and either handles the error or
 * shows the stored result. That last step acts only when the state is still WaitingResult or
 * Recording, so a repeated call after Free does nothing beyond recording traffic.
 */
package com.iflytek.hipanda.component;

import android.text.TextUtils;
import android.util.Log;

import com.iflytek.hipanda.game.data.NlpResult;
import com.iflytek.hipanda.game.view.GameScene;
import com.iflytek.hipanda.game.view.Panda;
import com.iflytek.hipanda.subject.score.MatchView;
import com.iflytek.hipanda.util.common.DebugLog;
import com.iflytek.msc.d.f;
import com.iflytek.speech.SpeechError;
import com.iflytek.speech.c;
import com.iflytek.speech.d;
import com.iflytek.television.hipanda.PandaApp;
import com.iflytek.television.hipanda.R;

import java.util.ArrayList;

final class TalkRecognizerListener implements c {
	private Talker talker;

	TalkRecognizerListener(final Talker talker) {
		this.talker = talker;
	}

	@Override
	public final void a() {
		f.a("onBeginOfSpeech()");
		// Resets the volume meter to zero before any level arrives.
		this.talker.pandaMain.updateVolumeLevel(0);
	}

	@Override
	public final void a(final int volume) {
		// Levels that arrive once recording has stopped are dropped, so the meter stays still
		// while a result is awaited.
		if (Talker.getState() == Talker.TalkingState.Recording) {
			this.talker.pandaMain.updateVolumeLevel(volume);
		}
	}

	@Override
	public final void a(int eventType, int arg1, int arg2, String obj) {
	}

	@Override
	public final void a(SpeechError error) {
		// A null error leaves both codes at 0, which the branch below treats as success.
		int errorType = 0;
		int errorCode = 0;
		if (error != null) {
			errorType = error.getErrorType();
			errorCode = error.getErrorCode();
		}
		f.a("onEnd(SpeechError error)");
		// Traffic is recorded on every call, even when the state check below skips the rest.
		PandaApp.getGameProgress().recordUpFlow(
				talker.recognizer
						.a(false));
		PandaApp.getGameProgress().recordDownFlow(
				talker.recognizer
						.b(false));
		if (Talker.getState() == Talker.TalkingState.WaitingResult
				|| Talker.getState() == Talker.TalkingState.Recording) {
			this.talker.pandaMain.updateNetworkState(false);
			this.talker.setState(Talker.TalkingState.Free);
			// During a challenge, the OK button of the current subject (tag 1 or 2) loses focus
			// and gets the khchoose_no background; any other tag changes nothing.
			if (MatchView.isChallengeing) {
				if (GameScene.getScene().getMainLayer().getSubjectTag() == 1) {
					this.talker.pandaMain.findViewById(R.id.assemble_line_ok_btn)
							.setFocusable(false);
					this.talker.pandaMain.findViewById(R.id.assemble_line_ok_btn)
							.setBackgroundResource(R.drawable.khchoose_no);
				}
				if (GameScene.getScene().getMainLayer().getSubjectTag() == 2) {
					this.talker.pandaMain.findViewById(R.id.assemble_image_ok_btn)
							.setFocusable(false);
					this.talker.pandaMain.findViewById(R.id.assemble_image_ok_btn)
							.setBackgroundResource(R.drawable.khchoose_no);
				}
			}
			// The main layer learns of the new Free state before error or result handling runs.
			this.talker.mainLayer
					.setTalkState(Talker.getState());
			Panda.getPanda().stopAllActions();
			if (errorCode != 0) {
				SpeechError speechError = new SpeechError(errorType,
						errorCode);
				DebugLog.log("onError = " + speechError.toString(), false);
				f.a("onError = " + speechError.toString());
				// 10403 and 10404 only show a hint instead of the error handling
				if ((errorCode != 10404) && (errorCode != 10403)) {
					this.talker.handleError(speechError);
				} else if ((GameScene.getScene() != null)
						&& GameScene.getScene().getTouchLayer() != null) {
					GameScene.getScene()
							.getTouchLayer()
							.popText(
									org.cocos2d.nodes.b.a_3
											.getString(R.string.record_fail_txt));
				}
			} else {
				f.a("error == null,mState = "
						+ Talker.getState());
				// Shows the NlpResult stored earlier by the results callback.
				this.talker.showRecognitionResult();
				f.a("mState = " + Talker.getState());
			}
		}
	}

	@Override
	public final void a(ArrayList<d> results, boolean isLast) {
		// Only the first result is used; a null or empty list, or empty text, leaves any earlier
		// recognitionResult in place.
		if ((results != null) && (results.size() != 0)) {
			String resultContent = results.get(0).a;
			Log.d("WB12", resultContent);
			if (!TextUtils.isEmpty(resultContent)) {
				f.a("onResults");
				DebugLog.log("RecognizerTime");
				DebugLog.log("onResults = " + resultContent, false);
				this.talker.recognitionResult = new NlpResult(
						resultContent, this.talker.sceneName);
				// Head clicks stay blocked once a result is held, until media completion of 260 or
				// a playback error enables them again.
				Panda.getPanda().setHeadClickable(false);
			}
		}
	}

	@Override
	public final void b() {
		f.a("onEndOfSpeech()");
		this.talker.pandaMain.updateNetworkState(false);
		int animationId = this.talker.mainLayer
				.getAnimationId(Panda.PandaState.STATE_WAIT_RESULT);
		if (animationId != -1) {
			Panda.getPanda().doSomeThing(animationId,
					-1, true, true);
		}
		// The WaitingResult state set here is what lets a(SpeechError) process the outcome.
		this.talker.setState(
				Talker.TalkingState.WaitingResult);
		this.talker.mainLayer.setTalkState(Talker.getState());
		f.a("onEndOfSpeech(),mState = " + Talker.getState());
		DebugLog.log("stop recording onEndOfSpeech", false);
	}

	@Override
	public final void c() {
		f.a("onCancel");
	}
}
