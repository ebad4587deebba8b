/*
 * Shows a reminder after registration whose middle button depends on whether ActivityRegister
 * holds a phone number. Without one, that button gets one background and returns the user to the
 * registration form. With one, it gets another background and asks the activity for a register
 * key. The other two buttons either go back to the info and login screens or end registration.
 */
package com.iflytek.hipanda.subject.register;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

public final class RegisterRemindFragment extends Fragment implements OnClickListener {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		Log.i("RegisterRemindFragment", "onCreateView");
		View view = inflater.inflate(2130903078, container, false);
		// getPhone is checked here for the background and again on click for the action. Both
		// agree only while the phone value stays unchanged in between.
		if (TextUtils.isEmpty(((ActivityRegister) getActivity()).getPhone())) {
			view.findViewById(2131362055).setBackgroundResource(2130837658);
		} else {
			view.findViewById(2131362055).setBackgroundResource(2130837624);
		}
		
		view.findViewById(2131362056).setOnClickListener(this);
		view.findViewById(2131362057).setOnClickListener(this);
		

		view.findViewById(2131362055).setOnClickListener(this);
		
		return view;
	
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Removes this reminder, then shows the info screen and then the login screen, in that
			// order.
			case 2131362056:
				((ActivityRegister) getActivity()).removeRemindFragment();
				((ActivityRegister) getActivity()).showInfoFragment();
				((ActivityRegister) getActivity()).showLoginFragment();
				break;
			case 2131362057:
				((ActivityRegister) getActivity()).finishRegistration();
				break;
			case 2131362055:
				// The same check as in onCreateView. An empty or missing phone leads back to the
				// registration form on top of the info screen.
				if (TextUtils.isEmpty(((ActivityRegister) getActivity()).getPhone())) {
					((ActivityRegister) getActivity()).removeRemindFragment();
					((ActivityRegister) getActivity()).showInfoFragment();
					((ActivityRegister) getActivity()).showRegisterFragment();
				} else {
					((ActivityRegister) getActivity()).requestRegisterKey();
				}
				break;
		}
	}
	

}
