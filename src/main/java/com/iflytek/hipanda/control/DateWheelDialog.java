/*
 * Shows a year wheel and a month wheel in a dialog and reports the choice through two
 * DatePickerListener objects. The setters rebuild or reposition the wheels. Confirm pushes each
 * wheel's current item index to its listener, calls onConfirmed on the month listener and
 * dismisses the dialog; cancel only dismisses it.
 */
package com.iflytek.hipanda.control;

import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.iflytek.hipanda.control.datepicker.DatePickerListener;
import com.iflytek.hipanda.control.datepicker.NumericWheelAdapter;
import com.iflytek.hipanda.control.datepicker.WheelView;
import com.iflytek.hipanda.util.common.ScreenScale;
import com.iflytek.television.hipanda.R;

public final class DateWheelDialog extends Dialog implements View.OnClickListener 
{
    private Button confirmButton;
    private Button cancelButton;
    private int minYear = 1900;
    private int maxYear = 2100;
    private int selectedYear;
    private int selectedMonth;
    private WheelView yearWheel;
    private WheelView monthWheel;
    private DatePickerListener yearListener;
    private DatePickerListener monthListener;

    public DateWheelDialog(Context context,DatePickerListener yearListener,DatePickerListener monthListener )
    {
    	super(context);
    	this.yearListener=yearListener;
    	this.monthListener=monthListener;
    	View layoutView = ((LayoutInflater) getContext().getSystemService(Service.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.date_layout, null);
        yearWheel = (WheelView)layoutView.findViewById(R.id.year);
        // Year wheel items are indexes counted from minYear, so the year shown is minYear plus the
        // index: with minYear 1900, index 24 shows 1924.
        yearWheel.setAdapter(new NumericWheelAdapter(minYear, maxYear));// 设置"年"的显示数据
        yearWheel.setCyclic(true);
        yearWheel.setLabel("年");
        
        yearWheel.setCurrentItem(selectedYear-minYear);
        monthWheel = (WheelView)layoutView.findViewById(R.id.month);
        // The month wheel runs from 1 to 12 with two-digit padding, so index 0 shows "01" and
        // selectedMonth is that zero-based index.
        monthWheel.setAdapter(new NumericWheelAdapter(1, 12, "%1$02d"));//设置月
        monthWheel.setCyclic(true);
        monthWheel.setLabel("月");
        monthWheel.setCurrentItem(selectedMonth);
        this.yearWheel.setPickerListener(this.yearListener);
        this.monthWheel.setPickerListener(this.monthListener);
        
        int fontPxSize=ScreenScale.fontSize(18);
        
        this.monthWheel.textSize=fontPxSize;
        this.yearWheel.textSize=fontPxSize;
        this.confirmButton = ((Button)layoutView.findViewById(R.id.wcolficm));
        this.confirmButton.setOnClickListener(this);
        this.cancelButton = ((Button)layoutView.findViewById(R.id.btcancel));
        this.cancelButton.setOnClickListener(this);
        this.setContentView(layoutView);
    }

    /**
     * Replaces the year adapter and reselects selectedYear by its offset from the new minimum:
     * with minYear 2000 and selectedYear 2010, the wheel lands on item 10. Both year-bound setters
     * recompute this offset, so they may be called before or after setSelectedYear.
     */
    public final void setMinYear(int value)
    {
        this.minYear = value;
        this.yearWheel.setAdapter(new NumericWheelAdapter(minYear, maxYear));
        this.yearWheel.setCurrentItem(selectedYear - minYear);
    }

    public final void setMaxYear(int value)
    {
        this.maxYear = value;
        this.yearWheel.setAdapter(new NumericWheelAdapter(minYear, maxYear));
        this.yearWheel.setCurrentItem(selectedYear - minYear);
    }

    public final void setSelectedYear(int value)
    {
        this.selectedYear = value;
        // Takes a year, not an index, and turns it into the wheel offset from the current minYear.
        this.yearWheel.setCurrentItem(value - this.minYear);
    }

    public final void setSelectedMonth(int value)
    {
        this.selectedMonth = value;
        this.monthWheel.setCurrentItem(value);
    }

    @Override
    public final void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btcancel:
                this.dismiss();
                break;
            // The listeners receive wheel indexes, not years or month numbers, so the year
            // listener gets the offset from minYear.
            case R.id.wcolficm:
            	//如未转动旋钮，将当前的值返回
            	yearListener.onValueChanged( yearWheel.getCurrentItem() );
            	monthListener.onValueChanged( monthWheel.getCurrentItem() );
            	
            	// Only the month listener is told of the confirmation.
            	monthListener.onConfirmed(true);
            	this.dismiss();
        }
    }

    @Override
    public final void setTitle(CharSequence value)
    {
        super.setTitle(value);
    }

    @Override
    public final void show()
    {
        super.show();
    }
}
