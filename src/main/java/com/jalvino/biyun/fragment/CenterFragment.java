/*
 * Runs a calendar home screen for a menstrual-cycle tracker. It builds a NewRhythmView inside
 * layoutCalander and feeds it one list of day-of-month markers per record type: love records from
 * two shared-preference string sets, mood diary and weight rows from YeSqliteUtil, and symptom
 * rows from LitePal's Zhengzhuang table. pickTime is the state that every handler reads and
 * changes. The month arrows, the rhythm-change callback and the today button move it, and the bind
 * methods and detail loaders then re-query around it. onActivityCreated must run initHolder, then
 * initData, then bindListener, because listeners are attached to views and to the NewRhythmView
 * that the two earlier steps create.
 */
package com.jalvino.biyun.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.jalvino.adcommon.AdHelper1;
import com.jalvino.biyun.AnalyzeActivity;
import com.jalvino.biyun.EnjoyActivity;
import com.jalvino.biyun.First1Activity;
import com.jalvino.biyun.IntroductActivity;
import com.jalvino.biyun.R;
import com.jalvino.biyun.TeachListActivity;
import com.jalvino.biyun.data.YeSqliteUtil;
import com.jalvino.biyun.listener.NoDoubleViewClickListener;
import com.jalvino.biyun.model.WeightModel;
import com.jalvino.biyun.model.XinqingModel;
import com.jalvino.biyun.model.Zhengzhuang;
import com.jalvino.biyun.one.OneActivity;
import com.jalvino.biyun.tool.SPHelper;
import com.jalvino.biyun.tool.SPHelper2;
import com.jalvino.biyun.util.DisplayUtil;
import com.jalvino.biyun.util.WeightSelect;
import com.jalvino.biyun.view.AdWebView;
import com.jalvino.calendar.DateUtils;
import com.jalvino.calendar.MonthDateViewHelper;
import com.jalvino.calendar.NewRhythmView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.litepal.crud.DataSupport;

/**
 * Days after today get the placeholder layoutEmpty instead of the detail panel. The same rule
 * guards love, diary and symptom editing, where those branches open a dialog instead of editing.
 */
public class CenterFragment extends BaseFragment {

    /**
     * Shared-preference key under SPHelper for the first set of love-record dates. Each entry is a
     * "yyyy-MM-dd" string.
     */
    public static final String GREENSET = "GREENSET";
    /**
     * Shared-preference key under SPHelper2 for the second set of love-record dates, in the same
     * "yyyy-MM-dd" format as GREENSET.
     */
    public static final String REDSET = "REDSET";
    /**
     * Static, and read only by showBottomWebView while initData runs. A null or empty value hides
     * the book web view.
     */
    public static String home_book_url;

    //悦己
    private LinearLayout layoutEnjoy;
    private TextView tvEnjoy;

    //体重
    private LinearLayout layoutWeight;
    private TextView tvWeight;

    //症状
    private LinearLayout zhengzhuangLin;

    //更多
    private LinearLayout layoutMore;


    private FrameLayout layoutCalander;
    private RelativeLayout layoutEmpty;   //空白提示页
    private TextView tvGoToday;

    //爱爱记录
    private CheckBox aa_btn;
    private TextView tips;

    private NewRhythmView newRhythmView;

    private ViewFlipper layoutDes;
    private ImageView up;
    private ImageView next;
    private ImageView imgAnalyze;   //统计图
    private TextView currentDate;

    private TextView center_text_1;     //今天是安全期/排卵期/易孕期
    private TextView tvJilv;    //受孕几率
    private TextView tvNext;

    //是否月经或结束日
    private CheckBox cbYimaState;   //月经开始
    private CheckBox cbEndState;    //经期结束

    private ImageView imgSetting;
    private ImageView today;
    private ImageView imgSound;
    private LinearLayout layoutSound;


    protected AdWebView webHongbao;

    private Button aa_bt_queren;

    private LinearLayout newlinear;

    /**
     * In-memory list copies of the GREENSET and REDSET sets. The aa_btn handler edits them and
     * then writes the whole list back as a set, so these lists and the stored sets match after
     * each toggle.
     */
    private List<String> greent, redt;

    /**
     * Holds the symptom TextViews of the most recent dialog. Click listeners look views up here by
     * index.
     */
    private List<TextView> listtextview = new ArrayList<TextView>();

    /**
     * One listener instance serves every clickable view, and onNoDoubleClick tells views apart by
     * reference.
     */
    private MyListener listener = new MyListener();

    /**
     * Starts as today. The up and next arrows move it by one month, the rhythm callback sets an
     * exact day, and the today button resets it.
     */
    private LocalDate pickTime;   //选择的时间

    /**
     * The four lists below hold two-character day-of-month strings for pickTime's month. Each bind
     * method clears its list and refills it before handing it to newRhythmView.
     */
    private ArrayList<String> listLove = new ArrayList<String>();
    private ArrayList<String> listEnjoy = new ArrayList<String>();
    private ArrayList<String> listIll = new ArrayList<String>();
    private ArrayList<String> listWeight = new ArrayList<String>();


    /**
     * Symptom labels for pickTime. initRe loads it from the database, the symptom dialog edits it
     * in place, and saveOrupdate2database stores it as one "&"-joined string.
     */
    private List<String> reList;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_center, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters here: view lookups first, then data that uses those views and creates
        // newRhythmView, then listeners that attach to both.
        mContext = getActivity();
        initHolder();
        initData();
        bindListener();
    }


    /**
     * Finds every view once. today starts hidden because pickTime starts as today, and showToday
     * reveals it only when another day is picked.
     */
    private void initHolder() {
        newlinear = (LinearLayout) findViewById(R.id.newlinear);
        layoutWeight = (LinearLayout) findViewById(R.id.layoutWeight);
        zhengzhuangLin = (LinearLayout) findViewById(R.id.zhengzhuangLin);
        layoutMore = (LinearLayout) findViewById(R.id.layoutMore);
        layoutEmpty = (RelativeLayout) findViewById(R.id.layoutEmpty);
        tvGoToday = (TextView) findViewById(R.id.tvGoToday);
        layoutEnjoy = (LinearLayout) findViewById(R.id.layoutEnjoy);
        tvEnjoy = (TextView) findViewById(R.id.tvEnjoy);
        cbYimaState = (CheckBox) findViewById(R.id.cbYimaState);
        cbEndState = (CheckBox) findViewById(R.id.cbEndState);
        aa_btn = (CheckBox) findViewById(R.id.aa_btn);
        tips = (TextView) findViewById(R.id.center_text_2);
        tvWeight = (TextView) findViewById(R.id.tvWeight);
        currentDate = (TextView) findViewById(R.id.time);
        up = (ImageView) findViewById(R.id.up);
        next = (ImageView) findViewById(R.id.next);
        imgAnalyze = (ImageView) findViewById(R.id.imgAnalyze);
        imgSetting = (ImageView) findViewById(R.id.imgSetting);
        today = (ImageView) findViewById(R.id.today);
        today.setVisibility(View.GONE);
        layoutSound = (LinearLayout) findViewById(R.id.layoutSound);
        imgSound = (ImageView) findViewById(R.id.imgSound);
        tvJilv = (TextView) findViewById(R.id.tvJilv);
        center_text_1 = (TextView) findViewById(R.id.center_text_1);
        tvNext = (TextView) findViewById(R.id.tvNext);
        layoutCalander = (FrameLayout) findViewById(R.id.layoutCalander);

        // A web view for an ad placement. initData either hides it or loads a sized page into it,
        // depending on the web_ad preference.
        webHongbao = (AdWebView) findViewById(R.id.webHongbao);

        layoutDes=(ViewFlipper)findViewById(R.id.layoutDes);

    }

    private void initData() {
        // The cast assumes imgSound's background is an AnimationDrawable. Any other drawable type
        // throws ClassCastException here.
        AnimationDrawable animationDrawable = (AnimationDrawable) imgSound.getBackground();
        animationDrawable.start();

        pickTime = new LocalDate();
        // Sets become lists so the toggle code can index and remove entries. Duplicates are
        // impossible coming from a set.
        greent = set2List(SPHelper.getStringSet(mContext, GREENSET));
        redt = set2List(SPHelper2.getStringSet(mContext, REDSET));

        //如果包含，默认选中
        if (greent.contains(pickTime.toString("yyyy-MM-dd")) || redt.contains(pickTime.toString("yyyy-MM-dd"))) {
            aa_btn.setChecked(true);
        } else {
            aa_btn.setChecked(false);
        }

        //日历控件，显示的第一个年月
        currentDate.setText(pickTime.getYear() + "年" + pickTime.getMonthOfYear() + "月");

        // Created before the bind calls, which hand their marker lists to it. It is added to
        // layoutCalander only after they finish.
        newRhythmView = new NewRhythmView(mContext);

        bindLove();
        bindEnjoy();
        bindIll();
        bindWeight();


        layoutCalander.addView(newRhythmView);


        //拼红包加载webview
        if(TextUtils.isEmpty(SPHelper.getString(mContext, "web_ad"))){
            // An empty or missing web_ad preference hides the ad web view entirely.
            webHongbao.setVisibility(View.GONE);
        }else {
            // 70dp converted to pixels and sent as both width and height query values. For
            // example, at density 3 the request carries w=210&h=210.
            int size= DisplayUtil.dip2px(70);
            webHongbao.setVisibility(View.VISIBLE);
            webHongbao.loadUrl("http://www.adchannel.example/channel11.html?w="+size+"&h="+size);
        }


        // Shows a banner inside the layoutAd container through the shared AdHelper1 instance.
        AdHelper1.getInstance().showBanner((RelativeLayout) findViewById(R.id.layoutAd),50);


        //显示底部书籍栏
        showBottomWebView();
    }

    /**
     * Shows the book web view only when home_book_url is set. JavaScript is enabled for that page.
     */
    private void showBottomWebView() {
        WebView bookWebView = (WebView) findViewById(R.id.book_webView);
        if (!TextUtils.isEmpty(home_book_url)){
            bookWebView.setVisibility(View.VISIBLE);
            WebSettings settings = bookWebView.getSettings();
            // LOAD_CACHE_ELSE_NETWORK uses any cached copy, even an expired one, and goes to the
            // network only when nothing is cached.
            bookWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            settings.setJavaScriptEnabled(true);
            bookWebView.loadUrl(home_book_url);
        }else{
            bookWebView.setVisibility(View.GONE);
        }

    }

    private void bindListener() {
        // Fires when the user picks a day on the calendar. It refreshes the title, the today
        // button, and either the detail panel or the future-day placeholder.
        newRhythmView.setOnRhythmChangeListener(new NewRhythmView.IRhythmChange() {
            @Override
            public void RhythmChange(String description, int year, int month, int day) {
                // The title and tips are taken from the description string before pickTime is
                // changed. getToday reads only description, so it does not depend on the new date.
                getToday(description);
                // The month from the callback goes straight into LocalDate, so it is 1-based here.
                // showJingStartOrEnd subtracts 1 before calling MonthDateViewHelper.
                pickTime = new LocalDate(year, month, day);

                showToday();
                // Zero for today, negative for past days, positive for future ones. For example,
                // picking two days ahead gives 2, so layoutEmpty is shown and the detail panel is
                // hidden.
                int daysFromToday = Days.daysBetween(new LocalDate(), pickTime).getDays();
                if (daysFromToday <= 0) {
                    layoutEmpty.setVisibility(View.GONE);
                    layoutMore.setVisibility(View.VISIBLE);

                    // Re-derives the love checkbox for the newly picked day, with the same rule
                    // initData uses for today.
                    if (greent.contains(pickTime.toString("yyyy-MM-dd")) || redt.contains(pickTime.toString("yyyy-MM-dd"))) {
                        aa_btn.setChecked(true);
                    } else {
                        aa_btn.setChecked(false);
                    }
                    // Loads the mood, weight and symptom details for pickTime. It also writes a
                    // symptom row for that day (see initRe).
                    initRe();
                    showJingStartOrEnd(description, year, month, day);
                } else {
                    layoutMore.setVisibility(View.GONE);
                    layoutEmpty.setVisibility(View.VISIBLE);
                }
            }
        });

        up.setOnClickListener(listener);
        next.setOnClickListener(listener);
        today.setOnClickListener(listener);
        tvGoToday.setOnClickListener(listener);
        aa_btn.setOnClickListener(listener);
        layoutEnjoy.setOnClickListener(listener);
        layoutWeight.setOnClickListener(listener);
        layoutSound.setOnClickListener(listener);
        imgSetting.setOnClickListener(listener);
        imgAnalyze.setOnClickListener(listener);
        zhengzhuangLin.setOnClickListener(listener);

        //说明书点击
        findViewById(R.id.des_view).setOnClickListener((v)->{
            // Opens IntroductActivity from the instructions view.
            Intent toIntroduct=new Intent(getActivity(), IntroductActivity.class);
            getActivity().startActivity(toIntroduct);
        });

        findViewById(R.id.teach_view).setOnClickListener((v)->{
            // Opens TeachListActivity from the teaching view.
            Intent toTeach=new Intent(getActivity(), TeachListActivity.class);
            getActivity().startActivity(toTeach);
        });
    }

    /**
     * 判断是月经开始日期还是月经结束日期，更新界面显示
     *
     * @param description
     * @param year
     * @param month
     * @param day
     */
    private void showJingStartOrEnd(String description, final int year, final int month, final int day) {
        // Listeners are detached before the resets below. setChecked(false) would otherwise fire
        // the previous day's listener and call cancelOperatorJing.
        cbYimaState.setOnCheckedChangeListener(null);
        cbEndState.setOnCheckedChangeListener(null);
        cbYimaState.setEnabled(true);
        cbEndState.setEnabled(true);
        cbYimaState.setChecked(false);
        cbEndState.setChecked(false);

        // x is the picked day's offset as computed by MonthDateViewHelper, which takes a 0-based
        // month. When x falls inside [0, duration), only the end checkbox's row is shown;
        // otherwise only the start checkbox's row. For example, with duration 5, x = 2 shows the
        // end row and x = 7 shows the start row.
        int x = MonthDateViewHelper.innerCalcuRhythmResult(year, month - 1, day);
        if (x < 0 || x >= MonthDateViewHelper.getRhythmDuration(mContext)) {
            ((ViewGroup) cbYimaState.getParent()).setVisibility(View.VISIBLE);
            ((ViewGroup) cbEndState.getParent()).setVisibility(View.GONE);
        } else {
            ((ViewGroup) cbEndState.getParent()).setVisibility(View.VISIBLE);
            ((ViewGroup) cbYimaState.getParent()).setVisibility(View.GONE);
        }

        // year, month and day are captured finals, so this listener acts on the day that was
        // picked when it was bound. Unchecking calls cancelOperatorJing.
        cbYimaState.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cbYimaState.isChecked()) {
                    MonthDateViewHelper.startJingFrom(year, month - 1, day, newRhythmView);
                } else {
                    MonthDateViewHelper.cancelOperatorJing(newRhythmView);
                }

                if (newRhythmView != null) {
                    // Redraws the calendar after the rhythm data changes.
                    newRhythmView.onLoad();
                }
            }
        });
        cbEndState.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cbEndState.isChecked()) {
                    // x is recomputed when the box is checked rather than reused from the binding
                    // step, so it reflects any changes made in between.
                    int x = MonthDateViewHelper.innerCalcuRhythmResult(year, month - 1, day);
                    MonthDateViewHelper.endJingAt(year, month - 1, day, x, newRhythmView);
                } else {
                    MonthDateViewHelper.cancelOperatorJing(newRhythmView);
                }

                if (newRhythmView != null) {
                    newRhythmView.onLoad();
                }
            }
        });
    }

    /**
     * 显示正症，悦己，体重
     */
    private void initRe() {
        // Fills the mood and weight labels for pickTime before the symptom chips are rebuilt.
        initSelectEnjoy();
        initSelectWeight();


        // Reset before the query, so a day with no row or empty content shows no chips.
        reList = new ArrayList<>();
        // Exact match on the day's "yyyy-MM-dd" string; only the first matching row is read.
        List<Zhengzhuang> list = DataSupport.where("datestring = ?", pickTime.toString("yyyy-MM-dd")).find(Zhengzhuang.class);
        if (list.size() != 0) {
            if (list.get(0).getContent() != null && !list.get(0).getContent().equals("")) {
                String content = list.get(0).getContent();

                try {
                    reList = new ArrayList<>();
                    // Stored content ends with "&" (see array2string), and String.split drops
                    // trailing empty strings. For example, "a&b&" becomes [a, b].
                    String[] split = content.split("&");
                    reList.addAll(Arrays.asList(split));


                } catch (Exception e) {
                    reList = new ArrayList<>();
                    e.printStackTrace();
                }
            }

        }

        newlinear.removeAllViews();
        // Writes reList back for pickTime. On a day with no row, this inserts a row with empty
        // content.
        saveOrupdate2database(pickTime.toString("yyyy-MM-dd"));


        if (reList != null) {
            // remove("") removes only the first empty entry, such as the one a split of "a&&b"
            // leaves in the middle.
            if (reList.contains("")) {
                reList.remove("");
            }
            if (reList.size() != 0) {

                // Chips go four to a row. For example, 6 symptoms give a row for i = 0 with four
                // chips and a row for i = 4 with two chips, where k stops at index 6.
                for (int i = 0; i < reList.size(); i = i + 4) {
                    //创建线性布局，4个TextView写入布局
                    LinearLayout rowLayout = new LinearLayout(mContext);
                    LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                            , ViewGroup.LayoutParams.WRAP_CONTENT);
                    rowLayout.setGravity(Gravity.RIGHT);
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                    rowLayout.setLayoutParams(rowParams);

                    for (int k = 0; k < 4; k++) {
                        if (i + k >= reList.size()) {
                            break;
                        } else {
                            // Inflated with no parent, so addView applies default layout params to
                            // each chip.
                            TextView textView = (TextView) LinearLayout.inflate(mContext, R.layout.activity_itme1, null);
                            textView.setText(reList.get(i + k));
                            rowLayout.addView(textView);
                        }
                    }

                    newlinear.addView(rowLayout);
                }
            }
        }
    }

    /**
     * 显示爱爱记录
     */
    private void bindLove() {
        // Collects the day part of every stored date in pickTime's month from both lists and
        // passes the list to the calendar.
        listLove.clear();
        //查询本月的记录进行染色
        for (int i = 0; i < greent.size(); i++) {
            String date = greent.get(i);
            // The "yyyy-MM" prefix selects pickTime's month. split("-")[2] keeps the day, so
            // "yyyy-MM-07" adds "07".
            if (date.startsWith(pickTime.toString("yyyy-MM")) && !listLove.contains(date)) {
                listLove.add(date.split("-")[2]);
            }
        }
        for (int j = 0; j < redt.size(); j++) {
            String date = redt.get(j);
            if (date.startsWith(pickTime.toString("yyyy-MM")) && !listLove.contains(date)) {
                listLove.add(date.split("-")[2]);
            }
        }

        if (newRhythmView != null) {
            newRhythmView.loadLoveRecord(listLove);
        }
    }

    /**
     * 显示悦己
     */
    private void bindEnjoy() {

        // startMill is the first day of pickTime's month at 00:00, and endMill is the last day of
        // that month at 00:00, not the end of that day.
        DateTime dateTime = pickTime.toDateTimeAtStartOfDay();
        long startMill = dateTime.dayOfMonth().withMinimumValue().getMillis();
        long endMill = dateTime.dayOfMonth().withMaximumValue().getMillis();

        List<XinqingModel> list = YeSqliteUtil.getInstance(mContext).getXinqing(startMill, endMill);
        listEnjoy.clear();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Entries with neither text nor a mood icon (stateImg -1) get no diary marker.
                if (TextUtils.isEmpty(list.get(i).content) && list.get(i).stateImg == -1) {
                    continue;
                }
                // time is stored as a string of epoch milliseconds. Long.parseLong throws
                // NumberFormatException on anything else.
                String dt = DateUtils.longToDate(Long.parseLong(list.get(i).time));
                listEnjoy.add(dt.split("-")[2]);
            }
        }
        if (newRhythmView != null) {
            newRhythmView.loadDiaryRecord(listEnjoy);
        }
    }


    /**
     * 显示症状
     */
    private void bindIll() {

        // The LIKE pattern matches any datestring containing pickTime's "yyyy-MM".
        List<Zhengzhuang> list = DataSupport.where("datestring like ?", "%" + pickTime.toString("yyyy-MM") + "%").find(Zhengzhuang.class);

        listIll.clear();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Days whose saved content is empty, as initRe stores for days without symptoms,
                // get no marker.
                if (TextUtils.isEmpty(list.get(i).getContent())) {
                    continue;
                }
                String dt = list.get(i).getDateString();
                listIll.add(dt.split("-")[2]);
            }
        }
        if (newRhythmView != null) {
            newRhythmView.loadIllRecord(listIll);
        }
    }

    /**
     * 显示体重
     */
    private void bindWeight() {

        // Same month range as bindEnjoy.
        DateTime dateTime = pickTime.toDateTimeAtStartOfDay();
        long startMill = dateTime.dayOfMonth().withMinimumValue().getMillis();
        long endMill = dateTime.dayOfMonth().withMaximumValue().getMillis();

        List<WeightModel> list = YeSqliteUtil.getInstance(mContext).getWeight(startMill, endMill);

        listWeight.clear();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); ++i) {
                if (TextUtils.isEmpty(list.get(i).weight)) {
                    continue;
                } else {
                    // Unlike XinqingModel.time, WeightModel.time is already a long, so it is
                    // formatted directly.
                    String dt = DateUtils.longToDate(list.get(i).time);
                    listWeight.add(dt.split("-")[2]);
                }
            }
        }

        if (newRhythmView != null) {
            newRhythmView.loadWeightRecord(listWeight);
        }
    }


    /**
     * Routes every click from the views registered in bindListener through onNoDoubleClick.
     */
    private final class MyListener extends NoDoubleViewClickListener {

        @Override
        public void onNoDoubleClick(View v) {
            if (v == up) {
                // pickTime moves before the bind calls because each one queries by pickTime's
                // month. The view moves in step through leftClick or rightClick.
                pickTime = pickTime.minusMonths(1);
                if (newRhythmView != null) {
                    newRhythmView.leftClick();
                }
                bindLove();
                bindEnjoy();
                bindIll();
                bindWeight();
                showToday();
            } else if (v == next) {
                pickTime = pickTime.plusMonths(1);
                if (newRhythmView != null) {
                    newRhythmView.rightClick();
                }
                bindLove();
                bindEnjoy();
                bindIll();
                bindWeight();
                showToday();
            } else if (v == today || v == tvGoToday) {
                // Resets pickTime and hides the today button. The marker lists are not re-bound in
                // this branch; newRhythmView.onResume(true) handles the redraw.
                pickTime = new LocalDate();
                today.setVisibility(View.GONE);
                if (newRhythmView != null) {
                    newRhythmView.onResume(true);
                }
            } else if (v == imgSetting) {

                Intent intent = new Intent(mContext, First1Activity.class);
                // Request code 2001 is matched in onActivityResult, which refreshes the calendar
                // on RESULT_OK.
                startActivityForResult(intent, 2001);
            } else if (v == layoutSound) {
                Intent toOne=new Intent(mContext,OneActivity.class);
                mContext.startActivity(toOne);
            } else if (v == aa_btn) {
                // The box is unchecked first; the branches below set the final state. For future
                // days it stays unchecked, and only a dialog appears.
                aa_btn.setChecked(false);
                int daysFromToday = Days.daysBetween(new LocalDate(), pickTime).getDays();
                if (daysFromToday <= 0) {

                    String pickedDate = pickTime.toString("yyyy-MM-dd");
                    // Toggle: a date in either list is removed from both, and a date in neither is
                    // added to greent only.
                    if (greent.contains(pickedDate) || redt.contains(pickedDate)) {
                        if (greent.contains(pickedDate)) {
                            // Removes every copy. i-- re-examines the index that the next element
                            // shifted into.
                            for (int i = 0; i < greent.size(); i++) {
                                if (greent.get(i).equals(pickedDate)) {
                                    greent.remove(i);
                                    i--;
                                }
                            }
                            SPHelper.putStringSet(mContext, GREENSET, list2Set(greent));
                        }


                        if (redt.contains(pickedDate)) {
                            // Drops the first copy here; the loop below removes any others.
                            redt.remove(pickedDate);
                            for (int i = 0; i < redt.size(); i++) {
                                if (redt.get(i).equals(pickedDate)) {
                                    redt.remove(i);
                                    i--;
                                }
                            }
                            SPHelper2.putStringSet(mContext, REDSET, list2Set(redt));
                        }
                        aa_btn.setChecked(false);
                    } else {
                        // New records go only to greent and GREENSET, never to redt.
                        greent.add(pickTime.toString("yyyy-MM-dd"));
                        SPHelper.putStringSet(mContext, GREENSET, list2Set(greent));
                        aa_btn.setChecked(true);
                    }

                    // Rebuilds the month's love markers from the updated lists and redraws the
                    // calendar.
                    bindLove();
                    if (newRhythmView != null) {
                        newRhythmView.onLoad();
                    }

                } else {
                    // Future-day notice. The same dialog appears for love, diary and symptom
                    // clicks, and only its confirm button dismisses it.
                    View view = LayoutInflater.from(mContext).inflate(R.layout.activity_aa, null);
                    final AlertDialog dialog = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_DARK).create();
                    dialog.show();
                    dialog.getWindow().setContentView(view);

                    aa_bt_queren = (Button) view.findViewById(R.id.aa_bt_queren);
                    aa_bt_queren.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                }

            } else if (v == layoutEnjoy) {

                int daysFromToday = Days.daysBetween(new LocalDate(), pickTime).getDays();
                if (daysFromToday <= 0) {
                    Intent intent = new Intent(mContext, EnjoyActivity.class);
                    // Joda LocalDate is Serializable, so it travels as a Serializable extra.
                    // Request code 3001 triggers the refresh in onActivityResult.
                    intent.putExtra("PICK_TIME", pickTime);
                    startActivityForResult(intent, 3001);
                } else {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.activity_aa, null);
                    final AlertDialog dialog = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_DARK).create();
                    dialog.show();
                    dialog.getWindow().setContentView(view);

                    aa_bt_queren = (Button) view.findViewById(R.id.aa_bt_queren);
                    aa_bt_queren.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                }

            } else if (v == zhengzhuangLin) {
                int daysFromToday = Days.daysBetween(new LocalDate(), pickTime).getDays();
                if (daysFromToday <= 0) {
                    // Past or current day: opens the symptom picker dialog.
                    zhengzhuang_dialog();
                } else {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.activity_aa, null);
                    final AlertDialog dialog = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_DARK).create();
                    dialog.show();
                    dialog.getWindow().setContentView(view);

                    aa_bt_queren = (Button) view.findViewById(R.id.aa_bt_queren);
                    aa_bt_queren.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                }

            } else if (v == layoutWeight) {
                // The weight picker gets pickTime at local midnight in milliseconds. Unlike the
                // other editors, this branch has no future-day check.
                WeightSelect.getInstance().selectWeight(mContext, pickTime.toDate().getTime(), new WeightSelect.IWeightCallback() {
                    @Override
                    public void onCallback(String result) {
                        // Shows the picked value at once, then rebuilds the month's weight markers
                        // and redraws.
                        tvWeight.setText(result + " kg");
                        bindWeight();
                        if (newRhythmView != null) {
                            newRhythmView.onLoad();
                        }
                    }
                });
            } else if (v == imgAnalyze) {
                // Opens AnalyzeActivity with no extras and no result handling.
                startActivity(new Intent(mContext,AnalyzeActivity.class));
            }
        }
    }

    /**
     * 正症弹出的对话框的处理
     */
    private void zhengzhuang_dialog() {
        // Builds the symptom picker. Its labels are compared by text with reList, so a label must
        // match the stored string exactly to show as selected.
        View view = LayoutInflater.from(mContext).inflate(R.layout.center_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_DARK).create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        // qingchuText only dismisses the dialog. quedingText saves and redraws through initRe2.
        TextView qingchuText = (TextView) view.findViewById(R.id.qingchuText);
        TextView quedingText = (TextView) view.findViewById(R.id.quedingText);
        TextView toutengText = (TextView) view.findViewById(R.id.toutengText);
        TextView fenciText = (TextView) view.findViewById(R.id.fenciText);
        TextView xuanyunText = (TextView) view.findViewById(R.id.xuanyunText);
        TextView fareText = (TextView) view.findViewById(R.id.fareText);
        TextView rufangText = (TextView) view.findViewById(R.id.rufangText);
        TextView shengtiText = (TextView) view.findViewById(R.id.shengtiText);
        TextView xiaofuText = (TextView) view.findViewById(R.id.xiaofuText);
        TextView futongText = (TextView) view.findViewById(R.id.futongText);
        TextView yaosuanText = (TextView) view.findViewById(R.id.yaosuanText);
        TextView saoyangText = (TextView) view.findViewById(R.id.saoyangText);
        TextView jingqiText = (TextView) view.findViewById(R.id.jingqiText);
        TextView yiweiText = (TextView) view.findViewById(R.id.yiweiText);
        TextView nianchouText = (TextView) view.findViewById(R.id.nianchouText);
        TextView lasiText = (TextView) view.findViewById(R.id.lasiText);
        TextView liangduoText = (TextView) view.findViewById(R.id.liangduoText);
        TextView zhazhuangText = (TextView) view.findViewById(R.id.zhazhuangText);
        TextView kuaizhuangText = (TextView) view.findViewById(R.id.kuaizhuangText);


        // listtextview is a field: it is emptied first, so it holds this dialog's 17 views only.
        listtextview.clear();
        listtextview.add(toutengText);
        listtextview.add(fenciText);
        listtextview.add(xuanyunText);
        listtextview.add(fareText);
        listtextview.add(rufangText);
        listtextview.add(shengtiText);
        listtextview.add(xiaofuText);
        listtextview.add(futongText);
        listtextview.add(yaosuanText);
        listtextview.add(saoyangText);
        listtextview.add(jingqiText);
        listtextview.add(yiweiText);
        listtextview.add(nianchouText);
        listtextview.add(lasiText);
        listtextview.add(liangduoText);
        listtextview.add(zhazhuangText);
        listtextview.add(kuaizhuangText);
        // reList is null only if no initRe has run yet. An empty list lets the dialog start with
        // nothing selected.
        if (reList == null) {
            reList = new ArrayList<>();
        }
        //选中的症状标色
        for (int i = 0; i < listtextview.size(); i++) {
            // Highlights labels already saved for pickTime.
            if (reList.contains(listtextview.get(i).getText().toString())) {
                listtextview.get(i).setTextColor(mContext.getResources().getColor(R.color.view));
                listtextview.get(i).setBackgroundResource(R.drawable.main_text2);
            }
        }

        for (int i = 0; i < listtextview.size(); i++) {
            final int j = i;
            // Each click toggles the label's text in reList and its colors immediately. Dismissing
            // without confirming leaves reList edited in memory but unsaved, and the next initRe
            // reloads reList from the database.
            listtextview.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!reList.contains(listtextview.get(j).getText().toString())) {
                        listtextview.get(j).setBackgroundResource(R.drawable.main_text2);
                        // Selected colors. Deselection below restores the main_text background and
                        // grey text.
                        listtextview.get(j).setTextColor(Color.parseColor("#ffffff"));

                        reList.add(listtextview.get(j).getText().toString());

                    } else {

                        listtextview.get(j).setBackgroundResource(R.drawable.main_text);
                        listtextview.get(j).setTextColor(Color.parseColor("#676767"));
                        reList.remove(listtextview.get(j).getText().toString());
                    }

                }
            });
        }

        qingchuText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        quedingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves reList and rebuilds the chips before the dialog closes.
                initRe2();
                dialog.dismiss();
            }
        });

    }

    /**
     * 正症选择对话框监听事件
     */
    private void initRe2() {
        // Same four-per-row chip layout as initRe, plus a 5dp left margin per row. It also
        // refreshes the month's symptom markers and the calendar.
        newlinear.removeAllViews();
        // Persists the dialog's edits before rendering them.
        saveOrupdate2database(pickTime.toString("yyyy-MM-dd"));
        if (reList != null) {
            if (reList.contains("")) {
                reList.remove("");
            }
            if (reList.size() != 0) {
                for (int i = 0; i < reList.size(); i = i + 4) {
                    //创建线性布局，4个TextView写入布局
                    LinearLayout rowLayout = new LinearLayout(mContext);
                    LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                            , ViewGroup.LayoutParams.WRAP_CONTENT);
                    rowParams.setMargins(DisplayUtil.dip2px(5), 0, 0, 0);
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                    rowLayout.setGravity(Gravity.RIGHT);
                    rowLayout.setLayoutParams(rowParams);
                    for (int k = 0; k < 4; k++) {
                        if (i + k >= reList.size()) {
                            break;
                        } else {
                            TextView textView = (TextView) LinearLayout.inflate(mContext, R.layout.activity_itme1, null);
                            textView.setText(reList.get(i + k));
                            rowLayout.addView(textView);
                        }
                    }
                    newlinear.addView(rowLayout);
                }
            }
        }
        // Re-queries the month so a day that gained or lost its last symptom gets or loses its
        // marker.
        bindIll();
        if (newRhythmView != null) {
            newRhythmView.onLoad();
        }
    }

    /**
     * Inserts a row for dateString when none exists. Otherwise it overwrites content on every row
     * with that datestring.
     */
    private void saveOrupdate2database(String dateString) {
        List<Zhengzhuang> list = DataSupport.where("datestring = ?", dateString).find(Zhengzhuang.class);
        if (list.size() == 0) {
            //数据库没有此数据,保存
            Zhengzhuang zhengzhuang = new Zhengzhuang();
            zhengzhuang.setDateString(dateString);
            zhengzhuang.setContent(array2string(reList));
            zhengzhuang.save();
        } else {
            // Only content is set on this fresh model, so updateAll changes content and leaves
            // datestring unchanged.
            Zhengzhuang zhengzhuang = new Zhengzhuang();
            zhengzhuang.setContent(array2string(reList));
            zhengzhuang.updateAll("datestring = ?", dateString);
        }

    }

    /**
     * Appends "&" after each item. For example, [a, b] gives "a&b&", and a null or empty list
     * gives "".
     */
    private String array2string(List<String> reList) {
        StringBuffer stringBuffer = new StringBuffer();
        if (reList != null && reList.size() != 0) {
            for (int i = 0; i < reList.size(); i++) {
                stringBuffer.append(reList.get(i) + "&");
            }
        }
        return stringBuffer.toString();
    }


    /**
     * Updates the month header from pickTime and shows the today button only when pickTime is not
     * today.
     */
    private void showToday() {
        String todayDate = new LocalDate().toString("yyyy-MM-dd");
        String pickedDate = pickTime.toString("yyyy-MM-dd");
        currentDate.setText(pickTime.getYear() + "年" + pickTime.getMonthOfYear() + "月");
        if (todayDate.equals(pickedDate)) {
            today.setVisibility(View.GONE);
        } else {
            today.setVisibility(View.VISIBLE);
        }
    }


    //根据节律描述设置今日标题、受孕几率和宜忌提示
    private void getToday(String description) {
        // Each branch sets title and, except the safe-phase branches, chanceText; those two keep
        // the default chance text.
        String title;
        String chanceText = "受孕几率低";
        // Descriptions with the record word get plain titles, and all others get the titles
        // prefixed as predictions. Within each group, the first phase word found decides the tips.
        if (description.contains("记录")) {
            if (description.contains("月经期")) {
                tips.setText(Html.fromHtml("忌：<font color=#fc427f>辛辣 冷饮 剧烈运动</font><br>宜：<font color=#7BD579>静坐 瑜伽 慢走</font>"));
                title = "今天是月经期：";
                chanceText = "月经期间不宜同房";
            } else if (description.contains("排卵日")) {
                tips.setText(Html.fromHtml("忌：<font color=#fc427f>劳累 剧烈运动</font><br>宜：<font color=#7BD579>插花 听音乐</font>"));
                title = "今天是排卵日：";
                chanceText = "受孕几率超高";
            } else if (description.contains("易孕期")) {
                tips.setText(Html.fromHtml("忌：<font color=#fc427f>油腻 嘈杂</font><br>宜：<font color=#7BD579>整理衣服 看书</font>"));
                title = "今天是易孕期：";
                chanceText = "受孕几率高";
            } else if (description.contains("安全期")) {
                tips.setText(Html.fromHtml("忌：<font color=#fc427f>宅家 熬夜</font><br>宜：<font color=#7BD579>户外运动 逛街</font>"));
                title = "今天是安全期：";
            } else {
                tips.setText("");
                title = "无记录";
                chanceText = "";
            }
        } else {
            if (description.contains("月经期")) {
                tips.setText(Html.fromHtml("忌：<font color=#fc427f>辛辣 冷饮 剧烈运动</font><br>宜：<font color=#7BD579>静坐 瑜伽 慢走</font>"));
                title = "预测今天是月经期：";
                chanceText = "月经期间不宜同房";
            } else if (description.contains("排卵日")) {
                tips.setText(Html.fromHtml("忌：<font color=#fc427f>劳累 剧烈运动</font><br>宜：<font color=#7BD579>插花 听音乐</font>"));
                title = "预测今天是排卵日：";
                chanceText = "受孕几率超高";
            } else if (description.contains("易孕期")) {
                tips.setText(Html.fromHtml("忌：<font color=#fc427f>油腻 嘈杂</font><br>宜：<font color=#7BD579>整理衣服 看书</font>"));
                title = "预测今天是易孕期：";
                chanceText = "受孕几率高";
            } else if (description.contains("安全期")) {
                tips.setText(Html.fromHtml("忌：<font color=#fc427f>宅家 熬夜</font><br>宜：<font color=#7BD579>户外运动 逛街</font>"));
                title = "预测今天是安全期：";
            } else {
                // A prediction with no known phase clears the tips, as the recorded branch does.
                tips.setText("");
                title = "";
                chanceText = "";
            }
        }
        center_text_1.setText(title);
        tvJilv.setText(chanceText);
        // tvNext is cleared on every call.
        tvNext.setText("");
    }


    /**
     * 显示日志
     */
    private void initSelectEnjoy() {
        // Looks up the diary entry for pickTime at local midnight in milliseconds.
        XinqingModel model = YeSqliteUtil.getInstance(mContext).getXinqing(pickTime.toDate().getTime());
        if (null != model) {
            if (model.stateImg != -1) {
                Drawable moodIcon;
                // Mood values past the last of enjoyRes's 5 icons, or below zero (other than -1),
                // fall back to the second icon.
                if (model.stateImg > 4 || (model.stateImg != -1 && model.stateImg < 0)) {
                    moodIcon = getResources().getDrawable(enjoyRes[1]);
                } else {
                    moodIcon = getResources().getDrawable(enjoyRes[model.stateImg]);
                }
                // Draws the icon at a quarter of its minimum size. For example, a 120x120 drawable
                // is drawn at 30x30.
                moodIcon.setBounds(0, 0, moodIcon.getMinimumWidth() / 4, moodIcon.getMinimumHeight() / 4);
                tvEnjoy.setCompoundDrawables(moodIcon, null, null, null);
                tvEnjoy.setText(model.content);
            } else {
                // stateImg -1 means no mood, so the text is shown without an icon.
                tvEnjoy.setCompoundDrawables(null, null, null, null);
                tvEnjoy.setText(model.content);
            }
        } else {
            tvEnjoy.setCompoundDrawables(null, null, null, null);
            tvEnjoy.setText("");
        }
    }

    /**
     * Indexed by stateImg 0 to 4.
     */
    private int[] enjoyRes = new int[]{
            R.drawable.record_btn_mood1_hover,
            R.drawable.record_btn_mood2_hover,
            R.drawable.record_btn_mood3_hover,
            R.drawable.record_btn_mood4_hover,
            R.drawable.record_btn_mood5_hover
    };

    /**
     * 显示体重
     */
    private void initSelectWeight() {
        // Weight for pickTime at local midnight. With no row, the label is cleared.
        WeightModel model = YeSqliteUtil.getInstance(mContext).getWeight(pickTime.toDate().getTime());
        if (null != model) {
            tvWeight.setText(model.weight + " kg");
        } else {
            tvWeight.setText("");
        }
    }

    //set与list相互转化
    private List<String> set2List(Set<String> stringSet) {
        // Wraps the stored set in a new list in the set's iteration order.
        return new ArrayList<String>(stringSet);
    }

    private Set<String> list2Set(List<String> stringList) {
        // The HashSet drops any duplicates and keeps no order.
        return new HashSet<String>(stringList);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After settings return OK, the calendar is refreshed with onResume(false).
        if (requestCode == 2001 && resultCode == Activity.RESULT_OK) {
            if (newRhythmView != null) {
                newRhythmView.onResume(false);
            }
        } else if (requestCode == 3001 && resultCode == Activity.RESULT_OK) {
            // After the diary screen returns OK, the mood label and the month's diary markers are
            // refreshed and the calendar is redrawn.
            initSelectEnjoy();
            bindEnjoy();
            if (newRhythmView != null) {
                newRhythmView.onLoad();
            }
        }
    }


    /**
     * Public hook with an empty body.
     */
    public void onDateRusmes() {
    }
}
