/*
 * Shows the main screen, with three fragment pages in a swipeable pager and a row of tab buttons
 * that highlight the chosen page, starting on the middle page. On create it seeds default host
 * lists in preferences. At most once a day it fetches a remote JSON config on a worker thread and
 * saves the known keys it contains. Back must be pressed twice within two seconds to finish the
 * screen.
 */
package com.jalvino.biyun;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.jalvino.BaseActivity;
import com.jalvino.biyun.custom.MyViewPager;
import com.jalvino.biyun.fragment.CenterFragment;
import com.jalvino.biyun.fragment.MoreFragment;
import com.jalvino.biyun.fragment.SlimmingFragment;
import com.jalvino.biyun.tool.SPHelper;
import com.jalvino.buyun.adapter.FragmentAdapter;
import com.quavatra.starts.utils.ThreadPool;
import com.quavatra.starts.utils.XDns;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 首页
 */
public class Main1Activity extends BaseActivity {
    private MyViewPager mvp;
    private LinearLayout layoutTabs;
    /**
     * Time of the last back press that showed the hint. It starts at 0, so the first press always
     * shows the hint.
     */
    private long mExitTime;
    private FragmentAdapter fadapter;

    private ArrayList<Fragment> listFragment;
    /**
     * Selected and normal icons, indexed by tab position. initTab reads tabImgNormalRes for every
     * child of the tab row, so both arrays need one entry per tab (three here).
     */
    private int[] tabImgChoosedRes = new int[] {R.drawable.reduce_click, R.drawable.center_click, R.drawable.more_click};
    private int[] tabImgNormalRes = new int[] {R.drawable.reduce_normal, R.drawable.center_normal, R.drawable.more_normal};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);

        listFragment = new ArrayList<Fragment>();

        listFragment.add(new SlimmingFragment());
        listFragment.add(new CenterFragment());
        listFragment.add(new MoreFragment());

        fadapter = new FragmentAdapter(getSupportFragmentManager(), listFragment);

        mvp = (MyViewPager) findViewById(R.id.main_viewpager);
        mvp.setPagingEnabled(true);
        mvp.setAdapter(fadapter);
        // Only tab clicks change the highlight, so the starting tab (index 1) is highlighted by
        // hand below to match the page.
        mvp.setCurrentItem(1);
        // The limit of 4 exceeds the three pages, so each fragment stays alive once it is created.
        mvp.setOffscreenPageLimit(4);
        layoutTabs = (LinearLayout)findViewById(R.id.tabs);
        LinearLayout layout = (LinearLayout)layoutTabs.getChildAt(1);
        ImageView imgTab = (ImageView)layout.getChildAt(0);
        // Each tab is a LinearLayout with its icon as child 0 and its label as child 1, and every
        // cast here relies on that layout.
        TextView tvTab = (TextView)((LinearLayout)layoutTabs.getChildAt(1)).getChildAt(1);
        imgTab.setImageResource(tabImgChoosedRes[1]);
        tvTab.setTextColor(0xFFFDA9C6);

        for(int i = 0;i < layoutTabs.getChildCount();i ++) {
            // A final copy so each listener keeps its own tab index.
            final int index = i;
            layoutTabs.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every tab is reset to the normal look before the clicked one is highlighted
                    // and its page is shown.
                    initTab();
                    ImageView image = (ImageView) ((LinearLayout) layoutTabs.getChildAt(index)).getChildAt(0);
                    TextView text = (TextView) ((LinearLayout) layoutTabs.getChildAt(index)).getChildAt(1);
                    image.setImageResource(tabImgChoosedRes[index]);
                    text.setTextColor(0xFFFDA9C6);
                    mvp.setCurrentItem(index);
                }
            });
        }

        configReq();
    }


    private void initTab() {
        for(int i = 0;i < layoutTabs.getChildCount();i ++) {
            ImageView image = (ImageView)((LinearLayout) layoutTabs.getChildAt(i)).getChildAt(0);
            TextView text = (TextView)((LinearLayout) layoutTabs.getChildAt(i)).getChildAt(1);
            image.setImageResource(tabImgNormalRes[i]);
            text.setTextColor(0xFFBEBEBE);
        }
    }

    private void configReq() {
        final long time = System.currentTimeMillis();
        String config_req_time = SPHelper.getString(mContext, "config_req_time");
        String dns_config = SPHelper.getString(mContext, "dns_config");
        String taobao_config = SPHelper.getString(mContext, "taobao_config");
        String taobao_load_config = SPHelper.getString(mContext, "taobao_load_config");
        // Defaults are written only when the value is empty, so values saved by an earlier fetch
        // are kept.
        if(TextUtils.isEmpty(dns_config)) {
            SPHelper.putString(mContext, "dns_config", "5xing.shop," + "alicdn.com," + "tj.quan," + "tj.ffquan," + "dataoke.com," + "engine.tuirabbit.com," + "ffquan");
        }
        if(TextUtils.isEmpty(taobao_config)) {
            SPHelper.putString(mContext, "taobao_config", "uland.taobao.com," + "click.taobao.com," + "detail.m.tmall.com," + "click.ele.me");
        }
        if(TextUtils.isEmpty(taobao_load_config)) {
            SPHelper.putString(mContext, "taobao_load_config", "uland.taobao.com");
        }
        // A fetch runs when none has succeeded yet or the last success was more than 24 h
        // (86,400,000 ms) ago. For example, a last fetch at 10:00 yesterday and a launch at 10:01
        // today start a new fetch.
        if(TextUtils.isEmpty(config_req_time) || (time - Long.parseLong(config_req_time)) > 24 * 60 * 60 * 1000) {
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        String url = "https://conf.example/app/android/config.txt";
                        // The 3 s timeouts and disabled retries make a failed request end quickly.
                        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                                .connectTimeout(3000, TimeUnit.MILLISECONDS)
                                .writeTimeout(3000, TimeUnit.MILLISECONDS)
                                .readTimeout(3000, TimeUnit.MILLISECONDS)
                                .dns(new XDns(1500L))
                                .retryOnConnectionFailure(false)
                                .build();
                        Request request = new Request.Builder().get().url(url).build();
                        Call call = okHttpClient.newCall(request);
                        Response response = call.execute();
                        String data =  response.body().string();
                        JSONObject object = new JSONObject(data);
                        // Only keys present in the response overwrite stored values, and absent
                        // keys keep their earlier values.
                        if(object.has("kingreader_url")) {
                            SPHelper.putString(mContext, "kingreader_url", object.getString("kingreader_url"));
                        }
                        if(object.has("coupons_url")) {
                            SPHelper.putString(mContext, "coupons_url", object.getString("coupons_url"));
                        }
                        if(object.has("dns_config")) {
                            SPHelper.putString(mContext, "dns_config", object.getString("dns_config"));
                        }
                        if(object.has("taobao_config")) {
                            SPHelper.putString(mContext, "taobao_config", object.getString("taobao_config"));
                        }
                        if(object.has("taobao_load_config")) {
                            SPHelper.putString(mContext, "taobao_load_config", object.getString("taobao_load_config"));
                        }
                        // Saves the time taken before the request, and only after the whole
                        // response has been parsed.
                        SPHelper.putString(mContext, "config_req_time", time + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first press, or any press more than 2 s after the last hint, shows a hint to
            // press again. A second press within 2 s finishes the screen.
            if (System.currentTimeMillis() - mExitTime > 2000) {
                Toast.makeText(mContext, "再按一次返回桌面", Toast.LENGTH_SHORT).show();
                //记录上次按下的时间
                mExitTime = System.currentTimeMillis();
            } else {
                //点击两次
                finish();
            }
        }
        // Returns true for every key, so no key, including back, reaches the default handling.
        return true;
    }
}
