/*
 * Holds the app-wide game state: user, progress and game info objects built in onCreate, a static
 * play timer, a tips source, and one GameController per play-list mode. Favourite and download
 * lists are saved as JSON files in the audio directory. Favourites come from each controller's
 * data store and downloads from its fallback store, and each file's text is cached after its first
 * read. onTerminate writes the lists whose dirty flag is set, then level info and the three info
 * objects.
 */
package com.iflytek.television.hipanda;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.hipanda.game.config.GameInfo;
import com.iflytek.hipanda.game.config.GameProgress;
import com.iflytek.hipanda.game.config.UserInfo;
import com.iflytek.hipanda.game.data.GameController;
import com.iflytek.hipanda.game.data.PlayList;
import com.iflytek.hipanda.game.data.Question;
import com.iflytek.hipanda.game.data.ResultItem;
import com.iflytek.hipanda.game.net.DailyPostList;
import com.iflytek.hipanda.game.net.MessageListProc;
import com.iflytek.hipanda.game.net.OneShotRequest;
import com.iflytek.hipanda.game.net.Tip;
import com.iflytek.hipanda.game.net.TipsProc;
import com.iflytek.hipanda.util.GlobalExceptionCatcher;
import com.iflytek.hipanda.util.common.AudioFileManager;
import com.iflytek.hipanda.util.common.RandomUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PandaApp extends Application {

	public PandaApp() {
		// The SpeechResultListener built here is given this app; no reference to it is kept.
		new SpeechResultListener(this);
	}

	public static PandaApp from(Context from) {
		// Casts the application context, so this class must be registered as the application.
		return ((PandaApp) from.getApplicationContext());
	}

	private final static String TAG = "PandaApp";

	private static boolean loaded = false;

	/**
	 * The loaded flag is static, so it holds for the whole process; nothing here clears it.
	 */
	public static void setLoaded(boolean loaded2) {
		loaded = true;
	}

	public static boolean isLoaded() {
		return loaded;
	}

	private static UserInfo userInfo = null;
	private static GameProgress gameProgress = null;
	private static GameInfo gameInfo = null;

	/**
	 * Null until onCreate builds it.
	 */
	public static UserInfo getGameManager() {
		return userInfo;
	}

	public static GameProgress getGameProgress() {
		return gameProgress;
	}

	public static GameInfo getGameInfo() {
		return gameInfo;
	}

	private static PlayTimer timer = new PlayTimer();

	public static PlayTimer getTimer() {
		return timer;
	}

	/**
	 * Needs onCreate to have run first, since getGameInfo() returns null before then.
	 */
	public static void preloadSounds() {
		getGameInfo().requestGameView();
		getGameInfo().sendPkRequest("1002");
		getGameInfo().sendPkRequest("1003");
	}

	/**
	 * Starts true; markConsumed clears it and isPending reports it.
	 */
	private boolean pending = true;
	public static String defaultPath = "";
	private MessageListProc configStore = null;
	private TipsProc tipsManager;
	private DailyPostList profile;
	private String favourListCache;
	private ArrayList<GameController> playLists = new ArrayList<GameController>();
	private String downListCache;
	/**
	 * When set, onTerminate clears the flag and rewrites the matching list file.
	 */
	private boolean downDirty = false;
	private boolean favourDirty = false;

	/**
	 * Serialises each controller's list into one JSON object keyed by mode: 3 math_pl, 1 poem_pl,
	 * 2 story_pl, 10 music_pl. Each entry holds an index and a list of items. useDataStore picks
	 * the data store (favourites) or the fallback store (downloads). Any exception gives null.
	 */
	private String buildPlayListJson(boolean useDataStore) {
		try {
			JSONObject localJSONObject = new JSONObject();
			Iterator localIterator = this.playLists.iterator();

			while (localIterator.hasNext()) {
				GameController localGameController = (GameController) localIterator
						.next();

				PlayList localPlayList;
				if (useDataStore) {
					localPlayList = localGameController.getDataStore();
				} else {
					localPlayList = localGameController.getFallbackStore();
				}
				// Null or empty lists are skipped, so with no items the result is {}.
				if ((localPlayList != null) && (localPlayList.getSize() > 0)) {
					JSONObject localJSONObject2 = new JSONObject();

					localJSONObject2.put("index",

					localPlayList.getCurrentIndex());
					com.iflytek.msc.d.f.a("Play list index: "
							+ localPlayList.getCurrentIndex());

					JSONArray localJSONArray = new JSONArray();

					for (int i = 0; i < localPlayList.getSize(); ++i) {
						ResultItem localResultItem = localPlayList.getItem(i);

						JSONObject localJSONObject3 = new JSONObject();

						localJSONObject3.put("type", localResultItem.getType());

						localJSONObject3.put("content",
								localResultItem.getId());

						localJSONObject3.put("name", localResultItem.getText());

						localJSONObject3.put("dlcount",
								localResultItem.getIndex());

						// Mode 1 always writes has_words true; other modes take isPending.
						if (localGameController.getMode() == 1) {
							localJSONObject3.put("has_words", true);
						} else {
							localJSONObject3.put("has_words",
									localResultItem.isPending());
						}

						localJSONObject3.put("words",
								localResultItem.getSubtitle());

						// Data-store items keep their extra as save_path. For fallback items an
						// empty extra is replaced by the item's audio file path, which is written
						// only if that file exists.
						if (useDataStore) {
							localJSONObject3
									.put("save_path", localResultItem
											.getExtra());
						} else {
							String str = localResultItem.getExtra();

							if (TextUtils.isEmpty(str)) {
								str = AudioFileManager.getInstance().getAudioPath(
										localResultItem.getId());
								File localFile = new File(str);
								if (localFile.exists()) {
									localJSONObject3.put("save_path", str);
								}
							} else {
								localJSONObject3.put("save_path", str);
							}
						}

						localJSONArray.put(localJSONObject3);
					}
					localJSONObject2.put("list", localJSONArray);
					// Other modes, such as the -1 controller used for questions, are not written.
					switch (localGameController.getMode()) {
					case 3:
						localJSONObject.put("math_pl",
								localJSONObject2);
						break;
					case 1:
						localJSONObject.put("poem_pl",
								localJSONObject2);
						break;
					case 2:
						localJSONObject.put("story_pl",
								localJSONObject2);
						break;
					case 10:
						localJSONObject.put("music_pl",
								localJSONObject2);
						break;
					default:
						com.iflytek.msc.d.f.a("Error: mModals index outof size");
					}
				} else {
					com.iflytek.msc.d.f.a("Play list empty, dataModalTag: "
							+ localGameController.getMode());
				}
			}
			return localJSONObject.toString();
		} catch (Exception localException) {

			localException.printStackTrace();

			com.iflytek.msc.d.f.a("Error: getPlayListString(): "
					+ localException.toString());
		}
		return null;
	}

	/**
	 * Reverses buildPlayListJson for one mode with the same key mapping. Returns null for empty
	 * text, an unknown mode, a missing key or any parse error.
	 */
	private static PlayList parsePlayList(String paramString, int paramInt) {
		if (TextUtils.isEmpty(paramString)) {
			return null;
		}
		String listKey;

		switch (paramInt) {
		case 1:
			listKey = "poem_pl";
			break;
		case 2:
			listKey = "story_pl";
			break;
		case 3:
			listKey = "math_pl";
			break;
		case 10:
			listKey = "music_pl";
			break;
		default:
			com.iflytek.msc.d.f.a("Error: illegal tag: " + paramInt);

			return null;
		}
		try {
			Log.d("pandatwt:", "panda1:" + paramString);
			JSONTokener tokener = new JSONTokener(paramString);
			Log.d("pandatwt:", "panda2:" + tokener);
			JSONObject localJSONObject1 = new JSONObject(tokener);
			if (localJSONObject1.has(listKey)) {

				JSONObject localJSONObject2 = localJSONObject1
						.getJSONObject(listKey);

				PlayList localPlayList = new PlayList();


				Vector localVector = new Vector();

				JSONArray localJSONArray = localJSONObject2.getJSONArray("list");

				// The length check is the only exit: it adds the collected items, selects the
				// stored index and returns, so an empty array gives an empty list.
				for (int i = 0;; i++) {

					if (i >= localJSONArray.length()) {
						localPlayList.addItems(localVector, false);
						localPlayList.selectItem(localJSONObject2.getInt("index"));
						return localPlayList;
					}
					String type = localJSONArray.getJSONObject(i).getString(
							"type");

					String contentId = localJSONArray.getJSONObject(i).getString(
							"content");

					String name = localJSONArray.getJSONObject(i).getString(
							"name");

					int dlcount = localJSONArray.getJSONObject(i).getInt(
							"dlcount");

					// 这个判断是否有字幕的那个字段
					boolean hasWords = localJSONArray.getJSONObject(i)
							.getBoolean("has_words");
					// save_path and words default to empty if absent, and the finally block still
					// adds the item. Because save_path is read first, a missing save_path also
					// leaves words empty. A missing required field drops the whole list.
					String path = "";
					String subTitle = "";
					try {
						path = localJSONArray.getJSONObject(i).getString(
								"save_path");
						// An empty path falls back to the content id's audio file when that file
						// exists.
						if (TextUtils.isEmpty(path)) {
							String localUrl = AudioFileManager.getInstance()
									.getAudioPath(contentId);
							File localFile = new File(localUrl);

							if (localFile.exists()) {
								path = localUrl;
							}
						}
						subTitle = localJSONArray.getJSONObject(i).getString(
								"words");
					} catch (JSONException e) {
						e.printStackTrace();
					} finally {
						localVector.add(new ResultItem(type, contentId,
								name, dlcount, subTitle, path,
								GameController.getModeName(paramInt), hasWords));
					}

				}
			}
			com.iflytek.msc.d.f.a("No list got for tag: " + paramInt);
			return null;
		} catch (Exception localJSONException) {
			localJSONException.printStackTrace();
			com.iflytek.msc.d.f.a("Error: getPlayListSrc(): " + localJSONException.toString());
		}
		return null;
	}

	// 把播放列表添加到一个数组中
	public final GameController getPlayList(int subtype0) {
		// Returns this mode's controller, creating and keeping one on first request, so repeated
		// calls share the same instance.
		for (int i = 0; i < this.playLists.size(); i++) {
			if (((GameController) this.playLists.get(i)).getMode() != subtype0)
				continue;
			GameController localGameController1 = (GameController) this.playLists
					.get(i);
			return localGameController1;
		}
		GameController localGameController2 = new GameController(this,
				subtype0);
		this.playLists.add(localGameController2);
		return localGameController2;
	}

	/**
	 * Joins the tips_prefix text with the quoted text of the named tip, e.g. prefix P and tip T
	 * give P"T". Returns an empty string if either tip is missing.
	 */
	public final String getRandomTip(String paramString) {
		String str = "";
		Tip localTip = this.tipsManager.getTip("tips_prefix");
		if (localTip != null) {
			String str2 = localTip.text;
			Tip localTip2 = this.tipsManager.getTip(paramString);
			if (localTip2 != null) {
				str2 = str2 + "\"" + localTip2.text + "\"";
				str = str2;
			} else {
				com.iflytek.msc.d.f.a("TipsProc", "getRandomTip() " + paramString
						+ " tip null");
			}
		} else {
			com.iflytek.msc.d.f.a("TipsProc", "getRandomTip() prefix tip null");
		}
		return str;
	}

	// flag设置为false
	public final void markConsumed(boolean paramBoolean) {
		this.pending = false;
	}

	public final MessageListProc getConfigStore() {
		return this.configStore;
	}

	public final boolean isPending() {
		return this.pending;
	}

	/**
	 * The file is read once into favourListCache and parsed for the requested mode on each call. A
	 * missing file leaves the cache null, so the file is checked again next time. saveFavourLists
	 * does not update the cache. Returns null when storage is not ready or nothing parses.
	 */
	public final PlayList getFavourList(int subtype) {
		com.iflytek.msc.d.f.a("getFavourList()");

		if (RandomUtil.isStorageReady()) {
			if (this.favourListCache == null) {
				String str = new StringBuilder(String
						.valueOf(AudioFileManager.getInstance().audioDir))
						.append(File.separator).append("HappyPanda_favourlist")
						.toString();
				if (new File(str).exists()) {
					this.favourListCache = RandomUtil.readFile(str);
				}
				com.iflytek.msc.d.f.a(TAG, "getFavourList = " + this.favourListCache);
			}
			if ((!TextUtils.isEmpty(this.favourListCache))
					&& (!TextUtils.isEmpty(this.favourListCache)))
				return parsePlayList(this.favourListCache, subtype);
		}
		return null;
	}

	public final DailyPostList getProfile() {
		return this.profile;
	}

	// tag为传过来的值
	public final PlayList getDownList(int tag) {
		com.iflytek.msc.d.f.a("getDownList()");

		if (RandomUtil.isStorageReady()) {
			if (this.downListCache == null) {
				String str = new StringBuilder(String
						.valueOf(AudioFileManager.getInstance().audioDir))
						.append(File.separator).append("HappyPanda_downlist")
						.toString();
				if (new File(str).exists()) {
					this.downListCache = RandomUtil.readFile(str);
				}
				com.iflytek.msc.d.f.a(TAG, "getDownList = " + this.downListCache);
			}
			if ((!TextUtils.isEmpty(this.downListCache))
					&& (!TextUtils.isEmpty(this.downListCache))) {
				return parsePlayList(this.downListCache, tag);
			}
		}
		return null;
	}

	public final boolean isDownDirty() {
		return this.downDirty;
	}

	/**
	 * Uses the mode -1 controller, which is created on first use.
	 */
	public final Question getQuestion() {
		return getPlayList(-1).getSource()
				.pickQuestion(true);
	}

	private final OneShotRequest playerStore = new OneShotRequest();

	public final OneShotRequest getPlayerStore() {
		return playerStore;
	}

	/**
	 * Gives the tips_load_prefix text plus the quoted tips_main text, or empty if either tip is
	 * missing. LoadThread refreshes its tip with this every 40 steps.
	 */
	public final String getLoadTip() {
		String str = "";
		Tip localTip = this.tipsManager.getTip("tips_load_prefix");
		if (localTip != null) {
			Tip localTip2 = this.tipsManager.getTip("tips_main");
			if (localTip2 != null) {
				str = localTip.text + "\"" + localTip2.text + "\"";
			}
		}
		return str;
	}

	/**
	 * LoadThread calls this before it first reads a load tip.
	 */
	public final void saveTips() {
		this.tipsManager.requestItems();
	}

	/**
	 * Writes the data-store lists to the favourite-list file when storage is ready.
	 */
	public final void saveFavourLists() {
		com.iflytek.msc.d.f.a("savePlayLists()");

		if (RandomUtil.isStorageReady()) {
			RandomUtil.writeFile(new StringBuilder(
					String.valueOf(AudioFileManager.getInstance().audioDir)).append(
					File.separator).append("HappyPanda_favourlist").toString(),
					buildPlayListJson(true));
		}
	}

	/**
	 * Writes the fallback-store lists to the download-list file when storage is ready.
	 */
	public final void saveDownLists() {
		com.iflytek.msc.d.f.a("savePlayLists()");

		if (RandomUtil.isStorageReady()) {
			RandomUtil.writeFile(new StringBuilder(
					String.valueOf(AudioFileManager.getInstance().audioDir)).append(
					File.separator).append("HappyPanda_downlist").toString(),
					buildPlayListJson(false));
		}
	}

	/**
	 * Saves level info for modes 3, 1 and 2, creating any missing controller.
	 */
	public final void resetPlayLists() {
		getPlayList(3).getSource().saveLevelInfoList();
		getPlayList(1).getSource().saveLevelInfoList();
		getPlayList(2).getSource().saveLevelInfoList();
	}

	/**
	 * Everything is built before super.onCreate; the static getters return null until this runs.
	 */
	public void onCreate() {
		GlobalExceptionCatcher.getInstance().init(getApplicationContext());

		userInfo = new UserInfo(this);
		gameProgress = new GameProgress(this);
		gameInfo = new GameInfo(this);

		configStore = new MessageListProc();
		tipsManager = new TipsProc(this);
		profile = new DailyPostList();

		super.onCreate();
	}

	public final void clearDownDirty(boolean paramBoolean) {
		this.downDirty = false;
	}

	/**
	 * Android calls onTerminate only in emulated processes, not on production devices, so these
	 * saves cannot be relied on there.
	 */
	public void onTerminate() {
		if (this.downDirty) {
			this.downDirty = false;

			saveDownLists();
		}

		if (this.favourDirty) {
			this.favourDirty = false;
			saveFavourLists();
		}

		resetPlayLists();

		userInfo.save();
		gameProgress.save();
		gameInfo.save();
		Log.i(TAG, "onTerminate");

		super.onTerminate();

	}

	public final boolean isFavourDirty() {
		return this.favourDirty;
	}

	public final void clearFavourDirty(boolean paramBoolean) {
		this.favourDirty = false;
	}

	/**
	 * The age settings run on a new thread while the mode -1 source requests its items on the
	 * calling thread.
	 */
	public final void startLoading() {
		new Thread(new AgeSettingsRunnable(this)).start();
		getPlayList(-1).getSource().requestItems();
	}
}
