/*
 * Acts as the launch screen: it records display metrics, reads channel metadata from the manifest
 * and decides where the user goes next. Without a stored privacy agreement it forwards to
 * PrivacyActivity after one second. Otherwise it initialises SDKs, blanks the cached ad switches,
 * fetches the ad config on a worker thread and then shows a splash ad. Ad callbacks and onResume
 * both lead to jumpToNextPage, which may back-fill cycle history once from saved settings before
 * opening FirstActivity, the lock screen or a main screen. The isClick and isClose flags
 * coordinate the return from a clicked ad.
 */
package com.jalvino.biyun;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvino.adcommon.AdHelper;
import com.jalvino.adcommon.AdNetManager;
import com.jalvino.biyun.common.CommonData;
import com.jalvino.biyun.tool.SPHelper;
import com.jalvino.biyun.util.FileUtils;
import com.jalvino.biyun.util.RhythmUtil;
import com.jalvino.biyun.util.Tools;
import com.jalvino.calendar.MonthDateViewHelper;
import com.quavatra.starts.utils.ThreadPool;
import com.permission.PermissionsChecker;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.Locale;

import org.joda.time.Days;
import org.joda.time.LocalDate;

public class LogoActivity extends AppCompatActivity {

    private Context context;
    private TextView skipView;
    /**
     * One day in milliseconds (86,400,000), used to step cycle dates forward or back.
     */
    private long DAY_TICKS = 24*60*60*1000;
    private RelativeLayout layoutAd;

    /**
     * Set by initSigner and read by jumpToNextPage to decide whether the lock screen comes first.
     */
    private boolean isOpenPwd = false;
    //是否点击了广告
    private boolean isClick = false;
    //是否从广告页返回
    private boolean isClose = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Other screens read these shared sizes later, such as the lock screen header and the ad
        // container here, so they are set before any layout work.
        CommonData.screenWidth = dm.widthPixels;
        CommonData.screenHeight = dm.heightPixels;
        CommonData.screenDesiny = dm.density;
        setContentView(R.layout.activity_logo);

        CommonData.userAgent = Tools.getCurrentUserAgent(this);
        initSigner();
        String agreement = SPHelper.getString(context, "agreement");
        // Falls back to RhythmUtil when preferences hold no agreement. The privacy screen appears
        // only if both sources are empty.
        if (TextUtils.isEmpty(agreement)) {
            agreement = RhythmUtil.getValue(context, "agreement");
        }

        String first_start = SPHelper.getString(context, "first_start");
        // The first launch time is stored once, and later launches keep the original value.
        if (TextUtils.isEmpty(first_start)) {
            SPHelper.putString(this, "first_start", System.currentTimeMillis() + "");
        }

        if (TextUtils.isEmpty(agreement)) {
            App.runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(LogoActivity.this, PrivacyActivity.class);
                    startActivity(intent);
                    finish();
                }
            }, 1000);
        }
        else {
            viewInit();
        }
    }

    private void initSigner() {
        String pwd_state = SPHelper.getString(context, "pwd_state");
        // Any non-empty value other than "0" counts as enabled. For example, "1" turns the lock
        // on, while "" or "0" leave it off.
        isOpenPwd = !TextUtils.isEmpty(pwd_state) && !"0".equals(pwd_state);
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            //获取配置的渠道值
            CommonData.channelId = info.metaData.getString("UMENG_CHANNEL");
            CommonData.UM_APPKEY = info.metaData.getString("UMENG_APPKEY");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void checkChannel() {
        // These switches are blanked before the config request, so any switch the request does not
        // save again stays empty. An empty "check_info" later routes to Main1Activity.
        SPHelper.putString(context, "check_info", "");
        SPHelper.putString(context, "tou_splash", "");
        SPHelper.putString(context, "gdt_splash", "");
        SPHelper.putString(context, "gdt_banner", "");
        SPHelper.putString(context, "tou_banner", "");
        SPHelper.putString(context, "web_ad", "");
        SPHelper.putString(context, "self_splash", "");
        SPHelper.putString(context, "praise", "");
        SPHelper.putString(context, "action_url", "");

        // The config request runs off the main thread, and initAction is posted back to the UI
        // thread because it touches views.
        ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    AdNetManager.requestConfig(context);
                    App.runOnUiThread(()-> initAction());
                }
            });
    }

    private void initAction() {
        RelativeLayout layoutAd = (RelativeLayout) findViewById(R.id.layoutAd);
        // A "click" event only records the click, and a "closed" event moves on only when isClose
        // is set. Any other event jumps to the next page at once.
        AdHelper.getInstance().showSplash(layoutAd, new AdHelper.IAdCallback() {
            @Override
            public void onCallback(String adSource, Object eventType, int errorCode) {
                if("click".equals(eventType)) {
                    isClick = true;
                } else if("closed".equals(eventType)) {
                    // Because isClick is set first, the test depends only on isClose. onResume
                    // sets isClose to true and its delayed task sets it back to false.
                    isClick = true;
                    if (isClick && isClose) {
                        jumpToNextPage();
                    }
                }
                else {
                    jumpToNextPage();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning without calling super keeps the back key from closing the splash screen.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Marks the activity as being in the foreground, which a later "closed" ad event checks.
        isClose = true;
        //未点击或者关闭广告之后不让执行
        if(isClick) {
            // After an ad click the user comes back here, and the 10 ms delayed task moves on. It
            // clears isClose first, so a "closed" callback that arrives later does not jump again.
            App.runOnUiThreadDelay(()-> {
                isClose = false;
                jumpToNextPage();
            }, 10);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void viewInit() {
        // The SDKs are initialised before the ad container is prepared and ads are requested.
        App.initSDK();

        layoutAd = (RelativeLayout) findViewById(R.id.layoutAd);
        //初始化广告容器大小
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT,
                        CommonData.screenHeight * 4 / 5);
        layoutAd.setLayoutParams(params);

        skipView = (TextView) findViewById(R.id.skip_view);
        checkChannel();
    }

    private void jumpToNextPage() {
        //读写权限
        String[] WRITE_PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionsChecker checker = new PermissionsChecker(this);
        //已有读写权限时创建根目录
        if (!checker.lacksPermissions(WRITE_PERMISSIONS)) {
            // The root folder is created only if write permission is already granted; no
            // permission is requested here.
            FileUtils.getInstance().createRootFile();
        }
        if (!isFinishing()) {
            SharedPreferences sharedPreferences = getSharedPreferences("jalvino", Activity.MODE_PRIVATE);
            String keyValues = sharedPreferences.getString("key", "");
            // Any value other than "3" under "key" in the "jalvino" preferences sends the user to
            // FirstActivity and skips the history and routing steps below.
            if (!keyValues.equals("3")) {
                Intent intent = new Intent(context, FirstActivity.class);
                startActivity(intent);
            } else {
                String append_flag = sharedPreferences.getString("new_update", "");
                // "new_update" is committed before the back-fill runs, so the back-fill happens on
                // one launch only.
                if(TextUtils.isEmpty(append_flag)) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("new_update", "new_update");
                    editor.commit();
                    String time = sharedPreferences.getString("time", "");
                    int num = sharedPreferences.getInt("num", 0);
                    int re = sharedPreferences.getInt("re", 0);
                    // Needs a start date "time" stored as year-month-day, plus non-zero num and
                    // re. The re check also keeps the gap / re division below valid.
                    if (!TextUtils.isEmpty(time) && num != 0 && re != 0) {
                        int year = Integer.parseInt(time.split("-")[0]);
                        int month = Integer.parseInt(time.split("-")[1]) - 1;
                        int day = Integer.parseInt(time.split("-")[2]);
                        Calendar calendar = Calendar.getInstance(Locale.CHINA);
                        // Calendar months are zero-based, hence the -1 above and the +1 for
                        // LocalDate. The time of day is fixed at 10:01:01.
                        calendar.set(year, month, day, 10, 01, 01);
                        LocalDate start = new LocalDate(year, month + 1, day);
                        LocalDate end = new LocalDate();
                        // Signed days from today to the stored date, of which only the size is
                        // used. A date stored 56 days ago gives -56, so gap is 56.
                        Days days = Days.daysBetween(end, start);
                        int count = days.getDays();
                        int gap = Math.abs(count);
                        if (gap != 0) {
                            long curTimestamp = System.currentTimeMillis();
                            // Cycle starts are stepped forward from the stored date in steps of re
                            // days, and only past timestamps are saved. The loop runs gap / re
                            // times. For example, gap 56 and re 28 give i = 1..2.
                            for (int i = 1; i <= (gap/re); i++) {
                                // i * re is computed as an int and then widened by DAY_TICKS. For
                                // re 28 and i 2, that is 56 days, or 4,838,400,000 ms.
                                long periodStart = calendar.getTimeInMillis() + (i * re * DAY_TICKS);
                                if(periodStart < curTimestamp) {
                                    MonthDateViewHelper.saveHistoryRhythm(periodStart, num);
                                }
                            }
                        } else {
                            // When the stored date is today, three earlier cycles are written at
                            // re, 2re and 3re days back; for re 28, that is 28, 56 and 84 days.
                            for (int i = 1; i < 4; i++) {
                                long periodStart = calendar.getTimeInMillis() - (i * re * DAY_TICKS);
                                MonthDateViewHelper.saveHistoryRhythm(periodStart, num);
                            }
                        }
                        // The stored start date itself is saved in both branches.
                        MonthDateViewHelper.saveHistoryRhythm(calendar.getTimeInMillis(), num);
                    }
                }

                // A lock password routes through LoginActivity, which applies the same
                // "check_info" rule once the PIN matches.
                if(isOpenPwd) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                } else {
                    String check_info = SPHelper.getString(context, "check_info");
                    if(TextUtils.isEmpty(check_info)) {
                        Intent intent = new Intent(context, Main1Activity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, MainActivity.class);
                        startActivity(intent);
                    }
                }
            }
            // Finishing in every branch keeps the splash screen off the back stack.
            finish();
        }
    }
}
