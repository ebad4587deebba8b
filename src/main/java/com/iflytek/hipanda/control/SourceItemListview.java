/*
 * Lists the items of one source category under a styled title and a page indicator, loading them
 * through a BaseProc. showSource picks the category's icon, text colour and name, then calls
 * refresh. refresh requests data, shows the list, a loading spinner or a timeout panel, fills the
 * adapter and writes the page count. applyPendingItems merges pendingItems into items and hands
 * the result to the source-select listener. The static preferTop flag overrides any saved
 * selection when focus is restored, and up or down presses show a toast when rangeTag is MIN or
 * MAX respectively.
 */
package com.iflytek.hipanda.control;

import android.app.Service;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.hipanda.game.data.ResultItem;
import com.iflytek.hipanda.game.net.BaseProc;
import com.iflytek.hipanda.game.net.SyncListener;
import com.iflytek.hipanda.game.view.CustomToast;
import com.iflytek.hipanda.util.SpriteResources;
import com.iflytek.hipanda.util.common.ScreenScale;
import com.iflytek.television.hipanda.PandaMain;
import com.iflytek.television.hipanda.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class SourceItemListview extends LinearLayout
{
	
	private String logTag="SourceItemListview";
	
	private TextView titleView;
	TextView pageView;
	private ListView listView;
	private Animation loadingAnimation = null;
	/**
	 * Static, so setting it affects every instance; when it is true, refresh selects the first
	 * row.
	 */
	public static boolean preferTop=false;

	/**
	 * Items collected for the listener, capped at 200 by applyPendingItems.
	 */
	Vector<ResultItem> items = new Vector<ResultItem>(300);

	ArrayList<ResultItem> pendingItems = new ArrayList<ResultItem>();

	BaseProc sourceLoader = null;
	OnSourceSelectListener sourceSelectListener = null;

	/**
	 * -1 means no saved row.
	 */
	int selection = -1;
	public SourceItemListview(Context context)
	{
		super(context);
		initView();
	}

	public SourceItemListview(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView();
	}

	public final void setSourceSelectListener(
			OnSourceSelectListener sourceSelectListener)
	{
		this.sourceSelectListener = sourceSelectListener;
	}

	public final void setSourceLoader(BaseProc sourceLoader)
	{
		this.sourceLoader = sourceLoader;
	}

	public SourceItemAdapter adapter = null;
	Map<String, Integer> indexMap = null;

	private void initView()
	{
		android.util.Log.d(logTag, "into initview()");
		indexMap = new HashMap<String, Integer>();
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.sub_palylist, this, true);
		SpriteResources.executor.execute(new TitleColorMapInitializer(this));
		titleView=(TextView)findViewById(R.id.source_list_progress_name);
		org.cocos2d.nodes.b.h();
		// One typeface loaded from the app's assets is shared by the title and page views.
		Typeface typeFace =Typeface.createFromAsset(org.cocos2d.nodes.b.b().getAssets(),"font/FZZHYJW.TTF");
		titleView.setTypeface(typeFace);
		titleView.setTextSize(this.getResources().getDimension(R.dimen.source_list_title_size));
		titleView.setCompoundDrawablePadding(40);
		
		pageView=(TextView)findViewById(R.id.source_list_page_indicator);
		pageView.setTypeface(typeFace);
		pageView.setTextSize(this.getResources().getDimension(R.dimen.source_list_page_size));
		pageView.setCompoundDrawablePadding(40);
		pageView.setText("");
		pageView.setTextColor(this.getResources().getColor(R.color.source_list_text));
		
		adapter = new SourceItemAdapter(this);
		listView = (ListView) findViewById(R.id.sources_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this.itemClickListener);
		listView.setOnItemSelectedListener(this.itemSelectListener);
	}

	// appends the pending items, trims the oldest ones over the limit and hands the list on
	void applyPendingItems()
	{
		// With 190 items stored and 15 pending, the size becomes 205, an overflow of 5: one toast
		// appears, then five removals from the front leave 200. pendingItems itself is not cleared
		// here.
		for (int i = 0; i < pendingItems.size(); i++)
		{
			ResultItem item = pendingItems.get(i);
			items.add(item);
		}
		int size = items.size();
		int overflow = size - 200;
		if (overflow > 0)
		{
			Toast.makeText(getContext(), getResources().getString(R.string.message_max),
					Toast.LENGTH_SHORT).show();
			for (int i = 0; i < overflow; i++)
			{
				items.remove(0);
			}
		}
		// The listener is called only when some items remain, with false as its second argument,
		// so it must be set by then.
		if (items.size() > 0)
		{
			sourceSelectListener.onSourceSelect(items, false);
		}
	}

	// 列表数据变化时的通知，无需处理
	final void onItemsChanged(int count)
	{
	}

	public final int getSelection()
	{
		return selection;
	}

	public final void setSelectedIndex(int i)
	{
		selection = i;
	}

	public final void showSource(BaseProc l,int i,Map<String, Integer> drawables,int level)
	{
		this.sourceLoader = l;
		this.setVisibility(View.VISIBLE);
		PandaMain main=(PandaMain) org.cocos2d.nodes.b.a_3;
		String[]  pNameString=main.getResources().getStringArray(R.array.source_category_name);
		String[] pDrawableNameStrings=main.getResources().getStringArray(R.array.source_category);
		// i indexes both category arrays, which must line up. Level 11 uses a fixed icon of 247 by
		// 234, scaled by density. Other levels take the icon named by the category key from
		// drawables as a square of 281 scaled pixels, so at density 1.5 the side is 421 after the
		// int cast drops the fraction.
		if(level==11)
		{
			Drawable cloudDpicon = this.getResources().getDrawable(R.drawable.daily_list_title_icon);
			cloudDpicon.setBounds(0, 0, (int) (247*ScreenScale.density), (int) (234*ScreenScale.density));	
			titleView.setCompoundDrawables(null, cloudDpicon, null, null);
			// indexMap maps the category key to a colour resource id. A missing key unboxes null
			// and throws.
			titleView.setTextColor(this.getResources().getColor(indexMap.get(pDrawableNameStrings[i])));
			titleView.setText(pNameString[i]);
		}else{
			Drawable cloudDpicon = this.getResources().getDrawable(drawables.get(pDrawableNameStrings[i]));
			int widthOrHeight=(int) (281*ScreenScale.density);
			cloudDpicon.setBounds(0, 0, widthOrHeight, widthOrHeight);	
			titleView.setTextColor(this.getResources().getColor(indexMap.get(pDrawableNameStrings[i])));
			titleView.setCompoundDrawables(null, cloudDpicon, null, null);
			titleView.setText(pNameString[i]);
		}
		refresh(true);
	}

	public final void setItems(Vector<ResultItem> items)
	{
		if (this.items.size() != 0)
			this.items.clear();
		this.pendingItems.clear();
		// Copies the items in reverse order and drops any pending items.
		for (int i = 0; i < items.size(); i++)
			this.items.add(0, items.get(i));
	}

	private SyncListener loadListener = new SourceListSyncListener(this);
	public final void refresh(boolean refetch)
	{
		if (refetch && sourceLoader != null)
		{
			sourceLoader.setListener(loadListener);
			sourceLoader.requestItems();
		}

		if (sourceLoader.hasItems())
		{
			// This local shadows the items field, so the adapter shows the loader's data, not the
			// collected items.
			Vector<Object> items = sourceLoader.getItems();
			listView.setAdapter(adapter);
			adapter.setItems(items);
			findViewById(R.id.source_list_timeout).setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			findViewById(R.id.source_list_loading).setVisibility(View.GONE);
			View loadingScrollImg = findViewById(R.id.source_list_loadingscroll);
			loadingScrollImg.clearAnimation();
			// Pages hold ten rows, and a partial page counts as a page: 25 items give 2 + 1 = 3
			// pages, and 20 items give 2. The indicator always starts at page 1.
			pageView.setText("第 1 页 / 共 " + (items.size() / 10 + ((items.size() % 10 > 0) ? 1 : 0)) + " 页");
		} else
		{
			if (sourceLoader.isSyncing())
			{
				// Built once and reused on later refreshes.
				if (this.loadingAnimation == null)
				{
					loadingAnimation = AnimationUtils.loadAnimation(getContext(),
							R.drawable.loading_spinner);
					LinearInterpolator lir = new LinearInterpolator();
					this.loadingAnimation.setInterpolator(lir);
					this.loadingAnimation.setRepeatMode(Animation.RESTART);
				}
				
				ImageView loadingScrollImg = (ImageView) findViewById(R.id.source_list_loadingscroll);
				loadingScrollImg.startAnimation(this.loadingAnimation);

				((LinearLayout) findViewById(R.id.source_list_loading))
						.setVisibility(VISIBLE);
				listView.setVisibility(GONE);
				findViewById(R.id.source_list_timeout).setVisibility(GONE);
			} else
			{
				
				((LinearLayout) findViewById(R.id.source_list_timeout))
						.setVisibility(VISIBLE);
				findViewById(R.id.source_list_loading).setVisibility(GONE);
				View loadingScrollImg = findViewById(R.id.source_list_loadingscroll);
				loadingScrollImg.clearAnimation();
				listView.setVisibility(GONE);
			}
		}

		// preferTop takes priority over a saved selection, which takes priority over the default
		// of row 0. Focus is requested before the row is set.
		if (preferTop){
			listView.requestFocus();
			listView.setSelection(0);
		}else if (selection != -1)
		{
			listView.requestFocus();
			listView.setSelection(selection);
		} else
		{
			listView.requestFocus();
			listView.setSelection(0);
		}
	}

	public final BaseProc getSourceLoader()
	{
		return sourceLoader;
	}

	private AdapterView.OnItemSelectedListener itemSelectListener = new PageIndicatorListener(this);
	
	private AdapterView.OnItemClickListener itemClickListener = new SourceListItemClickListener(this);
	
	
	/**
	 * Only the values MIN and MAX make dispatchKeyEvent show a toast.
	 */
	String rangeTag="";
	
	@Override
    public boolean dispatchKeyEvent(KeyEvent event) 
    {
        switch (event.getAction()) 
        {
            case KeyEvent.ACTION_DOWN:
            {
	            switch (event.getKeyCode()) 
	            {
	                case KeyEvent.KEYCODE_DPAD_UP:
	                {
	                	// The toast text is the tag itself, placed with offsets 250, -300 for MIN
	                	// and 250, 300 for MAX.
	                	if ("MIN".equals(rangeTag))
	                	{
	                		CustomToast.makeText(org.cocos2d.nodes.b.a_3, rangeTag,Toast.LENGTH_SHORT,250,-300).show();
	                	}
					  	break;
	                }
	                case KeyEvent.KEYCODE_DPAD_DOWN:
	                {
	                	if ("MAX".equals(rangeTag))
	                	{
	                		CustomToast.makeText(org.cocos2d.nodes.b.a_3, rangeTag,Toast.LENGTH_SHORT,250,300).show();
	                	}
					  break;
	                }
	            }
            }
        }
        // The event is passed to the superclass in every case.
        return super.dispatchKeyEvent(event);
    }
}
