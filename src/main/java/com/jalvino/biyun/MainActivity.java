/*
 * Hosts the five-page main screen. onCreate builds the fragment list and picks one of two tab sets
 * depending on whether an action_url is stored. It then wires each bottom tab to highlight itself
 * and switch the pager page, and starts a daily remote config fetch, a possible rating prompt and
 * a once-a-day interstitial ad. Tab i, fragment i and slot i of the resource and title arrays must
 * stay in step. The back key goes to an exit dialog, which is the only path here that finishes the
 * activity.
 */
package com.jalvino.biyun;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalvino.BaseActivity;
import com.jalvino.adcommon.ChapingHelper;
import com.jalvino.adcommon.ExitAdHelper;
import com.jalvino.biyun.common.CommonData;
import com.jalvino.biyun.custom.MyViewPager;
import com.jalvino.biyun.fragment.CenterFragment;
import com.jalvino.biyun.fragment.DailyHomeFragment;
import com.jalvino.biyun.fragment.MoreFragment;
import com.jalvino.biyun.fragment.NewsFragment;
import com.jalvino.biyun.fragment.SlimmingFragment;
import com.jalvino.biyun.fragment.TalentFragment;
import com.jalvino.biyun.listener.NoDoubleViewClickListener;
import com.jalvino.biyun.tool.SPHelper;
import com.jalvino.calendar.DateUtils;
import com.jalvino.biyun.util.RhythmUtil;
import com.jalvino.adcommon.util.ToastTool;
import com.jalvino.buyun.adapter.FragmentAdapter;
import com.quavatra.starts.net.StarsServer;
import com.quavatra.starts.utils.ThreadPool;
import com.quavatra.starts.utils.XDns;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    private long mExitTime;
    private String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};
    private final int REQUEST_CODE = 0;
    // 标签图片资源ID集合
    private int[] tabImgChoosedRes = {R.drawable.news_click,
            R.drawable.shopping_click, R.drawable.center_click,
            R.drawable.reduce_click, R.drawable.more_click};
    /**
     * Index-aligned with tabImgChoosedRes; initTab applies these to every tab before the clicked
     * one is highlighted.
     */
    private int[] tabImgNormalRes = {R.drawable.news_normal,
            R.drawable.shopping_normal, R.drawable.center_normal,
            R.drawable.reduce_normal, R.drawable.more_normal};
    /**
     * Labels used when no action_url is stored; entry i labels bottom tab child i, so the tab
     * layout must have at most five children.
     */
    private String[] tabTitles = {"燃脂", "呵护", "主页", "达人", "更多"};
    /**
     * Labels used when action_url is set, matching the news-first fragment order built in
     * onCreate.
     */
    private String[] newsTabTitles = {"资讯", "呵护", "主页", "燃脂", "更多"};

    // Fragment集合
    private ArrayList<Fragment> listFragment;
    private MyViewPager mvp;
    private FragmentAdapter fadapter;
    private LinearLayout layoutTabs;

    /**
     * Held so that showPraiseDialog can dismiss a previous dialog before creating a new one.
     */
    private Dialog noticeDialog;
    /**
     * The same instance sits at position 2 in both tab sets, which is the page selected at
     * startup.
     */
    private CenterFragment centerFragment;
    /**
     * Day key for the interstitial check; comparing two formatted dates limits the ad to one close
     * per calendar day.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化
        setContentView(R.layout.activity_main);
        RhythmUtil.remove("adclose_", DateUtils.longToDate(System.currentTimeMillis()));
        RhythmUtil.remove("_today", StarsServer.formatTime());
        listFragment = new ArrayList<>();
        String action_url = SPHelper.getString(mContext, "action_url");
        centerFragment = new CenterFragment();
        // A stored action_url switches the tab set: first tab becomes news and fourth becomes
        // slimming, and the labels come from newsTabTitles instead of tabTitles.
        if (!TextUtils.isEmpty(action_url)) {
            listFragment.add(new NewsFragment());
            listFragment.add(new DailyHomeFragment());
            listFragment.add(centerFragment);
            listFragment.add(new SlimmingFragment());
            listFragment.add(new MoreFragment());
        } else {
            listFragment.add(new SlimmingFragment());
            listFragment.add(new DailyHomeFragment());
            listFragment.add(centerFragment);
            listFragment.add(new TalentFragment());
            listFragment.add(new MoreFragment());
        }
        // Page order in listFragment must match the tab order in layoutTabs, because a click on
        // tab i selects page i.
        fadapter = new FragmentAdapter(getSupportFragmentManager(), listFragment);
        mvp = (MyViewPager) findViewById(R.id.main_viewpager);
        mvp.setPagingEnabled(false);
        mvp.setAdapter(fadapter);
        // Page 2 is opened first, and the lines below highlight tab 2 by hand to match; change
        // both together.
        mvp.setCurrentItem(2);
        // A limit of 6 pages on either side covers all five pages, so every fragment is kept once
        // created.
        mvp.setOffscreenPageLimit(6);
        //初始化底部标签
        layoutTabs = (LinearLayout) findViewById(R.id.tabs);
        // Each tab child is expected to be a LinearLayout with the icon at child 0 and the label
        // at child 1; other layouts fail these casts.
        ImageView iv_item = (ImageView) ((LinearLayout) layoutTabs
                .getChildAt(2)).getChildAt(0);
        TextView tv_item = (TextView) ((LinearLayout) layoutTabs.getChildAt(2))
                .getChildAt(1);
        iv_item.setImageResource(tabImgChoosedRes[2]);
        tv_item.setTextColor(0xFFFDA9C6);
        // 设置按钮监听
        for (int i = 0; i < layoutTabs.getChildCount(); i++) {
            TextView tv = (TextView) ((LinearLayout) layoutTabs.getChildAt(i))
                    .getChildAt(1);
            if (!TextUtils.isEmpty(action_url)) {
                tv.setText(newsTabTitles[i]);
            } else {
                tv.setText(tabTitles[i]);
            }
            // Copied into a final local so that each listener keeps its own tab position.
            final int index = i;
            layoutTabs.getChildAt(i).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Resets all tabs to the normal icon and grey text before this tab is
                            // highlighted, so only one tab looks selected.
                            initTab();
                            // 设置底部标签图片
                            ImageView iv_item = (ImageView) ((LinearLayout) layoutTabs
                                    .getChildAt(index)).getChildAt(0);
                            TextView tv_item = (TextView) ((LinearLayout) layoutTabs
                                    .getChildAt(index)).getChildAt(1);
                            iv_item.setImageResource(tabImgChoosedRes[index]);
                            tv_item.setTextColor(0xFFFDA9C6);
                            mvp.setCurrentItem(index);
                        }
                    });
        }
        // Runs before the rating and ad checks; its network work goes to a background thread, so
        // onCreate does not wait for it.
        configReq();

        //好评提示
        long time = SPHelper.getLong(mContext, "first_install");
        String praise = SPHelper.getString(mContext, "praise");
        // The prompt needs a positive install time and a stored praise string that contains this
        // build's channel id. The OK button stores -1, which fails the time > 0 test and stops the
        // prompt for good.
        if (time > 0 && (TextUtils.isEmpty(praise) ? "" : praise).contains(CommonData.channelId)) {
            long value = System.currentTimeMillis() - time;
            // 3 days is 1000*60*60*24*3 = 259,200,000 ms, which still fits in an int. For example,
            // an install time 4 days ago shows the dialog, and showPraiseDialog then resets the
            // clock.
            if (value >= 1000 * 60 * 60 * 24 * 3) {
                showPraiseDialog();
            }
        }
        // 插屏广告
        ChapingHelper.toutiao_id = "YOUR_TOUTIAO_AD_ID";
        ChapingHelper.gdt_id = "YOUR_GDT_AD_ID";
        String last_chaping_time = RhythmUtil.getValue(this, "last_chaping_time");
        // The stored date is written only when the ad reports a close. If it was shown but not
        // closed, it is tried again on the next launch the same day.
        if (!last_chaping_time.equals(sdf.format(new Date()))) {
            // The ad is shown 1.5 seconds after onCreate, through the app's UI-thread helper.
            App.runOnUiThreadDelay(() -> ChapingHelper.showChaping(this, (tag, action, type) -> {
                if (action.equals("close")) {
                    RhythmUtil.saveValue(this, "last_chaping_time", sdf.format(new Date()));
                }
            }), 1500);
        }
    }

    //按返回键时弹出退出对话框
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys keep the default handling; only the back key is taken over.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Returns true so the default back action does not finish the activity; finish happens
        // only through the dialog callback.
        ExitAdHelper.popExitDialog(MainActivity.this, () -> {
            finish();
        });
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Stores the current time as the new install time first, so a cancelled or dismissed dialog
     * comes back after another 3 days.
     */
    private void showPraiseDialog() {
        SPHelper.putLong(mContext, "first_install", System.currentTimeMillis());
        if (noticeDialog != null) {
            noticeDialog.dismiss();
            noticeDialog = null;
        }
        noticeDialog = new Dialog(MainActivity.this, R.style.MyDialog);
        noticeDialog.setContentView(R.layout.view_praise_dialog);
        TextView tvOk = (TextView) noticeDialog.findViewById(R.id.tvNoticeOk);
        TextView tvCancel = (TextView) noticeDialog.findViewById(R.id.tvNoticeCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
            }
        });
        tvOk.setOnClickListener(new NoDoubleViewClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                try {
                    // A value of -1 disables the prompt before the store is opened, even if
                    // starting the store then fails.
                    SPHelper.putLong(mContext, "first_install", -1);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=" + CommonData.PACKAGENAME));
                    startActivity(intent);
                } catch (Exception ex) {
                    ToastTool.showToast("您的手机上没有安装Android应用市场");
                    ex.printStackTrace();
                }
                noticeDialog.dismiss();
            }
        });
        noticeDialog.setCancelable(true);
        // Skips show() once the activity is finishing, since a dialog cannot be shown for a
        // closing window.
        if (!noticeDialog.isShowing()) {
            if (!isFinishing()) {
                noticeDialog.show();
            }
        }
    }

    /**
     * Puts every tab back to its normal icon and grey label; the click handler calls it just
     * before highlighting one tab.
     */
    private void initTab() {
        for (int i = 0; i < layoutTabs.getChildCount(); i++) {
            ImageView iv = (ImageView) ((LinearLayout) layoutTabs
                    .getChildAt(i)).getChildAt(0);
            TextView tv = (TextView) ((LinearLayout) layoutTabs.getChildAt(i))
                    .getChildAt(1);
            iv.setImageResource(tabImgNormalRes[i]);
            tv.setTextColor(0xFFBEBEBE);
        }
    }

    /**
     * Seeds default host lists on first run, then, at most once a day, fetches a JSON config on a
     * pool thread and copies any known keys into SPHelper.
     */
    private void configReq() {
        long currentTime = System.currentTimeMillis();
        String configReqTime = SPHelper.getString(mContext, "config_req_time");
        String dns_config = SPHelper.getString(mContext, "dns_config");
        String taobao_config = SPHelper.getString(mContext, "taobao_config");
        String taobao_load_config = SPHelper.getString(mContext, "taobao_load_config");
        // Defaults are written only when the value is empty, so values saved by an earlier fetch
        // are not overwritten.
        if (TextUtils.isEmpty(dns_config)) {
            SPHelper.putString(mContext, "dns_config", "5xing.shop,alicdn.com,tj.quan,tj.ffquan,dataoke.com,engine.tuirabbit.com,ffquan");
        }
        if (TextUtils.isEmpty(taobao_config)) {
            SPHelper.putString(mContext, "taobao_config", "uland.taobao.com,click.taobao.com,detail.m.tmall.com,click.ele.me");
        }
        if (TextUtils.isEmpty(taobao_load_config)) {
            SPHelper.putString(mContext, "taobao_load_config", "uland.taobao.com");
        }
        // The fetch runs when no time is stored or more than 86,400,000 ms (one day) have passed.
        // For example, a stored time 25 hours ago triggers it, while one 2 hours ago does not.
        if (TextUtils.isEmpty(configReqTime) || (currentTime - Long.parseLong(configReqTime)) > 1000 * 60 * 60 * 24) {
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Each phase has a 3-second timeout and retries are off, so a failed
                        // request ends quickly on this background thread.
                        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                                .connectTimeout(3000, TimeUnit.MILLISECONDS)
                                .writeTimeout(3000, TimeUnit.MILLISECONDS)
                                .readTimeout(3000, TimeUnit.MILLISECONDS)
                                .dns(new XDns(1500))
                                .retryOnConnectionFailure(false)
                                .build();
                        Request request = new Request.Builder()
                                .get()
                                .url("https://conf.config-host.example/app/android/config.txt")
                                .build();
                        String result = okHttpClient.newCall(request).execute().body().string();
                        // Only keys present in the response are stored; missing keys keep their
                        // current values.
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.has("kingreader_url")) {
                            SPHelper.putString(mContext, "kingreader_url", jsonObject.getString("kingreader_url"));
                        }
                        if (jsonObject.has("coupons_url")) {
                            SPHelper.putString(mContext, "coupons_url", jsonObject.getString("coupons_url"));
                        }
                        if (jsonObject.has("dns_config")) {
                            SPHelper.putString(mContext, "dns_config", jsonObject.getString("dns_config"));
                        }
                        if (jsonObject.has("taobao_config")) {
                            SPHelper.putString(mContext, "taobao_config", jsonObject.getString("taobao_config"));
                        }
                        if (jsonObject.has("taobao_load_config")) {
                            SPHelper.putString(mContext, "taobao_load_config", jsonObject.getString("taobao_load_config"));
                        }
                        // Stores the time taken before the request, and only after parsing
                        // succeeds; any exception skips this, so the fetch is tried again on the
                        // next launch.
                        SPHelper.putString(mContext, "config_req_time", currentTime + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
