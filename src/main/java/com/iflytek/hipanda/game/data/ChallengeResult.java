/*
 * Holds the right, wrong and unanswered counts for one level; getTotal sums all three, so zero
 * means the level had no questions.
 */
package com.iflytek.hipanda.game.data;

public final class ChallengeResult {
	private int wrongCount;
	private int noAnswerCount;
	public int correctCount;
	
	public ChallengeResult(int right, int wrong, int noans){
		correctCount = right;
		wrongCount = wrong;
		noAnswerCount = noans;
	}
	
	public int getTotal(){
		return wrongCount + correctCount + noAnswerCount;
	}
}
