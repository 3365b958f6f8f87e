/*
 * Shows one health article: a header chosen by type, the article title, a row of keyword links and
 * the HTML body with its images. On start it renders the body and keywords from the SPHelper cache
 * when the body is cached, and otherwise requests them from HealthyServer. A reply of "1", "-1" or
 * "-2" shows the error panel and its retry button, and any other reply is parsed, cached and
 * rendered. Rendering runs Html.fromHtml on a pool thread because imgGetter blocks on network I/O
 * for each image; images are saved to files named by the URL's hash, and these files are read back
 * when there is no network. A failed image makes the whole body render again, up to three times
 * for each activity.
 */
package com.jalvino.biyun.fragment.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalvino.BaseActivity;
import com.jalvino.biyun.R;
import com.jalvino.biyun.common.CommonData;
import com.jalvino.biyun.listener.NoDoubleViewClickListener;
import com.jalvino.biyun.model.HealthyDetailEntity;
import com.jalvino.biyun.model.HealthyEntity;
import com.jalvino.biyun.net.HealthyServer;
import com.jalvino.biyun.tool.SPHelper;
import com.jalvino.biyun.util.DisplayUtil;
import com.jalvino.biyun.util.IHttpCallback;
import com.quavatra.starts.utils.NetManager;
import com.quavatra.starts.utils.ThreadPool;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 健康知识详情
 */
public class HealthyDetailActivity extends BaseActivity {
    private TextView tvTitle;
    private ImageView imgBack;
    private ProgressBar progressBar;
    private TextView tvHealthyTitle, tvHealthyContent;
    /**
     * id comes from the intent's entity and stays 0 when there is none. type selects the header
     * text and is 13 when the extra is missing.
     */
    private int id, type;
    private LinearLayout detail_webview_error, layoutKey;
    private Button detail_error_refresh;
    private RelativeLayout layoutContent, layoutAd;
    private HealthyDetailEntity healthyDetail;
    /**
     * Holds the article HTML now shown, so that imgGetter can render it again after an image
     * fails.
     */
    private String detail = "";
    /**
     * Counts renders repeated after a failed image. It is never reset, so one activity repeats the
     * render at most three times in all.
     */
    private int image_retry_counts = 0;

    private MyClickListener listener = new MyClickListener();

    /**
     * One listener serves both the back button and the retry button, and tells them apart by view
     * identity.
     */
    private class MyClickListener extends NoDoubleViewClickListener {
        @Override
        public void onNoDoubleClick(View view) {
            if (view == imgBack) {
                finish();
            } else if (view == detail_error_refresh) {
                progressBar.setVisibility(View.VISIBLE);
                detail_webview_error.setVisibility(View.GONE);
                detail_error_refresh.setVisibility(View.GONE);
                // Retry runs the same request and the same handling of the reply as the first load
                // in initData.
                HealthyServer.getHealthyDetailOnMainThread(new IHttpCallback() {
                    @Override
                    public void onResponse(Object data) {
                        progressBar.setVisibility(View.GONE);
                        String result = data.toString();
                        // These three strings are handled as failures and bring the error panel
                        // back; any other reply is parsed as a HealthyDetailEntity.
                        if (result.equals("1") || result.equals("-1") || result.equals("-2")) {
                            detail_webview_error.setVisibility(View.VISIBLE);
                            detail_error_refresh.setVisibility(View.VISIBLE);
                        } else {
                            layoutContent.setVisibility(View.VISIBLE);
                            healthyDetail = JSONObject.parseObject(result, HealthyDetailEntity.class);
                            // The regex matches a single backslash and removes every one, so <img
                            // src=\"a.jpg\"> becomes <img src="a.jpg"> before Html.fromHtml reads
                            // it.
                            healthyDetail.message = healthyDetail.message.replaceAll("\\\\", "");
                            // The keywords and body are cached so a later visit can render without
                            // a request.
                            SPHelper.putString(HealthyDetailActivity.this, "healthy_detail_key" + id, healthyDetail.keywords);
                            SPHelper.putString(HealthyDetailActivity.this, "healthy_detail_" + healthyDetail.id, healthyDetail.message);
                            detail = healthyDetail.message;
                            buildKeyWords(healthyDetail.keywords);
                            bindData(healthyDetail.message);
                        }
                    }
                }, id);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthy_detail);
        // Views are looked up before initData uses them, and listeners are attached last.
        initHolder();
        initData();
        bindListener();
    }

    private void initHolder() {
        tvTitle = findViewById(R.id.tvTitle);
        imgBack = findViewById(R.id.imgBack);
        tvHealthyTitle = findViewById(R.id.tvHealthyTitle);
        tvHealthyContent = findViewById(R.id.tvHealthyContent);
        progressBar = findViewById(R.id.progressBar);
        layoutKey = findViewById(R.id.layoutKey);
        layoutContent = findViewById(R.id.layoutContent);
        layoutAd = findViewById(R.id.layoutAd);
        detail_webview_error = (LinearLayout) findViewById(R.id.detail_webview_error);
        detail_error_refresh = (Button) findViewById(R.id.detail_error_refresh);
    }

    private void initData() {
        // With no entity, id stays 0 and the article title is not set.
        HealthyEntity entity = (HealthyEntity) getIntent().getSerializableExtra("healthy_detail");
        if (entity != null) {
            id = entity.id;
            tvHealthyTitle.setText(entity.title);
        }
        // 11, 7, 5 and 13 each map to a section header; any other value, such as 3, shows 健康知识.
        type = getIntent().getIntExtra("type", 13);
        if (type == 11) {
            tvTitle.setText("减肥塑身");
        } else if (type == 7) {
            tvTitle.setText("私密生活");
        } else if (type == 5) {
            tvTitle.setText("女性保养");
        } else if (type == 13) {
            tvTitle.setText("两性情感");
        } else {
            tvTitle.setText("健康知识");
        }

        progressBar.setVisibility(View.VISIBLE);
        layoutContent.setVisibility(View.GONE);
        detail_webview_error.setVisibility(View.GONE);
        detail_error_refresh.setVisibility(View.GONE);

        // When the body is cached, it is rendered at once and no request is sent. Cached keywords
        // are shown in either case, and buildKeyWords skips them when they are empty.
        detail = SPHelper.getString(this, "healthy_detail_" + id);
        String key = SPHelper.getString(this, "healthy_detail_key" + id);
        buildKeyWords(key);
        if (!TextUtils.isEmpty(detail)) {
            progressBar.setVisibility(View.GONE);
            layoutContent.setVisibility(View.VISIBLE);
            bindData(detail);
        } else {
            HealthyServer.getHealthyDetailOnMainThread(new IHttpCallback() {
                @Override
                public void onResponse(Object data) {
                    progressBar.setVisibility(View.GONE);
                    String result = data.toString();
                    if (result.equals("1") || result.equals("-1") || result.equals("-2")) {
                        detail_webview_error.setVisibility(View.VISIBLE);
                        detail_error_refresh.setVisibility(View.VISIBLE);
                    } else {
                        layoutContent.setVisibility(View.VISIBLE);
                        healthyDetail = JSONObject.parseObject(result, HealthyDetailEntity.class);
                        healthyDetail.message = healthyDetail.message.replaceAll("\\\\", "");
                        SPHelper.putString(HealthyDetailActivity.this, "healthy_detail_key" + id, healthyDetail.keywords);
                        SPHelper.putString(HealthyDetailActivity.this, "healthy_detail_" + id, healthyDetail.message);
                        detail = healthyDetail.message;
                        buildKeyWords(healthyDetail.keywords);
                        bindData(healthyDetail.message);
                    }
                }
            }, id);
        }
    }

    private void bindListener() {
        imgBack.setOnClickListener(listener);
        detail_error_refresh.setOnClickListener(listener);
    }

    /**
     * 构建关键词
     */
    private void buildKeyWords(String keywords) {
        // Null or empty keywords change nothing, so any keyword views already shown stay.
        if (!TextUtils.isEmpty(keywords)) {
            // Clearing first keeps a second call, for cached keywords and then fetched ones, from
            // adding the row twice.
            layoutKey.removeAllViews();
            TextView tvKey = new TextView(this);
            tvKey.setTextColor(getResources().getColor(R.color.font_color));
            tvKey.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvKey.setText("关键词：");
            layoutKey.addView(tvKey);
            // Split on single spaces: "减肥 饮食 运动" gives the views "减肥 | ", "饮食 | " and "运动". Two
            // spaces in a row give an empty entry, which shows as " | ".
            final String[] strings = keywords.split(" ");
            for (int i = 0; i < strings.length; i++) {
                final String key = strings[i];
                TextView text = new TextView(this);
                text.setTextColor(getResources().getColor(R.color.font_color));
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                text.setLines(1);
                text.setEllipsize(TextUtils.TruncateAt.END);
                if (i != strings.length - 1) {
                    text.setText(key + " | ");
                } else {
                    text.setText(key);
                }
                text.setOnClickListener(new NoDoubleViewClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        Intent intent = new Intent(HealthyDetailActivity.this, HealthyKeyctivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("KEY_WORDS", key);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // This screen finishes, so the keyword screen takes its place instead of
                        // stacking on top of it.
                        finish();
                    }
                });
                layoutKey.addView(text);
            }
        }
    }

    private void bindData(final String content) {
        // fromHtml runs off the UI thread because imgGetter makes a blocking request for each
        // image; the text can only be set on the UI thread.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                final CharSequence charSequence = Html.fromHtml(content, imgGetter, null);
                HealthyDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvHealthyContent.setText(charSequence);
                    }
                });
            }
        });
    }

    /**
     * Html.fromHtml calls this once for each img tag in the body.
     */
    private final Html.ImageGetter imgGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {

            Drawable drawable = getImageFromNetwork(source);
            if (drawable != null) {
                // The width is the screen width minus 40dp and the height keeps the aspect ratio:
                // with a width of 1080 px and 40dp at 120 px, a 480x320 image is drawn at 960x640.
                drawable.setBounds(0, 0, CommonData.screenWidth - DisplayUtil.dip2px(40), (CommonData.screenWidth - DisplayUtil.dip2px(40)) * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                // The file name is the hash of the source URL, the same name that
                // getImageFromNetwork reads when offline. It is written only when it does not
                // exist yet.
                File file = new File(CommonData.ALBUM_PATH + "healthy_img/", "" + source.hashCode() + ".jpg");
                if (!file.exists()) {
                    DisplayUtil.writeBitmap(CommonData.ALBUM_PATH + "healthy_img/", "" + source.hashCode() + ".jpg", bitmap);
                }
            } else {
                // A failed image starts a full render of detail again on a new pool task, which
                // repeats the request for every image on the page.
                if (image_retry_counts < 3) {
                    image_retry_counts++;
                    bindData(detail);
                }
            }
            return drawable;
        }
    };

    /**
     * 从url获取Drawable对象，无网络时读取本地缓存
     *
     * @param url 图片url
     * @return Drawable对象
     */
    private Drawable getImageFromNetwork(String url) {
        // With no network, the image comes only from the saved file, and null is returned if it
        // was never saved.
        boolean isNetworkAvailable = NetManager.isNetworkAvailable(this);
        if (!isNetworkAvailable) {
            Bitmap bitmap = ImageLoader.getInstance().loadImageSync("file://" + CommonData.ALBUM_PATH + "healthy_img/" + url.hashCode() + ".jpg");
            return bitmap == null ? null : new BitmapDrawable(bitmap);
        } else {
            HttpURLConnection conn = null;
            try {
                // With a network, the image is fetched directly and the saved file is not read.
                // Any exception gives null, which makes imgGetter try again, and the connection is
                // closed in finally either way.
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setDoInput(true);
                conn.connect();
                InputStream is = conn.getInputStream();
                Drawable d = Drawable.createFromStream(is, null);
                is.close();
                return d;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
