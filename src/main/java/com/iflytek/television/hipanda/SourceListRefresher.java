/*
 * Runs refresh(true) on the scene's mSourceListview, so the call can be handed around as a
 * Runnable.
 */
package com.iflytek.television.hipanda;

final class SourceListRefresher implements Runnable {
	
	private SubjectScene scene;
	
	SourceListRefresher(SubjectScene scene)
	{
		this.scene = scene;
	}
	
	public final void run() {
		scene.mSourceListview.refresh(true);
	}
	
}
