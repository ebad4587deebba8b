/*
 * Tracks one level's questions, the position of the current question and its star score. Callers
 * step through the questions with nextQuestion. Going past the last question scores the level from
 * the questions' states, records the stars and clears the list, so counts must be read before that
 * final call. maxStarNum keeps the best score seen.
 */
package com.iflytek.hipanda.game.data;

import java.io.Serializable;
import java.util.ArrayList;

public class LevelInfo implements Serializable{
	private static final long serialVersionUID = -6744196390944910746L;
	private ArrayList<Question> mQuestions;
	private int mLevel;
	private int maxStarNum;
	private int curStarNum;
	public int curIndex;
	
	public LevelInfo(int level){
		this(level, new ArrayList<Question>());
	}
	
	/**
	 * The given list is kept, not copied, so when nextQuestion or setCurIndex clears it, the
	 * caller's list is emptied too; curIndex -1 means no question has been started.
	 */
	public LevelInfo(int level, ArrayList<Question> questions){
		this.maxStarNum = 0;
		this.curStarNum = 0;
    	this.mQuestions = new ArrayList<Question>();
    	mLevel = level;
    	mQuestions = questions;
    	curIndex = -1;
	}
	
	public boolean nextQuestion(){
		curIndex++;
		if (curIndex >= mQuestions.size()){
			ChallengeResult challengeResult = getChallengeResult();
			float ratio = -1.0F;

			if (challengeResult.getTotal() != 0){
				ratio = (float)challengeResult.correctCount / (float)challengeResult.getTotal();
			}
			
			int starNum = 0;
			// Four-question levels use fixed counts: 3 right gives 2 stars, although its ratio of
			// 0.75 would give only 1 under the thresholds below.
			if(challengeResult.getTotal() == 4)
      	  {
        	if(challengeResult.correctCount < 2)
        		starNum = 0;
        	else if(challengeResult.correctCount == 2)
        		starNum = 1;
        	else if(challengeResult.correctCount == 3)
        		starNum = 2;
        	else
        		starNum = 3;
      	  }else{
	    	// For example, 4 of 5 right gives a ratio of 0.8 and so 2 stars; an empty level keeps
	    	// ratio -1 and gets 0 stars.
	    	if(ratio < 0.6f)
	    		starNum = 0;
	        else if(ratio < 0.8f)
	        	starNum = 1;
	        else if(ratio < 1.0f)
	        	starNum = 2;         
	        else
	        	starNum = 3;
      	  }
      	  setStarNum(starNum);
      	  // After this reset, a later getChallengeResult sees no questions and getCurQuestion
      	  // returns null.
      	  curIndex = -1;
		  mQuestions.clear();
          return false;
		}
		return true;
	}
	
	public int getCurIndex(){
		return curIndex < mQuestions.size() ? curIndex: -1;
	}
	
	public Question getCurQuestion(){
    	return curIndex == -1 || curIndex >= mQuestions.size()?
    			null: mQuestions.get(curIndex);
    }
    
    public void resetQuestionState(){
    	for(int i = 0; i < mQuestions.size(); ++i){
    		mQuestions.get(i).setQuestionState(Question.QuestionState.noAns);
    	}
    }
    
    public ChallengeResult getChallengeResult(){
    	int right = 0;
    	int wrong = 0;
    	int noans = 0;
    	
    	for(int i = 0; i < mQuestions.size(); ++i){
    		switch(mQuestions.get(i).getQuestionState()){
    		case right:
    			right++;
    			break;
    		case wrong:
    			wrong++;
    			break;
    		case noAns:
    			noans++;
    			break;
    		}
    	}
    	return new ChallengeResult(right, wrong, noans);
    }
    
    /**
     * Counts only the first curIndex questions; an index above the list size throws
     * IndexOutOfBoundsException.
     */
    public ChallengeResult getCurChallengeResult(int curIndex){
    	int right = 0;
    	int wrong = 0;
    	int noans = 0;
    	
    	for(int i = 0; i < curIndex; ++i){
    		switch(mQuestions.get(i).getQuestionState()){
    		case right:
    			right++;
    			break;
    		case wrong:
    			wrong++;
    			break;
    		case noAns:
    			noans++;
    			break;
    		}
    	}
    	return new ChallengeResult(right, wrong, noans);
    }
	
	public ArrayList<Question> getQuestions(){
		return mQuestions;
	}
	
	public int getStarNum()
    {
        return curStarNum;
    }
	
	public int getMaxStarNum(){
		return maxStarNum;
	}
	
	public int getLevel(){
		return mLevel;
	}
	
	public int getQuestionsSize(){
		return mQuestions != null ? mQuestions.size() : 0;
	}
	
	/**
	 * Also discards all questions, so questions must be added after the index is set.
	 */
	public void setCurIndex(int index){
		curIndex = index;
		mQuestions.clear();
	}

	public void addQuestion(Question question){
		mQuestions.add(question);
	}
	
	/**
	 * A lower score replaces curStarNum but never lowers maxStarNum.
	 */
	public void setStarNum(int starnum)
    {
    	curStarNum = starnum;
      	if(curStarNum > maxStarNum)
        	maxStarNum = curStarNum;
    }

	public boolean isAvailable(){
		return mQuestions.size() > 0;
	}
}
