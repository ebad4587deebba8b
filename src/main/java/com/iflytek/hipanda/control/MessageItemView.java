/*
 * Shows a popup list of items from a message source, keeps a multi-selection of ResultItems
 * matched by id, and passes that selection to a select listener when the user confirms. initView
 * inflates the layout and wires the buttons and the list. refresh(true) registers the sync
 * listener and requests items, while refresh(false) redraws from the source's current items. Each
 * refresh ends in the content, loading or empty state. Any source whose clearsListOnParse() is
 * false is cast to PushMessageItem to show its title, text, link and thumbnail. Back moves to the
 * parent source, and hiding the view drops the source's listener.
 */
package com.iflytek.hipanda.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.util.Log;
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
import com.iflytek.hipanda.game.net.PushMessageItem;
import com.iflytek.hipanda.game.net.SyncListener;
import com.iflytek.hipanda.util.common.EventLogger;
import com.iflytek.hipanda.util.common.ScreenScale;
import com.iflytek.television.hipanda.PandaMain;
import com.iflytek.television.hipanda.R;

import java.util.ArrayList;
import java.util.Vector;

public class MessageItemView extends LinearLayout implements View.OnClickListener {

	MessageItemAdapter adapter = null;          // 列表的适配器作用于ListView 
	private ListView listView = null;           // 列表项
	/**
	 * refresh, showContent and showEmptyState call methods on this without checking it first, so
	 * it has to be set before any of them runs.
	 */
	com.iflytek.hipanda.game.net.BaseProc messageSource = null;  // 消息生产源

	// 是否显示全选栏
	private boolean checkAllVisible = true;
	// 选中的消息
	private Vector<ResultItem> selectedMessages = new Vector<ResultItem>(300);
	// 是否全选
	private boolean allChecked = false;
	/**
	 * Used when the source has a parent and keeps its list on parse, so back navigation is
	 * possible.
	 */
	private Drawable enabledDivider;   // 可用状态的分割线
	private Drawable disabledDivider;  // 不可用状态的分割线
	/**
	 * Loaded the first time a loading state is shown, then reused by later refreshes.
	 */
	private Animation loadingAnimation;// 加载动画 

	ArrayList<Drawable> drawables;	// 单选框的背景

	// 列表项点击监听器
	private AdapterView.OnItemClickListener itemClickListener = new MessageItemClickListener(this);
	// 加载数据监听器
	private SyncListener sourceListener = new MessageItemSyncListener(this);
	// 图片的监听器，下载数据监听器
	private SyncListener loadListener = new MessageItemPicUpdater(this);
	// 选中监听器
	private OnSourceSelectListener selectListener = null;

	public MessageItemView(Context context) {
		super(context);
		initView();
	}

	public MessageItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	// 初始化视图
	private void initView() {
		drawables = new ArrayList<Drawable>();
		drawables.add(getResources().getDrawable(R.drawable.unchecked));
		drawables.add(getResources().getDrawable(R.drawable.checked));
		drawables.add(getResources().getDrawable(R.drawable.disabled));

		disabledDivider = getResources().getDrawable(R.drawable.channel_divider_disabled);
		enabledDivider = getResources().getDrawable(R.drawable.channel_divider);
		
		//################# window_channel选台菜单布局  ###################
		// 将列表项的模板转换成相应的视图
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot is true, so the layout's children become children of this view and the
		// findViewById calls below find them.
		inflater.inflate(R.layout.window_channel, this, true);

		// 初始化列表
		adapter = new MessageItemAdapter(this);
		listView = (ListView) findViewById(R.id.channel_listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);

		//###########  设置单击事件的监听器 #################
		findViewById(R.id.channel_close).setOnClickListener(this); 
		findViewById(R.id.channel_back).setOnClickListener(this); // 返回
		findViewById(R.id.channel_checkall).setOnClickListener(this); // 全选
		findViewById(R.id.channel_confirm).setOnClickListener(this); // 确认
		findViewById(R.id.channel_web_detail).setOnClickListener(this); // 超链接
		// 文本内容可以滚动 
		((TextView) findViewById(R.id.message_content_text_detail)).setMovementMethod(ScrollingMovementMethod.getInstance());
	}

	// 刷新界面，参数为 true 时重新请求数据
	void refresh(boolean refetch) {
		//######## 请求数据 ############
		if (refetch && messageSource != null) {
			//设置消息的监听器
			messageSource.setListener(sourceListener); 
			//请求数据
			messageSource.requestItems();  
		}
		//######### 上一级按钮启用或禁用 #########
		if (messageSource.clearsListOnParse() || messageSource.getParent() == null) {
			findViewById(R.id.channel_back).setEnabled(false); // 禁用上一级
			findViewById(R.id.channel_back).setBackgroundResource(R.drawable.channel_top_button_disabled);
			listView.setDivider(disabledDivider);
		} else {
			findViewById(R.id.channel_back).setEnabled(true); // 启用上一级按钮
			findViewById(R.id.channel_back).setBackgroundResource(
					R.drawable.channel_top_button_custom);
			listView.setDivider(enabledDivider);
		}

		//#### 设置全选 状态 #######
		allChecked = false;
		updateCheckAllButton();


		//######## 更新列表数据，并启用/禁用列表项 #######
		if (!refetch) {
			// Redraws from items the source already holds without requesting anything new.
			Vector<Object> data = messageSource.getItems(); //获取数据
			if (messageSource.clearsListOnParse()) {
				if (data.size() > 0) {
					adapter.setItems(data);
					listView.setAdapter(adapter);
					showContent();
					return;
				}
			} else {//新闻消息
				// Starts a picture download only when a URL exists and no bytes are held yet, with
				// loadListener receiving the result.
				if (!TextUtils.isEmpty(((PushMessageItem) messageSource).getPicUrl())
						&& (((PushMessageItem) messageSource).getPicData() == null || ((PushMessageItem) messageSource).getPicData().length <= 0)) {
					((PushMessageItem) messageSource).loadPic(loadListener, 0);
				}
				// A tagged push item with no list items falls through to the empty state, and
				// every other push item shows content.
				if (((PushMessageItem) messageSource).isTagged()
						&& data.size() <= 0) {

				} else {
					adapter.setItems(data);
					listView.setAdapter(adapter);
					showContent();//显示正常的界面
					return;
				}
			}
		}

		else {
			//首次进入  数据不为空
			if (messageSource.hasItems()) {
				Vector<Object> data = messageSource.getItems();
				// 更新数据
				adapter.setItems(data);
				listView.setAdapter(adapter);
				showContent();
				return;
			}
			
			// No items yet but a request is running, so a spinner replaces the list, empty view,
			// content and link. Push items still get their title and detail text filled in.
			if (messageSource.isSyncing()) {
				if (loadingAnimation == null) {
					//加载动画
					loadingAnimation = AnimationUtils.loadAnimation(getContext(),R.drawable.loading_spinner);
					loadingAnimation.setInterpolator(new LinearInterpolator());
					loadingAnimation.setRepeatMode(Animation.RESTART);
				}
				findViewById(R.id.channel_loading_icon).startAnimation(loadingAnimation);// 启动加载动画
				findViewById(R.id.channel_loading_view).setVisibility(VISIBLE); // 显示加载动画
				if (messageSource.clearsListOnParse()) {
					findViewById(R.id.channel_checkall_container).setVisibility(GONE); // 隐藏全选栏
				} 
				//顶部标题栏，显示新闻标题
				else {
					findViewById(R.id.channel_checkall_container).setVisibility(VISIBLE);
					findViewById(R.id.message_content_text).setVisibility(GONE);
					findViewById(R.id.message_content_text_detail).setVisibility(VISIBLE);
					((TextView) findViewById(R.id.title_text)).setText(((PushMessageItem) messageSource).getTitle());
					((TextView) findViewById(R.id.message_content_text_detail)).setText(((PushMessageItem) messageSource).getContent());
				}
				findViewById(R.id.channel_listview).setVisibility(GONE); // 关闭列表
				findViewById(R.id.channel_empty).setVisibility(GONE); // 隐藏空的列表
				findViewById(R.id.channel_content).setVisibility(GONE);
				findViewById(R.id.channel_web_detail).setVisibility(GONE); // 关闭超链接
				return;
			}
		}

		// 没有任何数据
		showEmptyState();
	}

	/**
	 * Removes the first selected entry whose id equals the item's id and returns true, or returns
	 * false if none matches.
	 */
	boolean removeMessage(ResultItem item) {//移除消息
		for (int i = 0; i < selectedMessages.size(); i++) {
			if (selectedMessages.get(i).getId().equals(item.getId())) {
				selectedMessages.remove(i);
				return true;
			}
		}
		{
			String ssid = item.getId();
			for (int i = 0; i < selectedMessages.size(); i++) {
				if (selectedMessages.get(i).getId().equals(ssid)) {
					selectedMessages.remove(i);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Linear scan by id. Because addMessage refuses duplicate ids, at most one entry can match.
	 */
	boolean checkSelection(String ssid) {
		boolean sourceFound = false;
		for (int i = 0; i < selectedMessages.size(); i++) {
			if (selectedMessages.get(i).getId().equals(ssid)) {
				return true;
			}
		}
		return sourceFound;
	}

	private void updateCheckAllButton() {
		if (checkAllVisible) {
			if (allChecked) {
				findViewById(R.id.channel_checkall).setBackgroundResource(R.drawable.channel_checkall_checked);
			} else {
				findViewById(R.id.channel_checkall).setBackgroundResource(R.drawable.channel_checkall_unchecked);
			}
		}
	}

	/**
	 * New entries go to index 0, so the list holds the most recently added first. It returns false
	 * and changes nothing when the id is already selected.
	 */
	final boolean addMessage(ResultItem message) {//添加消息
		boolean added = false;
		if (!checkSelection(message.getId())) {
			selectedMessages.add(0,message);
			added = true;
		}
		return added;
	}

	// 状态之一，正常
	private void showContent() {
		// Hides the empty and loading views, stops the spinner and shows the list. The header part
		// is filled only for push-item sources.
		findViewById(R.id.channel_empty).setVisibility(GONE); // 隐藏空的列表
		findViewById(R.id.channel_loading_icon).clearAnimation();
		findViewById(R.id.channel_loading_view).setVisibility(GONE); // 隐藏加载动画
		findViewById(R.id.channel_listview).setVisibility(VISIBLE); // 显示列表
		// Focus is requested on the title so the header, not the list, starts with focus.
		if (checkAllVisible && !messageSource.clearsListOnParse()) {// 可以全选（可在菜单中显示全选）
			findViewById(R.id.channel_checkall_container).setVisibility(VISIBLE);
			// 标题
			TextView titleTextView = (TextView) findViewById(R.id.title_text);
			titleTextView.setText(((PushMessageItem) messageSource).getTitle());
			titleTextView.setFocusable(true);
			titleTextView.setFocusableInTouchMode(true);
			titleTextView.requestFocus();

			//新闻消息
			if (((PushMessageItem) messageSource).isTagged()) {
				findViewById(R.id.channel_web_detail).setVisibility(GONE); // 关闭链接
				findViewById(R.id.channel_content).setVisibility(VISIBLE);
				findViewById(R.id.message_content_text).setVisibility(GONE);

				findViewById(R.id.message_content_text_detail).setVisibility(VISIBLE);
				((TextView) findViewById(R.id.message_content_text_detail)).setText(((PushMessageItem) messageSource).getContent());
			} else {
				// 是否有链接
				if (TextUtils.isEmpty( ((PushMessageItem) messageSource).getLinkUrl())) {
					findViewById(R.id.channel_web_detail).setVisibility(GONE);
				} else {
					findViewById(R.id.channel_web_detail).setVisibility(VISIBLE); // 显示超链接
				}
				findViewById(R.id.channel_content).setVisibility(GONE);
				findViewById(R.id.message_content_text_detail).setVisibility(GONE);
				findViewById(R.id.message_content_text).setVisibility(VISIBLE);// 显示文本
				((TextView) findViewById(R.id.message_content_body)).setText(((PushMessageItem) messageSource).getContent());
			}

			showImage();
		} else {
			findViewById(R.id.channel_checkall_container).setVisibility(GONE); // 关闭标题栏
			findViewById(R.id.channel_web_detail).setVisibility(GONE); // 关闭超链接
			findViewById(R.id.channel_content).setVisibility(GONE);
		}
	}

	/**
	 * Shows the empty icon and text and hides the list, spinner and content. The check-all bar
	 * stays visible only for push-item sources.
	 */
	private void showEmptyState() { //空状态

		// 设置空状态图片
		((TextView) findViewById(R.id.channel_empty_text)).setText(getResources().getString(R.string.channel_empty));
		ImageView ivEmpty = (ImageView) findViewById(R.id.channel_empty_icon);
		ivEmpty.setImageResource(R.drawable.ic_empty);

		findViewById(R.id.channel_empty).setVisibility(VISIBLE); // 显示空状态界面
		if (messageSource.clearsListOnParse()) {
			findViewById(R.id.channel_checkall_container).setVisibility(GONE); // 隐藏全选栏
		} else {
			findViewById(R.id.channel_checkall_container).setVisibility(VISIBLE);
		}
		findViewById(R.id.channel_listview).setVisibility(GONE); // 隐藏列表内容
		findViewById(R.id.channel_loading_view).setVisibility(GONE); // 隐藏加载图片
		findViewById(R.id.channel_content).setVisibility(GONE);
	}

	//显示图片
	final void showImage() {
		// The thumbnail appears only while the plain text body is visible, a picture URL is set
		// and picture bytes have already been fetched. Otherwise the image view is hidden.
		if (findViewById(R.id.message_content_text).getVisibility() == View.VISIBLE 
				&& !TextUtils.isEmpty(((PushMessageItem) messageSource).getPicUrl())) {
			byte[] vdata = ((PushMessageItem) messageSource).getPicData();

			if (vdata != null && vdata.length > 0) { // 有图片数据现实图片并进行相应的图片处理
				Bitmap box = ScreenScale.decodeBitmap(vdata);
				int realWidth = box.getWidth();
				int realHeight = box.getHeight();
				// Width is fixed at 200 units and height keeps the aspect ratio. For example, a
				// 400×300 picture gives 200*300/400 = 150, and both values are then passed through
				// ScreenScale.scale. The integer division truncates.
				int thumWidth = 200;
				int thumRealWidth = ScreenScale.scale(thumWidth);
				int thumRealHeight = ScreenScale.scale(thumWidth * realHeight / realWidth);

				LayoutParams paras = new LinearLayout.LayoutParams(thumRealWidth, thumRealHeight);
				paras.setMargins(0, 5, 0, 10);

				findViewById(R.id.message_content_image).setVisibility(VISIBLE);
				findViewById(R.id.message_content_image).setBackgroundDrawable(new BitmapDrawable(box));
				findViewById(R.id.message_content_image).setLayoutParams(paras);
			} else { 
				// 没有图片数据关闭该图片显示内容
				findViewById(R.id.message_content_image).setVisibility(GONE);
			}
		} else {
			// 没有图片数据关闭该图片显示内容
			findViewById(R.id.message_content_image).setVisibility(GONE);
		}
	}

	//==============响应单击事件=================
	@Override
	public void onClick(View v) {
		// Close hides the view, check-all toggles, back goes to the parent, confirm delivers the
		// selection and web detail opens the link.
		switch (v.getId()) {
		case R.id.channel_close:
			setVisibility(GONE); // 隐藏该控件
			break;
		case R.id.channel_checkall://全选按钮
			if (!allChecked) {
				com.iflytek.msc.d.f.a("channel", "check all");
				// Adds every adapter item, skipping ids already selected. Unchecking removes each
				// adapter item by id, so selections made from other sources stay.
				for (int i = 0, size = adapter.getSize(); i < size; i++) {
					addMessage((ResultItem) adapter.getItem(i));
				}
				allChecked = true;
				adapter.notifyDataSetChanged();
				updateCheckAllButton();
			} else {
				com.iflytek.msc.d.f.a("channel", "uncheck all");
				for (int i = 0, size = adapter.getSize(); i < size; i++) {
					removeMessage((ResultItem) adapter.getItem(i));
				}
				allChecked = false;
				adapter.notifyDataSetChanged();
				updateCheckAllButton();
			}
			break;
		case R.id.channel_back:  //返回上一级
			messageSource.setListener(null);
			allChecked = false;
			// The old source's listener is cleared first so it stops reaching this view. A null
			// parent leaves the view unrefreshed.
			messageSource = messageSource.getParent();//获取上一级
			if (messageSource != null){
				refresh(true);
			}
			break;

		case R.id.channel_confirm://确认
			if (selectedMessages.size() > 0) {
				setVisibility(GONE);
				// At most 200 entries are delivered. With 230 selected, overFullNum is 30 and the
				// first 30 entries are dropped, which are the most recently added because
				// addMessage inserts at the front.
				int overFullNum = selectedMessages.size() - 200;
				if (overFullNum > 0) {
					Toast.makeText(getContext(),
							getResources().getString(R.string.message_max),
							Toast.LENGTH_SHORT).show();
					for (int i = 0; i < overFullNum; i++) {
						selectedMessages.remove(0);
					}
				}
				// The listener receives the selectedMessages vector itself, not a separate list.
				if (selectedMessages.size()>0 && selectListener != null) {
					selectListener.onSourceSelect(selectedMessages, true);
					EventLogger.logEvent(R.string.umid_snail_play);
				}
			} else {
				Toast.makeText(getContext(),
						getResources().getString(R.string.channel_not_selected),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.channel_web_detail:
			// 打开链接
			String url = ((PushMessageItem) messageSource).getLinkUrl();
			Log.i("MessageItemView", "link uri++++++++" + url);
			if (!TextUtils.isEmpty(url)) {
				setVisibility(GONE); // 关闭Message窗口
				((PandaMain) org.cocos2d.nodes.b.a_3).openUrl(url);  //打开链接地址
				EventLogger.logEvent(R.string.umid_snail_url);
			}
			break;
		}
	}

	@Override
	public void setVisibility(final int vs) {
		// INVISIBLE and any other value other than VISIBLE become GONE. Every hide clears the
		// source's listener, so a running request no longer calls back into this view.
		int visibility = vs==View.VISIBLE?View.VISIBLE:View.GONE;
		if (visibility==View.GONE && messageSource != null) {
			messageSource.setListener(null);
		}
		super.setVisibility(visibility);
	}

	public enum UpdateListState {
		no_exist_add, add, delete
	};
}
