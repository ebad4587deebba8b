/*
 * Holds one quiz question with its answer, an optional id and an answer state that starts as
 * noAns. It can turn itself into a ResultItem or into a parameter string.
 */
package com.iflytek.hipanda.game.data;

import android.text.TextUtils;

import com.iflytek.hipanda.util.common.RandomUtil;
import com.iflytek.msc.d.f;

import java.io.Serializable;

public class Question implements Serializable {
	private static final long serialVersionUID = -5674143744098908207L;

	private String mQid = null;
	private String mQuestion = null;
	private String mAnswer = null;
	private QuestionState mState;

	public Question(String qid, String question, String answer){
		mState = QuestionState.noAns;
		mQid = qid;
		mQuestion = question;
		mAnswer = answer;
	}
	
	public boolean isValid(){
		return !TextUtils.isEmpty(mQuestion) && !TextUtils.isEmpty(mAnswer);
	}

	public String getQid(){
		return mQid;
	}

	public String getQuestion(){
		return mQuestion;
	}

	public String getAnswer(){
		return mAnswer;
	}
	
	public ResultItem getQesPlayItem(){
		ResultItem item;
      	// Without an id, the flag is "1" and the question text fills both fields; with an id, the
      	// flag is "0" and the id goes third.
      	if(TextUtils.isEmpty(mQid))
      	{
      		item = new ResultItem("1", mQuestion, mQuestion);
      	}else{
      		item = new ResultItem("0", mQuestion, mQid);
      	}	
      	return item;
	}
	
	public String getMscParam()
    {
        // Each pair starts with a comma, as in ",question=...,answer=...", and ",qid=..." is
        // appended only when an id exists.
        String param = "";
      	param += ",question=" + RandomUtil.encodeParam(getQuestion());
      	param += ",answer=" + RandomUtil.encodeParam(getAnswer());
      	if(!TextUtils.isEmpty(mQid))
      		param += ",qid=" + RandomUtil.encodeParam(getQid());
      	f.a("Question param = " + param);
      	return param;
    }

	public void setQuestionState(QuestionState state){
		mState = state;
	}

	public QuestionState getQuestionState(){
		return mState;
	}

	public enum QuestionState
	{
	    right, wrong, noAns
	}
}
