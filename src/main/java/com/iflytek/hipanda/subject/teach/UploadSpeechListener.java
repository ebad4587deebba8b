/*
 * Receives speech-library events for one submitted knowledge operation and holds the manager, the
 * operation state and the item. When the request ends without error, an add puts the item into the
 * manager and a delete removes it, and then the callback's onResult runs. An error sends the state
 * to showToast instead. For a down operation, received bytes are decoded as UTF-8 and loaded into
 * the manager's history.
 */
package com.iflytek.hipanda.subject.teach;

import android.os.Bundle;

import com.iflytek.speech.SpeechError;

import org.apache.http.util.EncodingUtils;

final class UploadSpeechListener implements com.iflytek.speech.e {

    @Override
    public final void a(int i, Bundle bundle) {
        com.iflytek.msc.d.f.a("KnowledgeManage", "uploadSpeechListener:onEnd" + i);
    }

    UploadSpeechListener(KnowledgeManage knowledgemanage, KnowledgeManage.OptionState optionstate,
            KnowledgeItem knowledgeitem) {
        manager = knowledgemanage;
        state = optionstate;
        item = knowledgeitem;
    }

    @Override
    public final void a(SpeechError speecherror) {
        com.iflytek.msc.d.f.a("KnowledgeManage", "uploadSpeechListener:" + state + "onEnd" + speecherror);
        if (speecherror != null) {
            if (manager.callback != null)
                manager.callback.showToast(state);
        } else {
            if (state == KnowledgeManage.OptionState.add)
            {
                manager.addItem(item, true);
            }            
            else if (state == KnowledgeManage.OptionState.delete)
            {
                manager.removeItem(item);
            }
                
            // The manager's list changes before onResult, so the adapter refresh in the callback
            // sees the new contents.
            if (manager.callback != null)
                manager.callback.onResult(state);
        }
    }

    @Override
    public final void a(byte abyte0[]) {
        com.iflytek.msc.d.f.a("KnowledgeManage", "uploadSpeechListener:onData");
        if (state == KnowledgeManage.OptionState.down) {
            String s = EncodingUtils.getString(abyte0, "utf-8");
            if (s != null) {
                com.iflytek.msc.d.f.a("KnowledgeManage", "uploadSpeechListener:" + s);
                // The history is cleared first, so earlier items do not stay next to those loaded
                // from this payload.
                manager.history.clear();
                manager.loadFromJson(s, true);
            }
        }
    }

    private KnowledgeManage manager;
    private final KnowledgeManage.OptionState state;
    private final KnowledgeItem item;
}
