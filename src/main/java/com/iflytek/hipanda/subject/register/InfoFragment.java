/*
 * Shows and edits the player's level, profile (nickname, sex, birthday, avatar) and account
 * (password, network category, grade, province, city), reading and writing each value through
 * PandaApp's game manager. A three-value state (unlogin, logined, modify) decides which controls
 * are enabled and which images the two buttons show. onClick moves between these states, and
 * refreshState redraws everything from the stored values. onActivityCreated must run first,
 * because it binds the views and builds the spinners and province list that the other methods
 * read. Profile edits, and account edits that differ from storage, are posted through the host
 * ActivityRegister with tags 2 and 3; onProfileUpdated or onAccountUpdated then copy this
 * fragment's held values into the game manager.
 */
package com.iflytek.hipanda.subject.register;

import android.app.DatePickerDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.iflytek.hipanda.control.BoundedDatePickerDialog;
import com.iflytek.hipanda.subject.score.ScoreSystemManage;
import com.iflytek.hipanda.util.common.DateUtil;
import com.iflytek.television.hipanda.PandaApp;
import com.iflytek.television.hipanda.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

//数据包含两部分 一是姓名 学校 年级等信息 
//二是头像
public final class InfoFragment extends Fragment implements OnClickListener {

	/**
	 * Every branch that touches loginLayout and modifyLayout sets one VISIBLE and the other GONE,
	 * so the two act as tabs switched by the login_us and register_us icons.
	 */
	private LinearLayout loginLayout;

	private LinearLayout modifyLayout;
	private ImageView avatarView;
	private ImageButton editButton;
	private ImageButton actionButton;
	/**
	 * Nickname captured by the modify submit or by the save_password path; onProfileUpdated stores
	 * it, so it must be set before that callback runs.
	 */
	private String name;
	/**
	 * Sex code held as "1" or "2"; choice_sex flips it, and refreshState reloads it from the game
	 * manager, which drops any unsaved flip. Any value other than "2" is drawn with the boy icon.
	 */
	private String sex = "1";

	public InfoFragment() {

	}

	/**
	 * Birthday as a Calendar, filled by loadBirthday, used to seed the date picker and to compute
	 * the displayed age; it keeps the current time when no birthday is stored.
	 */
	protected Calendar calendar = Calendar.getInstance();
	Button birthdayButton;

	/**
	 * Birthday string sent with profile submits and stored by onProfileUpdated; refreshState and
	 * the save_password path reset it to the stored value.
	 */
	String birthday;

	/**
	 * unlogin shows cleared, disabled fields; logined shows stored values with only the account
	 * panel editable; modify also enables the profile controls. refreshState branches on these
	 * three values.
	 */
	public enum HandleState {
		unlogin, logined, modify
	}

	/**
	 * Starts as unlogin until onActivityCreated checks isLoggedIn.
	 */
	private HandleState state = HandleState.unlogin;

	/**
	 * Only inflates the layout; views are looked up in onActivityCreated, where getView() is
	 * already non-null.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		Log.i("InfoFragment", "onCreateView");
		final View infoFragmentLayout = inflater.inflate(R.layout.fragment_info,
				parent, false);
		return infoFragmentLayout;
	}

	// 等级
	private void showLevel() {
		// The first character of the star string must be a digit from 1 to 4 to index this array.
		// The string's length sets how many stars are added, and all of them use the same image.
		// For example, a string of length 3 starting with "2" adds three views, each using
		// starId[1].
		final int[] starId = new int[] { R.drawable.jxz_ico_star1,
				R.drawable.jxz_ico_star2, R.drawable.jxz_ico_star3,
				R.drawable.jxz_ico_star4 };

		// 积分 等级 展示
		ScoreSystemManage scoreSystemManage = ScoreSystemManage.getInstance();
		String level = ScoreSystemManage.starString(PandaApp.getGameInfo().getScore());
		int levelValue = Integer.valueOf(level.substring(0, 1));

		// Views are appended rather than replaced, so a second call would add stars after those
		// already in the layout.
		LinearLayout levelLayout = (LinearLayout) getView().findViewById(
				R.id.layout_level_star);
		for (int i = 0; i < level.length(); ++i) {
			ImageView imageView = new ImageView(getActivity());
			imageView.setBackgroundResource(starId[levelValue - 1]);
			levelLayout.addView(imageView);
		}
		int currentScore = PandaApp.getGameInfo().getScore();
		ScoreSystemManage score = ScoreSystemManage.getInstance();
		// Progress is a percentage of the level target. With 45 points and a target of 100, the
		// bar is set to 45 and the label reads "45/100". Integer division truncates, so 2 of 3
		// shows 66.
		int totalScore = ScoreSystemManage.roundUpToLevel(currentScore);

		((ProgressBar) getView().findViewById(R.id.level_bar))
				.setProgress(currentScore * 100 / totalScore);
		((TextView) getView().findViewById(R.id.level_tv)).setText(""
				+ currentScore + "/" + totalScore);
		((TextView) getView().findViewById(R.id.totaltime_tv))
				.setText(""
						+ PandaApp.getGameInfo().loadDays);
	}

	/**
	 * Profile controls are editable only in modify; refreshState passes false in the other two
	 * states.
	 */
	private void setProfileEnabled(boolean state) {
		getView().findViewById(R.id.edit_name).setEnabled(state);
		getView().findViewById(R.id.choice_sex).setEnabled(state);
		avatarView.setEnabled(state);
		birthdayButton.setEnabled(state);
	}

	/**
	 * Account controls are enabled in logined and modify and disabled in unlogin; the spinners
	 * must already exist, so initSpinners has to run before the first refreshState.
	 */
	private void setAccountEnabled(boolean state) {
		getView().findViewById(R.id.user_password).setEnabled(state);
		getView().findViewById(R.id.user_confirm_password).setEnabled(state);
		getView().findViewById(R.id.save_password).setEnabled(state);
		gradeSpinner.setEnabled(state);
		categorySpinner.setEnabled(state);
		citySpinner.setEnabled(state);
		provinceSpinner.setEnabled(state);
	}

	Spinner gradeSpinner;
	Spinner categorySpinner;

	private Spinner provinceSpinner;

	/**
	 * cityAdapter starts empty, and no method in this class adds names to it; the save paths read
	 * the chosen city from it by the spinner's selected position.
	 */
	Spinner citySpinner;
	ArrayAdapter<String> cityAdapter;
	/**
	 * The parsed "provinces" array, whose entries are objects with "name" and "cities"; it stays
	 * null if the asset can't be read or parsed.
	 */
	JSONArray provinces;
	/**
	 * The city position left by showAccountInfo's search; it equals the city count when nothing
	 * matched.
	 */
	int cityIndex;

	/**
	 * Grade and category spinners are filled from string arrays, and the province spinner from the
	 * UTF-16 "provinces" asset. Any failure while reading or parsing is printed and swallowed,
	 * leaving provinceSpinner without an adapter and provinces null.
	 */
	private void initSpinners() {
		gradeSpinner = (Spinner) getView().findViewById(R.id.grade_spinner);
		String[] gradeList = getResources().getStringArray(R.array.gradeNames);
		gradeSpinner.setAdapter(new ArrayAdapter<String>(getActivity(),
				R.layout.spinner_item_class, gradeList));
		gradeSpinner
				.setOnItemSelectedListener(new GradeSelectListener(this));

		categorySpinner = (Spinner) getView().findViewById(R.id.category_spinner);
		String[] categoryList = getResources().getStringArray(
				R.array.categoryNames);
		categorySpinner.setAdapter(new ArrayAdapter<String>(getActivity(),
				R.layout.spinner_item_class, categoryList));
		categorySpinner
				.setOnItemSelectedListener(new CategorySelectListener(this));

		provinceSpinner = (Spinner) getView().findViewById(R.id.province_spinner);

		citySpinner = (Spinner) getView().findViewById(R.id.city_spinner);

		cityAdapter = new ArrayAdapter<String>(getActivity(),
				R.layout.spinner_item_class);
		citySpinner.setAdapter(cityAdapter);

		try {
			List<String> provinceList = new ArrayList<String>();
			String provinceContent = readAsset("provinces");
			JSONObject provinceObject = new JSONObject(new JSONTokener(
					provinceContent));
			provinces = provinceObject.getJSONArray("provinces");
			for (int i = 0; i < provinces.length(); ++i) {
				JSONObject item = (JSONObject) provinces.get(i);
				provinceList.add(item.getString("name"));
			}
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
					R.layout.spinner_item_class, provinceList);
			provinceSpinner.setAdapter(adapter);
			// The selection listener is attached only after the adapter is set, and only when
			// parsing succeeded.
			provinceSpinner.setOnItemSelectedListener(new CitySelectListener(this));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads a UTF-16 asset into one string. readLine strips line breaks and they are not re-added,
	 * which does not affect JSON parsing. The reader is closed in finally even if a read throws.
	 */
	private String readAsset(String fileName) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				getActivity().getAssets().open(fileName), "UTF-16"));
		String line;
		StringBuilder builder = new StringBuilder();
		try {
			while ((line = reader.readLine()) != null) {
				builder.append(line);
			}
		} finally {
			reader.close();
		}
		return builder.toString();
	}

	/**
	 * Copies the stored yyyy-MM-dd birthday into calendar; an empty value or the literal pattern
	 * text loads nothing and leaves calendar unchanged.
	 */
	private void loadBirthday() {
		if (TextUtils.isEmpty(PandaApp.getGameManager().getBirthday())
				|| PandaApp.getGameManager().getBirthday().equals("yyyy-MM-dd")) {
			return;
		}
		// A null parse result skips the copy below.
		Date birth = DateUtil.parseDate("yyyy-MM-dd", PandaApp.getGameManager().getBirthday());
		// 需要对bitrht 进行调整
		if (birth != null && birth.getYear() > 0 && birth.getMonth() >= 0
				&& birth.getDate() > 0) {
			// Date.getYear() counts from 1900, and getMonth() is zero-based like Calendar.MONTH.
			// So a parsed 2010-05-07 gives getYear() 110 and getMonth() 4, set here as YEAR 2010,
			// MONTH 4, DAY_OF_MONTH 7.
			calendar.set(Calendar.YEAR, birth.getYear() + 1900);
			calendar.set(Calendar.MONTH, birth.getMonth());
			calendar.set(Calendar.DAY_OF_MONTH, birth.getDate());
		}

	}

	/**
	 * Moves the spinners to the stored account: category by the stored netSet index, province and
	 * city by substring search, grade by findGradeIndex. If provinces is null, the province part
	 * throws and the catch below absorbs it.
	 */
	private void showAccountInfo() {
		String loginName = PandaApp.getGameManager().getAccount();
		((TextView) getView().findViewById(R.id.userName)).setText(loginName);
		categorySpinner.setSelection(PandaApp.getGameManager().getNetSet());

		if (!TextUtils.isEmpty(PandaApp.getGameManager().getProvince())) {
			try {
				int i;
				for (i = 0; i < provinces.length(); ++i) {
					// getString on an object element returns its JSON text, so this is a substring
					// test against the whole entry, not only its name.
					if (provinces.getString(i).contains(
							PandaApp.getGameManager().getProvince())) {
						// 省份的信息
						provinceSpinner.setSelection(i);
						break;
					}
				}

				// 城市信息
				int cityListIndex;
				// When no province matched, i equals the array length, and the first province's
				// cities are searched instead; for example, 34 entries with no match gives index
				// 0.
				cityListIndex = (i >= provinces.length()) ? 0 : i;
				JSONArray cities = ((JSONObject) provinces.get(cityListIndex))
						.getJSONArray("cities");

				cityIndex = 0;
				for (; cityIndex < cities.length(); ++cityIndex) {
					String cityName = cities.getString(cityIndex);

					if (cityName.contains(PandaApp.getGameManager()
							.getCity())) {
						citySpinner.setSelection(cityIndex);
						break;
					}
				}
				// No city matched, so the first entry is selected.
				if (cityIndex >= cities.length()) {
					citySpinner.setSelection(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// 年级的信息
		gradeSpinner.setSelection(findGradeIndex());

	}

	/**
	 * Binds views and listeners, then runs showLevel, loadBirthday and initSpinners in that order
	 * before refreshState, which relies on all three. The spinners are reset to their first entry
	 * here; in the logined state, refreshState then moves them to the stored values.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loginLayout = (LinearLayout) getView().findViewById(
				R.id.login_info_layout);
		modifyLayout = (LinearLayout) getView().findViewById(
				R.id.modify_info_layout);

		((TextView) getView().findViewById(R.id.info_promotion))
				.setText(Html.fromHtml("<font color='#e5624c'>(^_^)</font>"
						+ "<font color= '#8f857a'>" + getString(R.string.login_tips_string) + "</font>"));
		avatarView = (ImageView) getView().findViewById(R.id.image_icon);
		editButton = (ImageButton) getView().findViewById(R.id.bt_info_edit);

		actionButton = (ImageButton) getView().findViewById(R.id.action);
		birthdayButton = (Button) getView().findViewById(R.id.edit_birth);

		// The avatar is decoded from the file at photoPath each time the view is built.
		avatarView.setBackgroundDrawable(new BitmapDrawable(android.graphics.BitmapFactory.decodeFile(PandaApp.getGameManager().photoPath())));

		getView().findViewById(R.id.choice_sex).setOnClickListener(this);

		getView().findViewById(R.id.login_us).setOnClickListener(this);
		getView().findViewById(R.id.register_us).setOnClickListener(this);
		getView().findViewById(R.id.save_password).setOnClickListener(this);

		birthdayButton.setOnClickListener(this);
		avatarView.setOnClickListener(this);

		editButton.setOnClickListener(this);
		actionButton.setOnClickListener(this);

		showLevel();
		loadBirthday();
		cityIndex = 0;
		initSpinners();
		citySpinner.setSelection(0);
		provinceSpinner.setSelection(0);
		gradeSpinner.setSelection(0);
		categorySpinner.setSelection(0);

		// Both branches show the same panel; only state differs, and refreshState draws the
		// difference.
		if (PandaApp.getGameManager().isLoggedIn()) {
			// 如果已经登录的话
			state = HandleState.logined;
			loginLayout.setVisibility(View.VISIBLE);
			modifyLayout.setVisibility(View.GONE);
		} else {
			state = HandleState.unlogin;
			loginLayout.setVisibility(View.VISIBLE);
			modifyLayout.setVisibility(View.GONE);
		}
		refreshState();
	}

	/**
	 * Redraws every control from the game manager for the current state, so unsaved edits held in
	 * the views are replaced. It is called after each state change and after stored values are
	 * updated.
	 */
	private void refreshState() {

		// 性别处理
		sex = PandaApp.getGameManager().getSex();

		if (state == HandleState.logined) {
			// 已经登录
			setProfileEnabled(false);
			// Logged in: the profile is read-only and the account panel is editable, with the
			// nickname shown as a label in place of the edit field.
			setAccountEnabled(true);
			showAccountInfo();
			// loadBirthday must precede the age text below, which is computed from calendar.
			loadBirthday();
			birthdayButton.setVisibility(View.GONE);
			getView().findViewById(R.id.edit_name).setVisibility(View.GONE);
			((TextView) getView().findViewById(R.id.login_name)).setVisibility(View.VISIBLE);
			(getView().findViewById(R.id.replace_view)).setVisibility(View.VISIBLE);
			// An empty nickname shows the default name in the save_setting color.
			String saying = PandaApp.getGameManager().getNickname();
			if (TextUtils.isEmpty(saying)) {
				((TextView) getView().findViewById(R.id.login_name)).setText(R.string.default_name);
				((TextView) getView().findViewById(R.id.login_name)).setTextColor(getResources().getColor(R.color.save_setting));
			} else {
				((TextView) getView().findViewById(R.id.login_name)).setText(saying);
				((TextView) getView().findViewById(R.id.login_name)).setTextColor(getResources().getColor(
								R.color.black_1));
			}
			((TextView) getView().findViewById(R.id.replace_view)).setText(""
							+ DateUtil.getAge(calendar.getTime(), new Date()));
			((TextView) getView().findViewById(R.id.userName)).setText(PandaApp.getGameManager().getAccount() );

			birthday = PandaApp.getGameManager().getBirthday();
			if (sex.equals("2"))
				(getView().findViewById(R.id.choice_sex)).setBackgroundResource(R.drawable.sex_select_girl);
			else
				(getView().findViewById(R.id.choice_sex)).setBackgroundResource(R.drawable.sex_select_boy);
			editButton.setBackgroundResource(R.drawable.btn_persional_edit);
			actionButton.setBackgroundResource(R.drawable.btn_persional_card);
		} else if (state == HandleState.unlogin) {
			// Logged out: all controls are disabled, and the edit field and birthday button are
			// visible but cleared, with the register and sign images on the two buttons.
			setProfileEnabled(false);
			setAccountEnabled(false);
			birthdayButton.setVisibility(View.VISIBLE);
			getView().findViewById(R.id.edit_name).setVisibility(View.VISIBLE);
			((TextView) getView().findViewById(R.id.login_name)).setVisibility(View.GONE);
			(getView().findViewById(R.id.replace_view)).setVisibility(View.GONE);
			birthdayButton.setText("");
			((TextView) getView().findViewById(R.id.userName)).setText("");
			birthday = PandaApp.getGameManager().getBirthday();

			((EditText) getView().findViewById(R.id.edit_name)).setText("");

			if (sex.equals("2")) {
				(getView().findViewById(R.id.choice_sex))
						.setBackgroundResource(R.drawable.sex_select_girl);
			} else {
				(getView().findViewById(R.id.choice_sex))
						.setBackgroundResource(R.drawable.sex_select_boy);
			}

			editButton.setBackgroundResource(R.drawable.btn_register);
			actionButton.setBackgroundResource(R.drawable.btn_sign);
		} else {
			// 正在修改模式
			setProfileEnabled(true);
			// Modify: both panels are editable, the nickname fills the edit field, and the
			// birthday button is labelled with the age from calendar rather than the date.
			setAccountEnabled(true);
			showAccountInfo();
			loadBirthday();
			birthdayButton.setVisibility(View.VISIBLE);
			getView().findViewById(R.id.edit_name).setVisibility(View.VISIBLE);
			((TextView) getView().findViewById(R.id.login_name)).setVisibility(View.GONE);
			(getView().findViewById(R.id.replace_view)).setVisibility(View.GONE);
			loadBirthday();
			((EditText) getView().findViewById(R.id.edit_name))
					.setText(PandaApp.getGameManager().getNickname());

			((TextView) getView().findViewById(R.id.userName)).setText(PandaApp.getGameManager().getAccount());

			birthdayButton.setText("" + DateUtil.getAge(calendar.getTime(), new Date()));
			gradeSpinner.setSelection(findGradeIndex());
			if (sex.equals("2")) {
				(getView().findViewById(R.id.choice_sex))
						.setBackgroundResource(R.drawable.sex_select_girl);
			} else {
				(getView().findViewById(R.id.choice_sex))
						.setBackgroundResource(R.drawable.sex_select_boy);
			}
			// Save and cancel images: in this state the edit button cancels and the action button
			// submits, matching onClick's modify branches.
			editButton.setBackgroundResource(R.drawable.btn_persional_save);
			actionButton.setBackgroundResource(R.drawable.btn_persional_cancle);
		}
	}

	/**
	 * Maps the stored grade value back to a spinner position through gradeValues, which must line
	 * up entry for entry with the gradeNames the spinner shows. If gradeValues were {"1","2","3"}
	 * and getPlayTime() returned 2, the result would be 1; an unmatched value gives 0.
	 */
	private int findGradeIndex() {

		String[] grades = getResources().getStringArray(R.array.gradeValues);
		
		int gradeValue = PandaApp.getGameManager().getPlayTime();
		String gradeString = String.valueOf(gradeValue);
		for (int i = 0; i < grades.length; ++i) {
			if (grades[i].equals(gradeString)) {
				return i;
			}
		}
		return 0;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Edit button: logined enters modify and focuses the name field, unlogin opens
		// registration, and modify cancels back to logined, where refreshState discards the edits.
		case R.id.bt_info_edit:
			if (state == HandleState.logined) {
				// 编辑
				state = HandleState.modify;
				loginLayout.setVisibility(View.VISIBLE);
				modifyLayout.setVisibility(View.GONE);
				refreshState();
				View nameView = getView().findViewById(R.id.edit_name);
				nameView.setFocusable(true);
				nameView.setFocusableInTouchMode(true);
				nameView.requestFocus();
			} else if (state == HandleState.unlogin) {
				// 注册
				resetLoginState();
				((ActivityRegister) getActivity()).showRegisterFragment();
			} else {
				// 正在修改状态
				state = HandleState.logined;
				loginLayout.setVisibility(View.VISIBLE);
				modifyLayout.setVisibility(View.GONE);
				refreshState();
			}
			break;

		// Action button: logined logs out, unlogin opens the login screen, and modify submits the
		// profile.
		case R.id.action:
			// 请求服务器提交
			if (state == HandleState.logined) {
				// 注销
				state = HandleState.unlogin;
				// Logout sets uid to "0", clears every field and resets the game manager before
				// switching to the login fragment.
				resetLoginState();
				((EditText) getView().findViewById(R.id.edit_name)).setText("");
				((Button) getView().findViewById(R.id.edit_birth)).setText("");
				gradeSpinner.setSelection(0);
				((TextView) getView().findViewById(R.id.userName)).setText("");
				((EditText) getView().findViewById(R.id.user_password)).setText("");
				((EditText) getView().findViewById(R.id.user_confirm_password)).setText("");
				categorySpinner.setSelection(0);
				
				provinceSpinner.setSelection(0);
				citySpinner.setSelection(0);

				PandaApp.getGameManager().reset();

				((ActivityRegister) getActivity()).showLoginFragment();

				getActivity();
				ActivityRegister.refreshTalker();
			} else if (state == HandleState.unlogin) {
				// 登录按钮
				((ActivityRegister) getActivity()).showLoginFragment();
			} else {
				// 修改状态 提交保存
				loginLayout.setVisibility(View.VISIBLE);
				modifyLayout.setVisibility(View.GONE);
				// The nickname is trimmed and must be 1 to 10 characters; an 11-character name
				// shows a toast and returns while state is still modify.
				name = ((TextView) getView().findViewById(R.id.edit_name)).getText().toString().trim();
				if (!TextUtils.isEmpty(name)) {
					if (name.length() > 10) {
						((ActivityRegister) getActivity()).showToast(R.string.save_userinfo_name_illegal);
						return;
					}
					// State becomes logined before the request is sent, but the game manager
					// changes only when onProfileUpdated stores name, birthday and sex from these
					// fields.
					state = HandleState.logined;
					// Password, province, city and account are the stored values; only name, sex
					// and birthday carry edits.
					password = PandaApp.getGameManager().getPassword();

					String province = PandaApp.getGameManager().getProvince();
					String city = PandaApp.getGameManager().getCity();
					String loginName = PandaApp.getGameManager().getAccount();
					String key = PandaApp.getGameManager().getUid();
					// Tag 2, passed to startPostRequest below, marks a profile update;
					// SubmitResultListener routes every tag other than 1 and 4 to
					// parseModifyResult.
					String param = null;
					String user_info_url = "http://api.example/service/ivtreg.vc";
					try {
						JSONObject params = new JSONObject();

						// login, pwd and appid are passed through com.iflytek.msc.d.d.a as UTF-8
						// bytes, while the other fields are sent as plain strings.
						params.put("ver", "10");
						params.put("uid", key);
						params.put("login",
								com.iflytek.msc.d.d.a(loginName.getBytes("utf-8")));
						params.put("pwd",
								com.iflytek.msc.d.d.a(password.getBytes("utf-8")));
						params.put("appid",
								com.iflytek.msc.d.d.a("YOUR_APP_ID".getBytes("utf-8")));
						params.put("name", name);
						params.put("sex", sex);
						params.put("birthday", birthday);
						params.put("province", province);
						params.put("city", city);
						params.put("mcode", "0000");
						param = params.toString();
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					} catch (JSONException e1) {
						e1.printStackTrace();
					}

					((ActivityRegister) getActivity())
							.startPostRequest(user_info_url, param, 2);

				} else {
					((ActivityRegister) getActivity()).showToast(R.string.save_userinfo_name_empty);
				}
			}
			break;
		// login_us and register_us switch between the two panels and swap their toggle images;
		// register_us also focuses the password field, but only when logged in.
		case R.id.login_us:
			// 点击 登录小图标
			loginLayout.setVisibility(View.VISIBLE);
			modifyLayout.setVisibility(View.GONE);
			getView().findViewById(R.id.login_us).setBackgroundResource(R.drawable.us_toggle_right);
			getView().findViewById(R.id.register_us).setBackgroundResource(R.drawable.us_toggle_user);
			break;
		case R.id.register_us:
			// 点击 修改小图标
			loginLayout.setVisibility(View.GONE);
			modifyLayout.setVisibility(View.VISIBLE);
			getView().findViewById(R.id.login_us).setBackgroundResource(R.drawable.us_toggle_right_off);
			getView().findViewById(R.id.register_us).setBackgroundResource(R.drawable.us_toggle_user_on);
			if (PandaApp.getGameManager().isLoggedIn()) {
				View password = getView().findViewById(R.id.user_password);
				password.setFocusable(true);
				password.setFocusableInTouchMode(true);
				password.requestFocus();
			}
			break;
		case R.id.choice_sex:
			// 性别选择
			if (sex.equals("1")) {

				// Toggles between "1" and "2"; any value other than "1" becomes "1".
				sex = "2";
				(getView().findViewById(R.id.choice_sex))
						.setBackgroundResource(R.drawable.sex_select_girl);
			} else {
				sex = "1";
				(getView().findViewById(R.id.choice_sex))
						.setBackgroundResource(R.drawable.sex_select_boy);
			}
			break;
		case R.id.edit_birth:
			// The picker opens at calendar's date, and dateSetListener receives the chosen date.
			new BoundedDatePickerDialog(getActivity(),
					dateSetListener, calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.image_icon:
			((ActivityRegister) getActivity()).pickPhotoFromGallery();
			break;
		// Account save. If both password fields are empty, the stored password is reused, with a
		// toast when none is stored; if exactly one is empty, a toast is shown. Otherwise the
		// password must be 6 to 12 characters and match the confirmation: "abc12" fails on length,
		// "abc123" against "abc124" fails as a mismatch, and "abc123" twice passes.
		case R.id.save_password:
			loginLayout.setVisibility(View.GONE);
			modifyLayout.setVisibility(View.VISIBLE);
			// The nickname comes from storage, because this path sends the stored profile
			// alongside the account changes.
			name = PandaApp.getGameManager().getNickname();
			password = ((TextView) getView().findViewById(R.id.user_password)).getText().toString().trim();
			String affirmPassword = ((TextView) getView().findViewById(R.id.user_confirm_password)).getText().toString().trim();
			Boolean ischange = false;
			if(TextUtils.isEmpty(password) || TextUtils.isEmpty(affirmPassword)){
				//判断是否都为空
				if(!TextUtils.isEmpty(password) || !TextUtils.isEmpty(affirmPassword)){
					//判断是否都输入了密码

					if(TextUtils.isEmpty(password)){
						//输入第一次密码为空
						((ActivityRegister) getActivity()).showToast(R.string.edit_name_empty);
					}
					else{
						//确认密码为空
						((ActivityRegister) getActivity()).showToast(R.string.register_password_affirm);
					}
				}
				else
				{
					if(!TextUtils.isEmpty(PandaApp.getGameManager().getPassword())){
						password= PandaApp.getGameManager().getPassword();
						ischange = true;
					}
					else
					{
						((ActivityRegister) getActivity()).showToast(R.string.edit_name_empty);
					}
				}
			}
			else if(password.length()<6 || password.length()>12){
				//密码长度不在6到12位之间
				((ActivityRegister) getActivity()).showToast(R.string.register_password_no_safe);
			}
			else if(!password.equals(affirmPassword)){
				//两次密码输入不一致
				((ActivityRegister) getActivity()).showToast(R.string.two_password_difference);
			}
			else{
				ischange = true;
			}
			if(ischange)
			{
				state = HandleState.logined;
				if (TextUtils.isEmpty(password)) {
					password = PandaApp.getGameManager().getPassword();
				}
				// Sex and birthday are reset to the stored values, so an unsaved profile toggle is
				// not sent with the account.
				sex = PandaApp.getGameManager().getSex();
				birthday = PandaApp.getGameManager().getBirthday();

				String province = provinceSpinner.getSelectedItem().toString().trim();
				String city = cityAdapter.getItem(citySpinner.getSelectedItemPosition());
				// A request is sent only when the password, province or city differs from storage,
				// or when the stored province or city is null; changing only grade or category is
				// saved locally in the else branch.
				if (!(PandaApp.getGameManager().getPassword().equals(password)) || (null == PandaApp.getGameManager().getProvince()) || (!PandaApp.getGameManager().getProvince().equals(province)) || (null == PandaApp.getGameManager().getCity()) || (!PandaApp.getGameManager().getCity().equals(city))) 
				{
					String loginName = PandaApp.getGameManager().getAccount();
					String key = PandaApp.getGameManager().getUid();
					String param = null;
					// Tag 3 routes the reply to parseModifyResult, as tag 2 does; onAccountUpdated
					// then stores the password and spinner values.
					String user_info_url = "http://api.example/service/ivtreg.vc";
					try {
						JSONObject params = new JSONObject();
						params.put("ver", "10");
						params.put("uid", key);
						params.put("login",com.iflytek.msc.d.d.a(loginName.getBytes("utf-8")));
						params.put("pwd",com.iflytek.msc.d.d.a(password.getBytes("utf-8")));
						params.put("appid",com.iflytek.msc.d.d.a("YOUR_APP_ID".getBytes("utf-8")));
						params.put("name", name);
						params.put("sex", sex);
						params.put("birthday", birthday);
						params.put("province", province);
						params.put("city", city);
						params.put("mcode", "0000");
						param = params.toString();
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					} catch (JSONException e1) {
						e1.printStackTrace();
					}

					((ActivityRegister) getActivity()).startPostRequest(user_info_url, param, 3);
				} 
				else {
					// The same writes as onAccountUpdated, done at once because the fields sent to
					// the server are unchanged.
					PandaApp.getGameManager().setPassword(password);
					PandaApp.getGameManager().save();
					PandaApp.getGameManager().setNetSet(categorySpinner.getSelectedItemPosition());
					PandaApp.getGameManager().setProvince(province);
					PandaApp.getGameManager().setCity(city);
					String[] grades = getResources().getStringArray(R.array.gradeValues);
					// The grade is stored as the gradeValues entry at the selected position,
					// parsed as an int.
					PandaApp.getGameManager().setPlayTime(Integer.valueOf(grades[gradeSpinner.getSelectedItemPosition()]));
					state = HandleState.logined;
					refreshState();
					((ActivityRegister) getActivity()).showToast(R.string.infor_had_updated);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * A uid of "0" is also what RegisterResultListener rejects in a register reply.
	 */
	private void resetLoginState() {
		PandaApp.getGameManager().setUid("0");
		
	}

	/**
	 * The password chosen or reused in the save_password path; onAccountUpdated writes it back to
	 * storage.
	 */
	private String password;

	/**
	 * Receives the date picked in the dialog opened from edit_birth.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new BirthdayDateListener(
			this);

	/**
	 * Commits the account after the tag-3 request. It uses the password captured in onClick and
	 * the spinners as selected when this runs, so a selection changed while the request was
	 * pending is the one stored.
	 */
	public final void onAccountUpdated() {
		PandaApp.getGameManager().setPassword(password);
		PandaApp.getGameManager().save();
		PandaApp.getGameManager().setNetSet(
				categorySpinner.getSelectedItemPosition());
		PandaApp.getGameManager().setProvince(provinceSpinner.getSelectedItem()
				.toString().trim());
		PandaApp.getGameManager().setCity(cityAdapter.getItem(citySpinner.getSelectedItemPosition()));

		String[] grades = getResources()
				.getStringArray(R.array.gradeValues);
		PandaApp.getGameManager().setPlayTime(
				Integer.valueOf(grades[gradeSpinner
						.getSelectedItemPosition()]));
		state = HandleState.logined;
		refreshState();
	}

	/**
	 * Commits the name, birthday and sex captured by the modify submit, then redraws in logined.
	 */
	public final void onProfileUpdated() {
		PandaApp.getGameManager().setNickname(name);
		PandaApp.getGameManager().setBirthday(birthday);
		PandaApp.getGameManager().setSex(sex);
		state = HandleState.logined;
		refreshState();
	}

}
