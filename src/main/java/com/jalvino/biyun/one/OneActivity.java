/*
 * Shows a swipeable stack of ten daily pages, each with an image, a text passage and a date label,
 * going back one day per page from the current date in the GMT+8 zone. Pages are built only once
 * storage permission is held: initData either adds them at once or shows a notice dialog whose
 * accept button leads to PermissionsActivity, and onActivityResult adds them when the grant comes
 * back. Each page's date tag names cached <tag>.jpg and <tag>.txt files under
 * CommonData.ALBUM_PATH, and loadImage shows them from disk or fetches them on ThreadPool before
 * filling the views on the UI thread. The slide listener reloads a page's content whenever the
 * reported index changes.
 */
package com.jalvino.biyun.one;

import android.Manifest;
import android.app.Dialog;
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
import com.jalvino.biyun.common.CommonData;
import com.jalvino.biyun.listener.NoDoubleViewClickListener;
import com.jalvino.biyun.net.OneServer;
import com.jalvino.biyun.one.slideview.SlideBodyView1;
import com.jalvino.biyun.one.slideview.SlidePositionListener;
import com.jalvino.biyun.util.FileUtils;
import com.jalvino.biyun.util.RhythmUtil;
import com.jalvino.adcommon.util.ToastTool;
import com.quavatra.starts.utils.ThreadPool;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.permission.PermissionsActivity;
import com.permission.PermissionsChecker;

import java.io.File;
import java.util.Calendar;
import java.util.TimeZone;

public class OneActivity extends BaseActivity {
    /**
     * Frame animation on imgNext, started in initData and stopped when the user first slides to a
     * page other than the current one.
     */
    private AnimationDrawable animationDrawable;
    private MyClickListener listener;
    /**
     * Index of the page last reported by the slide listener. It starts at 0, the first page, and
     * chooses which page the download button checks.
     */
    private int mIndex;

    private ImageView imgBack, imgDownload, imgNext;
    private LinearLayout layoutAttention;
    private SlideBodyView1 body;

    private Dialog fileDialog;
    private PermissionsChecker mPermissionsChecker; // 权限检测器
    /**
     * Passed to PermissionsActivity and matched again in onActivityResult.
     */
    private final int REQUEST_CODE = 0; // 请求码
    private String[] PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};// 所需的权限

    /**
     * Sunday comes first so that Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7 for
     * Saturday, maps to weeks[day - 1]. months is indexed by the zero-based Calendar.MONTH.
     */
    private String[] weeks = new String[]{"SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY"};
    private String[] months = new String[]{"JAN.", "FEB.", "MAR.", "APR.", "MAY.", "JUN.", "JUL.", "AUG.", "SEP.", "OCT.", "NOV.", "DEC."};
    /**
     * Shared date cursor. formatDate reads it and then moves it back one day, so pages get
     * successively earlier dates in the order they are built. Nothing resets it.
     */
    private final Calendar calendar = Calendar.getInstance();
    private DisplayImageOptions options = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one);
        // On API 21 and up, content is laid out under a transparent status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // The order matters: initData may call addPager, which needs body from initHolder, and the
        // slide callback set in bindListener uses animationDrawable from initData.
        initHolder();
        initData();
        bindListener();

    }

    private void initHolder() {
        listener = new MyClickListener();
        imgBack = (ImageView) findViewById(R.id.imgBack);
        imgDownload = (ImageView) findViewById(R.id.imgDownload);
        imgNext = (ImageView) findViewById(R.id.imgNext);
        body = (SlideBodyView1) findViewById(R.id.body);
        layoutAttention = (LinearLayout) findViewById(R.id.layoutAttention);
        // Hidden here, and nothing in this class shows it again, though bindListener still wires
        // its click to open QRcodeActivity.
        layoutAttention.setVisibility(View.GONE);
    }

    private void initData() {
        mPermissionsChecker = new PermissionsChecker(this);
        // Images are cached in memory and on disk, follow EXIF orientation and decode as full
        // ARGB_8888 bitmaps.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.ARGB_8888).build();
        // Page dates, and the file tags derived from them, are computed in GMT+8 whatever the
        // device zone is.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        imgNext.setImageResource(R.drawable.anim_one_next);
        // The cast holds only while anim_one_next is an animation-list drawable.
        animationDrawable = (AnimationDrawable) imgNext.getDrawable();
        animationDrawable.start();

        // Without write access no pages are built. They are added later from onActivityResult, and
        // only if the grant succeeds.
        if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
            showFileDialog();
        } else {
            addPager();
        }
    }

    /**
     * Builds the storage notice dialog, dismissing any earlier one first. Back presses do not
     * close it, so only its two buttons do. Cancel just dismisses it, leaving the activity with no
     * pages. Accept dismisses it and starts PermissionsActivity for REQUEST_CODE.
     */
    private void showFileDialog() {
        if (fileDialog != null) {
            fileDialog.dismiss();
            fileDialog = null;
        }
        fileDialog = new Dialog(this, R.style.MyDialog);
        fileDialog.setContentView(R.layout.view_notice_dialog);
        TextView tvNoticeContent = (TextView) fileDialog.findViewById(R.id.tvNoticeContent);
        TextView tvSettingsOk = (TextView) fileDialog.findViewById(R.id.tvSettingsOk);
        TextView tvSettingsCancel = (TextView) fileDialog.findViewById(R.id.tvSettingsCancel);
        tvNoticeContent.append("为了存储图片，降低流量消耗，提供给用户最优质的体验，需要您授权开启存储权限！");
        tvSettingsCancel.setText("再想想");
        tvSettingsCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fileDialog.dismiss();
            }
        });
        tvSettingsOk.setText("同意并继续");
        tvSettingsOk.setOnClickListener(new NoDoubleViewClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                fileDialog.dismiss();
                PermissionsActivity.startActivityForResult(OneActivity.this, REQUEST_CODE, PERMISSIONS);
            }
        });
        fileDialog.setCancelable(false);
        // The isFinishing check keeps the dialog from being shown on an activity that is already
        // closing.
        if (!fileDialog.isShowing() && !isFinishing()) {
            fileDialog.show();
        }
    }

    private void bindListener() {
        imgBack.setOnClickListener(listener);
        imgDownload.setOnClickListener(listener);
        layoutAttention.setOnClickListener(listener);
        body.setSlidePositionListener(new SlidePositionListener() {
            @Override
            public void slideToIndex(int index) {
                // Only a change of index reloads. Because mIndex starts at 0, a report of index 0
                // does nothing until the user has left the first page.
                if (mIndex != index) {
                    // The next-page hint is hidden and its animation stopped on the first slide,
                    // and it stays that way.
                    imgNext.setVisibility(View.GONE);
                    animationDrawable.stop();
                    mIndex = index;
                    // Relies on each page root being a RelativeLayout whose children are, in
                    // order, the image (0), the detail text (1) and the date (2).
                    TextView tvDate = (TextView) ((RelativeLayout) body.getChildAt(index)).getChildAt(2);
                    TextView tvDetail = (TextView) ((RelativeLayout) body.getChildAt(index)).getChildAt(1);
                    ImageView imgDetail = (ImageView) ((RelativeLayout) body.getChildAt(index)).getChildAt(0);
                    loadImage(imgDetail, tvDate, tvDetail);
                }
            }

            @Override
            public void slideToPosition(float slidePosition) {

            }
        });

    }

    /**
     * Inflates ten pages, each dated one day before the previous one by formatDate. Page 0 takes
     * its image URL and text from RhythmUtil's stored today values. If either value is empty, it
     * clears them, runs OneServer.download on ThreadPool and, only when the result is "0", reads
     * the values again and fills the page on the UI thread. Pages 1 to 9 go through loadImage with
     * their date tag.
     */
    private void addPager() {
        for (int i = 0; i < 10; i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_one_item, null);
            final ImageView imgOneDetail = (ImageView) view.findViewById(R.id.imgOneDetail);
            final TextView tvOneDetail = (TextView) view.findViewById(R.id.tvOneDetail);
            final TextView tvDate = (TextView) view.findViewById(R.id.tvDate);
            // formatDate must run before loadImage, because loadImage reads the tag it sets.
            formatDate(tvDate);
            body.addView(view);
            if (i == 0) {
                String imgUrl = RhythmUtil.getTodayValue(mContext, "img_url");
                String forward = RhythmUtil.getTodayValue(mContext, "forward");
                if (!TextUtils.isEmpty(imgUrl) && !TextUtils.isEmpty(forward)) {
                    ImageLoader.getInstance().displayImage(imgUrl, imgOneDetail, options);
                    tvOneDetail.setText(forward);
                } else {
                    ThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            RhythmUtil.clearToday();
                            String result = OneServer.download(mContext, false);
                            if ("0".equals(result)) {
                                App.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String imgUrl = RhythmUtil.getTodayValue(mContext, "img_url");
                                        String forward = RhythmUtil.getTodayValue(mContext, "forward");
                                        ImageLoader.getInstance().displayImage(imgUrl, imgOneDetail, options);
                                        // Trims the text, then removes every literal two-character
                                        // backslash-n sequence. The doubled escaping makes the
                                        // regex match a backslash followed by n.
                                        String content = forward.trim().replaceAll("\\\\n","");
                                        tvOneDetail.setText(content);
                                    }
                                });
                            }
                        }
                    });
                }
            } else {
                loadImage(imgOneDetail, tvDate, tvOneDetail);
            }
        }
    }

    /**
     * Loads one page's content by its date tag, from ALBUM_PATH/<tag>.jpg and
     * ALBUM_PATH/<tag>.txt. When both files exist they are shown at once. Otherwise
     * OneServer.downloadHistory(tag) runs on ThreadPool, and only when it returns "0" are the same
     * files read on the UI thread. Any other result leaves the views as they were.
     */
    private void loadImage(final ImageView img, final TextView tvDate, final TextView tvDetail) {
        final String tag = tvDate.getTag().toString();
        final File txtFile = new File(CommonData.ALBUM_PATH + tag + ".txt");
        final File jpgFile = new File(CommonData.ALBUM_PATH + tag + ".jpg");
        if (txtFile.exists() && jpgFile.exists()) {
            ImageLoader.getInstance().displayImage("file://" + jpgFile.getAbsolutePath(), img, options);
            String content = FileUtils.getInstance().readTxtFile(txtFile.getAbsolutePath()).trim();
            // This is the same trim and backslash-n removal used for the first page.
            String formatContent = content.replaceAll("\\\\n","");
            tvDetail.setText(formatContent);
        } else {
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // The stored today values are cleared before each history download as well.
                    RhythmUtil.clearToday();
                    String result = OneServer.downloadHistory(tag);
                    if ("0".equals(result)) {
                        App.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ImageLoader.getInstance().displayImage("file://" + jpgFile.getAbsolutePath(), img, options);
                                String content = FileUtils.getInstance().readTxtFile(txtFile.getAbsolutePath()).trim();
                                String formatContent = content.replaceAll("\\\\n","");
                                tvDetail.setText(formatContent);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Writes one page's label and tag from calendar, then steps calendar back a day for the next
     * page. The tag is the year, a two-digit month and a two-digit day. For example, Calendar
     * month 8 gives "09" and month 9 gives "10", while day 5 gives "05" and day 10 gives "10". The
     * label shows the day in large type, then a line break, then the month abbreviation followed
     * directly by the weekday.
     */
    private void formatDate(TextView tvDate) {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int date = calendar.get(Calendar.DATE);
        int day = calendar.get(Calendar.DAY_OF_WEEK);// 获取星期idx
        calendar.add(Calendar.DATE, -1);
        tvDate.setText(Html.fromHtml("<big><big><big><big><big><big><big>" + date + "</big></big></big></big></big></big></big><br>" + months[month] + weeks[day - 1]));
        tvDate.setTag(year + "" + (month >= 9 ? "" : "0") + (month + 1) + "" + (date > 9 ? "" : "0") + date);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a granted result for this request creates the storage root and builds the pages.
        // Any other result leaves the activity without pages.
        if (requestCode == REQUEST_CODE && resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
            FileUtils.getInstance().createRootFile();
            addPager();
        }
    }

    /**
     * Handles the back button, the download button and the follow entry.
     */
    private class MyClickListener extends NoDoubleViewClickListener {
        @Override
        public void onNoDoubleClick(View v) {
            if (v == imgBack) {
                finish();
            } else if (v == imgDownload && body.getChildCount() > 0) {
                // No file is saved here. This only reports whether the current page's jpg is
                // already on disk at ALBUM_PATH/<tag>.jpg; without pages (storage declined) there
                // is nothing to report.
                TextView tvDate = (TextView) ((RelativeLayout) body.getChildAt(mIndex)).getChildAt(2);
                // mIndex selects the page the slide listener last reported as current.
                File file = new File(CommonData.ALBUM_PATH + tvDate.getTag().toString() + ".jpg");
                if (file.exists()) {
                    ToastTool.showToast("已保存至" + CommonData.ALBUM_PATH + tvDate.getTag().toString() + ".jpg", Toast.LENGTH_LONG);
                } else {
                    ToastTool.showToast("保存失败", Toast.LENGTH_SHORT);
                }
            } else if (v == layoutAttention) {
                Intent intent = new Intent(mContext, QRcodeActivity.class);
                mContext.startActivity(intent);
            }

        }
    }

}
