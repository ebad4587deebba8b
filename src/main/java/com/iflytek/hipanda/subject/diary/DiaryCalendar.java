/*
 * Builds a month calendar panel that lists voice diary recordings and plays them back. The shared
 * state is the diaries list of one day's records, currentIndex into it, the shown currentYear and
 * currentMonth, and a lazily created PcmPlayer. The month buttons and the year-month dialog change
 * the shown month and go through refreshCalendar, which stops playback and reloads the first diary
 * via DiaryRecordManager. The previous and next diary buttons walk currentIndex and, when it runs
 * off either end, search neighbouring days for a new list. Showing the panel reloads records;
 * hiding it stops playback and saves the manager's config.
 */
package com.iflytek.hipanda.subject.diary;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.hipanda.control.DateWheelDialog;
import com.iflytek.television.hipanda.R;
import com.iflytek.hipanda.control.datepicker.DatePickerListener;
import com.iflytek.hipanda.util.media.PcmBuffer;
import com.iflytek.hipanda.util.media.PcmPlayer;
import com.iflytek.hipanda.util.media.PcmPlayer.PLAY_STATE;
import com.iflytek.hipanda.util.common.DateUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DiaryCalendar extends LinearLayout implements View.OnClickListener {

	private ImageButton closeButton;
	private ImageButton prevMonthButton;
	private ImageButton nextMonthButton;
	ImageButton playButton;
	private ImageButton deleteButton;
	private ImageButton prevDiaryButton;
	private ImageButton nextDiaryButton;
	private Button titleButton;
	private CalendarGridView gridView;
	
	ProgressBar progressBar;
	private TextView timeText;
	private TextView playInfoText;
	
	//记录所显示的年月
	private Calendar calendar;
	CalendarGridAdapter adapter;
	int currentYear;
	int currentMonth;

	protected int selectedMonth;
	protected int selectedYear;
	private DateWheelDialog yearMonthDialog;
	
	/**
	 * Records of one day, replaced by each load method; loadFirstDiary sets it to null when
	 * nothing is found, so every reader checks for null before indexing.
	 */
	ArrayList<DiaryRecordFile> diaries = new ArrayList<DiaryRecordFile>();
	/**
	 * Position in diaries of the record shown and played; reset to 0 whenever a new list is
	 * loaded.
	 */
	int currentIndex;

	/**
	 * Year bounds passed to the year-month dialog; minYear also replaces an out-of-range device
	 * year in initViews.
	 */
	int minYear = 1900;//默认
	private int maxYear = 2100;//默认
	
	/**
	 * Notes longer than this many characters may be cut in showPlayInfo.
	 */
	private int previewLength = 6;
	
	/**
	 * 录音播放
	 */
	private PcmPlayer player = null;
	
	/**
	 * 播放回调
	 */
	DiaryCalendarHandler playHandler = null;
	private PcmBuffer audioSource = null;//音频缓存buffer
	/**
	 * Decides whether the play button stops or starts playback.
	 */
	boolean isPlaying = false;//播放录音状态
	
	public DiaryCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
		
	}

	public DiaryCalendar(Context context) {
		super(context);
		initViews();
	}

	private DatePickerListener yearListener = new DiaryCalendarYearListener(this);
	
	private DatePickerListener monthListener = new DiaryCalendarMonthListener(this);
	
	/**
	 * 显示当前播放信息
	 * @param record
	 * @param index
	 * @param total
	 */
	final void showPlayInfo(DiaryRecordFile record, int index, int total) {
		String content = record.getNote();
		// Truncates only when the note has more than 6 characters and more than 12 bytes in the
		// default charset: a 10-character Chinese note in UTF-8 is 30 bytes and becomes its first
		// 6 characters plus ..., while a 10-letter ASCII note is only 10 bytes and stays whole.
		int nLen = content.getBytes().length;
		if (content.length()>previewLength && nLen>previewLength*2) {
			content = content.substring(0,previewLength) + "...";
		}
		String strPre = "当前播放：";
		String strMid = content + "(";
		String strIndex = (index + 1) + "";
		String strEnd = "/" + total + ")";
		String strCatenate = strPre + strMid + strIndex + strEnd;
		// The span covers only the 1-based index digits: with index 0 and total 3 the text ends in
		// (1/3) and just the 1 gets the title colour.
		int start = strPre.length() + strMid.length();
		int end = start + strIndex.length();

		SpannableStringBuilder style = new SpannableStringBuilder(strCatenate);
		style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_bold_title)), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		playInfoText.setText(style);
	}
	
	/**
	 * 删除日记
	 * @param msg
	 */
	void deleteDiary(String msg) {
		if (msg != null) 
			Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
		
		// Nothing beyond the optional toast happens when no valid record is selected.
		if (diaries != null && currentIndex >= 0 && currentIndex < diaries.size()) {
			int index = currentIndex;
			// The date is captured before removal, since it is needed afterwards to search
			// neighbouring days.
			Date date = new Date(diaries.get(currentIndex).getCreatedTime());
			String str = "\""
					+ diaries.get(currentIndex).getNote() + "\"日记已被删除";

			// After removal the same index holds the next record, so only deleting the last one
			// steps back: deleting index 2 of 3 moves to 1, and deleting the only record gives -1,
			// which triggers a search of other days.
			if (currentIndex == diaries.size() - 1) {
				index = diaries.size() - 2;
			}

			// The list is changed only when the manager confirms the deletion.
			if (DiaryRecordManager.getInstance().deleteRecord(
					diaries.get(currentIndex).getCreatedTime())) {
				diaries.remove(currentIndex);
				
				if (index < 0) {
					currentIndex = 0;
					//先向前查找日记
					boolean isRet = loadDiariesBackward(date.getDate() - 1);
					if (!isRet) {
						//没找到向下继续加载
						isRet = loadDiariesForward(date.getDate() + 1);
					}
					// With nothing found, diaries stays the now empty list and the panel shows the
					// no-diary text.
					if (!isRet) {
						playInfoText.setText(R.string.no_diary_yet);
						adapter.setSelectedDate(null);
						adapter.notifyDataSetChanged();
					}else{
						currentIndex = 0;
						showPlayInfo(diaries.get(currentIndex), currentIndex,
								diaries.size());
						adapter.setSelectedDate(null);
						adapter.notifyDataSetChanged();
					}
				} else {
					currentIndex = index;
					showPlayInfo(diaries.get(currentIndex), currentIndex,
							diaries.size());
				}
				
				Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show();
				// 保存删除后的记录
				DiaryRecordManager.getInstance().saveConfig();
			}
		}
	}

	void refreshCalendar(boolean refreshDiary) {
		// Playback is stopped first so audio from the previous selection does not keep running;
		// with refreshDiary false this is all the method does.
		stopPlayback();
		if (refreshDiary) {
			// Calendar months are 0-based, so month 0 is shown as 01.
			titleButton.setText(currentYear + "年"
					+ String.format("%1$02d", currentMonth + 1) + "月");
			adapter.setMonth(currentMonth,currentYear);
			adapter.setSelectedDate(null);//显示新日历时候取消选择
			loadFirstDiary();
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 以具体日期为基准加载
	 * @param date
	 */
	boolean loadDiariesForDate(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		// The key is the date as eight digits, year then month then day.
		String dateKey = sdf.format(date);
		// Returns false without touching diaries when that day has no records.
		if (!DiaryRecordManager.getInstance().hasRecords(dateKey)) {
			return false;
		}
		if (diaries!=null && diaries.size()>0 ) {
			diaries.clear();
		}
		diaries = DiaryRecordManager.getInstance().getRecords(dateKey);
		Log.d("DiaryCalendar", date + " has " + diaries.size()
				+ " diary record!");
		return true;
	}
	
	/**
	 * 向后查找日记并加载
	 * @param offset
	 */
	private boolean loadDiariesForward(int offset) {
		ArrayList<DiaryRecordFile> findDiaries = DiaryRecordManager
				.getInstance().findRecordsForward(adapter.getPreviousMonth(),
						offset);
		// A null result means nothing was found; diaries is then left as it was, so callers still
		// hold the old list.
		if (findDiaries == null) {
			return false;
		}
		if (diaries!=null && diaries.size()>0 ) {
			diaries.clear();
		}
		diaries = findDiaries;
		return true;
	}

	/**
	 * 向前查找日记并加载
	 * @param offset
	 */
	private boolean loadDiariesBackward(int offset) {
		ArrayList<DiaryRecordFile> findDiaries = DiaryRecordManager
				.getInstance().findRecordsBackward(
						adapter.getPreviousMonth(), offset);
		if (findDiaries == null) {
			return false;
		}
		if (diaries!=null && diaries.size()>0 ) {
			diaries.clear();
		}
		diaries = findDiaries;
		return true;
	}

	/*
	 * 加载第一条信息
	 */
	private void loadFirstDiary() {
		// Searches forward from offset 1 relative to the adapter's previous month.
		boolean isRet = loadDiariesForward(1);
		if (isRet) {
			currentIndex = 0;
			showPlayInfo(diaries.get(currentIndex), currentIndex,
					diaries.size());
			adapter.setSelectedDate(null);
		} else {
			currentIndex = 0;
			// Null marks the empty state that the click handlers and setVisibility test for.
			diaries = null;
			playInfoText.setText(R.string.no_diary_yet);
		}
	}

	private void initViews() {
		LayoutInflater mInflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaching to this layout lets the findViewById calls below find the inflated children.
		mInflater.inflate(R.layout.diary_calendar, this, true);

		closeButton = (ImageButton) findViewById(R.id.close);
		closeButton.setOnClickListener(this);
		prevMonthButton = (ImageButton) findViewById(R.id.prev_month);//前一个月
		prevMonthButton.setOnClickListener(this);
		nextMonthButton = (ImageButton) findViewById(R.id.next_month);//后一个月
		nextMonthButton.setOnClickListener(this);
		//日记播放
		playButton = (ImageButton) findViewById(R.id.play);//播放
		playButton.setOnClickListener(this);
		
		deleteButton = (ImageButton) findViewById(R.id.delete);//删除
		deleteButton.setOnClickListener(this);

		prevDiaryButton = (ImageButton) findViewById(R.id.previous_diary);//前一篇播放
		prevDiaryButton.setOnClickListener(this);
		nextDiaryButton = (ImageButton) findViewById(R.id.next_diary);//后一篇播放
		nextDiaryButton.setOnClickListener(this);
		
		titleButton = (Button) findViewById(R.id.curent_yearth);
		titleButton.setOnClickListener(this);
		
		progressBar = (ProgressBar) findViewById(R.id.record_play_progress);
		progressBar.setIndeterminate(false);
		
		timeText = (TextView) findViewById(R.id.time_text);
		playInfoText = (TextView) findViewById(R.id.play_info);
		
		WeekdayAdapter week_adapter = new WeekdayAdapter(this,
				getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		CalendarGridView weekview = new CalendarGridView(
				getContext(), params);
		weekview.setAdapter(week_adapter);
		// The weekday header is display-only, so it is disabled to ignore touches.
		weekview.setEnabled(false);

		//初始化年，月
		calendar = Calendar.getInstance();
		currentYear = calendar.get(Calendar.YEAR);
		currentMonth = calendar.get(Calendar.MONTH);
		// 超出年份范围时使用最小年份
		if (calendar.get(Calendar.YEAR) < minYear
				|| calendar.get(Calendar.YEAR) > maxYear) {
			titleButton.setText(minYear + "年"
					+ String.format("%1$02d", currentMonth + 1) + "月");
			calendar.set(Calendar.YEAR, minYear);
		} else {
			//加载当前时间点的日历
			titleButton.setText(currentYear + "年"
					+ String.format("%1$02d", currentMonth + 1) + "月");
			
		}

		adapter = new CalendarGridAdapter(getContext(), calendar);
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		gridView = new CalendarGridView(getContext(), params);
		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(new DiaryCalendarItemClickListener(this));

		LinearLayout layout = (LinearLayout) findViewById(R.id.calendar_container);
		// Clearing first leaves the container with exactly the weekday row, the day grid and the
		// divider, in that order.
		if (layout.getChildCount() != 0) {
			layout.removeAllViews();
		}
		layout.addView(weekview);
		layout.addView(gridView);
		//最底部增加一条分割线
		LinearLayout mDivider = new LinearLayout(getContext());
		mDivider.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
		mDivider.setBackgroundColor(getResources().getColor(R.color.divider_color_bold));
		layout.addView(mDivider);
		
		//初始为非播放状态
		isPlaying = false;
		//录音监听
		playHandler = new DiaryCalendarHandler(this);
	}


	/**
	 * 重新设置播放时间
	 * @param nDuration
	 */
	private void setTotalDuration(int nDuration) {
		if (progressBar != null) {
			// The progress maximum takes the record's duration value, so progress updates share
			// its unit; setVisibility passes 0 to reset it.
			progressBar.setMax(nDuration);//播放控制条
			String strDuration = DateUtil.format("mm:ss", nDuration);
			timeText.setText(strDuration);
		}
	}
	
	//stop播放
	public final void stopPlayback() {
		// The button and progress are reset even when no player exists; the player is stopped only
		// if it reports PLAYING.
		isPlaying = false;
		playButton.setBackgroundResource(R.drawable.btn_play_selector);
		resetProgress();
		if (player != null && player.getState() == PLAY_STATE.PLAYING) {
			player.stop(true);
		}
	}
	
	//设置处理音频文件的进度
	public final void setBufferProgress(int nProgress) {
		if (progressBar != null) {
			progressBar.setSecondaryProgress(nProgress);
		}
	}

	/**
	 * 播放录音文件
	 */
	public final boolean playDiary(DiaryRecordFile record) {
		boolean isRet = false;
		
		if (record == null) {
			return isRet;
		}
		
		File file = new File(record.getFilePath());
		if (!file.exists()) {
			// A missing audio file removes its record through deleteDiary, which also moves
			// currentIndex, and the method returns false.
			deleteDiary(getResources().getString(R.string.delete_diary_notice));
			return isRet;
		}
		
		if (player == null) {
			// 倍速播放
			player = new PcmPlayer(getContext(), 2f);
		}
		// 此处需要在stop录音播放之前
		if (player.getState() == PLAY_STATE.PLAYING) {
			isPlaying = false;
			//设置播放按钮为播放状态
			playButton.setBackgroundResource(R.drawable.btn_play_selector);
			resetProgress();
			if (player != null && player.getState() == PLAY_STATE.PLAYING) {
				player.stop(false);
			}
		}
		//重新设置控件
		playButton.setBackgroundResource(R.drawable.btn_stop_selector);
		resetProgress();
		setTotalDuration((int) record.getDuration());
		
		//设置播放状态
		if (player.getState() == PLAY_STATE.STOPED) {
			// The previous buffer is released before it is replaced.
			if (audioSource != null) { 
				audioSource.release();
			}
			
			audioSource = new PcmBuffer(getContext(), record.getFilePath());
			player.play(audioSource, new DiaryCalendarPlayerListener(this));
			isPlaying = true;
			Date date = new Date(record.getCreatedTime());
			
			//设置选择日期
			adapter.setSelectedDate(date);//设置选择时间
			adapter.notifyDataSetChanged();
		}
		
		isRet = true;
		return isRet;
	}

	/**
	 * 重置录音播放信息
	 */
	public final void resetProgress() {
		progressBar.setSecondaryProgress(0);
		progressBar.setProgress(0);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		
		case R.id.close://关闭日历
			this.setVisibility(View.INVISIBLE);
			break;
			
		case R.id.prev_month://前一个月
			// Stepping back from January wraps to December of the previous year.
			if (currentMonth == 0) {
				currentYear--;
				currentMonth = 11;
			} else {
				currentMonth--;
			}
			refreshCalendar(true);
			break;
			
		case R.id.next_month://下一个月
			currentMonth++;
			// Month 12 wraps to month 0 of the next year.
			if (currentMonth >= 12) {
				currentYear++;
				currentMonth = 0;
			}
			refreshCalendar(true);
			break;
			
		case R.id.previous_diary:
			if (diaries == null || diaries.size() <= 0) {
				break;
			}
			currentIndex--;
			// Running past the first record loads an earlier day, offset by the first record's day
			// of month minus one.
			if (currentIndex < 0) {
				//加载该日之前的日记
				boolean isRet = loadDiariesBackward((new Date(diaries.get(0).getCreatedTime())).getDate() - 1);
				if (isRet) {
					//找到日记
					currentIndex = 0;
					showPlayInfo(diaries.get(currentIndex), currentIndex, diaries.size());
					playDiary(diaries.get(0));
				} else {
					currentIndex = 0;// 此处重置为零，否则会出现列表为null而currentIndex 为0时的异常。
					stopPlayback();
					Toast.makeText(getContext(),
							R.string.no_more_diary,
							Toast.LENGTH_SHORT).show();
					setTotalDuration(0);
				}

			} else {
				showPlayInfo(diaries.get(currentIndex), currentIndex, diaries.size());
				playDiary(diaries.get(currentIndex));
			}
			break;
		case R.id.next_diary:
			if (diaries == null || diaries.size() <= 0) {
				break;
			}
			currentIndex++;
			// Running past the last record loads a later day, offset by the first record's day of
			// month plus one.
			if (currentIndex >= diaries.size()) {
				//加载时间在该日记录音之后的日记
				boolean isRet = loadDiariesForward((new Date(diaries.get(0).getCreatedTime())).getDate() + 1);
				if (isRet) {
					currentIndex = 0;
					showPlayInfo(diaries.get(currentIndex), currentIndex, diaries.size());
					playDiary(diaries.get(currentIndex));
				} else {
					// On failure diaries still holds the old list, so the index goes back to its
					// last record.
					currentIndex = diaries.size() - 1;
					stopPlayback();
					Toast.makeText(getContext(),
							R.string.no_more_diary, Toast.LENGTH_SHORT)
							.show();
					setTotalDuration(0);
				}
			} else {
				showPlayInfo(diaries.get(currentIndex), currentIndex, diaries.size());
				playDiary(diaries.get(currentIndex));
			}
			break;
		case R.id.curent_yearth:
			stopPlayback();
			// The dialog is bounded by minYear and maxYear and reports choices through the year
			// and month listeners.
			yearMonthDialog = new DateWheelDialog(getContext(),
					yearListener, monthListener);
			String title = getResources().getString(R.string.choose_year_month);
			yearMonthDialog.setTitle(title);
			yearMonthDialog.setSelectedYear(currentYear);
			yearMonthDialog.setSelectedMonth(currentMonth);
			yearMonthDialog.setMinYear(minYear);
			yearMonthDialog.setMaxYear(maxYear);
			yearMonthDialog.show();
			break;
		case R.id.play:
			// Play toggles: it stops when playing, otherwise plays the current record if the index
			// is valid.
			if (isPlaying) {
				stopPlayback();
			} else {
				if (diaries != null && currentIndex >= 0 && currentIndex < diaries.size()) {
					showPlayInfo(diaries.get(currentIndex), currentIndex, diaries.size());
					playDiary(diaries.get(currentIndex));
				}
			}
			break;
		case R.id.delete:
			if (diaries == null || currentIndex < 0 || currentIndex >= diaries.size()
					|| diaries.get(currentIndex) == null) {
				break;
			}
			stopPlayback();
			String msg = getResources().getString(R.string.title_discard_record);
			msg += "\"" + diaries.get(currentIndex).getNote() + "\"日记？";
			// Deletion happens only when the confirm button's ClearDateListener runs; playback was
			// already stopped before asking.
			new AlertDialog.Builder(getContext())
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setMessage(msg)
					.setPositiveButton(getContext().getString(R.string.btn_ok),
							new ClearDateListener(this))
					.setNegativeButton(
							getContext().getString(R.string.cancel),
							new NoOpDialogListener(this)).create().show();
			break;
		}
	}

	@Override
	public void setVisibility(int visibility) {
		// Every non-visible value, including INVISIBLE from the close button, is turned into GONE.
		if (visibility != View.VISIBLE) {
			visibility = View.GONE;//设置默认属性
		}
		super.setVisibility(visibility);// 父类，老祖宗，干好事，显示控件是View这货干的，。。。

		if (visibility == View.VISIBLE) {
			setTotalDuration(0);
			if (diaries == null || diaries.size() == 0) {
				// 初始化diary日期+记载首条数据
				loadFirstDiary();
			} else {
				// 重新加载记录
				boolean isRet = loadDiariesForDate(new Date(diaries.get(currentIndex)
						.getCreatedTime()));
				if (isRet) {
					showPlayInfo(diaries.get(currentIndex), currentIndex, diaries.size());
					adapter.setSelectedDate(null);//设置不选择完全显示
				}
			}
			adapter.notifyDataSetChanged();
		} else {
			// Hiding stops any playback and saves the manager's config.
			if (player != null && player.getState() == PLAY_STATE.PLAYING) {
				stopPlayback();
			}
			DiaryRecordManager.getInstance().saveConfig();
		}
	}
	
}
