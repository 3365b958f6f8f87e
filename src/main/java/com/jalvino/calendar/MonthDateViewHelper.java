/*
 * Reads and writes per-day period records (RhythmRecord rows keyed by record_time in milliseconds)
 * and answers how a given calendar day relates to them. All state is static: the shared
 * MonthDateView.calendar is changed by nearly every method, recordMap caches month queries,
 * NO_DATA marks an empty table, and operatorList together with operation remembers the last start
 * or end action so cancelOperatorJing can reverse it. Every write clears recordMap, and the
 * view-facing writes then call loadRhythmRecord and postInvalidate so the month view reloads.
 */
package com.jalvino.calendar;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.db.BaseOrmModel;
import com.db.CommDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class MonthDateViewHelper {
	/**
	 * Earliest stored record, loaded once by calcuRhythmResult and not refreshed afterwards in
	 * this class.
	 */
	private static RhythmRecord earlistRecord;
	/**
	 * Records touched by the latest startJingFrom or endJingAt; operation says whether they were
	 * added or deleted.
	 */
	private static ArrayList<RhythmRecord> operatorList = new ArrayList<RhythmRecord>();
	private static final int ADD = 0;
	private static final int DELETE = 1;
	private static int operation = ADD;
	public static long DAY_TICKS = 24 * 3600 * 1000;
	/**
	 * Keyed by year and zero-based month concatenated as a string.
	 */
	public static HashMap<String, List<RhythmRecord>> recordMap = new HashMap<String, List<RhythmRecord>>();
	public static boolean NO_DATA = false;

	/**
	 * 撤销经期操作
	 */
	public static void cancelOperatorJing(NewRhythmView view) {
		// Reverses the last action: added days are deleted by timestamp, and deleted days are
		// written back by createOrUpdateByKeys.
		if (operation == ADD) {
			for (int i = 0; i < operatorList.size(); i++) {
				RhythmRecord addedRec = operatorList.get(i);
				DeleteBuilder<BaseOrmModel, Integer> builder = CommDao.deleteBuilder(RhythmRecord.class);
				try {
					builder.where().eq("record_time", addedRec.record_time);
					builder.delete();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		} else {
			HashMap<String, Object> keys = new HashMap<String, Object>();
			for (int i = 0; i < operatorList.size(); i++) {
				RhythmRecord deletedRec = operatorList.get(i);
				keys.put("record_time", deletedRec.record_time);
				CommDao.createOrUpdateByKeys(deletedRec, keys);
			}
		}
		NO_DATA = false;
		recordMap.clear();
		view.monthDateView.loadRhythmRecord();
		view.monthDateView.postInvalidate();
	}

	/**
	 * 从某一日期开始经期
	 */
	public static void startJingFrom(int year, int month, int day, NewRhythmView view) {
		SharedPreferences prefs = view.getContext().getSharedPreferences("jalvino", Context.MODE_PRIVATE);
		String datetime = prefs.getString("time", "");
		int re = prefs.getInt("re", 0);
		int num = prefs.getInt("num", 0);
		// With no stored cycle settings, the chosen day is saved as the start with a 28-day cycle
		// and a 5-day period, then read back and passed to the view; the stored month is
		// one-based.
		if (TextUtils.isEmpty(datetime) || re == 0 || num == 0) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("time", year + "-" + (month + 1) + "-" + day);
			editor.putInt("re", 28);
			editor.putInt("num", 5);
			editor.commit();
			int year_n = Integer.parseInt(prefs.getString("time", "").split("-")[0]);
			int month_n = Integer.parseInt(prefs.getString("time", "").split("-")[1]);
			day = Integer.parseInt(prefs.getString("time", "").split("-")[2]);
			int cycleDays = prefs.getInt("re", 0);
			int periodDays = prefs.getInt("num", 0);
			view.monthDateView.setNoRhythmData(false);
			view.monthDateView.setRhythmData(cycleDays, periodDays, year_n, month_n, day);
		}
		// Fixing the clock at 10:01:01 gives records the same time of day, so the distances
		// between them come out in whole days.
		MonthDateView.calendar.set(year, month, day, 10, 1, 1);
		HashMap<String, Object> keys = new HashMap<String, Object>();
		operation = ADD;
		operatorList.clear();
		for (int i = 0; i < getRhythmDuration(view.getContext()); i++) {
			RhythmRecord record = new RhythmRecord();
			record.record_time = MonthDateView.calendar.getTimeInMillis() + i * DAY_TICKS;
			// Calendar.set leaves milliseconds untouched, so they are cut off here to let equality
			// lookups on record_time match stored rows.
			record.record_time = record.record_time / 1000 * 1000;
			keys.put("record_time", record.record_time);
			try {
				// 已有记录则停止添加
				long existing = CommDao.queryWhere(RhythmRecord.class).where().eq("record_time", record.record_time).countOf();
				if (existing > 0) {
					// Stops at the first day already recorded, so the new run is not written over
					// an existing one; only the days before it go into operatorList.
					break;
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			CommDao.createOrUpdateByKeys(record, keys);
			NO_DATA = false;
			operatorList.add(record);
		}
		recordMap.clear();
		view.monthDateView.loadRhythmRecord();
		view.monthDateView.postInvalidate();
	}

	/**
	 * 以某一日期为结束来经期
	 * 
	 * @param dayCur
	 *            该日期是经期结束日期，结束距离经期开始日期的天数
	 */
	public static void endJingAt(int year, int month, int day, int dayCur, NewRhythmView view) {
		SharedPreferences prefs = view.getContext().getSharedPreferences("jalvino", Context.MODE_PRIVATE);
		String datetime = prefs.getString("time", "");
		int re = prefs.getInt("re", 0);
		int num = prefs.getInt("num", 0);
		if (TextUtils.isEmpty(datetime) || re == 0 || num == 0) {
			SharedPreferences.Editor editor = prefs.edit();
			MonthDateView.calendar.set(Calendar.YEAR, year);
			MonthDateView.calendar.set(Calendar.MONTH, month);
			MonthDateView.calendar.set(Calendar.DAY_OF_MONTH, day);
			// Without settings, the stored start is placed five days before the chosen end.
			MonthDateView.calendar.add(Calendar.DAY_OF_MONTH, -5);
			editor.putString("time", MonthDateView.calendar.get(Calendar.YEAR) + "-" + (MonthDateView.calendar.get(Calendar.MONTH) + 1) + "-"
					+ MonthDateView.calendar.get(Calendar.DAY_OF_MONTH));
			editor.putInt("re", 28);
			editor.putInt("num", 5);
			editor.commit();
			int year_n = Integer.parseInt(prefs.getString("time", "").split("-")[0]);
			int month_n = Integer.parseInt(prefs.getString("time", "").split("-")[1]);
			int day_n = Integer.parseInt(prefs.getString("time", "").split("-")[2]);
			int cycleDays = prefs.getInt("re", 0);
			int periodDays = prefs.getInt("num", 0);
			view.monthDateView.setNoRhythmData(false);
			view.monthDateView.setRhythmData(cycleDays, periodDays, year_n, month_n, day_n);
		}
		int days = innerCalcuRhythmFromEnd(year, month, day);
		HashMap<String, Object> keys = new HashMap<String, Object>();
		MonthDateView.calendar.set(year, month, day, 10, 1, 1);
		operatorList.clear();
		// dayCur 0 keeps the day and deletes the recorded days after it counted by
		// innerCalcuRhythmFromEnd; otherwise dayCur days are written backwards ending on the day,
		// e.g. dayCur 3 writes the day and the two before it.
		if (dayCur == 0) {
			operation = DELETE;
			for (int i = 1; i < days; i++) {
				RhythmRecord record = new RhythmRecord();
				record.record_time = MonthDateView.calendar.getTimeInMillis() + i * DAY_TICKS;
				record.record_time = record.record_time / 1000 * 1000;
				DeleteBuilder<BaseOrmModel, Integer> builder = CommDao.deleteBuilder(RhythmRecord.class);
				try {
					builder.where().eq("record_time", record.record_time);
					builder.delete();
					operatorList.add(record);
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		} else {
			operation = ADD;
			for (int i = 0; i < dayCur; i++) {
				RhythmRecord record = new RhythmRecord();
				record.record_time = MonthDateView.calendar.getTimeInMillis() - i * DAY_TICKS;
				record.record_time = record.record_time / 1000 * 1000;
				keys.put("record_time", record.record_time);
				CommDao.createOrUpdateByKeys(record, keys);
				NO_DATA = false;
				operatorList.add(record);
			}
		}
		recordMap.clear();
		view.monthDateView.loadRhythmRecord();
		view.monthDateView.postInvalidate();
	}

	/**
	 * 根据日期获取经期数据（包含前后月一些数据）
	 */
	public static List<RhythmRecord> getRhythmRecord(int year, int month) {
		List<RhythmRecord> values = recordMap.get("" + year + month);
		if (values != null) {
			return values;
		}
		long count = 0;
		try {
			count = CommDao.queryWhere(RhythmRecord.class).countOf();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// An empty table sets NO_DATA, so calcuRhythmResult can answer without querying again.
		if (count == 0) {
			NO_DATA = true;
			return null;
		}
		try {
			Calendar cal = MonthDateView.calendar;
			cal.set(Calendar.YEAR, year);
			cal.set(Calendar.MONTH, month);
			cal.set(Calendar.DAY_OF_MONTH, 1);
			cal.set(Calendar.HOUR_OF_DAY, 8);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			long started = cal.getTimeInMillis();
			if (month == 11) {
				cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) + 1);
				cal.set(Calendar.MONTH, 0);
			} else {
				cal.set(Calendar.YEAR, cal.get(Calendar.YEAR));
				cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) + 1);
			}
			cal.set(Calendar.HOUR_OF_DAY, 8);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			long ended = cal.getTimeInMillis();
			Where where = CommDao.queryWhere(RhythmRecord.class).orderBy("record_time", true).where();
			// The window runs from 08:00 on the first of the month to 08:00 on the first of the
			// next, widened by 30 days on each side to cover neighbouring months.
			List<RhythmRecord> records = where.between("record_time", started - DAY_TICKS * 30, ended + DAY_TICKS * 30).query();
			if (records == null) {
				records = new ArrayList<RhythmRecord>();
			}
			recordMap.put("" + year + month, records);
			// The prediction from MonthDateView.getNextRhythm is appended after caching, so the
			// cached list holds it too, at the end and out of time order.
			records.add(MonthDateView.getNextRhythm());
			return records;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 计算距离当前日期最近的一个经期所在日期，以此来决定该经期返回的日期先后
	 */
	public static int calcuRhythmResult(int year, int month, int day) {
		// Returns 0 when the day holds a record, otherwise a distance to the nearest later record;
		// 99 means none ahead, and 100 means no records or a day before all of them.
		if (NO_DATA) {
			return 100;
		}
		List<RhythmRecord> records = getRhythmRecord(year, month);
		if (records == null || records.size() == 0) {
			if (earlistRecord == null) {
				try {
					List earliest = CommDao.queryWhere(RhythmRecord.class).orderBy("record_time", true).limit(1).query();
					if (earliest != null && earliest.size() > 0) {
						earlistRecord = (RhythmRecord) earliest.get(0);
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			// With nothing near this month, the answer only separates days after the earliest
			// record (99) from the rest (100).
			MonthDateView.calendar.set(year, month, day, 10, 1, 1);
			if (earlistRecord != null) {
				if (MonthDateView.calendar.getTimeInMillis() > earlistRecord.record_time) {
					return 99;
				}
			}
			return 100;
		}
		int days = 99;
		MonthDateView.calendar.set(year, month, day, 10, 1, 1);
		long current = MonthDateView.calendar.getTimeInMillis();
		for (int i = 0; i < records.size(); i++) {
			double result = (current - records.get(i).record_time) / (double) DAY_TICKS;
			// Later records give negative results; subtracting 1 before flooring means that, for
			// equal times of day, a record two days ahead gives -3, so the returned distance is
			// one more than the gap.
			if (result < 0) {
				result -= 1;
			}
			int newdays = (int) Math.floor(result);
			if (newdays == 0) {
				return 0;
			}
			if (Math.abs(newdays) < Math.abs(days)) {
				// Records on or before the day are skipped; only a closer later record replaces
				// days.
				if (newdays >= 0) {
					continue;
				}
				days = newdays;
			}
		}
		return Math.abs(days);
	}

	/**
	 * 类似calcuRhythmResult，但不区分前后，返回带符号的最近天数差，无记录时返回100
	 */
	public static int innerCalcuRhythmResult(int year, int month, int day) {
		// Signed variant: earlier records count as positive days, later ones as negative with the
		// same extra 1, and the nearest wins either way; 100 when no records are found.
		List<RhythmRecord> records = getRhythmRecord(year, month);
		if (records == null || records.size() == 0) {
			return 100;
		}
		int days = 100;
		MonthDateView.calendar.set(year, month, day, 10, 1, 1);
		long current = MonthDateView.calendar.getTimeInMillis();
		for (int i = 0; i < records.size(); i++) {
			double result = (current - records.get(i).record_time) / (double) DAY_TICKS;
			if (result < 0) {
				result -= 1;
			}
			int newdays = (int) Math.floor(result);
			if (newdays == 0) {
				return 0;
			}
			if (Math.abs(newdays) < Math.abs(days)) {
				days = newdays;
			}
		}
		return days;
	}

	private static int innerCalcuRhythmFromEnd(int year, int month, int day) {
		int days = 0;
		int i = 0;
		// Steps forward from the day after the given one until a day is not a record, at most 100
		// times; e.g. records on day+1 and day+2 but not day+3 return 3.
		while (days == 0 && i < 100) {
			i++;
			days = calcuRhythmResult(year, month, day + i);
			if (days != 0) {
				break;
			}
		}
		return i;
	}

	/**
	 * 添加经期记录，存在则不添加
	 * 
	 * @param startDay
	 *            经期开始日期的毫秒数
	 * @param sumDays
	 *            经期天数
	 */
	public static void saveHistoryRhythm(long startDay, int sumDays) {
		HashMap<String, Object> keys = new HashMap<String, Object>();
		for (int i = 0; i < sumDays; i++) {
			RhythmRecord record = new RhythmRecord();
			// startDay is used as given, not moved to 10:01:01, and only its milliseconds are
			// trimmed; the view is not refreshed here, only the cache is cleared.
			record.record_time = startDay + i * DAY_TICKS;
			record.record_time = record.record_time / 1000 * 1000;
			keys.put("record_time", record.record_time);
			CommDao.createOrUpdateByKeys(record, keys);
			NO_DATA = false;
		}
		recordMap.clear();
	}

	/**
	 * 获取经期天数，未设置时默认5天
	 */
	public static int getRhythmDuration(Context context) {
		SharedPreferences shares = context.getSharedPreferences("jalvino", Context.MODE_PRIVATE);
		int duration = shares.getInt("num", 0);
		if (duration == 0) {
			return 5;
		}
		return duration;
	}
}
