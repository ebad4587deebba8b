/*
 * Describes one diary recording (creation time, title, note, accumulated duration) and owns the
 * stream its audio bytes go to. The file sits in the manager's storage directory, named by
 * creation time. Callers open, write, then close it. Closing lets a later open with append true
 * continue the same file.
 */
package com.iflytek.hipanda.subject.diary;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 日记记录文件类
 * 
 */
public final class DiaryRecordFile {
	
	/**
	 * Five minutes in milliseconds, 300000.
	 */
	public final static int MAX_DURATION = 5 * 60 * 1000;
	
	private long createdTime;
	private String title;
	private String note;
	private long duration;
	
	private FileOutputStream fileStream = null;
	private File file;
	/**
	 * Guards open, write and close, so a repeated open keeps the first stream and a close with
	 * nothing open does nothing.
	 */
	private boolean opened = false;

	public DiaryRecordFile(long createdTime, String title, String note) {
		this.createdTime = createdTime;
		this.title = title;
		this.note = note;
		this.duration = 0;
	}
	
	public DiaryRecordFile(long createdTime, String title, String note, long duration) {
		this.createdTime = createdTime;
		this.title = title;
		this.note = note;
		this.duration = duration;
	}
	
	public final long getCreatedTime() { 
		return createdTime;
	}
	
	/**
	 * Adds to the running total; the recorder view passes the same increments it compares with
	 * MAX_DURATION.
	 */
	public final void addDuration(long duration) { 
		this.duration += duration;
	}
	
	public final void setNote(String note) {
		this.note = note;
	}
	
	public final void openFile(boolean append) throws IOException {
		com.iflytek.msc.d.f.a("openRecordFile");
		if (!opened) {
			file = new File(getFilePath());
			if (!file.exists()) {
				file.createNewFile();
			}
			// append false truncates existing content; true continues after it.
			fileStream = new FileOutputStream(file, append);
			opened = true;
		}
	}
	
	/**
	 * Returns true without writing when no file is open, and false only when the write throws.
	 */
	public final boolean writeData(byte[] data) {
		if (opened) {
			try {
				fileStream.write(data);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}
	
	public final String getTitle() { 
		return title;
	}
	
	public final String getNote() { 
		return note;
	}
	
	public final String getFilePath() {
		// The directory string is joined with no separator added: createdTime 1000 gives the
		// directory followed by 1000.diary.
		return DiaryRecordManager.getInstance().getStorageDir() + String.valueOf(createdTime) + ".diary";
	}
	
	public final boolean closeFile() {
		if (opened) {
			try {
				fileStream.close();
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
			opened = false;
		}
		return true;
	}
	
	public final long getDuration() {
		return duration;
	}
	
	public final boolean deleteFile() {
		// file is set only by openFile, so a record that was never opened deletes nothing; the
		// result is true either way.
		if (file != null && file.exists()) {
			file.delete();
		}
		return true;
	}
}
