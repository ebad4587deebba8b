/*
 * Plays a longer full-screen tutorial for the subject reported by GameScene's main layer. onCreate
 * maps that subject tag to a background and a sceneIndex. It then stacks the background and two
 * more full-screen images, which createFadeAnimation shows one after another, and finally addSteps
 * lays out the GuideImageOverlay steps from the longer rows. createFadeAnimation advances the
 * shared startOffset, so its three calls must run in order 0, 1, 2. No listener is attached to the
 * overlays, the second show argument is always false, and finish() records no preference.
 */
package com.iflytek.hipanda.subject.help;

import android.app.Activity;
import android.content.Context;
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

import com.iflytek.hipanda.game.view.GameScene;
import com.mobclick.android.MobclickAgent;

public class SubSceneAllGuideActivity extends Activity implements View.OnClickListener
{

    private RelativeLayout rootLayout;
    /**
     * Running delay in milliseconds; createFadeAnimation moves it forward each time it schedules
     * an image that fades out.
     */
    private int startOffset;
    /**
     * Rows have 8, 9 and 7 entries: a scene-specific start followed by steps shared across scenes.
     * Entries pair by position with labelIds, startBounds and endBounds, so those tables must keep
     * the same row lengths.
     */
    private int[][] imageIds;
    private int[][] labelIds;
    private int sceneIndex;
    /**
     * Row chosen by sceneIndex, column by createFadeAnimation's index. A column is read only when
     * a fade-out is requested, which onCreate does for indexes 0 and 1.
     */
    private int[][] durations;

    //动画过程布局
    private int[][][] startBounds = {
            {
                    { 202, 230, 189, 189 }, { 133, 118, 261, 159 }, { 148, 200, 268, 172 }, { 64, 58, 280, 150 }, { 98, 90, 270, 198 }, { 99, 115, 255, 152 }, { 91, 100, 209, 143 }, { 65, 71, 243, 155 }
            },
            {
                    { 155, 117, 304, 146 }, { 127, 144, 189, 189 }, { 133, 118, 261, 159 }, { 148, 200, 268, 172 }, { 64, 58, 280, 150 }, { 98, 90, 270, 198 }, { 99, 115, 255, 152 }, { 91, 100, 209, 143 }, { 65, 71, 243, 155 }
            },
            {
                    { 150, 158, 189, 189 }, { 148, 200, 268, 172 }, { 64, 58, 280, 150 }, { 98, 90, 270, 198 }, { 99, 115, 255, 152 }, { 91, 100, 209, 143 }, { 65, 71, 243, 155 }
            }
    };

    //动画结束布局
    private int[][][] endBounds = {
            {
                    { 5, 568, 30, 472 }, { 344, 682, 184, 592 }, { 331, 0, 120, 40 }, { 364, 394, 140, 344 }, { 6, 58, 52, 50 }, { 117, 108, 200, 108 }, { 269, 115, 120, 150 }, { 301, 348, 120, 353 }
            },
            {
                    { 180, 492, 126, 358 }, { 4, 650, 28, 480 }, { 344, 682, 184, 592 }, { 331, 0, 120, 40 }, { 364, 394, 140, 344 }, { 6, 58, 52, 50 }, { 117, 108, 200, 108 }, { 269, 115, 120, 150 }, { 301, 348, 120, 353 }
            },
            {
                    { 6, 637, 32, 470 }, { 331, 0, 120, 40 }, { 364, 394, 140, 344 }, { 6, 58, 52, 50 }, { 117, 108, 200, 108 }, { 269, 115, 120, 150 }, { 301, 348, 120, 353 }
            }
    };

    public SubSceneAllGuideActivity() {
        super();
        sceneIndex = -1;
        startOffset = 0;

        durations = new int[][] { { 10500, 7000, 10500 }, { 14000, 7000, 10500 }, { 7000, 7000, 10500 } };

        // 教程图片资源
        imageIds = new int[][] {
                {
                        2130838003, 2130837983, 2130838005, 2130837990, 2130837992, 2130837981, 2130837985, 2130837987
                }, {
                        2130838001, 2130837999, 2130837983, 2130838005, 2130837990, 2130837992, 2130837981, 2130837985, 2130837987
                }, {
                        2130837996, 2130838005, 2130837990, 2130837992, 2130837981, 2130837985, 2130837987
                }
        };

        // 说明文字图片资源
        labelIds = new int[][] {
                {
                        2130838004, 2130837984, 2130838006, 2130837994, 2130837993, 2130837982, 2130837986, 2130837989
                }, {
                        2130838002, 2130838004, 2130837984, 2130838006, 2130837994, 2130837993, 2130837982, 2130837986, 2130837989
                }, {
                        2130838004, 2130838006, 2130837994, 2130837993, 2130837982, 2130837986, 2130837989
                }
        };
    }

    /**
     * Adds view to parentLayout as a side effect and returns a 100 ms fade-in starting at the
     * current startOffset. When fadeOut is set, the returned set also gets a 100 ms fade-out
     * starting duration + 200 ms later, and startOffset advances by that duration. For scene 0:
     * image 0 fades in at 0 and out at 10700; image 1 fades in at 10500 and out at 17700; image 2
     * fades in at 17500 and stays.
     */
    private Animation createFadeAnimation(boolean fadeOut, ViewGroup parentLayout, RelativeLayout.LayoutParams params, View view, int index) {
        AnimationSet imageSet = new AnimationSet(true);

        if (fadeOut) {
            Animation fadeOutIntro = new AlphaAnimation(1, 0);
            fadeOutIntro.setStartOffset(durations[sceneIndex][index] + 200 + startOffset);
            fadeOutIntro.setDuration(100);
            imageSet.addAnimation(fadeOutIntro);
        }

        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setStartOffset(startOffset);
        fadeIn.setDuration(100);
        imageSet.addAnimation(fadeIn);
        // startOffset is advanced only after the fade-in has used the old value. As a result, the
        // next image fades in 200 ms before the current one starts fading out.
        if (fadeOut)
            startOffset = startOffset + durations[sceneIndex][index];

        // Views are added inside this call, so the order of calls is also the stacking order.
        parentLayout.addView(view, params);
        // Images that fade out keep their final zero alpha; the last image is not held and stays
        // visible.
        imageSet.setFillAfter(fadeOut);

        return imageSet;
    }

    private void addSteps(Context context, ViewGroup parentLayout, DisplayMetrics dm) {
        // Resets the static delay shared by all overlays so this sequence starts from 0.
        GuideImageOverlay.totalDelay = 0;
        for (int i = 0; i < imageIds[sceneIndex].length; i++) {
            GuideImageOverlay guideImageOverlay = new GuideImageOverlay(context, parentLayout, dm);
            guideImageOverlay.setFirstImageResource(imageIds[sceneIndex][i]);
            guideImageOverlay.setSecondImageResource(labelIds[sceneIndex][i]);

            // Indexes 0 and 1 of the start and end entries go to the first layout, and 2 and 3 to
            // the second; for example, scene 2 entry 0 moves the first layout from (150, 158) to
            // (6, 637).
            guideImageOverlay.setFirstLayout(startBounds[sceneIndex][i][0],
              startBounds[sceneIndex][i][1], endBounds[sceneIndex][i][0], endBounds[sceneIndex][i][1]);
            guideImageOverlay.setSecondLayout(startBounds[sceneIndex][i][2],
              startBounds[sceneIndex][i][3], endBounds[sceneIndex][i][2], endBounds[sceneIndex][i][3]);
            // Only the last overlay gets false; for scene 1, with 9 entries, that is i == 8.
            if (i == imageIds[sceneIndex].length - 1) {
                guideImageOverlay.show(false, false);
            } else {
                guideImageOverlay.show(true, false);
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

        rootLayout = new RelativeLayout(this);

        ImageView ima;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);

        ima = new ImageView(this);
        // Taken from the GameScene singleton rather than the Intent, so the scene and its main
        // layer must already exist when this activity starts.
        int dataModal = GameScene.getScene().getMainLayer().getSubjectTag();
        int backgroundResid;
        // 2 selects scene 0, 1 scene 1, and 10 scene 2; any other tag falls back to scene 1 with
        // case 1's background.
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
        // The background fades in at 0 and fades out after durations[sceneIndex][0] + 200 ms.
        ima.setAnimation(createFadeAnimation(true, rootLayout, params, ima, 0));

        ima = new ImageView(this);
        ima.setBackgroundResource(2130837991);
        // Second image: it appears when the background's duration has elapsed and fades out after
        // its own duration.
        ima.setAnimation(createFadeAnimation(true, rootLayout, params, ima, 1));

        ima = new ImageView(this);
        ima.setBackgroundResource(2130837988);
        // Last intro image: no fade-out and no offset advance, so it remains once shown.
        ima.setAnimation(createFadeAnimation(false, rootLayout, params, ima, 2));

        // Called after the three images so the overlays draw above them.
        addSteps(this, rootLayout, dm);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        // Same 800x480-relative margins, using integer division.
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

    /**
     * Only closes; unlike the other guides, it writes no preference.
     */
    @Override
    public void finish() {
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
