/*
 * Drives a panda sprite that turns touches, drawn gestures and device shakes into numbered actions
 * and plays them as frame animations through FlashSprite. The constructor loads the action tables
 * and shape data from the main folder and four sub-folders into one id-keyed map. doSomeThing
 * checks readiness and priority, picks the asset folder from the id's range and hands the
 * FrameAction to runAnimation. curAnimation, guarded by synObj, is the one source of the current
 * action id; runAnimation sets it, and cb_AnimationOnEnd or the stopAllActions variants clear it.
 * A message attached to an action is acted on when it ends, and a callback scheduled by activate
 * plays idle animations while nothing else runs.
 */
package com.iflytek.hipanda.game.view;

import android.graphics.Rect;
import android.hardware.SensorEvent;
import android.os.Message;
import android.util.Log;

import com.iflytek.hipanda.game.data.Question;
import com.iflytek.hipanda.game.data.Question.QuestionState;
import com.iflytek.hipanda.game.flash.FlashAnimalInfo;
import com.iflytek.hipanda.game.flash.FlashAnimation;
import com.iflytek.hipanda.game.flash.FlashShapeInfo;
import com.iflytek.hipanda.game.flash.FlashSprite;
import com.iflytek.hipanda.subject.score.QuestionListener;
import com.iflytek.hipanda.subject.score.ScoreRuler;
import com.iflytek.hipanda.subject.score.ScoreSystemManage;
import com.iflytek.hipanda.subject.score.ScoreSystemManage.LevelUpState;
import com.iflytek.hipanda.util.common.EventLogger;
import com.iflytek.hipanda.util.common.RandomUtil;
import com.iflytek.hipanda.util.common.ScreenScale;
import com.iflytek.msc.d.f;
import com.iflytek.talking.soundkernel.Aitalk;
import com.iflytek.television.hipanda.PandaApp;
import com.iflytek.television.hipanda.PandaMain;
import com.iflytek.television.hipanda.R;
import com.iflytek.television.hipanda.SubjectScene;
import com.music.player.MusicPlayer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Random;

import org.cocos2d.actions.h;
import org.cocos2d.nodes.b;
import org.cocos2d.nodes.k;
import org.cocos2d.types.e;

/**
 * Shared sprite, reached through getPanda; all action state lives in this one instance.
 */
public class Panda extends FlashSprite {
    public static final String TAG = "Panda";

    public static final String MAIN_FOLDER_PATH = "mainAction/";
    public static final String RECOMMEND_FOLDER_PATH = "subRecommendAction/";
    public static final String MUSIC_FOLDER_PATH = "subMusicAction/";
    public static final String POERTY_FOLDER_PATH = "subPoetryAction/";
    public static final String MATH_FOLDER_PATH = "subMathAction/";
    public static final String STORY_FOLDER_PATH = "subStoryAction/";

    public static final String PANDA_CONFIG_NAME = "config.cfg";
    public static final String DEFAULT_ANIMATION_NAMAE = "default.dat";
    public static final String SHAPE_CFG_NAME = "shapes.cfg";
    public static final String SHAPE_FOLDER_NAME = "shapes";
    public static final String FRAME_TRANSFORM_CFG_NAME = "frame.dat";
    public static final String SEG_FOLDER_PATH = MAIN_FOLDER_PATH + "0.dat";
    /**
     * Folder of the action started last; showDefaultFrame uses it to pick which default frame to
     * restore after an action ends or is stopped.
     */
    public String mCurActionFolder = MAIN_FOLDER_PATH;

    public static final int MSG_NULL = 0;
    /**
     * Attached to an action's Message, this makes cb_AnimationOnEnd queue a question prompt when
     * that action ends; doTouchAnimation attaches it as the literal 8.
     */
    public static final int MSG_START_QUESTION = 8;
    /**
     * Attached to an action's Message, this makes cb_AnimationOnEnd report the end of a level-up
     * to ScoreSystemManage.
     */
    public static final int MSG_LEVEL_UP = 9;

    /**
     * Created on the first getPanda call and reused after that.
     */
    private static Panda panda = null;
    /**
     * Set only at the end of the constructor; until then doSomeThing refuses every request and
     * isBusy reports busy.
     */
    private boolean isReady = false;
    /**
     * Action id to FrameAction, shared by all folders; when two config files define the same id,
     * the one parsed later replaces the earlier entry.
     */
    public HashMap<Integer, FrameAction> mFrameActions = null;

    /**
     * Hit areas built in initRec; getKickedID tests them in the order kyte, footright, footleft,
     * head, so where two overlap the earlier one wins.
     */
    private Rect head, kyte, footright, footleft;

    private Rect poetryFanRect;

    public static final int TAG_ACTION = 1;
    /**
     * The first reading over the shake threshold only clears this flag. Because the filtered
     * values start at zero, the first large reading would otherwise count as a shake.
     */
    boolean firstSensor = true;

    /**
     * Low-pass filtered sensor values, updated on every onSensorChanged call.
     */
    private float lowX = 0;
    private float lowY = 0;
    private float lowZ = 0;

    private static final String CALL_QUESTION = "cb_questionCall";

    private FlashAnimalInfo segAnimalInfo = null;

    /**
     * Tag of the sequence that leads to cb_questionCall. The idle callback skips its turn while an
     * action with this tag exists, so the prompt is not interrupted.
     */
    private static final int CALL_TAG = 564;
    /**
     * Read and written only inside synObj blocks; null means no action is running.
     */
    private FlashAnimation curAnimation = null;// 当前正在运行的动画

    private boolean headEnable = true;
    /**
     * 空闲时定时随机播放待机动画
     */
    private h internelCall = new h() {

        @Override
        public void update(float delta) {
            if (getVisible() && getCurAction() == 0) {
                if (getAction(CALL_TAG) == null) {
                    int id = -1;
                    if (GameScene.getScene() != null) {
                        id = GameScene.getScene().getMainLayer()
                                .getAnimationId(PandaState.STATE_FREE);
                    }

                    // id comes from the main layer for STATE_FREE; -1, including when there is no
                    // GameScene, means nothing is played.
                    if (id != -1) {
                        // Any idle id other than 17 is played directly; 17 is the blink, which may
                        // be swapped for a rarer variant.
                        if (id != 17) {
                            doSomeThing(id, 1, true);
                        } else {
                            if (GameScene.getScene() != null) {
                                f.a("UpdateCallback do PandaDef.Panda_blink.");
                                // rand is taken from 0 and 100. Over 98 gives 49, over 96 gives
                                // 50, over 94 picks a blink sound, and anything lower keeps 17.
                                // For example, rand 97 plays 50 and rand 40 plays 17.
                                int rand = RandomUtil.nextInt(0, 100);
                                int sId;
                                if (rand > 98)
                                    sId = 49;
                                else if (rand > 96)
                                    sId = 50;
                                else if (rand > 94) {
                                    sId = RandomUtil
                                            .pick(PandaDef.Panda_blink_Sound);
                                } else {
                                    sId = 17;
                                }
                                SubjectScene subjectScene = GameScene.getScene()
                                        .getMainLayer().getSubjectScene();
                                // While the scene is busy, or the subject scene holds a child
                                // tagged 19, only the plain blink 17 is played, whatever the roll
                                // chose.
                                if (GameScene.getScene().isBusy()
                                        || (subjectScene != null && subjectScene
                                        .getChildByTag(19) != null)) {
                                    sId = 17;
                                }
                                doSomeThing(sId, 1, true);

                            }
                        }
                    }
                }
            }
        }
    };


    /**
     * Lock for curAnimation; it is held for each read of the current id and each replacement or
     * clear.
     */
    private Object synObj = new Object();


    /**
     * 题目回答判断listener
     */
    private QuestionListener questionTalkListener = new QuestionListener() {

        @Override
        public void doAnimation() {

        }

        @Override
        public void onError() {

        }

        // Only a right answer sends MSG_START_QUESTION on to ScoreRuler; other results and the
        // error and animation callbacks do nothing.
        @Override
        public void onComplete(QuestionState result) {
            if (result == QuestionState.right) {
                Message msg = new Message();
                msg.what = Panda.MSG_START_QUESTION;
                ScoreRuler.getInstance().handleMessage(msg);
            }
        }
    };

    /**
     * 返回熊猫动画
     */
    public static Panda getPanda() {
        if (panda == null) {
            panda = new Panda();
        }
        return panda;
    }

    /**
     * Order matters: initRec runs before any config load, and the main folder, including the base
     * animation info from loadSegAnimalInfo, is loaded before the story, poetry, music and
     * recommend folders. Each of those folders loads its default animation, then its config, then
     * its shapes.
     */
    public Panda() {
        super(MAIN_FOLDER_PATH, DEFAULT_ANIMATION_NAMAE);
        initRec();
        long start = System.nanoTime();
        // 加载主动作目录下的config.cfg文件解析成Map<,>
        parseConfig(MAIN_FOLDER_PATH + PANDA_CONFIG_NAME);
        // 加载熊猫的形状数据配置文件
        LoadShapesInfo(MAIN_FOLDER_PATH, SHAPE_CFG_NAME, SHAPE_FOLDER_NAME);
        // 加载底层动画的文件
        loadSegAnimalInfo();

        loadDefaultAnimalCfg(STORY_FOLDER_PATH, DEFAULT_ANIMATION_NAMAE);
        parseConfig(STORY_FOLDER_PATH + PANDA_CONFIG_NAME);
        LoadShapesInfo(STORY_FOLDER_PATH, SHAPE_CFG_NAME, SHAPE_FOLDER_NAME);

        loadDefaultAnimalCfg(POERTY_FOLDER_PATH, DEFAULT_ANIMATION_NAMAE);
        parseConfig(POERTY_FOLDER_PATH + PANDA_CONFIG_NAME);
        LoadShapesInfo(POERTY_FOLDER_PATH, SHAPE_CFG_NAME, SHAPE_FOLDER_NAME);

        loadDefaultAnimalCfg(MUSIC_FOLDER_PATH, DEFAULT_ANIMATION_NAMAE);
        parseConfig(MUSIC_FOLDER_PATH + PANDA_CONFIG_NAME);
        LoadShapesInfo(MUSIC_FOLDER_PATH, SHAPE_CFG_NAME, SHAPE_FOLDER_NAME);


        loadDefaultAnimalCfg(RECOMMEND_FOLDER_PATH, DEFAULT_ANIMATION_NAMAE);
        parseConfig(RECOMMEND_FOLDER_PATH + PANDA_CONFIG_NAME);
        LoadShapesInfo(RECOMMEND_FOLDER_PATH, SHAPE_CFG_NAME, SHAPE_FOLDER_NAME);
        // Set only after every folder has loaded, so no action can start while mFrameActions is
        // still being filled.
        isReady = true;
        long cost = System.nanoTime() - start;
        // Two divisions by 1000 turn the nanosecond difference into milliseconds; for example,
        // 42,000,000 ns becomes 42 ms.
        cost /= 1000;
        cost /= 1000;
        f.a("new LayerMain cost main config:" + cost + "ms");
        firstSensor = true;
        start = System.nanoTime();
        e s = b.h().i();

        setTexture(k.a().a(
                "layoutres/transparent_s.png", ScreenScale.scale(240)));
        setTextureRect(s);
        // The sprite starts at half of s.a and half of s.b; runAnimation moves it again for each
        // action.
        setPosition(s.a / 2, s.b / 2);
        long cost2 = System.nanoTime() - start;
        cost2 = cost2 / 1000;
        cost2 = cost2 / 1000;
        f.a("new LayerMain cost2:" + cost2 + "ms");
    }


    /**
     * Turns one config line into a FrameAction, or returns null for any line that contains '#' or
     * ';' anywhere. Fields are comma-separated: 0 is the id, 1 is not read, 2 is the next id or
     * "null", 3 and 4 are carryNext and pauseLast (true only for "1"), and 5 to 8 are the integers
     * x, y, regX and regY. For example, "12,a,null,1,0,10,20,5,5" gives id 12, no next id,
     * carryNext true and pauseLast false. Fewer than nine fields or a non-integer throws, which
     * parseConfig catches.
     */
    private FrameAction Parse2Frame(String line, String folderPath) {
        String[] strs;
        FrameAction frame = null;
        int index = 0;
        if (line.indexOf("#") == -1 && line.indexOf(";") == -1) {
            strs = line.split(",");
            index = Integer.parseInt(strs[0].trim());
            // The data file name is folderPath with the id and ".dat" appended.
            String dat = folderPath + index + ".dat";
            String nextStr = strs[2].trim();
            String nextId = null;
            if (!nextStr.trim().equals("null")) {
                nextId = nextStr;
            }

            boolean carryNext = strs[3].trim().equals("1");

            boolean pauseLast = strs[4].trim().equals("1");

            int x = Integer.parseInt(strs[5].trim());
            int y = Integer.parseInt(strs[6].trim());
            int regX = Integer.parseInt(strs[7].trim());
            int regY = Integer.parseInt(strs[8].trim());
            frame = new FrameAction(index, dat, nextId, carryNext, pauseLast, x,
                    y, regX, regY);
        }
        return frame;
    }

    /**
     * 执行触摸动作
     *
     * @param kickId：动作id
     */
    private void doTouchAnimation(int kickId) {

        if (RandomUtil.contains(PandaDef.MINUS_COIN, kickId)
                && PandaApp.getGameInfo().getCoin() <= 0) {
            if (!GameScene.getScene().isBusy()) {
                Message msg = new Message();
                msg.what = 7;
                ScoreRuler.getInstance().handleMessage(msg);
            }
        } else {
            Message msg = new Message();
            msg.what = 8;
            msg.obj = false;
            if (doSomeThing(kickId, 1, true, false, msg, null)) {
                GameScene.getScene().getMainLayer().mTalker.stopTalking();
            }
        }

    }

    /**
     * Maps an id range to its asset folder: below 200 is main, 500–598 story, 600–698 poetry,
     * 700–798 math, 800–898 music and 900–998 recommend. Anything else, such as 300, 599 or 999,
     * gives null. For example, 650 gives POERTY_FOLDER_PATH.
     */
    private String getActionFolder(int id) {
        return id < 200 ? MAIN_FOLDER_PATH
                : id > 499 && id < 599 ? STORY_FOLDER_PATH
                : (id > 599 && id < 699 ? POERTY_FOLDER_PATH
                : (id > 699 && id < 799 ? MATH_FOLDER_PATH
                : (id > 799 && id < 899 ? MUSIC_FOLDER_PATH
                : (id > 899 && id < 999 ? RECOMMEND_FOLDER_PATH
                : null))));
    }

    /**
     * Returns 9, 3, 4 or 5 for the first rectangle that contains the point, or 0 when none does;
     * coordinates are truncated to int.
     */
    private int getKickedID(float x, float y) {
        int intX = (int) x;
        int instY = (int) y;
        int id = 0;
        if (kyte.contains(intX, instY)) {
            id = 9;
        } else if (footright.contains(intX, instY)) {
            id = 3;
        } else if (footleft.contains(intX, instY)) {
            id = 4;
        } else if (head.contains(intX, instY)) {
            id = 5;
        }
        return id;
    }

    /**
     * The info built from action 0 is kept in segAnimalInfo and passed to every animation that
     * runAnimation starts; action 42's info is also built here.
     */
    private void loadSegAnimalInfo() {
        segAnimalInfo = FlashAnimalInfo.getAnimationInfo(
                getAmimationFrames(0), MAIN_FOLDER_PATH + FRAME_TRANSFORM_CFG_NAME,
                false);
        FrameAction frame = getAmimationFrames(42);
        FlashAnimalInfo.getAnimationInfo(frame, MAIN_FOLDER_PATH
                + FRAME_TRANSFORM_CFG_NAME, false);
    }

    /**
     * Unscheduling first means repeated activate calls do not stack a second idle timer.
     */
    public void activate() {
        unschedule(internelCall);
        setDefaultFrame(TAG_DEFAULT_FRAME_STANDUP, MAIN_FOLDER_PATH);
        schedule(internelCall, 5.0f);
    }

    /**
     * Registered by runAnimation as the end call and given the animation that ended. Music stops
     * unless the action is a blink sound. Cleanup is skipped for bed actions 175–177 and for
     * pauseLast actions, so curAnimation stays set and those ids still count as current.
     */
    public void cb_AnimationOnEnd(Object sneder, Object anim) {
        if (anim != null) {
            FlashAnimation ani = (FlashAnimation) anim;
            FrameAction action = ani.getActionInfo();
            if (action != null && isStopMusic(action.getID())) {
                MusicPlayer.stop();
            }
            if (!isdoingSomeThingWithBed() && action != null
                    && !action.isPauseLast()) {
                synchronized (synObj) {
                    curAnimation = null;
                }
                if (GameScene.getScene() == null
                        || !GameScene.getScene().getMainLayer()
                        .getSubjectSceneVisible()) {
                    // The default frame is restored only when there is no GameScene or its subject
                    // scene is hidden, so an open subject scene keeps the panda's last frame.
                    showDefaultFrame(mCurActionFolder);
                }
                if (action.getMessage() != null) {
                    if (action.getMessage().what == MSG_START_QUESTION) {
                        f.a("callbackOnEnd = Panda.MSG_START_QUESTION");
                        // The sequence is built from CALL_QUESTION, which names cb_questionCall,
                        // and is tagged CALL_TAG so the idle callback holds off until it has run.
                        org.cocos2d.actions.f.c delay = org.cocos2d.actions.f.c.d(2.5f);
                        org.cocos2d.actions.e.b call = org.cocos2d.actions.e.b.b(this, CALL_QUESTION);
                        org.cocos2d.actions.f.r seq = org.cocos2d.actions.f.r.a(delay, call);
                        seq.a(CALL_TAG);
                        this.runAction(seq);
                    } else if (action.getMessage().what == MSG_LEVEL_UP) {
                        ScoreSystemManage.getInstance().notifyLevelUp(
                                LevelUpState.end);
                    }
                }
            }
        }
    }

    /**
     * Does nothing while the scene is busy or the subject scene is visible. Otherwise, if the app
     * has a question, it stops the score player and starts a talk with a random default prompt.
     * The same index chooses both the text and the audio file, so they match; for example, num 2
     * gives texts[2] and path_beg followed by "2.mp3".
     */
    public void cb_questionCall(Object obj) {
        f.a("MSG_START_QUESTION");
        b dir = b.h();
        PandaMain act = (PandaMain) dir.b();
        if (GameScene.getScene().isBusy()) {

        } else if (GameScene.getScene().getMainLayer().getSubjectSceneVisible()) {

        } else {
            Question q = PandaApp.from(act).getQuestion();
            if (q != null) {
                ScoreSystemManage.getInstance().stopPlayer();
                String[] texts = act.getResources().getStringArray(
                        R.array.default_qustion_text);
                int num = RandomUtil.nextInt(0, texts.length);
                String filePath = act.getResources().getString(R.string.path_beg) + num + ".mp3";
                GameScene.getScene().getMainLayer()
                        .startTalk(q, texts[num], filePath, questionTalkListener);
            }
        }

    }


    /**
     * 判断熊猫与当前新的动作大小
     *
     * @param newId:当前新的动作
     * @param curId：正在执行的动作
     * @return true:newId>=oldId，false,newId<oldId
     */
    public Boolean comparedistinction(int newId, int curId) {
        // True only when the new action's priority is at least the current one's and the current
        // id is not 10. With nothing running the current id is 0 with priority 0, so any action
        // whose priority is 0 or more passes. While id 10 runs, only forced requests get through.
        Boolean resBoolean = false;
        int newdistinction = getdistinction(newId);
        int curdistinction = getdistinction(curId);
        if (newdistinction >= curdistinction && curId != 10) {
            resBoolean = true;
        }
        return resBoolean;
    }

    /**
     * 随机动作
     */
    public void doRandomAnimation() {
        // Stopping first clears curAnimation, so the current priority drops to 0 and the random
        // pick passes the priority check unless its priority is negative.
        this.stopAllActions();
        int size = PandaDef.RANDOM_ANIMATION.length;
        Random random = new Random();
        int id = random.nextInt(size);
        doSomeThing(PandaDef.RANDOM_ANIMATION[id], 1, true);
    }

    /**
     * Plays the action without forcing past the priority check and without a message or callback.
     */
    public void doSomeThing(int id, int timesOfAni, boolean forceCarryNext) {
        doSomeThing(id, timesOfAni, forceCarryNext, false);
    }

    public void doSomeThing(int id, int timesOfAni, boolean forceCarryNext,
                            boolean isforce) {
        doSomeThing(id, timesOfAni, forceCarryNext, isforce, null, null);
    }

    public void doSomeThing(int id, int timesOfAni, boolean forceCarryNext,
                            boolean isforce, org.cocos2d.actions.e.c callback) {
        doSomeThing(id, timesOfAni, forceCarryNext, isforce, null, callback);
    }

    /**
     * Checks run in order: not ready gives false; id 0 stops everything and returns true; a
     * negative id gives false; b.h().d() being true gives false; then, unless isforce, a
     * lower-priority id gives false. An id with no FrameAction returns true without playing
     * anything, so callers such as doTouchAnimation still treat it as accepted.
     */
    public boolean doSomeThing(int id, int timesOfAni, boolean forceCarryNext,
                               boolean isforce, Message msg, org.cocos2d.actions.e.c callback) {
        if (!isReady) {
            return false;
        }

        if (id == 0) {
            this.stopAllActions();// 清空动画
            return true;
        }
        int oldId = getCurAction();
        if (id <= 0) {
            return false;
        }
        if (b.h().d()) {
            return false;
        }

        f.a(TAG, "oldid " + oldId + ",newid " + id);

        if (!isforce && !comparedistinction(id, oldId)) {
            return false;
        }

        // Requests for 36 play action 33 instead.
        if (id == 36) {
            id = 33;
        }
        FrameAction newMainAction = getAmimationFrames(id);
        if (newMainAction == null) {
            return true;
        }
        // The message is stored on the shared FrameAction, so it replaces any message left there
        // by an earlier request for the same id.
        newMainAction.setMessage(msg);
        f.a("doSomeThing id = " + id + ",looptime=" + timesOfAni);
        // Set before runAnimation, so the end callback and the stop methods restore the default
        // frame of this action's folder.
        mCurActionFolder = getActionFolder(id);

        runAnimation(newMainAction, timesOfAni, forceCarryNext, false,
                mCurActionFolder, callback);
        if (msg != null) {
            Object obj = msg.obj;
        }

        return true;
    }

    public int doubleKickAniId(float x, float y) {
        return 0;

    }

    /**
     * Returns null before the first parseConfig and for ids that no config file defined.
     */
    public FrameAction getAmimationFrames(int id) {
        return mFrameActions != null ? mFrameActions.get(id) : null;
    }

    /**
     * Returns 0 when nothing runs or the running animation has no action info.
     */
    public int getCurAction() {
        int id = 0;
        synchronized (synObj) {
            if (curAnimation != null && curAnimation.getActionInfo() != null) {
                id = curAnimation.getActionInfo().getID();
            }
        }
        return id;
    }

    /**
     * 获得诗词风扇的区域
     */
    public Rect getPoetryFanRect() {
        return poetryFanRect;
    }

    /**
     * 获得相应动画ID的级别
     *
     * @param id：当前动画ID
     * @return：当前动作的级别
     */
    public int getdistinction(int id) {
        if (id == 0) {
            return 0;
        }
        if (mFrameActions != null
                && mFrameActions.get(id) != null) {
            return mFrameActions.get(id).getPriority();
        }

        return 3;

    }

    public boolean getHeadClickable() {
        return headEnable;
    }

    /**
     * The four body rectangles are placed relative to the centre of s and scaled by
     * FlashShapeInfo.Scale. For example, with s at 1280 by 720 and scale 1, head spans x 515 to
     * 765 and y 277 to 477. poetryFanRect uses only fractions of s and is not scaled.
     */
    public void initRec() {
        e s = b.h().i();
        float centerX = s.a / 2;
        float centerY = s.b / 2;
        float scale = FlashShapeInfo.Scale;
        head = new Rect((int) (centerX + (-125f) * scale), (int) (s.b * 0.385f),
                (int) (centerX + (125f) * scale), (int) (s.b * 0.385f + 200f
                * scale));

        kyte = new Rect((int) (centerX + (-61.5) * scale), (int) (centerY + 108f
                * scale), (int) (centerX + (58.5) * scale),
                (int) (centerY + 258f * scale));

        footright = new Rect((int) (centerX + (3f) * scale), (int) (centerY + (256.67)
                * scale), (int) (centerX + (67.5) * scale),
                (int) (centerY + 308.32 * scale));
        footleft = new Rect((int) (centerX + (-75f) * scale), (int) (centerY + (256.67)
                * scale), (int) (centerX + (-6f) * scale),
                (int) (centerY + 308.32 * scale));

        poetryFanRect = new Rect((int) (s.a * 0.4f), (int) (s.b * 0.62f),
                (int) (s.a * 0.65f), (int) (s.b * 0.72f));
    }

    /**
     * 判断当前是否可以执行动画
     *
     * @return true：熊猫处于忙碌状态;false：熊猫处于空闲状态;
     */
    public boolean isBusy() {
        // The panda counts as busy unless it is ready and its current id is listed in
        // Panda_State_Relaxed; idle id 0 counts as free only if it is in that list.
        boolean result = true;
        if (isReady) {
            int id = getCurAction();
            f.a(TAG, " isBusy() curAction = " + id);

            for (int i = 0; i < PandaDef.Panda_State_Relaxed.length; i++) {
                if (id == PandaDef.Panda_State_Relaxed[i]) {
                    result = false;
                    break;
                }
            }
            return result;
        } else {
            return result;
        }
    }

    /**
     * 当前点击位置是否在熊猫头上
     */
    public boolean isInHeadRect(float x, float y) {

        // Uses the same truncated coordinates as getKickedID.
        return head.contains((int) x, (int) y);
    }

    /**
     * 当前触碰点是否在熊猫风扇的区域
     *
     * @param x：触碰的X轴坐标
     * @param y：触碰的Y轴坐标
     * @return：true，位于区域内；false，位于区域外
     */
    public boolean isInPoetryFanRect(float x, float y) {
        return poetryFanRect.contains((int) x, (int) y);
    }

    public boolean isReady() {
        return isReady;
    }

    /**
     * Blink sounds keep music playing when they end; every other action stops it.
     */
    public boolean isStopMusic(int id) {
        return !RandomUtil.contains(PandaDef.Panda_blink_Sound, id);
    }

    /**
     * 是否在执行床相关的动作
     *
     * @return true 在睡觉；false 没在睡觉
     */
    public boolean isdoingSomeThingWithBed() {
        // While one of these three runs, cb_AnimationOnEnd leaves the animation in place.
        return (getCurAction() == 175
                || getCurAction() == 176 || getCurAction() == 177);
    }

    /**
     * A head tap opens talk through the main layer instead of playing an animation; the other
     * areas play their touch action. It returns false when no area was hit, so the caller can
     * handle the tap itself.
     */
    public boolean onClick(float x, float y) {
        EventLogger.logEvent(R.string.Click);
        boolean result = false;
        int id = getKickedID(x, y);
        if (id == 5) {
            GameScene sha = (GameScene) (b.h().f());
            sha.getMainLayer().OnTalkClick();
            result = true;
        } else if (id > 0) {
            doTouchAnimation(id);
            result = true;
        }
        return result;
    }

    /**
     * double click
     */
    public boolean onDoubleClick(float x, float y) {
        EventLogger.logEvent(R.string.Click);
        int id = doubleKickAniId(x, y);
        boolean ret = false;
        if (id > 0) {
            ret = true;
            doTouchAnimation(id);
        }
        return ret;
    }

    /**
     * A result of 0 is only logged. Otherwise the code from process picks an action, for example
     * 2113 plays 21, and four codes share 25. Any unmatched code plays 33 directly through
     * doSomeThing, skipping the coin check in doTouchAnimation.
     */
    public void onHandMove(short[] point, long result) {

        if (0 == result)
            Log.d("PANDA", "onHandMove zero arry");
        else {
            EventLogger.logEvent(R.string.Click);
            Log.i("PANDA",
                    System.currentTimeMillis() + "doSomthingWtihSymo enter");
            short hand = Aitalk.getInstance().process(point, result);
            Log.i("PANDA", System.currentTimeMillis() + "doSomthingWtihSymo "
                    + hand);
            int anidId = -1;
            switch (hand) {
                case 215:
                    anidId = 34;
                    break;
                case 2112:
                    anidId = 20;
                    break;
                case 2113:
                    anidId = 21;
                    break;
                case 2114:
                    anidId = 22;
                    break;
                case 2115:
                    anidId = 23;
                    break;
                case 2119:
                case 2121:
                case 8730:
                case 8744:
                    anidId = 25;
                    break;
                case 2126:
                    anidId = 28;
                    break;
                case 2145:
                    anidId = 35;
                    break;
                default:
                    doSomeThing(33, 1, true, false, null);
                    return;
            }
            doTouchAnimation(anidId);
        }
    }

    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // Each reading moves the filter a tenth of the way toward the new value; for example, with
        // lowX at 0 and x at 15, lowX becomes 1.5 and detX 13.5, which counts as a shake.
        lowX = (float) (x * 0.1f + lowX * 0.9f);
        lowY = (float) (y * 0.1f + lowY * 0.9f);
        lowZ = (float) (z * 0.1f + lowZ * 0.9f);
        float detX = x - lowX, detY = y - lowY, detZ = z - lowZ;
        // Only a rise above the filtered value counts; a drop, however large, does not trigger the
        // shake action 19.
        if (detX > 13 || detY > 13 || detZ > 13) {
            Log.i("onSensorChanged", "enter firstSensor = " + firstSensor);
            if (!firstSensor) {
                EventLogger.logEvent(R.string.shake);
                doSomeThing(19, 1, true);
            } else {
                firstSensor = false;
            }

        }

    }

    /**
     * Adds every valid line of the asset at path to mFrameActions, creating the map on the first
     * call. Any exception is printed and stops reading the rest of that file, but entries already
     * added stay. Closing the reader also closes the stream; the second close is a further guard.
     */
    public void parseConfig(String path) {
        if (mFrameActions == null) {
            mFrameActions = new HashMap<Integer, FrameAction>();
        }
        InputStream in = null;
        BufferedReader reader = null;
        try {
            b.h();
            in = b.b().getResources().getAssets()
                    .open(path);
            reader = new BufferedReader(new InputStreamReader(in));
            String line = null;
            while ((line = reader.readLine()) != null) {
                FrameAction f = Parse2Frame(line, path);
                if (f != null) {
                    mFrameActions.put(f.getID(), f);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException ee) {
                ee.printStackTrace();
            }
        }
    }

    /**
     * Uses the override below, so the default frame is restored and music stops as well.
     */
    public void pause() {
        stopAllActions();
    }

    /**
     * The current action is stopped without restoring the default frame, so no default frame shows
     * between two actions. The new animation calls cb_AnimationOnEnd with itself when it ends, and
     * also runs the caller's callback. The action is tagged TAG_ACTION.
     */
    public void runAnimation(FrameAction action, int timesOfAni,
                             boolean forceCarryNext, boolean rightIn, String path,
                             org.cocos2d.actions.e.c callback) {
        if (action != null) {
            stopAllActions(false);
            synchronized (synObj) {
                curAnimation = FlashAnimation.newAnimation("frame");
                org.cocos2d.actions.e.c call = org.cocos2d.actions.e.c.a(this,
                        "cb_AnimationOnEnd", curAnimation);
                curAnimation.setEndCall(call, callback);
                org.cocos2d.actions.base.CCAction ani = curAnimation.getAction(action, timesOfAni,
                        forceCarryNext, rightIn, this, segAnimalInfo, path,
                        FRAME_TRANSFORM_CFG_NAME);
                ani.a(TAG_ACTION);
                e s = b.h().j();
                // The sprite is placed by whether getSubjectTag is -1: a tag other than -1 uses
                // s.a/2 and s.b/1.8, while -1 uses s.a/2.5 and s.b/2.1.
                if(((PandaMain) b.a_3).getSubjectTag()!=-1)
                    setPosition(s.a / 2, s.b / 1.8f);
                else
                    setPosition(s.a / 2.5f, s.b / 2.1f);

                runAction(ani);
            }

        }

    }

    public void setHeadClickable(boolean isClick) {
        headEnable = isClick;

    }

    /**
     * Besides stopping the node's actions, this restores the default frame, stops music and lets
     * the current animation run its exit before clearing it, so getCurAction returns 0 afterwards.
     */
    @Override
    public void stopAllActions() {
        super.stopAllActions();
        f.a("stopAllActions");
        showDefaultFrame(mCurActionFolder);
        MusicPlayer.stop();
        synchronized (synObj) {
            if (curAnimation != null) {
                curAnimation.excuteExit();
            }
            curAnimation = null;
        }
    }

    /**
     * Same as stopAllActions, except the default frame is restored only when reset is true;
     * runAnimation passes false.
     */
    public void stopAllActions(Boolean reset) {
        super.stopAllActions();
        f.a("stopAllActions showDefaultFrame=" + reset);
        if (reset) {
            showDefaultFrame(mCurActionFolder);
        }
        MusicPlayer.stop();
        synchronized (synObj) {
            if (curAnimation != null) {
                curAnimation.excuteExit();
            }
            curAnimation = null;
        }
    }

    /**
     * stopAllActions by request focus
     */
    public void stopAllActionsByFocus() {
        // The default frame is restored only when an action was running; super.stopAllActions does
        // not clear curAnimation, so the id checked is still the one from before the stop.
        super.stopAllActions();
        if (getPanda().getCurAction() != 0 ) {
            showDefaultFrame(mCurActionFolder);
        }
        MusicPlayer.stop();
        synchronized (synObj) {
            if (curAnimation != null) {
                curAnimation.excuteExit();
            }
            curAnimation = null;
        }
    }

	/**
	 * States passed to the main layer's getAnimationId; the idle callback asks only for
	 * STATE_FREE.
	 */
	public static enum PandaState {
	
		STATE_FREE,//空闲状态
		STATE_LISTEN_START,//开始聆听状态
		STATE_WAIT_RESULT,//等待结果状态
		STATE_PLAY,//表演状态
		STATE_TALK,//满分说话状态
		STATE_INTO,//进场状态
		STATE_OUT,//出场状态
	}
}
