/*
 * Shows a full-screen animated tutorial over a background image chosen by the "DataModal" Intent
 * extra. onCreate maps that extra to a background and a sceneIndex, and sceneIndex selects one row
 * from each of the parallel imageIds, labelIds, startBounds and endBounds tables. addSteps then
 * builds one GuideImageOverlay per entry in that row, all sharing a single animation listener. The
 * "firstnotify_subscene" preference is read before the overlays are built and handed to each of
 * them. finish() stores that preference as false, so every later launch reads false.
 */
package com.iflytek.hipanda.subject.help;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mobclick.android.MobclickAgent;

public class SubGuideActivity extends Activity implements View.OnClickListener {

    private RelativeLayout rootLayout;
    /**
     * Delay in milliseconds before the background fades in; nothing in this class changes it from
     * 0.
     */
    private int startOffset;
    private Animation.AnimationListener animationListener;
    private int[][] durations;
    /**
     * One row per scene index, with 3, 4 and 2 entries. Entry i pairs by position with labelIds,
     * startBounds and endBounds, so all four tables must keep equal row lengths or addSteps reads
     * past a row.
     */
    private int[][] imageIds;
    private int[][] labelIds;
    /**
     * Stays -1 until onCreate's switch sets it to 0, 1 or 2; addSteps uses it as a row index, so
     * it must run after that switch.
     */
    private int sceneIndex;
    /**
     * Copied from the "firstnotify_subscene" preference in onCreate and passed as the second
     * argument of every overlay's show call.
     */
    private boolean firstNotify;

    // 动画过程布局
    private int[][][] startBounds = {
            {
                    { 202, 230, 189, 189 }, { 133, 118, 261, 159 }, { 148, 200, 268, 172 }
            }, {
                    { 155, 117, 304, 146 }, { 127, 144, 189, 189 }, { 133, 118, 261, 159 }, { 148, 200, 268, 172 }
            }, {
                    { 150, 158, 189, 189 }, { 148, 200, 268, 172 }
            }
    };

    // 动画结束布局
    private int[][][] endBounds = {
            {
                    { 5, 568, 30, 472 }, { 344, 682, 184, 592 }, { 331, 0, 120, 40 }
            }, {
                    { 180, 492, 126, 358 }, { 4, 650, 28, 480 }, { 344, 682, 184, 592 }, { 331, 0, 120, 40 }
            }, {
                    { 6, 637, 32, 470 }, { 331, 0, 120, 40 }
            }
    };

    public SubGuideActivity() {
        super();
        startOffset = 0;
        sceneIndex = -1;
        firstNotify = false;

        durations = new int[][] { { 10500 }, { 14000 }, { 7000 } };

        // 教程图片资源
        imageIds = new int[][] {
                {
                        2130838003, 2130837983, 2130838005
                }, {
                        2130838001, 2130837999, 2130837983, 2130838005
                }, {
                        2130837996, 2130838005
                }
        };

        // 说明文字图片资源
        labelIds = new int[][] {
                {
                        2130838004, 2130837984,
                        2130838006
                }, {
                        2130838002, 2130838004,
                        2130837984, 2130838006
                }, {
                        2130838004, 2130838006
                }
        };

        // A single listener instance, attached to every overlay that addSteps creates.
        animationListener = new SubGuideFinishListener(this);
    }

    /**
     * 添加教程图片
     */
    private void addSteps(Context context, ViewGroup parentLayout, DisplayMetrics dm) {
        // The static totalDelay is shared by all GuideImageOverlay instances; it is reset so this
        // sequence does not start from a value left over by an earlier one.
        GuideImageOverlay.totalDelay = 0;
        for (int i = 0; i < imageIds[sceneIndex].length; i++) {
            GuideImageOverlay guideImageOverlay = new GuideImageOverlay(context, parentLayout, dm);
            guideImageOverlay.setFirstImageResource(imageIds[sceneIndex][i]);
            guideImageOverlay.setSecondImageResource(labelIds[sceneIndex][i]);
            guideImageOverlay.setAnimationListener(animationListener);

            // Indexes 0 and 1 of the start and end entries go to the first layout, and indexes 2
            // and 3 go to the second. For example, scene 0 entry 0 moves the first layout from
            // (202, 230) to (5, 568) and the second from (189, 189) to (30, 472).
            guideImageOverlay.setFirstLayout(startBounds[sceneIndex][i][0], startBounds[sceneIndex][i][1],
              endBounds[sceneIndex][i][0], endBounds[sceneIndex][i][1]);
            guideImageOverlay.setSecondLayout(startBounds[sceneIndex][i][2], startBounds[sceneIndex][i][3],
              endBounds[sceneIndex][i][2], endBounds[sceneIndex][i][3]);
            // Only the last overlay in the row gets false; for scene 0, with 3 entries, that is i
            // == 2.
            if (i == imageIds[sceneIndex].length - 1) {
                guideImageOverlay.show(false, firstNotify);
            } else {
                guideImageOverlay.show(true, firstNotify);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView runs at the end of this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        DisplayMetrics dm = new DisplayMetrics();
        getSystemService(Context.POWER_SERVICE);
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        rootLayout = new RelativeLayout(this);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        ImageView ima = new ImageView(this);
        // Falls back to 2, and so to scene 0, when the extra is absent. 1 selects scene 1, 10
        // selects scene 2, and any other value uses scene 1 with the same background as case 1.
        int dataModal = getIntent().getIntExtra("DataModal", 2);
        int backgroundResid;
        switch (dataModal) {
            case 1:
                backgroundResid = 2130838000;
                this.sceneIndex = 1;
                break;
            case 2:
                backgroundResid = 2130837978;
                this.sceneIndex = 0;
                break;
            case 10:
                backgroundResid = 2130837997;
                this.sceneIndex = 2;
                break;
            default:
                backgroundResid = 2130838000;
                this.sceneIndex = 1;
                break;
        }
        ima.setBackgroundResource(backgroundResid);
        // A 100 ms fade-in that starts after startOffset; fillAfter is false, so nothing is held
        // once it finishes.
        AnimationSet imageSet = new AnimationSet(true);
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setStartOffset(startOffset);
        fadeIn.setDuration(100);
        imageSet.addAnimation(fadeIn);
        // Added first so that it draws beneath the overlays and the close button added after it.
        rootLayout.addView(ima, params);
        imageSet.setFillAfter(false);
        ima.setAnimation(imageSet);

        SharedPreferences settings = getSharedPreferences("TalkingPanda", 0);
        // Defaults to true when the preference has never been written.
        firstNotify = settings.getBoolean("firstnotify_subscene", true);
        // Must follow both the sceneIndex switch and the preference read, because addSteps depends
        // on both.
        addSteps(this, rootLayout, dm);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        // Margins are scaled from an 800x480 reference using integer division; on a 1280-high,
        // 720-wide screen, top = 1280*6/800 = 9 and right = 720*6/480 = 9.
        params.setMargins(0, dm.heightPixels * 6 / 800, dm.widthPixels * 6 / 480, 0);
        ImageView closeButton = new ImageView(this);
        closeButton.setBackgroundResource(2130837698);
        closeButton.setOnClickListener(this);
        // Added last so the close button sits above every overlay.
        rootLayout.addView(closeButton, params);
        setContentView(rootLayout);
    }

    @Override
    public void onClick(View view) {
        // Goes through finish() so the preference is recorded.
        finish();
    }

    @Override
    public void finish() {
        // Every finish, from the close button or any other caller, marks the tutorial as shown.
        // commit() writes synchronously before the activity closes.
        SharedPreferences settings = SubGuideActivity.this.getApplicationContext().getSharedPreferences("TalkingPanda", 0);
        SharedPreferences.Editor prefsEditor = settings.edit();
        prefsEditor.putBoolean("firstnotify_subscene", false);
        prefsEditor.commit();
        super.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the pause to MobclickAgent, paired with the onResume call below.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
