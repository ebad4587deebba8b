/*
 * Places two image views in a container at spots given on a 480×800 reference layout, scaled to
 * the real screen, and fades them in, and optionally out, with one shared animation. Callers set
 * each image's resource and layout and an optional listener, then call show, which adds both views
 * with the stored params, so both layouts must be set first. The static totalDelay carries across
 * instances, so successive fading-out overlays start one after another rather than together.
 */
package com.iflytek.hipanda.subject.help;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.RelativeLayout.LayoutParams;

public final class GuideImageOverlay {
	
	private ViewGroup container;

	/**
	 * Screen-to-reference ratios, e.g. a 720×1280 screen gives 1.5 for width and 1.6 for height.
	 */
	private float widthScale = 0;
	private float heightScale = 0;
	private ImageView firstImage;
	private ImageView secondImage;
	private LayoutParams firstLayoutParams;
	private LayoutParams secondLayoutParams;
	private AnimationListener animationListener;
	private Animation currentAnimation;

	/**
	 * Shared by every instance: the start offset in ms for the next animation; each show with
	 * fadeOut adds 3500, and nothing here resets it.
	 */
	public static int totalDelay = 0;

	private GuideImageOverlay(final Context context, final DisplayMetrics metrics) {
		firstImage = new ImageView(context);
		secondImage = new ImageView(context);
		widthScale = (float) (metrics.widthPixels / 480.0);
		heightScale = (float) (metrics.heightPixels / 800.0);
		
	}

	public GuideImageOverlay(final Context context,
			final ViewGroup container, final DisplayMetrics metrics) {
		this(context, metrics);
		this.container = container;
	}

	public final void setFirstImageResource(final int resource) {
		firstImage.setBackgroundResource(resource);
	}

	public final void setFirstLayout(final int width, final int height,
			final int x, final int y) {
		// With ratios 1.5 and 1.6, width 100, height 100 at x 40, y 50 gives a 150×160 view with
		// left margin 60 and top margin 80; only left and top margins are set, so x and y place
		// the top-left corner.
		firstLayoutParams = new LayoutParams((int) (width * widthScale),
				(int) (height * heightScale));
		firstLayoutParams.setMargins((int) (x * widthScale),
				(int) (y * heightScale), 0, 0);
	}

	public final void setSecondImageResource(final int resource) {
		secondImage.setBackgroundResource(resource);
	}

	public final void setSecondLayout(final int width, final int height,
			final int x, final int y) {
		secondLayoutParams = new LayoutParams((int) (width * widthScale),
				(int) (height * heightScale));
		secondLayoutParams.setMargins((int) (x * widthScale),
				(int) (y * heightScale), 0, 0);
	}

	public final void setAnimationListener(final AnimationListener listener) {
		this.animationListener = listener;

	}

	public final void show(final boolean fadeOut, final boolean finishOnEnd) {
		container.addView(firstImage, firstLayoutParams);

		container.addView(secondImage, secondLayoutParams);
		AnimationSet animationSet = new AnimationSet(true);

		Animation animation1 = new AlphaAnimation(0f, 1f);
		// Without fadeOut the fade-in takes 2000 ms; with it, 1000 ms, and a 2500 ms fade-out
		// starts 2000 ms after the offset, so at totalDelay 0 it fades in over 0–1000, out over
		// 2000–4500, and the next overlay starts at 3500.
		if (fadeOut == false) {
			animation1.setDuration(2000);
			if (finishOnEnd) {
				// The listener goes on the set, so it fires once when the whole set ends; with
				// fadeOut it is never attached.
				animationSet.setAnimationListener(animationListener);
			}
		} else {
			animation1.setDuration(1000);
		}
		animation1.setStartOffset(totalDelay);
		animationSet.addAnimation(animation1);

		if (fadeOut) {
			Animation animation2 = new AlphaAnimation(1f, 0f);
			animation2.setDuration(2500);
			animation2.setStartOffset(totalDelay + 2000);
			animationSet.addAnimation(animation2);
			totalDelay += 3500;
		}
		// With fadeOut the views keep the final alpha of 0 after the animation instead of jumping
		// back to visible.
		animationSet.setFillAfter(fadeOut);
		this.currentAnimation = animationSet;
		// Both views run the same AnimationSet instance, so they fade in step.
		this.firstImage.startAnimation(currentAnimation);
		this.secondImage.startAnimation(currentAnimation);

	}
}
