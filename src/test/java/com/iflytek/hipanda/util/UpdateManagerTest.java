package com.iflytek.hipanda.util;

import static org.junit.Assert.assertFalse;

import com.iflytek.television.hipanda.MainStage;
import com.iflytek.television.hipanda.PandaMain;
import com.iflytek.television.hipanda.R;
import com.mobclick.android.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The stage checks for an app update by itself, quietly: Umeng's own dialog off, no toast for "no update". */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

	@Test
	public void stageChecksQuietlyAndHearsNoUpdate() throws Exception {
		// Set true first, so seeing it false afterwards proves the stage's own check ran and
		// turned Umeng's dialog off.
		MobclickAgent.updateAutoPopup = true;
		PandaMain main = MainStage.start();

		// Ten seconds of clock give the stage time to start its update check.
		MainStage.run(10000);

		assertFalse("the check ran", MobclickAgent.updateAutoPopup);
		assertFalse(ShadowToast.showedToast(main.getString(R.string.update_no)));
		assertFalse(main.isFinishing());
	}
}
