/*
 * Keeps the login form's password field in step with the account field. On every text change it
 * asks the game manager for a remembered password for the whole current account text. It fills
 * that password in, or clears the field when none is stored.
 */
package com.iflytek.hipanda.subject.register;

import android.text.Editable;
import android.text.TextWatcher;

import com.iflytek.television.hipanda.PandaApp;

final class LoginAccountWatcher implements TextWatcher {
	
	private LoginFragment loginFragment;

	LoginAccountWatcher(LoginFragment loginFragment) {
		this.loginFragment = loginFragment;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String rememberedPassword = PandaApp.getGameManager().getPasswordFor(s.toString());
		if (rememberedPassword != null) {
			loginFragment.passwordInput.setText(rememberedPassword);
		} else {
			loginFragment.passwordInput.setText("");
		}
	}

}
