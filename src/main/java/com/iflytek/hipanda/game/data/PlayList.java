/*
 * Keeps an ordered list of ResultItem entries, capped at 200, plus an index that marks the current
 * entry. Adding an item first removes any entry with the same id, then places the item at the
 * front (or, for batches, optionally at the back) and trims the tail back to the cap. Only
 * selectItem, removeItem and clear move the index. Inserts keep its number, so it then refers to
 * whichever item now sits at that position.
 */
package com.iflytek.hipanda.game.data;

import java.util.Iterator;
import java.util.Vector;

import com.iflytek.msc.d.f;

/**
 * A list of content, each item of which is represented as a
 * ResultItem object. The current item can be changed.
 *
 */
public final class PlayList {

  /* 最大列表项数量控制 */
  private static final int MAX_ITEMS = 200;

  /* 列表项 */
  private Vector<Object> items = new Vector<Object>();

  /* 当前项索引 */
  private volatile int currentIndex = 0;

  public PlayList() {
    currentIndex = 0;
  }

  /*
   * 对列表进行裁剪，以控制列表长度不至无限延长
   */
  private void trimToLimit() {
    // Drops entries from the tail down to MAX_ITEMS; e.g. 201 entries lose only index 200.
    if (items.size() >= MAX_ITEMS) {
      for (int i = items.size() - 1; i >= MAX_ITEMS; i--) {
        items.remove(i);
      }
    }
  }

  public final int getSize() {
    return items.size();
  }

  public final ResultItem getItem(int index) {
    if (index < 0 || items.size() <= index) {
      return null;
    }

    return (ResultItem) items.get(index);
  }

  public final void addItem(ResultItem item, boolean top) {
    if (item == null) {
      return;
    }

    /*
     * Delete duplicate item
     */
    for (int i = 0; i < items.size(); i++) {
      // Duplicate item find
      if (item.getId().equals(getItem(i).getId())) {
        // Removes every entry that shares the id, so the list holds at most one copy of it after
        // the insert below.
        f.a("addItem(): daily recommend has exist in playlist, delete it, index: "
            + i);
        items.remove(i);

        // 删除最后一个，不用纳入重复比较；删除其它的，后元素前移，当前序号前移
        i--;
      }
    }

    // 添加
    if (item != null) {
      items.add(0, item);
      trimToLimit();
    }
  }

  public final void addItems(Vector<Object> newItems, boolean front) {
    if (newItems != null && newItems.size() > 0) {
      for (int j = 0; j < newItems.size(); j++) {
        int size = items.size();
        // Each new item evicts at most one existing entry with its id, because the inner loop
        // breaks on the first match. With front true, items are inserted one by one at index 0, so
        // a batch [A, B] ends up as B, A, followed by the older entries.
        String id = ((ResultItem) newItems.get(j)).getId();
        // 查找是否存在相同歌曲,存在删除
        for (int i = 0; i < size; i++) {
          ResultItem item = (ResultItem) items.get(i);
          if (item.getId().equals(id)) {
            items.remove(i);
            break;
          }
        }
        // 将最新歌曲添加到播放列表
        if (front) {
          items.add(0, newItems.get(j));
        } else {
          items.add(newItems.get(j));
        }
      }
      // Trimming runs once after the whole batch, so the list can briefly exceed MAX_ITEMS while
      // the batch is added.
      trimToLimit();
    }

    Iterator<Object> it = items.iterator();
    while (it.hasNext()) {
      f.a("SourceList title = " + ((ResultItem) it.next()).getText());
    }
  }

  public final ResultItem selectItem(int index) {
    if (index < 0 || items.size() <= index) {
      return null;
    }

    currentIndex = index;
    return (ResultItem) items.get(index);
  }

  @SuppressWarnings("unchecked")
  public final Vector<ResultItem> getItems() {
    // Vector.clone copies the list but not the ResultItem objects, so changes to the returned
    // vector leave the playlist unchanged while the items themselves are shared.
    return (Vector<ResultItem>) items.clone();
  }

  public final ResultItem getCurrentItem() {
    return getItem(currentIndex);
  }

  public final void removeItem(int index) {
    if (index < 0 || items.size() <= index) {
      return;
    }

    items.remove(index);

    // Moves the current index back when an entry at or before it is removed. For example, with
    // current 3, removing 1 gives 2, and removing 3 itself also gives 2, the entry before it. An
    // index of 0 stays 0.
    if (index >= 0 && currentIndex >= index && currentIndex != 0) {
      currentIndex--;
    }
  }

  public final int getCurrentIndex() {
    return currentIndex;
  }

  public final void clear() {
    currentIndex = 0;
    items.clear();
  }
}
