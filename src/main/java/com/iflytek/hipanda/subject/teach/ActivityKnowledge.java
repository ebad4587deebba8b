/*
 * Screen where the user teaches question-and-answer pairs and browses past ones. onCreate wires
 * each image button to onClick, hands KnowledgeManage a storage directory before restoring history
 * (the file path is built from it), registers optionListener as the result callback and pauses a
 * running GameScene; onDestroy saves the history back. Submitting needs a login: when logged in it
 * shows a waiting dialog and submits an add operation with a new KnowledgeItem, otherwise it opens
 * the register screen, and onActivityResult then re-reads the login state and redraws the tabs.
 * The voice buttons record in voiceTarget which field the a(ArrayList) override should fill.
 */
package com.iflytek.hipanda.subject.teach;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.iflytek.hipanda.game.view.GameScene;
import com.iflytek.hipanda.subject.register.ActivityRegister;
import com.iflytek.hipanda.subject.teach.KnowledgeManage.OptionState;
import com.iflytek.speech.SpeechError;
import com.iflytek.television.hipanda.PandaApp;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;

/**
 * 设置窗体
 * 
 */
public class ActivityKnowledge extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, com.iflytek.ui.b {

	/**
	 * 当前的编辑模式
	 */
	boolean isPublic = true;
	/**
	 * 修改信息的对话框
	 */
	AlertDialog dialog = null;
	String logTag = "ActivityTeachPanda";

	private ImageButton tabTeach;

	private ImageButton voiceQuestion;

	/**
	 * 输入的问题的文本内容
	 */
	EditText questionInput;

	private ImageButton voiceAnswer;

	/**
	 * 输入的答案的文本内容
	 */
	EditText answerInput;

	private ImageButton bt_submit;

	private ImageButton bt_finish;

	/**
	 * 当前登录状态
	 */
	private boolean loginState = false;
	/**
	 * 历史记录列表
	 */
	private ListView historyList;

	/**
	 * 历史记录adapter
	 */
	KnowledgeListAdapter historyAdapter;

	/**
	 * 16 routes incoming text to questionInput; any other value, such as the 17 set by the answer
	 * button, routes it to answerInput.
	 */
	private int voiceTarget;

	private com.iflytek.ui.a smsDialog;

	private ImageButton tabExplain;

	/**
	 * Built at field initialisation with this activity and handed to KnowledgeManage in onCreate.
	 */
	private OptionStateCallback optionListener = new KnowledgeOptionListener(this);

	/**
	 * 点击提交信息后的对话框关闭监听
	 */
	private DialogInterface.OnDismissListener dismissListener = new KnowledgeDismissListener(this);

	/**
	 * 显示短信输入对话框
	 */
	private void showSmsDialog() {

		// Reached only from the two voice buttons, after voiceTarget has been set.
		this.smsDialog.a("sms", null, null);
		// 显示监听对话框
		this.smsDialog.show();
	}

	/**
	 * 显示从服务器获取数据的等待框
	 * 
	 * @param msg
	 */
	void showMessageDialog(String msg) {
		// Each call replaces the dialog field, so finish cancels only the most recent dialog; the
		// dismiss listener is attached before show.
		dialog = BodyDef.createDialog(this, msg);
		dialog.setOnDismissListener(dismissListener);
		dialog.show();
	}

	/**
	 * 切换输入区域和历史记录列表
	 */
	void switchTab(boolean state) {

		// true shows the input area and hides the list, and the login state then chooses which of
		// two sub-areas is visible and which submit background is used. false hides the input area
		// and shows the list only when logged in, so a logged-out user sees neither.
		if (state) {
			tabTeach.setBackgroundResource(2130838024);
			tabExplain.setBackgroundResource(2130838021);
			// 显示全部的输入区域
			this.findViewById(2131362107).setVisibility(View.VISIBLE);
			// 隐藏列表
			this.historyList.setVisibility(View.GONE);
			if (loginState) {
				// 已经登陆的模式下
				this.findViewById(2131362108).setVisibility(View.VISIBLE);
				this.findViewById(2131362116).setVisibility(View.GONE);
				this.bt_submit.setBackgroundResource(2130837656);
			} else {
				// 在未登陆的模式下
				this.findViewById(2131362108).setVisibility(View.GONE);
				this.findViewById(2131362116).setVisibility(View.VISIBLE);
				this.bt_submit.setBackgroundResource(2130837612);
			}
		}
		// 在查询历史记录的状态下
		else {
			tabTeach.setBackgroundResource(2130838025);
			tabExplain.setBackgroundResource(2130838020);
			// 隐藏输入区域
			this.findViewById(2131362107).setVisibility(View.GONE);
			// 显示列表
			if (loginState) {
				this.historyList.setVisibility(View.VISIBLE);
			} else {
				this.historyList.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public final void a(SpeechError error) {
		// Only the codes 10404 and 10403 are acted on, by cancelling smsDialog and showing a short
		// toast; null and all other errors are ignored.
		if (null != error && (error.getErrorCode() == 10404 || error.getErrorCode() == 10403)) {
			this.smsDialog.cancel();
			Toast.makeText(this, getString(2131230944), Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public final void a(ArrayList<com.iflytek.speech.d> results) {
		// Joins the a field of every result, in order, into one string.
		StringBuilder buffer = new StringBuilder();
		for (com.iflytek.speech.d result : results) {
			buffer.append(result.a);
		}
		// 向第一个文本框传值
		if (this.voiceTarget == 16) {
			// 获得输入的坐标
			int curPos = this.questionInput.getSelectionStart();
			Editable editText = this.questionInput.getEditableText();
			// 判断是否在之前有输入
			if (curPos < 0 || curPos >= editText.length()) {
				editText.append(buffer);
			} else {
				editText.insert(curPos, buffer);
			}
		} else {
			// 获得输入的坐标
			int curPos = this.answerInput.getSelectionStart();
			Editable editText = this.answerInput.getEditableText();
			// 判断是否在之前有输入
			if (curPos < 0 || curPos >= editText.length()) {
				editText.append(buffer);
			} else {
				editText.insert(curPos, buffer);
			}
		}
	}

	@Override
	public void finish() {
		super.finish();
		// dialog stays null until showMessageDialog first runs, hence the null check; smsDialog is
		// set in onCreate.
		if (null != dialog && dialog.isShowing()) {
			dialog.cancel();
		}
		if (null != smsDialog) {
			smsDialog.cancel();
		}
	}

	/**
	 * 登录界面返回后刷新登录状态
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 登录
		if (resultCode == 200) {

			// Only resultCode 200 is handled. The state is read again from the game manager, not
			// from the returned Intent, and switchTab then shows the input tab when logged in and
			// the history tab otherwise.
			loginState = PandaApp.getGameManager().isLoggedIn();

			switchTab(loginState);

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 按钮点击响应事件
	 * 
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		// Dispatches on the view id; the ids are those of the buttons looked up in onCreate.
		switch (v.getId()) {

		case 2131362105:
			this.switchTab(true);
			break;

		case 2131362106:
			this.switchTab(false);
			break;

		case 2131362110:
			voiceTarget = 16;
			this.showSmsDialog();
			break;
		case 2131362112:
			voiceTarget = 17;
			this.showSmsDialog();
			break;

		case 2131362117:
			if (loginState) {
				// Both fields are trimmed, so whitespace-only input counts as empty and only shows
				// a long toast.
				String question = this.questionInput.getText().toString().trim();
				String answer = this.answerInput.getText().toString().trim();

				if (TextUtils.isEmpty(question) || TextUtils.isEmpty(answer)) {
					Toast.makeText(this, 2131230931, Toast.LENGTH_LONG).show();
				} else {
					// Shows the waiting dialog, then builds an item whose id comes from
					// buildUserId with the same timestamp stored as its time, and submits it as an
					// add.
					showMessageDialog(getResources().getString(2131230938));
					// 创建时刻
					long current = System.currentTimeMillis();
					// 本次操作将要发送的对象
					KnowledgeItem knowledge = new KnowledgeItem(KnowledgeManage.buildUserId(current), current, question,
							answer, this.isPublic);
					// 向服务器获取数据
					KnowledgeManage.getInstance().submitOperation(OptionState.add, knowledge);
				}
			} else {

				// Not logged in: opens the register screen with login_fragment set and request
				// code 10, and onActivityResult handles the return.
				Intent intent = new Intent(this, ActivityRegister.class);
				intent.setFlags(1);
				intent.putExtra("login_fragment", true);
				startActivityForResult(intent, 10);
			}
			break;

		// 取消按钮
		case 2131362118:
			this.finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 界面被创建
	 * 
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置显示内容
		this.setContentView(2130903090);

		// 获得当前的登录状态
		loginState = PandaApp.getGameManager().isLoggedIn();

		// 标签区域的控制按钮
		this.tabTeach = (ImageButton) this.findViewById(2131362105);
		this.tabTeach.setOnClickListener(this);

		this.tabExplain = (ImageButton) this.findViewById(2131362106);
		this.tabExplain.setOnClickListener(this);

		this.bt_submit = (ImageButton) this.findViewById(2131362117);
		this.bt_submit.setOnClickListener(this);

		this.bt_finish = (ImageButton) findViewById(2131362118);
		this.bt_finish.setOnClickListener(this);

		this.voiceQuestion = (ImageButton) this.findViewById(2131362110);
		this.voiceQuestion.setOnClickListener(this);

		this.voiceAnswer = (ImageButton) this.findViewById(2131362112);
		this.voiceAnswer.setOnClickListener(this);

		this.questionInput = (EditText) this.findViewById(2131362109);
		this.answerInput = (EditText) this.findViewById(2131362111);

		// 输入问题和答案的转换
		RadioGroup group = (RadioGroup) this.findViewById(2131362113);
		group.setOnCheckedChangeListener(new OpenStateListener(this));
		group.setClickable(true);

		// The public button is checked and isPublic set to true, so the radio group and the field
		// start out in agreement.
		RadioButton publicButton = (RadioButton) this.findViewById(2131362114);
		publicButton.setChecked(true);
		isPublic = true;

		// 获得问题的保存路径
		KnowledgeManage.getInstance().setStorageDir(this.getFilesDir().getAbsolutePath());
		// 恢复以前的问题存档
		KnowledgeManage.getInstance().restoreHistory();
		// 获得到服务器的响应时的监听对象
		KnowledgeManage.getInstance().setCallback(this.optionListener);

		// 创建列表适配器
		this.historyAdapter = new KnowledgeListAdapter(this, this);
		// 指向列表
		this.historyList = (ListView) this.findViewById(2131362119);
		// 设置适配器
		this.historyList.setAdapter(historyAdapter);
		// 设置点击事件的响应
		this.historyList.setOnItemLongClickListener(this);
		this.historyList.setOnItemClickListener(this);

		// 切换默认视图
		this.switchTab(true);

		// 初始化语音输入对话框
		this.smsDialog = new com.iflytek.ui.a(this, "appid=YOUR_APP_ID");
		this.smsDialog.a(this);

		// 暂停游戏
		if (GameScene.getScene() != null) {
			org.cocos2d.nodes.b.h().a(false);
			GameScene.getScene().Pause();
			org.cocos2d.nodes.b.h().a(true);
		}
	}

	/**
	 * 界面被销毁
	 * 
	 */
	@Override
	protected void onDestroy() {
		// Persists the list on the way out; the file name depends on the game manager's uid at
		// that moment.
		super.onDestroy();
		// 保存当前的历史记录
		KnowledgeManage.getInstance().saveHistory();

	}

	/**
	 * 点击列表项
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The entry with id "0" is the "更多..." placeholder that restoreHistory appends last.
		// Clicking it requests a download and shows a waiting dialog, while clicks on other items
		// do nothing.
		KnowledgeItem knowledge = (KnowledgeItem) this.historyAdapter.getItem(position);
		if (knowledge.getItemId().equals("0")) {
			// 触发从服务器获取数据
			KnowledgeManage.getInstance().requestOperation(OptionState.down);
			showMessageDialog(this.getResources().getString(2131230937));
		}
	}

	/**
	 * 点击并保持列表项
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// 不是更多按键的情况下
		if (!((KnowledgeItem) this.historyAdapter.getItem(position)).getItemId().equals("0")) {
			// Only real items get the menu: a two-option dialog whose choices go to
			// DeleteDialogClickListener along with the clicked position.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(this.getResources().getString(2131230877));
			int[] stringList = { 2131230878, 2131230880, };
			// 创建选项
			String[] dialogItem = new String[stringList.length];
			for (int i = 0; i < stringList.length; i++) {
				dialogItem[i] = this.getResources().getString(stringList[i]);
			}
			builder.setItems(dialogItem, new DeleteDialogClickListener(this, position));
			builder.show();
		}

		return false;
	}

	/**
	 * 切出程序后的响应事件
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 切回程序
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
