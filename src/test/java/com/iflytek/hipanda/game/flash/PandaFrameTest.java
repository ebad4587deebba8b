package com.iflytek.hipanda.game.flash;

import static org.junit.Assert.assertEquals;

import com.iflytek.hipanda.game.view.Panda;
import com.iflytek.television.hipanda.MainStage;

import org.cocos2d.nodes.CCSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The panda on the main stage: its standing frame built from the shapes and transforms in mainAction/. */
@RunWith(RobolectricTestRunner.class)
public class PandaFrameTest {

	@Test
	public void standingFrameIsMadeOfTheShapesOfMainAction() throws Exception {
		MainStage.start();
		Panda panda = Panda.getPanda();
		// Needs the stage started above so the panda and its files are in place.
		panda.showDefaultFrame(Panda.MAIN_FOLDER_PATH);
		assertEquals(1, panda.getChildren().size()); // default.dat: one shape in the standing frame
		CCSprite shape = (CCSprite) panda.getChildren().get(0);
		assertEquals(FlashShapeInfo.Scale, shape.getScaleX(), 0.001f); // its scale 1, fitted to the screen
	}
}
