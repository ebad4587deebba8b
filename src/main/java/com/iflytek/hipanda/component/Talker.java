/*
 * Runs one voice-conversation turn for the panda: it plays prompts through the shared lePlayer,
 * starts speech recognition with a parameter string built from the current scene, and reacts to
 * the result with panda animations, text popups and spoken replies. Each player.play call carries
 * a Message whose what/arg fields are handed to the TalkMediaListener, which drives the next step
 * once the sound ends. A static TalkingState guarded by stateLock is shared by every instance and
 * moves Free → TonePlaying → Recording → WaitingResult, and back to Free on error, abort or stop.
 * sceneName chooses the behaviour: "all" is free chat, "question" checks an answer, and any other
 * scene shows search items or a dialogue answer.
 */
package com.iflytek.hipanda.component;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.iflytek.hipanda.game.config.UserInfo;
import com.iflytek.hipanda.game.data.NlpResult;
import com.iflytek.hipanda.game.data.Question;
import com.iflytek.hipanda.game.data.ResultItem;
import com.iflytek.hipanda.game.view.GameScene;
import com.iflytek.hipanda.game.view.LayerMain;
import com.iflytek.hipanda.game.view.LayerTouch;
import com.iflytek.hipanda.game.view.Panda;
import com.iflytek.hipanda.game.view.PandaDef;
import com.iflytek.hipanda.subject.score.MatchView;
import com.iflytek.hipanda.subject.score.QuestionListener;
import com.iflytek.hipanda.util.common.DebugLog;
import com.iflytek.hipanda.util.common.RandomUtil;
import com.iflytek.hipanda.util.media.PlayerListener;
import com.iflytek.hipanda.util.media.lePlayer;
import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SpeechUser;
import com.iflytek.speech.f;
import com.iflytek.television.hipanda.PandaApp;
import com.iflytek.television.hipanda.PandaMain;
import com.iflytek.television.hipanda.R;

import java.util.Random;

public final class Talker {
	/**
	 * Activity fetched in the constructor, used for the challenge buttons and for
	 * updateNetworkState.
	 */
	final PandaMain pandaMain;
	/**
	 * Passed to the recognizer on every startRecording call; built around this Talker so it can
	 * fill recognitionResult and report back.
	 */
	com.iflytek.speech.c recognizerListener;
	/**
	 * Given to every player.play call except playRandomHint, which passes null and so gets no
	 * follow-up.
	 */
	PlayerListener playerListener;
	/**
	 * When true, startRecording skips recognition and goes straight to abortTalk.
	 */
	public static boolean offlineMode = false;
	public static boolean isSpeaking = false;
	public static boolean isCancelMode = false;

	/**
	 * Static, so all Talker instances share one state; both reads and writes go through stateLock.
	 */
	private static TalkingState talkingState = TalkingState.Free;
	private static Object stateLock = new Object();

	/**
	 * Cleared at the start of each recording; a null or error result makes showRecognitionResult
	 * fall through to handleError.
	 */
	NlpResult recognitionResult = null;
	public LayerMain mainLayer = null;
	public lePlayer player = null;
	/**
	 * Sent as the "scn=" recognizer parameter and compared in several branches; set by
	 * startTalkByScene, startTalk, playQuestion and startQuestionWithText.
	 */
	public String sceneName = "all";
	/**
	 * Must be non-null whenever sceneName is "question", because startRecording appends its MSC
	 * parameter; startTalk resets it to null.
	 */
	Question question = null;
	f recognizer = null;
	/**
	 * Told of the outcome through doAnimation after an answer is judged and through onError from
	 * handleError and abortTalk.
	 */
	QuestionListener animationCallback = null;
	TalkCallback talkCallback = null;

	/**
	 * Maps a numeric scene code to the recognizer scene name; for example 3 gives "math", and any
	 * unlisted code such as 0 gives "all".
	 */
	public static String getSceneName(int scene) {
		String sn = "all";
		switch (scene) {
		case 3:
			sn = "math";
			break;
		case 1:
			sn = "poetry";
			break;
		case 2:
			sn = "story_search";
			break;
		case 10:
			sn = "music";
			break;
		case 11:
			sn = "recommend";
			break;
		}
		return sn;
	}

	/**
	 * The main player must already exist on the layer, because it is fetched before init runs;
	 * init then signs in the speech user and creates the recognizer, so recording works only after
	 * construction finishes.
	 */
	public Talker(LayerMain layer) {
		org.cocos2d.nodes.b.h();
		pandaMain = (PandaMain) org.cocos2d.nodes.b.b();
		recognizerListener = new TalkRecognizerListener(this);
		playerListener = new TalkMediaListener(this);
		mainLayer = layer;
		player = mainLayer.getMainPlayer();
		init();
	}

	/**
	 * Logs every transition so the state sequence can be followed in the log.
	 */
	void setState(TalkingState state) {
		synchronized (stateLock) {
			Talker.talkingState = state;
			com.iflytek.msc.d.f.a(this.getClass().toString(), "setState = " + state);
		}
	}

	/**
	 * Needs an exact whole-string match against one entry of the array, so "hello" does not match
	 * an entry "hello there"; an empty array gives false.
	 */
	private static boolean containsResource(int strArrayResID, String key) {
		String[] list = org.cocos2d.nodes.b.a_3.getResources()
				.getStringArray(strArrayResID);
		boolean got = false;

		for (int i = 0; i < list.length; ++i) {
			if (list[i].equals(key)) {
				got = true;
				break;
			}
		}

		return got;
	}

	/**
	 * Substring match, checked only when there is no game scene or the subject scene is hidden,
	 * and only for text shorter than 30 characters; a 40-character answer always gives false. The
	 * argument must not be null.
	 */
	private boolean containsKeyword(String keyword) {
		boolean got = false;
		if ((GameScene.getScene() == null || !mainLayer.getSubjectSceneVisible())
				&& keyword.length() < 30) {
			String[] list = ((PandaMain) org.cocos2d.nodes.b.a_3).getResources()
					.getStringArray(R.array.talker_nokeyword_ok);

			for (int i = 0; i < list.length; ++i) {
				if (keyword.contains(list[i])) {
					got = true;
					break;
				}
			}
		}

		return got;
	}

	/**
	 * In chat mode a recognised phrase is first checked against fixed phrase lists; if none
	 * handles it, the result is shown either as a question verdict, as search items or as a
	 * dialogue answer.
	 */
	void showRecognitionResult() {
		Panda.getPanda().setHeadClickable(true);
		if ("all".equals(sceneName)) {
			// chat phrases that map directly to a panda action or a reply sound
			boolean handled = false;
			if (recognitionResult != null
					&& !TextUtils.isEmpty(recognitionResult.getRawText())) {
				// Strips Unicode punctuation and spaces so the exact-match lists still hit when
				// the recogniser adds them; "hi, panda!" becomes "hipanda".
				String text = recognitionResult.getRawText()
						.replaceAll("\\pP", "").replace(" ", "");
				// -1 means no animation; the first list that matches wins, so the order of these
				// checks sets their priority.
				int action = -1;
				if (containsResource(2131165199, text)) {
					action = 30;
				} else if (containsResource(2131165203, text)) {
					action = 13;
				} else if (containsResource(2131165202, text)) {
					action = 31;
				} else if (containsResource(2131165204, text)) {
					action = 1;
				} else if (containsResource(2131165201, text)) {
					action = 14;
				} else if (containsResource(2131165200, text)) {
					action = 16;
				} else if (containsResource(2131165205, text)) {
					action = 25;
					// Half the time the phrase is not treated as an action, and the normal result
					// display runs instead.
					if (new Random().nextInt(2) == 1) {
						action = -1;
					}
				} else if (containsResource(2131165206, text)) {
					action = 47;
					if (new Random().nextInt(2) == 1) {
						action = -1;
					}
				} else if (containsResource(2131165207, text)) {
					// This list plays a randomly picked spoken reply rather than an animation.
					String[] list = org.cocos2d.nodes.b.a_3.getResources()
							.getStringArray(2131165212);
					int index = new Random().nextInt(list.length);
					ResultItem item = new ResultItem("3", "", list[index]);
					mainLayer.playItem(item, true, true);
					handled = true;
				}
				if (!handled && action != -1) {
					Message msg = new Message();
					msg.obj = true;
					Panda.getPanda().doSomeThing(action, 1, true, true, msg, null);
					handled = true;
				}
			}
			// A handled chat phrase skips all of the result display below.
			if (handled) {
				return;
			}
		}

		LayerTouch touchLayer;
		if (GameScene.getScene() != null) {
			touchLayer = GameScene.getScene().getTouchLayer();
		} else {
			touchLayer = null;
		}
		PandaMain mainAct = (PandaMain) org.cocos2d.nodes.b.a_3;
		if (recognitionResult != null && !recognitionResult.isError()) {
			// Question mode shows what the child said and the correct answer, then judges the
			// answer with isAffirmative.
			if ("question".equals(sceneName)) {
				Panda.getPanda().setHeadClickable(false);
				Panda.getPanda().stopAllActions();
				if (touchLayer != null) {
					touchLayer.popText(recognitionResult.getRawText(), 0x00020001, true);
				}
				if (question != null && touchLayer != null) {
					touchLayer.popText(String.valueOf(mainAct.getString(2131230965))
							+ question.getAnswer(), 0x00020001, false);
				}
				if (recognitionResult.isAffirmative()) {
					// The index is drawn against the length of one array and used on a second, so
					// each text/sound array pair must stay aligned.
					int index = RandomUtil.nextInt(0, mainAct.getResources()
							.getStringArray(2131165208).length);
					String sound = mainAct.getResources().getStringArray(2131165209)[index];
					int animID = RandomUtil.pick(PandaDef.ATS_CORRECT);
					// Animation 41 is played twice; any other correct-answer animation is played
					// once.
					int times = animID != 41 ? 1 : 2;
					Panda.getPanda().doSomeThing(animID, times, false, true, null);
					if (animationCallback != null) {
						animationCallback.doAnimation();
					}
					Message msg = new Message();
					msg.what = 260;
					msg.arg1 = 32;
					ResultItem res = new ResultItem("3", "", sound);
					player.play(res, msg, playerListener);
				} else {
					int index = RandomUtil.nextInt(0, mainAct.getResources()
							.getStringArray(2131165210).length);
					String sound = mainAct.getResources().getStringArray(2131165211)[index];
					int animID = RandomUtil.pick(PandaDef.ATS_WRONG);
					Panda.getPanda().doSomeThing(animID, 2, false, true, null);
					if (animationCallback != null) {
						animationCallback.doAnimation();
					}
					Message msg = new Message();
					msg.what = 260;
					msg.arg1 = 33;
					ResultItem res = new ResultItem("3", "", sound);
					player.play(res, msg, playerListener);
				}
			} else {
				if (sceneName == "all") {
					Panda.getPanda().doSomeThing(17, 1, false, true);
				}
				com.iflytek.msc.d.f.a("Talker", "Show IAT Text :" + recognitionResult.getRawText());
				// Search results are listed on the layer; when there is more than one item, a
				// spoken hint is played.
				if (recognitionResult.items != null) {
					if (touchLayer != null) {
						touchLayer.popText(recognitionResult.getRawText(), 0x00020002, true);
					}
					mainLayer.showSearchItems(recognitionResult.items);
					com.iflytek.msc.d.f.a("Talker", "Show IAT Text :" + recognitionResult.getRawText());
					if (recognitionResult.items.size() > 1) {
						String hint = mainAct.getResources().getString(2131230983);
						ResultItem res = new ResultItem("3", "", hint);
						player.play(res, null, playerListener);
						com.iflytek.msc.d.f.a("Show IAT Text :" + recognitionResult.getRawText());
					}
				} else {
					com.iflytek.msc.d.f.a("Talker", "Show IAT result " + sceneName);
					String answer = recognitionResult.getAnswer();
					com.iflytek.msc.d.f.a("Talker", "Show Dialog result" + answer);
					// A short answer that contains one of the teach keywords gets an extra prompt
					// appended and makes the teach button visible.
					boolean teachable = containsKeyword(recognitionResult.getAnswer());
					if (teachable) {
						String text = String.valueOf(answer)
								+ mainAct.getResources().getString(2131230945);
						recognitionResult.setAnswer(text);
					}
					if (touchLayer != null) {
						touchLayer.popText(recognitionResult.getAnswer(), 0x00020004, true);
						touchLayer.setBtnTeachVisible(teachable);
					}
					mainLayer.playItem(recognitionResult.buildResultItem(), true);
				}
			}
		} else {
			// A null result leads to the error type 10 branch of handleError.
			handleError(null);
		}
	}

	/**
	 * Always stops playback first, then either aborts, shows a popup without changing state, or
	 * starts recognition.
	 */
	void startRecording() {
		Panda.getPanda().setHeadClickable(false);
		player.stop();
		if (offlineMode) {
			abortTalk();
		} else if (recognizer == null) {
			// Without a recognizer only a popup is shown and the state stays as it was.
			GameScene.getScene().getTouchLayer().popText(2131231000);
		} else {
			recognitionResult = null;
			int animID = mainLayer
					.getAnimationId(Panda.PandaState.STATE_LISTEN_START);
			if (animID != -1)
				Panda.getPanda().doSomeThing(animID, 1, false, true);
			setState(TalkingState.Recording);
			mainLayer.setTalkState(getState());
			// For sceneName "math" with no location the string starts "scn=math,plain_result=1,…";
			// the question parameter is appended with no comma, so it must carry its own
			// separator.
			String params = "scn=" + sceneName;
			if ("question".equals(sceneName)) {
				params = params + question.getMscParam();
			}
			String extra = PandaApp.getGameManager().getLocationParams(
					org.cocos2d.nodes.b.a_3);
			if (!TextUtils.isEmpty(extra)) {
				params = params + "," + extra;
			}
			params = params
					+ ",plain_result=1,timeout=10000,subject=iat,asr_sch=1,vad_bos=10000,vad_eos=1800,asr_ptt=0,xbversion=ios20";
			com.iflytek.msc.d.f.a("StartListening", "## " + params);
			recognizer.a(recognizerListener, "leting", params, null);
			DebugLog.log("start recording", true);
		}

		// Runs in every branch above; while a challenge is active, the OK button for subject tag 1
		// or 2 gets focus, so GameScene must exist here.
		if (MatchView.isChallengeing) {
			if (GameScene.getScene().getMainLayer().getSubjectTag() == 1) {
				pandaMain.findViewById(R.id.assemble_line_ok_btn)
						.setFocusable(true);
				pandaMain.findViewById(R.id.assemble_line_ok_btn)
						.requestFocus();
				pandaMain.findViewById(R.id.assemble_line_ok_btn)
						.setBackgroundResource(2130838068);
			}

			if (GameScene.getScene().getMainLayer().getSubjectTag() == 2) {
				pandaMain.findViewById(R.id.assemble_image_ok_btn)
						.setFocusable(true);
				pandaMain.findViewById(R.id.assemble_image_ok_btn)
						.requestFocus();
				pandaMain.findViewById(R.id.assemble_image_ok_btn)
						.setBackgroundResource(2130838068);
			}
		}
	}

	public static TalkingState getState() {
		synchronized (stateLock) {
			com.iflytek.msc.d.f.a("getTalkingState =" + talkingState);
			return talkingState;
		}
	}

	/**
	 * The recognizer must be non-null here.
	 */
	public final void release() {
		SpeechUser.f().h();
		recognizer.d();
	}

	/**
	 * Shows the prompt text and plays its sound; message 262 with arg2 0x0010 tells the media
	 * listener what to do once the sound ends.
	 */
	public final void startTalkByScene(int stringId, int soundId, int scene,
			TalkCallback cb) {
		sceneName = getSceneName(scene);
		ResultItem i = new ResultItem(org.cocos2d.nodes.b.a_3, stringId,
				soundId);
		GameScene.getScene().getTouchLayer()
				.popText(stringId, 0x00020004, false);
		talkCallback = cb;
		Message msg = new Message();
		msg.what = 262;
		msg.arg2 = 0x0010;

		player.play(i, msg, playerListener);
	}

	/**
	 * Enters TonePlaying and loops animation 36 (count -1) while the question audio plays; message
	 * 259 tells the listener to continue.
	 */
	public final void playQuestion(Question q, QuestionListener cb) {
		Panda.getPanda().stopAllActions();

		sceneName = "question";
		question = q;
		animationCallback = cb;
		GameScene.getScene().getTouchLayer().popHide(true);
		Panda.getPanda().doSomeThing(36, -1, true, true);

		Message msg = new Message();
		msg.what = 259;
		msg.arg2 = 0x0010;

		setState(TalkingState.TonePlaying);
		com.iflytek.msc.d.f.a("Talker", "Play question ");
		player.play(question.getQesPlayItem(), msg, playerListener);
	}

	/**
	 * Unlike playQuestion, this first stops any ongoing talk, so the state is left Free while the
	 * text and audio play with message 261.
	 */
	public final void startQuestionWithText(Question q, String text,
			String audio, QuestionListener cb) {
		animationCallback = cb;
		Panda.getPanda().stopAllActions();
		stopTalking();

		sceneName = "question";
		question = q;

		LayerTouch touchLayer = GameScene.getScene().getTouchLayer();

		Panda.getPanda().doSomeThing(36, -1, true, true);
		touchLayer.popHide(true);
		ResultItem res = new ResultItem(text, audio);
		touchLayer.popText(res.getText(), 0x00020004, false);
		Message msg = new Message();
		msg.what = 261;
		msg.arg2 = 0x0010;
		player.play(res, msg, playerListener);
	}

	/**
	 * Shows and speaks an error line picked by error type and returns the state to Free; a null
	 * error is treated as type 10, code 30000.
	 */
	public final void handleError(SpeechError error) {
		Panda.getPanda().setHeadClickable(true);
		if (animationCallback != null) {
			animationCallback.onError();
		}
		Activity mainAct = org.cocos2d.nodes.b.a_3;

		if (sceneName == "all" || sceneName == "question") {
			Panda.getPanda().stopAllActions();
		} else {
			Panda.getPanda().stopAllActions(false);
		}

		setState(TalkingState.Free);

		if (error == null)
			error = new SpeechError(10, 30000);
		Message msg = new Message();
		msg.what = 262;
		msg.arg2 = 0x0010;
		String errorText, errorSound;

		// For types 11 and 10 one random index is used in both the text array and the matching
		// sound array.
		if (error.getErrorType() == 9) {
			errorText = mainAct.getString(R.string.talker_err);
			errorSound = mainAct.getString(R.string.sound_talker_err);
		} else if (error.getErrorType() == 19) {
			errorText = mainAct.getString(R.string.talker_net_err);
			errorSound = mainAct.getString(R.string.sound_talker_net_err);
		} else if (error.getErrorType() == 11) {
			String[] list = mainAct.getResources().getStringArray(
					R.array.talker_hipanda_err);
			int index = RandomUtil.nextInt(0, list.length);
			errorText = list[index];
			String[] slist = mainAct.getResources().getStringArray(
					R.array.sound_talker_hipanda_err);
			errorSound = slist[index];
		} else if (error.getErrorType() == 10) {
			String[] list = mainAct.getResources().getStringArray(
					R.array.talker_rec_err);
			int index = RandomUtil.nextInt(0, list.length);
			errorText = list[index];
			String[] slist = mainAct.getResources().getStringArray(
					R.array.sound_talker_rec_err);
			errorSound = slist[index];
		} else {
			// Any other type picks from the chat or the other-scene arrays, and the chosen index
			// sets the panda action passed on through message 257.
			int ind = 0;
			if (sceneName == "all") {
				String[] list = mainAct.getResources().getStringArray(
						R.array.talker_answer_err);
				ind = RandomUtil.nextInt(0, list.length);
				errorText = list[ind];
				String[] slist = mainAct.getResources().getStringArray(
						R.array.sound_talker_answer_err);
				errorSound = slist[ind];
			} else {
				String[] list = mainAct.getResources().getStringArray(
						R.array.talker_systype_err);
				ind = RandomUtil.nextInt(0, list.length);
				errorText = list[ind];
				String[] slist = mainAct.getResources().getStringArray(
						R.array.sound_talker_systype_err);
				errorSound = slist[ind];
			}

			// Index 0 gives 43, 1 gives 14, 2 gives 1 or 13 at random, and any higher index leaves
			// 0.
			int rewardPos = 0;
			if (ind == 0) {
				rewardPos = 43;
			} else if (ind == 1) {
				rewardPos = 14;
			} else if (ind == 2) {
				int[] possibleResults = { 1, 13 };
				rewardPos = RandomUtil.pick(possibleResults);
			}

			msg.what = 257;
			msg.arg1 = rewardPos;
			msg.arg2 = 16;
		}
		// Outside chat mode the follow-up code is replaced by -1, which also discards the 257
		// reward set just above.
		if (sceneName != "all") {
			msg.what = -1;
		}
		ResultItem res = new ResultItem("3", errorText, errorSound);
		player.play(res, msg, playerListener);
		if (GameScene.getScene() != null
				&& GameScene.getScene().getTouchLayer() != null) {
			GameScene.getScene().getTouchLayer().popText(errorText);
		}
	}

	/**
	 * Shows the intro text while a silent tone plays, so message 258 reaches the listener after a
	 * short pause; the state becomes TonePlaying.
	 */
	public final void startTalk(String scene, String intound) {
		Panda.getPanda().stopAllActions();
		stopTalking();
		sceneName = scene;
		com.iflytek.msc.d.f.a("startTalk scn = " + scene);
		question = null;
		LayerTouch touchLayer = GameScene.getScene().getTouchLayer();
		touchLayer.popHide(true);
		touchLayer.popText(intound);
		setState(TalkingState.TonePlaying);
		ResultItem res = new ResultItem("3", intound,
				"aaudio/tone_silent.mp3");
		Message msg = new Message();
		msg.what = 258;
		player.play(res, msg, playerListener);
	}

	/**
	 * The text is passed as the sound field of the item; clearing talkCallback keeps an earlier
	 * scene callback from running when message 262 arrives.
	 */
	public final void speakText(String text, boolean headFlickable) {
		ResultItem res = new ResultItem("3", "", text);
		talkCallback = null;

		Message msg = new Message();
		msg.what = 262;
		msg.arg2 = 0x0010;

		player.play(res, msg, playerListener);
	}

	/**
	 * Signs in with the stored account when logged in and with null credentials otherwise; the
	 * recognizer is built from the same speech parameters.
	 */
	public final void init() {
		UserInfo ui = PandaApp.getGameManager();

		if (PandaApp.getGameManager().isLoggedIn()) {
			SpeechUser.f().a(org.cocos2d.nodes.b.a_3, ui.getAccount(),
					ui.getPassword(), ui.buildSpeechParams(true), null);
		} else {
			SpeechUser.f().a(org.cocos2d.nodes.b.a_3, null, null,
					ui.buildSpeechParams(true), null);
		}

		recognizer = com.iflytek.speech.a.a.a(org.cocos2d.nodes.b.a_3,
				ui.buildSpeechParams(true));
	}

	/**
	 * Resets the challenge buttons in every case, but moves to WaitingResult and loops the wait
	 * animation only when the state is Recording.
	 */
	public final void stopRecording() {
		if (MatchView.isChallengeing) {
			if (GameScene.getScene().getMainLayer().getSubjectTag() == 1) {
				pandaMain.findViewById(R.id.assemble_line_ok_btn)
						.setFocusable(false);
				pandaMain.findViewById(R.id.assemble_line_ok_btn)
						.setBackgroundResource(R.anim.anim_line_fail);
			}

			if (GameScene.getScene().getMainLayer().getSubjectTag() == 2) {
				pandaMain.findViewById(R.id.assemble_image_ok_btn)
						.setFocusable(false);
				pandaMain.findViewById(R.id.assemble_image_ok_btn)
						.setBackgroundResource(R.anim.anim_line_fail);
			}
		}

		TalkingState state = getState();
		if (state == TalkingState.Recording) {
			com.iflytek.msc.d.f.a("stopRecording");
			setState(TalkingState.WaitingResult);

			mainLayer.setTalkState(getState());

			recognizer.f();

			pandaMain.updateNetworkState(false);

			int animID = mainLayer
					.getAnimationId(Panda.PandaState.STATE_WAIT_RESULT);
			if (animID != -1)
				Panda.getPanda().doSomeThing(animID, -1, true, true);

			DebugLog.log("stop recording", false);
		}
	}

	/**
	 * Like handleError, but always speaks the timeout message; outside chat mode the follow-up
	 * code is -1.
	 */
	public final void abortTalk() {
		pandaMain.updateNetworkState(false);
		if (animationCallback != null)
			animationCallback.onError();
		Activity mainAct = org.cocos2d.nodes.b.a_3;

		if (sceneName == "all" || sceneName == "question") {
			Panda.getPanda().stopAllActions();
		} else {
			Panda.getPanda().stopAllActions(false);
		}
		setState(TalkingState.Free);
		Message msg = new Message();
		msg.what = 262;
		msg.arg2 = 0x0010;

		String errorText = mainAct.getResources().getString(
				R.string.talker_timeout);
		String errorSound = mainAct.getResources().getString(
				R.string.sound_talker_timeout);
		if (sceneName != "all") {
			msg.what = -1;
		}
		ResultItem res = new ResultItem("3", errorText, errorSound);
		player.play(res, msg, playerListener);

		if (GameScene.getScene() != null
				&& GameScene.getScene().getTouchLayer() != null) {
			GameScene.getScene().getTouchLayer().popText(errorText);
		}
	}

	/**
	 * Calls the recognizer and resets the state only when a talk is active; playback is stopped
	 * whenever the player is not Free.
	 */
	public final void stopTalking() {
		com.iflytek.msc.d.f.a("OnStop mChat");
		if (getState() != TalkingState.Free) {
			if (recognizer != null)
				recognizer.c();
			setState(TalkingState.Free);

			pandaMain.updateNetworkState(false);
		}

		mainLayer.setTalkState(getState());
		if (player.getState() != lePlayer.PlayState.Free) {
			player.stop();
		}
	}

	/**
	 * Plays the silent tone with message 263 so the listener can go on from there, with head
	 * clicks off meanwhile.
	 */
	public final void playSilentTone() {
		Panda.getPanda().setHeadClickable(false);

		player.stop();
		ResultItem res = new ResultItem("3", null,
				"aaudio/tone_silent.mp3");
		Message msg = new Message();
		msg.what = 263;
		player.play(res, msg, playerListener);
	}

	/**
	 * Stops any talk before releasing the player.
	 */
	public final void destroy() {
		stopTalking();
		if (player != null)
			player.release();
	}

	/**
	 * Plays a random other-scene hint with no message and no listener, so no follow-up runs and
	 * the state does not change.
	 */
	public final void playRandomHint() {
		PandaMain mainAct = (PandaMain) org.cocos2d.nodes.b.a_3;
		String[] list = mainAct.getResources().getStringArray(
				R.array.talker_systype_err);
		int index = RandomUtil.nextInt(0, list.length);
		String errorText = list[index];
		String[] slist = mainAct.getResources().getStringArray(
				R.array.sound_talker_systype_err);
		String errorSound = slist[index];
		ResultItem res = new ResultItem("3", errorText,
				errorSound);
		player.play(res, null, null);

		if (GameScene.getScene() != null
				&& GameScene.getScene().getTouchLayer() != null) {
			GameScene.getScene().getTouchLayer().popText(errorText);
		}
	}

	/**
	 * Values are written by setState and read through the static getState, always under stateLock.
	 */
	public enum TalkingState {
		/**
		 * 空闲
		 */
		Free,
		/**
		 * 提示音
		 */
		TonePlaying,
		/**
		 * 录音中
		 */
		Recording,
		/**
		 * 等待语义结果
		 */
		WaitingResult,
	}
}
