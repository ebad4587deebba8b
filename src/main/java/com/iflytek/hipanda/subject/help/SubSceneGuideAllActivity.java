/*
 * Shows one of three tutorial layouts, chosen by the exact Intent flags value, with a background
 * taken from the GameScene subject tag. In mode 2003, two full-screen images are shown one after
 * another; in mode 2001, the subject background fades in and stays; any other value becomes mode
 * 2002, which adds only the close button. No GuideImageOverlay steps are built here. finish()
 * stores "firstnotify_subscene" as false and sets RESULT_CANCELED before closing.
 */
package com.iflytek.hipanda.subject.help;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import com.iflytek.hipanda.game.view.GameScene;
import com.mobclick.android.MobclickAgent;

public class SubSceneGuideAllActivity extends Activity implements View.OnClickListener {

    private RelativeLayout rootLayout;
    /**
     * Given its background from the subject tag in every mode, but added to the layout only in
     * mode 2001.
     */
    private ImageView iconView;
    /**
     * Running delay in milliseconds, advanced by createFadeAnimation for each image that fades
     * out.
     */
    private int startOffset = 0;
    /**
     * -1 until onCreate sets it to 2001, 2002 or 2003.
     */
    private int guideMode = -1;

    private Animation.AnimationListener animationListener = new SubSceneGuideFinishListener(this);

    /**
     * Display time in milliseconds per createFadeAnimation index; in mode 2003, the first image
     * shows for 7000 ms before the next one fades in.
     */
    private int[] durations = { 7000, 10500 };

    private int[][] durationsGuide = { { 10500, 7000, 10500 }, { 14000, 7000, 10500 }, { 7000, 7000, 10500 } };
    private int[][] durations2Guide = { { 10500 }, { 14000 }, { 7000 } };

    public SubSceneGuideAllActivity() {
        super();
    }

    /**
     * Adds view to parentLayout and returns a 100 ms fade-in at startOffset, plus, when fadeOut is
     * set, a fade-out at durations[index] + 200 + startOffset. startOffset then advances by that
     * duration. In mode 2003: image 0 fades in at 0 and out at 7200, startOffset becomes 7000, and
     * image 1 fades in at 7000 and stays.
     */
    private Animation createFadeAnimation(boolean fadeOut, ViewGroup parentLayout, RelativeLayout.LayoutParams params, View view, int index) {
        AnimationSet imageSet = new AnimationSet(true);

        if (fadeOut) {
            Animation fadeOutIntro = new AlphaAnimation(1, 0);
            fadeOutIntro.setStartOffset(durations[index] + 200 + startOffset);
            fadeOutIntro.setDuration(100);
            imageSet.addAnimation(fadeOutIntro);
        }

        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setStartOffset(startOffset);
        fadeIn.setDuration(100);
        imageSet.addAnimation(fadeIn);
        if (fadeOut)
            startOffset = startOffset + durations[index];

        parentLayout.addView(view, params);
        imageSet.setFillAfter(fadeOut);
        return imageSet;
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

        this.iconView = new ImageView(this);
        int subject = GameScene.getScene().getMainLayer().getSubjectTag();
        int backgroundResid;
        switch (subject) {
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
        iconView.setBackgroundResource(backgroundResid);
        // 教程模式由 Intent 的 flags 指定
        Intent intent = getIntent();
        // Compares the whole flags word, so only an exact value matches; for example, 2001
        // combined with any other flag bit falls through to mode 2002.
        if (intent.getFlags() == 2001) {
            guideMode = 2001;
        } else if (intent.getFlags() == 2003) {
            guideMode = 2003;
        } else {
            guideMode = 2002;
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);

        // The two images must be created in this order because the second image's start time comes
        // from the offset advanced by the first call.
        if (guideMode == 2003) {
            ImageView ima = new ImageView(this);
            ima.setBackgroundResource(2130837991);
            ima.setAnimation(createFadeAnimation(true, rootLayout, params, ima, 0));

            ima = new ImageView(this);
            ima.setBackgroundResource(2130837988);
            ima.setAnimation(createFadeAnimation(false, rootLayout, params, ima, 1));
        } else if (guideMode == 2001) {
            // Fades in immediately and stays, since fadeOut is false.
            iconView.setAnimation(createFadeAnimation(false, rootLayout, params, iconView, 0));
            SharedPreferences settings = getSharedPreferences("TalkingPanda", 0);
            settings.getBoolean("firstnotify_subscene", true);
        }

        // The close button is added after any images so that it draws on top; its margins scale
        // from an 800x480 reference.
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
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
        // commit() stores the flag synchronously, and setResult must precede super.finish() for a
        // caller that used startActivityForResult to receive RESULT_CANCELED.
        SharedPreferences settings = SubSceneGuideAllActivity.this.getApplicationContext().getSharedPreferences("TalkingPanda", 0);
        SharedPreferences.Editor prefsEditor = settings.edit();
        prefsEditor.putBoolean("firstnotify_subscene", false);
        prefsEditor.commit();
        setResult(RESULT_CANCELED);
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
