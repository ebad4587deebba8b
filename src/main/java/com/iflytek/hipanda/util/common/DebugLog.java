/*
 * Static logging entry points for plain messages, context-bound messages and elapsed-time tags.
 * Every method body is empty, so any call produces no output or side effect.
 */
package com.iflytek.hipanda.util.common;

import android.content.Context;

import java.util.ArrayList;

/**
 * log调试信息类
 * 
 */
public final class DebugLog {

	private static ArrayList<String> recentLogs = new ArrayList<String>();
	private static long lastLogTime = 0;
	
	private static boolean enabled = false;
	
	public DebugLog() {
	}
	
	// 调试日志在此版本中不输出
	public static void log(String _log, boolean bAll)
	{
	}

	public static void log(Context context, String _log)
	{	
	}

	public static void log(String _log)
	{
	}

	public static void logElapsed(String _tag)
	{
	}
}
