package com.iflytek.hipanda.game.flash;

import android.text.TextUtils;

import com.audio.sound.player.SoundPlayer;
import com.iflytek.hipanda.game.view.FrameAction;
import com.iflytek.msc.d.f;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.instant.CCCallFuncND;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCRepeat;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class FlashAnimation extends CCAnimation {

  private FrameAction frameAction = null;

  protected FlashAnimation(String animationName) {
    super(animationName);
  }

  private CCCallFuncND endCall = null;
  private CCCallFuncND exitCall = null;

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

  public static CCAnimation animation(String animationName) {
    return newAnimation(animationName);
  }

  public void cb_OnEnd() {
    if (endCall != null) {
      endCall.h();
    }
    if (exitCall != null) {
      exitCall.h();
    }
  }

  public void cb_Playmedia(Object obj, Object obj2) {
    if (frameAction.mPlaySound && (!TextUtils.isEmpty(frameAction.wavpath))) {
      SoundPlayer.play(CCDirector.h().b(), frameAction.wavpath, false);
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
    CGSize s = CCDirector.h().i();
    cgrect.b = s;

    this.frameAction.mPlaySound = PlaySound;
    FlashAnimalInfo animalInfo = FlashAnimalInfo.getAnimationInfo(this.frameAction, PathwithAnimationName + PathwithScorefile, confuseAnimation);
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

    CCCallFuncND interCall = CCCallFuncND.a(this, "cb_Playmedia", this.frameAction);
    CCSequence sequence = CCSequence.a(interCall, delayaction);
    CCCallFunc callback = CCCallFunc.a(this, "cb_OnEnd");
    if (repeat == 1)
      action = CCSequence.a(sequence, callback);
    else if (repeat <= 0)
      action = CCRepeatForever.a(sequence);
    else
      action = CCSequence.a(CCRepeat.a(sequence, repeat), callback);

    return action;
  }

  public FrameAction getActionInfo() {
    return frameAction;
  }

  public void setEndCall(CCCallFuncND callBack, CCCallFuncND exitcallBack) {
    this.endCall = callBack;
    this.exitCall = exitcallBack;
  }
}
