/*
 * Shows the items of one source as a four-column grid fed by a BaseProc loader. open stores the
 * loader, the owning SourceItemListview and a position, clears the saved selection, makes the view
 * visible and calls refresh. With its flag set, refresh asks the loader for data and then shows
 * exactly one of three panels: the grid when the loader has items, a spinning loading image while
 * it is syncing, or a timeout panel otherwise. Left and right key presses move the selection
 * across row edges.
 */
package com.iflytek.hipanda.control;

import android.app.Service;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.iflytek.hipanda.game.data.ResultItem;
import com.iflytek.hipanda.game.net.BaseProc;
import com.iflytek.hipanda.game.net.SyncListener;
import com.iflytek.hipanda.util.SpriteResources;
import com.iflytek.television.hipanda.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class SourceItemGridView extends LinearLayout
{
	BaseProc sourceLoader = null;
	Map<String, Integer> indexMap = null;
	private Vector<ResultItem> items = new Vector<ResultItem>(300);
	private ArrayList<ResultItem> filteredItems = new ArrayList<ResultItem>();
	GridView gridView;

	SourceItemListview listView = null;
	private SourceGridAdapter adapter = null;
	int position = 0;
	private Animation loadingAnimation = null;
	private int selection = -1;

	public final int getSelection()
	{
		return selection;
	}

	public final void setSelectedIndex(int i)
	{
		selection = i;
	}

	public SourceItemGridView(Context context)
	{
		super(context);
		initView();
	}

	public SourceItemGridView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView();
	}

	public SourceItemGridView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initView();
	}

	private void initView()
	{
		indexMap = new HashMap<String, Integer>();
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Service.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.sub_gridviewlist, this, true);
		SpriteResources.executor.execute(new SourceIconMapInitializer(this));
		gridView = (GridView) findViewById(R.id.source_grid_gridview);
		// The adapter is attached to the grid only in refresh, once the loader has items.
		adapter = new SourceGridAdapter(this);
		// The listener fields below are set by their initializers before initView runs, because
		// field initializers execute ahead of the constructor body. These calls therefore never
		// pass null.
		gridView.setOnItemClickListener(itemClickListener);
		gridView.setOnItemSelectedListener(itemSelectListener);

	}

	private AdapterView.OnItemClickListener itemClickListener = new SourceGridItemClickListener(this);

	private AdapterView.OnItemSelectedListener itemSelectListener = new SourceGridItemSelectListener(this);

	public final void open(BaseProc l, SourceItemListview ll, int pos)
	{
		if (l != null)
		{
			this.sourceLoader = l;
			this.position = pos;
			this.listView = ll;
			// Clearing the selection makes refresh start at cell 0. A null loader leaves the view
			// unchanged.
			if (selection != -1)
				selection = -1;
			this.setVisibility(View.VISIBLE);
			refresh(true);
		}
	}

	public final void setItems(Vector<ResultItem> items)
	{
		if (this.items.size() != 0)
			this.items.clear();
		this.filteredItems.clear();
		// Copies the items in reverse order, so the last input item ends up first.
		for (int i = 0; i < items.size(); i++)
			this.items.add(0, items.get(i));

	}

	private SyncListener loadListener = new SourceGridSyncListener(this);

	public final void refresh(boolean refetch)
	{
		// Without refetch, the panels are redrawn from whatever the loader already holds. refresh
		// needs a non-null loader, because hasItems is called whether or not a fetch was
		// requested.
		if (refetch && sourceLoader != null)
		{
			sourceLoader.setListener(loadListener);
			sourceLoader.requestItems();
		}

		if (sourceLoader.hasItems())
		{
			Vector<Object> items = sourceLoader.getItems();
			adapter.setItems(items, 0);
			gridView.setAdapter(adapter);
			findViewById(R.id.source_grid_timeout).setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
			findViewById(R.id.source_loading).setVisibility(View.GONE);
			View loadingScrollImg = findViewById(R.id.source_loadingscroll);
			loadingScrollImg.clearAnimation();
		} else
		{
			if (sourceLoader.isSyncing())
			{
				// The spinner animation is built once, on first use, and reused by later
				// refreshes.
				if (this.loadingAnimation == null)
				{
					loadingAnimation = AnimationUtils.loadAnimation(getContext(), R.drawable.loading_spinner);
					LinearInterpolator lir = new LinearInterpolator();
					this.loadingAnimation.setInterpolator(lir);
					this.loadingAnimation.setRepeatMode(Animation.RESTART);
				}

				ImageView loadingScrollImg = (ImageView) findViewById(R.id.source_loadingscroll);
				loadingScrollImg.startAnimation(this.loadingAnimation);

				((LinearLayout) findViewById(R.id.source_loading)).setVisibility(VISIBLE);
				gridView.setVisibility(GONE);
				findViewById(R.id.source_grid_timeout).setVisibility(GONE);
			} else
			{
				((LinearLayout) findViewById(R.id.source_grid_timeout)).setVisibility(VISIBLE);
				findViewById(R.id.source_loading).setVisibility(GONE);
				View loadingScrollImg = findViewById(R.id.source_loadingscroll);
				loadingScrollImg.clearAnimation();
				gridView.setVisibility(GONE);
			}
		}

		if (selection != -1)
		{
			gridView.setSelection(selection);
			gridView.requestFocus();
		} else
		{
			gridView.setSelection(0);
			gridView.requestFocus();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{

		if (event.getAction() == KeyEvent.ACTION_DOWN)
		{
			// left/right move across the edges of the four-column rows
			switch (event.getKeyCode())
			{
				case KeyEvent.KEYCODE_DPAD_LEFT:
				{
					// selectedPosition comes from the adapter, not the grid. The checks pass for
					// any cell after the first that is still inside the grid, and only a
					// first-column cell moves. From cell 8 the selection goes to 7, the end of the
					// row above; cell 0 stays put.
					int selectedPosition = ((SourceGridAdapter) gridView.getAdapter()).getSelectedPosition();
					int count = gridView.getCount();
					int nextPosition = ((SourceGridAdapter) gridView.getAdapter()).getSelectedPosition() + 1;

					if (nextPosition <= count)
					{
						if (selectedPosition + 1 > 1)
						{
							if (selectedPosition % 4 == 0)
							{
								gridView.setSelection(selectedPosition - 1);
							}

						}
					}
					break;
				}
				case KeyEvent.KEYCODE_DPAD_RIGHT:
				{
					int count = gridView.getCount();

					// Only a last-column cell with a cell after it moves. From cell 3 with 10
					// cells, the selection jumps to 4, the start of the next row; from the last
					// cell nothing happens.
					int nextPosition = ((SourceGridAdapter) gridView.getAdapter()).getSelectedPosition() + 1;

					if (nextPosition < count)
					{
						if (nextPosition > 0)
						{
							if (nextPosition % 4 == 0)
							{
								gridView.setSelection(nextPosition);
							}

						}
					}
					break;
				}
			}
		}
		// The event always reaches the superclass as well, even after a manual move.
		return super.dispatchKeyEvent(event);
	}

}
