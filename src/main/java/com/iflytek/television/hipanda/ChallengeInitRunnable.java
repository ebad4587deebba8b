/*
 * Installs a MatchViewHandler for the given scene in the shared static
 * SubjectScene.challengeHandler, then builds that scene's play list.
 */
package com.iflytek.television.hipanda;

final class ChallengeInitRunnable implements Runnable
{
	private SubjectScene scene;

	ChallengeInitRunnable(SubjectScene subjectScene)
	{
		this.scene = subjectScene;
	}

	@Override
	public final void run()
	{
		SubjectScene.challengeHandler = new MatchViewHandler(this.scene);
		this.scene.initPlayList();
	}
}
