/*
 * Receives every reply for requests made by one GameInfo and, by the request type, writes server
 * data into that object's package-private fields. Uploads clear the matching pending flag when
 * retcode is 10000. A score download overwrites local score, coins and progress, then chains
 * requests for level totals and item counts that come back here as types 4, 8, 9 and 16. Nothing
 * here calls save(), so updates stay in memory until the owner stores them.
 */
package com.iflytek.hipanda.game.config;

import android.os.Message;
import android.text.TextUtils;

import com.iflytek.hipanda.subject.score.ScoreRuler;
import com.iflytek.hipanda.subject.score.ScoreSystemManage;
import com.iflytek.hipanda.util.async.LoadCallback;
import com.iflytek.hipanda.util.async.LoadResult;
import com.iflytek.msc.d.f;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

final class GameInfoCallback implements LoadCallback {
	private GameInfo gameInfo = null;

	GameInfoCallback(GameInfo info) {
		gameInfo = info;
	}

	@Override
	public void onError(int error) {
		// The error code is only passed to f.a, so any pending flag stays set and a later upload
		// retries.
		f.a("GameInfo", "onError" + error);
	}

	/**
	 * type为相应的请求 1:上传分数 2:下载分数 4:请求总的关数 5:更新头像 6:下载新头像
	 * 8、9、16:pk请求，分别为1002、1003、1004的背包次数赋值
	 **/
	@Override
	public void onResult(LoadResult result, int type) {
		String ret = result.getContent();
		switch (type) {
		case 1:
			try {
				String retcode = GameInfo.parseRetCode(ret);
				if (retcode.equalsIgnoreCase("10000")) {
					// Only this code clears the flag; any other retcode or an unparsable reply
					// leaves it set for the next upload.
					this.gameInfo.newScore = false;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 2:
			f.a("GameInfo", ret);
			try {
				String retcode = GameInfo.parseRetCode(ret);
				if (retcode.equalsIgnoreCase("10000")) {
					JSONTokener jsonParser = new JSONTokener(ret);
					JSONObject args = new JSONObject(jsonParser);
					// Numbers arrive as strings; a missing key or non-numeric value throws before
					// any assignment, so the catch leaves every field unchanged.
					int kscore = Integer.parseInt(args.getString("score"));
					int kcoin = Integer.parseInt(args.getString("coin"));
					int poetry = Integer.parseInt(args.getString("gl_1002"));
					int story = Integer.parseInt(args.getString("gl_1003"));
					int math = Integer.parseInt(args.getString("gl_1004"));
					this.gameInfo.score = kscore;
					this.gameInfo.coins = kcoin;
					this.gameInfo.level1003 = story;
					this.gameInfo.level1002 = poetry;
					this.gameInfo.level1004 = math;
					Message msg = new Message();
					msg.what = 1;
					ScoreRuler.getInstance().handleMessage(msg);
					// Chains the totals request and one pk request per game, whose replies return
					// here as types 4, 16, 8 and 9.
					this.gameInfo.requestGameView();
					this.gameInfo.sendPkRequest("1004");
					this.gameInfo.sendPkRequest("1002");
					this.gameInfo.sendPkRequest("1003");

					ScoreSystemManage.getInstance().syncCoins();

					f.a("GameInfo", "seviceGameInfo: " + this.gameInfo.score + " "
							+ this.gameInfo.coins);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 4:
			try {
				// An empty reply leaves the totals unchanged; games missing from the array keep
				// their previous totals, and unknown gids are ignored.
				if (!TextUtils.isEmpty(ret)) {
					JSONTokener jsonParser = new JSONTokener(ret);
					JSONObject games = new JSONObject(jsonParser);
					JSONArray jsonArray = games.getJSONArray("games");
					f.a("GameInfo", "begin:math:" + this.gameInfo.mathTotal + "poerty:"
							+ this.gameInfo.poetryTotal + "story:" + this.gameInfo.storyTotal);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject obj = jsonArray.getJSONObject(i);
						if (obj.get("gid").equals("1004")) {
							this.gameInfo.mathTotal = Integer.parseInt(obj.getString("lvcount"));
						} else if (obj.get("gid").equals("1002")) {
							this.gameInfo.poetryTotal = Integer.parseInt(obj.getString("lvcount"));
						} else if (obj.get("gid").equals("1003")) {
							this.gameInfo.storyTotal = Integer.parseInt(obj.getString("lvcount"));
						}
					}
					f.a("GameInfo", "endmath:" + this.gameInfo.mathTotal + "poerty:" + this.gameInfo.poetryTotal
							+ "story:" + this.gameInfo.storyTotal);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			f.a("GameInfo", ret);
			break;
		case 5:
			f.a("GameInfo", ret);
			try {
				String retcode = GameInfo.parseRetCode(ret);
				if (retcode.equalsIgnoreCase("10000")) {
					this.gameInfo.newPhoto = false;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 8:
		case 9:
		case 16:
			try {
				// The retcode itself is read as the item count, so a retcode of 3 sets the count
				// to 3.
				int bagCount = Integer.parseInt(GameInfo.parseRetCode(ret));
				f.a("GameInfo", GameInfo.parseRetCode(ret));
				// 16, 8 and 9 are the types sendPkRequest assigns to 1004, 1002 and 1003.
				if (type == 16) {
					this.gameInfo.pack1004Count = bagCount;
				} else if (type == 8) {
					this.gameInfo.pack1002Count = bagCount;
				} else if (type == 9) {
					this.gameInfo.pack1003Count = bagCount;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}

	}

}
