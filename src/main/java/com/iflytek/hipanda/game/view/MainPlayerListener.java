/*
 * Reacts to media player events for the main layer. For messages whose arg2 is 16, it starts the
 * panda's talk animation on play begin and stops all panda actions on buffer pause, completion and
 * error. On completion it calls b.a_3.finish() when LayerMain.isQuit is set. Otherwise it hides
 * the touch layer popup, passing true only when the teach button state is set. On error it hides
 * the popup and shows a resource string. Buffer percent, pause, resume, play percent and stop
 * events are ignored.
 */
package com.iflytek.hipanda.game.view;

import android.os.Message;

import com.iflytek.hipanda.util.media.PlayerListener;
import com.iflytek.msc.d.f;

import org.cocos2d.nodes.b;

class MainPlayerListener
    implements PlayerListener
{

    final LayerMain layerMain;

    public void onBufferPaused(Message message)
    {
        // Only arg2 16 ties this event to the panda; other playback leaves its actions running.
        if(message.arg2 == 16 )
            Panda.getPanda().stopAllActions();
        f.a("LayerMain", "onPlayPaused()");
    }

    public void onBufferPercent(int i)
    {
    }

    public void onComplete(Message message)
    {
        f.a("LayerMain", "onComplete()");
        // isQuit takes priority, and when it is set none of the panda or popup handling below
        // runs.
        if(layerMain.isQuit)
        {
            b.a_3.finish();
        } else
        {
            if(message != null && message.arg2 == 16 )
                Panda.getPanda().stopAllActions();
            // The scene and its touch layer may each be null, so both are checked before the popup
            // is touched.
            if(GameScene.getScene() != null && GameScene.getScene().getTouchLayer() != null)
                if(GameScene.getScene().getTouchLayer().getBtnTeachState())
                    GameScene.getScene().getTouchLayer().popHide(true);
                else
                    GameScene.getScene().getTouchLayer().popHide();
        }
    }

    public void onError(String s, Message message)
    {
        f.a("LayerMain", "onError()");
        if(message != null && message.arg2 == 16 )
            Panda.getPanda().stopAllActions();
        if(GameScene.getScene() != null && GameScene.getScene().getTouchLayer() != null)
        {
            // The popup is hidden before popText runs, so the text is shown after any open popup
            // closes.
            GameScene.getScene().getTouchLayer().popHide(true);
            GameScene.getScene().getTouchLayer().popText(b.a_3.getResources().getString(0x7f08011e), 0, false);
        }
    }

    public void onPause(Message message)
    {
    }

    public void onPlayBegin(Message message)
    {
        f.a("LayerMain", "onPlayBegin()");
        if(message.arg2 == 16 )
        {
            // A result of -1 is treated as no talk animation, and doSomeThing is then skipped.
            int i = layerMain.getAnimationId(Panda.PandaState.STATE_TALK);
            if(i != -1)
                Panda.getPanda().doSomeThing(i, -1, false, true);
        }
    }

    public void onPlayPercent(int i, Message message)
    {
    }

    public void onResume(Message message)
    {
    }

    public void onStop(Message message)
    {
    }

    MainPlayerListener(LayerMain layermain)
    {
    	layerMain = layermain;
    }
}
