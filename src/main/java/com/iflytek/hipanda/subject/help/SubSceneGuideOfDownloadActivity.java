/*
 * Shows a tutorial with a static background chosen by the "DataModal" Intent extra. Two
 * full-screen images appear one after another on top of it, and then five GuideImageOverlay steps
 * share one listener. onCreate reads the "firstnotify_subscene_second" preference before building
 * the overlays and passes it to each of them. finish() stores that preference as false, so later
 * launches pass false. createFadeAnimation and addSteps both append to rootLayout, so the order of
 * their calls sets the stacking order.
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

public class SubSceneGuideOfDownloadActivity extends Activity implements View.OnClickListener {

    private RelativeLayout rootLayout;
    /**
     * Running delay in milliseconds; createFadeAnimation advances it for each image that fades
     * out.
     */
    private int startOffset = 0;
    /**
     * Built once in the constructor and attached to all five overlays.
     */
    private Animation.AnimationListener animationListener;

    /**
     * False until onCreate copies the stored preference into it, which must happen before
     * addSteps.
     */
    private boolean firstNotifySecond = false;

    // 教程图片资源
    private int[] imageIds = {
            2130837990, 2130837992, 2130837981, 2130837985, 2130837987
    };

    // 说明文字图片资源
    private int[] labelIds = {
            2130837994, 2130837993, 2130837982, 2130837986, 2130837989
    };

    /**
     * Display time in milliseconds per createFadeAnimation index; only indexes called with fadeOut
     * are read, which here is index 0.
     */
    private int[] durations = { 7000, 10500 };

    //动画过程布局
    private int[][] startBounds = {
            {
                    64, 58, 280, 150 
            },
            {
                    98, 90, 270, 198 
            },
            {
                    99, 115, 255, 152 
            },
            {
                    91, 100, 209, 143 
            },
            {
                    65, 71, 243, 155 
            }
    };

    //动画结束布局
    private int[][] endBounds = {
            {
                    364, 394, 140, 344 
            },
            {
                    6, 58, 52, 50 
            },
            {
                    117, 108, 200, 108 
            },
            {
                    269, 115, 120, 150 
            },
            {
                    301, 348, 120, 353 
            }
    };

    public SubSceneGuideOfDownloadActivity() {
        super();

        // Built with this activity, then handed to every overlay.
        animationListener = new SubSceneDownloadFinishListener(this);
    }

    /**
     * Adds view to parentLayout and returns a 100 ms fade-in at startOffset; with fadeOut, it also
     * adds a fade-out at durations[i] + 200 + startOffset and advances startOffset by
     * durations[i]. Example: image 0 fades in at 0 and out at 7200; image 1 then fades in at 7000
     * and remains.
     */
    private Animation createFadeAnimation(boolean fadeOut, ViewGroup parentLayout, RelativeLayout.LayoutParams params, View view, int i) {
        AnimationSet imageSet = new AnimationSet(true);

        if (fadeOut) {
            Animation fadeOutIntro = new AlphaAnimation(1, 0);
            fadeOutIntro.setStartOffset(durations[i] + 200 + startOffset);
            fadeOutIntro.setDuration(100);
            imageSet.addAnimation(fadeOutIntro);

        }
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setStartOffset(startOffset);
        fadeIn.setDuration(100);
        imageSet.addAnimation(fadeIn);
        if (fadeOut)
            startOffset = startOffset + durations[i];

        parentLayout.addView(view, params);
        imageSet.setFillAfter(fadeOut);

        return imageSet;
    }

    /**
     * 添加教程图片
     */
    private void addSteps(Context context, ViewGroup parentLayout, DisplayMetrics dm) {
        // Resets the static delay shared by all overlays so this sequence starts from 0.
        GuideImageOverlay.totalDelay = 0;
        // imageIds, labelIds, startBounds and endBounds each have 5 entries and pair by position.
        for (int i = 0; i < imageIds.length; i++) {
            GuideImageOverlay guideImageOverlay = new GuideImageOverlay(context, parentLayout, dm);
            guideImageOverlay.setFirstImageResource(imageIds[i]);
            guideImageOverlay.setSecondImageResource(labelIds[i]);
            guideImageOverlay.setAnimationListener(animationListener);

            // Step 0 moves the first layout from (64, 58) to (364, 394) and the second from (280,
            // 150) to (140, 344); indexes 0 and 1 go to the first layout, 2 and 3 to the second.
            guideImageOverlay.setFirstLayout(startBounds[i][0], startBounds[i][1], endBounds[i][0], endBounds[i][1]);
            guideImageOverlay.setSecondLayout(startBounds[i][2], startBounds[i][3], endBounds[i][2], endBounds[i][3]);
            // Only step 4, the last, is shown with false.
            if (i == imageIds.length - 1) {
                guideImageOverlay.show(false, firstNotifySecond);
            } else {
                guideImageOverlay.show(true, firstNotifySecond);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        DisplayMetrics dm = new DisplayMetrics();
        getSystemService(Context.POWER_SERVICE);
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        SharedPreferences settings = getSharedPreferences("TalkingPanda", 0);
        // Defaults to true when the preference has never been written.
        firstNotifySecond = settings.getBoolean("firstnotify_subscene_second", true);
        rootLayout = new RelativeLayout(this);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        ImageView ima = new ImageView(this);
        // Defaults to 2 when absent; only the background depends on this value, and any unknown
        // value uses case 1's background.
        int dataModal = getIntent().getIntExtra("DataModal", 2);
        int backgroundResid;
        switch (dataModal) {
            case 1:
                backgroundResid = 2130838000;
                break;
            case 2:
                backgroundResid = 2130837978;
                break;
            case 10:
                backgroundResid = 2130837997;
                break;
            default:
                backgroundResid = 2130838000;
                break;
        }
        ima.setBackgroundResource(backgroundResid);
        // Added without an animation, so it is visible at once and stays beneath everything added
        // later.
        rootLayout.addView(ima, params);
        ima = new ImageView(this);
        ima.setBackgroundResource(2130837991);
        // The two intro images must be created in this order because the second one's start time
        // comes from the offset advanced by the first call.
        ima.setAnimation(createFadeAnimation(true, rootLayout, params, ima, 0));
        ima = new ImageView(this);
        ima.setBackgroundResource(2130837988);
        ima.setAnimation(createFadeAnimation(false, rootLayout, params, ima, 1));

        // Overlays are added after the intro images so they draw above them.
        addSteps(this, rootLayout, dm);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        // Margins scale from an 800x480 reference using integer division; the close button is
        // added last so it sits on top.
        params.setMargins(0, dm.heightPixels * 6 / 800, dm.widthPixels * 6 / 480, 0);
        ImageView closeButton = new ImageView(this);
        closeButton.setBackgroundResource(2130837698);
        closeButton.setOnClickListener(this);
        rootLayout.addView(closeButton, params);
        setContentView(rootLayout);
    }

    @Override
    public void onClick(View view) {
        finish();
    }

    @Override
    public void finish() {
        // commit() stores the flag synchronously before the activity closes, so the next onCreate
        // reads false and passes it to every overlay.
        SharedPreferences settings = SubSceneGuideOfDownloadActivity.this.getApplicationContext().getSharedPreferences("TalkingPanda", 0);
        SharedPreferences.Editor prefsEditor = settings.edit();
        prefsEditor.putBoolean("firstnotify_subscene_second", false);
        prefsEditor.commit();
        super.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the pause to MobclickAgent, paired with onResume.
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
