/*
 * Fills the grid view's indexMap with the drawable resource used as each category's icon, keyed by
 * the exact category title. SourceIconLoader looks titles up in this map when it draws grid tiles,
 * and the map is also handed to the list view when a tile is clicked. Running it again writes the
 * same values under the same keys.
 */
package com.iflytek.hipanda.control;

import com.iflytek.television.hipanda.R;

final class SourceIconMapInitializer implements Runnable {
	private SourceItemGridView view;

	SourceIconMapInitializer(final SourceItemGridView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		// Keys are matched with String equals, so a story title differing by even one character,
		// space or punctuation mark finds no icon.
		this.view.indexMap.put("睡前音乐", R.drawable.fast_sleep_bg);
		this.view.indexMap.put("世界名曲", R.drawable.fast_world_classic_bg);
		this.view.indexMap.put("奇妙的声音", R.drawable.fast_child_sound_bg);
		this.view.indexMap.put("儿童歌曲", R.drawable.fast_child_bg);
		this.view.indexMap.put("英语儿歌", R.drawable.fast_english_song_bg);
		this.view.indexMap.put("儿歌选集", R.drawable.fast_child_song_bg);
		this.view.indexMap.put("小学必背的80首诗词", R.drawable.fast_child_poetrys_bg);
		this.view.indexMap.put("唐诗", R.drawable.fast_tang_shi_bg);
		this.view.indexMap.put("成语故事", R.drawable.fast_cheng_yu_gushi_bg);
		this.view.indexMap.put("寓言故事", R.drawable.fast_yu_yan_gushi_bg);
		this.view.indexMap.put("英语故事", R.drawable.fast_english_story_bg);
		this.view.indexMap.put("英语单词", R.drawable.fast_english_word_bg);
		this.view.indexMap.put("英语短语", R.drawable.fast_english_sentence_bg);
		this.view.indexMap.put("启蒙童谣", R.drawable.fast_qimeng_tongyao_bg);
		this.view.indexMap.put("甜趣童谣", R.drawable.fast_tianqu_tongyao_bg);
		this.view.indexMap.put("绕口令", R.drawable.fast_hua_bg);
		this.view.indexMap.put("儿童诗", R.drawable.fast_child_poetry_bg);
		this.view.indexMap.put("民间神话", R.drawable.fast_min_jian_shen_hua_bg);
		this.view.indexMap.put("智慧故事", R.drawable.fast_wisdom_story_bg);
		this.view.indexMap.put("十万个为什么",
				R.drawable.fast_life_story_bather_bg);
		this.view.indexMap.put("经典童话", R.drawable.fast_classic_child_bg);
		this.view.indexMap.put("好习惯故事", R.drawable.fast_habbit_story_bg);
		this.view.indexMap.put("诗词故事", R.drawable.fast_poetry_story_bg);
		this.view.indexMap.put("诗词解析",
				R.drawable.fast_poetry_analyse_bg);
		this.view.indexMap.put("好性格故事", R.drawable.fast_style_story_bg);
		this.view.indexMap.put("德育故事", R.drawable.fast_moral_story_bg);
		this.view.indexMap.put("安全自护故事",
				R.drawable.fast_safe_child_protect_story_bg);
		this.view.indexMap.put("百科知识", R.drawable.fast_bai_ke_bg);
		this.view.indexMap.put("系列故事", R.drawable.fast_xi_lie_bg);
		this.view.indexMap.put("童话故事", R.drawable.fast_child_tale_bg);
		this.view.indexMap.put("科普故事", R.drawable.fast_science_story_bg);
		this.view.indexMap.put("学拼音", R.drawable.fast_study_pinyin_bg);
		this.view.indexMap.put("经典名著", R.drawable.fast_classic_book_bg);
		this.view.indexMap.put("社会交往故事",
				R.drawable.fast_society_communication_story_bg);
		this.view.indexMap.put("历史故事", R.drawable.fast_storyf_bg);
		// Adding a category means adding its key here, because SourceIconLoader has no fallback
		// icon for a missing title.
		this.view.indexMap.put("天天加油站",
				R.drawable.fast_day_oil);
	}
}
