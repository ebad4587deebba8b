/*
 * Supplies quiz questions for one game type and stores its LevelInfoList in a file in the app's
 * files directory, named after the game id. The constructor restores that list or makes a new one.
 * pickQuestion hands out the current level's next question; when none is left it starts
 * requestItems, and parseResponse appends the reply to the current level's questions. Because
 * hasItems counts those questions, a fetch is refused while the current level still holds any.
 * saveLevelInfoList writes the list back to the same file.
 */
package com.iflytek.hipanda.game.net;

import android.content.Context;

import com.iflytek.hipanda.game.data.LevelInfo;
import com.iflytek.hipanda.game.data.LevelInfoList;
import com.iflytek.hipanda.game.data.Question;
import com.iflytek.hipanda.util.common.RandomUtil;
import com.iflytek.msc.d.f;
import com.iflytek.television.hipanda.PandaApp;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class GameLevelProc extends BaseProc {
	private String gameId = null;

	private LevelInfoList levelInfoList = null;
	private Context context = null;

	public GameLevelProc(int gameType, int level, Context context) {

		this.context = context;
		// Types 1, 2 and 3 map to "1002", "1003" and "1004"; other types leave gameId null.
		switch (gameType) {
		case 1:
			gameId = "1002";
			break;
		case 2:
			gameId = "1003";
			break;
		case 3:
			gameId = "1004";
			break;
		default:

			break;
		}
		String path = context.getFilesDir().getAbsolutePath() + File.separator
				+ "GameProc" + gameId;
		f.a("GameProc", "restoreLevelInfoList()" + path);
		File file = new File(path);
		if (file.exists()) {
			levelInfoList = (LevelInfoList) RandomUtil.readObject(context.getFilesDir()
					.getAbsolutePath()
					+ File.separator
					+ "GameProc"
					+ gameId);
		}
		// Covers both a missing file and a null result from readObject.
		if (levelInfoList == null) {
			levelInfoList = new LevelInfoList();
		}
		levelInfoList.loadLevelInfo(1);
	}

	// 当没有题目时，自动同步游戏数据
	public final Question pickQuestion(boolean mustContinue) {
		LevelInfo levelInfo = levelInfoList.getCurLevelInfo();
		// An unavailable level also triggers a fetch; null tells the caller that no question is
		// ready yet.
		if (!levelInfo.isAvailable()) {
			requestItems();
			return null;
		}
		if (levelInfo.nextQuestion()) {
			return levelInfo.getCurQuestion();
		} else {
			requestItems();
			return null;
		}
	}

	@Override
	protected String buildUrl(int level) {
		String baseUrl = "http://content.example/service/games_level.vc?"
				+ PandaApp.getGameManager().getBaseParams();
		baseUrl += "&gid=" + gameId + "&level=" + level;
		f.a("GameProc", "level:" + level + "|url:" + baseUrl);
		return baseUrl;
	}

	@Override
	public boolean parseResponse(String response) throws JSONException {
		f.a(("msg=" + response));
		JSONTokener jsonParser = new JSONTokener(response);
		JSONObject resultJson = new JSONObject(jsonParser);
		if (!resultJson.has("games")) {
			return true;
		}
		JSONArray gamesArray = resultJson.getJSONArray("games");
		for (int i = 0; i < gamesArray.length(); i++) {
			JSONObject gamesObj = gamesArray.getJSONObject(i);
			String qid = gamesObj.getString("qid");
			// An empty qid becomes null before the Question is built, and only questions reporting
			// isValid are kept.
			if (qid.equals("")) {
				qid = null;
			}
			Question question = new Question(qid,
					gamesObj.getString("question"), gamesObj.getString("answer"));
			if (question.isValid()) {
				levelInfoList.getCurLevelInfo().getQuestions().add(question);
			}
		}
		return true;
	}

	@Override
	protected String buildUrl() {
		String baseUrl = "http://content.example/service/games_random.vc?"
				+ PandaApp.getGameManager().getBaseParams();
		f.a("url:" + baseUrl);
		return baseUrl;
	}

	public final LevelInfoList getLevelInfoList() {
		return levelInfoList;
	}

	@Override
	public boolean hasItems() {
		f.a("GameProc",
				"mQuestions.size() = "
						+ levelInfoList.getCurLevelInfo().getQuestions()
								.size());
		return levelInfoList.getCurLevelInfo().getQuestions().size() > 0;
	}

	// 存储
	public final void saveLevelInfoList() {
		f.a(
				"GameProc",
				"saveLevelInfoList()"
						+ context.getFilesDir().getAbsolutePath()
						+ File.separator + "GameProc" + gameId);
		if (levelInfoList != null) {
			RandomUtil.writeObject(context.getFilesDir().getAbsolutePath()
					+ File.separator + "GameProc" + gameId, levelInfoList);
		}

	}
}
