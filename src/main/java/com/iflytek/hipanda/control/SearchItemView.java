/*
 * Shows search results as a checkable list over the game scene and turns the checked rows into a
 * playlist. Opening it through showItems plays a randomly picked prompt sound, fills the adapter
 * and hands a show task to runOnMain. The package-private helpers and the select-all button
 * maintain selectedPositions, a list of row indexes. Confirming resolves those indexes into items
 * in selectedItems, capped at 200, passes them to the source-select listener and hides the view.
 * Any hide stops the prompt, sets the main layer's focus flag back and notifies the close
 * listener.
 */
package com.iflytek.hipanda.control;

import android.app.Service;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.iflytek.hipanda.game.data.ResultItem;
import com.iflytek.hipanda.util.common.RandomUtil;
import com.iflytek.hipanda.util.media.PlayerListener;
import com.iflytek.hipanda.util.media.lePlayer;
import com.iflytek.television.hipanda.PandaMain;
import com.iflytek.television.hipanda.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public class SearchItemView extends LinearLayout implements View.OnClickListener, AbsListView.OnScrollListener
{
	SearchItemAdapter adapter = null;
	ListView listView = null;
	/**
	 * Holds row indexes into the adapter. It stays free of duplicates, so removeSelected only
	 * needs to drop the first match.
	 */
	ArrayList<Integer> selectedPositions = new ArrayList<Integer>();
	/**
	 * Holds the items last handed to the source-select listener; startPlayer keeps at most 200 of
	 * them.
	 */
	private Vector<ResultItem> selectedItems = new Vector<ResultItem>(300);
	private boolean allChecked = false;
	boolean fromCache=false;
	private OnSourceSelectListener sourceSelectListener = null;
	private OnClosedListener closeListener = null;
	public Handler handler = new Handler();
	public int autoHideDelay=11000;
	private ImageButton toggleButton;
	/**
	 * Set once cancelHide has removed the hide callback, so later calls skip the removal until
	 * showItems clears the flag again.
	 */
	boolean hidePending=false;
	public lePlayer player=null;
	private AdapterView.OnItemClickListener itemClickListener;
	
	
	public SearchItemView(Context context)
	{
		super(context);
		org.cocos2d.nodes.b.h();
		org.cocos2d.nodes.b.b();
		
		itemClickListener = new SearchItemClickListener(this);
		initView();
	}

	public SearchItemView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		org.cocos2d.nodes.b.h();
		org.cocos2d.nodes.b.b();
		itemClickListener = new SearchItemClickListener(this);
		initView();
	}

	private void initView()
	{
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Service.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.search_item_list, this, true);
		adapter = new SearchItemAdapter(this);
		listView = (ListView) findViewById(R.id.lv_searchitems);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnItemSelectedListener(new SearchItemSelectListener(this));
		toggleButton=(ImageButton) this.findViewById(R.id.searchitems_btnall);
		toggleButton.setFocusable(false);
	}
	boolean isSelected(int position)
	{
		boolean isOldSelected = false;
		for (int j = 0; j < selectedPositions.size(); j++)
		{
			if (selectedPositions.get(j).equals(position))
			{
				isOldSelected = true;
				break;
			}
		}
		return isOldSelected;
	}

	boolean removeSelected(int position)
	{
		boolean removed = false;
		for (int j = 0; j < selectedPositions.size(); j++)
		{
			if (selectedPositions.get(j).equals(position))
			{
				selectedPositions.remove(j);
				removed = true;
				break;
			}
		}
		return removed;
	}

	// inserts the position at the front unless it is already selected
	boolean addSelection(int position)
	{
		boolean added = false;
		if (!isSelected(position))
		{
			selectedPositions.add(0, new Integer(position));
			added = true;
		}
		return added;
	}
	
	final void cancelHide()
	{
		if (!hidePending)
		{
			if (handler!=null)
			{
				hidePending=true;
				handler.removeCallbacks(hideRunnable);	
			}
		}
	}
	public Runnable hideRunnable=new HideTask(this);

	// 用户操作了列表，取消自动隐藏
	final void setItemClicked(boolean clicked)
	{
		if (clicked)
		{
			cancelHide();
		}
	}
	public final void clearSelection()
	{
		allChecked = false;
		if (selectedPositions != null)
		{
			selectedPositions.clear();
		}
	}

	public final void setCloseListener(OnClosedListener closeListener)
	{
		this.closeListener = closeListener;
	}

	public final void setSourceSelectListener(
			OnSourceSelectListener sourceSelectListener)
	{
		this.sourceSelectListener = sourceSelectListener;
	}
	
	public final void setItems(Vector<ResultItem> items)
	{
		if (selectedItems.size() != 0)
			selectedItems.clear();
		// Copies the items in reverse order: input a, b, c gives c, b, a.
		for (int i = 0; i < items.size(); i++)
			selectedItems.add(0, items.get(i));
	}
	
	public final void showItems(Vector<ResultItem> items,boolean fromCache) 
	{
		hidePending=false;
		org.cocos2d.nodes.b.h();
		PandaMain ac = (PandaMain) org.cocos2d.nodes.b.b();
		
		if(player==null)
		{
			player = new lePlayer(ac);
		}
		String[] filePaths = ac.getResources().getStringArray(R.array.sound_search_prompt);
		int index = RandomUtil.nextInt(0,filePaths.length);
		ResultItem item = new ResultItem("3", "", filePaths[index]);
		Message m=new Message();
		m.what=0;
		// Each showItems call replays the prompt on the same player instance, which is created on
		// first use.
		player.play(item, m, this.playerCallback);
		
		this.fromCache = fromCache;
		// Both branches hide the list_opt row. A fresh result set also drops the previously
		// collected items, while a cached one keeps them and only resets the select-all state.
		if (!this.fromCache)
		{
			findViewById(R.id.list_opt).setVisibility(View.GONE);

			if (selectedItems != null && selectedItems.size() != 0)
				selectedItems.clear();

		}else
		{
			findViewById(R.id.list_opt).setVisibility(View.GONE);
			allChecked = false;
		}
		adapter.setItems(items);	
		((PandaMain) org.cocos2d.nodes.b.a_3).runOnMain(new SearchItemShowTask(this));
		
	}

	
	PlayerListener playerCallback=new PlayerResultCallback(this);
	
	/**
	 * Does nothing unless both the source-select listener and the adapter exist. For each selected
	 * row, any stored item with the same id is removed first, so the item moves to the end. Then,
	 * if 200 items remain, a toast warns and the oldest item is dropped before the append. With
	 * 200 stored and a new id, the size stays 200. Re-adding a stored id leaves 199 after the
	 * removal, so no toast appears.
	 */
	void startPlayer(ArrayList<Integer> selected)
	{
		if (sourceSelectListener != null)
		{
			if (adapter != null)
			{

				Iterator<Integer> tt = selected.iterator();
				while (tt.hasNext())
				{
					ResultItem item = (ResultItem) adapter.getItem(tt.next());
					if (selectedItems != null)
					{
						for (int j = 0; j < selectedItems.size(); j++)
						{
							if (selectedItems.get(j).getId()
									.equals(item.getId()))
							{
								selectedItems.remove(j);
								break;
							}
						}
						boolean isAlert = false;
						if (selectedItems.size() >= 200)
						{
							isAlert = true;
							Toast.makeText(getContext(), getResources().getString(R.string.message_max),
									Toast.LENGTH_SHORT).show();
						}
						if (isAlert)
						{
							selectedItems.remove(0);
						}
						selectedItems.add(item);
					}
				}
				sourceSelectListener.onSourceSelect(selectedItems, true);
			}
		}
		
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.searchitems_senseall:
			{
				if (allChecked)
				{
					com.iflytek.msc.d.f.a("channel", "uncheck all");
					if (selectedPositions != null)
						selectedPositions.clear();

					allChecked = false;
					adapter.notifyDataSetChanged();
				}else
				{
					com.iflytek.msc.d.f.a("channel", "check all");
					cancelHide();
					if (selectedPositions != null)
						selectedPositions.clear();
					// Fills positions 0 to count minus one, so with 12 rows the list holds 0
					// through 11, and then allChecked is set.
					int count = adapter.getCount();
					for (int i = 0; i < count; i++)
					{
						selectedPositions.add(new Integer(i));
					}
					allChecked = true;
					adapter.notifyDataSetChanged();
				}
				break;
			}
			case R.id.searchitems_confirm:
				// startPlayer reads selectedPositions, so it must run before clearSelection
				// empties that list. The INVISIBLE call then stops the prompt and notifies the
				// close listener.
				if (selectedPositions.size() > 0)
				{
					startPlayer(selectedPositions);
					this.clearSelection();
					this.adapter.notifyDataSetChanged();
					this.setVisibility(View.INVISIBLE);
				} else
				{
					Toast.makeText(this.getContext(), getResources().getString(R.string.checkbox_selection_info),
							Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount)
	{
		
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// Each change of scroll state counts as user activity and cancels the auto-hide.
		cancelHide();		
	}
	
	@Override
	public void setVisibility(int visibility)
	{
		// INVISIBLE and GONE both count as closing: the main layer's focus flag is set back to
		// true, the hide callback is removed, the prompt stops and the close listener runs.
		// Showing the view passes false instead. super.setVisibility runs last, after these side
		// effects.
		if (visibility != View.VISIBLE)
		{
			((PandaMain) org.cocos2d.nodes.b.a_3).mGameScene.getMainLayer().aimSetFocusAble(true);
			cancelHide();
			if (player!=null)
			{
				player.stop();
			}
			if (closeListener != null)
			{
				closeListener.onClosed();
			}
		}else
		{
			((PandaMain) org.cocos2d.nodes.b.a_3).mGameScene.getMainLayer().aimSetFocusAble(false);
		}
		super.setVisibility(visibility);
	}
	
}
