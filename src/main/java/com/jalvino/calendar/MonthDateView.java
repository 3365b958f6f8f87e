/*
 * Draws a 6×7 month calendar in which each day is coloured and iconed by its phase in a repeating
 * cycle, and lets the user select a day by tapping it. onDraw sizes the cells. drawDays then lays
 * out every day of the selected month using DateUtils. Dates up to today are painted by
 * drawRecordCell, which gets the phase from MonthDateViewHelper.calcuRhythmResult. Later dates are painted by
 * drawDayCell, which gets the phase from the day's distance to rhythmStartTime modulo cycleDays.
 * While painting, the selected day's phase goes out through DayInfoListener, and dayGrid is
 * rebuilt so handleTap can map a touch back to a day. Today's date, the cycle length, the cycle
 * start and a scratch Calendar are static, so every instance reads and writes the same values.
 */
package com.jalvino.calendar;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jalvino.biyun.R;
import com.jalvino.biyun.common.CommonData;
import com.jalvino.biyun.util.DisplayUtil;
import com.db.CommDao;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MonthDateView extends View {

	// data
	private float downX = 0; // 按下时的x坐标
	/**
	 * Both touch-down coordinates are stored truncated to whole pixels and compared with the
	 * ACTION_UP position to tell a tap from a drag.
	 */
	private float downY = 0; // 按下时的y坐标
	/**
	 * Only sets how far the vertical grid lines reach (cellHeight * rows); dayGrid and handleTap
	 * always work with six rows.
	 */
	private int rows = 6; // 行数
	private DateClickListener dateClickListener;
	private TouchListener mTouchListener;
	private DayInfoListener dayInfoListener;
	/**
	 * Newest stored record, loaded by loadRhythmRecord; its record_time anchors rhythmStartTime.
	 */
	private RhythmRecord rhythmRecord;

	/**
	 * Recomputed in updateCellSize with integer arithmetic before the float store, e.g. cellWidth
	 * 154 gives 154*7/27 = 39 and 154/3 = 51.
	 */
	private float markWidthUnit, markHeightUnit;

	// layout
	protected Paint paint;
	/**
	 * Read once in initResources; its scaledDensity turns dayTextSize into pixels on every draw.
	 */
	protected DisplayMetrics displayMetrics;
	/**
	 * Multiplied by scaledDensity in onDraw, so 16 becomes 48 px where scaledDensity is 3.
	 */
	protected int dayTextSize = 16;
	/**
	 * Bounds of the selected day's cell, rewritten in drawDays whenever that day is laid out.
	 */
	protected RectF dayRect = new RectF();

	/**
	 * Selected date; selMonth is zero-based like Calendar.MONTH, and selYear/selMonth also decide
	 * which month onDraw lays out.
	 */
	private int selYear, selMonth, selDay;
	/**
	 * Both stay zero until the first onDraw runs updateCellSize, and handleTap relies on that to
	 * ignore taps before layout.
	 */
	private int cellWidth, cellHeight;
	/**
	 * Row of the selected day within this month's grid plus one; it feeds the week label.
	 */
	private int weekOfMonth; // 周
	/**
	 * Indexed [row][column] and holds the day of month for the shown month; built in drawDays and
	 * read by handleTap.
	 */
	private int[][] dayGrid;// 0为空
	private TextView titleView;
	private TextView weekView;

	/**
	 * Captured in initResources and shared by all instances; cell dates are compared with it to
	 * choose the record or prediction path and to show 今.
	 */
	public static int todayYear, todayMonth, todayDay;
	/**
	 * Shared scratch Calendar: drawDayCell and loadRhythmRecord set its fields before each read,
	 * so any other user must set every field it relies on first.
	 */
	public static Calendar calendar = Calendar.getInstance();
	/**
	 * Cycle length used by the modulo in drawDayCell and the stepping in getNextRhythm; it is
	 * static, so setRhythmData on one view changes it for all.
	 */
	private static int cycleDays = 28;
	/**
	 * Epoch millis of index 0 of the predicted cycle; set to today 08:00 in initResources, then
	 * replaced by setRhythmData or loadRhythmRecord.
	 */
	private static long rhythmStartTime;

	// color
	private int gridColor = Color.parseColor("#f4f4f4");
	private int dayTextColor = Color.parseColor("#333333");
	/**
	 * Fill drawn behind period-phase cells in both the record and prediction paths.
	 */
	private final int periodColor = Color.parseColor("#F8D5DC");
	private final int ovulationColor = Color.parseColor("#c1aadb");
	private final int safeColor = Color.parseColor("#9bdbb0");
	private final int fertileColor = Color.parseColor("#ffbe8a");

	// 日期标记
	private boolean noRhythmData; // 没有节律记录
	/**
	 * Prediction indexes 0 to periodDays-1 get the period fill; loadRhythmRecord also uses it to
	 * backdate the cycle start.
	 */
	private int periodDays = 5; // 经期天数

	/**
	 * The four lists hold day-of-month strings such as "7" or "07", and a null list draws no
	 * marks; loveDays draws record1Icon, diaryDays draws record3Icon, illDays draws record2Icon
	 * and weightDays draws record4Icon.
	 */
	private List<String> loveDays; // 有事情的哪些天
	private List<String> diaryDays; // 有事情的哪些天
	private List<String> illDays; // 有事情的哪些天
	private List<String> weightDays; // 有事情的哪些天

	// icon
	private Bitmap safeIcon, periodIcon, fertileIcon, ovulationIcon;
	/**
	 * Source rectangles covering each whole scaled bitmap, passed to drawBitmap so the full icon
	 * is mapped into the target box.
	 */
	private Rect safeIconRect, periodIconRect, fertileIconRect, ovulationIconRect;
	private Bitmap record1Icon, record2Icon, record3Icon, record4Icon;
	private Rect record1IconRect, record2IconRect, record3IconRect, record4IconRect;

	/**
	 * The only constructor takes attributes, so the view comes from a layout; all bitmaps and
	 * today's date are loaded here.
	 */
	public MonthDateView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initResources();
	}

	/**
	 * Public and repeatable: bitmaps are made only once, but each call recaptures today, resets
	 * rhythmStartTime to today 08:00 and moves the selection back to today.
	 */
	public void initResources() {
		// 图标按50%缩放
		Matrix matrix = new Matrix();
		// Phase icons are drawn at half their resource size and record icons at 30%; createBitmap
		// with filtering true smooths the downscale.
		matrix.postScale(0.5f, 0.5f);
		Matrix matrix1 = new Matrix();
		matrix1.postScale(0.3f, 0.3f); // 记录图标按30%缩放

		// Each drawable must be a BitmapDrawable or the cast throws ClassCastException.
		if (safeIcon == null) {
			Drawable drawable = getResources().getDrawable(R.drawable.icon_an);
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			safeIcon = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		}
		if (periodIcon == null) {
			Drawable drawable = getResources().getDrawable(R.drawable.icon_jing);
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			periodIcon = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		}
		if (fertileIcon == null) {
			Drawable drawable = getResources().getDrawable(R.drawable.icon_yun);
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			fertileIcon = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		}
		if (ovulationIcon == null) {
			Drawable drawable = getResources().getDrawable(R.drawable.icon_luan);
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			ovulationIcon = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		}

		if (record1Icon == null) {
			Drawable drawable = getResources().getDrawable(R.drawable.record_1);
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			record1Icon = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix1, true);
		}
		if (record2Icon == null) {
			Drawable drawable = getResources().getDrawable(R.drawable.record_2);
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			record2Icon = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix1, true);
		}
		if (record3Icon == null) {
			Drawable drawable = getResources().getDrawable(R.drawable.record_3);
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			record3Icon = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix1, true);
		}
		if (record4Icon == null) {
			Drawable drawable = getResources().getDrawable(R.drawable.record_4);
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			record4Icon = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix1, true);
		}

		safeIconRect = new Rect(0, 0, safeIcon.getWidth(), safeIcon.getHeight());
		periodIconRect = new Rect(0, 0, periodIcon.getWidth(), periodIcon.getHeight());
		fertileIconRect = new Rect(0, 0, fertileIcon.getWidth(), fertileIcon.getHeight());
		ovulationIconRect = new Rect(0, 0, ovulationIcon.getWidth(), ovulationIcon.getHeight());

		record1IconRect = new Rect(0, 0, record1Icon.getWidth(), record1Icon.getHeight());
		record2IconRect = new Rect(0, 0, record2Icon.getWidth(), record2Icon.getHeight());
		record3IconRect = new Rect(0, 0, record3Icon.getWidth(), record3Icon.getHeight());
		record4IconRect = new Rect(0, 0, record4Icon.getWidth(), record4Icon.getHeight());

		displayMetrics = getResources().getDisplayMetrics();
		Calendar now = Calendar.getInstance();
		paint = new Paint();
		paint.setStrokeWidth(1);

		// Today is captured only here, so a view that stays alive past midnight keeps the old date
		// until initResources runs again.
		todayYear = now.get(Calendar.YEAR);
		todayMonth = now.get(Calendar.MONTH);
		todayDay = now.get(Calendar.DAY_OF_MONTH);

		try {
			// Adds one to the zero-based Calendar month for the 1-based MM field and zero-pads, so
			// month 3 and day 7 give "0307" after the year; appending 080000 makes the start 08:00
			// local time.
			int month = todayMonth + 1;
			int day = todayDay;
			String dateStr = todayYear + "" + (month < 10 ? "0" + month : month) + "" + (day < 10 ? "0" + day : day) + "";
			SimpleDateFormat simple = new SimpleDateFormat("yyyyMMddHHmmss");
			Date start = simple.parse(dateStr + "080000");
			rhythmStartTime = start.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// The selection starts at today, so the first draw shows the current month.
		setSelectedDate(todayYear, todayMonth, todayDay);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Turns on antialiasing and bitmap filtering for everything on this canvas, including the
		// scaled icons.
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

		// Cell sizes are taken from the current width every frame, so a resize shows on the next
		// draw.
		updateCellSize();

		// Set before drawDays because its text centring measures with this size.
		paint.setTextSize(dayTextSize * displayMetrics.scaledDensity);
		canvas.save();
		drawDays(selYear, selMonth, selDay, canvas);
		canvas.restore();
	}

	/**
	 * 画日历格子里的内容
	 *
	 */
	protected void drawDays(int year, int month, int selectedDay, Canvas canvas) {
		// onDraw passes the selected month, so dayGrid is rebuilt from zeros every frame and no
		// day from a previous month stays in it. Each day is placed, painted by the past/future
		// rule, overlaid with record marks, and then the grid lines are drawn on top.
		if (month == selMonth) {
			dayGrid = new int[6][7]; // int值为0
		}

		// Both helpers take a zero-based month; the 1st lands at column firstDay-1.
		int days = DateUtils.getMonthDays(year, month);
		int firstDay = DateUtils.getFirstDayWeek(year, month);

		int cellIndex;
		int row, column;

		for (int day = 0; day < days; day++) {
			// Linear cell index: with firstDay 3 the 1st (day 0) is index 2, so row 0, column 2;
			// the 31st (day 30) is index 32, so row 4, column 4. Six rows hold indexes 0 to 41.
			cellIndex = day + firstDay - 1;
			column = cellIndex % 7;
			row = cellIndex / 7;

			if (month == selMonth) {
				dayGrid[row][column] = day + 1;
			}

			// day is zero-based here, so day < todayDay holds up to and including today. With
			// todayDay 15, the 15th (day 14) still goes to drawRecordCell, and only the 16th
			// onward in the current month is predicted.
			if (year < todayYear || (year == todayYear && month < todayMonth) || (year == todayYear && month == todayMonth && day < todayDay)) {
				drawRecordCell(year, month, row, column, day + 1, canvas); // 绘制记录日历
			} else {
				drawDayCell(year, month, selectedDay, row, column, day + 1, canvas); // 绘制节律日历
			}

			// Labels are rewritten on every pass; selMonth + 1 turns the zero-based month into the
			// shown number.
			if (titleView != null) {
				titleView.setText(selYear + "年" + (selMonth + 1) + "月");
			}

			// The week label follows, so it shows the selected day's row from this pass on.
			if (day + 1 == selectedDay && month == selMonth) {
				dayRect.left = cellWidth * column;
				dayRect.top = cellHeight * row;
				dayRect.right = cellWidth * column + cellWidth;
				dayRect.bottom = cellHeight * row + cellHeight;
				weekOfMonth = row + 1;
			}
			if (weekView != null) {
				weekView.setText("第" + weekOfMonth + "周");
			}

			// Marks are drawn after the cell so icons sit above the fill and text. Their positions
			// are record3 bottom-right, record1 bottom-left, record2 bottom-centre and record4
			// top-left.
			drawRecord3Mark(row, column, day + 1, canvas);
			drawRecord1Mark(row, column, day + 1, canvas);
			drawRecord2Mark(row, column, day + 1, canvas);
			drawRecord4Mark(row, column, day + 1, canvas);
		}

		// 横向线
		paint.setColor(gridColor);
		paint.setStrokeWidth(4);
		for (int i = 0; i < 7; i++) {
			canvas.drawLine(0, cellHeight * i, getWidth(), cellHeight * i, paint);
		}
		// 纵向线
		for (int i = 0; i < 7; i++) {
			// Vertical lines run cellHeight * rows tall, which is the only place setRows has an
			// effect.
			canvas.drawLine(cellWidth * i, 0, cellWidth * i, cellHeight * rows, paint);
		}
	}

	/**
	 * Matches the day as "5" or "05"; the icon box is inset 10 px from the cell's left and bottom
	 * edges and sized to the scaled bitmap.
	 */
	private void drawRecord1Mark(int row, int column, int day, Canvas canvas) {
		if (loveDays != null && (loveDays.contains(day + "") || loveDays.contains("0" + day))) {
			drawBitmapInRect(cellWidth * column + 10, cellHeight * (row + 1) - 10 - record1Icon.getHeight(), cellWidth * column + 10 + record1Icon.getWidth(), cellHeight * (row + 1) - 10, record1Icon, record1IconRect, canvas);
		}
	}

	/**
	 * Same match rule; the box is inset 10 px from the cell's right and bottom edges.
	 */
	private void drawRecord3Mark(int row, int column, int day, Canvas canvas) {
		if (diaryDays != null && (diaryDays.contains(day + "") || diaryDays.contains("0" + day))) {
			drawBitmapInRect(cellWidth * (column + 1) - 10 - record3Icon.getWidth(), cellHeight * (row + 1) - 10 - record3Icon.getHeight(), cellWidth * (column + 1) - 10, cellHeight * (row + 1) - 10, record3Icon, record3IconRect, canvas);
		}
	}

	/**
	 * Box is centred horizontally using integer halves of cellWidth and the icon width, and sits
	 * 10 px above the bottom edge.
	 */
	private void drawRecord2Mark(int row, int column, int day, Canvas canvas) {
		if (illDays != null && (illDays.contains(day + "") || illDays.contains("0" + day))) {
			drawBitmapInRect(cellWidth * column + cellWidth / 2 - record2Icon.getWidth() / 2, cellHeight * (row + 1) - 10 - record2Icon.getHeight(), cellWidth * column + cellWidth / 2 + record2Icon.getWidth() / 2, cellHeight * (row + 1) - 10, record2Icon, record2IconRect, canvas);
		}
	}

	/**
	 * Box is inset 10 px from the cell's left and top edges.
	 */
	private void drawRecord4Mark(int row, int column, int day, Canvas canvas) {
		if (weightDays != null && (weightDays.contains(day + "") || weightDays.contains("0" + day))) {
			drawBitmapInRect(cellWidth * column + 10, cellHeight * row + 10, cellWidth * column + 10 + record4Icon.getWidth(), cellHeight * row + 10 + record4Icon.getHeight(), record4Icon, record4IconRect, canvas);
		}
	}

	/**
	 * Maps the whole iconRect of bitmap into the given box; the null paint leaves smoothing to the
	 * canvas draw filter set in onDraw.
	 */
	private void drawBitmapInRect(float left, float top, float right, float bottom, Bitmap bitmap, Rect iconRect, Canvas canvas) {
		RectF box = new RectF();
		box.left = left;
		box.top = top;
		box.right = right;
		box.bottom = bottom;
		canvas.drawBitmap(bitmap, iconRect, box, null);
	}

	/**
	 * Outlines the cell with a 3 px stroke inset 2 px when day equals selDay, then restores FILL
	 * and width 1 so later fills and text draw normally. Only the day number is compared, and the
	 * outline colour stays on paint afterwards.
	 */
	private void drawSelectionBox(Canvas canvas, int day, int row, int column, int color) {
		// 如果是选中的日期
		if (day == selDay) {
			// 画出当前天为选中状态
			paint.setColor(0xff828282); // 颜色加深
			paint.setStyle(Style.STROKE);
			paint.setStrokeWidth(3);
			canvas.drawRect(cellWidth * column + 2, cellHeight * row + 2, cellWidth * (column + 1) - 2, cellHeight * (row + 1) - 2, paint);
			paint.setStyle(Style.FILL);
			paint.setStrokeWidth(1);
		}
	}

	/**
	 * 绘制节律日历
	 *
	 */
	private void drawDayCell(int year, int month, int selectedDay, int row, int column, int day, Canvas canvas) {
		// Without rhythm data, draws a grey number near the top-left. Otherwise computes the day's
		// index in the cycle and picks a phase by range, drawing that phase's icon in the
		// top-right corner, the period fill if any, the selection outline and the number or 今. For
		// the selected day it also reports the phase label. Any exception is only printed, which
		// leaves that cell partly drawn.
		try {
			if (noRhythmData) { // 没有节律周期数据
				String cellText = day + "";
				// 今 replaces the number only when year, month and day all match today.
				if (year == todayYear && month == todayMonth && day == todayDay) {
					cellText = "今";
				}
				int currentX = cellWidth * column + cellWidth / 10;
				int currentY = cellHeight * row + cellHeight / 3;
				paint.setColor(Color.GRAY);

				if (dayInfoListener != null && month == selMonth && day == selDay) {
					// The month is sent zero-based, so March arrives as "2".
					dayInfoListener.onDayInfo("无记录", selYear + "", selMonth + "", day + "");
				}

				canvas.drawText(cellText, currentX, currentY, paint);
			} else {// 有节律数据
				// Cell time is fixed at 10:01:01 so it falls after an 08:00 start on the same date
				// and floor counts whole days.
				calendar.set(year, month, day, 10, 1, 1);
				long currentDayTime = calendar.getTimeInMillis();
				// Whole days since rhythmStartTime, mapped into 0..cycleDays-1; the +cycleDays
				// then % step turns negative remainders positive. With cycleDays 28, a cell 3 days
				// before the start differs by about -2.92 days: floor gives -3, -3 % 28 = -3, +28
				// = 25, so the index is 25.
				double currentDayIndex = (Math.floor((currentDayTime - rhythmStartTime) / (1000 * 24 * 3600.0f)) % cycleDays + cycleDays) % cycleDays;

				String cellText = day + "";
				// Centres the number horizontally by its measured width, and vertically by moving
				// the baseline half of ascent+descent below the cell middle (ascent is negative).
				float textX = cellWidth * column + (cellWidth - paint.measureText(cellText)) / 2;
				float textY = cellHeight * row + cellHeight / 2 - (paint.ascent() + paint.descent()) / 2;
				// With cycleDays 28 and periodDays 5 the ranges split indexes as follows: 0–4
				// period, 5–8 safe, 9–13 and 15–18 fertile, 14 ovulation, 19–27 safe. The final
				// else catches any index these bounds miss when other settings shift them.
				if (currentDayIndex >= 0 && currentDayIndex < periodDays) {// 月经期
					paint.setColor(periodColor);
					// Only the period phase fills the cell background.
					canvas.drawRect(cellWidth * column, cellHeight * row, cellWidth * (column + 1), cellHeight * (row + 1), paint);
					// ----------画 icon-----
					RectF iconRect = new RectF();
					iconRect.left = cellWidth * (column + 1) - periodIcon.getWidth();
					iconRect.top = cellHeight * row;
					iconRect.right = cellWidth * (column + 1);
					iconRect.bottom = cellHeight * row + periodIcon.getHeight();
					canvas.drawBitmap(periodIcon, periodIconRect, iconRect, null);
					// ----------------------
					paint.setStyle(Style.FILL);

					// Branch order matters. The first branch compares only the day of month with
					// today, so a selected 15th in another month while today is the 15th skips it.
					// The third branch then still reports that day, without 今. The fourth branch
					// marks today when it is not selected.
					if (day == selDay && day != todayDay) { // 选中的日期不是今天
						if (dayInfoListener != null && month == selMonth) {
							dayInfoListener.onDayInfo("月经期", selYear + "", selMonth + "", day + "");
						}
					} else if (day == todayDay && day == selDay && todayMonth == month && todayYear == selYear) {
						cellText = "今";
						textX = (int) (cellWidth * column + (cellWidth - paint.measureText("今")) / 2);
						if (dayInfoListener != null && month == selMonth) {
							dayInfoListener.onDayInfo("月经期", selYear + "", selMonth + "", day + "");
						}
					} else if (day == todayDay && day == selDay && month == selMonth) {
						if (dayInfoListener != null) {
							dayInfoListener.onDayInfo("月经期", selYear + "", selMonth + "", day + "");
						}
					} else if (day == todayDay && day != selDay && todayMonth == month && todayYear == selYear) {
						cellText = "今";
						textX = (int) (cellWidth * column + (cellWidth - paint.measureText("今")) / 2);
					}

					drawSelectionBox(canvas, day, row, column, periodColor);
					paint.setColor(dayTextColor);
					canvas.drawText(cellText, textX, textY, paint);
				} else if (currentDayIndex >= periodDays && currentDayIndex <= cycleDays - 20) {// 安全期
					RectF iconRect = new RectF();
					iconRect.left = cellWidth * (column + 1) - safeIcon.getWidth();
					iconRect.top = cellHeight * row;
					iconRect.right = cellWidth * (column + 1);
					iconRect.bottom = cellHeight * row + safeIcon.getHeight();
					canvas.drawBitmap(safeIcon, safeIconRect, iconRect, null);

					if (day == selDay && day != todayDay) { // 选中的日期不是今天

						if (dayInfoListener != null && month == selMonth) {
							dayInfoListener.onDayInfo("安全期", selYear + "", selMonth + "", day + "");
						}
					} else if (day == todayDay && todayDay == selDay && todayMonth == selMonth && todayYear == selYear) {
						cellText = "今";
						textX = (int) (cellWidth * column + (cellWidth - paint.measureText("今")) / 2);
						if (dayInfoListener != null && month == selMonth) {
							dayInfoListener.onDayInfo("安全期", selYear + "", selMonth + "", day + "");
						}
					} else if (day == todayDay && day == selDay && month == selMonth) {
						if (dayInfoListener != null) {
							dayInfoListener.onDayInfo("安全期", selYear + "", selMonth + "", day + "");
						}
					} else if (day == todayDay && todayDay != selDay && todayMonth == month && todayYear == selYear) {
						cellText = "今";
						textX = (int) (cellWidth * column + (cellWidth - paint.measureText("今")) / 2);
					}

					drawSelectionBox(canvas, day, row, column, safeColor);
					paint.setColor(dayTextColor);
					canvas.drawText(cellText, textX, textY, paint);
				} else if ((currentDayIndex >= cycleDays - 19 && currentDayIndex < cycleDays - 14) || (currentDayIndex > cycleDays - 14 && currentDayIndex <= cycleDays - 10)) {// 易孕期
					RectF iconRect = new RectF();
					iconRect.left = cellWidth * (column + 1) - fertileIcon.getWidth();
					iconRect.top = cellHeight * row;
					iconRect.right = cellWidth * (column + 1);
					iconRect.bottom = cellHeight * row + fertileIcon.getHeight();
					canvas.drawBitmap(fertileIcon, fertileIconRect, iconRect, null);

					if (day == selDay && day != todayDay) { // 选中的日期不是今天
						if (dayInfoListener != null && month == selMonth) {
							dayInfoListener.onDayInfo("易孕期", selYear + "", selMonth + "", day + "");
						}
					} else if (day == todayDay && todayDay == selDay && todayMonth == selMonth && todayYear == selYear) {
						cellText = "今";
						textX = (int) (cellWidth * column + (cellWidth - paint.measureText("今")) / 2);
						if (dayInfoListener != null && month == selMonth) {
							dayInfoListener.onDayInfo("易孕期", selYear + "", selMonth + "", day + "");
						}
					} else if (day == todayDay && day == selDay && month == selMonth) {
						if (dayInfoListener != null) {
							dayInfoListener.onDayInfo("易孕期", selYear + "", selMonth + "", day + "");
						}
					} else if (day == todayDay && todayDay != selDay && todayMonth == month && todayYear == selYear) {
						cellText = "今";
						textX = (int) (cellWidth * column + (cellWidth - paint.measureText("今")) / 2);
					}

					drawSelectionBox(canvas, day, row, column, fertileColor);
					paint.setColor(dayTextColor);
					canvas.drawText(cellText, textX, textY, paint);
				} else if (currentDayIndex == cycleDays - 14) {// 排卵日
					RectF iconRect = new RectF();
					iconRect.left = cellWidth * (column + 1) - ovulationIcon.getWidth();
					iconRect.top = cellHeight * row;
					iconRect.right = cellWidth * (column + 1);
					iconRect.bottom = cellHeight * row + ovulationIcon.getHeight();
					canvas.drawBitmap(ovulationIcon, ovulationIconRect, iconRect, null);

					if (day == selDay && day != todayDay) { // 选中的日期不是今天
						if (dayInfoListener != null && month == selMonth) {
							dayInfoListener.onDayInfo("排卵日", selYear + "", selMonth + "", day + "");
						}
					} else if (day == todayDay && todayDay == selDay && todayMonth == selMonth && todayYear == selYear) {
						cellText = "今";
						textX = (int) (cellWidth * column + (cellWidth - paint.measureText("今")) / 2);
						if (dayInfoListener != null && month == selMonth) {
							dayInfoListener.onDayInfo("排卵日", selYear + "", selMonth + "", day + "");
						}
					} else if (day == todayDay && day == selDay && month == selMonth) {
						if (dayInfoListener != null) {
							dayInfoListener.onDayInfo("排卵日", selYear + "", selMonth + "", day + "");
						}
					} else if (day == todayDay && todayDay != selDay && todayMonth == month && todayYear == selYear) {
						cellText = "今";
						textX = (int) (cellWidth * column + (cellWidth - paint.measureText("今")) / 2);
					}

					drawSelectionBox(canvas, day, row, column, ovulationColor);
					paint.setColor(dayTextColor);
					canvas.drawText(cellText, textX, textY, paint);
				} else if (currentDayIndex >= cycleDays - 9 && currentDayIndex <= cycleDays - 1) {// 安全期
					RectF iconRect = new RectF();
					iconRect.left = cellWidth * (column + 1) - safeIcon.getWidth();
					iconRect.top = cellHeight * row;
					iconRect.right = cellWidth * (column + 1);
					iconRect.bottom = cellHeight * row + safeIcon.getHeight();
					canvas.drawBitmap(safeIcon, safeIconRect, iconRect, null);
					if (day == selDay && day != todayDay) { // 选中的日期不是今天
						if (dayInfoListener != null && month == selMonth) {
							dayInfoListener.onDayInfo("安全期", selYear + "", selMonth + "", day + "");
						}
					} else if (day == todayDay && todayDay == selDay && todayMonth == selMonth && todayYear == selYear) {
						cellText = "今";
						textX = (int) (cellWidth * column + (cellWidth - paint.measureText("今")) / 2);
						if (dayInfoListener != null && month == selMonth) {
							dayInfoListener.onDayInfo("安全期", selYear + "", selMonth + "", day + "");
						}
					} else if (day == todayDay && day == selDay && month == selMonth) {
						if (dayInfoListener != null) {
							dayInfoListener.onDayInfo("安全期", selYear + "", selMonth + "", day + "");
						}
					} else if (day == todayDay && todayDay != selDay && todayMonth == month && todayYear == selYear) {
						cellText = "今";
						textX = (int) (cellWidth * column + (cellWidth - paint.measureText("今")) / 2);
					}

					drawSelectionBox(canvas, day, row, column, safeColor);
					paint.setColor(dayTextColor);
					canvas.drawText(cellText, textX, textY, paint);
				} else {
					RectF iconRect = new RectF();
					iconRect.left = cellWidth * (column + 1) - safeIcon.getWidth();
					iconRect.top = cellHeight * row;
					iconRect.right = cellWidth * (column + 1);
					iconRect.bottom = cellHeight * row + safeIcon.getHeight();
					canvas.drawBitmap(safeIcon, safeIconRect, iconRect, null);
					if (day == selDay && day != todayDay) { // 选中的日期不是今天
						if (dayInfoListener != null && month == selMonth) {
							dayInfoListener.onDayInfo("安全期", selYear + "", selMonth + "", day + "");
						}
					} else if (day == todayDay && todayDay == selDay && todayMonth == selMonth && todayYear == selYear) {
						cellText = "今";
						// Here 今 is shifted left by half its width from the position centred for
						// the number, rather than re-centred as in the other branches.
						textX -= (int) (paint.measureText(cellText) / 2f);
						if (dayInfoListener != null && month == selMonth) {
							dayInfoListener.onDayInfo("安全期", selYear + "", selMonth + "", day + "");
						}
					} else if (day == todayDay && day == selDay && month == selMonth) {
						if (dayInfoListener != null) {
							dayInfoListener.onDayInfo("安全期", selYear + "", selMonth + "", day + "");
						}
					} else if (day == todayDay && todayDay != selDay && todayMonth == month && todayYear == selYear) {
						cellText = "今";
						textX = (int) (cellWidth * column + (cellWidth - paint.measureText("今")) / 2);
					}

					drawSelectionBox(canvas, day, row, column, safeColor);
					paint.setColor(dayTextColor);
					canvas.drawText(cellText, textX, textY, paint);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 绘制记录日历
	 *
	 */
	private void drawRecordCell(int year, int month, int row, int column, int day, Canvas canvas) {
		// Maps MonthDateViewHelper.calcuRhythmResult to a phase: 0 is period with fill, 11–20 except 15 is
		// fertile, 15 is ovulation, any other value with magnitude under 100 is safe, and anything
		// else is grey with no icon, reported as 无记录. Reported labels carry the -记录 suffix, which
		// separates them from predicted labels. 今 and reporting follow the same branch order as
		// drawDayCell.
		int rhythmResult = MonthDateViewHelper.calcuRhythmResult(year, month, day);
		String cellText = day + "";

		// Computed before the try; branches that show 今 re-centre textX for that glyph.
		float textX = cellWidth * column + (cellWidth - paint.measureText(cellText)) / 2;
		float textY = cellHeight * row + cellHeight / 2 - (paint.ascent() + paint.descent()) / 2;
		try {
			if (rhythmResult == 0) {// 月经期
				paint.setColor(periodColor);
				canvas.drawRect(cellWidth * column, cellHeight * row, cellWidth * (column + 1), cellHeight * (row + 1), paint);
				// ----------画 icon-----
				RectF iconRect = new RectF();
				iconRect.left = cellWidth * (column + 1) - periodIcon.getWidth();
				iconRect.top = cellHeight * row;
				iconRect.right = cellWidth * (column + 1);
				iconRect.bottom = cellHeight * row + periodIcon.getHeight();
				canvas.drawBitmap(periodIcon, periodIconRect, iconRect, null);
				// ----------------------
				if (day == selDay && day != todayDay) { // 选中的日期不是今天
					if (dayInfoListener != null && month == selMonth) {
						dayInfoListener.onDayInfo("月经期-记录", selYear + "", selMonth + "", day + "");
					}
				} else if (day == todayDay && day == selDay && todayMonth == month && todayYear == selYear) {
					textX = (int) (cellWidth * column + (cellWidth - paint.measureText("今")) / 2);
					if (dayInfoListener != null && month == selMonth) {
						dayInfoListener.onDayInfo("月经期-记录", selYear + "", selMonth + "", day + "");
					}
					cellText = "今";
				} else if (day == todayDay && day == selDay && month == selMonth) {
					if (dayInfoListener != null) {
						dayInfoListener.onDayInfo("月经期-记录", selYear + "", selMonth + "", day + "");
					}
				} else if (day == todayDay && day != selDay && todayMonth == month && todayYear == selYear) {
					textX = (int) (cellWidth * column + (cellWidth - paint.measureText("今")) / 2);
					cellText = "今";
				}

				drawSelectionBox(canvas, day, row, column, periodColor);
				paint.setColor(dayTextColor);
				canvas.drawText(cellText, textX, textY, paint);
			} else if (rhythmResult <= 20 && rhythmResult >= 11 && rhythmResult != 15) {// 易孕期
				RectF iconRect = new RectF();
				iconRect.left = cellWidth * (column + 1) - fertileIcon.getWidth();
				iconRect.top = cellHeight * row;
				iconRect.right = cellWidth * (column + 1);
				iconRect.bottom = cellHeight * row + fertileIcon.getHeight();
				canvas.drawBitmap(fertileIcon, fertileIconRect, iconRect, null);
				if (day == selDay && day != todayDay) { // 选中的日期不是今天
					if (dayInfoListener != null && month == selMonth) {
						dayInfoListener.onDayInfo("易孕期-记录", selYear + "", selMonth + "", day + "");
					}
				} else if (day == todayDay && todayDay == selDay && todayMonth == selMonth && todayYear == selYear) {
					textX = (int) (cellWidth * column + (cellWidth - paint.measureText("今")) / 2);
					if (dayInfoListener != null && month == selMonth) {
						dayInfoListener.onDayInfo("易孕期-记录", selYear + "", selMonth + "", day + "");
					}
					cellText = "今";
				} else if (day == todayDay && day == selDay && month == selMonth) {
					if (dayInfoListener != null) {
						dayInfoListener.onDayInfo("易孕期-记录", selYear + "", selMonth + "", day + "");
					}
				} else if (day == todayDay && todayDay != selDay && todayMonth == month && todayYear == selYear) {
					textX = (int) (cellWidth * column + (cellWidth - paint.measureText("今")) / 2);
					cellText = "今";
				}

				drawSelectionBox(canvas, day, row, column, fertileColor);
				paint.setColor(dayTextColor);
				canvas.drawText(cellText, textX, textY, paint);
			} else if (rhythmResult == 15) {// 排卵日
				RectF iconRect = new RectF();
				iconRect.left = cellWidth * (column + 1) - ovulationIcon.getWidth();
				iconRect.top = cellHeight * row;
				iconRect.right = cellWidth * (column + 1);
				iconRect.bottom = cellHeight * row + ovulationIcon.getHeight();
				canvas.drawBitmap(ovulationIcon, ovulationIconRect, iconRect, null);
				if (day == selDay && day != todayDay) { // 选中的日期不是今天
					if (dayInfoListener != null && month == selMonth) {
						dayInfoListener.onDayInfo("排卵日-记录", selYear + "", selMonth + "", day + "");
					}
				} else if (day == todayDay && todayDay == selDay && todayMonth == selMonth && todayYear == selYear) {
					textX = (int) (cellWidth * column + (cellWidth - paint.measureText("今")) / 2);
					if (dayInfoListener != null && month == selMonth) {
						dayInfoListener.onDayInfo("排卵日-记录", selYear + "", selMonth + "", day + "");
					}
					cellText = "今";
				} else if (day == todayDay && day == selDay && month == selMonth) {
					if (dayInfoListener != null) {
						dayInfoListener.onDayInfo("排卵日-记录", selYear + "", selMonth + "", day + "");
					}
				} else if (day == todayDay && todayDay != selDay && todayMonth == month && todayYear == selYear) {
					textX = (int) (cellWidth * column + (cellWidth - paint.measureText("今")) / 2);
					cellText = "今";
				}

				drawSelectionBox(canvas, day, row, column, ovulationColor);
				paint.setColor(dayTextColor);
				canvas.drawText(cellText, textX, textY, paint);
			} else if (Math.abs(rhythmResult) < 100) {// 安全期
				RectF iconRect = new RectF();
				iconRect.left = cellWidth * (column + 1) - safeIcon.getWidth();
				iconRect.top = cellHeight * row;
				iconRect.right = cellWidth * (column + 1);
				iconRect.bottom = cellHeight * row + safeIcon.getHeight();
				canvas.drawBitmap(safeIcon, safeIconRect, iconRect, null);
				if (day == selDay && day != todayDay) { // 选中的日期不是今天
					if (dayInfoListener != null && month == selMonth) {
						dayInfoListener.onDayInfo("安全期-记录", selYear + "", selMonth + "", day + "");
					}
				} else if (day == todayDay && todayDay == selDay && todayMonth == selMonth && todayYear == selYear) {
					textX = (int) (cellWidth * column + (cellWidth - paint.measureText("今")) / 2);
					if (dayInfoListener != null && month == selMonth) {
						dayInfoListener.onDayInfo("安全期-记录", selYear + "", selMonth + "", day + "");
					}
					cellText = "今";
				} else if (day == todayDay && day == selDay && month == selMonth) {
					if (dayInfoListener != null) {
						dayInfoListener.onDayInfo("安全期-记录", selYear + "", selMonth + "", day + "");
					}
				} else if (day == todayDay && todayDay != selDay && todayMonth == month && todayYear == selYear) {
					textX = (int) (cellWidth * column + (cellWidth - paint.measureText("今")) / 2);
					cellText = "今";
				}

				drawSelectionBox(canvas, day, row, column, safeColor);
				paint.setColor(dayTextColor);
				canvas.drawText(cellText, textX, textY, paint);
			} else { // 无记录数据
				// No icon and no fill. If this is the selected day, drawSelectionBox leaves its
				// outline colour on paint, so the number is drawn in that colour instead of
				// Color.GRAY.
				paint.setColor(Color.GRAY);
				if (day == selDay && day != todayDay) { // 选中的日期不是今天
					if (dayInfoListener != null && month == selMonth) {
						dayInfoListener.onDayInfo("无记录", selYear + "", selMonth + "", day + "");
					}
				} else if (day == todayDay && todayDay == selDay && todayMonth == selMonth && todayYear == selYear) {
					textX = (int) (cellWidth * column + (cellWidth - paint.measureText("今")) / 2);
					if (dayInfoListener != null && month == selMonth) {
						dayInfoListener.onDayInfo("无记录", selYear + "", selMonth + "", day + "");
					}
					cellText = "今";
				} else if (day == todayDay && day == selDay && month == selMonth) {
					if (dayInfoListener != null) {
						dayInfoListener.onDayInfo("无记录", selYear + "", selMonth + "", day + "");
					}
				} else if (day == todayDay && todayDay != selDay && todayMonth == month && todayYear == selYear) {
					textX = (int) (cellWidth * column + (cellWidth - paint.measureText("今")) / 2);
					cellText = "今";
				}

				drawSelectionBox(canvas, day, row, column, Color.GRAY);
				canvas.drawText(cellText, textX, textY, paint);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 触摸事件回调接口
	 *
	 */
	public interface TouchListener {
		/**
		 * Receives every raw event, moves included, before tap detection.
		 */
		void onTouch(MotionEvent event);
	}

	/**
	 * 给外部提供数据的接口
	 * 
	 *
	 */
	public interface DayInfoListener {
		/**
		 * type is the phase label and month is zero-based; it is called from drawing, on every
		 * frame that paints the selected day.
		 */
		void onDayInfo(String type, String year, String month, String day);
	}

	/**
	 * 给外部提供数据的接口
	 * 
	 *
	 */
	public void setDayInfoListener(DayInfoListener listener) {
		// Takes effect on the next draw, because no redraw is requested here.
		dayInfoListener = listener;
	}

	public void setITouch(TouchListener touch) {
		mTouchListener = touch;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The listener sees the event first, and the view still consumes it.
		if (mTouchListener != null) {
			mTouchListener.onTouch(event);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) event.getX();
			downY = (int) event.getY();
			break;
		case MotionEvent.ACTION_UP:
			int x = (int) event.getX();
			int y = (int) event.getY();
			// A tap is an up within 10 px of the down point on both axes; the cell is found from
			// the midpoint of the two positions.
			if (Math.abs(x - downX) < 10 && Math.abs(y - downY) < 10) {
				performClick();
				handleTap((x + downX) / 2f, (y + downY) / 2f);
			}
			break;
		}
		// Returning true for every action, ACTION_DOWN included, is what keeps the following
		// ACTION_UP coming to this view.
		return true;
	}

	protected void updateCellSize() {
		// The width is split into seven columns and rounded to the nearest pixel: 1080 wide gives
		// 154.29 + 0.5, which becomes 154.
		cellWidth = (int) (getWidth() / 7f + 0.5f);
		// Row height does not follow the view's height; it comes from screen metrics in
		// getCellHeight.
		cellHeight = getCellHeight();

		markWidthUnit = cellWidth * 7 / 27;
		markHeightUnit = cellWidth / 3;
	}

	public int getCellHeight(){
		// Screen width minus dp2px(10) is divided by seven and then by density. The density is
		// truncated to an int only when that int exceeds 2, so 2.75 stays 2.75 and 3.5 becomes 3.
		// The result goes back through dp2px.
		int height = (int) ((CommonData.screenWidth - DisplayUtil.dip2px(10.0f)) / 7 / ((int) CommonData.screenDesiny > 2 ? (int) CommonData.screenDesiny : CommonData.screenDesiny));
		height = DisplayUtil.dip2px(height);
		return height;
	}
	
	/**
	 * Stores the date only; callers invalidate when they need a redraw.
	 */
	protected void setSelectedDate(int year, int month, int day) {
		selYear = year;
		selMonth = month;
		selDay = day;
	}

	protected void handleTap(float x, float y) {
		// Both sizes are zero until the first onDraw, which also creates dayGrid, so this return
		// also keeps dayGrid from being read while null.
		if (cellHeight == 0 || cellWidth == 0) {
			return; // 除数为0，退出
		}
		// Example: with cellHeight 120 and cellWidth 154, a tap at (400, 250) gives row 2, column
		// 2.
		int row = (int) y / cellHeight;
		int col = (int) x / cellWidth;
		int date = 0;
		// 在日历范围内
		if (row < 6 && col < 7) {
			date = dayGrid[row][col];
		}
		// A 0 marks a cell before the 1st or after the last day, so tapping it changes nothing; a
		// real day keeps the current year and month.
		if (date != 0) {
			setSelectedDate(selYear, selMonth, date);
			invalidate();
			// 响应外部接口
			if (dateClickListener != null) {
				dateClickListener.onDateClick();
			}
		}
	}

	public interface DateClickListener {
		void onDateClick();
	}

	/**
	 * Moves the selection one month back and keeps the day number, except that a selected last day,
	 * or a day the previous month lacks, maps to its last day (the 31st of May becomes the 30th of
	 * April, the 30th of March the last day of February). January
	 * goes to December of the previous year with the day unchanged. The view then slides in from
	 * 100 px to the right over 100 ms and redraws.
	 */
	public void showPreviousMonth() {
		int year = selYear;
		int month = selMonth;
		int day = selDay;
		// 如果是1月，则变到上一年最后一个月
		if (month == 0) {
			year = selYear - 1;
			month = 11;
			// 计算是否到了这个月的最后一天，如果是，则选中上个月最后一天；否则-1月
		} else {
			if (DateUtils.getMonthDays(year, month) == day) {
				month--;
				day = DateUtils.getMonthDays(year, month);
			} else {
				month--;
				day = Math.min(day, DateUtils.getMonthDays(year, month));
			}
		}
		setSelectedDate(year, month, day);
		ObjectAnimator slide = ObjectAnimator.ofFloat(this, "translationX", 100f, 0f);
		slide.setDuration(100);
		slide.start();
		invalidate();
	}

	/**
	 * Moves forward: December rolls to January of the next year, and a selected last day, or a day
	 * the next month lacks, maps to the next month's last day (31 or 29 January becomes the last
	 * day of February). Same slide and
	 * redraw as showPreviousMonth.
	 */
	public void showNextMonth() {
		int year = selYear;
		int month = selMonth;
		int day = selDay;
		// 如果是12月，则变到下一年第一个月
		if (month == 11) {
			year = selYear + 1;
			month = 0;
			// 计算是否到了这个月的最后一天，如果是，则选中下个月最后一天；否则+1月
		} else {
			if (DateUtils.getMonthDays(year, month) == day) {
				month++;
				day = DateUtils.getMonthDays(year, month);
			} else {
				month++;
				day = Math.min(day, DateUtils.getMonthDays(year, month));
			}
		}
		setSelectedDate(year, month, day);
		ObjectAnimator slide = ObjectAnimator.ofFloat(this, "translationX", 100f, 0f);
		slide.setDuration(100);
		slide.start();
		invalidate();
	}

	public void loadRhythmRecord() {
		try {
			// Takes only the newest record, ordered by record_time descending with limit 1.
			List<?> rRecords = CommDao.queryWhere(RhythmRecord.class).orderBy("record_time", false).limit(1).query();
			if (rRecords != null && rRecords.size() > 0) {
				rhythmRecord = (RhythmRecord) rRecords.get(0);
				// If at least (cycleDays - periodDays) days have passed since that record (23 days
				// for 28 and 5), the prediction restarts at tomorrow's midnight.
				if (System.currentTimeMillis() - rhythmRecord.record_time >= (cycleDays - periodDays) * 24L * 60L * 60L * 1000) { // 当前时间和最近记录时间间隔超过（周期天数-经期天数）
					calendar.set(todayYear, todayMonth, todayDay, 10, 1, 1);
					calendar.add(Calendar.DAY_OF_MONTH, 1);
					calendar.set(Calendar.HOUR_OF_DAY, 0);
					calendar.set(Calendar.MINUTE, 0);
					calendar.set(Calendar.SECOND, 0);
					calendar.set(Calendar.MILLISECOND, 0);
					rhythmStartTime = calendar.getTimeInMillis();
				} else {
					// Otherwise the record time becomes index periodDays-1 of the cycle: a record
					// 3 days ago with periodDays 5 puts the start 7 days back.
					rhythmStartTime = rhythmRecord.record_time - (periodDays - 1) * 24L * 60L * 60L * 1000;
					// A record stamped in the future would give a future start, so it also falls
					// back to tomorrow's midnight.
					if (rhythmStartTime > System.currentTimeMillis()) {
						calendar.set(todayYear, todayMonth, todayDay, 10, 1, 1);
						calendar.add(Calendar.DAY_OF_MONTH, 1);
						calendar.set(Calendar.HOUR_OF_DAY, 0);
						calendar.set(Calendar.MINUTE, 0);
						calendar.set(Calendar.SECOND, 0);
						calendar.set(Calendar.MILLISECOND, 0);
						rhythmStartTime = calendar.getTimeInMillis();
					}
				}
			}
			// Redraws even when no record exists, so the values from setRhythmData still show.
			invalidate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Static: returns a new RhythmRecord whose record_time is the first cycle start at or after
	 * now, reached by stepping from rhythmStartTime in whole cycles. A start 30 days ago with
	 * cycleDays 28 steps to 2 days ago and then to 26 days ahead. A zero start returns the record
	 * with record_time untouched.
	 */
	public static RhythmRecord getNextRhythm() {
		RhythmRecord next = new RhythmRecord();
		if (rhythmStartTime == 0) {
			return next;
		}
		next.record_time = rhythmStartTime;
		long cycleMillis = MonthDateViewHelper.DAY_TICKS * cycleDays;// 周期天数转换为毫秒数
		while (next.record_time < System.currentTimeMillis()) {
			next.record_time += cycleMillis;
		}
		return next;
	}

	/**
	 * Switches drawDayCell to plain grey numbers from the next draw.
	 */
	public void setNoRhythmData(boolean noRhythmData) {
		this.noRhythmData = noRhythmData;
	}

	/**
	 * @param cdays 周期
	 * @param pdays 持续天数
	 * @param year  经期开始年
	 * @param month 经期开始月
	 * @param day   经期开始日
	 */
	public void setRhythmData(int cdays, int pdays, int year, int month, int day) {
		// month here is 1-based, unlike selMonth, because it goes straight into the MM field. The
		// start is parsed as 08:00 local time on that day; loadRhythmRecord may then replace it
		// with a start derived from the newest stored record, and it redraws. cycleDays is static,
		// while periodDays belongs to this view.
		cycleDays = cdays;
		periodDays = pdays;
		try {
			String dateStr = year + "" + (month < 10 ? "0" + month : month) + "" + (day < 10 ? "0" + day : day) + "";
			SimpleDateFormat simple = new SimpleDateFormat("yyyyMMddHHmmss");
			Date date = simple.parse(dateStr + "080000");
			rhythmStartTime = date.getTime();
			loadRhythmRecord();
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	public int getmSelYear() {

		return selYear;
	}

	public int getmSelMonth() {
		return selMonth;
	}

	public int getmSelDay() {
		return selDay;
	}

	/**
	 * Used for the number text in every coloured phase, but not in the grey no-record cells.
	 */
	public void setmDayColor(int dayTextColor) {
		this.dayTextColor = dayTextColor;
	}

	/**
	 * Given in units that are multiplied by scaledDensity at draw time.
	 */
	public void setmDaySize(int dayTextSize) {
		this.dayTextSize = dayTextSize;
	}

	/**
	 * Either view may be null; drawDays skips a null label.
	 */
	public void setTextView(TextView tv_title, TextView tv_week) {
		titleView = tv_title;
		weekView = tv_week;
		invalidate();
	}

	/**
	 * The list setters keep the reference as given and do not redraw, so changes appear on the
	 * next invalidate.
	 */
	public void setLoveDays(List<String> list) {
		loveDays = list;
	}

	public void setDiaryDays(List<String> list) {
		diaryDays = list;
	}

	public void setIllDays(List<String> list) {
		illDays = list;
	}

	public void setWeightDays(List<String> list) {
		weightDays = list;
	}

	private int circleRadius = 6;
	private int circleColor = Color.parseColor("#ff0000");

	public void setmCircleRadius(int circleRadius) {
		this.circleRadius = circleRadius;
	}

	public void setmCircleColor(int circleColor) {
		this.circleColor = circleColor;
	}

	/**
	 * Called from handleTap after the selection changes and a redraw is queued.
	 */
	public void setDateClick(DateClickListener dateClickListener) {
		this.dateClickListener = dateClickListener;
	}

	/**
	 * Resets the selection to the date captured in initResources and redraws, so the shown month
	 * follows.
	 */
	public void setTodayToView() {
		setSelectedDate(todayYear, todayMonth, todayDay);
		invalidate();
	}
}
