/*
 * Holds the local list of knowledge items, saves and restores it as JSON in a per-user file, and
 * sends add, delete and download operations to the server after a login. setStorageDir must be
 * called before restoreHistory or saveHistory, because historyFilePath is built from it. An
 * operation asked for while speechUser is null is parked in pendingState and pendingItem with
 * operationPending set, and login is started with loginListener. sendOperation does the same when
 * the user is no longer in the Logined state. Each request sent gets its own UploadSpeechListener
 * holding the state and item.
 */
package com.iflytek.hipanda.subject.teach;

import android.app.Activity;
import android.content.Context;

import com.iflytek.hipanda.game.config.UserInfo;
import com.iflytek.hipanda.util.common.RandomUtil;
import com.iflytek.speech.SpeechUser;
import com.iflytek.speech.a_2;
import com.iflytek.television.hipanda.PandaApp;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class KnowledgeManage {

	private static KnowledgeManage instance = null;

	/**
	 * 问题存档的保存目录
	 */
	private String storageDir;

	public static KnowledgeManage getInstance() {
		if (instance == null) {
			instance = new KnowledgeManage();
		}
		return instance;
	}

	/**
	 * 根据设备标识和时间构造数据ID
	 */
	public static String buildUserId(long current) {
		// Tries the values under os.imei, os.imsi and net.mac in turn and takes the first that is
		// neither null nor empty, then appends "_" and the time. Example: with no imei, an imsi of
		// "123" and a current of 5000, the id is "123_5000"; if all three are missing, it is
		// "5000_5000".
		com.iflytek.b.a deviceInfo = com.iflytek.msc.d.a.a(org.cocos2d.nodes.b.a_3);
		String uid = deviceInfo.a("os.imei");
		if (uid != null && !uid.equals("")) {
			uid += "_" + current;
		} else {
			uid = deviceInfo.a("os.imsi");
			if (uid != null && !uid.equals("")) {
				uid += "_" + current;
			} else {
				uid = deviceInfo.a("net.mac");
				if (uid != null && !uid.equals("")) {
					uid += "_" + current;
				} else {
					uid = current + "_" + current;
				}
			}
		}
		return uid;
	}

	/**
	 * 设置操作结果的回调
	 * 
	 * @param listener
	 */
	public final void setCallback(OptionStateCallback listener) {
		this.callback = listener;
	}

	/**
	 * 删除本地的数据项
	 * 
	 * @param item
	 *            将要删除的数据对象
	 */
	public final void removeItem(KnowledgeItem item) {
		// Removes by equals; null is ignored, and an item not in the list leaves it unchanged.
		if (null != item) {
			this.history.remove(item);
		}
	}

	/**
	 * 获得对话信息的数目
	 * 
	 * @return 历史对话记录的条数
	 */
	public final int getCount() {
		return history.size();
	}

	/**
	 * 获得某个特殊位置的项
	 * 
	 * @param position
	 *            历史记录的坐标位置
	 * @return
	 */
	public final KnowledgeItem getItem(int position) {
		// Out-of-range positions return null instead of throwing.
		if (position < 0 || position >= this.history.size()) {
			return null;
		}
		return this.history.get(position);
	}

	/**
	 * 历史记录
	 */
	ArrayList<KnowledgeItem> history = new ArrayList<KnowledgeItem>();

	/**
	 * 是否还有等待发送的会话需要发送走
	 */
	boolean operationPending = false;

	SpeechUser speechUser = null;
	/**
	 * Operation and item parked while a login runs; requestOperation parks a null item.
	 */
	OptionState pendingState = OptionState.newly;
	KnowledgeItem pendingItem = null;
	OptionStateCallback callback = null;
	/**
	 * 服务器登录请求的处理结果
	 */
	private com.iflytek.speech.e loginListener = new LoadSpeechListener(this);

	/**
	 * 登录认证
	 */
	private void login(Context context) {
		// 创建加载者
		this.speechUser = SpeechUser.f();
		this.speechUser.h();
		UserInfo userInfo = PandaApp.getGameManager();
		// 登录
		this.speechUser.a(context, userInfo.getAccount(), userInfo.getPassword(), userInfo.buildSpeechParams(true),
				loginListener);
	}

	/**
	 * 获得操作状态对应的参数字符串
	 * 
	 * @param opState
	 *            操作的类型
	 * @return 命令符
	 */
	private static String buildParams(OptionState opState) {
		// 设置类别为知识学习
		String params = "sub=com,dtt=knowledge,udn=panda_knowledge";
		// An opt value is appended only for newly, delete and add; down, load and infoError get
		// the base string alone. Example: add gives
		// "sub=com,dtt=knowledge,udn=panda_knowledge,opt=add".
		switch (opState) {

		case newly:
			params += ",opt=new";
			break;

		case delete:
			params += ",opt=delete";
			break;

		case add:
			params += ",opt=add";
			break;

		default:
			break;
		}
		return params;
	}

	/**
	 * 将历史记录转换为Json
	 */
	private String historyToJson() {

		String jsonStr = null;
		JSONObject object;
		JSONArray array;
		// An empty list returns null rather than an empty items array. Null entries and the id "0"
		// placeholder are left out, and any JSONException returns null for the whole list.
		if (0 < this.history.size()) {
			// 历史数据存档保存
			// 首先判断是否需要进行保存
			array = new JSONArray();
			for (int i = 0; i < this.history.size(); i++) {
				try {
					if (this.history.get(i) != null && !this.history.get(i).getItemId().equals("0")) {
						// 将对象转换为知识对象
						array.put(this.history.get(i).toJson());
					}
				} catch (JSONException e) {
					e.printStackTrace();
					return null;
				}
			}
			object = new JSONObject();
			try {
				object.put("items", array);
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
			jsonStr = object.toString();
		}
		return jsonStr;
	}

	/**
	 * 获得问题备份的保存路径
	 * 
	 * @return
	 */
	private String historyFilePath() {
		// The path is storageDir, a separator, the user's uid and "_KnowledgeList", so each uid
		// has its own file; if storageDir was never set, the path starts with "null".
		return this.storageDir + File.separator + (PandaApp.getGameManager().getUid()) + "_" + "KnowledgeList";
	}

	public final void setStorageDir(String storageDir) {
		this.storageDir = storageDir;
	}

	/**
	 * 从josn载入列表中
	 * 
	 * @param json
	 *            将要加载的集合字符串
	 * @param head
	 *            是否在集合的开头进行存储
	 */
	public final void loadFromJson(String json, boolean head) {
		com.iflytek.msc.d.f.a("KnowledgeManage", "jsonS" + json);
		try {
			KnowledgeItem knowledge;
			JSONTokener jsonParser = new JSONTokener(json);
			// Expects an object with an items array; a parse error ends the loop but keeps the
			// items already added.
			JSONObject root = new JSONObject(jsonParser);
			JSONArray array = root.getJSONArray("items");
			for (int i = 0; i < array.length(); i++) {
				knowledge = new KnowledgeItem(array.getJSONObject(i));
				// With head true each item goes to index 0, so the order is reversed: items [a, b]
				// end up as b, a at the front.
				this.addItem(knowledge, head);
			}
		} catch (JSONException e) {
			e.printStackTrace();

		}
	}

	/**
	 * 增加New记录按钮后的标志位
	 */
	public static boolean historyLoaded = true;

	/**
	 * 从本地存档恢复历史记录，并在末尾追加“更多”项
	 */
	public final void restoreHistory() {

		com.iflytek.msc.d.f.a("KnowledgeManage", "restoreHistoryList()" + this.historyFilePath());
		// 清空历史数据
		this.history.clear();
		Activity context = org.cocos2d.nodes.b.a_3;
		// 读取存档
		String jsonS = RandomUtil.readFile(this.historyFilePath());
		if (null != jsonS) {
			this.loadFromJson(jsonS, false);
		}
		historyLoaded = true;
		// The "更多..." placeholder with id "0" is appended after the restored items; the screen
		// treats a click on it as a download request, and historyToJson skips it when saving.
		this.addItem(new KnowledgeItem("0", 0, "", "更多...", false), false);
	}

	/**
	 * 保存问题备份到文本中
	 */
	public final void saveHistory() {
		com.iflytek.msc.d.f.a("KnowledgeManage", "saveHistoryList()" + this.historyFilePath());
		Activity context = org.cocos2d.nodes.b.a_3;
		// Writes whatever historyToJson returns, which is null for an empty list.
		RandomUtil.writeFile(this.historyFilePath(), this.historyToJson());
	}

	/**
	 * 请求服务器进行某项不需要知识条目的操作
	 * 
	 * @param opState
	 *            请求服务器操作的类型
	 */
	public final void requestOperation(OptionState opState) {
		try {
			// Without a speechUser the request is parked and a login started; otherwise it is sent
			// at once with no item.
			if (speechUser == null) {
				pendingState = opState;
				pendingItem = null;

				operationPending = true;
				login(org.cocos2d.nodes.b.a_3);
			} else {
				sendOperation(opState, null);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 在本地或服务器上进行某项操作
	 * 
	 * @param opState
	 *            请求服务器操作的类型
	 * @param koItem
	 *            请求操作的知识条目
	 */
	public final void submitOperation(OptionState opState, KnowledgeItem koItem) {
		// delete and add need an item and return silently without one; any other state continues
		// with koItem as given.
		if (opState != OptionState.delete && opState != OptionState.add) {
		} else if (null == koItem) {
			// 如果是删除和增加的模式下是需要对象
			return;
		}

		try {
			if (speechUser == null) {
				pendingState = opState;
				pendingItem = koItem;

				operationPending = true;
				login(org.cocos2d.nodes.b.a_3);
			} else {
				sendOperation(opState, koItem);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 提交一个服务器操作
	 * 
	 * @param opState
	 *            服务器的操作类型
	 * @param koItem
	 *            请求操作的知识条目
	 * @throws UnsupportedEncodingException
	 */
	public final void sendOperation(OptionState opState, KnowledgeItem koItem) throws UnsupportedEncodingException {
		byte[] bufUp = null;
		// delete sends only the item id as UTF-8 bytes, and every other state with an item sends
		// the item's JSON. A JSONException leaves bufUp null while the send goes on.
		if (null != koItem) {
			String content = null;
			try {
				if (opState == OptionState.delete) {
					content = koItem.getItemId();
					bufUp = content.getBytes("utf-8");

					com.iflytek.msc.d.f.a("KnowledgeManage", "updata:" + content);
				} else {
					content = koItem.toJson().toString();
					bufUp = content.getBytes("utf-8");

					com.iflytek.msc.d.f.a("KnowledgeManage", "updata:" + content);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (speechUser == null) {
			return;
		}
		// Only the Logined state sends. Any other state drops speechUser, parks the operation and
		// logs in again.
		if (speechUser.g() == SpeechUser.Login_State.Logined) {
			UploadSpeechListener uploadListener = new UploadSpeechListener(this, opState, koItem);

			String params = buildParams(opState);

			com.iflytek.msc.d.f.a("KnowledgeManage", params);

			// down goes through a_2 with params only; every other state also passes bufUp under
			// the panda_knowledge name.
			if (opState == OptionState.down) {
				com.iflytek.msc.d.f.a("KnowledgeManage", "dataDownloader");
				new a_2().a(org.cocos2d.nodes.b.a_3, uploadListener, params);
			} else {
				com.iflytek.msc.d.f.a("KnowledgeManage", "dataUploader");
				new com.iflytek.speech.b().a(org.cocos2d.nodes.b.a_3, uploadListener, "panda_knowledge", params,
						bufUp);
			}
		} else {
			// 重新登录
			speechUser = null;
			pendingState = opState;
			pendingItem = koItem;
			operationPending = true;
			login(org.cocos2d.nodes.b.a_3);
		}
	}

	/**
	 * 将对象增加到列表中
	 * 
	 * @param item
	 *            新增的对象
	 */
	public final void addItem(KnowledgeItem item, boolean head) {
		if (null != item) {
			// head true inserts at index 0, in front of the trailing "更多..." placeholder; false
			// appends.
			if (head) {
				this.history.add(0, item);
			} else {
				this.history.add(item);
			}
		}
	}

	/**
	 * 当前的操作状态
	 * 
	 */
	public enum OptionState {
		newly, // 初始化和完毕
		delete, // 删除
		add, // 增加
		down, // 获取
		load, // 加载
		infoError; // 未将信息填写完毕发送信息
	}

}
