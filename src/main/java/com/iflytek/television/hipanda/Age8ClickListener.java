/*
 * Handles a click on the age-8 option. If umid is already "8", selectPopup is dismissed and a
 * notice pops; otherwise selectedAge is set to "8" and showExitDialog follows.
 */
package com.iflytek.television.hipanda;

import android.view.View;
import android.view.View.OnClickListener;

import com.iflytek.hipanda.game.view.GameScene;

final class Age8ClickListener implements OnClickListener {
	
	private PandaMain main;
	
	Age8ClickListener(PandaMain main)
	{
		this.main = main;
	}
	
	public final void onClick(View v) {
		
		if(PandaApp.getGameManager().getUmid().equals("8")){
			main.selectPopup.dismiss();
			GameScene.getScene().getTouchLayer().popText("你当前设置已经为此年龄段！");
		} else {
			main.selectedAge = "8";
			main.showExitDialog();
		}
		
	}
	
}
