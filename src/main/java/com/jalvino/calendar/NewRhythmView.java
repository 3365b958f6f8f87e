/*
 * Wraps an inflated MonthDateView and drives it. It keeps a Calendar for the shown month and
 * resizes the month view to the number of week rows that month needs. It also feeds the month view
 * cycle values read from the "jalvino" shared preferences. leftClick and rightClick step the
 * Calendar one month and resize before the month view pages, and onResume returns to the current
 * month. Day taps from the month view go to an IRhythmChange listener with a 1-based month.
 */
package com.jalvino.calendar;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.jalvino.biyun.R;
import com.jalvino.biyun.common.CommonData;
import com.jalvino.biyun.util.DisplayUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class NewRhythmView extends RelativeLayout {
	public MonthDateView monthDateView;
	private Context mContext;
	/**
	 * Month being shown; leftClick, rightClick and initRhythmRows move it, and onResume replaces
	 * it with a fresh instance at the current time.
	 */
	private Calendar dateAndTime = Calendar.getInstance(Locale.CHINA);
	/**
	 * Last date sent to the listener, as year-month-day with a 1-based month; empty until the
	 * first tap is reported.
	 */
	private String clickDate = "";
	private int CURRENT_YEAR = dateAndTime.get(Calendar.YEAR);
	private int CURRENT_MONTH = dateAndTime.get(Calendar.MONTH);
	private IRhythmChange iRhythmChange;
	private SharedPreferences sp;

	public NewRhythmView(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public NewRhythmView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	private void init() {
		// Inflating must come first, since initData and bindListener both use the monthDateView
		// found in the inflated layout.
		initHolder();
		initData();
		bindListener();
	}

	private void initHolder() {
		LayoutInflater.from(mContext).inflate(R.layout.view_rhythm_detail, this);
		monthDateView = (MonthDateView) findViewById(R.id.monthDateView);
	}

	private void initData() {
		initRhythmRows(CURRENT_YEAR, CURRENT_MONTH);
		sp = mContext.getSharedPreferences("jalvino", Context.MODE_PRIVATE);
		// The "time" preference must hold a year-month-day string, because its three parts are
		// parsed by position.
		int startYear = Integer.parseInt(sp.getString("time", "").split("-")[0]);
		int startMonth = Integer.parseInt(sp.getString("time", "").split("-")[1]);
		int startDay = Integer.parseInt(sp.getString("time", "").split("-")[2]);
		int re=sp.getInt("re", 0);
		int num=sp.getInt("num", 0);
		// The month view is flagged as having no cycle data when either re or num is 0, which is
		// also their stored default.
		monthDateView.setNoRhythmData(re == 0 || num == 0);
		monthDateView.setRhythmData(re, num, startYear, startMonth, startDay);
	}

	/**
	 * 绑定控件事件
	 */
	private void bindListener() {
		monthDateView.setDayInfoListener(new MonthDateView.DayInfoListener() {
			@Override
			public void onDayInfo(String info, String year,
					String month, String day) {
				// Taps with empty info are dropped.
				if (TextUtils.isEmpty(info)) {
					return;
				}
				String date = year + "-" + (Integer.parseInt(month) + 1) + "-"
						+ day;
				// A repeat tap on the date already reported is ignored, so the listener fires once
				// per newly chosen date; the month arrives 0-based and is reported plus one.
				if (clickDate.equals(date)) {
					return;
				} else {
					clickDate = year + "-" + (Integer.parseInt(month) + 1)
							+ "-" + day;
				}
				if (iRhythmChange != null) {
					iRhythmChange.RhythmChange(info, Integer.parseInt(year),
							Integer.parseInt(month) + 1, Integer.parseInt(day));
				}
			}
		});
	}

	// 点击左按钮,日历往前移
	public void leftClick() {
		int currentyear = dateAndTime.get(Calendar.YEAR);
		int currentmounth = dateAndTime.get(Calendar.MONTH);
		// The day is pinned to 1 first so the month change cannot overflow: from 31 March, setting
		// February alone would roll forward into March.
		dateAndTime.set(Calendar.DAY_OF_MONTH, 1);
		if (currentmounth > 0) {
			currentmounth -= 1;
			dateAndTime.set(Calendar.YEAR, currentyear);
			dateAndTime.set(Calendar.MONTH, currentmounth);
		} else if (currentmounth == 0) {
			currentyear -= 1;
			dateAndTime.set(Calendar.YEAR, currentyear);
			dateAndTime.set(Calendar.MONTH, 11);
			currentmounth = 11;
		}
		// Rows are resized for the new month before the month view pages to it.
		initRhythmRows(currentyear, currentmounth);
		monthDateView.showPreviousMonth();
	}

	// 点击右按钮,日历往后移
	public void rightClick() {
		int currentyear = dateAndTime.get(Calendar.YEAR);
		int currentmounth = dateAndTime.get(Calendar.MONTH);
		dateAndTime.set(Calendar.DAY_OF_MONTH, 1);
		if (currentmounth < 11) {
			currentmounth += 1;
			dateAndTime.set(Calendar.YEAR, currentyear);
			dateAndTime.set(Calendar.MONTH, currentmounth);
		} else if (currentmounth == 11) {
			currentyear += 1;
			currentmounth = 0;
			dateAndTime.set(Calendar.YEAR, currentyear);
			dateAndTime.set(Calendar.MONTH, 0);
		}
		initRhythmRows(currentyear, currentmounth);
		monthDateView.showNextMonth();
	}

	// 初始化当前日历行数并动态设置日历的显示效果
	private void initRhythmRows(int year, int month) {
		dateAndTime.set(Calendar.YEAR, year);
		dateAndTime.set(Calendar.MONTH, month);
		// Let r = day_of_month % 7 - 1 + firstWeek. A value above 7 needs the full weeks plus two
		// rows, 1 to 7 needs one extra row, and 0 or less needs full weeks only.
		int day_of_month = dateAndTime.getActualMaximum(Calendar.DAY_OF_MONTH);
		int firstWeek = DateUtils.getFirstDayWeek(year, month);
		// Cell size is the screen width less a 10 dip margin, split into 7 columns and divided by
		// the density, which is cut to an int when above 2; rows times this size go through
		// DisplayUtil.dip2px for the target height.
		int day_tv_h = (int) ((CommonData.screenWidth - DisplayUtil.dip2px(10)) / 7 / ((int) CommonData.screenDesiny > 2 ? (int) CommonData.screenDesiny
				: CommonData.screenDesiny));
		// For 31 days r = 2 + firstWeek, so firstWeek 6 gives 8 and 31 / 7 + 2 = 6 rows, while
		// firstWeek 1 gives 5 rows; 28 days with firstWeek 1 gives r = 0 and 4 rows.
		if (((day_of_month % 7) - 1) + firstWeek > 7) {
			int max_r = (day_of_month / 7) + 2;
			// The animation starts from the present layout height, which makes ViewExpandAnimation
			// head toward mCurrHeight.
			int mPreorgHeight = monthDateView.getLayoutParams().height; // 返回当前
																		// view
																		// 的高度
			int mCurrHeight = DisplayUtil.dip2px(max_r * day_tv_h);
			ViewExpandAnimation animation = new ViewExpandAnimation(
					monthDateView, mPreorgHeight, mCurrHeight);
			monthDateView.setRows(max_r);
			monthDateView.startAnimation(animation);

		} else if (((day_of_month % 7) - 1) + firstWeek > 0
				&& ((day_of_month % 7) - 1) + firstWeek <= 7) {
			int max_r = (day_of_month / 7) + 1;
			int mPreorgHeight = monthDateView.getLayoutParams().height; // 返回当前
																		// view
																		// 的高度
			int mCurrHeight = DisplayUtil.dip2px(max_r * day_tv_h);
			ViewExpandAnimation animation = new ViewExpandAnimation(
					monthDateView, mPreorgHeight, mCurrHeight);
			monthDateView.setRows(max_r);
			monthDateView.startAnimation(animation);

		} else {
			int max_r = day_of_month / 7;
			int mPreorgHeight = monthDateView.getLayoutParams().height; // 返回当前
																		// view
																		// 的高度
			int mCurrHeight = DisplayUtil.dip2px(max_r * day_tv_h);
			ViewExpandAnimation animation = new ViewExpandAnimation(
					monthDateView, mPreorgHeight, mCurrHeight);
			monthDateView.setRows(max_r);
			monthDateView.startAnimation(animation);

		}

	}

	public void setOnRhythmChangeListener(IRhythmChange iRhythmChange) {
		this.iRhythmChange = iRhythmChange;
	}

	/**
	 * Receives the tapped day's info string with its year, a 1-based month and the day.
	 */
	public interface IRhythmChange {
		void RhythmChange(String type, int Year, int Month, int Day);
	}

	public void onLoad() {
		if (monthDateView != null)
			monthDateView.invalidate();

	}

	/**
	 * 再次进入这个界面时刷新月历, 通过need_update来判断是否需要重置
	 * 1>重置
	 * 2>初始化日历行数并同时刷一下月历
	 * 3>处理日历数据
	 * 
	 * @param need_update
	 */
	public void onResume(boolean need_update) {
		// A fresh Calendar drops any month reached by leftClick or rightClick, so the view returns
		// to the present month.
		dateAndTime.clear();
		dateAndTime = Calendar.getInstance(Locale.CHINA);
		if (need_update) {
			// Only when need_update is true is the month view told to show today.
			monthDateView.setTodayToView();
		}
		initRhythmRows(dateAndTime.get(Calendar.YEAR),
				dateAndTime.get(Calendar.MONTH));
		// Cycle data are reloaded as in initData, so changed preferences show when the screen is
		// entered again.
		monthDateView.setNoRhythmData(sp.getInt("re", 0) == 0 || sp.getInt("num", 0) == 0);
		int startYear = Integer.parseInt(sp.getString("time", "").split("-")[0]);
		int startMonth = Integer.parseInt(sp.getString("time", "").split("-")[1]);
		int startDay = Integer.parseInt(sp.getString("time", "").split("-")[2]);
		int re=sp.getInt("re", 0);
		int num=sp.getInt("num", 0);
		monthDateView.setRhythmData(re, num, startYear, startMonth, startDay);

	}
	
	/**
	 * The record loaders pass their day lists straight to the month view.
	 */
	public void loadLoveRecord(ArrayList<String>days){
		monthDateView.setLoveDays(days);
	}
	
	public void loadDiaryRecord(ArrayList<String>days){
		monthDateView.setDiaryDays(days);
	}
	
	public void loadIllRecord(ArrayList<String>days){
		monthDateView.setIllDays(days);
	}
	
	public void loadWeightRecord(ArrayList<String>days){
		monthDateView.setWeightDays(days);
	}
}
