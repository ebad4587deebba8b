/*
 * A focusable TextView that acts as a one-item wheel. It shows the adapter's item at currentItem
 * followed by the label. D-pad up and down step the index, wrapping when cyclic and clamping
 * otherwise, and then report the new index to the listener. Setting the adapter or the label
 * re-applies currentItem, so an index set before the adapter arrives is kept and clamped once it
 * does.
 */
package com.iflytek.hipanda.control.datepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.widget.TextView;

/**
 * 日期滚轮：显示当前项，上下键切换（可循环），切换时通知监听器
 */
public class WheelView extends TextView {
	/**
	 * Pixel text size, applied at every measure when positive; 0 leaves the current size
	 * untouched.
	 */
	public int textSize = 0;
	private NumericWheelAdapter adapter;
	private boolean cyclic = false;
	private String label = "";
	private int currentItem = 0;
	private DatePickerListener pickerListener;

	public WheelView(Context context) {
		super(context);
		// Focusable, so the view can take focus and receive the D-pad keys handled in onKeyDown.
		setFocusable(true);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(true);
	}

	public void setAdapter(NumericWheelAdapter adapter) {
		this.adapter = adapter;
		setCurrentItem(currentItem);
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public void setLabel(String label) {
		this.label = label;
		setCurrentItem(currentItem);
	}

	public void setPickerListener(DatePickerListener listener) {
		this.pickerListener = listener;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Without an adapter the index is only stored, unclamped, and the text is not updated until
	 * setAdapter.
	 */
	public void setCurrentItem(int index) {
		if (adapter == null) {
			currentItem = index;
			return;
		}
		int count = adapter.getItemsCount();
		if (cyclic) {
			// A double modulo keeps negative values in range: with count 12, index -1 gives ((-1 %
			// 12) + 12) % 12 = 11, and index 12 gives 0.
			index = ((index % count) + count) % count;
		} else {
			// Non-cyclic wheels clamp: with 12 items, index 15 becomes 11 and -1 becomes 0.
			index = Math.max(0, Math.min(index, count - 1));
		}
		currentItem = index;
		setText(adapter.getItem(index) + label);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (textSize > 0) {
			setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
			// Up moves to the previous item and down to the next. The listener receives the index
			// after wrapping or clamping, even when clamping left it unchanged.
			setCurrentItem(currentItem + (keyCode == KeyEvent.KEYCODE_DPAD_UP ? -1 : 1));
			if (pickerListener != null) {
				pickerListener.onValueChanged(currentItem);
			}
			// Up and down are consumed here; every other key goes to TextView.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
