/*
 * Shows a pager of ten daily cards, each with an image, a text passage and a date; card i shows
 * the day i days before today in GMT+8. onCreate sets a transparent status bar, then runs
 * initViews, initData and bindListeners in that order, since initData fills the slide body and
 * starts the next-button animation that the page listener later stops. The first card reads cached
 * preferences, and the other cards read a jpg/txt pair named after their date tag. When data is
 * missing, a CacheChecker call runs on TaskExecutor and hands the view update to App.post.
 */
package com.jalvino.biyun.one;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvino.BaseActivity;
import com.jalvino.biyun.App;
import com.jalvino.biyun.R;
import com.jalvino.biyun.constant.FilePaths;
import com.jalvino.biyun.data.CacheChecker;
import com.jalvino.biyun.listener.BaseClickListener;
import com.jalvino.biyun.one.slideview.SlideBodyView1;
import com.jalvino.biyun.one.slideview.SlidePositionListener;
import com.jalvino.biyun.util.Prefs;
import com.jalvino.biyun.util.TextFileReader;
import com.jalvino.biyun.util.ToastUtil;
import com.quavatra.starts.task.TaskExecutor;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Calendar;
import java.util.TimeZone;

public class OneActivityTest extends BaseActivity {
    private Context context;
    private ImageView backButton;
    private ImageView downloadButton;
    private ImageView nextButton;
    private SlideBodyView1 slideBody;
    private LinearLayout attentionLayout;
    private AnimationDrawable animation;

    /**
     * week is indexed by DAY_OF_WEEK - 1 because Calendar.SUNDAY is 1; month is indexed directly
     * by the zero-based Calendar.MONTH.
     */
    private String week[] = {"SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY"};
    private String month[] = {"JAN.", "FEB.", "MAR.", "APR.", "MAY.", "JUN.", "JUL.", "AUG.", "SEP.", "OCT.", "NOV.", "DEC."};
    /**
     * Shared by every setDate call, each of which moves it back one day, so the order in which
     * cards are built fixes their dates.
     */
    private final Calendar calendar = Calendar.getInstance();
    private DisplayImageOptions options = null;
    private ClickHandler clickListener = new ClickHandler();
    /**
     * Index of the card on screen, starting at the first card; the page listener and the download
     * click both read it.
     */
    private int currentPosition = 0;


    @Override
    protected void onCreate(Bundle arg0) {
        context = this;
        super.onCreate(arg0);
        setContentView(R.layout.activity_one_test);

        //设置透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View emptyView = findViewById(R.id.emptyView);
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_ATTACHED_IN_DECOR);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            View decorView = window.getDecorView();
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content extend under the status bar, and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        MobclickAgent.onEvent(context, "OneActivity_onCreate");
        initViews();
        initData();
        bindListeners();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.imgBack);
        downloadButton = (ImageView) findViewById(R.id.imgDownload);
        nextButton = (ImageView) findViewById(R.id.imgNext);
        slideBody = (SlideBodyView1) findViewById(R.id.body);
        attentionLayout = (LinearLayout) findViewById(R.id.layoutAttention);
    }

    private void initData() {
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
        // Set before loadItems so every card's date fields are computed in GMT+8.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        loadItems();

        //设置动画
        nextButton.setImageResource(R.drawable.anim_one_next);
        // The cast holds only while anim_one_next is an animation-list drawable; it keeps running
        // until the first page change.
        animation = (AnimationDrawable) nextButton.getDrawable();
        animation.start();
    }

    private void bindListeners() {
        backButton.setOnClickListener(clickListener);
        downloadButton.setOnClickListener(clickListener);
        attentionLayout.setOnClickListener(clickListener);

        slideBody.setSlidePositionListener(new SlidePositionListener() {
            @Override
            public void onScrolled(float offset) {

            }

            @Override
            public void onPositionChanged(int position) {
                // Reacts only to a real page change; the next-button hint is hidden for good,
                // since nothing in this class shows it again.
                if (currentPosition != position) {
                    nextButton.setVisibility(View.GONE);
                    animation.stop();

                    currentPosition = position;
                    // Relies on view_one_item's root being a RelativeLayout with the image at
                    // child 0, detail at 1 and date at 2. Content is reloaded on every change,
                    // even for cards filled at start-up.
                    RelativeLayout layout = (RelativeLayout) slideBody.getChildAt(position);
                    TextView date = (TextView) layout.getChildAt(2);
                    TextView detail = (TextView) layout.getChildAt(1);
                    ImageView thumb = (ImageView) layout.getChildAt(0);
                    loadItemContent(thumb, date, detail);
                }
            }
        });
    }

    /**
     * 加载内容体
     */
    private void loadItems() {
        // Builds ten cards in order, and each setDate call steps one day further back.
        for (int i = 0; i < 10; i++) {
            final View view = LayoutInflater.from(context).inflate(R.layout.view_one_item, null);
            final ImageView thumb = (ImageView) view.findViewById(R.id.imgOneDetail);
            final TextView detail = (TextView) view.findViewById(R.id.tvOneDetail);
            final TextView date = (TextView) view.findViewById(R.id.tvDate);
            // Must run before loadItemContent, which reads the tag set here to find the card's
            // files.
            setDate(date);
            slideBody.addView(view);
            if (i == 0) {
                final String url = Prefs.get(context, "img_url");
                final String forword = Prefs.get(context, "forward");
                // Both values must be present to use the cache.
                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(forword)) {
                    ImageLoader.getInstance().displayImage(url, thumb, options);
                    detail.setText(forword);
                } else {
                    TaskExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            Prefs.init();
                            String result = CacheChecker.check(context, false);
                            if ("0".equals(result)) {
                                App.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        final String url = Prefs.get(context, "img_url");
                                        final String forword = Prefs.get(context, "forward");
                                        ImageLoader.getInstance().displayImage(url, thumb, options);
                                        String detailText = forword.trim();
                                        // The regex "\\\\n" matches a literal backslash followed
                                        // by n, not a newline, so stored text like "Hello\nWorld"
                                        // (with a backslash) becomes "HelloWorld".
                                        detailText = detailText.replaceAll("\\\\n", "");
                                        detail.setText(detailText);
                                    }
                                });
                            }
                        }
                    });
                }
            } else {
                // Every card after the first is filled immediately at start-up, not only when it
                // is scrolled to.
                loadItemContent(thumb, date, detail);
            }
        }
    }

    /**
     * 获取item具体内容
     */
    private void loadItemContent(final ImageView image, TextView date, final TextView detail) {
        // name is the year, two-digit month and two-digit day tag from setDate, and it prefixes
        // both file names in FilePaths.dir.
        final String name = date.getTag().toString();
        final File jpg = new File(FilePaths.dir + name + ".jpg");
        final File txt = new File(FilePaths.dir + name + ".txt");
        // Both files must exist. Otherwise a background check by name runs, and on "0" the same
        // display path is assumed to find the files.
        if (txt.exists() && jpg.exists()) {
            ImageLoader.getInstance().displayImage("file://" + jpg.getAbsolutePath(), image, options);
            String detailText = TextFileReader.getInstance().read(txt.getAbsolutePath()).trim();
            detailText = detailText.replaceAll("\\\\n", "");
            detail.setText(detailText);
        } else {
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    Prefs.init();
                    if ("0".equals(CacheChecker.check(name))) {
                        App.post(new Runnable() {
                            @Override
                            public void run() {
                                ImageLoader.getInstance().displayImage("file://" + jpg.getAbsolutePath(), image, options);
                                String detailText = TextFileReader.getInstance().read(txt.getAbsolutePath()).trim();
                                detailText = detailText.replaceAll("\\\\n", "");
                                detail.setText(detailText);
                            }
                        });
                    }
                }
            });
        }
    }

    private void setDate(TextView date) {
        int thisYear = calendar.get(Calendar.YEAR);
        int thisMonth = calendar.get(Calendar.MONTH);
        int thisDay = calendar.get(Calendar.DATE);
        final int currentDay = calendar.get(Calendar.DAY_OF_WEEK);
        // Read-then-step: today's fields are captured first, so the next card gets the previous
        // day, and months and years roll over through Calendar.
        calendar.add(Calendar.DATE, -1);

        // The day number is enlarged by seven nested big tags, followed by a line break and then
        // the month and weekday joined with no space, e.g. "MAR.MONDAY".
        date.setText(Html.fromHtml("<big><big><big><big><big><big><big>" + thisDay + "</big></big></big></big></big></big></big>" + "<br>" + month[thisMonth] + week[currentDay - 1]));
        // thisMonth is zero-based, so indices below 9 get a leading zero before the increment:
        // index 2 becomes "03" and index 9 becomes "10". Days up to 9 are padded, e.g. 5 becomes
        // "05".
        date.setTag(thisYear + "" + (thisMonth >= 9 ? "" : "0") + (++thisMonth) + "" + (thisDay > 9 ? "" : "0") + thisDay);
    }

    /**
     * 点击事件集中处理
     */
    private class ClickHandler extends BaseClickListener {
        @Override
        public void onViewClick(View view) {
            // Matches the clicked view by identity against the three views bound in bindListeners.
            if (view == backButton) {
                onBackPressed();
            } else if (view == downloadButton) {

                // Nothing is written here; it only reports whether the current card's jpg already
                // exists, showing its path or a failure message.
                RelativeLayout layout = (RelativeLayout) slideBody.getChildAt(currentPosition);
                TextView tv = (TextView) layout.getChildAt(2);
                File pic = new File(FilePaths.dir + tv.getTag().toString() + ".jpg");
                if (pic.exists()) {
                    ToastUtil.show("已保存至" + FilePaths.dir + tv.getTag().toString() + ".jpg", Toast.LENGTH_LONG);
                } else {
                    ToastUtil.show("保存失败", Toast.LENGTH_SHORT);
                }
            } else if (view == attentionLayout) {
                // The attention layout opens QRcodeActivity using the activity context.
                Intent intent = new Intent(context, QRcodeActivity.class);
                context.startActivity(intent);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The onResume and onPause calls pair up for Umeng session tracking and must both stay.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
