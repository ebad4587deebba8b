/*
 * Runs refresh(true) on the scene's mSourceGrid, so the call can be handed around as a Runnable.
 */
package com.iflytek.television.hipanda;

final class SourceGridRefresher implements Runnable {

	private SubjectScene scene;
	
	SourceGridRefresher(SubjectScene scene)
	{
		this.scene = scene;
	}
	
	public final void run() {
		scene.mSourceGrid.refresh(true);
	}
	
}
