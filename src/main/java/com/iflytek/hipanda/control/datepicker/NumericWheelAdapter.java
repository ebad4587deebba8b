/*
 * Maps wheel positions to consecutive integers from minValue to maxValue inclusive, returned as
 * text.
 */
package com.iflytek.hipanda.control.datepicker;

/**
 * 滚轮的数字数据：从 min 到 max，可按格式显示
 */
public class NumericWheelAdapter {
	private int minValue;
	private int maxValue;
	private String format;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this(minValue, maxValue, null);
	}

	public NumericWheelAdapter(int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	/**
	 * Both ends are included: min 2000 and max 2020 give 21 items.
	 */
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	/**
	 * Index 0 is minValue and there is no bounds check, so callers keep the index within
	 * 0..count-1. With format "%02d" and min 1, index 3 gives "04".
	 */
	public String getItem(int index) {
		int value = minValue + index;
		return format != null ? String.format(format, value) : Integer.toString(value);
	}
}
