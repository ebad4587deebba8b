/*
 * Shows a loading screen of centred sprites, a progress bar overlay and a tip label, and drives it
 * from a background task. onEnter schedules a one-shot callback that starts loadProgressInfo,
 * whose task runs on SpriteResources.executor. That task saves tips, signals the main-looper
 * handler, steps the bar through 1 to 99 while swapping tips through posted runnables, and then
 * posts a final 100 percent and the layer's removal. It then queues the first-launch help and
 * sprite loading on the same executor. finishLoad is the flag shared between the handler and that
 * task, and the textures loaded in the constructor are handed to k.a() in onExit.
 */
package com.iflytek.hipanda.game.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.hipanda.util.SpriteResources;
import com.iflytek.hipanda.util.common.ScreenScale;
import com.iflytek.television.hipanda.PandaApp;
import com.iflytek.television.hipanda.PandaMain;

import org.cocos2d.actions.CCProgressTimer;
import org.cocos2d.actions.f.r;
import org.cocos2d.actions.h;
import org.cocos2d.layers.CCViewLayer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.b;
import org.cocos2d.nodes.k;
import org.cocos2d.opengl.f;
import org.cocos2d.types.e;
import org.cocos2d.types.i;

public class LayerLoading extends CCViewLayer {

    private CCSprite       mLoadPanda;
    private CCSprite       mLoadLogo;
    private CCSprite       mLoadProgress;
    CCProgressTimer mLoadTimer;
    CCLabel         mLoadTextShow;
    private int             mProgress           = 0;

    private String          KEY_LOAD_BG         = "load_bg";


    public LayerLoading() {
        super(i.a(255, 255, 255, 255));
        
        // The handler is bound to the main looper of b.h().b(), so messages and runnables posted
        // from the executor thread run there rather than on the worker.
        Looper looper = b.h().b().getMainLooper();     
        mHandler = new Handler(looper){
            public void handleMessage(Message msg){
                switch(msg.what){
                    case MSG_LOAD:
                          finishLoad = true;
                          break;
                        }
                super.handleMessage(msg);
                 }
        };
        
        
    	final e size = b.h().i();
    	// Each texture is loaded through k.a() with ScreenScale.textureOption(240), and a sprite
    	// is created only when its texture is non-null. Every element is centred at half of size.a
    	// and stacked by fractions of size.b: panda 0.68, logo 0.43, bar 0.34, tip 0.29.
    	defaultTexture2D = k.a().a("layoutres/default.png",ScreenScale.textureOption(240));
    	if(defaultTexture2D!=null){
	        mLoadPanda = new CCSprite(defaultTexture2D);
	        mLoadPanda.setScale(ScreenScale.density/1.8f);
	        mLoadPanda.setPosition(size.a*0.5f,size.b*0.68f);
	        addChild(mLoadPanda);
    	}

        logoTexture2D = k.a().a("layoutres/logo.png",ScreenScale.textureOption(240));
        if(logoTexture2D!=null){
            mLoadLogo = new CCSprite(logoTexture2D);
            mLoadLogo.setScale(ScreenScale.density/0.9f);
            mLoadLogo.setPosition(size.a*0.5f,size.b*0.43f);
            addChild(mLoadLogo);
        }
        progressTexture2D = k.a().a("layoutres/progress1.png",ScreenScale.textureOption(240));
        if(progressTexture2D!=null){
            mLoadProgress = new CCSprite(progressTexture2D);
            mLoadProgress.setScale(ScreenScale.density/0.9f);
            mLoadProgress.setPosition(size.a*0.5f,size.b*0.34f);
            addChild(mLoadProgress);
        }
        progress_maskTexture2D = k.a().a("layoutres/progress2.png",ScreenScale.textureOption(240));
        // The timer uses the second bar image, sits at the same 0.34 position as the first, and
        // starts at mProgress, which is 0.
        mLoadTimer = org.cocos2d.actions.CCProgressTimer.progress(progress_maskTexture2D);
        mLoadTimer.setScale(ScreenScale.density/0.9f);
        mLoadTimer.setPercentage(mProgress);
        mLoadTimer.setPosition(size.a*0.5f,size.b*0.34f);
        mLoadTimer.setType(2);
        addChild(mLoadTimer);
        String loadText = PandaApp.from(b.a_3).getLoadTip();
        mLoadTextShow = CCLabel.makeLabel(loadText,"DroidSans", ScreenScale.fontSize(20));
        mLoadTextShow.setColor(new org.cocos2d.types.h(21,21,21));
        mLoadTextShow.setPosition(size.a * 0.5f, size.b * 0.29f);
        addChild(mLoadTextShow);
    }

    /**
     * fadeOut names this method by string, so renaming it means changing that literal too. It
     * detaches the layer and hands the background texture and three layout paths to k.a().
     */
    public void FadeOutCallBack(Object obj) {
        removeAllChildren(true);
        removeSelf();
        k.a().a(bkSprite_.getTexture());
        k.a().b("layoutres/logo.png");
        k.a().b("layoutres/logo_mask.png");
        k.a().b("layoutres/progress_images.png");
    }

    /**
     * Fires once: it starts loadProgressInfo and then unschedules itself, so the 0.02 interval
     * only delays the start until after onEnter.
     */
    h internelCall = new h() {
        @Override
        public void update(float delta) {
            loadProgressInfo();
            unschedule(internelCall);
        }
    };

    @Override
    public void onEnter() {
        schedule(internelCall, .02f);
        super.onEnter();

    }

    public void fadeOut() {
        stopAllActions();

        // Two 0.05-second actions are followed by the FadeOutCallBack call, so the callback comes
        // about 0.1 s after fadeOut. The same action object is given to the logo, when present,
        // and to bkSprite_.
        r action = r.a(org.cocos2d.actions.f.c.d(.05f), org.cocos2d.actions.f.e
                .d(.05f),
                org.cocos2d.actions.e.b.b(this, "FadeOutCallBack"));
        if (mLoadLogo != null) {
            mLoadLogo.runAction(action);
        }
        bkSprite_.runAction(action);
    }

    Handler mHandler;
	private static final int MSG_LOAD = 0;
	/**
	 * Set by the handler when MSG_LOAD arrives and read by the loading task, which also sets it
	 * itself after one 50 ms wait.
	 */
	public boolean finishLoad = false; 
    
    public void loadProgressInfo() {
    	
        Runnable task = new Runnable() {
            @Override
            public void run() {
            	
            	// Runs on the executor thread; b.h().b() must be a PandaMain or the cast fails.
            	PandaMain main = (PandaMain) b.h().b();
            	PandaApp.from(main).saveTips();
            	
            	Message msg = new Message();
            	msg.what = MSG_LOAD;
            	mHandler.sendMessage(msg);
            	
                // Advance the bar and refresh the tip text every 40 steps
                int i= 1;
                // i runs from 1 to 99 with a 30 ms sleep each step, about 3 s in all. The tip is
                // replaced at i = 40 and i = 80, and each replacement is posted to the handler so
                // the label is swapped on the main looper.
                while (i<100) {
                    if (i % 40 == 0) {
                        mHandler.post(new Runnable() {
                            public void run() {
                                removeChild(mLoadTextShow, true);
                                e size = b.h().i();
                                String loadText = PandaApp.from(b.a_3).getLoadTip();
                                mLoadTextShow = CCLabel.makeLabel(loadText,"DroidSans", ScreenScale.fontSize(20));
                                mLoadTextShow.setColor(new org.cocos2d.types.h(21,21,21));
                                mLoadTextShow.setPosition(size.a * 0.5f, size.b * 0.29f);
                                addChild(mLoadTextShow);
                            }
                        });
                    }
                    mLoadTimer.setPercentage(i);
                    try {
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    i++;
                }
                
                while(!finishLoad) {
                	try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
                	finishLoad = true;
                }
                
                // The final 100 percent and the layer's removal are posted to the main looper once
                // stepping ends.
                mHandler.post(new Runnable() {
                    public void run() {
                        mLoadTimer.setPercentage(100);
                        removeAllChildren(true);
                        removeSelf();
                    }
                });

                // Help and sprite loading are queued as another task on SpriteResources.executor
                // rather than posted to the handler.
                SpriteResources.executor.execute(new Runnable() {
                	
                	@Override
                	public void run() {
                		((PandaMain) b.a_3).showFirstLaunchHelp();
                		SpriteResources.ensureLoaded();
                	}
				});
            }
        };
        
        SpriteResources.executor.execute(task);
    }

    /**
     * These null initializers run before the constructor body, so the textures it assigns are kept
     * even though the fields are declared after it.
     */
    f defaultTexture2D = null;
    f logoTexture2D = null;
    f progressTexture2D = null;
    f progress_maskTexture2D = null;
    @Override
    public void onExit() {
        super.onExit();
        k.a().b("layoutres/logo.png");
        k.a().a(defaultTexture2D);
        k.a().a(logoTexture2D);
        k.a().a(progressTexture2D);
        k.a().a(progress_maskTexture2D);
    }
}
