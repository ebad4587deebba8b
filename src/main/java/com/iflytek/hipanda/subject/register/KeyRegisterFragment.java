/*
 * Shows an email sign-up form and sends valid input to ActivityRegister as a registration request.
 * One button only asks the activity for a register key. The other hides the keyboard, checks the
 * account and passwords, builds a JSON body and passes it with the password to startKeyRequest. A
 * failed check shows a toast and stops before any request. Name, sex, birthday and region are
 * fixed values, not user input.
 */
package com.iflytek.hipanda.subject.register;

import android.content.Context;
import android.os.Bundle;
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

public final class KeyRegisterFragment extends Fragment implements OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		Log.i("KeyRegisterFragment", "onCreateView");
		View view = inflater.inflate(2130903060, container, false);
		
		view.findViewById(2131361944).setOnClickListener(this);
		view.findViewById(2131361938).setOnClickListener(this);
		return view;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Hands the register-key request to the activity without reading any input.
			case 2131361938:
				((ActivityRegister) getActivity()).requestRegisterKey();
				break;
			case 2131361944:
				// Hides the soft keyboard from this fragment's window when the input manager
				// reports it active, before any check runs.
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
				}
				
				String password = ((EditText) (getView().findViewById(2131361942))).getText().toString().trim();
	    		String confirmPassword = ((EditText) (getView().findViewById(2131361943))).getText().toString().trim();
	    		
	    		String account = ((EditText) (getView().findViewById(2131361940))).getText().toString().trim();
	
	    		// Checks run in a fixed order and stop at the first failure: account length, email
	    		// format, empty passwords, password length, then match. For example, a
	    		// 70-character account shows only the length toast, even if it is also malformed.
	    		if (account.length() > 64) {
	    			// 长度超过最大值
	    			((ActivityRegister) getActivity()).showToast(2131230802);
	    			return;
	    		}
	    		
	    		
	    		if (!ActivityRegister.isValidEmail(account)) {
	    			// 邮件格式有误
	    			((ActivityRegister) getActivity()).showToast(2131230824);
	    			return;
	    		}
	    		
	    		// Both passwords were trimmed when read, so input of only spaces counts as empty.
	    		// The length rule that follows accepts 6 to 12 characters inclusive, so "abcde"
	    		// (5) is rejected.
	    		if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword)) {
	    			// 密码不能为空
	    			((ActivityRegister) getActivity()).showToast(2131230827);
	    			return;
	    		}
	    		
	    		// 对密码长度限制
	    		if (password.length() < 6 || password.length() > 12) {
	    			((ActivityRegister) getActivity()).showToast(2131230797);
	    			return;
	    		}
	    		
	    		if (!password.equals(confirmPassword)) {
	    			// 两次输入的密码不一致
	    			((ActivityRegister) getActivity()).showToast(2131230828);
	    			return;
	    		}
	    		
	    		// Stays null if either exception below is caught while the body is built.
	    		String returnData = null;
	    		try {
					JSONObject param = new JSONObject();

					param.put("ver", "10");
					param.put("uid", "0");
					// The login, password and app id are each encoded as UTF-8 bytes and passed
					// through com.iflytek.msc.d.d.a before being stored. The other fields go in as
					// plain strings.
					param.put("login", com.iflytek.msc.d.d.a(account.getBytes("utf-8")));
					param.put("pwd", com.iflytek.msc.d.d.a(password.getBytes("utf-8")));
					param.put("appid", com.iflytek.msc.d.d.a("YOUR_APP_ID".getBytes("utf-8")));
					param.put("name", "\u5b9d\u5b9d");
					param.put("sex", "1");
					param.put("birthday", "2010-01-01");
					param.put("province", "");
					param.put("city", "");
					// RegisterFragment sends the same mcode value in email mode, where no SMS code
					// is entered.
					param.put("mcode", "0000");
		
					// 保存注册信息
					returnData = param.toString();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
	    		
	    		((ActivityRegister) getActivity()).startKeyRequest("http://accounts.example/service/ivtreg.vc", returnData, password, true);
				// startKeyRequest above gets the raw password and true, the same flag
				// RegisterFragment passes as accountMode for email sign-up.
				break;
		}
	}
	
}
