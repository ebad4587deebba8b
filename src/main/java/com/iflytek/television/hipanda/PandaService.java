package com.iflytek.television.hipanda;

import com.iflytek.xiri.AppService;
import com.iflytek.xiri.a_2;

public class PandaService extends AppService {

	static final String TAG = PandaService.class.getSimpleName();

	com.iflytek.xiri.a.a xiriHelper = null;

	private a_2 callback;

	public PandaService() {
		this.callback = new CommandIntentHandler(this);

	}

	public void onCreate() {
		super.onCreate();

		this.xiriHelper = new com.iflytek.xiri.a.a(this);

		AppService.a = this.callback;
	}
}
