package com.iflytek.television.hipanda;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.iflytek.hipanda.component.Talker;
import com.iflytek.hipanda.game.view.LayerMain;

public class PandaMain$XiriVoiceKeyReceiver extends BroadcastReceiver{
	private PandaMain main;

	public PandaMain$XiriVoiceKeyReceiver(PandaMain main){
		this.main = main;
	}
	@Override
	public void onReceive(Context paramContext, Intent paramIntent) {
		try {
			if (LayerMain.isReady) {

				com.iflytek.msc.d.f.a("PhoneStateReceiver receive = " + paramIntent.getAction());
				Log.d("wwt", "PhoneStateReceiver receive = " + paramIntent.getAction());

				if (paramIntent.getAction().equals("com.iflytek.xiri2.voicekey.START")) {
					Log.d("wwt", " XIRI_VOICEKEY_START PhoneStateReceiver receive = " + paramIntent.getAction());
					Talker.offlineMode = false;
					main.btnTalk();
				}

				if (paramIntent.getAction().equals("com.iflytek.xiri2.voicekey.UP")) {
					Log.d("wwt", " XIRI_VOICEKEY_UP PhoneStateReceiver receive = " + paramIntent.getAction());
					Talker.offlineMode = true;
					main.mGameScene.getMainLayer().mTalker.stopRecording();
				}	
			}
		} catch (Exception e) {
			e.printStackTrace();
			com.iflytek.msc.d.f.a("onReceive() Null point error");
		}
	}
}
