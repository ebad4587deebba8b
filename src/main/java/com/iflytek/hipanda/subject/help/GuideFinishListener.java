/*
 * Animation listener that calls finish() on the ActivityGuide passed to its constructor once the
 * animation it is attached to ends; the start and repeat callbacks do nothing.
 */
package com.iflytek.hipanda.subject.help;

import android.view.animation.Animation;

final class GuideFinishListener implements Animation.AnimationListener {
  private ActivityGuide guide;

  GuideFinishListener(ActivityGuide guide) 
    {
        this.guide = guide;
    }

  @Override
  public final void onAnimationEnd(Animation animation) 
    {
        guide.finish();
    }

  @Override
  public final void onAnimationRepeat(Animation animation) 
 {
  }

  @Override
  public final void onAnimationStart(Animation animation) 
{
  }
}
