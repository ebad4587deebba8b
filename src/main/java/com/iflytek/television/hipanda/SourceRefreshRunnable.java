/*
 * Reloads the source content for the scene's current mTag, then disables the given game scene. The
 * disable happens whichever branch runs.
 */
package com.iflytek.television.hipanda;

import com.iflytek.hipanda.game.data.ResultItem;
import com.iflytek.hipanda.game.view.GameScene;

import java.util.Vector;

final class SourceRefreshRunnable implements Runnable
{
	private SubjectScene scene;
	
	private final GameScene gameScene;

	SourceRefreshRunnable(SubjectScene subjectScene, GameScene gameScene)
	{
		this.scene = subjectScene;
		this.gameScene = gameScene;
	}

	@Override
	public final void run()
	{
		// For any tag other than 11, the list view is emptied and the grid opens the modal's
		// protocol. For tag 11 the grid is emptied and the list view shows the source with 35 and
		// a null argument.
		if (this.scene.mTag != 11)
		{
			this.scene.mSourceListview.setItems(new Vector<ResultItem>());
			this.scene.mSourceGrid.open(this.scene.getModal(this.scene.mTag).getProtocol(), this.scene.mSourceListview, this.scene.mTag);
		}
		else
		{
			this.scene.mSourceGrid.setItems(new Vector<ResultItem>());
			this.scene.mSourceListview.showSource(this.scene.getModal(this.scene.mTag).getProtocol(), 35, null, this.scene.mTag);
		}
		this.gameScene.setEnable(false);
	}
}
