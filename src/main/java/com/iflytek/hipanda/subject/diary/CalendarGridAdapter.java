/*
 * Supplies the 42 day cells of a month grid. buildDates lays out six weeks of dates starting on
 * the Sunday before the month's first day. It leaves the shared month calendar inside the
 * following month, so getView and getPreviousMonth step one month back to find the displayed
 * month. getView colors each cell by weekday, highlights today, marks days whose yyyyMMdd key has
 * diary records, and marks the selected date. setMonth rebuilds the dates. setSelectedDate only
 * stores the date, which appears once the cells are redrawn.
 */
package com.iflytek.hipanda.subject.diary;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.television.hipanda.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

/**
 * 日历网格适配器
 */
public final class CalendarGridAdapter extends BaseAdapter {
	
	/** date parameter */
	private Calendar month = Calendar.getInstance();
	/**
	 * Recreated on every getPreviousMonth call and holds only the last result.
	 */
	private Calendar previousMonth;
	
	private Date selectedDate = null;
	/**
	 * Captured once at construction and used only to highlight today's cell.
	 */
	private Calendar today = Calendar.getInstance();
	
	/**
	 * Cell dates in grid order; its size is the adapter count.
	 */
	private Vector<Date> dates;
	private Resources resources;
	private Context context;
	
	/** 
	 * 日历网格适配器的构造函数
	 */
	public CalendarGridAdapter(Context context, java.util.Calendar month) {
		this.month = month;
		this.context = context;
		this.resources = context.getResources();
		dates = buildDates();
	}

	/**
	 * Compares year, month and day of month through the Date getters, ignoring time of day; a null
	 * argument throws.
	 */
	private static Boolean isSameDay(Date d1, Date d2) {
		if (d1.getYear() == d2.getYear()
				&& d1.getMonth() == d2.getMonth()
				&& d1.getDate() == d2.getDate()) {
			return true;
		}
		return false;
	}
	
	/**
	 * 创建42个格子的日期
	 */
	private Vector<Date> buildDates() {
		month.set(Calendar.DAY_OF_MONTH, 1);
		// Shifts DAY_OF_WEEK so Monday is 0; Sunday gives -1 and becomes 6. The result is the
		// number of days back to the Monday on or before the first.
		int firstDay = month.get(Calendar.DAY_OF_WEEK) - 2;
		if (firstDay < 0) {  
			firstDay = 6;
		}
		// Going back to that Monday and then one more day puts the first cell on a Sunday. A month
		// starting on Wednesday gets 3 leading cells, and one starting on Sunday gets a full
		// leading week of 7.
		month.add(Calendar.DAY_OF_WEEK, -firstDay);
		month.add(Calendar.DAY_OF_MONTH, -1);
		Vector<Date> retDates = new Vector<Date>();
		// Six rows of seven. The first cell is 1 to 7 days before the first, so the loop leaves
		// month 35 to 41 days past the first, always inside the next month.
		for (int i = 1; i <= 42; i++) {
			Log.i("CalendarGridViewAdapter", "date: " + month.getTime().getDate());	
			// Calendar.getTime returns a new Date, so later add calls do not change stored cells.
			retDates.add(month.getTime());
			month.add(Calendar.DAY_OF_MONTH, 1);
		}
		return retDates;
	}
	
	/**
	 * Day 1 is set first so a shorter target month cannot overflow into the next. Since buildDates
	 * leaves month in the following month, subtracting one gives the displayed month. A January
	 * value becomes -1, which the lenient Calendar rolls to December of the year before.
	 */
	public final Calendar getPreviousMonth() {
		previousMonth = Calendar.getInstance();
		previousMonth.set(Calendar.DAY_OF_MONTH, 1);
		previousMonth.set(Calendar.YEAR, month.get(Calendar.YEAR));
		previousMonth.set(Calendar.MONTH, month.get(Calendar.MONTH) - 1);
		return previousMonth;
	}
	
	/**
	 * 	实现在当前页对日历填充数据
	 */
	public final void setMonth(int monthOfYear, int year) {
		// Only month and year are set here; buildDates then resets the day to 1 before laying out
		// the grid.
		this.month.set(Calendar.MONTH, monthOfYear);
		this.month.set(Calendar.YEAR, year);
		dates = buildDates();		
	}
	
	public final void setSelectedDate(Date date) {
		selectedDate = date;
	}
	
	public final int getCount() {
		return dates.size();
	}

	public final Object getItem(int position) {
		return dates.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	/**
	 * 	对日历的每个网格进行填充
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout cell;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		cell = (LinearLayout) inflater.inflate(R.layout.diary_calendar_item, null);
		Date date = (Date) getItem(position);
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// The cell's month, compared below with the displayed month to tell in-month days from
		// overflow days.
		int mode = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_WEEK);
		int daynum = cal.getTime().getDate();
		TextView daynumText = (TextView)cell.findViewById(R.id.calendar_date);
		
		daynumText.setText(Integer.toString(daynum));
		// DAY_OF_WEEK 7 is Saturday and 1 is Sunday.
		if (day == 7) {
			cell.setBackgroundColor(resources.getColor(R.color.day_bg_sat));
		} else if (day == 1) {
			cell.setBackgroundColor(resources.getColor(R.color.day_bg_sun));
		} else {
			cell.setBackgroundColor(resources.getColor(R.color.day_bg_general));
		}
	   
		// (MONTH + 11) % 12 is the month before the calendar's current one, which after buildDates
		// is the displayed month; a January value (0) gives 11. Only a displayed-month cell that
		// is today gets the today color, replacing its weekday color.
		if (mode == (month.get(Calendar.MONTH) + 11) % 12 && isSameDay(today.getTime(), date)) {
			cell.setBackgroundColor(resources.getColor(R.color.day_bg_today));
		}
		if (mode == (month.get(Calendar.MONTH) + 11) % 12) {
			Date d = cal.getTime();
			// Gives an eight-digit key: four year digits, then two-digit month and two-digit day,
			// the key form passed to hasRecords.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			String keystr = sdf.format(d);
			
			Boolean hasR = DiaryRecordManager.getInstance().hasRecords(keystr);
			if (hasR) {
				Log.d("hasRecord", cal.getTime().toString() + " hasRecord");
				daynumText.setTextColor(resources.getColor(R.color.day_has_record));
				daynumText.setBackgroundResource(R.drawable.dot_has_record);
			} else {
				daynumText.setTextColor(resources.getColor(R.color.day_text_general));
			}
		} else {
			// Overflow cells from neighbouring months never show the record mark.
			daynumText.setTextColor(resources.getColor(R.color.day_text_general));
		}
		// Checked last so the selected background replaces the record dot on that day.
		if (selectedDate != null && isSameDay(selectedDate, date)) {
			daynumText.setBackgroundResource(R.drawable.day_selected);
		}
		return cell;
	}
	
	@Override
	public final void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

}
