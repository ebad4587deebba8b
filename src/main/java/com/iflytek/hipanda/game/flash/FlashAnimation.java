/*
 * Builds a frame animation from FlashAnimalInfo data and wraps it in a cocos2d action. getAction
 * must run first. It stores the FrameAction that cb_Playmedia later reads, fills this animation
 * with FlashFrame objects, and chains a sound callback, the timed animate and, for finite repeats,
 * an end callback. The callbacks set by setEndCall fire from cb_OnEnd, or only exitCall fires from
 * excuteExit.
 */
package com.iflytek.hipanda.game.flash;

import android.text.TextUtils;

import com.music.player.MusicPlayer;
import com.iflytek.hipanda.game.view.FrameAction;
import com.iflytek.msc.d.f;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.e.c;
import org.cocos2d.actions.f.r;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCRepeat;
import org.cocos2d.nodes.a;
import org.cocos2d.nodes.b;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.e;

public class FlashAnimation extends a {

  private FrameAction frameAction = null;

  protected FlashAnimation(String animationName) {
    super(animationName);
  }

  private c endCall = null;
  private c exitCall = null;

  /**
   * Adds one FlashFrame per loaded transform. With confuseAnimation, every frame except 3 and 8 is
   * added twice with the same id, so 10 frames become 18. When the action appends a segment, score
   * frames follow with ids that continue after the animal frames, e.g. the first score frame after
   * a 10-frame animal gets id 10.
   */
  private void addFrams(FlashAnimalInfo animalInfo, FrameAction frameAction, boolean confuseAnimation, FlashSprite cCNode, FlashAnimalInfo scoreAnimalInfo, String cfgFoler) {
    for (int i = 0; i < animalInfo.getFrameSize(); i++) {
      addFrame(new FlashFrame(i, animalInfo.getFrameTransform(i), cCNode.getShapesInfo(cfgFoler)));
      if (confuseAnimation) {
        if ((i != 3) && (i != 8))
          addFrame(new FlashFrame(i, animalInfo.getFrameTransform(i), cCNode.getShapesInfo(cfgFoler)));
      }
    }
    if (frameAction.isAppendSeg()) {
      for (int i = 0; i < scoreAnimalInfo.getFrameSize(); i++) {
        addFrame(new FlashFrame(animalInfo.getFrameSize() + i, scoreAnimalInfo.getFrameTransform(i), cCNode.getShapesInfo(cfgFoler)));
      }
    }
  }

  public static FlashAnimation newAnimation(String animationName) {
    return new FlashAnimation(animationName);
  }

  public static a animation(String animationName) {
    return newAnimation(animationName);
  }

  /**
   * Invoked by name through the "cb_OnEnd" string in getAction, so renaming it requires changing
   * that string too.
   */
  public void cb_OnEnd() {
    if (endCall != null) {
      endCall.h();
    }
    if (exitCall != null) {
      exitCall.h();
    }
  }

  /**
   * Called through the "cb_Playmedia" name string in getAction, and both arguments are ignored.
   * Sound plays only when getAction enabled it and the action has a non-empty wav path.
   */
  public void cb_Playmedia(Object obj, Object obj2) {
    if (frameAction.mPlaySound && (!TextUtils.isEmpty(frameAction.wavpath))) {
      MusicPlayer.playAsset(b.h().b(), frameAction.wavpath, false);
    }
  }

  public void excuteExit() {
    if (exitCall != null) {
      exitCall.h();
    }
  }

  public CCAction getAction(FrameAction frameAction, int repeat, boolean PlaySound,
      boolean confuseAnimation, FlashSprite cCNode,
      FlashAnimalInfo scoreAnimalInfo, String PathwithAnimationName,
      String PathwithScorefile) {
    this.frameAction = frameAction;
    f.a("PandaLayer animation start begin = " + System.currentTimeMillis());
    CGRect cgrect = CGRect.a(0, 0, 0, 0);
    e s = b.h().i();
    cgrect.b = s;

    this.frameAction.mPlaySound = PlaySound;
    // The animal frames come from the shared per-id cache, loaded from the asset whose name joins
    // the animation path and the score file name.
    FlashAnimalInfo animalInfo = FlashAnimalInfo.getAnimationInfo(this.frameAction, PathwithAnimationName + PathwithScorefile, confuseAnimation);
    // The frame size is set to the loaded count, before addFrams doubles any frames.
    this.frameAction.setFrameSize(animalInfo.getFrameSize());
    addFrams(animalInfo, frameAction, confuseAnimation, cCNode, scoreAnimalInfo, PathwithAnimationName);
    f.a("PandaLayer animation start end = " + System.currentTimeMillis());
    CCAction action = null;

    CCAnimate delayaction = null;

    if (repeat == 1) {
      delayaction = CCAnimate.a(this.frameAction.getDuration(), this, false);
    } else {
      delayaction = CCAnimate.a(this.frameAction.getDuration(), this, false);
    }

    c interCall = c.a(this, "cb_Playmedia", this.frameAction);
    r sequence = r.a(interCall, delayaction);
    org.cocos2d.actions.e.a callback = org.cocos2d.actions.e.a.a(this, "cb_OnEnd");
    // With repeat 1 the sequence plays once, then cb_OnEnd runs. With 0 or less it is wrapped in
    // org.cocos2d.actions.a.c.a with no end callback. Larger values repeat it that many times
    // through CCRepeat and call cb_OnEnd once after all passes.
    if (repeat == 1)
      action = r.a(sequence, callback);
    else if (repeat <= 0)
      action = org.cocos2d.actions.a.c.a(sequence);
    else
      action = r.a(CCRepeat.a(sequence, repeat), callback);

    return action;
  }

  public FrameAction getActionInfo() {
    return frameAction;
  }

  /**
   * Either callback may be null; a null one is skipped when the callbacks fire.
   */
  public void setEndCall(c callBack, c exitcallBack) {
    this.endCall = callBack;
    this.exitCall = exitcallBack;
  }
}
