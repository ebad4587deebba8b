package com.iflytek.hipanda.game.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.iflytek.television.hipanda.MainStage;
import com.iflytek.television.hipanda.PandaApp;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.d;
import org.cocos2d.nodes.k;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** The main stage scene LayerMain builds: sky by the hour, window, ball, album, the age badge, the panda. */
@RunWith(RobolectricTestRunner.class)
public class LayerMainSceneTest {

	/** Starts the main stage where the clock now shows the given hour. */
	private static LayerMain stageAt(int hour) throws Exception {
		// The default zone is swapped only for start() and put back in finally, so later tests see
		// the real clock even if start() throws.
		TimeZone zone = TimeZone.getDefault();
		// Whole hours since the epoch, taken mod 24, give the current UTC hour, 0 to 23.
		long utcHour = new Date().getTime() / 3600000 % 24;
		// An offset that makes local time read the wanted hour: at UTC 14, hour 22 gives +8 h and
		// hour 12 gives -2 h.
		TimeZone.setDefault(new SimpleTimeZone((int) ((hour - utcHour) * 3600000), "stage"));
		try {
			return MainStage.start().mGameScene.getMainLayer();
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	/** The layer's sprite showing the asset, or null. */
	private static CCSprite sprite(LayerMain layer, String asset) {
		for (d node : layer.getChildren()) {
			// Textures are compared by identity, so a sprite matches only if it holds the very
			// object the lookup returns for that asset.
			if (node instanceof CCSprite && ((CCSprite) node).getTexture() == k.a().a(asset)) {
				return (CCSprite) node;
			}
		}
		return null;
	}

	@Test
	public void nightStageHasMoonAndDayStageTheSun() throws Exception {
		PandaApp.getGameManager().setUmid("16"); // a child of 4-5
		LayerMain night = stageAt(22);
		assertNotNull(sprite(night, "mainStage/bg_main_window_night.png"));
		assertNull(sprite(night, "mainStage/bg_main_window_day.png"));
		assertEquals(k.a().a("action_tv/moon.png"), ((CCSprite) night.getChildByTag(4128)).getTexture());
		assertNotNull(sprite(night, "mainStage/bg_main_window.png"));
		// A width above zero shows the badge image was actually loaded.
		assertTrue(sprite(night, "agetips/agetipfive.png").getContentSize().a > 0);
		assertTrue(night.getChildren().contains(Panda.getPanda()));
		assertTrue(Panda.getPanda().getVisible());
		// Kept to check that, after 2 s of clock, the node under tag 100 has been replaced.
		d ball = night.getChildByTag(100);
		MainStage.run(2000);
		assertNotSame(ball, night.getChildByTag(100)); // a new bounce
		assertNotNull(sprite(night, "action_tv/main_album.png"));

		LayerMain day = stageAt(12);
		assertNotNull(sprite(day, "mainStage/bg_main_window_day.png"));
		String sun = "mainStage/sun/stage_everyday_sun000"; // the sun, in one of its frames
		assertTrue(Arrays.asList(k.a().a(sun + "1.png"), k.a().a(sun + "2.png"), k.a().a(sun + "3.png"))
				.contains(((CCSprite) day.getChildByTag(4128)).getTexture()));
	}
}
