/*
 * Keeps the player's score, coins, per-game progress, level totals and item counts for three games
 * keyed 1002, 1003 and 1004. The constructor loads them from the app's SharedPreferences and
 * save() writes them back. Network methods build a URL or JSON body and hand it to a LoadResult
 * with a numeric type, and the shared GameInfoCallback writes each reply back into these fields by
 * that type. The newScore and newPhoto flags link both directions: mutators set newScore, uploads
 * run only while a flag is set, and downloads only while it is clear. Changes, including those
 * from replies, persist only after save() is called.
 */
package com.iflytek.hipanda.game.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.iflytek.hipanda.util.async.LoadCallback;
import com.iflytek.hipanda.util.async.LoadResult;
import com.iflytek.msc.d.f;
import com.iflytek.television.hipanda.PandaApp;

import java.io.FileInputStream;
import java.io.IOException;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class GameInfo {

	/* 游戏总的进度（默认12关） */
	int storyTotal = 12;
	int poetryTotal = 12;
	int mathTotal = 12;
	/* 游戏进度（关数） */
	public int level1003 = 0;
	public int level1002 = 0;
	public int level1004 = 0;
	/* 游戏道具（包裹） */
	public int pack1003Count = 0;
	public int pack1002Count = 0;
	public int pack1004Count = 0;

	/**
	 * Package-private so GameInfoCallback can overwrite score and coins after a download; the
	 * default of 10 matches the constructor's fallbacks.
	 */
	int score = 10;
	int coins = 10;
	private Context context;
	/**
	 * Pending-upload flags, cleared only by GameInfoCallback when the server returns retcode
	 * 10000; save() stores them, so a pending upload survives a restart.
	 */
	public boolean newPhoto = false;
	public boolean newScore = false;
	public long firstLoadTime = 0;
	public int loadDays = 0;

	public GameInfo(Context context) {
		this.context = context;
		SharedPreferences _settings = context.getSharedPreferences(
				context.getPackageName(), 0);
		score = _settings.getInt("score", 10);
		coins = _settings.getInt("coin", 10);
		level1004 = _settings.getInt("pl_1004", 0);
		level1002 = _settings.getInt("pl_1002", 0);
		level1003 = _settings.getInt("pl_1003", 0);

		mathTotal = _settings.getInt("tl_1004", 12);
		poetryTotal = _settings.getInt("tl_1002", 12);
		storyTotal = _settings.getInt("tl_1003", 12);

		pack1004Count = _settings.getInt("pk_1004", 0);
		pack1003Count = _settings.getInt("pk_1003", 0);
		pack1002Count = _settings.getInt("pk_1002", 0);

		newPhoto = _settings.getBoolean("isnewphoto", false);
		newScore = _settings.getBoolean("isnewscore", false);
		// When the key is absent the current time is used, and loadDays falls back to 1.
		firstLoadTime = _settings.getLong("firstloadtime",
				System.currentTimeMillis());
		loadDays = _settings.getInt("loaddays", 1);
	}

	/**
	 * One callback instance serves every request and tells replies apart only by the type number
	 * passed to load().
	 */
	private LoadCallback resultListener = new GameInfoCallback(this);

	/**
	 * Parses str as a JSON object and returns its retcode string; throws JSONException when str is
	 * not an object or lacks retcode, which every caller catches.
	 */
	static String parseRetCode(String str) throws JSONException {
		String retCode = "";
		JSONTokener jsonParser = new JSONTokener(str);
		JSONObject retObj = new JSONObject(jsonParser);
		retCode = retObj.getString("retcode");
		return retCode;
	}

	// 上传游戏数据
	public void uploadGameInfo() {
		f.a("GameInfo", "uploadGameInfo()");
		// Skipped when nothing changed since the last confirmed upload; every number is sent as a
		// string.
		if (PandaApp.getGameManager().isLoggedIn() && newScore) {
			String jsonStr = null;
			try {
				JSONObject obj = new JSONObject();
				obj.put("ver", "10");
				obj.put("uid", PandaApp.getGameManager().getUid());
				obj.put("score", String.valueOf(score));
				obj.put("coin", String.valueOf(coins));
				obj.put("gl_1002", String.valueOf(level1002));
				obj.put("gl_1003", String.valueOf(level1003));
				obj.put("gl_1004", String.valueOf(level1004));
				jsonStr = obj.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// jsonStr stays null only if building the JSON failed, and then no request is made.
			if (jsonStr != null) {
				String url = "http://games.example/service/scoreup.vc";
				LoadResult res = new LoadResult(url, jsonStr);
				res.setMethod(1);
				res.setRequest(url, jsonStr);
				res.load(resultListener, 1);
			}
		}
		// Runs whether or not the score branch ran, since uploadIcon checks login and newPhoto
		// itself.
		uploadIcon();
	}

	private void uploadIcon() {
		if (PandaApp.getGameManager().isLoggedIn() && newPhoto) {
			FileInputStream fis = null;
			try {
				f.a("GameInfo", PandaApp.getGameManager().photoPath());
				fis = new FileInputStream(PandaApp.getGameManager().photoPath());
				ByteArrayBuffer buffer = new ByteArrayBuffer(50);
				// Reads the photo one byte at a time until read() returns -1 at end of file; the
				// buffer grows past its initial capacity of 50 as needed.
				while (true) {
					int read = fis.read();
					if (read == -1) {
						break;
					}
					buffer.append((byte) read);
				}

				String url = "http://games.example/service/iconupload.vc?"
						+ buildUserParams();
				byte[] sr = buffer.toByteArray();
				LoadResult res = new LoadResult(url, sr);
				res.setMethod(1);
				res.setRequest(url, sr);
				// An IOException while opening or reading the file skips the upload and leaves
				// newPhoto set, so the next call tries again.
				res.load(resultListener, 5);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (Exception e) {
					}
				}
			}
		}
	}

	private static String buildUserParams() {
		String args = "uid=" + PandaApp.getGameManager().getUid();
		args = args + "&ver=10";
		return args;
	}

	// 下载游戏数据
	public void downloadGameInfo() {
		f.a("GameInfo", "downloadGameInfo()");
		// Downloading only while newScore is clear keeps unsent local changes from being replaced
		// by the server copy; the photo follows the same rule with newPhoto.
		if (PandaApp.getGameManager().isLoggedIn() && !newScore) {
			String args = PandaApp.getGameManager().getBaseParams();
			String url = "http://games.example/service/scoredown.vc?"
					+ args;
			f.a("GameInfo", url);
			sendRequest(url, 2);
		}
		if (PandaApp.getGameManager().isLoggedIn() && !newPhoto) {
			String url = "";
			try {
				url = "http://games.example/service/icondownload.vc?"
						+ buildUserParams();
				sendRequest(url, 6);
				f.a("GameInfo",
						"http://games.example/service/icondownload.vc?"
								+ buildUserParams());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 查询游戏的章节数
	public void requestGameView() {
		// The type 4 reply updates the three level totals; unlike the other requests, this one is
		// sent without a login check.
		int type = 4;
		String args = "uid=" + PandaApp.getGameManager().getUid();
		args += "&gver=10";
		args += "&umid=" + PandaApp.getGameManager().getUmid();
		String url = "http://games.example/service/games_view.vc?"
				+ args;
		url += "&ver=10";
		f.a("GameInfo", url);
		sendRequest(url, type);
	}

	// 按游戏序号发送pk请求
	public void requestPk(int index) {
		// Index 1 maps to 1002, 2 to 1003, and 3 or any other value to 1004.
		String path = "1004";
		if (index == 3) {
			path = "1004";
		} else if (index == 1) {
			path = "1002";
		} else if (index == 2) {
			path = "1003";
		}
		sendPkRequest(path);
	}

	// 根据本地的进度和分数发送pk请求
	public void sendPkRequest(String gid) {
		// An unrecognised gid keeps level 0 and type 9, so its reply is written to pack1003Count.
		int type = 9;
		int level = 0;
		if (gid.equals("1004")) {
			level = level1004;
			type = 16;
		} else if (gid.equals("1002")) {
			level = level1002;
			type = 8;
		} else if (gid.equals("1003")) {
			level = level1003;
			type = 9;
		}
		String args = PandaApp.getGameManager().getBaseParams();
		args += "&level=" + level;
		args += "&score=" + score;
		String url = "http://games.example/service/games_pk.vc?" + args;
		url += "&gid=" + gid;
		f.a("GameInfo", url);
		sendRequest(url, type);
	}

	private void sendRequest(String path, int type) {
		LoadResult res;
		// Uses method 0 and an empty body, where the uploads use method 1 with a payload.
		res = new LoadResult(path, "");
		res.setMethod(0);
		res.setRequest(path, "");
		res.load(resultListener, type);
	}

	/**
	 * Positions 1, 2 and 3 map to games 1002, 1003 and 1004, as in getLevel; any other position
	 * returns 1 here but 0 from getLevel.
	 */
	public final int getTotalLevel(int pos) {
		switch (pos) {
		case 1:
			return poetryTotal;
		case 2:
			return storyTotal;
		case 3:
			return mathTotal;
		default:
			return 1;
		}
	}

	public final int getLevel(int pos) {
		switch (pos) {
		case 1:
			return level1002;
		case 2:
			return level1003;
		case 3:
			return level1004;
		default:
			return 0;
		}
	}

	public final int getCoin() {
		return coins;
	}

	public final int spendCoin(int value) {
		newScore = true;
		coins -= value;
		// Clamped at zero: with 10 coins, spendCoin(15) gives -5 and then 0.
		if (coins <= 0) {
			coins = 0;
		}
		return coins;
	}

	public final int addCoin(int value) {
		newScore = true;
		coins += value;
		return coins;
	}

	public final int getScore() {
		return score;
	}

	public final int addScore(int count) {
		newScore = true;
		this.score += count;
		return score;
	}

	/**
	 * Clears score, coins and progress in memory only; totals, item counts and both flags are
	 * kept, and nothing is stored until save().
	 */
	public final void reset() {
		coins = score = 0;
		level1002 = level1003 = level1004 = 0;
	}

	public final void save() {
		SharedPreferences _settings = context.getSharedPreferences(
				context.getPackageName(), 0);
		SharedPreferences.Editor editor = _settings.edit();
		editor.putInt("score", score);
		editor.putInt("coin", coins);
		editor.putInt("pl_1004", level1004);
		editor.putInt("pl_1002", level1002);
		editor.putInt("pl_1003", level1003);

		editor.putInt("tl_1004", mathTotal);
		editor.putInt("tl_1002", poetryTotal);
		editor.putInt("tl_1003", storyTotal);

		editor.putInt("pk_1004", pack1004Count);
		editor.putInt("pk_1002", pack1002Count);
		editor.putInt("pk_1003", pack1003Count);

		editor.putBoolean("isnewphoto", newPhoto);
		editor.putBoolean("isnewscore", newScore);
		editor.putLong("firstloadtime", System.currentTimeMillis());
		editor.putInt("loaddays", loadDays);
		// commit() writes synchronously on the calling thread and reports success as a boolean
		// that is ignored here.
		editor.commit();
	}
}
