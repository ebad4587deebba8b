/*
 * Follows the stage's main player through its states for three sources: a TTS reply, a song file
 * on the card, and a song the card lacks. setUp gives every media source a length of one second
 * and brings the stage up through MainStage. Each test then calls playItem on the main layer and
 * advances the looper clock to watch the player move through Buffering, Playing and Free.
 */
package com.iflytek.hipanda.util.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.iflytek.hipanda.game.data.ResultItem;
import com.iflytek.hipanda.game.view.GameScene;
import com.iflytek.hipanda.game.view.LayerMain;
import com.iflytek.hipanda.util.common.AudioFileManager;
import com.iflytek.television.hipanda.MainStage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;

/** The main player of the stage: TTS replies, songs on the SD card and songs streamed from the servers. */
@RunWith(RobolectricTestRunner.class)
public class LePlayerTest {

	/**
	 * The main layer of the shared stage, fetched again after each start.
	 */
	private LayerMain layer;

	@Before
	public void setUp() throws Exception {
		// the host's media player knows every source: one second of sound
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		MainStage.start();
		layer = GameScene.getScene().getMainLayer();
	}

	@Test
	public void ttsReplyBuffersPlaysAndEnds() {
		// Played with true here and with false for the songs below. The player reports Buffering
		// at once, before any looper time passes.
		layer.playItem(new ResultItem("1", "你好呀小朋友", "你好呀小朋友"), true);
		assertEquals(lePlayer.PlayState.Buffering, layer.mMainPlayer.getState());
		assertTrue(layer.isPlaying());

		MainStage.run(20);
		// 20 ms of looper time is enough for playback to begin.
		assertEquals(lePlayer.PlayState.Playing, layer.mMainPlayer.getState());

		// 5000 ms is well past the one-second length, so the player is back to Free and the layer
		// no longer reports play.
		MainStage.run(5000);
		assertEquals(lePlayer.PlayState.Free, layer.mMainPlayer.getState());
		assertFalse(layer.isPlaying());
	}

	@Test
	public void songOnTheCardPlaysFromItsCopy() throws Exception {
		// Writes a 2048-byte file at the path AudioFileManager gives for the key "card-song", so
		// that the card lookup finds it.
		File song = new File(AudioFileManager.getInstance().getAudioPath("card-song"));
		song.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(song);
		out.write(new byte[2048]);
		out.close();

		// The third argument is the same key as the file written above.
		layer.playItem(new ResultItem("0", "小星星", "card-song"), false);
		MainStage.run(20);
		assertEquals(lePlayer.PlayState.Playing, layer.mMainPlayer.getState());
		assertEquals(lePlayer.MediaType.sd_mp3, layer.mMainPlayer.mediaType);
		// Playback runs from a cache copy, which must exist while the song plays.
		assertTrue(layer.mMainPlayer.cacheFile.exists());

		// 1500 ms passes the one-second length; the copy is deleted once play ends.
		MainStage.run(1500);
		assertEquals(lePlayer.PlayState.Free, layer.mMainPlayer.getState());
		assertFalse("the copy is removed", layer.mMainPlayer.cacheFile.exists());
	}

	@Test
	public void songNotOnTheCardStreamsFromTheServers() throws Exception {
		// The card has no file for this key, so the player streams it from PandaServers over the
		// proxy, which is why the wait below polls for up to 30 seconds.
		layer.playItem(new ResultItem("0", "两只老虎", "online-song"), false);
		assertEquals(lePlayer.PlayState.Buffering, layer.mMainPlayer.getState());

		long end = System.currentTimeMillis() + 30000;
		while (layer.mMainPlayer.getState() != lePlayer.PlayState.Playing && System.currentTimeMillis() < end) {
			MainStage.run(50);
			Thread.sleep(10);
		}
		assertEquals(lePlayer.PlayState.Playing, layer.mMainPlayer.getState());
		assertEquals(lePlayer.MediaType.online, layer.mMainPlayer.mediaType);
	}
}
