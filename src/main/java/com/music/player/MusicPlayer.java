package com.music.player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * Simple static class for playing a music asset through a single shared MediaPlayer.
 */
public final class MusicPlayer {
	
	private static MediaPlayer player;
	
	/**
	 * Completely stops and releases all resources from the MediaPlayer.
	 */
	public static void stop(){
		if (player == null) {
			return;
		}
		// If stop() throws, the catch releases and nulls the player, so finally does not release
		// it twice.
		try{
			if(player != null) player.stop();
		}
		catch(Exception exception){
			player.release();
			player = null;
		}
		finally{
			if(player != null) player.release();
			player = null;
		}
	}
	
		
	/**
	 * Stops and cleans up the current sound, then plays the given asset.
	 * @param context Context whose assets are used.
	 * @param assetLocation Asset path including the file extension, example: music.ogg
	 * @param loop Currently ignored; playback never loops.
	 */
	public static void playAsset(Context context, String assetLocation, boolean loop){
		stop(); //Cancel previous instance of the file being played.
		
		// stop() always leaves player null, so each call builds a new MediaPlayer.
		if (player == null){
			player = new MediaPlayer();
		}
		
		player.setLooping(false);
		
		AssetFileDescriptor descriptor = null;
		
		try {
			descriptor = context.getAssets().openFd(assetLocation);
		} catch (Exception e) {			
			e.printStackTrace();
			Log.d("RokonMusic", "Tried creating RokonMusic with missing asset ... " + assetLocation);
			return;
		}
		
		try{
			player.reset();
			player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
			// The descriptor may be closed once setDataSource returns.
			descriptor.close();
			// The stream type must be set before prepare(), which blocks this thread until the
			// asset is ready.
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.prepare();
			player.start();
		}
		catch(Exception exception){
			exception.printStackTrace();
			Log.d("LePlayer", "Error preparing MediaPlayer");
			try {
				descriptor.close();
			} catch (Exception e) {
			}
		}
	}
	
}
