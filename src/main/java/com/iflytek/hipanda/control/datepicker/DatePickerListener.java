/*
 * Callbacks from a date wheel: a newly selected index, and confirm or cancel.
 */
package com.iflytek.hipanda.control.datepicker;

/**
 * 日期滚轮的监听器：选中项改变、确认或取消
 */
public interface DatePickerListener {
	public void onValueChanged(int index);

	public void onConfirmed(boolean canceled);
}
