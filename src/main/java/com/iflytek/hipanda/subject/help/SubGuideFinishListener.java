/*
 * Animation listener that closes SubGuideActivity when its animation ends, ignoring start and
 * repeat; it fits GuideImageOverlay.setAnimationListener, which fires it after a fade-in-only
 * show.
 */
package com.iflytek.hipanda.subject.help;

import android.view.animation.Animation;

final class SubGuideFinishListener implements Animation.AnimationListener {

	private SubGuideActivity activity;
	SubGuideFinishListener(final SubGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(final Animation animation) {
		
		activity.finish();
	}

	@Override
	public void onAnimationRepeat(final Animation animation) {

	}

	@Override
	public void onAnimationStart(final Animation animation) {

	}
}
