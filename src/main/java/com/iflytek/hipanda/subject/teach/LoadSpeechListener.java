/*
 * Receives events from a speech-library request made for KnowledgeManage. When the request ends
 * without error and an operation is pending, it sends the manager's stored pending state and item.
 * Otherwise it reports to the manager's callback and then clears it. The event and data methods
 * only pass a fixed message to com.iflytek.msc.d.f.a.
 */
package com.iflytek.hipanda.subject.teach;

import android.os.Bundle;

import com.iflytek.speech.SpeechError;

import java.io.UnsupportedEncodingException;

final class LoadSpeechListener implements com.iflytek.speech.e {
    private KnowledgeManage manager;

    LoadSpeechListener(KnowledgeManage knowledgemanage) {
        manager = knowledgemanage;
    }

    @Override
    public final void a(int i, Bundle bundle) {
        com.iflytek.msc.d.f.a("KnowledgeManage", "loadSpeechListener:onEvent");
    }

    @Override
    public final void a(SpeechError speecherror) {
        com.iflytek.msc.d.f.a("KnowledgeManage", "loadSpeechListener:onEnd" + speecherror);
        if (speecherror == null && manager.operationPending)
            try {
                // If sendOperation throws UnsupportedEncodingException, the exception is printed
                // and nothing is reported to the callback.
                manager.sendOperation(manager.pendingState, manager.pendingItem);
            } catch (UnsupportedEncodingException unsupportedencodingexception) {
                unsupportedencodingexception.printStackTrace();
            }
        else {
            if (manager.callback != null)
            {
            	// Error codes 10404 and 10403 map to infoError; any other code maps to a load
            	// failure.
            	if(speecherror.getErrorCode() == 10404 || speecherror.getErrorCode() == 10403)
            	{
            		manager.callback.showToast(KnowledgeManage.OptionState.infoError);
            	}
            	else
            	{
            		manager.callback.showToast(KnowledgeManage.OptionState.load);
            	}
            }
            // Clearing the callback means later showToast or onResult calls guarded by a null
            // check, as in UploadSpeechListener, reach no screen.
            manager.setCallback(null);
        }
    }

    @Override
    public final void a(byte abyte0[]) {
        com.iflytek.msc.d.f.a("KnowledgeManage", "loadSpeechListener:onData");
    }
}
