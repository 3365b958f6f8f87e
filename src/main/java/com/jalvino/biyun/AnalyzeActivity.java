/*
 * Builds the period analysis screen. analyzeCycle reads every recorded bleeding day from the
 * database in time order and groups days no more than one day apart into periods. From those
 * groups it derives the average cycle length, the average period length and a score that measures
 * their deviation from the stored estimates "re" and "num". Results live in shared fields: periods
 * feeds the first two pager pages, and 100 - score feeds the third page and the PhysicalArc added
 * to llArc. initHolder must run before initData, because analyzeCycle writes to the text views and
 * must fill the fields before the adapter builds pages.
 */
package com.jalvino.biyun;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jalvino.BaseActivity;
import com.jalvino.biyun.fragment.AnalyzeFrament;
import com.jalvino.biyun.fragment.DetailFragment;
import com.jalvino.biyun.fragment.SuggestFragment;
import com.jalvino.biyun.listener.NoDoubleViewClickListener;
import com.jalvino.biyun.model.MenstruationBean;
import com.jalvino.biyun.view.NoTouchViewPager;
import com.jalvino.biyun.view.PhysicalArc;
import com.jalvino.calendar.RhythmRecord;
import com.db.CommDao;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 经期分析首页
 */
public class AnalyzeActivity extends BaseActivity {

    private ImageView imgBack;
    private NoTouchViewPager viewPager;
    private TextView tvAnalyze, tvDetail, tvSuggest;
    private LinearLayout llArc;
    /**
     * 24 × 60 × 60 × 1000. Records more than this apart belong to different periods, so records
     * exactly one day apart stay in the same period.
     */
    private long DAY_TICKS = 86400000L;    // 间隔一天的毫秒数
    /**
     * Filled only by analyzeCycle, with one bean per detected period. The casts in VPAdapter
     * succeed because this is created as an ArrayList.
     */
    private List<MenstruationBean> periods = new ArrayList<MenstruationBean>(); // 保存历史信息，包括开始日期和结束日期
    private TextView tvCycle, tvDateNumber;
    /**
     * Set only when records exist, so with no records it stays 0 and the suggest page receives
     * 100.
     */
    private int score;  // 周期偏差的量化累积分

    private MyClickListener listener = new MyClickListener();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analyze);
        initHolder();
        initData();
        bindListener();
    }

    private void initHolder() {
        imgBack = findViewById(R.id.imgBack);
        llArc = findViewById(R.id.ll_arc);
        tvCycle = findViewById(R.id.tvCycle);
        tvDateNumber = findViewById(R.id.tvDateNumber);
        tvAnalyze = findViewById(R.id.tvAnalyze);
        tvDetail = findViewById(R.id.tvDetail);
        tvSuggest = findViewById(R.id.tvSuggest);
        viewPager = findViewById(R.id.viewPager);
    }

    private void initData() {
        analyzeCycle();
        viewPager.setAdapter(new VPAdapter(getSupportFragmentManager()));
        viewPager.setCurrentItem(0);
        // With only three pages, a limit of 4 keeps every created page alive.
        viewPager.setOffscreenPageLimit(4);
    }

    private void bindListener() {
        imgBack.setOnClickListener(listener);
        tvAnalyze.setOnClickListener(listener);
        tvDetail.setOnClickListener(listener);
        tvSuggest.setOnClickListener(listener);
    }

    // 统计周期和经期
    private void analyzeCycle() {
        // Both estimates default to 0 when never stored. re stands in for the length of the last,
        // still open cycle.
        SharedPreferences sp = mContext.getSharedPreferences("jalvino", Context.MODE_PRIVATE);
        int re = sp.getInt("re", 0);    // 推算平均周期长度
        int num = sp.getInt("num", 0);  // 推算平均经期天数

        try {
            // Ascending by record_time, so the grouping loop only needs to compare each record
            // with the next one.
            List<RhythmRecord> rhythmRecords = CommDao.queryWhere(RhythmRecord.class).orderBy("record_time", true).query();

            List<Long> timePerPeriod = new ArrayList<Long>(); // 临时保存每次经期中来姨妈的日期
            if (rhythmRecords != null && rhythmRecords.size() > 0) {
                // 私自设置一个大一点的时间，作为最后一条记录，用来运算历史信息
                RhythmRecord rhythmRecord = new RhythmRecord();
                rhythmRecord.record_time = 7226589661000L;
                // The _id -10000 lets the loop tell the sentinel from real rows. Its gap to the
                // last real record closes the final period, which would otherwise never be saved.
                rhythmRecord._id = -10000;
                rhythmRecords.add(rhythmRecord);

                long lastPeriodStart = 0;
                // Start of the current period. After the loop it holds the start of the last real
                // period.
                lastPeriodStart = rhythmRecords.get(0).record_time;
                // 遍历数据库取历史记录
                for (int i = 0; i < rhythmRecords.size(); i++) {
                    RhythmRecord last = rhythmRecords.get(i);
                    // Every record is appended, the sentinel included. The sentinel has no
                    // successor, so it is never flushed into a bean.
                    timePerPeriod.add(rhythmRecords.get(i).record_time);
                    // 间隔超过一天，保存一次历史信息
                    if (i < rhythmRecords.size() - 1) {
                        RhythmRecord next = rhythmRecords.get(i + 1);
                        long deltaTime = next.record_time - last.record_time;
                        if (deltaTime > DAY_TICKS) {
                            List<Long> timePer = timePerPeriod.subList(0, timePerPeriod.size());
                            MenstruationBean mt = new MenstruationBean(); // 保存此次信息
                            // Example with days 0, 1, 2 and then 28: at i = 2 the 26-day gap
                            // closes a period with beginTime day 0, endTime day 2 and durationDay
                            // 3.
                            mt.beginTime = timePerPeriod.get(0);
                            mt.endTime = timePerPeriod.get(timePer.size() - 1);
                            mt.durationDay = timePer.size();

                            if (rhythmRecords.get(i + 1)._id != -10000) {   // 下一条不是补上的虚拟记录
                                // Whole days from this period's start to the next start, floored
                                // by integer division. In the example, day 28 − day 0 gives 28.
                                mt.cycle = (int) ((rhythmRecords.get(i + 1).record_time - lastPeriodStart) / DAY_TICKS);
                                lastPeriodStart = rhythmRecords.get(i + 1).record_time;
                            } else {
                                // The last period has no following start, so its cycle is the
                                // stored estimate.
                                mt.cycle = re;
                            }

                            periods.add(mt);

                            // Starts an empty day list for the next period. The subList view is
                            // not used after this point.
                            timePerPeriod.clear();
                        }
                    }
                }

                // The sentinel must be gone before the counts below, or dateAverage would count
                // one extra day.
                rhythmRecords.remove(rhythmRecords.size() - 1);

                // 循环结束
                int lastTotalCycle = 0; // 上一个经期之前的总周期天数
                // Days from the first period start to the last one. With starts on days 0 and 28
                // this is 28.
                lastTotalCycle = (int) ((lastPeriodStart - rhythmRecords.get(0).record_time) / DAY_TICKS);
                // 最后一个周期按推算周期长度计入
                int cycle = lastTotalCycle + re;
                // Example: 28 + re (28) = 56 over 2 periods gives 28.0, rounded half-up to one
                // decimal.
                float average = (float) cycle / periods.size();
                average = new BigDecimal(average).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                tvCycle.setText("平均周期：" + average + "天");
                // Total recorded days divided by the number of periods. In the example, days 0–2
                // and 28–31 give 7 / 2 = 3.5.
                float dateAverage = (float) rhythmRecords.size() / periods.size();
                dateAverage = new BigDecimal(dateAverage).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                tvDateNumber.setText("平均经期：" + dateAverage + "天");
                // 按平均周期和平均经期与推算值的相对偏差计算评分，基础分为100分
                float cycleDelta = Math.abs((float) re - average) / (float) re;
                float durationDelta = Math.abs((float) num - dateAverage) / (float) num;
                float avgdelt = (cycleDelta + durationDelta) / (float) 2;
                // The mean, 0.0625, times 100 truncates to 6, so the arc shows 94. A larger
                // deviation lowers the shown value.
                score = (int) (avgdelt * 100);
                PhysicalArc arc = new PhysicalArc(AnalyzeActivity.this, 100 - score);
                llArc.addView(arc);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private final class MyClickListener extends NoDoubleViewClickListener {
        @Override
        public void onNoDoubleClick(View v) {
            // Each tab branch restyles all three labels so only the chosen one is highlighted. The
            // pager index it selects matches the case order in VPAdapter.getItem.
            if (v == imgBack) {
                finish();
            } else if (v == tvAnalyze) {
                tvAnalyze.setTextColor(getResources().getColor(R.color.white));
                tvAnalyze.setBackgroundResource(R.drawable.menstruation_left);
                tvDetail.setTextColor(getResources().getColor(R.color.view));
                tvDetail.setBackgroundResource(R.drawable.menstruation_centre_while);
                tvSuggest.setTextColor(getResources().getColor(R.color.view));
                tvSuggest.setBackgroundResource(R.drawable.menstruation_right_while);
                viewPager.setCurrentItem(0);
            } else if (v == tvDetail) {
                tvAnalyze.setTextColor(getResources().getColor(R.color.view));
                tvAnalyze.setBackgroundResource(R.drawable.menstruation_left_while);
                tvDetail.setTextColor(getResources().getColor(R.color.white));
                tvDetail.setBackgroundResource(R.color.view);
                tvSuggest.setTextColor(getResources().getColor(R.color.view));
                tvSuggest.setBackgroundResource(R.drawable.menstruation_right_while);
                viewPager.setCurrentItem(1);
            } else if (v == tvSuggest) {
                tvAnalyze.setTextColor(getResources().getColor(R.color.view));
                tvAnalyze.setBackgroundResource(R.drawable.menstruation_left_while);
                tvDetail.setTextColor(getResources().getColor(R.color.view));
                tvDetail.setBackgroundResource(R.drawable.menstruation_centre_while);
                tvSuggest.setTextColor(getResources().getColor(R.color.white));
                tvSuggest.setBackgroundResource(R.drawable.menstruation_right);
                viewPager.setCurrentItem(2);
            }
        }
    }

    /**
     * Builds each page on demand with a fresh Bundle. Pages 0 and 1 receive the same periods list
     * under "mtList"; page 2 receives only 100 - score.
     */
    private final class VPAdapter extends FragmentStatePagerAdapter {

        public VPAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new AnalyzeFrament();
                    Bundle bundle0 = new Bundle();
                    bundle0.putParcelableArrayList("mtList", (ArrayList<? extends Parcelable>) periods);
                    fragment.setArguments(bundle0);
                    break;
                case 1:
                    fragment = new DetailFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("mtList", (ArrayList<? extends Parcelable>) periods);
                    fragment.setArguments(bundle);
                    break;
                case 2:
                    fragment = new SuggestFragment();
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("score", 100 - score);
                    fragment.setArguments(bundle1);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must match the three cases in getItem, which returns null for any other position.
            return 3;
        }

    }
}
