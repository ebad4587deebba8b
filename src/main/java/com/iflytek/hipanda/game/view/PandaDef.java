/*
 * Holds integer IDs for the panda's audio and animation events, arrays that group those IDs by
 * outcome or state, and relative paths of stage, loading, menu, dialog and camera images and two
 * bundled tones. Nothing is computed here. The arrays repeat event IDs as literal numbers instead
 * of naming the constants, so a changed ID must also be changed in every array that lists it.
 */
package com.iflytek.hipanda.game.view;

/**
 * Every member is a static constant, so the class is read without creating an instance.
 */
public class PandaDef {
	//本地存储权重标签定义
	public static final int TAG_AUDIO_TIP = 0;
	
	
	//音频事件定义
	//1.表演过程中所用到的音效
	public static final int Panda_FREE =0;//空闲音
	/**
	 * Event IDs are not contiguous, and values such as 2, 6 to 8 and 11 have no constant here.
	 * Check a new ID against every named constant and every array in this class before using it.
	 */
	public static final int Panda_bamboo_prop =1;//点竹叶
	public static final int Panda_foot_left =3;//点左脚
	public static final int Panda_foot_right =4;//点右脚
	public static final int Panda_forehead_click =5;//点额头
	public static final int Panda_kyte_click =9;//点风筝
	public static final int Panda_Listen_start =10;//听写开始
	public static final int Panda_descant =12;//陶笛
	public static final int Panda_shadowboxing =13;//打拳
	public static final int Panda_noodle =14;//面条
	public static final int Panda_dumpling_2 =16;//饺子
	public static final int Panda_blink =17;//眨眼
	public static final int Panda_shake =19;//摇晃
	public static final int manuscript1 =20;//作业本1
	public static final int manuscript2 =21;//作业本2
	public static final int manuscript3 =22;//作业本3
	public static final int manuscript4 =23;//作业本4
	public static final int manuscript9 =25;//作业本9
	public static final int manuscript15 =28;//作业本15
	public static final int Panda_tiaowu =30;//跳舞
	public static final int Panda_bianxing =31;//变形
	public static final int Panda_wenhao =33;//问号
	public static final int Panda_39x =34;//39
	public static final int manuscript6 =35;//作业本6
	public static final int Panda_wait_result =36;//听写结束、等待结果
	public static final int Panda_talk_answer =37;//满分问答(没有小熊猫开口说话)
	//2.维度
	//激励音
	public static final int Panda_cheer_thumb =39;//点赞
	public static final int Panda_cheer_applause =40;//掌声
	public static final int Panda_cheer_jump =41;//跳跃
	/**
	 * Holds the values of Panda_cheer_thumb, Panda_cheer_applause and Panda_cheer_jump, written as
	 * literals.
	 */
	public static final int[] ATS_CORRECT = new int[]{
		39,//点赞
		40,//掌声
		41,//跳跃
		};
	/**
	 * Its single entry, 43, equals Panda_challenge_fail, which is declared further down.
	 */
	public static final int[] ATS_WRONG = new int[]{
		43//失败
		};
	/**
	 * 25, 28 and 35 are the values of manuscript9, manuscript15 and manuscript6.
	 */
	public static final int[] ADD_COIN = new int[]{
		25,28,//加星星(作业本9，15)
		35//作业本6
		};
	/**
	 * In order, these are manuscript1, manuscript2, Panda_kyte_click, Panda_foot_left,
	 * Panda_foot_right, Panda_39x, manuscript3 and manuscript4. Several of them are tap events
	 * rather than notebook events.
	 */
	public static final int[] MINUS_COIN = new int[]{
		20,21,9,3,4,34,//作业本1，作业本2，点风筝，点左脚，点右脚，39
		22,23//作业本3，作业本4
		};
		
	/**
	 * Holds the same numbers as Panda_level_up_1 to Panda_level_up_3, declared further down.
	 */
	public static final int[] LEVEL_UP = new int[]{
		45,46,47
		};
	
	
	//2.待机随机音效
	public static final int Panda_blink_1=171;//眨眨眼
	public static final int Panda_blink_2=172;//眨眨眼
	public static final int Panda_blink_3=173;//眨眨眼
	public static final int Panda_blink_4=174;//眨眨眼
	/**
	 * Repeats Panda_blink_1 to Panda_blink_4, that is 171 to 174. The same four values also appear
	 * in Panda_State_Relaxed.
	 */
	public static final int[] Panda_blink_Sound = new int[]{
		171,
		172,
		173,
		174,
		};
	//3.睡眠音
	public static final int Panda_gotobed =175;//睡觉
	public static final int Panda_sleeping =176;//睡眠音
	//4.起床音
	public static final int Panda_wakeup =177;//起床音
	//6.欢迎
	public static final int Panda_welcome_action =42;//欢迎(小熊猫开口说话)
	//7.闯关失败
	public static final int Panda_challenge_fail=43;//闯关失败
	//8.人物升级
	public static final int Panda_level_up_1=45;//人物升级,跳舞
	public static final int Panda_level_up_2=46;//人物升级，功夫
	/**
	 * 45 to 47 are also members of RANDOM_ANIMATION, next to the performance IDs 13, 14, 16, 25,
	 * 30, 31 and 34 and the cheer IDs 39 to 41.
	 */
	public static final int Panda_level_up_3=47;//人物升级，求抱抱
	//跳一跳舞舞
	public static final int Panda_change=48;//跳一跳舞舞
	//过度音（闲置状态下的平静音)
	public static final int Panda_yawn=49;//Panda_yawn1打哈欠
	//打太极
	public static final int Panda_exercise_1 =50;
	//切换
	public static final int Panda_change_main =52;//切换到主界面
	
	//状态控制下空闲随机
	public static final int[] RANDOM_ANIMATION = new int[]{
		13,14,16,31,25,30,34,39,40,41,45,46,47
		};
	//状态控制下平静点的音效
	public static final int[] Panda_State_Relaxed = new int[]{
		0,17,49,171,172,173,174,501,601,901,801
		};
	
	
	//2.个模块动画音效
	//2.1Panda_story_xx状态
	public static final int Panda_story_free=501;//听故事Panda_story_free状态
	/**
	 * Module blocks are numbered in hundreds: story 500s, poetry 600s, math 700s, music 800s and
	 * recommend 900s. Within a block the last digit gives the phase: 0 into, 1 free, 3 listen, 4
	 * out, 5 wait, 6 talk, and 2 a prop event special to the module. The free IDs 501, 601, 801
	 * and 901 are also entries of Panda_State_Relaxed.
	 */
	public static final int Panda_story_book=502;//听故事看书音
	public static final int Panda_story_into=500;//听故事Panda_story_into状态
	public static final int Panda_story_listen=503;//听故事Panda_story_listen状态
	public static final int Panda_story_out=504;//听故事Panda_story_out状态
	public static final int Panda_story_wait=505;//听故事Panda_story_wait状态
	public static final int Panda_story_talk=506;//听故事Panda_story_talk状态
	//2.2 Panda_poetry_xx状态
	public static final int Panda_poetry_free=601;//听诗词Panda_poetry_free状态
	/**
	 * Poetry uses the same last-digit layout as story, with 602 as its prop event.
	 */
	public static final int Panda_poetry_fan=602;//听诗词扇扇子
	public static final int Panda_poetry_into=600;//听诗词小熊猫进场音	
	public static final int Panda_poetry_listen=603;//听诗词Panda_poetry_listen状态
	public static final int Panda_poetry_out=604;//听诗词Panda_poetry_out状态
	public static final int Panda_poetry_wait=605;//听诗词Panda_poetry_wait状态
	public static final int Panda_poetry_talk=606;//听诗词Panda_poetry_talk状态
	//2.3 Panda_music_xx状态
	public static final int Panda_music_free=801;//听娃屋Panda_music_free状态
	/**
	 * Music follows the same layout, with 802 as its prop event.
	 */
	public static final int Panda_music_guitar=802;//听娃屋弹吉他
	public static final int Panda_music_into=800;//听娃屋Panda_music_into状态
	public static final int Panda_music_listen=803;//听娃屋Panda_music_listen状态
	public static final int Panda_music_out=804;//听娃屋Panda_music_out状态
	public static final int Panda_music_wait=805;//听娃屋Panda_music_wait状态
	public static final int Panda_music_talk=806;//听娃屋Panda_music_talk状态
	//2.4 Panda_math_xx状态
	public static final int Panda_math_free=701;//动手算算Panda_math_free状态
	public static final int Panda_math_into=700;//动手算算Panda_math_into状态
	public static final int Panda_math_out=704;//动手算算Panda_math_out状态
	public static final int Panda_math_wait=705;//动手算算Panda_math_wait状态
	public static final int Panda_math_talk=706;//动手算算Panda_math_talk状态
	public static final int Panda_math_listen=703;//动手算算Panda_math_listen状态
	
	//2.5 Panda_recommend_xx状态
	public static final int Panda_recommend_free=901;//推荐Panda_recommend_free状态
	/**
	 * Recommend keeps the layout, with 902 in the prop slot.
	 */
	public static final int Panda_recommend_into=900;//推荐Panda_recommend_into状态
	public static final int Panda_recommend_play=902;//推荐Panda_recommend_play状态
	public static final int Panda_recommend_out=904;//推荐Panda_recommend_out状态
	public static final int Panda_recommend_wait=905;//推荐Panda_recommend_wait状态
	public static final int Panda_recommend_talk=906;//推荐Panda_recommend_talk状态
	public static final int Panda_recommend_listen=903;//推荐Panda_recommend_listen状态
	
	
	
	
	
	//舞台背景图片
	public static final String BG_MAIN = "mainStage/bg_main.png";
	/**
	 * The window variants for day, night and a holiday scene share the mainStage folder with
	 * BG_MAIN. Nothing in this class selects among them.
	 */
	public static final String BG_MAIN_WINDOW = "mainStage/bg_main_window.png";
	public static final String BG_MAIN_DAY = "mainStage/bg_main_window_day.png";
	public static final String BG_MAIN_NIGHT = "mainStage/bg_main_window_night.png"; 
	public static final String BG_MAIN_XMAS = "mainStage/xmas_mainstage.png";
	/**
	 * Each module stage image lives under its own folder prefix.
	 */
	public static final String BG_POETRY = "poemStage/bg_poem.png";
	public static final String BG_STORY = "storyStage/bg_story.png";
	public static final String BG_EVERYDAY = "everydayStage/bg_everyday.png";
	public static final String BG_MUSIC = "songStage/bg_song.png";
	
	//皮肤图片
	public static final String BG_SUBSENCR = "askin/sub_sence.png";
	public static final String BG_DEFAULT = "askin/default.png";
	
	//loading界面图片
	public static final String LOADING_BG = "layoutres/loading_bg_s.png";
	/**
	 * The progress image and the logo each come with a matching mask entry.
	 */
	public static final String LOADING_PROGRESS = "layoutres/progress1.png";
	public static final String LOADING_PROGRESS_MASK = "layoutres/progress2.png";
	public static final String LOADING_LOGO = "layoutres/logo.png";
	public static final String LOADING_LOGO_MASK = "layoutres/logo_mask.png";
	public static final String LOADING_DEFAULT = "layoutres/default.png";
	
	//关于菜单图片
	public static final String ABOUT_BG = "layoutres/about_bg.png";
	public static final String MENU_ABOUT_BG = "layoutres/about.png";
	
	//提示框背景图片
	public static final String POP_LEFT_BG = "layoutres/pop_left.png";
	public static final String POP_RIGHT_BG = "layoutres/pop_right.png";	
	
	//手指启动小熊猫图标
	public static final String HAND_STAR = 	"layoutres/handstar.png";
	
	//自带提示音
	public static final String AUDIO_TONE_START = "aaudio/tone_start.ogg";
	/**
	 * The two tones use different formats, .ogg and .mp3, so whatever plays them must handle both.
	 */
	public static final String AUDIO_TONE_SILENT = "aaudio/tone_silent.mp3";
	public static final String HAND_PATH = "layoutres/handpath.png";
	public static final String BLANK_SMALL = "layoutres/transparent_s.png";
	public static final String BLANK_BIG = "layoutres/transparent_b.png";
	//拍照动画图片
	public static final String SHOT_ANIMATION_PICTURE = "layoutres/camera_bg.png";
	public static final String SHOT_ANIMATION_CAMERA = "layoutres/camera.png";
	
	public static final String PROGRESS_SHOW_IMG = "layoutres/progress_images.png";
}
