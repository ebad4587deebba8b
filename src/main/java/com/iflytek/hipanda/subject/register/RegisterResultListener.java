/*
 * Handles the registration reply for ActivityRegister. Both callbacks close the progress dialog
 * and show a toast. Only a "20000" retcode with a uid other than "0" hands the parsed JSON to
 * handleRegisterResponse. Network errors and retcode "20006" re-enable resending in the fragment
 * tagged "register_fragment".
 */
package com.iflytek.hipanda.subject.register;

import org.json.JSONObject;
import org.json.JSONTokener;

import com.iflytek.hipanda.util.async.LoadCallback;
import com.iflytek.hipanda.util.async.LoadResult;
import com.iflytek.television.hipanda.R;

/**
 * 注册结果处理器
 */
final class RegisterResultListener implements LoadCallback {

	private ActivityRegister activity;

	RegisterResultListener(ActivityRegister activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int tag) {
		// 此处只能代表请求错误，解析错误不在此
		if (activity.progressDialog != null && activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
		// The register fragment may not be attached, so it is looked up and checked before resend
		// is enabled.
		if (activity.getSupportFragmentManager().findFragmentByTag("register_fragment") != null)
		((RegisterFragment) activity.getSupportFragmentManager().findFragmentByTag(
				"register_fragment")).setResendEnabled(true);
		activity.showToast(R.string.network_error);
	}

	@Override
	public void onResult(LoadResult result, int tag) {
		try {
			com.iflytek.msc.d.f.a("mRequestListener", "register result = " + result.getContent());
			// Any parse failure, including a missing retcode or uid, falls to the catch below,
			// which closes the dialog and shows the generic failure toast.
			JSONObject object = new JSONObject(new JSONTokener(result.getContent()));
			String retCode = object.getString("retcode");

			if (activity.progressDialog != null && activity.progressDialog.isShowing())
				activity.progressDialog.dismiss();

			if (retCode.equals("20000")) {
				String uid = object.getString("uid");
				if (!uid.equals("0")) {
					activity.handleRegisterResponse(object);
					activity.showToast(R.string.register_success_string);
				} else {
					activity.showToast(R.string.register_exception_string);
				}
			} else if (retCode.equals("20004")) {
				// The same retcode yields a different message depending on the activity's
				// keyRegister flag.
				if (activity.keyRegister)
					activity.showToast(R.string.register_additional_check_failure_string);
				else
					activity.showToast(R.string.register_email_exists_string);
			} else if (retCode.equals("40000")) {
				activity.showToast(R.string.token_parameter_error_string);
			} else if (retCode.equals("40001")) {
				activity.showToast(R.string.token_exception_string);
			} else if (retCode.equals("40002")) {
				activity.showToast(R.string.token_mobile_exists_string);
			} else if (retCode.equals("40008")) {
				activity.showToast(R.string.invalid_passport_string);
			} else if (retCode.equals("20006")) {
				((RegisterFragment) activity.getSupportFragmentManager().findFragmentByTag(
						"register_fragment")).setResendEnabled(true);
				activity.showToast(R.string.register_mobile_failure_string);
			} else {
				activity.showToast(R.string.register_exception_string);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (activity.progressDialog != null && activity.progressDialog.isShowing())
				activity.progressDialog.dismiss();
			activity.showToast(R.string.register_exception_string);
		}
	}
}
