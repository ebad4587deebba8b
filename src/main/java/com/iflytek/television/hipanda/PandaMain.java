/*
 * Builds the main screen: onCreate fits ScreenScale to the display, inflates the layout, puts a
 * cocos2d GL surface view behind the panda image container, attaches a GameScene and starts a
 * HandlerThread whose MainHandler gets a first load message. Clicks, the talk action and key
 * presses are passed to the scene's main layer, and its subject tag (-1 when no scene or layer
 * exists) decides which tab button gets focus. Helpers that may be called off the UI thread post
 * small Runnable classes through runOnUiThread. A broadcast receiver turns two voice-key actions
 * into talk start and recording stop. Lifecycle callbacks save lists and game data, switch the
 * volume stream, and on pause may end the process when the app's task is found in the background.
 */
package com.iflytek.television.hipanda;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.iflytek.hipanda.component.Talker;
import com.iflytek.hipanda.component.Talker.TalkingState;
import com.iflytek.hipanda.game.view.GameScene;
import com.iflytek.hipanda.game.view.LayerMain;
import com.iflytek.hipanda.game.view.Panda;
import com.iflytek.hipanda.game.view.SpeakDialogView;
import com.iflytek.hipanda.subject.teach.ActivityKnowledge;
import com.iflytek.hipanda.util.common.DebugLog;
import com.iflytek.hipanda.util.common.EventLogger;
import com.iflytek.hipanda.util.common.RandomUtil;
import com.iflytek.hipanda.util.common.ScreenScale;

import java.util.Iterator;
import java.util.List;

import org.cocos2d.opengl.CCGLSurfaceView;
import android.content.BroadcastReceiver;

/**
 * 会说话的熊猫主界面
 */
public class PandaMain extends Activity implements View.OnClickListener {
	/**
	 * Runs on mLoadThread's looper, not the UI thread; onCreate creates it and sends it
	 * obtainMessage(1, 1, 0) as the first load request.
	 */
	MainHandler mLoadHandler = null; // 加载线程消息处理器
	private HandlerThread mLoadThread = null; // 加载线程
	/**
	 * Set by registerVoiceKeyReceiver; onDestroy unregisters it only when it is non-null, so
	 * destroying the activity without registering is tolerated.
	 */
	XiriVoiceKeyReceiver mVoiceKeyReceiver = null;
	Toast mToast = null;
	/**
	 * Created in onCreate only if still null, then added at index 0 of the panda image container
	 * so it is drawn beneath that container's other children.
	 */
	CCGLSurfaceView mGlSurfaceView = null;

	/**
	 * The five numbered tab buttons are set up in initTabButtons as non-clickable and
	 * non-focusable, each with a different focus listener.
	 */
	public ImageButton mFirstTabButton = null;
	public ImageButton mSecondTabButton = null;
	public ImageButton mThirdTabButton = null;
	public ImageButton mFifthTabButton = null;
	public ImageButton mFourthTabButton = null;
	public ImageView mPandaImageView = null;

	// UI元素
	LinearLayout mRootLayout = null;
	public RelativeLayout mTopLayout = null;
	public RelativeLayout mBottomLayout = null;
	public RelativeLayout mLeftLayout = null;
	public RelativeLayout mRightLayout = null;
	public RelativeLayout mOverlayLayout = null;
	public LinearLayout mControlBar = null;
	// UI相关
	public PandaMainHandler mMessageHandler = null;

	// 其他对象
	public GameScene mGameScene = null;
	/**
	 * The "type" extra of the launching intent; a non-empty value marks the first-launch help as
	 * done and, in handleIntentCommand, picks the subject scene to open.
	 */
	public String mCommandType = null;
	/**
	 * When this equals 1, onKeyDown returns false for the MENU key without building the menu; it
	 * starts at 2, which lets the menu open.
	 */
	private int menuState = 2;
	int mIdleTicks = 0;

	protected static boolean sPandaVisible;
	protected static boolean sIsForeground;
	SpeakDialogView mSpeakDialog = null;
	AlertDialog mExitDialog = null; // 退出对话框
	/**
	 * Set by captureScreen; stays null when saving the bitmap failed.
	 */
	private String screenshotPath; // 截屏图片地址

	PopupWindow menuPopup; // 菜单
	private View menuView;
	PopupWindow selectPopup; // "设置"对话框
	private View selectView;
	/**
	 * The age buttons below are looked up again from a newly inflated view each time
	 * showSelectPopup runs, so they refer only to the most recent popup.
	 */
	String selectedAge;
	ImageButton mLevel8Button;
	ImageButton mLevel10Button;
	ImageButton mLevel12Button;
	ImageButton mLevel14Button;
	ImageButton mLevel16Button;
	ImageButton mLevel18Button;
	ImageButton mLevelOtherButton;
	private Button mMenuButtonFirst; // 菜单-"帮助"
	private Button mMenuButtonSecond; // 菜单-"回首页"
	private Button mMenuButtonThird; // 菜单-"关于"
	private Button mMenuButtonFourth; // 菜单-"刷新"

	private Button mHelpStartButton;
	private Button mHelpNextButton;
	ImageView mHelpImageLeft;
	ImageView mHelpImageRight;

	private View helpView; // 帮助
	PopupWindow helpPopup;

	/**
	 * Returned by getCurrentTabButton both for tag 11 and for any tag it does not list, including
	 * -1.
	 */
	ImageButton mDefaultTabButton;
	ImageButton mPoemButton;
	public LoadView loadView;

	ImageButton mMusicButton;
	ImageButton mStoryButton;
	PopupWindow mExitPopup;
	View mOverlayView;
	public AnimationDrawable mLoadingAnimation;

	public boolean mVoiceActive;

	/**
	 * 说话按钮的点击处理
	 */
	static void handleTalkClick(PandaMain main) {
		// While the panda is speaking, a press only interrupts it: the view is hidden, a silent
		// tone is played, the flag is cleared and the loading animation stops, and OnTalkClick is
		// not called.
		if (Talker.isSpeaking) {
			main.findViewById(2131362011).setVisibility(View.GONE);
			main.mGameScene.getMainLayer().mTalker.playSilentTone();
			Talker.isSpeaking = false;
			if (main.mLoadingAnimation != null) {
				main.mLoadingAnimation.stop();
			}
		} else {
			// This preparation is skipped only when a challenge is running and recording is in
			// progress; that case goes straight to OnTalkClick, while a challenge that is not
			// recording returns on the next check.
			if (!LayerMain.isChallenge || Talker.getState() != TalkingState.Recording) {
				if (LayerMain.isChallenge || main.mGameScene == null || main.mGameScene.getMainLayer() == null) {
					return;
				}
				// An open search view is closed before talking starts.
				if (main.mGameScene.getMainLayer() != null && main.mGameScene.getMainLayer().getmSearchView() != null
						&& main.mGameScene.getMainLayer().getmSearchView().getVisibility() == View.VISIBLE) {
					main.mGameScene.getMainLayer().closeSearchView();
				}
				// Because && binds tighter than ||, this returns when the source list is visible,
				// when the source grid is visible, or when the subject tag is 11, in each case
				// without starting a talk.
				if (main.mGameScene.getMainLayer().getSubjectScene() != null
						&& main.mGameScene.getMainLayer().getSubjectScene().getmSourceListview() != null
						&& main.mGameScene.getMainLayer().getSubjectScene().getmSourceListview().getVisibility() == View.VISIBLE
						|| main.mGameScene.getMainLayer().getSubjectScene() != null
						&& main.mGameScene.getMainLayer().getSubjectScene().getmSourceGrid().getVisibility() == View.VISIBLE
						|| main.getSubjectTag() == 11) {
					return;
				}
				// Moves focus to the tab button that matches the current subject tag; tags -1, 1,
				// 10 and 2 each have a view, and any other tag leaves focus where it is.
				if (main.getSubjectTag() == -1) {
					main.findViewById(2131361965).requestFocus();
				} else if (main.getSubjectTag() == 1) {
					main.findViewById(2131361990).requestFocus();
				} else if (main.getSubjectTag() == 10) {
					main.findViewById(2131361977).requestFocus();
				} else if (main.getSubjectTag() == 2) {
					main.findViewById(2131361983).requestFocus();
				}
				// Pauses any subject playback and hides a visible poem container before
				// OnTalkClick runs.
				if (main.mGameScene.getMainLayer().getSubjectScene() != null) {
					if (main.mGameScene.getMainLayer().getSubjectScene().mPlayControl != null
							&& Talker.getState() != TalkingState.Recording && !LayerMain.isChallenge) {
						main.mGameScene.getMainLayer().getSubjectScene().mPlayControl.pausePlayback();
					}
					if (main.mGameScene.getMainLayer().getSubjectScene().getPoem_container() != null
							&& main.mGameScene.getMainLayer().getSubjectScene().getPoem_container()
									.getVisibility() == View.VISIBLE) {
						main.mGameScene.getMainLayer().getSubjectScene().hidePoemContainer();
					}
				}
			}
			main.mGameScene.getMainLayer().OnTalkClick();
		}
	}

	/**
	 * 辅助方法：网络是否连接
	 */
	public static boolean isNetworkAvailable(Context contex) {
		// Returns false for a null context or when there is no active network; otherwise the
		// result is the active network's isAvailable(). hasNetworkConnection does the same for
		// this activity but has no null guard.
		boolean result = false;
		if (null == contex) {
			return result;
		}
		ConnectivityManager cm = (ConnectivityManager) contex
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netinfo = cm.getActiveNetworkInfo();
		if (null != netinfo) {
			result = netinfo.isAvailable();
		}
		return result;

	}

	/**
	 * 初始化Tab按钮及其点击、焦点事件
	 */
	static void initTabButtons(PandaMain main) {
		// Every view wired here uses the activity's own onClick, which hands the clicked view to
		// switchStage, so the main layer tells the views apart, not this method.
		main.findViewById(2131361968).setOnClickListener(main);
		main.findViewById(2131361986).setOnClickListener(main);
		main.findViewById(2131361973).setOnClickListener(main);
		main.findViewById(2131361979).setOnClickListener(main);
		main.mDefaultTabButton = (ImageButton) main.findViewById(2131361969);
		main.mDefaultTabButton.setOnClickListener(main);
		main.mPoemButton = (ImageButton) main.findViewById(2131361987);
		main.mPoemButton.setOnClickListener(main);
		main.mMusicButton = (ImageButton) main.findViewById(2131361974);
		main.mMusicButton.setOnClickListener(main);
		main.mStoryButton = (ImageButton) main.findViewById(2131361980);
		main.mStoryButton.setOnClickListener(main);
		main.findViewById(2131361971).setOnClickListener(main);
		main.findViewById(2131361989).setOnClickListener(main);
		main.findViewById(2131361976).setOnClickListener(main);
		main.findViewById(2131361982).setOnClickListener(main);
		main.findViewById(2131361990).setOnClickListener(main);
		main.findViewById(2131361977).setOnClickListener(main);
		main.findViewById(2131361983).setOnClickListener(main);
		main.findViewById(2131361988).setOnClickListener(main);
		main.findViewById(2131361970).setOnClickListener(main);
		main.findViewById(2131362007).setOnClickListener(main);
		main.findViewById(2131362008).setOnClickListener(main);
		main.findViewById(2131362009).setOnClickListener(main);
		// The panda image is made non-focusable so focus moves only among the tab buttons.
		main.mPandaImageView = (ImageView) main.findViewById(2131362012);
		main.mPandaImageView.setFocusable(false);
		main.findViewById(2131361975).setOnClickListener(main);
		main.findViewById(2131361981).setOnClickListener(main);
		main.findViewById(2131361991).setOnClickListener(main);
		main.findViewById(2131361984).setOnClickListener(main);
		// The tab buttons start non-clickable and non-focusable; dispatchTouchEvent later enables
		// and focuses the one that matches the subject tag.
		main.mFirstTabButton = (ImageButton) main.findViewById(2131361962);
		main.mFirstTabButton.setClickable(false);
		main.mFirstTabButton.setFocusable(false);
		main.mFirstTabButton.setOnClickListener(main);
		main.mFirstTabButton.setOnFocusChangeListener(new PlayFocusListener(main));
		main.mSecondTabButton = (ImageButton) main.findViewById(2131361963);
		main.mSecondTabButton.setClickable(false);
		main.mSecondTabButton.setFocusable(false);
		main.mSecondTabButton.setOnClickListener(main);
		main.mSecondTabButton.setOnFocusChangeListener(new HidePopPlayListener(main));
		main.mThirdTabButton = (ImageButton) main.findViewById(2131361964);
		main.mThirdTabButton.setClickable(false);
		main.mThirdTabButton.setFocusable(false);
		main.mThirdTabButton.setOnClickListener(main);
		main.mThirdTabButton.setOnFocusChangeListener(new TalkerHidePopListener(main));
		main.mRootLayout = (LinearLayout) main.findViewById(2131362010);
		// Removes the root layout's background.
		main.mRootLayout.setBackgroundDrawable(null);
		main.mFourthTabButton = (ImageButton) main.findViewById(2131361965);
		main.mFourthTabButton.setClickable(false);
		main.mFourthTabButton.setFocusable(false);
		main.mFourthTabButton.setOnClickListener(main);
		main.mFourthTabButton.setOnFocusChangeListener(new TalkerFocusListener(main));
		main.mFifthTabButton = (ImageButton) main.findViewById(2131361966);
		main.mFifthTabButton.setClickable(false);
		main.mFifthTabButton.setFocusable(false);
		main.mFifthTabButton.setOnClickListener(main);
		main.mFifthTabButton.setOnFocusChangeListener(new PlayerPauseListener(main));
	}

	/**
	 * 注册语音按键广播
	 */
	static void registerVoiceKeyReceiver(PandaMain main) {
		// Listens for the voice-key START and UP actions; onDestroy must unregister this receiver.
		main.mVoiceKeyReceiver = new XiriVoiceKeyReceiver(main);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.iflytek.xiri2.voicekey.START");
		filter.addAction("com.iflytek.xiri2.voicekey.UP");
		main.registerReceiver(main.mVoiceKeyReceiver, filter);
	}

	/**
	 * 跳转到知识页面
	 */
	public final void openKnowledge() {
		startActivity(new Intent(this, ActivityKnowledge.class));
	}

	/**
	 * 显示一行提示文字
	 * 
	 * @param stringId
	 */
	public final void showMessage(int stringId) {
		// runOnUiThread runs the Runnable at once when already on the UI thread and otherwise
		// posts it, so callers on the load thread can use this and the wrappers below.
		runOnUiThread(new PopTextRunnable(this, stringId));
	}

	/**
	 * 在UI线程中显示提示信息对话框
	 */
	public final void showPromptDialog(int textId, int titleId) {
		runOnUiThread(new ConfirmDialogRunnable(this, textId, titleId));
	}

	/**
	 * 改变一个View的可见性
	 */
	final public void animateView(View view, int visibility) {
		runOnUiThread(new VisibilityRunnable(this, view, visibility));
	}

	/**
	 * 在UI线程执行
	 */
	final public void runOnMain(Runnable runnable) {
		runOnUiThread(runnable);
	}

	/**
	 * 打开指定URL链接
	 * 
	 * @param url
	 */
	public final void openUrl(String url) {
		Uri uri = Uri.parse(url);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(it);
	}

	public final void updateNetworkState(boolean enabled) {
		runOnUiThread(new ClearBackgroundRunnable(this));
	}

	final public void showNoNetworkTip() {
		runOnUiThread(new MainTickRunnable(this));
	}

	/**
	 * Three bands: 0 gives the none level, 1 to 10 the low level, and any other value the high
	 * level. For example, 10 is low, 11 is high and -1 is high.
	 */
	public final void updateVolumeLevel(int volume) {
		if (volume == 0) {
			runOnUiThread(new VolumeLevelNoneRunnable(this));
		} else if (volume > 0 && volume < 11) {
			runOnUiThread(new VolumeLevelLowRunnable(this));
		} else {
			runOnUiThread(new VolumeLevelHighRunnable(this));
		}
	}

	/**
	 * 首次启动提示
	 */
	public final void showFirstLaunchHelp() {
		try {
			String versionName = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		SharedPreferences preferences = getApplicationContext()
				.getSharedPreferences("TalkingPanda", Context.MODE_PRIVATE);
		// A missing "firstnotify" key counts as true, so on a first launch ActivityHelpTv opens
		// with request code 201, which onActivityResult later matches to activate the scene and
		// show the help popup; otherwise the scene is activated here.
		if (preferences.getBoolean("firstnotify", true) == true) {
			Intent intent = new Intent();
			intent.setFlags(201);
			intent.setClass(this, ActivityHelpTv.class);
			startActivityForResult(intent, 201);
		} else {
			GameScene.getScene().activate();
		}
	}

	/**
	 * 当状态为后台运行时退出进程
	 */
	final public void exitIfBackground() {
		// Takes up to 100 running tasks; on every pass it first checks whether task 0's top
		// activity is from this package (foreground), and otherwise marks background at the first
		// task whose top or base activity is from this package. For example, with [launcher, this
		// app], the second pass finds this app and marks Run_Background.
		String packageName = this.getPackageName();
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = activityManager
				.getRunningTasks(100);
		Iterator<ActivityManager.RunningTaskInfo> iterator = tasks
				.iterator();
		RunState running = RunState.Run_Not;
		while (iterator.hasNext()) {
			ActivityManager.RunningTaskInfo runningTaskInfo = (ActivityManager.RunningTaskInfo) iterator
					.next();
			Log.d("pandatwt", "packageName:" + packageName);
			Log.d("pandatwt",
					"runningTaskInfo.topActivity.getPackageName():"
							+ runningTaskInfo.topActivity.getPackageName()
									.toString());
			Log.d("pandatwt",
					"runningTaskInfo.baseActivity.getPackageName():"
							+ runningTaskInfo.baseActivity.getPackageName()
									.toString());
			if (tasks.get(0).topActivity.getPackageName().equals(packageName)) {
				running = RunState.Run_Foreground;
				break;
			}
			if (runningTaskInfo.topActivity.getPackageName()
					.equals(packageName)
					|| (runningTaskInfo.baseActivity.getPackageName()
							.equals(packageName))) {
				running = RunState.Run_Background;
				break;
			}
		}

		// Only the background state ends the process; foreground, or an empty task list that
		// leaves Run_Not, returns normally.
		if (running.equals(RunState.Run_Background)) {
			try {
				System.exit(0);
			} catch (Exception e) {
				Log.d("mzgeng", "退出出现异常");
				// Any exception thrown by System.exit is logged and rethrown as an UnknownError.
				throw new UnknownError("closePanda");
			}

		}

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event);

	}

	/**
	 * 在此TabButton被选中状态
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Before each touch is dispatched, the tab button for the current subject tag is enabled,
		// focused and made focusable in touch mode; for tag -1 that is mFirstTabButton, not
		// mDefaultTabButton, and the event is then passed on unchanged.
		switch (getSubjectTag()) {
		case -1:
			mFirstTabButton.setEnabled(true);
			mFirstTabButton.requestFocus();
			mFirstTabButton.setFocusableInTouchMode(true);
			break;
		case 1:
			mPoemButton.setEnabled(true);
			mPoemButton.requestFocus();
			mPoemButton.setFocusableInTouchMode(true);
			break;
		case 2:
			mStoryButton.setEnabled(true);
			mStoryButton.requestFocus();
			mStoryButton.setFocusableInTouchMode(true);
			break;
		case 10:
			mMusicButton.setEnabled(true);
			mMusicButton.requestFocus();
			mMusicButton.setFocusableInTouchMode(true);
			break;
		case 11:
			mDefaultTabButton.setEnabled(true);
			mDefaultTabButton.requestFocus();
			mDefaultTabButton.setFocusableInTouchMode(true);

			break;

		default:
			break;
		}
		return super.dispatchTouchEvent(ev);

	}

	/**
	 * 网络是否连接
	 */
	public final boolean hasNetworkConnection() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netinfo = cm.getActiveNetworkInfo();
		if (null != netinfo) {
			return netinfo.isAvailable();
		} else
			return false;
	}

	public final void releaseResources() {
		PandaApp.from(this).getProfile().clear();
		PandaApp.from(this).getProfile().requestItems();
		PandaApp.from(this).startLoading();
		PandaApp.from(this);
		PandaApp.preloadSounds();
	}

	/**
	 * 截屏
	 */
	public final String captureScreen() {
		org.cocos2d.types.e localsize = org.cocos2d.nodes.b
				.h().i();
		Bitmap localBitmap = RandomUtil
				.captureBitmap(0, 0, (int) localsize.a, (int) localsize.b,
						org.cocos2d.nodes.b.b);
		this.screenshotPath = RandomUtil.saveBitmap(localBitmap);
		if (this.screenshotPath == null) {
			showMessage(R.string.failed_screenshot_save);
		} else {
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
					Uri.parse("file://" + this.screenshotPath)));
			showMessage(R.string.done_screenshot_save);
		}
		if (localBitmap != null)
			localBitmap.recycle();
		return this.screenshotPath;
	}

	/**
	 * 显示年龄设置对话框
	 */
	public final void showSelectPopup() {
		selectView = getLayoutInflater().inflate(R.layout.select_dialog, null);
		selectPopup = new PopupWindow(selectView, -1, -1, true);
		selectPopup.setBackgroundDrawable(new BitmapDrawable());
		selectPopup.setFocusable(true);
		selectPopup.showAtLocation(selectView, 17, 0, 200);
		mLevel8Button = (ImageButton) selectView
				.findViewById(R.id.button_select_age8);
		mLevel10Button = (ImageButton) selectView
				.findViewById(R.id.button_select_age10);
		mLevel12Button = (ImageButton) selectView
				.findViewById(R.id.button_select_age12);
		mLevel14Button = (ImageButton) selectView
				.findViewById(R.id.button_select_age14);
		mLevel16Button = (ImageButton) selectView
				.findViewById(R.id.button_select_age16);
		mLevel18Button = (ImageButton) selectView
				.findViewById(R.id.button_select_age18);
		mLevelOtherButton = (ImageButton) selectView
				.findViewById(R.id.button_select_age20);
		Resources resources = getResources();
		int normalWidth = (int) (resources.getDimension(R.dimen.button_age_normal_width) / ScreenScale.density);
		int normalHeight = (int) (resources.getDimension(R.dimen.button_age_normal_height) / ScreenScale.density);
		normalWidth = ScreenScale.scale(normalWidth);
		normalHeight = ScreenScale.scale(normalHeight);
		int focusWidth = (int) (resources.getDimension(R.dimen.button_age_focus_width) / ScreenScale.density);
		int focusHeight = (int) (resources.getDimension(R.dimen.button_age_focus_height) / ScreenScale.density);
		focusWidth = ScreenScale.scale(focusWidth);
		focusHeight = ScreenScale.scale(focusHeight);
		ViewGroup.LayoutParams localLayoutParams;
		if (PandaApp.getGameManager().getUmid().equals("16")) {
			mLevel16Button.requestFocus();
			localLayoutParams = mLevel16Button.getLayoutParams();
			localLayoutParams.width = focusWidth;
			localLayoutParams.height = focusHeight;
			mLevel16Button.setLayoutParams(localLayoutParams);
		} else if (PandaApp.getGameManager().getUmid().equals("8")) {
			mLevel8Button.requestFocus();
			localLayoutParams = mLevel8Button.getLayoutParams();
			localLayoutParams.width = focusWidth;
			localLayoutParams.height = focusHeight;
			mLevel8Button.setLayoutParams(localLayoutParams);
		} else if (PandaApp.getGameManager().getUmid().equals("10")) {
			mLevel10Button.requestFocus();
			localLayoutParams = mLevel10Button.getLayoutParams();
			localLayoutParams.width = focusWidth;
			localLayoutParams.height = focusHeight;
			mLevel10Button.setLayoutParams(localLayoutParams);
		} else if (PandaApp.getGameManager().getUmid().equals("12")) {
			mLevel12Button.requestFocus();
			localLayoutParams = mLevel12Button.getLayoutParams();
			localLayoutParams.width = focusWidth;
			localLayoutParams.height = focusHeight;
			mLevel12Button.setLayoutParams(localLayoutParams);
		} else if (PandaApp.getGameManager().getUmid().equals("14")) {
			mLevel14Button.requestFocus();
			localLayoutParams = mLevel14Button.getLayoutParams();
			localLayoutParams.width = focusWidth;
			localLayoutParams.height = focusHeight;
			mLevel14Button.setLayoutParams(localLayoutParams);
		} else if (PandaApp.getGameManager().getUmid().equals("18")) {
			mLevel18Button.requestFocus();
			localLayoutParams = mLevel18Button.getLayoutParams();
			localLayoutParams.width = focusWidth;
			localLayoutParams.height = focusHeight;
			mLevel18Button.setLayoutParams(localLayoutParams);
		} else if (PandaApp.getGameManager().getUmid().equals("3")) {
			mLevel8Button.requestFocus();
			localLayoutParams = mLevel8Button.getLayoutParams();
			localLayoutParams.width = focusWidth;
			localLayoutParams.height = focusHeight;
			mLevel8Button.setLayoutParams(localLayoutParams);
		} else {
			mLevelOtherButton.requestFocus();
			localLayoutParams = mLevelOtherButton.getLayoutParams();
			localLayoutParams.width = focusWidth;
			localLayoutParams.height = focusHeight;
			mLevelOtherButton.setLayoutParams(localLayoutParams);
		}
		mLevel8Button.setOnClickListener(new Age8ClickListener(this));
		mLevel8Button.setOnFocusChangeListener(new Level8SizeFocusListener(this,
				focusWidth, focusHeight, normalWidth, normalHeight));
		mLevel10Button.setOnClickListener(new Age10ClickListener(this));
		mLevel10Button.setOnFocusChangeListener(new Level10SizeFocusListener(this,
				focusWidth, focusHeight, normalWidth, normalHeight));
		mLevel12Button.setOnClickListener(new Age12ClickListener(this));
		mLevel12Button.setOnFocusChangeListener(new Level12SizeFocusListener(this,
				focusWidth, focusHeight, normalWidth, normalHeight));
		mLevel14Button.setOnClickListener(new Age14ClickListener(this));
		mLevel14Button.setOnFocusChangeListener(new Level14SizeFocusListener(this,
				focusWidth, focusHeight, normalWidth, normalHeight));
		mLevel16Button.setOnClickListener(new Age16ClickListener(this));
		mLevel16Button.setOnFocusChangeListener(new Level16SizeFocusListener(this,
				focusWidth, focusHeight, normalWidth, normalHeight));
		mLevel18Button.setOnClickListener(new Age18ClickListener(this));
		mLevel18Button.setOnFocusChangeListener(new Level18SizeFocusListener(this,
				focusWidth, focusHeight, normalWidth, normalHeight));
		mLevelOtherButton.setOnClickListener(new Age20ClickListener(this));
		mLevelOtherButton
				.setOnFocusChangeListener(new LevelOtherSizeFocusListener(this,
						focusWidth, focusHeight, normalWidth, normalHeight));
		return;
	}

	/**
	 * 获取当前场景标识
	 */
	final public int getSubjectTag() {
		// Returns -1 whenever the scene or its main layer is not yet built, which is the value
		// used for the home tab elsewhere in this class.
		Log.d("llyu", "=====mScene =" + mGameScene);
		Log.d("llyu","=====getMainLayer =" + (mGameScene != null ? mGameScene.getMainLayer() : null));
		if ((mGameScene != null) && (mGameScene.getMainLayer() != null)) {
			return this.mGameScene.getMainLayer().getSubjectTag();
		} else
			return -1;
	}

	/**
	 * 获取当前被选择的TabButton
	 */
	public final ImageButton getCurrentTabButton() {
		// Maps subject tags to tab buttons: 1 poem, 10 music, 2 story; 11, -1 and any other tag
		// fall back to the default button.
		ImageButton localImageButton = null;
		int i = getSubjectTag();
		switch (i) {
		case 1:
			localImageButton = this.mPoemButton;
			break;
		case 10:
			localImageButton = this.mMusicButton;
			break;
		case 2:
			localImageButton = this.mStoryButton;
			break;
		case 11:
			localImageButton = this.mDefaultTabButton;
			break;
		default:
			localImageButton = this.mDefaultTabButton;
		}
		return localImageButton;
	}

	public final void showHintView() {
		// Posts ShowSpeakDialogRunnable on the UI thread; hideHintView below posts
		// ShowPopupRunnable instead.
		runOnUiThread(new ShowSpeakDialogRunnable(this));

	}

	public final void hideHintView() {
		runOnUiThread(new ShowPopupRunnable(this));
	}

	/**
	 * 显示退出弹出框
	 */
	public final void showExitDialog() {
		// selectPopup must already exist, which means showSelectPopup ran first; calling this
		// earlier throws NullPointerException.
		new PandaApp();
		selectPopup.dismiss();
		// The dialog is shown before setContentView, so the custom layout replaces the window
		// content after the dialog has built its own.
		mExitDialog = new AlertDialog.Builder(this).create();
		mExitDialog.show();
		Window localWindow = mExitDialog.getWindow();
		localWindow.setContentView(R.layout.show_exit);
		ImageButton localImageButton = (ImageButton) localWindow
				.findViewById(R.id.button_exit_exit);
		// The exit button gets AgeSettingClickListener and the return button gets
		// CancelClickListener.
		localImageButton.setOnClickListener(new AgeSettingClickListener(this));
		ImageButton returnButton = (ImageButton) localWindow
				.findViewById(R.id.button_exit_return);
		returnButton.setOnClickListener(new CancelClickListener(this));
	}

	/**
	 * 显示错误弹出框
	 */
	public final void showErrorDialog() {
		AlertDialog localAlertDialog = new AlertDialog.Builder(this).create();
		localAlertDialog.show();
		Window localWindow = localAlertDialog.getWindow();
		localWindow.setContentView(R.layout.show_error_dialog);
		// Not cancelable, so the back key cannot close it and only the OK button's listener acts.
		localAlertDialog.setCancelable(false);
		((ImageButton) localWindow.findViewById(R.id.button_settings_ok))
				.setOnClickListener(new ReportErrorClickListener(this));

	}

	/**
	 * 判断是否有通过Intent传递指令
	 */
	public final void handleIntentCommand() {

		// Repeats onCreate's check on the current intent: a non-empty "type" extra sets
		// "firstnotify" to false, so showFirstLaunchHelp skips the help screen after an external
		// launch.
		this.mCommandType = getIntent().getStringExtra("type");
		Log.d("Command", "getParamFromOther:" + this.mCommandType);
		if ((this.mCommandType != null) && (!this.mCommandType.equals(""))) {
			if (getApplicationContext()
					.getSharedPreferences("TalkingPanda", Context.MODE_PRIVATE)
					.getBoolean("firstnotify", true)) {
				SharedPreferences.Editor editor = getApplicationContext()
						.getSharedPreferences("TalkingPanda",
								Context.MODE_PRIVATE).edit();
				editor.putBoolean("firstnotify", false);
				editor.commit();
			}
			if (mSpeakDialog != null) {
				mSpeakDialog.dismiss();
			}
			// Each known type sends its own message code to mMessageHandler and opens the subject
			// scene with the matching tag: music 10, story 2, poem 1. Any other type changes only
			// the preference and the dialog; mGameScene and its main layer must exist.
			if (this.mCommandType.equals("music")) {
				new Message();
				Message localMessage = new Message();
				localMessage.what = 4135;
				mMessageHandler.sendMessage(localMessage);
				this.mGameScene.getMainLayer().showSubjectScene(10, null, null);
				EventLogger.logEvent(R.string.enter_main_pageJSON);

			} else if (this.mCommandType.equals("story")) {
				new Message();
				Message localMessage = new Message();
				localMessage.what = 4137;
				mMessageHandler.sendMessage(localMessage);
				this.mGameScene.getMainLayer().showSubjectScene(2, null, null);
				EventLogger.logEvent(R.string.enter_main_pageJSON);
			} else if (this.mCommandType.equals("poem")) {
				new Message();
				Message localMessage = new Message();
				localMessage.what = 4133;
				mMessageHandler.sendMessage(localMessage);
				this.mGameScene.getMainLayer().showSubjectScene(1, null, null);
				EventLogger.logEvent(R.string.enter_main_pageJSON);
			}
		}
	}

	/**
	 * 处理其他Activity返回的结果
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The panda's actions are stopped for every returning activity, before the request code is
		// checked.
		Panda.getPanda().stopAllActions();
		// For request 101 with result 100, the REGISTER_KEY text is shown on the touch layer, and
		// the hint is spoken unless a subject scene is visible and busy.
		if ((resultCode == 100) && (requestCode == 101)) {
			String titleString = data.getStringExtra("REGISTER_KEY");
			if (this.mGameScene != null) {
				if (this.mGameScene.getTouchLayer() != null) {
					this.mGameScene.getTouchLayer().popText(titleString, 131076, false);
				}
				if (this.mGameScene.getMainLayer() != null) {
					if ((!this.mGameScene.getMainLayer()
							.getSubjectSceneVisible())
							|| (!this.mGameScene.getMainLayer()
									.getSubjectScene().isBusy())) {
						Talker talker = this.mGameScene.getMainLayer().mTalker;
						String stringText = getString(R.string.xiri_hint_text);
						talker.speakText(stringText, true);
					}
				}
			}
		} else if ((requestCode == 201) && (GameScene.getScene() != null)) {
			GameScene.getScene().activate();
			this.helpView = getLayoutInflater().inflate(R.layout.help_dialog,
					null);
			this.helpPopup = new PopupWindow(this.helpView, -1, -1, true);
			this.helpPopup.setFocusable(true);
			this.helpPopup.showAtLocation(this.helpView, 17, 0, 0);
			this.mHelpStartButton = ((Button) this.helpView
					.findViewById(R.id.btn_help_start));
			this.mHelpNextButton = ((Button) this.helpView
					.findViewById(R.id.btn_help_next));
			this.mHelpImageLeft = ((ImageView) this.helpView
					.findViewById(R.id.help_image_left));
			this.mHelpImageRight = ((ImageView) this.helpView
					.findViewById(R.id.help_image_right));
			this.mHelpStartButton.requestFocus();
			this.mHelpImageLeft.setVisibility(View.VISIBLE);
			this.mHelpStartButton.setOnFocusChangeListener(new HelpLeftFocusListener(
					this));
			this.mHelpNextButton.setOnFocusChangeListener(new HelpRightFocusListener(
					this));
			this.mHelpStartButton
					.setOnClickListener(new DismissShowPandaClickListener(this));
			this.mHelpNextButton.setOnClickListener(new DismissClickListener(
					this));

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 返回键处理
	 */
	public void onBackPressed() {
		// super.onBackPressed is not called, so the activity is not finished here; a synthesized
		// key-up BACK event is handed to the object returned by org.cocos2d.nodes.b.h() instead.
		KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_UP,
				KeyEvent.KEYCODE_BACK);
		org.cocos2d.nodes.b.h().a(keyEvent);
	}

	/**
	 * TabButton点击事件
	 */
	public void onClick(View view) {
		// Clicks that arrive before the scene and its main layer exist are ignored.
		if ((this.mGameScene != null) && (this.mGameScene.getMainLayer() != null)) {
			this.mGameScene.getMainLayer().switchStage(view);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An external launch with a non-empty "type" extra marks the first-launch help as already
		// shown, before any layout work.
		this.mCommandType = getIntent().getStringExtra("type");
		Log.d("Command", "getParamFromOther:" + mCommandType);
		if ((this.mCommandType != null) && (!this.mCommandType.equals(""))) {
			if (getApplicationContext()
					.getSharedPreferences("TalkingPanda", Context.MODE_PRIVATE)
					.getBoolean("firstnotify", true)) {
				SharedPreferences.Editor editor = getApplicationContext()
						.getSharedPreferences("TalkingPanda",
								Context.MODE_PRIVATE).edit();
				editor.putBoolean("firstnotify", false);
				editor.commit();
			}
		}
		Log.d("pandatest", "onCreate start");
		long start_main_time = System.currentTimeMillis();
		DisplayMetrics dm = new DisplayMetrics();
		Display display = this.getWindowManager().getDefaultDisplay();
		display.getMetrics(dm);
		// ScreenScale is set up from the display metrics before the layout is inflated; later size
		// math such as showSelectPopup divides by ScreenScale.density.
		ScreenScale.init(dm);
		ScreenScale.attach(this);
		setContentView(R.layout.main);
		this.mMessageHandler = new PandaMainHandler(this);

		if (this.mGlSurfaceView == null) {
			this.mGlSurfaceView = new CCGLSurfaceView(this);
		}
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.main_container_panda_image);
		layout.addView(this.mGlSurfaceView, 0);
		org.cocos2d.nodes.b.h().c(true);
		org.cocos2d.nodes.b.h().a(this.mGlSurfaceView);
		org.cocos2d.nodes.b.h().b(1);
		org.cocos2d.nodes.b.h().b(false);
		org.cocos2d.nodes.b.h().a(0.033333335f);
		if (this.mGameScene == null) {
			this.mGameScene = new GameScene();
		}
		org.cocos2d.nodes.b.h().a(this.mGameScene);
		this.loadView = ((LoadView) findViewById(R.id.load_view));
		// Loading runs on this separate thread; MainHandler gets that thread's looper, and the
		// message with what 1 and arg1 1 starts the work off the UI thread.
		this.mLoadThread = new HandlerThread("loadThread");
		this.mLoadThread.start();
		this.mLoadHandler = new MainHandler(this,
				this.mLoadThread.getLooper());
		this.mLoadHandler.obtainMessage(1, 1, 0)
				.sendToTarget();

		Log.d("pandatest", "onCreate end");
		// Integer division gives whole seconds, so an 850 ms start is logged as 0.
		long main_time = System.currentTimeMillis() - start_main_time;
		Log.d("pandatest", "pandamian启动时间：" + main_time / 1000L);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		Log.i("PandaMain", "onDestroy");
		DebugLog.log(this, "panda");
		// Volume keys go back to the ring stream, game info and play lists are saved or reset, the
		// receiver is released, and System.exit(0) then ends the process, so static flags such as
		// LayerMain.isReady start fresh on the next launch.
		setVolumeControlStream(AudioManager.STREAM_RING);
		PandaApp.getGameInfo().save();
		PandaApp.from(this).resetPlayLists();
		if (this.mVoiceKeyReceiver != null) {
			unregisterReceiver(this.mVoiceKeyReceiver);
		}
		org.cocos2d.nodes.b.h().m();
		System.exit(0);// 安卓退出
	}

	/**
	 * 按键事件处理
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		Log.d("mzgeng", "pandaMain-->onKeyDown-->key:" + keyCode);
		Log.d("mzgeng", "pandaMain-->onKeyDown-->event:" + event);
		Log.d("mzgeng", "pandaMain-->onKeyDown-->event:" + event.getKeyCode());
		// Until LayerMain.isReady is set, every key is consumed by returning true; after that,
		// keys are also consumed while a subject scene is visible but
		// SubjectScene.isSubjectSceneReady is false.
		if (LayerMain.isReady) {
			Log.d("wwwwww", "22" + SubjectScene.isSubjectSceneReady);
			if (SubjectScene.isSubjectSceneReady
					|| (!this.mGameScene.getMainLayer()
							.getSubjectSceneVisible())) {
				switch (keyCode) {
				// MENU builds a new full-screen menu popup each time and wires the help, home,
				// about and refresh buttons; during a challenge it falls through to
				// super.onKeyDown without a menu.
				case KeyEvent.KEYCODE_MENU:
					if ((LayerMain.isChallenge) || (LayerMain.isReady == false)) {
						break;
					}
					if (menuState == 1) {
						return false;
					}
					this.menuView = getLayoutInflater().inflate(
							R.layout.main_menu, null);
					this.menuPopup = new PopupWindow(this.menuView, -1, -1,
							true);
					this.menuPopup.setBackgroundDrawable(new BitmapDrawable());
					this.menuPopup.setFocusable(true);
					this.menuPopup.showAtLocation(this.menuView, 17, 0, 0);
					this.menuView.setOnKeyListener(new KeyDismissListener(this));
					this.mMenuButtonFirst = ((Button) menuView
							.findViewById(R.id.btn_menu_help));
					this.mMenuButtonSecond = ((Button) menuView
							.findViewById(R.id.btn_menu_home));
					this.mMenuButtonThird = ((Button) menuView
							.findViewById(R.id.btn_menu_about));
					this.mMenuButtonFourth = ((Button) menuView
							.findViewById(R.id.btn_menu_refresh));
					Button button = (Button) menuView
							.findViewById(R.id.btn_menu_settings);
					this.mMenuButtonFirst.setOnClickListener(new HelpClickListener(this));
					this.mMenuButtonSecond.setOnClickListener(new DismissAndHomeClickListener(this));
					this.mMenuButtonThird.setOnClickListener(new AboutClickListener(this));
					this.mMenuButtonFourth.setOnClickListener(new DismissAndLoadClickListener(this));
				}
				result = super.onKeyDown(keyCode, event);
			} else
				return true;
		} else
			result =  true;
		return result;
	}

	/**
	 * 按键事件处理
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = super.onKeyUp(keyCode, event);
		return result;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pausing switches volume keys to the ring stream, and onResume switches them back to the
		// music stream.
		setVolumeControlStream(AudioManager.STREAM_RING);
		com.mobclick.android.MobclickAgent.onPause(this);
		org.cocos2d.nodes.b.h().n();
		com.iflytek.msc.d.f.a("Panda OnPause");
		Log.d("cocos2d", "life-> onPause()");
		PandaApp.getGameManager().stopLocationUpdates();
		// Runs on every pause and may end the process if the app's task is then found in the
		// background.
		this.exitIfBackground();

	}

	@Override
	public void onRestart() {
		super.onRestart();
		Log.d("cocos2d", "life-> onRestart()");
		com.iflytek.msc.d.f.a("TalkingSeries onRestart");

	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i("PandaMain", "onResume");
		ScreenScale.attach(this);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		org.cocos2d.nodes.b.h().o();
		PandaApp.getGameManager().requestLocation(this, true);
		com.mobclick.android.MobclickAgent.onResume(this);
		com.iflytek.msc.d.f.a("Panda onResume");
		Log.d("cocos2d", "life->onResume()");
	}

	@Override
	public void onStart() {
		super.onStart();
		StringBuilder localStringBuilder = new StringBuilder(String
				.valueOf(System.currentTimeMillis())).append("onStartE");
		Log.i("TalkingSeries", localStringBuilder.toString());
	}

	@Override
	public void onStop() {
		Log.d("cocos2d", "life-> onStop()");
		Log.i("PandaMain", "onStop");
		super.onStop();
		// Download and favourite lists are written only when dirty, and each dirty flag is cleared
		// before saving.
		if (PandaApp.from(this).isDownDirty()) {
			PandaApp.from(this).clearDownDirty(false);
			PandaApp.from(this).saveDownLists();
		}
		if (PandaApp.from(this).isFavourDirty()) {
			PandaApp.from(this).clearFavourDirty(false);
			PandaApp.from(this).saveFavourLists();
		}
		// Game progress playback is stopped when the activity is no longer visible.
		if (PandaApp.getGameProgress().isPlaying()) {
			PandaApp.getGameProgress().stop();
		}

	}

	public void onWindowFocusChanged(boolean paramBoolean) {
		com.iflytek.msc.d.f.a("onWindowFocusChanged " + paramBoolean);
		// When focus returns while isDownloadingUpdate() is true, the main layer shows its
		// download view; mGameScene and its main layer must already exist.
		if ((paramBoolean) && (com.mobclick.android.MobclickAgent.isDownloadingUpdate()))
			this.mGameScene.getMainLayer().showDownLoad();
		super.onWindowFocusChanged(paramBoolean);
	}

	/**
	 * @brief 定义电视运行状态
	 * 
	 */
	public static enum RunState {
		/**
		 * exitIfBackground computes one of these values, and only Run_Background ends the process.
		 */
		Run_Foreground,	// 前台
		Run_Background,	// 后台
		Run_Not			// 不活动
	}

	public static class XiriVoiceKeyReceiver extends BroadcastReceiver{
		private PandaMain main;

		public XiriVoiceKeyReceiver(PandaMain main){
			this.main = main;
		}
		@Override
		public void onReceive(Context paramContext, Intent paramIntent) {
			try {
				// Broadcasts are ignored until LayerMain.isReady is set.
				if (LayerMain.isReady) {

					com.iflytek.msc.d.f.a("PhoneStateReceiver receive = " + paramIntent.getAction());
					Log.d("wwt", "PhoneStateReceiver receive = " + paramIntent.getAction());

					// START clears Talker.offlineMode and runs the same path as a talk click; UP
					// sets offlineMode again and stops recording on the main layer's Talker.
					if (paramIntent.getAction().equals("com.iflytek.xiri2.voicekey.START")) {
						Log.d("wwt", " XIRI_VOICEKEY_START PhoneStateReceiver receive = " + paramIntent.getAction());
						Talker.offlineMode = false;
						handleTalkClick(main);
					}

					if (paramIntent.getAction().equals("com.iflytek.xiri2.voicekey.UP")) {
						Log.d("wwt", " XIRI_VOICEKEY_UP PhoneStateReceiver receive = " + paramIntent.getAction());
						Talker.offlineMode = true;
						main.mGameScene.getMainLayer().mTalker.stopRecording();
					}	
				}
			} catch (Exception e) {
				// Any exception while handling the broadcast is logged here, so it does not
				// propagate out of onReceive.
				e.printStackTrace();
				com.iflytek.msc.d.f.a("onReceive() Null point error");
			}
		}
	}
}
