/*
 * Reacts to the outcome of knowledge operations for ActivityKnowledge, and both methods first
 * cancel the activity's dialog if it is showing. showToast reports a failed operation with a
 * message chosen by state. onResult logs an event for a finished delete, add or down and refreshes
 * the list through the activity's adapter. Add also switches tab and clears both input fields.
 */
package com.iflytek.hipanda.subject.teach;

import android.view.Gravity;
import android.widget.Toast;

import com.iflytek.hipanda.util.common.EventLogger;
import com.iflytek.television.hipanda.R;

/**
 * 教学界面内容加载回调
 *
 */
final class KnowledgeOptionListener implements OptionStateCallback {
	private ActivityKnowledge knowledge;

    KnowledgeOptionListener(ActivityKnowledge activity) {
		knowledge = activity;
	}

    @Override
    public final void showToast(KnowledgeManage.OptionState state) {
        if(null != knowledge.dialog && knowledge.dialog.isShowing())
        {
        	knowledge.dialog.cancel();
        }
        
        // A null state still closes the dialog but shows nothing.
        if (state == null)
            return;

        com.iflytek.msc.d.f.a(knowledge.logTag, "OptionState state" + state.toString());
        // The toast starts with empty text and gets its text per state below; a state with no
        // matching branch never shows it.
        Toast toast = Toast.makeText(knowledge, "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 100);
        if (state == KnowledgeManage.OptionState.load) {
            toast.setText(R.string.operator_load_fail);
            toast.show();
        } else if (state == KnowledgeManage.OptionState.add) {
            toast.setText(R.string.operator_add_fail);
            toast.show();
        } else if (state == KnowledgeManage.OptionState.delete) {
            toast.setText(R.string.operator_delete_fail);
            toast.show();
        } else if (state == KnowledgeManage.OptionState.down) {
            toast.setText(R.string.operator_down_fail);
            toast.show();
        } else if(state == KnowledgeManage.OptionState.infoError) {
        	// infoError uses its own string rather than one of the operator_*_fail strings.
        	toast.setText(R.string.infor_had_updated);
            toast.show();
        }
    }

    @Override
    public final void onResult(KnowledgeManage.OptionState state) {
        if( null != knowledge.dialog && knowledge.dialog.isShowing())
        {
        	knowledge.dialog.cancel();
        }
        // Switching on a null enum throws NullPointerException, so callers must pass a non-null
        // state; load and infoError only close the dialog.
        switch (state) {
        case delete:
            EventLogger.logEvent(R.string.umid_clk_knowledge_delete);
            knowledge.historyAdapter.notifyDataSetChanged();
            break;

        case add:
            EventLogger.logEvent(R.string.umid_clk_knowledge_submit);
            knowledge.switchTab(false);
            knowledge.historyAdapter.notifyDataSetChanged();
            knowledge.questionInput.setText("");
            knowledge.answerInput.setText("");
            break;

        case down:
            EventLogger.logEvent(R.string.umid_clk_knowledge_download);
            KnowledgeManage.historyLoaded = false;
            knowledge.historyAdapter.notifyDataSetChanged();
            break;
        }
    }
}
