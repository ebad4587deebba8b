/*
 * Handles sign-up by phone or by email on one screen. Two tab buttons flip accountMode and swap
 * which input group is visible. A code button checks the phone number, requests an SMS code and
 * disables itself for 30 seconds through handler and CodeResendRunnable. The submit button checks
 * the active mode's fields, stores them in this fragment's fields and calls submitRegister.
 * submitRegister packs those fields into JSON for startKeyRequest, so it depends on onClick having
 * set them first.
 */
package com.iflytek.hipanda.subject.register;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public final class RegisterFragment extends Fragment implements OnClickListener {

	private String password;
	/**
	 * false means phone registration and true means email. It starts as phone and changes only
	 * through the two tab buttons.
	 */
	private boolean accountMode = false;
	private String loginAccount;
	private String phoneNumber;
	private String verifyCode;
	private String childName;
	private String birthday;
	private String province;
	private String city;
	private String sex = "";
	
	/**
	 * Created in onCreateView on the main looper. setResendEnabled uses it, so that method needs
	 * the view to exist first.
	 */
	private Handler handler = null;
	/**
	 * A single shared instance, so removeCallbacks cancels exactly the pending re-enable posts.
	 */
	private Runnable resendTask = new CodeResendRunnable(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		Log.i("RegisterFragment", "onCreateView");
		View view = inflater.inflate(2130903076, container, false);
		
		view.findViewById(2131361944).setOnClickListener(this);
		
		view.findViewById(2131362053).setOnClickListener(this);
		
		view.findViewById(2131362047).setOnClickListener(this);
		view.findViewById(2131362048).setOnClickListener(this);
		
		handler = new Handler(Looper.getMainLooper());
		
		return view;

	}
	
	/**
	 * Passes accountMode as the last argument to startKeyRequest, so the activity receives the
	 * mode that produced the request.
	 */
	private void submitRegister() { // 账号注册
		String returnData = null;

		// Email mode sends the email as login and mcode "0000". Phone mode sends the phone number
		// and the entered SMS code instead.
		String mobileCode = "0000";
		String retryAccount;
		if (accountMode) {
			retryAccount =loginAccount;
		} else {
			retryAccount = phoneNumber;
			mobileCode = verifyCode;
			// 手机确认信息，手机号已设定好了
		}
		
		// 输入字段
		try {
			JSONObject param = new JSONObject();

			param.put("ver", "10");
			param.put("uid", "0");
			// retryAccount and password must be non-null here. The submit branch of onClick
			// assigns them before calling this method.
			param.put("login", com.iflytek.msc.d.d.a(retryAccount.getBytes("utf-8")));
			param.put("pwd", com.iflytek.msc.d.d.a(password.getBytes("utf-8")));
			param.put("appid", com.iflytek.msc.d.d.a("YOUR_APP_ID".getBytes("utf-8")));
			param.put("name", childName);
			param.put("sex", sex);
			param.put("birthday", birthday);
			param.put("province", province);
			param.put("city", city);
			param.put("mcode", mobileCode);

			// 保存注册信息
			returnData = param.toString();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			returnData = null;
		} catch (JSONException e) {
			e.printStackTrace();
			returnData = null;
		}


		((ActivityRegister) getActivity()).startKeyRequest("http://accounts.example/service/ivtreg.vc", returnData, password, accountMode);
		
	}
	
	private void showMessage(int res) {
		((ActivityRegister) getActivity()).showToast(res);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case 2131362047: // 手机注册
				// Each tab highlights itself, dims the other, shows its own input group and hides
				// the other's, then moves focus to that group's first field. The focusable flags
				// are set so requestFocus can take effect in touch mode.
				getView().findViewById(2131362047).setBackgroundResource(2130837629);
				getView().findViewById(2131362048).setBackgroundResource(2130837614);
				getView().findViewById(2131361939).setVisibility(View.GONE);
				getView().findViewById(2131362050).setVisibility(View.VISIBLE);
				accountMode = false;
				
				View view = getView().findViewById(2131362051);
				view.setFocusable(true);
				view.setFocusableInTouchMode(true);
				view.requestFocus();
				break;
			case 2131362048: // 邮箱注册
				getView().findViewById(2131362048).setBackgroundResource(2130837613);
				getView().findViewById(2131362047).setBackgroundResource(2130837630);
				
				getView().findViewById(2131361939).setVisibility(View.VISIBLE);
				getView().findViewById(2131362050).setVisibility(View.GONE);
				accountMode = true;
				
				View view1 = getView().findViewById(2131361940);
				view1.setFocusable(true);
				view1.setFocusableInTouchMode(true);
				view1.requestFocus();
				break;
			case 2131362053:
				// The number is read at click time, so the code is requested for whatever the
				// field holds now.
				phoneNumber = ((EditText)(getView().findViewById(2131362051))).getText().toString().trim();
	    		
	    		if (!ActivityRegister.isValidPhone(phoneNumber)) {
	    			((ActivityRegister) getActivity()).showToast(2131230825);
	    			return;
	    		}
	    		
	    		String mesCodeUrl;
	    		try {
					// The phone number and app id are encoded through com.iflytek.msc.d.d.a and
					// added as query parameters with version 10. An encoding error leaves the URL
					// null.
					mesCodeUrl = "http://accounts.example/service/ivtmcode.vc" + "?mobile=" + com.iflytek.msc.d.d.a(phoneNumber.getBytes("utf-8")) + "&appid=" + com.iflytek.msc.d.d.a("YOUR_APP_ID".getBytes("utf-8")) + "&ver=" + "10";
				} catch (UnsupportedEncodingException e) {
					mesCodeUrl = null;
					e.printStackTrace();
				}
	    		// Disabling also schedules resendTask, so the button comes back after 30 seconds
	    		// whatever the request's outcome.
	    		setResendEnabled(false);
	    		((ActivityRegister) getActivity()).startRequest(mesCodeUrl);
	    		((ActivityRegister) getActivity()).showToast(2131230781);
				break;
			case 2131361944:
				// 收起输入法
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
				}
				
				// The profile values are fixed here, not read from the form. sex changes from its
				// empty default to "1" on the first submit.
				password = ((EditText) (getView().findViewById(2131361942))).getText().toString().trim();
				childName = "\u5b9d\u5b9d";
				birthday = "2010-01-01";
				province = "";
				city = "";
				sex = "1";
	    		String confirmPassword = ((EditText) (getView().findViewById(2131361943))).getText().toString().trim();
	    		
	    		// Each mode checks only its own fields, and the password checks below apply to
	    		// both. Checking stops at the first failure: a valid email with a 5-character
	    		// password shows only the length toast.
	    		if (accountMode) {
	    			loginAccount = ((EditText) (getView().findViewById(2131361940))).getText().toString().trim();
	    			if (loginAccount.length() > 64) {
	        			// 长度超过最大值
	        			showMessage(2131230802);
	        			return;
	        		}
	        		
	        		if (!ActivityRegister.isValidEmail(loginAccount)) {
	        			// 邮件格式有误
	        			showMessage(2131230824);
	        			return;
	        		}
	    		} else {
	    			// The number is read again on submit, so the number registered is the one in
	    			// the field now, even if it changed after the code was requested.
	    			phoneNumber = ((EditText)(getView().findViewById(2131362051))).getText().toString().trim();
		    		verifyCode = ((EditText)(getView().findViewById(2131362052))).getText().toString().trim();
		    		if (!ActivityRegister.isValidPhone(phoneNumber)) {
		    			((ActivityRegister) getActivity()).showToast(2131230825);
		    			return;
		    		}
		    		
		    		// Only emptiness of the SMS code is checked here. Its value is sent as mcode.
		    		if (TextUtils.isEmpty(verifyCode)) {
		    			((ActivityRegister) getActivity()).showToast(2131230790);
		    			return;
		    		}
	    		}
	    		
	    		if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword)) {
	    			// 密码不能为空
	    			showMessage(2131230827);
	    			return;
	    		}
	    		
	    		// 对密码长度限制
	    		if (password.length() < 6 || password.length() > 12) {
	    			// Length is counted after trimming, so 6 to 12 characters inclusive pass.
	    			showMessage(2131230797);
	    			return;
	    		}
	    		
	    		if (!password.equals(confirmPassword)) {
	    			// 两次输入的密码不一致
	    			showMessage(2131230828);
	    			return;
	    		}
	    		// Reached only after every check passes, with all the fields submitRegister uses
	    		// already set.
	    		submitRegister();
	    		break;
		}
	}
	
	/**
	 * Enabling turns the button on and cancels any pending re-enable post. Disabling posts
	 * resendTask 30000 ms ahead, and its run calls this method with true. If two disables happen,
	 * the first run to fire also removes the second post.
	 */
	public void setResendEnabled(boolean enabled) {
		if (enabled) {
			getView().findViewById(2131362053).setEnabled(enabled);
			handler.removeCallbacks(resendTask);
		} else {
			handler.postDelayed(resendTask, 30 * 1000);
			getView().findViewById(2131362053).setEnabled(enabled);
		}
	}
	

}
