/*
 * Holds each level's LevelInfo keyed by level number and remembers the level loaded last. Levels
 * are numbered from 1. getLevelInfo creates and stores a missing level, while addQuestion silently
 * skips one.
 */
package com.iflytek.hipanda.game.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class LevelInfoList implements Serializable {
	private static final long serialVersionUID = 44859439520624924L;
	private HashMap<Integer, LevelInfo> mAllQuestions;
	private LevelInfo curLevelInfo;
	
	public LevelInfoList(){
		mAllQuestions = new HashMap<Integer, LevelInfo>();
		curLevelInfo = null;
	}
	
	public LevelInfo loadLevelInfo(int level){
		curLevelInfo = getLevelInfo(level);
		return curLevelInfo;
	}
	
	public LevelInfo getLevelInfo(int level){
        LevelInfo levelInfo = mAllQuestions.get(level);
        if(levelInfo == null){
          levelInfo = new LevelInfo(level);
          mAllQuestions.put(level, levelInfo);
        }
        return levelInfo;
	}
	
	public LevelInfo getCurLevelInfo(){
		return curLevelInfo;
	}
	
	/**
	 * Returns one entry for each level from 1 to pointer, with null where a level is missing; a
	 * pointer of 0 gives an empty list.
	 */
	public ArrayList<ChallengeResult> getChallengeResults(int pointer){
		ArrayList<ChallengeResult> results = new ArrayList<ChallengeResult>();
		LevelInfo levelInfo;
		for(int i = 1; i <= pointer; ++i){
			levelInfo = mAllQuestions.get(i);
			if(levelInfo != null){
				results.add(levelInfo.getChallengeResult());
			}else{
				results.add(null);
			}
		}
		return results;
	}
	
	public void addQuestion(int level, Question question){
    	LevelInfo levelInfo = mAllQuestions.get(level);
    	if(levelInfo != null)
    		levelInfo.addQuestion(question);
    }

	/**
	 * Compares against the number of stored levels, so it only works when levels run from 1 to n
	 * without gaps; for example, with levels 1 to 5, level 5 is the max.
	 */
	public boolean isMaxLevel(int level){
		return level == mAllQuestions.size();
	}
	
	public void addLevelInfo(int level, ArrayList<Question> questions){
		mAllQuestions.put(level, new LevelInfo(level, questions));
	}
}
