/*
 * A RelativeLayout that shows one zodiac sign's header (name, date range, picture, collapsible
 * description) above six tabbed pages of fortune text: today, tomorrow, this week, next week, this
 * month and this year. The chosen sign is kept in StarsUtil key-value storage, restored during
 * construction, and replaced through a picker. Each tab change, sign change or retry click
 * dispatches on selected_tab_index to one request method. That method first looks for a JSON
 * string cached under formatTime() + title + a tab suffix and renders it at once; otherwise it
 * shows tvLoading, calls StarsServer through ThreadPool, and renders the result on the UI thread,
 * or leaves a tappable retry label on failure. The six page views are inflated once and held in
 * fields, so the adapter and the request methods always work on the same view instances.
 */
package com.quavatra.starts.activity.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.quavatra.starts.R;
import com.jalvino.biyun.listener.NoDoubleViewClickListener;
import com.quavatra.starts.model.MonthStars;
import com.quavatra.starts.model.NextWeekStars;
import com.quavatra.starts.model.TodayStars;
import com.quavatra.starts.model.TomorrowStars;
import com.quavatra.starts.model.WeekStars;
import com.quavatra.starts.model.YearStars;
import com.quavatra.starts.net.StarsServer;
import com.quavatra.starts.utils.StarsUtil;
import com.quavatra.starts.utils.ThreadPool;
import com.quavatra.starts.view.NoScrollViewPager;
import com.quavatra.starts.view.StarLevelView;
import com.quavatra.starts.view.datepicker.OnPickerSelectListener;
import com.quavatra.starts.view.datepicker.UIPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 星座显示View
 */
public class StarDetailView extends RelativeLayout {
    /**
     * Tab labels in page order. getPageTitle reads this array by position, so entry i here must
     * match views.get(i) and the branch for i in every dispatch on selected_tab_index, where 0 is
     * today and 5 is this year.
     */
    private String[] titles = {"今日", "明日", "本周", "下周", "本月", "今年"};

    /**
     * Header container. Both it and tvStarsName open the sign picker through the shared
     * MyClickListener.
     */
    private RelativeLayout layoutDetail; //星座
    private ImageView imgStarsDetail;
    private TextView tvStarsName, tvDate;
    private TextView starsPoint;
    private TextView tvStarsMore;
    /**
     * One status label shared by all six tabs. It shows loading text while a fetch runs and
     * becomes a tappable retry label when a fetch fails, so it only reflects the most recent
     * request.
     */
    private TextView tvLoading;
    private TabLayout tabs;
    /**
     * Custom pager. The adapter reports each instantiated page to it, and page changes call its
     * resetHeight with the new position.
     */
    private NoScrollViewPager viewPager;

    /**
     * The six page views in tab order, filled in initData. The adapter never inflates anything; it
     * only adds these instances to the container and removes them again.
     */
    private List<View> views;
    /**
     * Each page is inflated once in initHolder. today/tomorrow share one layout and week/next week
     * share another, which is why their children are kept in separate field sets, the second one
     * with a 1 suffix.
     */
    private View todayView, tomorrowView, weekView, nextWeekView, monthView, yearView;

    /**
     * Guarded listener for the header, the name and the retry label. normalListener only handles
     * the more/less toggle of the description.
     */
    private MyClickListener listener = new MyClickListener();
    private MyNormalClickListener normalListener = new MyNormalClickListener();
    /**
     * Arrow drawn to the right of the sign name. It is sized in initData because
     * setCompoundDrawables draws a drawable with its own bounds.
     */
    private Drawable title_down = null;

    // 当前日期
    private Calendar starsCa = Calendar.getInstance(Locale.CHINA);
    /**
     * Index of the tab last selected, 0 to 5. The picker callback and the retry click read it to
     * reload the page the user is looking at.
     */
    private int selected_tab_index = 0;//今日
    /**
     * Sign pictures in the same order as the names listed in popStarSelect. One picker index
     * selects the picture here, the description in stars_point and the date range in starsDate.
     */
    private int[] STAR_RES = {
            R.drawable.baiyangzuo, R.drawable.jinniuzuo, R.drawable.shuangzizuo, R.drawable.juxiezuo,
            R.drawable.shizizuo, R.drawable.chunvzuo, R.drawable.tianchengzuo, R.drawable.tianxiezuo,
            R.drawable.sheshouzuo, R.drawable.mojiezuo, R.drawable.shuipingzuo, R.drawable.shuangyuzuo};
    /**
     * Picture of the current sign. It stays on the first entry until a saved index is read in
     * initData or a sign is picked.
     */
    private int selected_res_id = STAR_RES[0];
    private int selected_stars_index = 0;
    /**
     * Both arrays come from string-array resources in initData and are indexed by the same sign
     * index as STAR_RES.
     */
    private String[] stars_point;//星座描述
    private String[] starsDate;//星座日期

    /**
     * Current sign name, its date range and its description. title is also part of every cache key
     * and is sent to StarsServer, so changing it switches which stored data the tabs use.
     */
    private String title, date, selectStarPoint = "";

    // 今日/明日
    private TextView tvMatchStars, tvLuckyColor, tvLuckyNumber, tvTodayContent;
    /**
     * Rating widgets on the today page. Each one receives a level on a 0 to 5 scale computed from
     * a percentage string.
     */
    private StarLevelView rbTotalFortune, rbHealthyFortune, rbMoneyFortune,
            rbLoveFortune, rbWorkFortune;

    /**
     * The same child views as the today set, but looked up inside tomorrowView.
     */
    private TextView tvMatchStars1, tvLuckyColor1, tvLuckyNumber1, tvTodayContent1;
    private StarLevelView rbTotalFortune1, rbHealthyFortune1, rbMoneyFortune1,
            rbLoveFortune1, rbWorkFortune1;

    // 周
    private TextView tvWeekHealthy, tvWeekJob, tvWeekLove, tvWeekMoney, tvWeekNumber, tvWeekWork;
    /**
     * Next-week counterparts of the week text views, looked up inside nextWeekView.
     */
    private TextView tvWeekHealthy1, tvWeekJob1, tvWeekLove1, tvWeekMoney1, tvWeekNumber1, tvWeekWork1;

    // 月
    private TextView tvMonthAll, tvMonthHealthy, tvMonthLove, tvMonthMoney, tvMonthWork;

    // 年
    private TextView tvYearAll, tvYearHealthy, tvYearLove, tvYearMoney, tvYearWork, tvYearStone;

    /**
     * Created once in initData and given to the pager.
     */
    public StarsViewAdapter starsViewAdapter;


    /**
     * Created on first use in popStarSelect and reused every time the picker opens after that.
     */
    private UIPickerView pickerView;

    /**
     * Has to be an Activity, because the request methods cast it to post results back with
     * runOnUiThread.
     */
    private Context mContext;
    /**
     * Key passed to every StarsServer call. setKey replaces it, and each background task reads the
     * field at the moment it runs.
     */
    private String KEY = "YOUR_STAR_API_KEY";

    /**
     * All three constructors go through initWithContext, so the view is set up the same way when
     * built from code or inflated from XML.
     */
    public StarDetailView(Context context) {
        super(context);
        this.initWithContext(context);
    }

    public StarDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initWithContext(context);
    }

    public StarDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initWithContext(context);
    }

    /**
     * The order matters. initHolder must find every view before initData fills them and starts the
     * first request. bindListener comes last, so setCurrentItem(0) and requestToday in initData
     * run while no tab listener is attached.
     */
    private void initWithContext(Context context) {
        this.mContext = context;
        // Inflates the frame layout with this view as parent and attaches it, so findViewById on
        // this view finds the header, the tabs and the pager.
        LayoutInflater.from(context).inflate(R.layout.view_stars_detail, this);
        this.initHolder();
        this.initData();
        this.bindListener();
    }

    /**
     * <p> 初始化控件 </p>
     */
    private void initHolder() {
        layoutDetail = (RelativeLayout) this.findViewById(R.id.layoutDetail);
        imgStarsDetail = (ImageView) this.findViewById(R.id.imgStarsDetail);
        tvStarsName = (TextView) this.findViewById(R.id.tvStarsName);
        tvDate = (TextView) this.findViewById(R.id.tvDate);

        // starsPoint holds the sign description; tvStarsMore toggles between its collapsed and its
        // full height.
        starsPoint = (TextView) this.findViewById(R.id.starsPoint);
        tvStarsMore = (TextView) this.findViewById(R.id.tvStarsMore);
        tvLoading = (TextView) this.findViewById(R.id.tvLoading);//首次加载
        // Turns on anti-aliasing for the label. The request methods later replace the whole paint
        // flag set with setFlags.
        tvLoading.getPaint().setAntiAlias(true);
        tabs = (TabLayout) this.findViewById(R.id.starsTabs);
        viewPager = (NoScrollViewPager) this.findViewById(R.id.starsViewPager);

        // The six page views are built here, before initData adds them to views in the same order
        // as titles.
        initToday();//今日
        initTomorrow();//明日
        initWeek();//本周
        initNextWeek();//下周
        initMonth();
        initYear();
    }

    /**
     * <p> 初始化 "日" </p>
     */
    private void initToday() {
        // 今日
        todayView = LayoutInflater.from(mContext).inflate(R.layout.view_stars_detail_today, null, false);
        // These lookups search only inside todayView. It was inflated without a parent so the
        // pager can attach it later in instantiateItem.
        tvMatchStars = (TextView) todayView.findViewById(R.id.tvMatchStars);
        tvLuckyColor = (TextView) todayView.findViewById(R.id.tvLuckyColor);
        tvLuckyNumber = (TextView) todayView.findViewById(R.id.tvLuckyNumber);
        tvTodayContent = (TextView) todayView.findViewById(R.id.tvTodayContent);
        rbTotalFortune = (StarLevelView) todayView.findViewById(R.id.rbTotalFortune);
        rbHealthyFortune = (StarLevelView) todayView.findViewById(R.id.rbHealthyFortune);
        rbMoneyFortune = (StarLevelView) todayView.findViewById(R.id.rbMoneyFortune);
        rbLoveFortune = (StarLevelView) todayView.findViewById(R.id.rbLoveFortune);
        rbWorkFortune = (StarLevelView) todayView.findViewById(R.id.rbWorkFortune);
    }

    /**
     * <p> 初始化 "明日" </p>
     */
    private void initTomorrow() {
        // 明日
        tomorrowView = LayoutInflater.from(mContext).inflate(R.layout.view_stars_detail_today, null, false);
        // Same ids as in initToday, but resolved inside the second inflated copy, so the today and
        // tomorrow updates never touch each other's views.
        tvMatchStars1 = (TextView) tomorrowView.findViewById(R.id.tvMatchStars);
        tvLuckyColor1 = (TextView) tomorrowView.findViewById(R.id.tvLuckyColor);
        tvLuckyNumber1 = (TextView) tomorrowView.findViewById(R.id.tvLuckyNumber);
        tvTodayContent1 = (TextView) tomorrowView.findViewById(R.id.tvTodayContent);
        rbTotalFortune1 = (StarLevelView) tomorrowView.findViewById(R.id.rbTotalFortune);
        rbHealthyFortune1 = (StarLevelView) tomorrowView.findViewById(R.id.rbHealthyFortune);
        rbMoneyFortune1 = (StarLevelView) tomorrowView.findViewById(R.id.rbMoneyFortune);
        rbLoveFortune1 = (StarLevelView) tomorrowView.findViewById(R.id.rbLoveFortune);
        rbWorkFortune1 = (StarLevelView) tomorrowView.findViewById(R.id.rbWorkFortune);
    }

    /**
     * <p> 初始化 "周" </p>
     */
    private void initWeek() {
        // 本周
        weekView = LayoutInflater.from(mContext).inflate(R.layout.view_stars_detail_week, null, false);
        // weekView and nextWeekView use the same layout; these lookups search only inside
        // weekView.
        tvWeekHealthy = (TextView) weekView.findViewById(R.id.tvWeekHealthy);
        tvWeekJob = (TextView) weekView.findViewById(R.id.tvWeekJob);
        tvWeekLove = (TextView) weekView.findViewById(R.id.tvWeekLove);
        tvWeekMoney = (TextView) weekView.findViewById(R.id.tvWeekMoney);
        tvWeekNumber = (TextView) weekView.findViewById(R.id.tvWeekNumber);
        tvWeekWork = (TextView) weekView.findViewById(R.id.tvWeekWork);
    }

    /**
     * <p> 初始化 "下周" </p>
     */
    private void initNextWeek() {
        // 下周
        nextWeekView = LayoutInflater.from(mContext).inflate(R.layout.view_stars_detail_week, null, false);
        // Lookups limited to nextWeekView, giving requestNextWeek its own set of week views.
        tvWeekHealthy1 = (TextView) nextWeekView.findViewById(R.id.tvWeekHealthy);
        tvWeekJob1 = (TextView) nextWeekView.findViewById(R.id.tvWeekJob);
        tvWeekLove1 = (TextView) nextWeekView.findViewById(R.id.tvWeekLove);
        tvWeekMoney1 = (TextView) nextWeekView.findViewById(R.id.tvWeekMoney);
        tvWeekNumber1 = (TextView) nextWeekView.findViewById(R.id.tvWeekNumber);
        tvWeekWork1 = (TextView) nextWeekView.findViewById(R.id.tvWeekWork);
    }

    /**
     * <p> 初始化 "月" </p>
     */
    private void initMonth() {
        monthView = LayoutInflater.from(mContext).inflate(R.layout.view_stars_detail_month, null, false);
        // Five text slots that requestMonth fills after removing newlines.
        tvMonthAll = (TextView) monthView.findViewById(R.id.tvMonthAll);
        tvMonthHealthy = (TextView) monthView.findViewById(R.id.tvMonthHealthy);
        tvMonthLove = (TextView) monthView.findViewById(R.id.tvMonthLove);
        tvMonthMoney = (TextView) monthView.findViewById(R.id.tvMonthMoney);
        tvMonthWork = (TextView) monthView.findViewById(R.id.tvMonthWork);
    }

    /**
     * <p> 初始化 "年" </p>
     */
    private void initYear() {
        yearView = LayoutInflater.from(mContext).inflate(R.layout.view_stars_detail_year, null, false);
        // tvYearStone shows luckeyStone unchanged. The other five show text that requestYear cuts
        // out of bracketed strings.
        tvYearAll = (TextView) yearView.findViewById(R.id.tvYearAll);
        tvYearHealthy = (TextView) yearView.findViewById(R.id.tvYearHealthy);
        tvYearLove = (TextView) yearView.findViewById(R.id.tvYearLove);
        tvYearMoney = (TextView) yearView.findViewById(R.id.tvYearMoney);
        tvYearWork = (TextView) yearView.findViewById(R.id.tvYearWork);
        tvYearStone = (TextView) yearView.findViewById(R.id.tvYearStone);
    }

    /**
     * <p> 初始化数据 </p>
     */
    private void initData() {
        // Loads the down arrow that is shown next to the sign name.
        title_down = getResources().getDrawable(R.drawable.icon_arrow_down_white);
        // Scales the arrow to 4/9 of its minimum width and 2/3 of its minimum height. For a 36 by
        // 24 drawable that gives 16 by 16. The integer division truncates: a width of 10 gives 10
        // * 4 / 9 = 4.
        title_down.setBounds(0, 0, title_down.getMinimumWidth() * 4 / 9,
                title_down.getMinimumHeight() * 2 / 3);
        // Both arrays are indexed by sign index; entry 0 is also the fallback for the first sign
        // below.
        stars_point = getResources().getStringArray(R.array.stars_point);
        starsDate = getResources().getStringArray(R.array.stars_date);
        // Restores the saved selection. The three text values are checked together in the next
        // condition.
        title = StarsUtil.getValue(mContext, "select_stars");
        date = StarsUtil.getValue(mContext, "select_stars_date");
        selectStarPoint = StarsUtil.getValue(mContext, "select_stars_des");
        String stars_index = StarsUtil.getValue(mContext, "select_stars_index");
        // If any one of name, date or description is missing, all three go back to the first sign,
        // so the header never mixes values from two signs. The saved index is handled on its own
        // below.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(date) || TextUtils.isEmpty(selectStarPoint)) {
            title = "白羊座";
            date = starsDate[0];
            selectStarPoint = stars_point[0];
        }
        // A saved index only sets selected_stars_index and the picture. When nothing is saved,
        // both keep their first-sign defaults.
        if (!TextUtils.isEmpty(stars_index)) {
            selected_stars_index = Integer.parseInt(stars_index);
            selected_res_id = STAR_RES[selected_stars_index];
        }
        // The arrow goes to the right of the name, using the bounds set above.
        tvStarsName.setText(title);//星座名称
        tvStarsName.setCompoundDrawables(null, null, title_down, null);
        tvDate.setText(date);//日期

        // Day marker kept in storage. It is compared with StarsServer.formatTime(), and the
        // selection keys were already read above, before any clear can run.
        String today = StarsUtil.getValue(mContext, "date");
        // When the marker is missing or different, the stored data is cleared and the new marker
        // is written afterwards, so the marker survives the clear and the next check in the same
        // day matches.
        if (TextUtils.isEmpty(today) || !StarsServer.formatTime().equals(today)) {//日期改变
            StarsUtil.clear(mContext);//清除所有星座数据
            StarsUtil.saveValue(mContext, "date", StarsServer.formatTime());
        }
        // Views
        views = new ArrayList<>();
        // This order must match titles and the tab index checks in every dispatch.
        views.add(todayView);
        views.add(tomorrowView);
        views.add(weekView);
        views.add(nextWeekView);
        views.add(monthView);
        views.add(yearView);

        // The adapter serves instances from views, so views must be filled before the adapter is
        // set.
        starsViewAdapter = new StarsViewAdapter();
        viewPager.setAdapter(starsViewAdapter);
        // setupWithViewPager creates one tab per page and takes the tab labels from getPageTitle.
        tabs.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
        // Keeps up to three pages on each side of the current one attached. With six pages, pages
        // 0 to 3 are attached while page 0 is shown, and page 4 is added when the user reaches
        // page 1. Pages outside this window go through destroyItem, but their view objects stay in
        // views.
        viewPager.setOffscreenPageLimit(3);

        // 加载星座
        try {
            // Falls back to the first picture if the resource id cannot be found.
            imgStarsDetail.setImageResource(selected_res_id);
        } catch (Resources.NotFoundException e) {
            imgStarsDetail.setImageResource(STAR_RES[0]);
        }
        starsPoint.setText(selectStarPoint);
        // The description starts collapsed at three lines. The tag is set to the more state, and
        // MyNormalClickListener reads that tag to decide which way to toggle.
        starsPoint.setMaxLines(3);
        tvStarsMore.setVisibility(VISIBLE);
        tvStarsMore.setOnClickListener(normalListener);
        tvStarsMore.setTag("更多");
        // Called directly because the tab listener is only attached later, in bindListener.
        requestToday();//首先显示当今
    }

    /**
     * <p> 设置监听器 </p>
     */
    private void bindListener() {
        // Tapping the name or the header area opens the sign picker.
        tvStarsName.setOnClickListener(listener);
        layoutDetail.setOnClickListener(listener);
        // Reloads only when the selection changes. Reselecting the current tab does nothing, so a
        // failed page is retried through tvLoading instead.
        tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Stored before the dispatch, so later picker changes and retry clicks reload the
                // same tab.
                selected_tab_index = tab.getPosition();
                if (selected_tab_index == 0) {
                    requestToday();//当天运势
                } else if (selected_tab_index == 1) {
                    requestTomorrow();
                } else if (selected_tab_index == 2) {
                    requestWeek();//周
                } else if (selected_tab_index == 3) {
                    requestNextWeek();
                } else if (selected_tab_index == 4) {
                    requestMonth();//月
                } else if (selected_tab_index == 5) {
                    requestYear();//年
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Page changes only ask the pager to resetHeight for the new position. Loading data is
        // driven by the tab listener.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPager.resetHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * <p> 显示今日运势 </p>
     */
    private void requestToday() {
        // Looks up a cached JSON string under formatTime() + title + "_today". For title 白羊座 and a
        // formatTime() value T, the key is T + "白羊座_today", so each day and each sign has its own
        // entry.
        String today = StarsUtil.getValue(mContext, StarsServer.formatTime() + title + "_today");
        // The page stays hidden until it has content, so values from a previous sign are not shown
        // while the new data loads.
        todayView.setVisibility(GONE);
        if (TextUtils.isEmpty(today)) {//首次加载或者没有数据
            tvLoading.setVisibility(VISIBLE);
            tvLoading.setText(mContext.getString(R.string.stars_detail_loading));
            // With no click listener, taps on the label during loading do not start a second
            // request.
            tvLoading.setOnClickListener(null);
            // setFlags replaces all paint flags. While loading, only anti-aliasing is set; the
            // failure branch below sets only the underline.
            tvLoading.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            // The StarsServer call runs through ThreadPool. title and KEY are read when the task
            // runs, not when it is queued.
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // The result is typed Object. Only a TodayStars counts as success; anything
                    // else, null included, goes to the retry branch. The cast of mContext to
                    // Activity is what brings the update back to the UI thread.
                    final Object result = StarsServer.showToday(mContext, title, KEY);
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (result instanceof TodayStars) {
                                tvLoading.setVisibility(GONE);
                                TodayStars todayStars = (TodayStars) result;
                                // Missing percentages default to "0%" so the strip and parse below
                                // still get a number. Missing text fields default to 无.
                                if (TextUtils.isEmpty(todayStars.all)) {
                                    todayStars.all = "0%";
                                }
                                if (TextUtils.isEmpty(todayStars.health)) {
                                    todayStars.health = "0%";
                                }
                                if (TextUtils.isEmpty(todayStars.money)) {
                                    todayStars.money = "0%";
                                }
                                if (TextUtils.isEmpty(todayStars.love)) {
                                    todayStars.love = "0%";
                                }
                                if (TextUtils.isEmpty(todayStars.work)) {
                                    todayStars.work = "0%";
                                }
                                if (TextUtils.isEmpty(todayStars.QFriend)) {
                                    todayStars.QFriend = "无";
                                }
                                if (TextUtils.isEmpty(todayStars.color)) {
                                    todayStars.color = "无";
                                }
                                if (TextUtils.isEmpty(todayStars.summary)) {
                                    todayStars.summary = "无";
                                }
                                // Removes every percent sign so the value can be parsed as a
                                // float.
                                todayStars.all = todayStars.all.replaceAll("%", "");
                                todayStars.health = todayStars.health.replaceAll("%", "");
                                todayStars.money = todayStars.money.replaceAll("%", "");
                                todayStars.love = todayStars.love.replaceAll("%", "");
                                todayStars.work = todayStars.work.replaceAll("%", "");
                                // Maps a percentage onto a five-star level. "80%" becomes "80",
                                // then 80 / 100 * 5 = 4.0. The "0%" default gives 0.0.
                                rbTotalFortune.setLevelWithAnimation(Float.parseFloat(todayStars.all) / 100 * 5);
                                rbHealthyFortune.setLevelWithAnimation(Float.parseFloat(todayStars.health) / 100 * 5);
                                rbMoneyFortune.setLevelWithAnimation(Float.parseFloat(todayStars.money) / 100 * 5);
                                rbLoveFortune.setLevelWithAnimation(Float.parseFloat(todayStars.love) / 100 * 5);
                                rbWorkFortune.setLevelWithAnimation(Float.parseFloat(todayStars.work) / 100 * 5);
                                tvMatchStars.setText(mContext.getString(R.string.stars_detail_match, todayStars.QFriend));
                                tvLuckyColor.setText(mContext.getString(R.string.stars_detail_lucky_color, todayStars.color));
                                // number is joined to an empty string, so it is shown in its plain
                                // string form.
                                tvLuckyNumber.setText(mContext.getString(R.string.stars_detail_tvlucky_number, "" + todayStars.number));
                                tvTodayContent.setText(todayStars.summary);
                                // The page is shown only after every field has been filled.
                                todayView.setVisibility(VISIBLE);
                            } else {//加载失败
                                // On failure the label becomes a retry control. MyClickListener
                                // sees v == tvLoading and runs the request for selected_tab_index
                                // again.
                                tvLoading.setOnClickListener(listener);
                                tvLoading.setText(mContext.getString(R.string.stars_detail_load_again));
                                tvLoading.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                            }
                        }
                    });
                }
            });
        } else {//已经加载过有数据
            // Cached path. The stored string is parsed and rendered at once, with the same
            // defaults and the same level scaling as the network path.
            if (tvLoading.getVisibility() == VISIBLE) {
                tvLoading.setVisibility(GONE);
            }
            // fastjson maps the cached JSON onto TodayStars fields by name.
            TodayStars todayStars = JSONObject.parseObject(today, TodayStars.class);
            if (TextUtils.isEmpty(todayStars.all)) {//全部运势
                todayStars.all = "0%";
            }
            if (TextUtils.isEmpty(todayStars.health)) {//健康指数
                todayStars.health = "0%";
            }
            if (TextUtils.isEmpty(todayStars.money)) {//财运指数
                todayStars.money = "0%";
            }
            if (TextUtils.isEmpty(todayStars.love)) {//桃花指数
                todayStars.love = "0%";
            }
            if (TextUtils.isEmpty(todayStars.work)) {//工作指数
                todayStars.work = "0%";
            }
            if (TextUtils.isEmpty(todayStars.QFriend)) {//速配星座
                todayStars.QFriend = "无";
            }
            if (TextUtils.isEmpty(todayStars.color)) {//幸运颜色
                todayStars.color = "无";
            }
            if (TextUtils.isEmpty(todayStars.summary)) {//今日概述
                todayStars.summary = "无";
            }
            todayStars.all = todayStars.all.replaceAll("%", "");
            todayStars.health = todayStars.health.replaceAll("%", "");
            todayStars.money = todayStars.money.replaceAll("%", "");
            todayStars.love = todayStars.love.replaceAll("%", "");
            todayStars.work = todayStars.work.replaceAll("%", "");
            rbTotalFortune.setLevelWithAnimation(Float.parseFloat(todayStars.all) / 100 * 5);
            rbHealthyFortune.setLevelWithAnimation(Float.parseFloat(todayStars.health) / 100 * 5);
            rbMoneyFortune.setLevelWithAnimation(Float.parseFloat(todayStars.money) / 100 * 5);
            rbLoveFortune.setLevelWithAnimation(Float.parseFloat(todayStars.love) / 100 * 5);
            rbWorkFortune.setLevelWithAnimation(Float.parseFloat(todayStars.work) / 100 * 5);
            tvMatchStars.setText(mContext.getString(R.string.stars_detail_match, todayStars.QFriend));
            tvLuckyColor.setText(mContext.getString(R.string.stars_detail_lucky_color, todayStars.color));
            tvLuckyNumber.setText(mContext.getString(R.string.stars_detail_tvlucky_number, "" + todayStars.number));
            tvTodayContent.setText(todayStars.summary);
            todayView.setVisibility(VISIBLE);
        }
    }

    /**
     * <p> 显示明日运势 </p>
     */
    private void requestTomorrow() {
        // Same flow as requestToday, with the _tomorrow key, StarsServer.showTomorrow and the
        // 1-suffixed views inside tomorrowView.
        String tomorrow = StarsUtil.getValue(mContext, StarsServer.formatTime() + title + "_tomorrow");
        tomorrowView.setVisibility(GONE);
        if (TextUtils.isEmpty(tomorrow)) {//首次加载
            tvLoading.setVisibility(VISIBLE);
            tvLoading.setText(mContext.getString(R.string.stars_detail_loading));
            tvLoading.setOnClickListener(null);
            tvLoading.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    final Object result = StarsServer.showTomorrow(mContext, title, KEY);
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Success check for this tab; any other result leaves the retry label
                            // showing.
                            if (result instanceof TomorrowStars) {
                                tvLoading.setVisibility(GONE);
                                TomorrowStars tomorrowStars = (TomorrowStars) result;
                                if (TextUtils.isEmpty(tomorrowStars.all)) {
                                    tomorrowStars.all = "0%";
                                }
                                if (TextUtils.isEmpty(tomorrowStars.health)) {
                                    tomorrowStars.health = "0%";
                                }
                                if (TextUtils.isEmpty(tomorrowStars.money)) {
                                    tomorrowStars.money = "0%";
                                }
                                if (TextUtils.isEmpty(tomorrowStars.love)) {
                                    tomorrowStars.love = "0%";
                                }
                                if (TextUtils.isEmpty(tomorrowStars.work)) {
                                    tomorrowStars.work = "0%";
                                }
                                if (TextUtils.isEmpty(tomorrowStars.QFriend)) {
                                    tomorrowStars.QFriend = "无";
                                }
                                if (TextUtils.isEmpty(tomorrowStars.color)) {
                                    tomorrowStars.color = "无";
                                }
                                if (TextUtils.isEmpty(tomorrowStars.summary)) {
                                    tomorrowStars.summary = "无";
                                }
                                tomorrowStars.all = tomorrowStars.all.replaceAll("%", "");
                                tomorrowStars.health = tomorrowStars.health.replaceAll("%", "");
                                tomorrowStars.money = tomorrowStars.money.replaceAll("%", "");
                                tomorrowStars.love = tomorrowStars.love.replaceAll("%", "");
                                tomorrowStars.work = tomorrowStars.work.replaceAll("%", "");

                                // Same 0 to 5 scaling as today. For example, "60%" gives 60 / 100
                                // * 5 = 3.0.
                                rbTotalFortune1.setLevelWithAnimation(Float.parseFloat(tomorrowStars.all) / 100 * 5);
                                rbHealthyFortune1.setLevelWithAnimation(Float.parseFloat(tomorrowStars.health) / 100 * 5);
                                rbMoneyFortune1.setLevelWithAnimation(Float.parseFloat(tomorrowStars.money) / 100 * 5);
                                rbLoveFortune1.setLevelWithAnimation(Float.parseFloat(tomorrowStars.love) / 100 * 5);
                                rbWorkFortune1.setLevelWithAnimation(Float.parseFloat(tomorrowStars.work) / 100 * 5);
                                tvMatchStars1.setText(mContext.getString(R.string.stars_detail_match, tomorrowStars.QFriend));
                                tvLuckyColor1.setText(mContext.getString(R.string.stars_detail_lucky_color, tomorrowStars.color));
                                tvLuckyNumber1.setText(mContext.getString(R.string.stars_detail_tvlucky_number, "" + tomorrowStars.number));
                                tvTodayContent1.setText(tomorrowStars.summary);
                                tomorrowView.setVisibility(VISIBLE);
                            } else {
                                tvLoading.setOnClickListener(listener);
                                tvLoading.setText(mContext.getString(R.string.stars_detail_load_again));
                                tvLoading.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                            }
                        }
                    });
                }
            });
        } else {
            if (tvLoading.getVisibility() == VISIBLE) {
                tvLoading.setVisibility(GONE);
            }
            // The cached tomorrow string goes through the same defaults and scaling without a
            // network call.
            TomorrowStars tomorrowStars = JSONObject.parseObject(tomorrow, TomorrowStars.class);
            if (TextUtils.isEmpty(tomorrowStars.all)) {
                tomorrowStars.all = "0%";
            }
            if (TextUtils.isEmpty(tomorrowStars.health)) {
                tomorrowStars.health = "0%";
            }
            if (TextUtils.isEmpty(tomorrowStars.money)) {
                tomorrowStars.money = "0%";
            }
            if (TextUtils.isEmpty(tomorrowStars.love)) {
                tomorrowStars.love = "0%";
            }
            if (TextUtils.isEmpty(tomorrowStars.work)) {
                tomorrowStars.work = "0%";
            }
            if (TextUtils.isEmpty(tomorrowStars.QFriend)) {//速配星座
                tomorrowStars.QFriend = "无";
            }
            if (TextUtils.isEmpty(tomorrowStars.color)) {//幸运颜色
                tomorrowStars.color = "无";
            }
            if (TextUtils.isEmpty(tomorrowStars.summary)) {//今日概述
                tomorrowStars.summary = "无";
            }
            tomorrowStars.all = tomorrowStars.all.replaceAll("%", "");
            tomorrowStars.health = tomorrowStars.health.replaceAll("%", "");
            tomorrowStars.money = tomorrowStars.money.replaceAll("%", "");
            tomorrowStars.love = tomorrowStars.love.replaceAll("%", "");
            tomorrowStars.work = tomorrowStars.work.replaceAll("%", "");

            rbTotalFortune1.setLevelWithAnimation(Float.parseFloat(tomorrowStars.all) / 100 * 5);
            rbHealthyFortune1.setLevelWithAnimation(Float.parseFloat(tomorrowStars.health) / 100 * 5);
            rbMoneyFortune1.setLevelWithAnimation(Float.parseFloat(tomorrowStars.money) / 100 * 5);
            rbLoveFortune1.setLevelWithAnimation(Float.parseFloat(tomorrowStars.love) / 100 * 5);
            rbWorkFortune1.setLevelWithAnimation(Float.parseFloat(tomorrowStars.work) / 100 * 5);
            tvMatchStars1.setText(mContext.getString(R.string.stars_detail_match, tomorrowStars.QFriend));
            tvLuckyColor1.setText(mContext.getString(R.string.stars_detail_lucky_color, tomorrowStars.color));
            tvLuckyNumber1.setText(mContext.getString(R.string.stars_detail_tvlucky_number, "" + tomorrowStars.number));
            tvTodayContent1.setText(tomorrowStars.summary);
            tomorrowView.setVisibility(VISIBLE);
        }
    }

    /**
     * <p> 显示本周运势 </p>
     */
    private void requestWeek() {
        // Week data is text, not percentages. Each field has a fixed label prefix removed, and an
        // empty field becomes 无.
        String week = StarsUtil.getValue(mContext, StarsServer.formatTime() + title + "_week");
        weekView.setVisibility(GONE);
        if (TextUtils.isEmpty(week)) {
            tvLoading.setVisibility(VISIBLE);
            tvLoading.setText(mContext.getString(R.string.stars_detail_loading));
            tvLoading.setOnClickListener(null);
            tvLoading.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    final Object result = StarsServer.showWeek(mContext, title, KEY);
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Success only for a WeekStars result; other results switch the label
                            // to retry.
                            if (result instanceof WeekStars) {
                                tvLoading.setVisibility(GONE);
                                WeekStars weekStars = (WeekStars) result;

                                // The variable named `text` is reused for every field in turn.
                                // Here it holds the health text.
                                String text = weekStars.health;
                                // Health is the only field with two separate steps: first its 健康：
                                // prefix is removed, then everything from 作者 onward is cut off.
                                // For "健康：注意休息作者X" the result is "注意休息". The else-if only supplies
                                // 无 when the text is empty.
                                if (!TextUtils.isEmpty(text) && text.contains("健康：")) {
                                    text = text.replace("健康：", "");
                                }
                                if (!TextUtils.isEmpty(text) && text.contains("作者")) {
                                    text = text.subSequence(0, text.indexOf("作者")).toString();
                                } else if (TextUtils.isEmpty(text)) {
                                    text = "无";
                                }
                                tvWeekHealthy.setText(text);

                                // For the remaining fields, prefix removal and the 无 default form
                                // one if/else-if, so a non-empty text without the prefix is shown
                                // unchanged.
                                text = weekStars.job;
                                if (!TextUtils.isEmpty(text) && text.contains("求职：")) {
                                    text = text.replace("求职：", "");
                                } else if (TextUtils.isEmpty(text)) {
                                    text = "无";
                                }
                                tvWeekJob.setText(text);

                                text = weekStars.love;
                                if (!TextUtils.isEmpty(text) && text.contains("恋爱：")) {
                                    text = text.replace("恋爱：", "");
                                } else if (TextUtils.isEmpty(text)) {
                                    text = "无";
                                }
                                tvWeekLove.setText(text);

                                text = weekStars.money;
                                if (!TextUtils.isEmpty(text) && text.contains("财运：")) {
                                    text = text.replace("财运：", "");
                                } else if (TextUtils.isEmpty(text)) {
                                    text = "无";
                                }
                                tvWeekMoney.setText(text);

                                // weekth is joined to an empty string so it can be shown whatever
                                // its type.
                                tvWeekNumber.setText(weekStars.weekth + "");

                                text = weekStars.work;
                                if (!TextUtils.isEmpty(text) && text.contains("工作：")) {
                                    text = text.replace("工作：", "");
                                } else if (TextUtils.isEmpty(text)) {
                                    text = "无";
                                }
                                tvWeekWork.setText(text);
                                // The page is shown after all six week slots are filled.
                                weekView.setVisibility(VISIBLE);
                            } else {
                                tvLoading.setOnClickListener(listener);
                                tvLoading.setText(mContext.getString(R.string.stars_detail_load_again));
                                tvLoading.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                            }
                        }
                    });
                }
            });
        } else {//已经加载过
            if (tvLoading.getVisibility() == VISIBLE) {
                tvLoading.setVisibility(GONE);
            }
            // Cached week data goes through the same prefix and 作者 trimming as the network path.
            WeekStars weekStars = JSONObject.parseObject(week, WeekStars.class);
            String text = weekStars.health;
            if (!TextUtils.isEmpty(text) && text.contains("健康：")) {
                text = text.replace("健康：", "");
            }
            if (!TextUtils.isEmpty(text) && text.contains("作者")) {
                text = text.subSequence(0, text.indexOf("作者")).toString();
            } else if (TextUtils.isEmpty(text)) {
                text = "无";
            }
            tvWeekHealthy.setText(text);

            text = weekStars.job;
            if (!TextUtils.isEmpty(text) && text.contains("求职：")) {
                text = text.replace("求职：", "");
            } else if (TextUtils.isEmpty(text)) {
                text = "无";
            }
            tvWeekJob.setText(text);

            text = weekStars.love;
            if (!TextUtils.isEmpty(text) && text.contains("恋爱：")) {
                text = text.replace("恋爱：", "");
            } else if (TextUtils.isEmpty(text)) {
                text = "无";
            }
            tvWeekLove.setText(text);

            text = weekStars.money;
            if (!TextUtils.isEmpty(text) && text.contains("财运：")) {
                text = text.replace("财运：", "");
            } else if (TextUtils.isEmpty(text)) {
                text = "无";
            }
            tvWeekMoney.setText(text);

            tvWeekNumber.setText(weekStars.weekth + "");

            text = weekStars.work;
            if (!TextUtils.isEmpty(text) && text.contains("工作：")) {
                text = text.replace("工作：", "");
            } else if (TextUtils.isEmpty(text)) {
                text = "无";
            }
            tvWeekWork.setText(text);
            weekView.setVisibility(VISIBLE);
        }
    }

    /**
     * <p> 显示下周运势 </p>
     */
    private void requestNextWeek() {
        // Mirrors requestWeek, with the _nextweek key, StarsServer.showNextWeek and the 1-suffixed
        // views inside nextWeekView.
        String nextWeek = StarsUtil.getValue(mContext, StarsServer.formatTime() + title + "_nextweek");
        nextWeekView.setVisibility(GONE);
        if (TextUtils.isEmpty(nextWeek)) {
            tvLoading.setVisibility(VISIBLE);
            tvLoading.setText(mContext.getString(R.string.stars_detail_loading));
            tvLoading.setOnClickListener(null);
            tvLoading.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    final Object result = StarsServer.showNextWeek(mContext, title, KEY);
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (result instanceof NextWeekStars) {
                                tvLoading.setVisibility(GONE);
                                NextWeekStars nextWeekStars = (NextWeekStars) result;

                                String text = nextWeekStars.health;
                                if (!TextUtils.isEmpty(text) && text.contains("健康：")) {
                                    text = text.replace("健康：", "");
                                }
                                // Cutting at 作者 runs after the prefix step, so a health text that
                                // has only the trailer still gets trimmed.
                                if (!TextUtils.isEmpty(text) && text.contains("作者")) {
                                    text = text.subSequence(0, text.indexOf("作者")).toString();
                                } else if (TextUtils.isEmpty(text)) {
                                    text = "无";
                                }
                                tvWeekHealthy1.setText(text);

                                text = nextWeekStars.job;
                                if (!TextUtils.isEmpty(text) && text.contains("求职：")) {
                                    text = text.replace("求职：", "");
                                } else if (TextUtils.isEmpty(text)) {
                                    text = "无";
                                }
                                tvWeekJob1.setText(text);

                                text = nextWeekStars.love;
                                if (!TextUtils.isEmpty(text) && text.contains("恋爱：")) {
                                    text = text.replace("恋爱：", "");
                                } else if (TextUtils.isEmpty(text)) {
                                    text = "无";
                                }
                                tvWeekLove1.setText(text);

                                text = nextWeekStars.money;
                                if (!TextUtils.isEmpty(text) && text.contains("财运：")) {
                                    text = text.replace("财运：", "");
                                } else if (TextUtils.isEmpty(text)) {
                                    text = "无";
                                }
                                tvWeekMoney1.setText(text);

                                tvWeekNumber1.setText(nextWeekStars.weekth + "");

                                text = nextWeekStars.work;
                                if (!TextUtils.isEmpty(text) && text.contains("工作：")) {
                                    text = text.replace("工作：", "");
                                } else if (TextUtils.isEmpty(text)) {
                                    text = "无";
                                }
                                tvWeekWork1.setText(text);
                                // Only nextWeekView is made visible here; weekView is left as it
                                // was.
                                nextWeekView.setVisibility(VISIBLE);
                            } else {
                                tvLoading.setOnClickListener(listener);
                                tvLoading.setText(mContext.getString(R.string.stars_detail_load_again));
                                tvLoading.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                            }
                        }
                    });
                }
            });
        } else {//已经加载过
            if (tvLoading.getVisibility() == VISIBLE) {
                tvLoading.setVisibility(GONE);
            }
            // Cached next-week string, parsed into NextWeekStars and rendered with the same rules.
            NextWeekStars nextWeekStars = JSONObject.parseObject(nextWeek, NextWeekStars.class);
            String text = nextWeekStars.health;
            if (!TextUtils.isEmpty(text) && text.contains("健康：")) {
                text = text.replace("健康：", "");
            }
            if (!TextUtils.isEmpty(text) && text.contains("作者")) {
                text = text.subSequence(0, text.indexOf("作者")).toString();
            } else if (TextUtils.isEmpty(text)) {
                text = "无";
            }
            tvWeekHealthy1.setText(text);

            text = nextWeekStars.job;
            if (!TextUtils.isEmpty(text) && text.contains("求职：")) {
                text = text.replace("求职：", "");
            } else if (TextUtils.isEmpty(text)) {
                text = "无";
            }
            tvWeekJob1.setText(text);

            text = nextWeekStars.love;
            if (!TextUtils.isEmpty(text) && text.contains("恋爱：")) {
                text = text.replace("恋爱：", "");
            } else if (TextUtils.isEmpty(text)) {
                text = "无";
            }
            tvWeekLove1.setText(text);

            text = nextWeekStars.money;
            if (!TextUtils.isEmpty(text) && text.contains("财运：")) {
                text = text.replace("财运：", "");
            } else if (TextUtils.isEmpty(text)) {
                text = "无";
            }
            tvWeekMoney1.setText(text);

            tvWeekNumber1.setText(nextWeekStars.weekth + "");

            text = nextWeekStars.work;
            if (!TextUtils.isEmpty(text) && text.contains("工作：")) {
                text = text.replace("工作：", "");
            } else if (TextUtils.isEmpty(text)) {
                text = "无";
            }
            tvWeekWork1.setText(text);
            nextWeekView.setVisibility(VISIBLE);
        }
    }

    /**
     * <p> 显示本月运势 </p>
     */
    private void requestMonth() {
        // Month fields are plain text. Empty ones become 无 and every newline is removed before
        // display.
        String month = StarsUtil.getValue(mContext, StarsServer.formatTime() + title + "_month");
        monthView.setVisibility(GONE);
        if (TextUtils.isEmpty(month)) {
            tvLoading.setVisibility(VISIBLE);
            tvLoading.setText(mContext.getString(R.string.stars_detail_loading));
            tvLoading.setOnClickListener(null);
            tvLoading.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    final Object result = StarsServer.showMonth(mContext, title, KEY);
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Success only for a MonthStars result.
                            if (result instanceof MonthStars) {
                                tvLoading.setVisibility(GONE);
                                MonthStars monthStars = (MonthStars) result;
                                if (TextUtils.isEmpty(monthStars.all)) {
                                    monthStars.all = "无";
                                }
                                if (TextUtils.isEmpty(monthStars.health)) {
                                    monthStars.health = "无";
                                }
                                if (TextUtils.isEmpty(monthStars.love)) {
                                    monthStars.love = "无";
                                }
                                if (TextUtils.isEmpty(monthStars.money)) {
                                    monthStars.money = "无";
                                }
                                if (TextUtils.isEmpty(monthStars.work)) {
                                    monthStars.work = "无";
                                }
                                // replace("\n", "") joins multi-line text into one paragraph;
                                // "A\nB" is shown as "AB".
                                tvMonthAll.setText(monthStars.all.replace("\n", ""));
                                tvMonthHealthy.setText(monthStars.health.replace("\n", ""));
                                tvMonthLove.setText(monthStars.love.replace("\n", ""));
                                tvMonthMoney.setText(monthStars.money.replace("\n", ""));
                                tvMonthWork.setText(monthStars.work.replace("\n", ""));
                                monthView.setVisibility(VISIBLE);
                            } else {
                                tvLoading.setOnClickListener(listener);
                                tvLoading.setText(mContext.getString(R.string.stars_detail_load_again));
                                tvLoading.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                            }
                        }
                    });
                }
            });
        } else {
            if (tvLoading.getVisibility() == VISIBLE) {
                tvLoading.setVisibility(GONE);
            }
            // The cached month string gets the same defaults and newline removal.
            MonthStars monthStars = JSONObject.parseObject(month, MonthStars.class);
            if (TextUtils.isEmpty(monthStars.all)) {
                monthStars.all = "无";
            }
            if (TextUtils.isEmpty(monthStars.health)) {
                monthStars.health = "无";
            }
            if (TextUtils.isEmpty(monthStars.love)) {
                monthStars.love = "无";
            }
            if (TextUtils.isEmpty(monthStars.money)) {
                monthStars.money = "无";
            }
            if (TextUtils.isEmpty(monthStars.work)) {
                monthStars.work = "无";
            }
            tvMonthAll.setText(monthStars.all.replace("\n", ""));
            tvMonthHealthy.setText(monthStars.health.replace("\n", ""));
            tvMonthLove.setText(monthStars.love.replace("\n", ""));
            tvMonthMoney.setText(monthStars.money.replace("\n", ""));
            tvMonthWork.setText(monthStars.work.replace("\n", ""));
            monthView.setVisibility(VISIBLE);
        }
    }

    /**
     * <p> 显示年度运势 </p>
     */
    private void requestYear() {
        // Year fields other than luckeyStone arrive as quoted text inside brackets. Empty ones
        // default to ["无"] so the same cutting code still applies.
        String year = StarsUtil.getValue(mContext, StarsServer.formatTime() + title + "_year");
        yearView.setVisibility(GONE);
        if (TextUtils.isEmpty(year)) {
            tvLoading.setVisibility(VISIBLE);
            tvLoading.setText(mContext.getString(R.string.stars_detail_loading));
            tvLoading.setOnClickListener(null);
            tvLoading.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    final Object result = StarsServer.showYear(mContext, title, KEY);
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (result instanceof YearStars) {
                                tvLoading.setVisibility(GONE);
                                YearStars yearStars = (YearStars) result;
                                // The default is written with its bracket and quotes so the
                                // substring below gives 无 instead of an empty string.
                                if (TextUtils.isEmpty(yearStars.mima)) {
                                    yearStars.mima = "[\"无\"]";
                                }
                                if (TextUtils.isEmpty(yearStars.health)) {
                                    yearStars.health = "[\"无\"]";
                                }
                                if (TextUtils.isEmpty(yearStars.love)) {
                                    yearStars.love = "[\"无\"]";
                                }
                                if (TextUtils.isEmpty(yearStars.finance)) {
                                    yearStars.finance = "[\"无\"]";
                                }
                                if (TextUtils.isEmpty(yearStars.career)) {
                                    yearStars.career = "[\"无\"]";
                                }
                                if (TextUtils.isEmpty(yearStars.luckeyStone)) {
                                    yearStars.luckeyStone = "无";
                                }
                                try {
                                    // Cuts from two characters after the first [ to one character
                                    // before the last ], dropping the bracket and the quote on
                                    // each side. For ["无"], indexOf("[") is 0 and lastIndexOf("]")
                                    // is 4, which gives substring(2, 3) = 无. Without a ] the end
                                    // index is -2 and substring throws, which the catch handles.
                                    tvYearAll.setText(yearStars.mima.substring(yearStars.mima.indexOf("[") + 2, yearStars.mima.lastIndexOf("]") - 1));
                                    tvYearHealthy.setText(yearStars.health.substring(yearStars.health.indexOf("[") + 2, yearStars.health.lastIndexOf("]") - 1));
                                    tvYearLove.setText(yearStars.love.substring(yearStars.love.indexOf("[") + 2, yearStars.love.lastIndexOf("]") - 1));
                                    tvYearMoney.setText(yearStars.finance.substring(yearStars.finance.indexOf("[") + 2, yearStars.finance.lastIndexOf("]") - 1));
                                    tvYearWork.setText(yearStars.career.substring(yearStars.career.indexOf("[") + 2, yearStars.career.lastIndexOf("]") - 1));
                                } catch (Exception e) {
                                    // One malformed field sets all five slots to 无, including any
                                    // already set earlier in the try.
                                    tvYearAll.setText("无");
                                    tvYearHealthy.setText("无");
                                    tvYearLove.setText("无");
                                    tvYearMoney.setText("无");
                                    tvYearWork.setText("无");
                                }

                                // luckeyStone is shown as it is and sits outside the try, so it is
                                // set even when the cutting fails.
                                tvYearStone.setText(yearStars.luckeyStone);
                                yearView.setVisibility(VISIBLE);
                            } else {
                                tvLoading.setOnClickListener(listener);
                                tvLoading.setText(mContext.getString(R.string.stars_detail_load_again));
                                tvLoading.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                            }
                        }
                    });
                }
            });
        } else {
            if (tvLoading.getVisibility() == VISIBLE) {
                tvLoading.setVisibility(GONE);
            }
            // The cached year string is parsed into YearStars and goes through the same defaults
            // and cutting as the network path.
            YearStars yearStars = JSONObject.parseObject(year, YearStars.class);
            if (TextUtils.isEmpty(yearStars.mima)) {
                yearStars.mima = "[\"无\"]";
            }
            if (TextUtils.isEmpty(yearStars.health)) {
                yearStars.health = "[\"无\"]";
            }
            if (TextUtils.isEmpty(yearStars.love)) {
                yearStars.love = "[\"无\"]";
            }
            if (TextUtils.isEmpty(yearStars.finance)) {
                yearStars.finance = "[\"无\"]";
            }
            if (TextUtils.isEmpty(yearStars.career)) {
                yearStars.career = "[\"无\"]";
            }
            if (TextUtils.isEmpty(yearStars.luckeyStone)) {
                yearStars.luckeyStone = "无";
            }
            // Same cutting rule and the same all-or-nothing fallback as above.
            try {
                tvYearAll.setText(yearStars.mima.substring(yearStars.mima.indexOf("[") + 2, yearStars.mima.lastIndexOf("]") - 1));
                tvYearHealthy.setText(yearStars.health.substring(yearStars.health.indexOf("[") + 2, yearStars.health.lastIndexOf("]") - 1));
                tvYearLove.setText(yearStars.love.substring(yearStars.love.indexOf("[") + 2, yearStars.love.lastIndexOf("]") - 1));
                tvYearMoney.setText(yearStars.finance.substring(yearStars.finance.indexOf("[") + 2, yearStars.finance.lastIndexOf("]") - 1));
                tvYearWork.setText(yearStars.career.substring(yearStars.career.indexOf("[") + 2, yearStars.career.lastIndexOf("]") - 1));
            } catch (Exception e) {
                tvYearAll.setText("无");
                tvYearHealthy.setText("无");
                tvYearLove.setText("无");
                tvYearMoney.setText("无");
                tvYearWork.setText("无");
            }
            tvYearStone.setText(yearStars.luckeyStone);
            yearView.setVisibility(VISIBLE);
        }
    }

    /**
     * Opens a wheel picker for the sign. Picking a sign updates the header, saves the choice,
     * reloads the current tab and notifies the outside listener.
     */
    private void popStarSelect() {
        // This order must match STAR_RES, starsDate and stars_point, because the picker's index
        // selects from all of them.
        String[] stars = new String[]{"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
                "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};
        // Created only once; later opens reuse the same picker.
        if (pickerView == null) {
            pickerView = new UIPickerView(mContext);
        }
        // The starting position comes from storage each time the picker opens, and is 0 when
        // nothing is saved.
        String stars_index = StarsUtil.getValue(mContext, "select_stars_index");
        selected_stars_index = !TextUtils.isEmpty(stars_index) ? Integer.parseInt(stars_index) : 0;
        pickerView.setWheelValue(stars);
        pickerView.setTitle("选择星座");
        pickerView.setCurrentItem(selected_stars_index);
        // Each open replaces the select listener on the reused picker, so only one callback is
        // active.
        pickerView.setOnPickerSelectListener(new OnPickerSelectListener() {
            @Override
            public void onSelect(View view, int position) {
                // Reads both index and name from the picker itself, not from the position
                // argument.
                selected_stars_index = pickerView.getCurrentItem();
                title = pickerView.getSelectWheelValue();
                // Everything shown in the header comes from this one index.
                date = starsDate[selected_stars_index];
                selected_res_id = STAR_RES[selected_stars_index];
                selectStarPoint = stars_point[selected_stars_index];
                // Saves the four keys that initData reads, so the choice is restored the next time
                // the view is created.
                StarsUtil.saveValue(mContext, "select_stars", title);
                StarsUtil.saveValue(mContext, "select_stars_date", date);
                StarsUtil.saveValue(mContext, "select_stars_des", "" + selectStarPoint);
                StarsUtil.saveValue(mContext, "select_stars_index", "" + selected_stars_index);

                tvStarsName.setText(title);
                tvDate.setText(date);
                imgStarsDetail.setImageResource(selected_res_id);
                starsPoint.setText(selectStarPoint);
                // Resets the description to its collapsed state with the 更多 tag, so the toggle's
                // tag and text agree again.
                starsPoint.setMaxLines(3);
                tvStarsMore.setVisibility(VISIBLE);
                tvStarsMore.setOnClickListener(normalListener);
                tvStarsMore.setText("  更多  ");
                tvStarsMore.setTag("更多");

                // Reloads the visible tab for the new sign. Because title is part of the cache
                // key, a sign with cached data renders at once and other signs are fetched.
                if (selected_tab_index == 0) {
                    requestToday();
                } else if (selected_tab_index == 1) {//明日运势
                    requestTomorrow();
                } else if (selected_tab_index == 2) {
                    requestWeek();//本周运势
                } else if (selected_tab_index == 3) {//下周运势
                    requestNextWeek();
                } else if (selected_tab_index == 4) {
                    requestMonth();//本月运势
                } else if (selected_tab_index == 5) {
                    requestYear();//年度运势
                }
                // The outside listener runs after the header is updated and the reload has
                // started. With no listener set, nothing is called.
                if (starsListener != null) {
                    starsListener.onStarsChange();
                }
            }
        });
        // Only shows the picker; the header and tabs change when onSelect fires.
        pickerView.show();
    }

    /**
     * Serves the six prebuilt page views from views; it never creates a view.
     */
    public class StarsViewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Six pages, matching titles.
            return views.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab label for each page comes from titles by position.
            return titles[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the stored view from the container. The object stays in views, so its child
            // fields stay usable for later updates.
            container.removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the same view instance each time a page comes into range. The request methods
            // may have updated it while it was detached.
            container.addView(views.get(position));
            // Tells the pager which view sits at this position.
            viewPager.setObjectForPosition(views.get(position), position);
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are identified by the view object itself, which instantiateItem returns.
            return view == object;
        }
    }

    /**
     * 星座描述展开/收起
     */
    private class MyNormalClickListener implements View.OnClickListener {
        /**
         * Toggles the description between three lines and full length. The tag on tvStarsMore
         * records which state it is in.
         */
        @Override
        public void onClick(View v) {
            if (v == tvStarsMore) {
                // 更多 means collapsed and 收起 means expanded; any other tag does nothing. initData
                // and popStarSelect both set the tag to 更多.
                String tag = tvStarsMore.getTag().toString();
                if ("更多".equals(tag)) {
                    // Integer.MAX_VALUE lines lets the description expand fully; requestLayout
                    // then measures it again.
                    starsPoint.setMaxLines(Integer.MAX_VALUE);
                    starsPoint.requestLayout();
                    tvStarsMore.setTag("收起");
                    tvStarsMore.setText("  收起  ");
                } else if ("收起".equals(tag)) {
                    starsPoint.setMaxLines(3);
                    starsPoint.requestLayout();
                    tvStarsMore.setTag("更多");
                    tvStarsMore.setText("  更多  ");
                }
            }
        }
    }

    /**
     * <p> 点击监听器 </p>
     */
    private class MyClickListener extends NoDoubleViewClickListener {
        /**
         * Callback of NoDoubleViewClickListener. The same instance serves the name, the header and
         * the retry label.
         */
        @Override
        public void onNoDoubleClick(View v) {
            // The name and the header both open the picker.
            if (v == tvStarsName || v == layoutDetail) {
                popStarSelect();
            } else if (v == tvLoading) {//错误加载
                // A retry reloads whichever tab is currently selected.
                if (selected_tab_index == 0) {
                    requestToday();//本日运势
                } else if (selected_tab_index == 1) {//明日运势
                    requestTomorrow();
                } else if (selected_tab_index == 2) {
                    requestWeek();//本周运势
                } else if (selected_tab_index == 3) {//下周运势
                    requestNextWeek();
                } else if (selected_tab_index == 4) {
                    requestMonth();//本月运势
                } else if (selected_tab_index == 5) {
                    requestYear();//年度运势
                }
            }
        }
    }


    /** ========================================== KEY值设置 ========================================== */
    public void setKey(String key) {
        // Affects every request whose background task runs after this call, including a task that
        // is queued but not yet started.
        KEY = key;
    }

    /** ========================================== 输出接口 ========================================== */
    private IStarsChangeListener starsListener;

    /**
     * Called once for each sign chosen in the picker.
     */
    public interface IStarsChangeListener {
        void onStarsChange();
    }

    /**
     * Only one listener is kept. A later call replaces the earlier one, and passing null turns the
     * notifications off.
     */
    public void setStarListener(IStarsChangeListener listener) {
        starsListener = listener;
    }
}
