/*
 * Builds a message with what 4147, arg1 set to the scene's mTag and arg2 4149. It sends the
 * message to the mMessageHandler of the object cast to PandaMain.
 */
package com.iflytek.television.hipanda;

import android.os.Message;

final class TagMessageSender implements Runnable {

	private SubjectScene scene;
	
	TagMessageSender(SubjectScene scene)
	{
		this.scene = scene;
	}
	
	public final void run() {
		Message msg = new Message();
		msg.what = 4147;
		msg.arg1 = scene.mTag;
		msg.arg2 = 4149;
		((PandaMain) org.cocos2d.nodes.b.a_3).mMessageHandler.sendMessage(msg);
	}
	
}
