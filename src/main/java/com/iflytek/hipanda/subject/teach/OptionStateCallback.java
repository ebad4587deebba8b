/*
 * Callback for knowledge operations: showToast receives a failed state, onResult a completed one.
 */
package com.iflytek.hipanda.subject.teach;

/**
 * 教会恩熊的操作的回调接口
 */
public interface OptionStateCallback {

    void showToast(KnowledgeManage.OptionState state);

    void onResult(KnowledgeManage.OptionState state);
}
