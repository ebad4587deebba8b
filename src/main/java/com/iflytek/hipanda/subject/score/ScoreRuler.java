/*
 * Turns event codes carried in Android Message objects into score and coin changes on the
 * ScoreSystemManage singleton, and into game-info upload, download and PK requests, level-up
 * actions and level counters. Callers put a code in what and, for some codes, a value in arg1,
 * then pass the message to handleMessage. update2 is meant to be called repeatedly and goes
 * through the same switch with code 4097 once more than two minutes have passed since the last
 * upload. The only state kept between calls is lastUpdateTime, which the 4097 case refreshes, plus
 * the shared instance made on first getInstance.
 */
package com.iflytek.hipanda.subject.score;

import android.os.Message;

import com.iflytek.hipanda.game.config.GameInfo;
import com.iflytek.hipanda.game.view.GameScene;
import com.iflytek.hipanda.game.view.Panda;
import com.iflytek.hipanda.game.view.PandaDef;
import com.iflytek.hipanda.util.common.RandomUtil;
import com.iflytek.television.hipanda.PandaApp;
import com.iflytek.television.hipanda.PandaMain;

/**
 * Panda评分器
 * 
 */
public final class ScoreRuler {
	/**
	 * 主activity
	 */
	private PandaMain pandaMain = null;

	private static ScoreRuler instance = null;

	/**
	 * Time in ms of the last 4097 upload; it starts at 0, so the first update2 call on a new
	 * instance triggers an upload.
	 */
	private long lastUpdateTime = 0l;

	public ScoreRuler() {
		pandaMain = (PandaMain) org.cocos2d.nodes.b.a_3;
	}

	public static ScoreRuler getInstance() {

		if (instance == null) {
			instance = new ScoreRuler();
		}
		return instance;
	}

	/**
	 * 更新，距上次上传超过两分钟时触发上传
	 * 
	 * @param dt
	 */
	public final void update2(float dt) {

		com.iflytek.msc.d.f.a("RulerManage", "update()" + dt);
		// 2 * 60 * 1000 is 120000 ms. Example: with the last upload at 1,000,000 ms, a call at
		// 1,119,999 does nothing and a call at 1,120,001 uploads.
		if (System.currentTimeMillis() - this.lastUpdateTime > 2 * 60 * 1000) {
			Message msg = new Message();
			// 4097 is the upload case below, which resets lastUpdateTime, so later calls wait
			// another two minutes.
			msg.what = 4097;
			handleMessage(msg);

		}
	}

	/**
	 * 根据事件类型调整积分和金币
	 */
	public final void handleMessage(Message msg) {

		switch (msg.what) {
		case 1:
			// 用户登录，加分
			com.iflytek.msc.d.f.a("RulerManage", "USER_LOAD");
			ScoreSystemManage.getInstance().addScore(10);
			ScoreSystemManage.getInstance().addCoins(10);
			break;
		case 2:
			// 用户注册，加分
			com.iflytek.msc.d.f.a("RulerManage", "USER_REGISTRATION");
			ScoreSystemManage.getInstance().addScore(10);
			ScoreSystemManage.getInstance().addCoins(10);
			break;
		case 3:
			// 完成手部动画一次后触发
			com.iflytek.msc.d.f.a("RulerManage", "RUN_HAND_ANIMATION");

			// When RandomUtil.contains reports arg1 in ADD_COIN, 3 coins are added with 0 score;
			// otherwise, in MINUS_COIN, 1 coin is spent; otherwise nothing changes. ADD_COIN is
			// checked first, so it wins if arg1 is in both.
			if (RandomUtil.contains(PandaDef.ADD_COIN, msg.arg1)) {
				ScoreSystemManage.getInstance().addScore(0);
				ScoreSystemManage.getInstance().addCoins(3);
			} else if (RandomUtil.contains(PandaDef.MINUS_COIN, msg.arg1)) {
				ScoreSystemManage.getInstance().spendCoin(1);
			}
			break;
		case 4:
			// 完成口部动画一次后触发
			com.iflytek.msc.d.f.a("RulerManage", "RUN_VOICE_ANIMATION");
			ScoreSystemManage.getInstance().addScore(1);
			ScoreSystemManage.getInstance().addCoins(3);
			break;
		case 8:
			com.iflytek.msc.d.f.a("RulerManage", "RULER_MAIN_ANSWER");
			ScoreSystemManage.getInstance().addScore(1);
			ScoreSystemManage.getInstance().addCoins(2);
			break;
		case 5:
			// 获得星星，每颗星加3
			com.iflytek.msc.d.f.a("RulerManage", "ACQUIRED_STAR");
			// arg1 is the star count; for example, 4 stars add 12 score and 12 coins.
			ScoreSystemManage.getInstance().addScore(msg.arg1 * 3);
			ScoreSystemManage.getInstance().addCoins(msg.arg1 * 3);
			break;
		case 6:
			// 按分数加币，最多为3
			int num = msg.arg1 < 3 ? msg.arg1 : 3;
			ScoreSystemManage.getInstance().addScore(num);
			ScoreSystemManage.getInstance().addCoins(num);
			break;
		case 7:
			// 熊猫说脏话
			String[] dirtyWords = pandaMain.getResources().getStringArray(2131165186);
			String[] dirtyWordsList = pandaMain.getResources().getStringArray(2131165187);
			int position = RandomUtil.nextInt(0, dirtyWords.length);

			ScoreSystemManage.getInstance().playMedia(dirtyWords[position], dirtyWordsList[position]);

			GameScene.getScene().getTouchLayer().popText(dirtyWords[position]);
			break;

		case 8193:
			// 升级提示
			com.iflytek.msc.d.f.a("RulerManage", "LEVEL_UPDATE");
			Message levelMsg = new Message();
			levelMsg.what = 9;
			// arg1 indexes PandaDef.LEVEL_UP directly, so it must be a valid index there; the
			// Message with what 9 is handed to the panda along with the action.
			Panda.getPanda().doSomeThing(PandaDef.LEVEL_UP[msg.arg1], 1, true, true, levelMsg, null);
			break;

		case 8194:
			GameInfo gameInfo = PandaApp.getGameInfo();
			// arg1 picks the counter: 1 bumps level1002, 2 bumps level1003, 3 bumps level1004, and
			// other values change nothing.
			switch (msg.arg1) {
			case 2:
				gameInfo.level1003++;
				break;
			case 3:
				gameInfo.level1004++;
				break;
			case 1:
				gameInfo.level1002++;
				break;
			default:
				break;
			}
			break;

		// 触发上传PK信息
		case 4097:
			// The stamp is set before the upload call, so update2 waits two minutes even if that
			// call throws.
			lastUpdateTime = System.currentTimeMillis();
			PandaApp.getGameInfo().uploadGameInfo();

			break;

		// 触发下载PK信息
		case 4098:
			PandaApp.getGameInfo().downloadGameInfo();
			break;

		case 4099:
			PandaApp.getGameInfo().requestPk(msg.arg1);
			break;

		default:
			break;
		}
	}
}
