/*
 * Waits about 200 ms, then removes from the scene every child tagged TAG_BACKGROUND or 51.
 */
package com.iflytek.television.hipanda;

final class ClearChildrenRunnable implements Runnable
{
	private SubjectScene scene;

	ClearChildrenRunnable(SubjectScene subjectScene)
	{
		this.scene = subjectScene;
	}

	@Override
	public final void run()
	{
		// If the sleep is interrupted, the stack trace is printed and the clearing still goes
		// ahead.
		try
		{
			Thread.sleep(200L);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		// Each loop runs until getChildByTag returns null, so several children sharing a tag are
		// all removed.
		while (this.scene.getChildByTag(this.scene.TAG_BACKGROUND) != null)
			this.scene.removeChildByTag(this.scene.TAG_BACKGROUND, false);
		while (this.scene.getChildByTag(51) != null)
			this.scene.removeChildByTag(51, false);
	}
}
