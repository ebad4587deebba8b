/*
 * Adapter for SourceItemListview whose untyped items vector holds either StoryProc entries or
 * ResultItem entries, chosen by the listview's sourceLoader.clearsListOnParse() flag. getView
 * reads that flag on every call to decide how to cast and render a row, so the flag must match
 * what setItems was given. Rows are recycled through an ItemViewHolder stored as the view tag.
 */
package com.iflytek.hipanda.control;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.hipanda.game.data.ResultItem;
import com.iflytek.hipanda.game.net.StoryProc;
import com.iflytek.hipanda.util.common.ScreenScale;
import com.iflytek.television.hipanda.R;

import java.util.Vector;

public final class SourceItemAdapter extends BaseAdapter
{
  private SourceItemListview listview;
  private LayoutInflater inflater;
  /**
   * Replaced by reference in setItems, not copied. A null vector is treated as empty by getCount
   * and getItem.
   */
  private Vector<Object> items = new Vector<Object>();
  /**
   * Resolved once in the constructor and applied to every row's text.
   */
  private int textColor;

  public SourceItemAdapter(SourceItemListview paramSourceItemListview)
  {
    this.listview = paramSourceItemListview;
    this.textColor = paramSourceItemListview.getResources().getColor(R.color.source_list_text);
    this.inflater = ((LayoutInflater)paramSourceItemListview.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
  }

  public final int getCount()
  {
    // Both branches return items.size(), so the loader flag does not change the count; a null
    // vector gives 0.
    if ((this.listview.sourceLoader != null) && (this.listview.sourceLoader.clearsListOnParse()) && (this.items != null))
      return this.items.size();
    if (this.items != null)
      return this.items.size();
    return 0;
  }

  public final Object getItem(int paramInt)
  {
    // Positions past the end give null instead of an exception.
    if ((this.items == null) || (paramInt >= this.items.size()))
      return null;
    return this.items.get(paramInt);
  }

  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  // 返回上一级列表时要恢复的选中位置
  public final int getTopPosition()
  {
    return this.listview.getSelection();
  }

  /**
   * Calls the listview's onItemsChanged(15) before notifying observers, so the listview reacts
   * before rows are redrawn.
   */
  public final void setItems(Vector<Object> paramVector)
  {
    this.items = paramVector;
    this.listview.onItemsChanged(15);
    super.notifyDataSetChanged();
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    Object localObject = paramView;
    Log.d("getView", "position = " + paramInt);
    ItemViewHolder localItemViewHolder;
    // New rows inflate sub_playlist_item and cache their views. Recycled rows reuse the cached
    // holder, so every convertView passed in must carry one.
    if (localObject == null)
    {
      localObject = this.inflater.inflate(R.layout.sub_playlist_item, null);
      localItemViewHolder = new ItemViewHolder();
      localItemViewHolder.titleView = ((TextView)((View)localObject).findViewById(R.id.list_item_title));
      localItemViewHolder.subtitleView = ((TextView)((View)localObject).findViewById(R.id.list_item_playcount));
      localItemViewHolder.itemLayout = ((LinearLayout)localObject);
      ((View)localObject).setTag(localItemViewHolder);
    }
    else
    {
      localItemViewHolder = (ItemViewHolder)((View)localObject).getTag();
    }
    // Requires sourceLoader to be set: true means rows hold StoryProc, false means ResultItem.
    if (this.listview.sourceLoader.clearsListOnParse())
    {
      StoryProc localStoryProc = (StoryProc)getItem(paramInt);
      if (localStoryProc != null)
      {
        ((View)localObject).setMinimumHeight((int)(ScreenScale.density * 51.0F));
        localItemViewHolder.titleView.setText(localStoryProc.getTitle());
        localItemViewHolder.titleView.setTextColor(this.textColor);
        localItemViewHolder.subtitleView.setVisibility(View.GONE);
      }
    }
    else
    {
      ResultItem localResultItem = (ResultItem)getItem(paramInt);
      if (localResultItem == null)
      {
        // A missing item makes getView return null instead of a row.
        localObject = null;
      }
      else
      {
        Log.d("getView", "Title = " + localResultItem.getText());
        localItemViewHolder.titleView.setText(localResultItem.getText());
        localItemViewHolder.titleView.setTextColor(this.textColor);
        localItemViewHolder.itemLayout.setMinimumHeight((int)(ScreenScale.density * 51.0F));
        // The subtitle is the down_load_count string followed by getIndex().
        localItemViewHolder.subtitleView.setText(this.listview.getResources().getString(R.string.down_load_count) + localResultItem.getIndex());
        localItemViewHolder.subtitleView.setTextColor(this.textColor);
        localItemViewHolder.subtitleView.setVisibility(View.VISIBLE);
      }
    }
    return (View)localObject;
  }
}
