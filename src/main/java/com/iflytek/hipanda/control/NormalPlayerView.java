/*
 * Player panel that keeps a PlayList, shows it in a ListView through PlaylistAdapter, and drives
 * the lePlayer taken from the game scene's main layer. Row clicks, the play button and the
 * previous/next buttons all lead to selectItem. selectItem either toggles the current item or
 * calls playItemAt to start another one. Playback events come back through PlayerMediaListener,
 * and icon changes are posted to the activity with runOnMain. Play mode and source type are
 * static, so every instance shares them, and play mode is also saved in the game progress store.
 */
package com.iflytek.hipanda.control;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.hipanda.game.data.PlayList;
import com.iflytek.hipanda.game.data.ResultItem;
import com.iflytek.hipanda.game.net.WordsProc;
import com.iflytek.hipanda.game.view.GameScene;
import com.iflytek.hipanda.game.view.Panda;
import com.iflytek.hipanda.game.view.Panda.PandaState;
import com.iflytek.hipanda.game.view.TextPopup;
import com.iflytek.hipanda.util.common.EventLogger;
import com.iflytek.hipanda.util.common.RandomUtil;
import com.iflytek.hipanda.util.media.PlayerListener;
import com.iflytek.hipanda.util.media.lePlayer;
import com.iflytek.hipanda.util.media.lePlayer.PlayState;
import com.iflytek.television.hipanda.PandaApp;
import com.iflytek.television.hipanda.PandaMain;
import com.iflytek.television.hipanda.R;
import com.iflytek.television.hipanda.SubjectScene;

import java.util.Vector;

public class NormalPlayerView extends LinearLayout implements android.view.View.OnClickListener, android.widget.AdapterView.OnItemClickListener, android.widget.AdapterView.OnItemLongClickListener {

	/**
	 * Not created here: initViews takes the main layer's player, so stop, pause and releasePlayer
	 * act on that same shared object.
	 */
	lePlayer player = null;
	PlayList playList = new PlayList();

	TextView subtitleText;
	TextView titleText;
	TextView statusText;
	ImageView coverImage;

	private ListView lstPlayer = null;
	PlaylistAdapter adapter = null;
	private ImageButton modeButton;
	Animation slideAnimation;
	LinearLayout controlPanel;

	private WordsProc wp;

	private ProgressBar progressBar;

	boolean bAutonext = false;
	PlayStateListener stateListener = null;

	PosterLoadTask posterTask = null;

	PandaMain mainActivity;

	// XXX 播放模式本地内存
	static int playMode = 4097;
	/**
	 * Chooses which analytics events showStateHint sends, and whether playItemAt posts the subject
	 * panel (value 1). Like playMode, it is static and shared by all instances. The default -1
	 * matches no case.
	 */
	static int sourceType = -1;

	/** 播放器监听事件 */
	private PlayerListener playerListener = new PlayerMediaListener(this);

	/**
	 * Both constructors need a PandaMain context, because initViews casts getContext() to it and
	 * reads its game scene.
	 */
	public NormalPlayerView(Context context) {
		super(context);
		initViews();
	}

	public NormalPlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public static void setSourceType(int s) {
		sourceType = s;
	}

	/**
	 * Starts a WordsProc request for url, with a LyricsSyncListener bound to this view. Any
	 * exception is printed and swallowed. The next playItemAt cancels and clears wp.
	 */
	protected final void loadContent(String url) {
		try {
			wp = new WordsProc(url);
			wp.setListener(new LyricsSyncListener(this));
			wp.requestItems();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void setProgress(int max, int process) {

		// Skipped while the panel is not visible, so a hidden panel keeps its old bar values.
		if (this.getVisibility() == View.VISIBLE) {
			progressBar.setProgress(max);
			progressBar.setSecondaryProgress(process);
		}
	}

	/**
	 * 根据播放状态更新图标动画并通知监听者
	 */
	void updatePlayIcon() {
		// Free and Pauseed both report Free to the listener, so a listener cannot tell a pause
		// from a stop. Icon work runs only while visible, but the listener is told in every
		// handled state.
		PlayState state = player.getState();
		playingIcon = ((PandaMain) org.cocos2d.nodes.b.a_3).getCurrentTabButton();
		switch (state) {
		case Free:
		case Pauseed:
			if (getVisibility() == View.VISIBLE) {
				stopIconAnimation();
				((PandaMain) org.cocos2d.nodes.b.a_3).runOnMain(new SetIdleIconRunnable(this));
			}
			if (stateListener != null) {
				stateListener.onPlayStateChanged(PlayState.Free);
			}
			break;
		case Buffering:
			if (getVisibility() == View.VISIBLE) {
				((PandaMain) org.cocos2d.nodes.b.a_3).runOnMain(new SetPauseIconRunnable(this));
				playingIcon = ((PandaMain) org.cocos2d.nodes.b.a_3).getCurrentTabButton();
				// Loaded once and reused for later buffering events.
				if (bufferingAnimation == null) {
					bufferingAnimation = AnimationUtils.loadAnimation(getContext(), R.drawable.loading_spinner);
					bufferingAnimation.setInterpolator(new LinearInterpolator());
					bufferingAnimation.setRepeatMode(Animation.RESTART);
				}
				playingIcon.startAnimation(bufferingAnimation);
			}
			if (stateListener != null) {
				stateListener.onPlayStateChanged(PlayState.Buffering);
			}
			break;
		case Playing:
			if (getVisibility() == View.VISIBLE) {
				stopIconAnimation();
				((PandaMain) org.cocos2d.nodes.b.a_3).runOnMain(new SetPlayIconRunnable(this));
			}
			if (stateListener != null) {
				stateListener.onPlayStateChanged(PlayState.Playing);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 重新播放当前项
	 */
	void replayCurrent() {
		// selectItem on the current index toggles rather than restarts: it plays only when the
		// player is Free, and otherwise pauses, stops or resumes.
		if (playList.getSize() != 0) {
			setProgress(0, 0);
			selectItem(playList.getCurrentIndex());
		}
	}

	/**
	 * 随机播放一首与当前不同的歌曲
	 */
	void playRandom() {
		int size = playList.getSize();
		// With one item there is no other index to pick, so nothing happens. With more items the
		// loop redraws until it differs from current, e.g. size 4, current 1 keeps drawing until
		// it gets 0, 2 or 3.
		if (size > 1) {
			int current = playList.getCurrentIndex();
			int index;
			do {
				index = RandomUtil.nextInt(0, size);
			} while (index == current);
			com.iflytek.msc.d.f.a("PlayerView", "Random index: " + index);
			setProgress(0, 0);
			selectItem(index);
		}
	}

	/**
	 * Saves the mode before checking it. 4097, 4098 and 4099 show the sequence, single and random
	 * icons. An unknown mode recurses with 4097, which is saved in turn.
	 */
	private void setPlayMode(int mode) {
		playMode = mode;
		PandaApp.getGameProgress().savePlayMode(playMode);
		switch (mode) {
		case 4097:
			modeButton.setBackgroundResource(R.drawable.play_mode_sequence_icon);
			break;
		case 4098:
			modeButton.setBackgroundResource(R.drawable.play_mode_single_icon);
			break;
		case 4099:
			modeButton.setBackgroundResource(R.drawable.play_mode_random_icon);
			break;

		default:
			com.iflytek.msc.d.f.a("PlayerView", "Unsupport mode: " + mode);
			setPlayMode(4097);
			break;
		}
	}

	private void initViews() {

		// Throws ClassCastException unless the view is inflated with a PandaMain context.
		PandaMain main = (PandaMain) this.getContext();
		mainActivity = main;
		player = main.mGameScene.getMainLayer().getMainPlayer();

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.play_view, this, true);

		adapter = new PlaylistAdapter(this);
		lstPlayer = (ListView) findViewById(R.id.list_source);
		lstPlayer.setAdapter(adapter);
		lstPlayer.setItemsCanFocus(true);
		lstPlayer.setOnItemClickListener(this);
		lstPlayer.setOnItemLongClickListener(this);

		progressBar = (ProgressBar) findViewById(R.id.seekbar);

		findViewById(R.id.PlayList_favour).setOnClickListener(this);
		findViewById(R.id.PlayList_close).setOnClickListener(this);
		findViewById(R.id.nextItem).setOnClickListener(this);
		findViewById(R.id.prevItem).setOnClickListener(this);
		findViewById(R.id.btn_play).setOnClickListener(this);

		// XXX 播放模式切换
		modeButton = (ImageButton) findViewById(R.id.mode_switch);
		modeButton.setOnClickListener(this);
		// Restores the saved mode; setPlayMode writes it straight back.
		setPlayMode(PandaApp.getGameProgress().getPlayMode());

		// Looked up on the activity, not inside this view's inflated layout.
		statusText = (TextView) main.findViewById(R.id.showSongName);
	}

	/**
	 * Sends the pause event when the player is Playing and the play event otherwise, so it must
	 * run before selectItem toggles the state, as onClick and refreshCurrent do. Source type 11
	 * has only a pause event.
	 */
	private void showStateHint() {
		if (player.getState() == PlayState.Playing) {
			switch (sourceType) {
			case 1:
				EventLogger.logEvent(R.string.umid_clk_player_pause_poetry);
				break;

			case 2:
				EventLogger.logEvent(R.string.umid_clk_player_pause_story);
				break;
			case 11:
				EventLogger.logEvent(R.string.umid_clk_player_pause_recommend);
				break;
			}
		} else {
			switch (sourceType) {
			case 1:
				EventLogger.logEvent(R.string.umid_clk_player_play_poetry);
				break;

			case 2:
				EventLogger.logEvent(R.string.umid_clk_player_play_story);
				break;
			}
		}
	}

	final void selectItem(int pos) {
		// Runs before the bounds check, so even an invalid pos hides the popup.
		GameScene.getScene().getTouchLayer().popHide(false);

		com.iflytek.msc.d.f.a("click position", "position = " + pos);
		// An empty list or an out-of-range pos returns without touching the player.
		if (playList == null || playList.getSize() <= 0 || pos < 0 || pos >= playList.getSize()) {
			return;
		}

		com.iflytek.msc.d.f.a("play position", "position = " + playList.getCurrentIndex());

		// Tapping the same row acts as a toggle: Free plays, Playing pauses, Buffering stops and
		// Pauseed resumes. A different row always starts that row.
		if (pos == playList.getCurrentIndex()) {
			PlayState state = player.getState();
			com.iflytek.msc.d.f.a("PlayState", "PlayState = " + state);
			switch (state) {
			case Free:
				playItemAt(pos);
				break;

			case Playing:
				pausePlayback();
				break;

			case Buffering:
				stopPlayback();
				break;

			case Pauseed:
				player.resume();
				break;
			}
		} else {
			playItemAt(pos);
		}
	}

	/**
	 * Re-read from the activity's current tab button before each use.
	 */
	ImageButton playingIcon;

	final void stopIconAnimation() {
		playingIcon = ((PandaMain) org.cocos2d.nodes.b.a_3).getCurrentTabButton();
		playingIcon.clearAnimation();
	}

	/**
	 * 播放下一首
	 */
	public final void playNext() {

		// Wraps from the last item to the first: with size 3 and current index 2, index+1 is 3, so
		// the else branch makes index equal 3 == size and selects 0. stopPlayback runs first so
		// that, once the player reports Free, selectItem plays the target instead of toggling it.
		int size = playList.getSize();

		if (size == 0)
			return;

		int index = playList.getCurrentIndex();
		stopPlayback();

		if (index + 1 < size) {
			selectItem(index + 1);
		} else {
			index++;
			if (index == size) {
				selectItem(0);
			}
		}

	}

	public final void setStateListener(PlayStateListener l) {
		stateListener = l;
	}

	/**
	 * 添加单个播放项并从头播放
	 */
	public final void addItemAndPlay(ResultItem item, boolean clear) {
		// Stops first, then plays whatever sits at index 0, which is the added item when clear
		// emptied the list beforehand.
		stopPlayback();
		if (clear) {
			playList.clear();
		}
		playList.addItem(item, true);
		adapter.notifyDataSetChanged();
		playItemAt(0);
	}

	/**
	 * Keeps the caller's list object itself, so later changes made by either side are shared.
	 */
	public final void setPlayList(PlayList list) {
		stopPlayback();
		this.playList = list;
	}

	/**
	 * 用外部设置的SouceSelection对列表进行初始化Items
	 */
	public final void setSourceSelectionItems(Vector<ResultItem> items, boolean clear) {
		// Example: items [A with children a1, a2; B] flatten to a2, a1, A, B. Entries without
		// children are added alone, and the adapter then receives the playlist's items vector.
		if (clear) {
			playList.clear();
		}

		// 子项按倒序加入列表，排在其父项之前
		Vector<Object> flatItems = new Vector<Object>();
		for (int i = 0; i < items.size(); i++) {
			ResultItem item = items.get(i);
			if (item.children != null) {
				for (int j = item.children.size() - 1; j >= 0; j--) {
					flatItems.add(item.children.get(j));
				}
			}
			flatItems.add(item);
		}

		playList.addItems(flatItems, true);
		adapter.setItems(playList.getItems());
	}

	/**
	 * 播放上一首
	 */
	public final void playPrevious() {

		// Wraps backwards: with size 5, index 0 selects 4.
		int size = playList.getSize();

		if (size == 0)
			return;

		int index = playList.getCurrentIndex();
		stopPlayback();
		if (index - 1 >= 0) {
			selectItem(index - 1);
		} else {
			selectItem(size - 1);
		}
	}

	/**
	 * 按照索引选择播放歌曲
	 */
	public final void playItemAt(int index) {
		// Set before anything else, even when the index later turns out invalid.
		SubjectScene.isEnterDone = true;
		PandaMain main = (PandaMain) this.getContext();

		// -1 means the main layer has no talk animation, so the panda is left alone.
		int target = main.mGameScene.getMainLayer().getAnimationId(PandaState.STATE_TALK);
		if (target != -1) {
			Panda.getPanda().doSomeThing(target, -1, true, true, null);
		}

		// On null the method returns here, after the panda animation above has already been
		// triggered.
		ResultItem si = playList.selectItem(index);

		if (si == null) {
			return;
		}

		com.iflytek.msc.d.f.a("Play mp3:" + si.getText() + "mSrcList:" + playList.getSize());
		// Only a Playing player is stopped; other states go straight to play().
		if (player.getState() == PlayState.Playing) {
			player.stop();
		}

		setProgress(0, 0);
		player.play(si, null, playerListener);
		adapter.notifyDataSetChanged();
		lstPlayer.setSelection(index);
		GameScene.getScene().getTouchLayer().popHide(false);

		// Source type 1, which showStateHint logs as poetry, pops the text with its last flag true
		// and posts the subject panel. Other sources only pop the text.
		if (sourceType == 1) {
			bAutonext = false;
			GameScene.getScene().getTouchLayer().popText(si, TextPopup.POP_DEFAULT_TIME, false, true);
			((PandaMain) org.cocos2d.nodes.b.a_3).runOnMain(new ShowSubjectRunnable(this, si));
		} else {
			GameScene.getScene().getTouchLayer().popText(si, TextPopup.POP_DEFAULT_TIME, false, false);
		}

		((PandaMain) org.cocos2d.nodes.b.a_3).runOnMain(new SetSubjectTextRunnable(this, si));

		// Cancels any WordsProc request that loadContent started for the previous item, so it is
		// not left running after the item changes.
		try {
			if (wp != null) {
				wp.cancel();
				wp = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 设置播放列表并从第一项开始播放
	 */
	public final void setItemsAndPlay(Vector<ResultItem> list, boolean clearList) {
		// Plays index 0 of the flattened list, which is the last child of the first entry when
		// that entry has children.
		stopPlayback();
		setSourceSelectionItems(list, clearList);
		this.playItemAt(0);
	}

	/**
	 * 获取当前选中播放项
	 */
	public final int getCurrentIndex() {
		return playList.getCurrentIndex();
	}

	public final ResultItem getCurrentItem() {
		// Reads through the adapter rather than playList; the two match only while the adapter
		// holds the playlist's items.
		return (ResultItem) adapter.getItem((playList.getCurrentIndex()));
	}

	public final void stopTalker() {
		((PandaMain) org.cocos2d.nodes.b.a_3).runOnMain(new StopTalkerRunnable(this));

		Log.d("WB_TE", "\tmTalker.stop()");
	}

	public final Vector<ResultItem> getPlayList() {
		return playList.getItems();
	}

	public final int getItemCount() {
		return playList.getSize();
	}

	public final void pausePlayback() {
		com.iflytek.msc.d.f.a("PlayerView", "pause");
		player.pause();
	}

	public final void stopPlayback() {
		com.iflytek.msc.d.f.a("PlayerView", "stop");

		// Already Free means there is nothing to stop, and the progress bar is left as it is.
		if (player.getState() == PlayState.Free) {
			return;
		}

		player.stop();
		setProgress(0, 0);
	}

	public final PlayState getPlayState() {
		return player.getState();
	}

	public final void releasePlayer() {
		if (player != null) {
			player.release();
		}
	}

	/**
	 * Same sequence as the play button: log the hint for the state before the toggle, then toggle
	 * the current item.
	 */
	public final void refreshCurrent() {

		showStateHint();
		selectItem(playList.getCurrentIndex());
	}

	Animation bufferingAnimation;

	Animation iconAnimation;

	/**
	 * 开启旋转动画
	 */
	public final void startIconAnimation() {
		// Kept separate from bufferingAnimation and loaded once. The view change itself is posted
		// through runOnMain with ShowLoadingRunnable.
		if (iconAnimation == null) {
			iconAnimation = AnimationUtils.loadAnimation(this.getContext(), R.drawable.loading_spinner);
			iconAnimation.setInterpolator(new LinearInterpolator());
			iconAnimation.setRepeatMode(Animation.RESTART);
		}

		((PandaMain) org.cocos2d.nodes.b.a_3).runOnMain(new ShowLoadingRunnable(this));
	}

	/**
	 * 显示播放出错的窗口
	 */
	final void popWindow(boolean show) {
		// false does nothing; true posts ShowErrorRunnable through the activity stored in
		// initViews.
		if (show) {
			mainActivity.runOnMain(new ShowErrorRunnable(this));
		}
	}

	public final void clearIcon() {
		((PandaMain) org.cocos2d.nodes.b.a_3).runOnMain(new ClearButtonRunnable(this));

	}

	@Override
	public void onClick(View v) {
		// btn_play logs the hint before selectItem, so the event reflects the state the tap
		// changes from.
		switch (v.getId()) {
		case R.id.btn_play:
			showStateHint();
			selectItem(playList.getCurrentIndex());
			break;
		case R.id.nextItem:
			playNext();
			break;
		case R.id.prevItem:
			playPrevious();
			break;
		case R.id.mode_switch:
			switchPlayMode(playMode);
			break;
		}
	}

	/**
	 * Cycles 4097 (sequence) to 4098 (single) to 4099 (random) and back to 4097, with a toast for
	 * each step. An unknown mode is handled as 4097, so it moves on to 4098.
	 */
	private void switchPlayMode(int mode) {
		com.iflytek.msc.d.f.a("PlayerView", "Switch play mode, new mode: " + mode);
		switch (mode) {
		case 4098:
			setPlayMode(4099);
			Toast.makeText(getContext(), getResources().getString(R.string.play_mode_random), Toast.LENGTH_SHORT).show();
			break;

		case 4097:
			setPlayMode(4098);
			Toast.makeText(getContext(), getResources().getString(R.string.play_mode_cycle_single), Toast.LENGTH_SHORT).show();
			break;

		case 4099:
			setPlayMode(4097);
			Toast.makeText(getContext(), getResources().getString(R.string.play_mode_sequence), Toast.LENGTH_SHORT).show();
			break;

		default:
			com.iflytek.msc.d.f.a("PlayerView", "Unsupport play mode: " + mode);
			switchPlayMode(4097);
			Toast.makeText(getContext(), getResources().getString(R.string.play_mode_sequence), Toast.LENGTH_SHORT).show();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int pos, long id) {
		selectItem(pos);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> l, View v, final int pos, long id) {
		com.iflytek.msc.d.f.a("PlayerView", "onItemLongClick()");

		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(getResources().getString(R.string.play_list_edit_title));
		builder.setItems(new String[] { getResources().getString(R.string.play_list_edit_delete), getResources().getString(R.string.play_list_edit_delete_all), getResources().getString(R.string.play_list_edit_cancel) }, new PlayerChoiceClickListener(this, pos));
		builder.show();
		return true;
	}

	@Override
	public void setVisibility(int visibility) {
		// INVISIBLE is turned into GONE, so the panel never keeps its space while hidden. The
		// checks elsewhere in this class compare only against VISIBLE.
		super.setVisibility(visibility == View.VISIBLE ? View.VISIBLE : View.GONE);
	}
}
