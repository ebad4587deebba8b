/*
 * Handles a click on the age-12 option. A matching umid of "12" dismisses selectPopup and pops a
 * notice; any other umid sets selectedAge to "12" and calls showExitDialog.
 */
package com.iflytek.television.hipanda;

import android.view.View;
import android.view.View.OnClickListener;

import com.iflytek.hipanda.game.view.GameScene;

final class Age12ClickListener implements OnClickListener {
	
	private PandaMain main;
	
	Age12ClickListener(PandaMain main)
	{
		this.main = main;
	}
	
	public final void onClick(View v) {
		
		if(PandaApp.getGameManager().getUmid().equals("12")){
			main.selectPopup.dismiss();
			GameScene.getScene().getTouchLayer().popText("你当前设置已经为此年龄段！");
		} else {
			main.selectedAge = "12";
			main.showExitDialog();
		}
		
	}
	
}
