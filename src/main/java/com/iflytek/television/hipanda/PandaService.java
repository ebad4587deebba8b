/*
 * Voice-command service that, on creation, builds a FeedbackSender and installs the
 * CommandIntentHandler from its constructor into a static field of AppService.
 */
package com.iflytek.television.hipanda;

import com.iflytek.xiri.AppService;
import com.iflytek.xiri.IntentHandler;
import com.iflytek.xiri.feedback.FeedbackSender;

public class PandaService extends AppService {

	static final String TAG = PandaService.class.getSimpleName();

	FeedbackSender xiriHelper = null;

	private IntentHandler callback;

	public PandaService() {
		this.callback = new CommandIntentHandler(this);

	}

	public void onCreate() {
		super.onCreate();

		this.xiriHelper = new FeedbackSender(this);

		AppService.a = this.callback;
	}
}
