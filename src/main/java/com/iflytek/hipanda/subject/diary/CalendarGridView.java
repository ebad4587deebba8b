/*
 * Lays out cells in seven columns with one-pixel gaps over a divider-coloured background, so the
 * gaps show as grid lines; DiaryCalendar uses it for both the weekday header and the day grid.
 */
package com.iflytek.hipanda.subject.diary;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.iflytek.television.hipanda.R;

public class CalendarGridView extends GridView {
	private Context context;
	public CalendarGridView(Context context, LinearLayout.LayoutParams params) {
		super(context);
		this.context = context;
		this.setLayoutParams(params);
		this.setNumColumns(7);
		this.setGravity(Gravity.CENTER_VERTICAL);
		this.setVerticalSpacing(1);
		this.setHorizontalSpacing(1);
		this.setBackgroundColor(getResources().getColor(R.color.divider_color_bold));
		//屏幕宽度
		Display display = ((Activity) this.context).getWindowManager().getDefaultDisplay();
        int screenWidth = display.getWidth();
        
        //每一行显示7列
        int unitWidth = screenWidth/7;
        int allWidth = unitWidth * 7;
        // Left padding is half the width lost to integer division by 7: a 1080-pixel screen gives
        // 154 per column, 1078 in all, so the padding is 1.
        setPadding((screenWidth-allWidth)/2, 0, 0, 0);
	}
}
