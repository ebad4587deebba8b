/*
 * Builds the login screen. It attaches LoginAccountWatcher to the account field and turns a text
 * view into a tappable password-recovery link. It prefills the stored account from the game
 * manager and sends its two buttons to ActivityRegister, one to switch to registration and one to
 * log in.
 */
package com.iflytek.hipanda.subject.register;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.iflytek.television.hipanda.PandaApp;

public final class LoginFragment extends Fragment implements OnClickListener {
	
	/**
	 * Package-private so LoginAccountWatcher can write remembered passwords into it.
	 */
	EditText passwordInput;
	private EditText accountInput;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		Log.i("LoginFragment", "onCreateView");
		View layout = inflater.inflate(2130903064, container, false);
		
		accountInput = (EditText) layout.findViewById(2131361955);
		passwordInput = (EditText) layout.findViewById(2131361956);
		accountInput.addTextChangedListener(new LoginAccountWatcher(this));
		
		TextView forgetPassword  = (TextView) layout.findViewById(2131361957);
		forgetPassword.setText(Html.fromHtml("<a href=\"http://portal.example/register_password.php\">找回密码</a>"));
		
		// 设定链接的颜色
		forgetPassword.setLinkTextColor(0xff347b00);
		
		// 设定使链接生效的方法
		forgetPassword.setMovementMethod(LinkMovementMethod.getInstance());
		
		layout.findViewById(2131361958).setOnClickListener(this);
		layout.findViewById(2131361959).setOnClickListener(this);
		
		// The watcher is attached before this prefill, so setting the stored account also runs the
		// password lookup and fills in any remembered password.
		if (PandaApp.getGameManager().getAccount() != null) {
			accountInput.setText(PandaApp.getGameManager().getAccount());
		}
		
		return layout;
	
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case 2131361958:
				((ActivityRegister) getActivity()).showRegisterFragment();
				break;
			case 2131361959:
				// Both values are trimmed and passed to startLogin without any check in this
				// fragment.
				String account = accountInput.getText().toString().trim();
				String password = passwordInput.getText().toString().trim();
				((ActivityRegister) getActivity()).startLogin(account, password, true);
				break;
		}
	}
	

}
