/*
 * Lazily created holder of an audio directory on external storage and a task vector. Audio file
 * paths are built as dir/id.aud.
 */
package com.iflytek.hipanda.util.common;

import android.os.Environment;
import android.os.Looper;

import com.iflytek.hipanda.control.imagecrop.ImageCropObserver;
import com.iflytek.hipanda.game.data.ResultItem;

import java.util.Vector;

public final class AudioFileManager {

	// Configuation
	private static String audioExtension = ".aud";
	private Vector<ResultItem> tasks;
	ImageCropObserver cropState;
	public String audioDir = null;
	
	// 唯一的单例实现
	private static AudioFileManager instance;
	
	public AudioFileManager() {
		// The handler gets this instance as owner on the main looper, but no reference to it is
		// kept here.
		new AudioEventHandler(this, Looper.getMainLooper());
		tasks = new Vector<ResultItem>(30);
		audioDir = Environment.getExternalStorageDirectory().getPath() + "/PandaAudio";
		// The path is always computed, but the directory is only created when
		// RandomUtil.isStorageReady() returns true.
		if(RandomUtil.isStorageReady())
			RandomUtil.ensureDir(audioDir);
	}
	
	/**
	 * 获取实例对象
	 * 
	 * @return AudioFileManager
	 */
	public static AudioFileManager getInstance() {
		// Built on the first call; the constructor is public, so other instances can also be made
		// directly.
		if (instance == null) {
			instance = new AudioFileManager();
		}
		return (instance);
	}
	
	public String getAudioPath(String id) {
		// Example: id "42" gives audioDir + "/42.aud".
		return audioDir + "/" + id + audioExtension;
	}
	
	public boolean hasTasks(){
		if(tasks.size() > 0)
			return true;
		else
			return false;
	}
}
