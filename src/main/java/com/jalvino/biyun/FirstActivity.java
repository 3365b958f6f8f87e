/*
 * Runs a three-page first-run setup where the user picks, on scrolling wheels inside a pager, the
 * start date of the last period, the cycle length and the period length. When a wheel stops
 * scrolling, its value is cached as a string and a running summary line is rebuilt. Year and month
 * changes rebuild the day wheel so its range fits the month. Next walks the pages; on the last
 * page the first press only completes the summary, and a second press wipes and rewrites the
 * "jalvino" preferences, records period entries through MonthDateViewHelper and opens a main
 * screen. The underlined link saves the date with zero lengths and leaves the same way.
 */
package com.jalvino.biyun;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.jalvino.BaseActivity;
import com.jalvino.biyun.custom.MyViewPager;
import com.jalvino.biyun.listener.NoDoubleViewClickListener;
import com.jalvino.biyun.tool.SPHelper;
import com.jalvino.calendar.MonthDateViewHelper;
import com.quavatra.starts.view.datepicker.ArrayPickerAdapter;
import com.quavatra.starts.view.datepicker.NumericPickerAdapter;
import com.quavatra.starts.view.datepicker.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.joda.time.Days;
import org.joda.time.LocalDate;

/**
 * The activity itself is the scrolling listener of all five wheels, so onScrollingFinished tells
 * them apart by identity.
 */
public class FirstActivity extends BaseActivity implements WheelView.OnPickerScrollListener {

    private TextView tvSettingInfo;
    private LinearLayout layoutTab;
    private MyViewPager vpSettings;
    private Button btnPre;
    private Button btnNext;
    private WheelView yearView;
    private WheelView monthView;
    private WheelView dayView;
    private WheelView cycleView;
    private WheelView numberView;

    private Date date;
    private SimpleDateFormat df;

    /**
     * Set the first time the user moves the day wheel; until then every rebuild of the day wheel
     * selects today's day of month rather than keeping the current index.
     */
    private boolean isDayChanged = false;

    //设置进度
    private int currentIndex = 0;
    /**
     * The three pre-inflated pages in pager order; currentIndex, which stays between 0 and 2,
     * indexes both this list and the tab dots in layoutTab.
     */
    private List<View> views = new ArrayList<>();

    private TextView tvGoSee;

    //设置日期与时间
    private Calendar dateAndTime = Calendar.getInstance(Locale.CHINA);

    /**
     * Multiplying the int expression i * re by this long makes the cycle offsets long, so the day
     * counts cannot overflow int milliseconds.
     */
    private long DAY_TICKS = DateUtils.DAY_IN_MILLIS;// 一天的时间

    //日期信息
    private String yearStr;
    private String monthStr;
    private String dayStr;
    private String cycleStr;
    private String numberStr;

    /**
     * Becomes true on the first Next press on the last page, so that only the following press
     * saves; Prev clears it, as does reaching page 0 or 1 through Next.
     */
    private boolean setOver = false;//设置结束

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        // Order matters: initData uses the wheels found here, and bindListener attaches scroll
        // listeners only after the wheels hold their starting values.
        initHolder();
        initData();
        bindListener();
    }

    private void initHolder() {
        tvSettingInfo = (TextView) findViewById(R.id.tvSettingInfo);
        layoutTab = (LinearLayout) findViewById(R.id.layoutTab);
        vpSettings = (MyViewPager) findViewById(R.id.vpSettings);
        btnPre = (Button) findViewById(R.id.btnPre);
        btnNext = (Button) findViewById(R.id.btnNext);

        tvGoSee = (TextView) findViewById(R.id.tvGoSee);

        // Pages are inflated without a parent because SettingsAdapter attaches and detaches them
        // as the pager needs them.
        View datePage = LayoutInflater.from(mContext).inflate(R.layout.view_settings_1, null, false);
        yearView = (WheelView) datePage.findViewById(R.id.year);
        monthView = (WheelView) datePage.findViewById(R.id.month);
        dayView = (WheelView) datePage.findViewById(R.id.day);

        View cyclePage = LayoutInflater.from(mContext).inflate(R.layout.view_settings_2, null, false);
        cycleView = (WheelView) cyclePage.findViewById(R.id.cyclePicker);
        cycleView.setId(0);

        View periodPage = LayoutInflater.from(mContext).inflate(R.layout.view_settings_3, null, false);
        numberView = (WheelView) periodPage.findViewById(R.id.numberPicker);
        numberView.setId(0);

        views.add(datePage);
        views.add(cyclePage);
        views.add(periodPage);
        // The adapter reads views, so all three pages must be added before it is set.
        vpSettings.setAdapter(new SettingsAdapter());

        vpSettings.setCurrentItem(currentIndex);
    }

    private void initData() {
        date = Calendar.getInstance().getTime();

        // The year wheel covers 1949 to 2100, so a year's index is year minus 1949; for 2024 the
        // index is 75.
        NumericPickerAdapter yearAdapter = new NumericPickerAdapter(1949, 2100);
        df = new SimpleDateFormat("yyyy", Locale.getDefault());
        yearView.setAdapter(yearAdapter);
        yearView.setLabel("年");
        yearView.setCurrentItem(Integer.parseInt(df.format(date)) - 1949);

        // Items are two-digit strings "01" to "12", so index = month - 1, and the summary and the
        // saved "time" value use the padded form.
        monthView.setAdapter(new NumericPickerAdapter(1, 12, "%02d"));
        monthView.setLabel("月");
        monthView.setCyclic(true);
        df = new SimpleDateFormat("MM", Locale.getDefault());
        monthView.setCurrentItem(Integer.parseInt(df.format(date)) - 1);

        dayView.setLabel("日");
        dayView.setCyclic(true);
        // Builds the day wheel for the starting year and month before any change listener exists,
        // which also sets dayStr.
        setDayCount(Integer.parseInt(yearView.getAdapter().getItem(yearView.getCurrentItem())), Integer.parseInt(monthView.getAdapter().getItem(monthView.getCurrentItem())));

        // 添加文字更改事件
        yearView.addChangingListener(new WheelView.OnPickerChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // A change of year matters for February, which gets 28 or 29 days.
                setDayCount(Integer.parseInt(yearView.getAdapter().getItem(yearView.getCurrentItem())), Integer.parseInt(monthView.getAdapter().getItem(monthView.getCurrentItem())));
            }
        });

        monthView.addChangingListener(new WheelView.OnPickerChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Rebuilding here keeps the day range right for the new month, for example 30 days
                // for April.
                setDayCount(Integer.parseInt(yearView.getAdapter().getItem(yearView.getCurrentItem())), Integer.parseInt(monthView.getAdapter().getItem(monthView.getCurrentItem())));
            }
        });

        dayView.addChangingListener(new WheelView.OnPickerChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Only the flag is set here; dayStr follows when scrolling finishes or the wheel
                // is rebuilt.
                isDayChanged = true;
            }
        });

        String[] cycleDays = new String[]{"15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31", "32", "33", "34", "35", "36", "37", "38", "39", "40"};
        cycleView.setAdapter(new ArrayPickerAdapter<String>(cycleDays));
        // Index 13 of the 15-to-40 list selects "28" as the default cycle.
        cycleView.setCurrentItem(13);

        String[] periodDays = new String[]{"3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14"};
        numberView.setAdapter(new ArrayPickerAdapter<String>(periodDays));
        // Index 3 of the 3-to-14 list selects "6" as the default period length.
        numberView.setCurrentItem(3);

        // These strings cache the wheel values. They change when a wheel finishes scrolling (the
        // day's also when the day wheel is rebuilt), and the summary text and the saved settings
        // both use them.
        yearStr = yearView.getAdapter().getItem(yearView.getCurrentItem());
        monthStr = monthView.getAdapter().getItem(monthView.getCurrentItem());
        dayStr = dayView.getAdapter().getItem(dayView.getCurrentItem());
        cycleStr = cycleView.getAdapter().getItem(cycleView.getCurrentItem());
        numberStr = numberView.getAdapter().getItem(numberView.getCurrentItem());
        // Page 0 shows only the date part; the cycle and period parts are appended as the user
        // advances.
        tvSettingInfo.setText(yearStr + "年" + monthStr + "月" + dayStr + "日姨妈来了");

        // Sets the underline flag on the paint, replacing the paint's other flags with it.
        tvGoSee.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    private void bindListener() {
        yearView.addScrollingListener(this);
        monthView.addScrollingListener(this);
        dayView.addScrollingListener(this);
        cycleView.addScrollingListener(this);
        numberView.addScrollingListener(this);

        btnPre.setOnClickListener(new NoDoubleViewClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Going back always disarms the save, so returning to the last page needs two Next
                // presses again.
                setOver = false;
                if (currentIndex > 0) {
                    currentIndex--;
                    vpSettings.setCurrentItem(currentIndex);
                }

                // Page 0 rewrites the summary with only the date part; page 1 rewrites it with the
                // date and cycle, dropping any period part.
                if (currentIndex == 0) {
                    btnPre.setVisibility(View.GONE);
                    tvSettingInfo.setText(yearStr + "年" + monthStr + "月" + dayStr + "日姨妈来了");
                } else if (currentIndex == 1) {
                    tvSettingInfo.setText(yearStr + "年" + monthStr + "月" + dayStr + "日姨妈来了" + "，周期" + cycleStr + "天");
                }

                // Assumes layoutTab has one dot per page; every dot is reset to white, then the
                // current one turns pink.
                for (int i = 0; i < layoutTab.getChildCount(); i++) {
                    layoutTab.getChildAt(i).setBackgroundResource(R.drawable.background_circle_white);
                }
                layoutTab.getChildAt(currentIndex).setBackgroundResource(R.drawable.background_circle_pink);
            }
        });

        btnNext.setOnClickListener(new NoDoubleViewClickListener() {
            @Override
            public void onNoDoubleClick(View view) {

                // Index stops at 2, so further presses stay on the last page and go to the save
                // branch.
                if (currentIndex < 2) {
                    currentIndex++;
                    vpSettings.setCurrentItem(currentIndex);
                }

                if (currentIndex == 0) {
                    setOver = false;
                    btnPre.setVisibility(View.GONE);
                } else if (currentIndex == 1) {
                    setOver = false;
                    btnPre.setVisibility(View.VISIBLE);
                    // Appends to whatever text is shown, which on arrival from page 0 is the
                    // date-only summary.
                    tvSettingInfo.append("，周期" + cycleStr + "天");
                } else if (currentIndex == 2) {
                    btnPre.setVisibility(View.VISIBLE);

                    // First press on the last page: only the period length is added to the
                    // summary.
                    if (!setOver) {
                        setOver = true;

                        tvSettingInfo.append("，经期" + numberStr + "天");
                    } else {
                        // The cached strings are parsed; Calendar months start at 0, hence month -
                        // 1 (for "03" the month is 2).
                        int year = Integer.parseInt(yearStr);
                        int month = Integer.parseInt(monthStr);
                        month = month - 1;
                        int day = Integer.parseInt(dayStr);
                        int num = Integer.parseInt(numberStr);
                        int re = Integer.parseInt(cycleStr);

                        // A zero cycle would make the division below divide by zero and every step
                        // zero days, so 5 is used instead.
                        if (re == 0) {
                            re = 5;
                        }
                        // 保存设置的时间信息
                        SharedPreferences preferences = getSharedPreferences("jalvino", 0);
                        SharedPreferences.Editor editor = preferences.edit();
                        // All existing keys in the file are removed and committed before the new
                        // values are written.
                        editor.clear().commit();
                        String key = preferences.getString("key", "");
                        editor.putString("time", yearStr + "-" + monthStr + "-" + dayStr);
                        editor.putString("secondtime", "");
                        editor.putString("new_update", "new_update");
                        editor.putInt("num", num);
                        editor.putInt("re", re);
                        editor.putString("key", "3");
                        // commit writes synchronously and returns whether it succeeded; nothing is
                        // recorded and the screen stays open if it fails.
                        boolean saved = editor.commit();
                        if (saved) {
                            // 预先设置一些日期信息
                            dateAndTime.set(year, month, day, 10, 1, 1);

                            // 计算所选日期与今天相差的天数
                            LocalDate end = new LocalDate(year, month + 1, day);
                            // Joda LocalDate months start at 1, so month + 1 restores the picked
                            // month.
                            LocalDate now = new LocalDate();
                            int differDays = Days.daysBetween(now, end).getDays();
                            // Absolute value makes past and future dates alike; for a future date,
                            // each step lands after now and is skipped below.
                            differDays = Math.abs(differDays);
                            if (differDays != 0) {
                                long nowTime = System.currentTimeMillis();
                                // 保存早于当前时间的历史周期
                                int passed = differDays / re;
                                // Example: picked date 60 days ago with re = 28 gives passed = 2,
                                // so entries at picked + 28 and picked + 56 days are saved, both
                                // still earlier than now.
                                for (int i = 1; i <= passed; i++) {
                                    long todaytimeNext = dateAndTime.getTimeInMillis() + i * re * DAY_TICKS;
                                    if (todaytimeNext < nowTime) {
                                        MonthDateViewHelper.saveHistoryRhythm(todaytimeNext, num);
                                    }
                                }
                            } else {
                                // 所选日期即今天时，向前补记三个周期
                                for (int i = 1; i < 4; i++) {
                                    // With re = 28 this records entries 28, 56 and 84 days before
                                    // the picked date, at the same 10:01:01 time of day.
                                    long todaytimeNext = dateAndTime.getTimeInMillis() - i * re * DAY_TICKS;
                                    MonthDateViewHelper.saveHistoryRhythm(todaytimeNext, num);
                                }
                            }

                            // 执行默认的一次记录
                            MonthDateViewHelper.saveHistoryRhythm(dateAndTime.getTimeInMillis(), num);

                            // A non-empty "check_info" value leads to MainActivity and records the
                            // install time; otherwise Main1Activity opens.
                            if (!TextUtils.isEmpty(SPHelper.getString(mContext, "check_info"))) {
                                SPHelper.putLong(mContext, "first_install", System.currentTimeMillis());
                                startActivity(new Intent(mContext, MainActivity.class));
                            } else {
                                startActivity(new Intent(mContext, Main1Activity.class));
                            }
                            // Finishing removes the setup screen from the back stack once the main
                            // screen starts.
                            finish();
                        }
                    }
                }

                // Runs after every Next press, including the first press on the last page; the
                // save path does not return before it runs.
                for (int i = 0; i < layoutTab.getChildCount(); i++) {
                    layoutTab.getChildAt(i).setBackgroundResource(R.drawable.background_circle_white);
                }
                layoutTab.getChildAt(currentIndex).setBackgroundResource(R.drawable.background_circle_pink);
            }
        });

        tvGoSee.setOnClickListener(new NoDoubleViewClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                int year = Integer.parseInt(yearStr);
                int month = Integer.parseInt(monthStr);
                month = month - 1;
                int day = Integer.parseInt(dayStr);

                //保存设置的时间信息
                SharedPreferences preferences = getSharedPreferences("jalvino", 0);
                SharedPreferences.Editor editor = preferences.edit();
                // Like the Next path, this empties the preferences file before writing.
                editor.clear().commit();
                String key = preferences.getString("key", "");
                editor.putString("time", yearStr + "-" + monthStr + "-" + dayStr);
                editor.putString("secondtime", "");
                editor.putString("new_update", "new_update");
                // Zero is stored for both the period length and the cycle, unlike the Next path,
                // which stores the wheel values.
                editor.putInt("num", 0);
                editor.putInt("re", 0);
                editor.putString("key", "3");
                boolean saved = editor.commit();
                if (saved) {
                    // The entries are stamped at 10:01:01 on the picked date in the calendar's
                    // time zone.
                    dateAndTime.set(year, month, day, 10, 1, 1);
                    for (int i = 1; i < 4; i++) {
                        long todaytimeNext = dateAndTime.getTimeInMillis();
                        MonthDateViewHelper.saveHistoryRhythm(todaytimeNext, 0);
                    }
                    long todaytime = dateAndTime.getTimeInMillis();
                    MonthDateViewHelper.saveHistoryRhythm(todaytime, 0);

                    if (!TextUtils.isEmpty(SPHelper.getString(mContext, "check_info"))) {
                        SPHelper.putLong(mContext, "first_install", System.currentTimeMillis());
                        startActivity(new Intent(mContext, MainActivity.class));
                    } else {
                        startActivity(new Intent(mContext, Main1Activity.class));
                    }
                    finish();
                }
            }
        });
    }

    /*
     * 根据当前的年、月，动态改变时间数组中的数字天数
     */
    private void setDayCount(int year, int month) {
        // Months 4, 6, 9 and 11 fall through to default, which only breaks; a month outside 1 to
        // 12 leaves the day wheel unchanged.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                setDayWheel(31, isLeapYear(year));
                break;
            case 2:
                setDayWheel(28, isLeapYear(year));
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                setDayWheel(30, isLeapYear(year));
            default:
                break;
        }
    }

    private void setDayWheel(int daynum, boolean leapYear) {
        if (leapYear) {
            // Only February gains the leap day: 28 becomes 29 when isLeapYear is true.
            if (daynum == 28) {
                daynum += 1;
            }
        }

        int i;

        // Keeps the current index if it fits the new month and otherwise clamps to the last day;
        // index 30 (day 31) moving to April becomes index 29 (day 30).
        if (dayView.getCurrentItem() <= daynum - 1) {
            i = dayView.getCurrentItem();
        } else {
            i = daynum - 1;
        }

        dayView.setAdapter(new NumericPickerAdapter(1, daynum, "%02d"));
        df = new SimpleDateFormat("dd", Locale.getDefault());

        // Until the user has touched the day wheel, today's day of month is selected instead of
        // the clamped index.
        if (isDayChanged) {
            dayView.setCurrentItem(Integer.parseInt(dayView.getAdapter().getItem(i)) - 1);
        } else {
            dayView.setCurrentItem(Integer.parseInt(df.format(date)) - 1);
        }
        // Refreshes the cached day, since a rebuild can change the selected day without any
        // scrolling.
        dayStr = dayView.getAdapter().getItem(dayView.getCurrentItem());
    }

    private boolean isLeapYear(int year) {
        // Gregorian rule from 1582 on (2000 is leap, 2100 is not), plain every-fourth-year rule
        // before; the year wheel starts at 1949, so its years use only the first branch.
        if (year >= 1582) {
            if (year % 4 == 0 && (year % 100 != 0 || year % 400 == 0)) {
                return true;
            } else {
                return false;
            }
        } else {
            if (year % 4 == 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // Each branch updates only the value that moved and rebuilds the summary up to the page
        // that wheel sits on.
        if (wheel == yearView || wheel == monthView || wheel == dayView) {
            if (wheel == yearView) {
                yearStr = yearView.getAdapter().getItem(yearView.getCurrentItem());
            } else if (wheel == monthView) {
                monthStr = monthView.getAdapter().getItem(monthView.getCurrentItem());
            } else if (wheel == dayView) {
                dayStr = dayView.getAdapter().getItem(dayView.getCurrentItem());
            }
            tvSettingInfo.setText(yearStr + "年" + monthStr + "月" + dayStr + "日姨妈来了");
        } else if (wheel == cycleView) {
            cycleStr = cycleView.getAdapter().getItem(cycleView.getCurrentItem());
            tvSettingInfo.setText(yearStr + "年" + monthStr + "月" + dayStr + "日姨妈来了");
            tvSettingInfo.append("，周期" + cycleStr + "天");
        } else if (wheel == numberView) {
            numberStr = numberView.getAdapter().getItem(numberView.getCurrentItem());
            tvSettingInfo.setText(yearStr + "年" + monthStr + "月" + dayStr + "日姨妈来了，周期" + cycleStr + "天");
            tvSettingInfo.append("，经期" + numberStr + "天");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is reported as unhandled without reaching the superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hands out the same three pre-inflated views each time; a page is removed from the container
     * when destroyed and added back when instantiated.
     */
    private final class SettingsAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The views themselves serve as page keys, so a plain identity check matches them.
            return view == object;
        }
    }
}
