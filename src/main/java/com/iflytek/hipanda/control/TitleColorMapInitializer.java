/*
 * Runnable that fills the listview's indexMap with 36 fixed entries. Each entry is keyed by a
 * Chinese category title such as 睡前音乐 and mapped to an integer constant. Nothing is added until
 * run() executes, so lookups made before then find no entry for these titles. All 36 titles are
 * distinct, and the class keeps only the listview reference and reads no other state.
 */
package com.iflytek.hipanda.control;

final class TitleColorMapInitializer
  implements Runnable
{
  /**
   * The listview whose indexMap is filled; held from construction until run is called.
   */
  private SourceItemListview listview;

  TitleColorMapInitializer(SourceItemListview paramSourceItemListview)
  {
    this.listview = paramSourceItemListview;
  }

  /**
   * Neither listview nor indexMap is null-checked, so both must exist by the time run executes.
   */
  public final void run()
  {
    this.listview.indexMap.put("睡前音乐", Integer.valueOf(2131034149));
    this.listview.indexMap.put("世界名曲", Integer.valueOf(2131034179));
    this.listview.indexMap.put("奇妙的声音", Integer.valueOf(2131034183));
    this.listview.indexMap.put("儿童歌曲", Integer.valueOf(2131034152));
    this.listview.indexMap.put("英语儿歌", Integer.valueOf(2131034156));
    this.listview.indexMap.put("儿歌选集", Integer.valueOf(2131034153));
    this.listview.indexMap.put("小学必背的80首诗词", Integer.valueOf(2131034171));
    this.listview.indexMap.put("唐诗", Integer.valueOf(2131034178));
    this.listview.indexMap.put("成语故事", Integer.valueOf(2131034166));
    this.listview.indexMap.put("寓言故事", Integer.valueOf(2131034160));
    this.listview.indexMap.put("英语故事", Integer.valueOf(2131034158));
    this.listview.indexMap.put("英语单词", Integer.valueOf(2131034159));
    this.listview.indexMap.put("英语短语", Integer.valueOf(2131034157));
    this.listview.indexMap.put("启蒙童谣", Integer.valueOf(2131034176));
    this.listview.indexMap.put("甜趣童谣", Integer.valueOf(2131034177));
    this.listview.indexMap.put("绕口令", Integer.valueOf(2131034180));
    this.listview.indexMap.put("儿童诗", Integer.valueOf(2131034151));
    this.listview.indexMap.put("民间神话", Integer.valueOf(2131034162));
    this.listview.indexMap.put("智慧故事", Integer.valueOf(2131034182));
    this.listview.indexMap.put("十万个为什么", Integer.valueOf(2131034181));
    this.listview.indexMap.put("经典童话", Integer.valueOf(2131034154));
    this.listview.indexMap.put("好习惯故事", Integer.valueOf(2131034164));
    this.listview.indexMap.put("诗词故事", Integer.valueOf(2131034172));
    this.listview.indexMap.put("诗词解析", Integer.valueOf(2131034170));
    this.listview.indexMap.put("好性格故事", Integer.valueOf(2131034150));
    this.listview.indexMap.put("德育故事", Integer.valueOf(2131034155));
    this.listview.indexMap.put("安全自护故事", Integer.valueOf(2131034174));
    this.listview.indexMap.put("百科知识", Integer.valueOf(2131034167));
    this.listview.indexMap.put("系列故事", Integer.valueOf(2131034175));
    this.listview.indexMap.put("童话故事", Integer.valueOf(2131034161));
    this.listview.indexMap.put("科普故事", Integer.valueOf(2131034173));
    this.listview.indexMap.put("学拼音", Integer.valueOf(2131034169));
    this.listview.indexMap.put("经典名著", Integer.valueOf(2131034168));
    this.listview.indexMap.put("社会交往故事", Integer.valueOf(2131034163));
    this.listview.indexMap.put("历史故事", Integer.valueOf(2131034165));
    this.listview.indexMap.put("天天加油站", Integer.valueOf(2131034148));
  }
}
