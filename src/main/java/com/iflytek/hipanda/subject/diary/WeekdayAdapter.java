/*
 * Supplies the seven weekday header cells above the diary calendar grid, Sunday first, matching
 * the Sunday-first dates of CalendarGridAdapter. Each cell uses the same item layout as the date
 * cells, with white text and a background chosen by weekday.
 */
package com.iflytek.hipanda.subject.diary;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.television.hipanda.R;

/**
 *  星期适配器
 *  
 */
final class WeekdayAdapter extends BaseAdapter {

    private Context context;

    /**
     * Sunday through Saturday; the order must match the grid, whose first cell buildDates places
     * on a Sunday.
     */
    private String[] weekdayLabels = {
            "日", "一", "二", "三", "四", "五", "六"
    };

    /**
     * 星期适配器构造函数
     */
    public WeekdayAdapter(DiaryCalendar calendar, Context context) {
        this.context = context;
    }

    @Override
    public final int getCount() {
        return this.weekdayLabels.length;
    }

    @Override
    public final Object getItem(int position) {
        return this.weekdayLabels[position];
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * 实现星期Item的添加设置
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        LinearLayout cell;
        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        cell = (LinearLayout) inflater.inflate(R.layout.diary_calendar_item, null);
        TextView textview = (TextView) cell.findViewById(R.id.calendar_date);
        textview.setText(this.weekdayLabels[position]);
        textview.setTextColor(Color.WHITE);
        // The color goes on the inner background layout, while the date grid colors the whole
        // cell.
        LinearLayout linearLayout = (LinearLayout) cell.findViewById(R.id.background);
        // Positions 0 and 6 are Sunday and Saturday and get their own colors, as weekend date
        // cells do.
        if (position == 0) {
            linearLayout.setBackgroundResource(R.color.week_bg_sun);
        } else if (position == 6) {
            linearLayout.setBackgroundResource(R.color.week_bg_sat);
        } else {
            linearLayout.setBackgroundResource(R.color.week_bg_general);
        }
        view = cell;
        return view;
    }

}
