/*
 * Shows the registration success screen with two buttons: one goes on to the info screen through
 * ActivityRegister, the other ends registration.
 */
package com.iflytek.hipanda.subject.register;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

public final class RegisterSuccessFragment extends Fragment implements OnClickListener{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		Log.i("RegisterSuccessFragment", "onCreateView");
		View view = inflater.inflate(2130903079, container, false);
		// Both buttons share this fragment as their listener, and onClick tells them apart by view
		// id.
		view.findViewById(2131362060).setOnClickListener(this);
		view.findViewById(2131362061).setOnClickListener(this);
		return view;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case 2131362060: // continue 
				((ActivityRegister) getActivity()).showInfoFragment();
				break;
			case 2131362061: // exit registration
				((ActivityRegister) getActivity()).finishRegistration();
				break;
		}
	}

}
