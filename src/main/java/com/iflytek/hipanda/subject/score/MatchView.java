/*
 * A cocos2d layer that runs one challenge level. onEnter builds the banner and the progress, right
 * and wrong counters, then loads the LevelInfo with its index reset to -1. It then calls
 * challengeStart, which asks at once or requests the level page first. The three listener classes
 * call back into beginQuestionTalk. When no questions remain, it shows the congratulation view,
 * which reports stars, progress and sync to ScoreRuler. Failures and exits go through regainPanda,
 * removeBlueLayer and removeSelf. onExit posts the exit message when errorOnInt is set.
 */
package com.iflytek.hipanda.subject.score;

import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.iflytek.hipanda.component.Talker;
import com.iflytek.hipanda.game.data.ChallengeResult;
import com.iflytek.hipanda.game.data.LevelInfo;
import com.iflytek.hipanda.game.data.Question;
import com.iflytek.hipanda.game.data.Question.QuestionState;
import com.iflytek.hipanda.game.net.GameLevelProc;
import com.iflytek.hipanda.game.net.SyncListener;
import com.iflytek.hipanda.game.view.GameScene;
import com.iflytek.hipanda.game.view.LayerMain;
import com.iflytek.hipanda.game.view.LayerTouch;
import com.iflytek.hipanda.game.view.Panda;
import com.iflytek.hipanda.game.view.Panda.PandaState;
import com.iflytek.hipanda.util.SpriteResources;
import com.iflytek.hipanda.util.common.ScreenScale;
import com.iflytek.hipanda.util.media.PlayerListener;
import com.iflytek.hipanda.util.media.lePlayer;
import com.iflytek.television.hipanda.PandaApp;
import com.iflytek.television.hipanda.PandaMain;
import com.iflytek.television.hipanda.R;
import com.iflytek.television.hipanda.SubjectScene;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.k;

public class MatchView extends CCLayer {
    public static final int TAG_MBANNER = 2;
    public static final int TAG_RESULTSPRITE = 3;
    public static final String TAG = "MatchView";
    private static final String resultPath = "challenge_img/right_wrong.png";
    /**
     * A static flag shared by all instances. It is set in onEnter and cleared by the back key and
     * at the end of onExit.
     */
    public static boolean isChallengeing;
    static CCSprite subBackSprite = null;
    private static final String STORY_BANNER = "challenge_img/story_banner.png";
    private static final String MATH_BANNER = "challenge_img/math_banner.png";
    private static final String POETRY_BANNER = "challenge_img/poetry_banner.png";

    static {
        subBackSprite = null;
        org.cocos2d.types.e localSize = org.cocos2d.nodes.b.h().j();
        // One full-screen background sprite, centred and sized to the screen, is built once at
        // class load. onEnter adds this same instance under tag 52.
        MatchView.subBackSprite = CCSprite.sprite(SpriteResources.askinSenceBg);
        MatchView.subBackSprite.setPosition(localSize.a / 2, localSize.b / 2);
        MatchView.subBackSprite.setTextureRect(org.cocos2d.types.e.a(localSize.a, localSize.b));
        MatchView.isChallengeing = false;
    }

    private int mDataModel = 2;// 数据模式:1为ABC模式. 2为故事模式.3为答题模式.
    LevelInfo mLevelInfo = null;// 存放关卡信息.
    /**
     * The level data source for this data mode, fetched in the constructor. challengeStart
     * registers the update listener on it before calling requestPage.
     */
    GameLevelProc mGameProc = null;
    private PandaMain mMain = null;// 主界面
    private lePlayer mPlayer = null;
    /**
     * 出现异常.
     */
    boolean errorOnInt = false;
    private CCSprite mBanner;// 关卡标题
    /**
     * Must be set through setLevel before the layer enters, because onEnter loads the LevelInfo
     * with it.
     */
    private int level;// 第几关
    /**
     * 闯关成功界面
     */
    private CongratulationView mCongratulationView = null;
    /**
     * 显示关卡进度.
     */
    private CCLabelAtlas curLabel = null;
    /**
     * 显示对的数量.
     */
    private CCLabelAtlas rightLabel = null;
    /**
     * 显示错的数量.
     */
    private CCLabelAtlas wrongLabel = null;

    /**
     * 问题回答结果监听
     */
    private QuestionListener mQuestionListener = new MatchQuestionListener(this);

    /**
     * 问题更新监听.
     */
    SyncListener mQuestionUpdateListener = new MatchQuestionUpdateListener(this);

    /**
     * 播放器状态监听.
     */
    public PlayerListener playerListener = new MatchPlayerListener(this);
    /**
     * 升级监听.
     */
    public LevelListener levelUpListener = new LevelListener(this);

    /**
     * Captures the main activity, the data source for dataModel and the main player. It does not
     * build any nodes; that happens in onEnter.
     */
    public MatchView(int dataModel, int level) {
        super();
        mMain = (PandaMain) org.cocos2d.nodes.b.h().b();
        mDataModel = dataModel;
        mGameProc = PandaApp.from(mMain).getPlayList(mDataModel).getSource();
        mPlayer = mMain.mGameScene.getMainLayer().getMainPlayer();
    }

    /*
     * 开始问题及相关对话
     */
    final void beginQuestionTalk() {
        // Head clicks are disabled before any branch, so they stay off even when nothing is asked.
        PandaMain mainActivity = (PandaMain) org.cocos2d.nodes.b.h().b();
        LayerMain layerMain = GameScene.getScene()
                .getMainLayer();
        // 禁用头部
        Panda.getPanda().setHeadClickable(false);
        // The current question is asked again only while its state is still noAns. Any answered or
        // missing question falls through to nextQuestion.
        if (mLevelInfo.getCurQuestion() != null
                && mLevelInfo.getCurQuestion().getQuestionState() == QuestionState.noAns) {
            Question question = mLevelInfo.getCurQuestion();
            if (question != null) {
                updateView(mLevelInfo);
                // isBack is set when the back key was pressed. The flag is consumed and the panda
                // restored instead of asking.
                if (LayerMain.isBack) {
                    LayerMain.isBack = false;
                    regainPanda();
                } else {
                    // Mode 1 uses the ABC intro strings; every other mode uses the general intro
                    // strings.
                    if (mDataModel == 1) {
                        layerMain
                                .mTalker
                                .startQuestionWithText(
                                        question,
                                        mainActivity.getResources().getString(
                                                R.string.m_intro_abcmode_1),
                                        mainActivity.getResources().getString(
                                                R.string.m_intro_abcmode_2),
                                        mQuestionListener);
                    } else {
                        layerMain
                                .mTalker
                                .startQuestionWithText(
                                        question,
                                        mainActivity.getResources().getString(
                                                R.string.m_intro_1),
                                        mainActivity.getResources().getString(
                                                R.string.m_intro_2),
                                        mQuestionListener);
                    }
                }

            }
        }
        // 问下一个问题.
        else if (mLevelInfo.nextQuestion()) {
            Question question = mLevelInfo.getCurQuestion();
            if (question != null) {
                this.updateView(this.mLevelInfo);
                layerMain.mTalker.playQuestion(question,
                        mQuestionListener);
            }
        } else {
            mLevelInfo.getStarNum();
            // While ScoreSystemManage reports a level-up in progress, the congratulation view is
            // not shown from here.
            if (!ScoreSystemManage.getInstance().isLevelingUp()) {
                loadCongratulationView(0);
            }
        }

    }

    private void initView() {
        // Positions are fractions of the screen size. The counters sit inside the result box at
        // fractions of that box's content size.
        org.cocos2d.types.e size = org.cocos2d.nodes.b.h().i();
        // 加载关卡标题.
        org.cocos2d.opengl.f texture = k.a().a(
                STORY_BANNER, 240);
        mBanner = CCSprite.sprite(texture);
        mBanner.setPosition(size.a * 0.5f, size.b);
        mBanner.setTexture(texture);
        mBanner.runAction(org.cocos2d.actions.f.j.b(0.5f, org.cocos2d.types.d.c(
                size.a * 0.5f, size.b * 0.9f)));

        // 加载对错统计框.
        CCSprite result = CCSprite.sprite(k.a().a(
                resultPath, 240));
        result.setPosition(size.a * 86.0f / 100, size.b * 3.0f / 5);
        // 结果框.
        curLabel = CCLabelAtlas.label("0123456789",
                "buttons_img/number1.png",
                43, 69, '0');
        // Label scale is density / 1.6 × 0.8. Density 1.6 gives 0.8 and density 2.0 gives 1.0.
        curLabel.setScale(ScreenScale.density / 1.6f * 0.8f);
        curLabel.setPosition(result.getContentSize().a * 45.0f / 100,
                result.getContentSize().b * 0.8f);
        // The atlas picks glyphs by character offset from '0', so '<' uses the glyph 12 places
        // after '0'. This text stays until updateView writes the real progress.
        curLabel.setString("1<4");
        result.addChild(curLabel);
        rightLabel = CCLabelAtlas.label("0123456789",
                "buttons_img/number1.png",
                43, 69, '0');
        rightLabel.setScale(ScreenScale.density / 1.6f * 0.8f);
        rightLabel.setPosition(result.getContentSize().a * 67.0f / 100,
                result.getContentSize().b * 5.0f / 10);
        rightLabel.setString("0");
        result.addChild(rightLabel);
        wrongLabel = CCLabelAtlas.label("0123456789",
                "buttons_img/number1.png",
                43, 69, '0');
        wrongLabel.setScale(ScreenScale.density / 1.6f * 0.8f);
        wrongLabel.setPosition(result.getContentSize().a * 67.0f / 100,
                result.getContentSize().b * 2.0f / 10);
        wrongLabel.setString("0");
        result.addChild(wrongLabel);
        // Tags 2 and 3 let the overridden removeAllChildren remove exactly these two nodes.
        this.addChild(mBanner, 2, TAG_MBANNER);

        this.addChild(result, 3, TAG_RESULTSPRITE);
    }

    // 点击返回退出关卡
    @Override
    public boolean ccKeyUp(int keyCode, KeyEvent event) {
        boolean bool = true;
        Log.d("MatchView", "KeyEvent.KEYCODE_BACK4 " + keyCode);
        // On back, challenge mode is cleared and isBack is set. A later challengeStart or
        // beginQuestionTalk then restores the panda instead of asking. Two exit messages are
        // posted, then the layer removes itself. Other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MatchView.isChallengeing = false;
            LayerMain.isBack = true;
            // 退出关卡
            Message msg2UIThread = new Message();
            // A subject tag other than 1 or 2 leaves what at 0 while arg1 is still set.
            if (mMain.getSubjectTag() == 1) {
                msg2UIThread.what = 4153;
            }
            if (mMain.getSubjectTag() == 2) {
                msg2UIThread.what = 4160;
            }
            msg2UIThread.arg1 = 4162;
            mMain.mMessageHandler.sendMessage(msg2UIThread);
            Message msg2UIThread1 = new Message();
            msg2UIThread1.what = 4163;
            SubjectScene.challengeHandler.sendMessage(msg2UIThread1);
            regainPanda();
            this.removeSelf();
        } else {
            bool = super.ccKeyUp(keyCode, event);
        }
        return bool;
    }

    // 开始进行闯关
    public void challengeStart(int level) {
        // 已有关卡数据时直接开始.
        if (mLevelInfo.isAvailable()) {
            com.iflytek.msc.d.f.a(TAG, "challengeStart:isAvaible()" + mLevelInfo.getCurIndex());
            // Index -1 means nothing has been asked yet, so advance to the first question and ask
            // it. onEnter always resets the index to -1 before calling here.
            if (mLevelInfo.getCurIndex() == -1) {
                com.iflytek.msc.d.f.a(TAG, "mLevelInfo.isAvaible() + index");
                mLevelInfo.nextQuestion();
                beginQuestionTalk();
            } else {
                // With data already loaded and a question selected, a pending back press restores
                // the panda instead of asking.
                if (LayerMain.isBack) {
                    LayerMain.isBack = false;
                    regainPanda();
                } else {
                    beginQuestionTalk();
                }
            }
        } else {
            // No data yet, so talking is stopped, a waiting text and animation are shown, and the
            // page is requested. MatchQuestionUpdateListener.onSyncDone resumes the flow.
            LayerMain mainLayer = GameScene.getScene()
                    .getMainLayer();
            mainLayer.mTalker.stopTalking();
            GameScene
                    .getScene()
                    .getTouchLayer()
                    .popText(R.string.challengeing,
                            131076,
                            false);
            Panda.getPanda().doSomeThing(36, -1, true);
            mGameProc.setListener(mQuestionUpdateListener);
            mGameProc.requestPage(level);
        }
    }

    public int getLevel() {
        return this.level;
    }

    public void loadCongratulationView(float dt) {
        Log.i(TAG, "loadCongratulationView");
        // Because removeAllChildren is overridden, only the banner and result box go here; the tag
        // 52 background stays.
        this.removeAllChildren(false);
        // The value passed to the view is three times getStarNum; for example, 2 stars gives 6.
        int starCount = (mLevelInfo.getStarNum() * 3);
        // 闯关成功.
        mCongratulationView = new CongratulationView(
                ScreenScale.scale(ScreenScale.baseSize),
                ScreenScale.scale(ScreenScale.baseSize),
                starCount,
                mLevelInfo.getLevel(),
                this.mDataModel);
        mCongratulationView.setScale(ScreenScale.density / 0.8f);
        // 星星加分加币, 新过的关卡计入进度.
        Message starMsg = new Message();
        starMsg.what = 5;
        starMsg.arg1 = mLevelInfo.getStarNum();
        ScoreRuler.getInstance().handleMessage(starMsg);
        // The progress message is sent only with at least one star and a level above the stored
        // level for this mode. For example, stored 3, level 4 and 1 star sends it; level 3 does
        // not.
        if (mLevelInfo.getStarNum() > 0 && mLevelInfo.getLevel() > PandaApp.getGameInfo().getLevel(mDataModel)) {
            Message passMsg = new Message();
            passMsg.what = 8194;
            passMsg.arg1 = mDataModel;
            ScoreRuler.getInstance().handleMessage(passMsg);
        }
        // 同步成绩.
        Message msg2UIThread = new Message();
        msg2UIThread.what = 4099;
        msg2UIThread.arg1 = mDataModel;
        ScoreRuler.getInstance().handleMessage(msg2UIThread);
        // The congratulation view is attached to the subject scene with z 1012 and tag 18, not to
        // this layer.
        mMain.mGameScene.getMainLayer().getSubjectScene()
                .addChild(mCongratulationView, 1012, 18);

    }

    @Override
    public void onEnter() {
        com.iflytek.msc.d.f.a(TAG, "onEnter");
        // Order matters. The nodes must exist before showBanner and updateView touch mBanner and
        // the labels. mLevelInfo must be loaded before challengeStart reads it.
        isChallengeing = true;
        LayerMain.isChallenge = true;
        // The background is a single static sprite, so it is added only when no child already has
        // tag 52.
        if (this.getChildByTag(52) == null) {
            this.addChild(subBackSprite, -1, 52);
        }
        initView();
        this.setIsKeyEnabled(true);

        mLevelInfo = mGameProc.getLevelInfoList().loadLevelInfo(level);
        Log.d("MatchView", "CurIndex = " + mLevelInfo.getCurIndex());
        // Forcing index -1 makes both challengeStart and onSyncDone start from the first question
        // through nextQuestion.
        if (mLevelInfo.getCurIndex() != -1) {
            mLevelInfo.setCurIndex(-1);
            Log.d("MatchView", "重置CurIndex = " + mLevelInfo.getCurIndex());
        }

        Panda.getPanda().stopAllActions(false);
        Panda.getPanda().doSomeThing(17, 1, false);
        // 显示banner
        this.showBanner(this.mDataModel);

        Log.d("WBXU", "isback:" + LayerMain.isBack);
        this.challengeStart(mLevelInfo.getLevel());

        super.onEnter();
    }

    @Override
    public void onExit() {
        com.iflytek.msc.d.f.a(TAG, "onExit");
        Talker.isSpeaking = false;
        // 移除进度栏
        if (mMain.findViewById(R.id.challenge_linear).getVisibility() == View.VISIBLE) {
            mMain.animateView(mMain.findViewById(R.id.challenge_linear),
                    View.GONE);
            if (mMain.mLoadingAnimation != null) {
                mMain.mLoadingAnimation.stop();
            }
        }
        // errorOnInt is set by the listeners on failure. It triggers the same exit message the
        // back key sends, then is cleared so a later exit does not repeat it.
        if (errorOnInt) {
            Message msg2UIThread = new Message();
            if (mMain.getSubjectTag() == 1) {
                msg2UIThread.what = 4153;
            }
            if (mMain.getSubjectTag() == 2) {
                msg2UIThread.what = 4160;
            }
            msg2UIThread.arg1 = 4162;
            mMain.mMessageHandler.sendMessage(msg2UIThread);
        }
        errorOnInt = false;
        if (mPlayer != null) {
            mPlayer.release();
        }
        mBanner.stopAllActions();
        k.a().a(mBanner.getTexture());
        k.a().b(resultPath);
        // Only the banner and result box are removed, with cleanup; the static background is left
        // as it is.
        this.removeAllChildren(true);
        super.onExit();
        // The challenge flags are cleared only after the superclass exit has run.
        MatchView.isChallengeing = false;
        LayerMain.isChallenge = false;

    }

    @Override
    public void pause() {
        Log.i(TAG, "pause");
        // Pausing ends the challenge: the panda is restored and the layer removed before the
        // superclass pause.
        this.regainPanda();
        this.removeSelf();
        super.pause();
    }

    public void regainPanda() {
        LayerTouch touchLayer = GameScene.getScene()
                .getTouchLayer();
        touchLayer.popHide();
        LayerMain mainLayer = GameScene.getScene()
                .getMainLayer();
        mainLayer.mTalker.stopTalking();
        Panda.getPanda().stopAllActions();
        // When the layer is detached, getParent is null, so only the stop steps run and no idle
        // animation starts.
        SubjectScene subjSence = (SubjectScene) this.getParent();
        if (subjSence != null) {
            int anid = subjSence
                    .getAnimationIdByState(PandaState.STATE_FREE);
            Log.d("WBXU", "onExit1234:" + subjSence.getSubject());
            // An id of -1 means the scene has no free-state animation, so the panda is left
            // stopped.
            if (anid != -1) {
                Panda.getPanda().doSomeThing(anid, 1, false);
            }
        }
    }

    @Override
    public void removeAllChildren(boolean cleanup) {
        // Only tags 2 and 3 are removed. The tag 52 background and any other children survive,
        // which is why removeBlueLayer exists.
        this.removeChildByTag(TAG_MBANNER, cleanup);
        this.removeChildByTag(TAG_RESULTSPRITE, cleanup);
    }

    /**
     * 移除蓝色背景
     */
    public void removeBlueLayer() {
        // Repeats until no tag 52 child is left. Removal is without cleanup because the same
        // static sprite is added again by the next instance.
        while (this.getChildByTag(52) != null) {
            this.removeChildByTag(52, false);
        }
    }

    public void setLevel(int level) {
        this.level = level;
    }

    // 显示banner
    public void showBanner(int dataModel) {
        this.mBanner.setVisible(true);
        // Mode 2 maps to the story banner, mode 3 to the math banner, and any other mode,
        // including 1, to the poetry banner.
        String path = STORY_BANNER;
        if (dataModel == 2) {
            path = STORY_BANNER;
        } else if (dataModel == 3) {
            path = MATH_BANNER;
        } else {
            path = POETRY_BANNER;
        }
        org.cocos2d.opengl.f texture = k.a().a(
                path, 240);
        this.mBanner.setTexture(texture);
    }

    public void updateView(LevelInfo info) {
        // Wrong is curIndex minus correctCount, so the current question is not counted yet. For
        // example, curIndex 3 of 10 with 2 correct shows 4<10, right 2 and wrong 1.
        ChallengeResult cr = info.getCurChallengeResult(info.curIndex);
        curLabel.setString(Integer.toString(info.curIndex + 1) + "<" + Integer.toString(info.getQuestionsSize()));
        rightLabel.setString(Integer.toString(cr.correctCount));
        wrongLabel.setString(Integer.toString(info.curIndex - cr.correctCount));
    }

}
