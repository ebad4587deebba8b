/*
 * Hosts the game's layers as one scene. loadProgress creates the main layer and schedules the
 * updateScoreSystem callback, then on the UI thread lays out the main layer and adds a touch layer
 * above it. Pause, Resume and isBusy fan out to every CCLayer child, while setEnable toggles touch
 * on all layers except the touch layer. Each scheduled tick feeds ScoreRuler and counts play time,
 * and once the time configured in the game manager is reached a rest reminder dialog is shown.
 * Resume, activate and isShowOtherView use mMain, so loadProgress must run first.
 */
package com.iflytek.hipanda.game.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

import com.iflytek.hipanda.subject.score.ScoreRuler;
import com.iflytek.msc.d.f;
import com.iflytek.television.hipanda.PandaApp;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.actions.h;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.b;
import org.cocos2d.nodes.d;

public class GameScene extends CCScene {
	public static final int TAG_TOUCH = 2;
	public static final int TAG_MAIN = 3;
	public static final int TAG_MAIN_BG = 4;
	private static final String TAG = "GameScene";

	/**
	 * Casts whatever b.h().g() returns, so it only works while that object is a GameScene; any
	 * other type throws ClassCastException.
	 */
	public static GameScene getScene() {
		return (GameScene) b.h().g();
	}

	LayerMain mMain;
	LayerTouch mTouchLayer;
	
	/**
	 * Used both as the interval passed to schedule and as the weight of each tick in the play-time
	 * check.
	 */
	private final float UPDATE_TIME = 30;
	private LayerLoading mLoading;
	

	public GameScene() {
		Log.d("pandatest", "GameScene start");
		removeAllChildren(true);
		Log.d("pandatest", "GameScene end");
	}

	@Override
	public void Pause() {
		f.a(TAG, "Pause()");
		if (getChildren() == null) {
			return;
		}

		// Iterates over a copy so that a layer which adds or removes scene children while pausing
		// does not disturb the loop.
		for (d child : new ArrayList<d>(getChildren())) {
			if (child != null && CCLayer.class.isInstance(child)) {
				((CCLayer) child).pause();
			}
		}
	}

	@Override
	public void Resume() {
		f.a(TAG, "Resume()");
		if (getChildren() == null) {
			return;
		}

		for (d child : new ArrayList<d>(getChildren())) {
			if (child != null && CCLayer.class.isInstance(child)) {
				((CCLayer) child).resume();
			}
		}
		// Clears the main layer's shooting state after resuming; mMain must already exist, so
		// calling Resume before loadProgress throws NullPointerException.
		mMain.setShooting(false);
	}

	public void activate() {
		mMain.activate();
	}

	public LayerMain getMainLayer() {
		return mMain;
	}

	public LayerTouch getTouchLayer() {
		return mTouchLayer;
	}

	
	
	/**
	 * Returns true as soon as any CCLayer child reports busy; a null child list, or no busy layer,
	 * yields false.
	 */
	public boolean isBusy() {
		List<d> children = getChildren();
		if (children != null) {
			for (d child : children) {
				if (child != null && CCLayer.class.isInstance(child)) {
					if (((CCLayer) child).isBusy()) {
						return true;
					}
				}
			}
		}
		return false;
	}
	

	public boolean isInloading() {
		return mLoading != null && mLoading.isRunning();
	}

	public boolean isShowOtherView() {
		return getMainLayer().isShowOtherView();
	}

	public void loadProgress() {
		long st = System.currentTimeMillis();
		// The main layer is created and added only once, at z-order 1 with TAG_MAIN; later calls
		// reuse it.
		if (mMain == null) {
			long st3 = System.currentTimeMillis();
			mMain = new LayerMain();
			long et3 = System.currentTimeMillis();
			// The log shows whole seconds because long division truncates, e.g. 1800 ms logs as 1.
			Log.d("pandatest", "loadProgress LayerMain new 的时间：" + (et3-st3)/1000);
			
			long st4 = System.currentTimeMillis();
			addChild(mMain, 1, TAG_MAIN);
			long et4 = System.currentTimeMillis();
			Log.d("pandatest", "loadProgress LayerMain add 的时间：" + (et4-st4)/1000);

		}
		long et = System.currentTimeMillis();
		Log.d("pandatest", "loadProgress LayerMain总共启动时间：" + (et-st)/1000);
		schedule(updateScoreSystem, UPDATE_TIME);
		
		// Layout loading and touch layer creation are deferred to the UI thread through b.a_3. The
		// touch layer goes at z-order 10, above the main layer, and starts with touch disabled.
		b.a_3.runOnUiThread(new Runnable(){
			public void run() {
				long st1 = System.currentTimeMillis();
				mMain.loadLayout();
				long et1 = System.currentTimeMillis();
				Log.d("pandatest", "loadProgress loadLayout启动时间：" + (et1-st1)/1000);
				
				long st2 = System.currentTimeMillis();
				if (mTouchLayer == null) {
					mTouchLayer = new LayerTouch();
					mTouchLayer.setIsTouchEnabled(false);
					addChild(mTouchLayer, 10, TAG_TOUCH);
				}
				long et2 = System.currentTimeMillis();
				Log.d("pandatest", "loadProgress mTouchLayer启动时间：" + (et2-st2)/1000);
			}
		});
	}

	
	 public void setEnable(boolean status){
	 	List<d> children = getChildren();
		for(d child : children) {
			// Skips the layer tagged TAG_TOUCH, so its touch state stays as loadProgress set it.
			if (CCLayer.class.isInstance(child) && child.getTag()!=TAG_TOUCH) {
				((CCLayer) child).setIsTouchEnabled(status);
			}
		}
		f.a("TalkSeries setEnable = " + status);
	 }
	

	private h updateScoreSystem = new h() {
		@Override
		public void update(float delta) {

			ScoreRuler.getInstance().update2(delta);


			mPlayTime++;
			// Remind the player to rest once the configured play time is reached
			int limit = PandaApp.getGameManager().getPlayTime();
			// Ticks times 30 are compared with the limit times 60. With a limit of 20, 20*60 =
			// 1200, and the reminder fires on tick 40 because 40*30 is no longer below 1200. A
			// limit of zero or less disables the reminder, and an existing dialog suppresses
			// another one.
			if (limit <= 0 || mPlayTime * UPDATE_TIME < limit * 60
					|| mPlayDialog != null) {
				if(getMainLayer().needButtonNotify) {
					isBusy();
				}
				return;
			}

			b.a_3.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					mPlayDialog = new AlertDialog.Builder(b.a_3)
					.setMessage("你已经和熊宝玩了"+ PandaApp.getGameManager().getPlayTime() +"分钟了，该休息下了")
					.setTitle("提醒")
					.setPositiveButton("确认",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// Pushing the counter to Long.MIN_VALUE makes mPlayTime * UPDATE_TIME
							// hugely negative, so the limit check keeps returning early
							// afterwards.
							mPlayTime = Long.MIN_VALUE;
						}
							}).create();

					mPlayDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
						public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
							// Back dismisses the dialog only on the first key event, not on
							// repeats; returning false still lets the dialog handle the key
							// itself.
							if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
								dialog.dismiss();
								mPlayTime = Long.MIN_VALUE;
							}
							return false;
						}
					});
					mPlayDialog.show();
				}
			});
		}
	};
	/**
	 * Counts score ticks since the scene began; it is reset only when the reminder is dismissed.
	 */
	long mPlayTime = 0;
	/**
	 * Set once the reminder is built and not cleared here, which together with the check above
	 * limits the reminder to one per scene instance.
	 */
	Dialog mPlayDialog = null;

}
