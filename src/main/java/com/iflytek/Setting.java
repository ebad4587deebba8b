/*
 * Holds SDK-wide switches as public static mutable fields, plus a five-level LOG_LEVEL enum; the
 * three flags start true, d starts at none and e starts null.
 */
package com.iflytek;

public final class Setting {

	/**
	 * 是否记录sdk调用情况到本地日志文件。默认为true。
	 */
	public static boolean	a		= true;
	
	/**
	 * 是否打印sdk日志。默认为true。
	 */
	public static boolean	b	= true;
	
	/**
	 * 是否保存sdk的配置文件到SD卡上。默认为true。
	 */
	public static boolean	c		= true;
	
	/**
	 * 日志的输出等级，默认等级为none。
	 */
	public static Setting.LOG_LEVEL d		= Setting.LOG_LEVEL.none;
	
	/**
	 * 运行日志路径，默认为null。
	 */
	public static String		e			= null;

	public static enum LOG_LEVEL {
		all,
		detail,
		normal,
		low,
		none,
	}
}
