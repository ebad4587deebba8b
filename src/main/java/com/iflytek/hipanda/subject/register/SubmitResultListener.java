/*
 * Closes the progress dialog, then routes each reply back to ActivityRegister by request tag. Tag
 * 1 goes to parseLoginResult and tag 4 to handleRegisterKeyResponse. Any other tag, such as
 * InfoFragment's 2 and 3, goes to parseModifyResult along with the tag.
 */
package com.iflytek.hipanda.subject.register;

import com.iflytek.hipanda.util.async.LoadCallback;
import com.iflytek.hipanda.util.async.LoadResult;
import com.iflytek.television.hipanda.R;

/**
 * 提交结果处理器
 */

final class SubmitResultListener implements LoadCallback {

	private ActivityRegister activity;

	SubmitResultListener(ActivityRegister activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int tag) {
		// 此处只能代表请求错误，解析错误不在此
		if (activity.progressDialog != null && activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
		activity.showToast(R.string.network_error);
	}

	@Override
	public void onResult(LoadResult result, int tag) {
		com.iflytek.msc.d.f.a(activity.tag, "tag = " + tag + "   result = " + result.getContent());
		if (activity.progressDialog != null && activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();

		switch (tag) {
		case 1:
			// 登录返回
			activity.parseLoginResult(result.getContent());
			break;
		case 4:
			activity.handleRegisterKeyResponse(result.getContent());
			break;
		default:
			activity.parseModifyResult(result.getContent(), tag);
			break;
		}
	}
}
