/*
 * Shows one of several detail screens, chosen by the more_item_type extra. The value "0", "1" or
 * "3" each adds one custom view, and "2" adds an inflated list whose rows open
 * ReduceDetailActivity. onCreate calls initHolder, initData and bindListener in that order. The
 * list view is inflated in initHolder, its icons are built in initData, and both are used by
 * bindListener. If the extra is missing or has any other value, no content view is added.
 */
package com.jalvino.biyun;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.BaseActivity;
import com.jalvino.biyun.fragment.ui.CosmetologyView;
import com.jalvino.biyun.listener.NoDoubleViewClickListener;
import com.jalvino.biyun.view.PregnantView;
import com.quavatra.starts.activity.ui.StarDetailView;

public class MoreItemActivity extends BaseActivity {
    /**
     * Overwritten in initHolder by the intent extra, which may be null; the string comparisons
     * below are written to handle null.
     */
    private String type = "0";
    private ImageView imgBack;
    private TextView tvTitle;
    private FrameLayout layoutMoreItem;
    private View cosmetology_view;
    private LinearLayout layoutCosmetology;
    /**
     * Built only for type "2", with one icon per row, index-aligned with cosmetologys and
     * cosmetologysTitle.
     */
    private Drawable drawable_left[] = null;
    //美容护肤
    private int cosmetologys[] = new int[]{
            R.string.dabaidoudou, R.string.douyinzoukai,
            R.string.gaobieheitou, R.string.hufubibei,
            R.string.meibaimiaozhao, R.string.meizhuangtieshi,
            R.string.qubandaren, R.string.shuichengmeiren};
    /**
     * Row titles passed to the detail screen, in the same order as the cosmetologys string
     * resources.
     */
    private String cosmetologysTitle[] = new String[]{
            "打败痘痘", "痘印走开",
            "告别黑头", "护肤必备",
            "美白妙招", "美妆贴士",
            "祛斑达人", "睡成美人"};

    /**
     * One shared listener handles the back button and every list row.
     */
    private MyClickListener listener = new MyClickListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_item);
        initHolder();
        initData();
        bindListener();
    }

    private void initHolder() {
        type = getIntent().getStringExtra("more_item_type");
        imgBack = (ImageView) findViewById(R.id.imgBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        layoutMoreItem = (FrameLayout) findViewById(R.id.layoutMoreItem);
        if ("1".equals(type)) {

        } else if ("2".equals(type)) {
            // Inflated early so initData can add it to the container and bindListener can reach
            // its rows.
            cosmetology_view = LayoutInflater.from(mContext).inflate(R.layout.view_page_cosmetology, null, true);
            layoutCosmetology = (LinearLayout) cosmetology_view.findViewById(R.id.layoutCosmetology);
        }
    }

    private void initData() {
        if ("0".equals(type)) {
            tvTitle.setText("星座运势");
            StarDetailView starDetailView = new StarDetailView(mContext);
            starDetailView.setStarListener(new StarDetailView.IStarsChangeListener() {
                @Override
                public void onStarsChange() {
                    // Marks the result as OK when the star selection changes, so the caller can
                    // tell something was updated.
                    setResult(RESULT_OK);
                }
            });
            layoutMoreItem.addView(starDetailView);
        } else if ("1".equals(type)) {
            tvTitle.setText("潮流达人");
            CosmetologyView cosmetologyView = new CosmetologyView(mContext);
            layoutMoreItem.addView(cosmetologyView);
        } else if ("2".equals(type)) {
            tvTitle.setText("美容护肤");
            layoutMoreItem.addView(cosmetology_view);
            drawable_left = new Drawable[]{
                    getResources().getDrawable(R.drawable.meirong1), getResources().getDrawable(R.drawable.meirong2),
                    getResources().getDrawable(R.drawable.meirong3), getResources().getDrawable(R.drawable.meirong4),
                    getResources().getDrawable(R.drawable.meirong5), getResources().getDrawable(R.drawable.meirong6),
                    getResources().getDrawable(R.drawable.meirong7), getResources().getDrawable(R.drawable.meirong8)};
            for (int i = 0; i < drawable_left.length; i++) {
                // Halves each icon's size; for example, a 96×64 minimum becomes 48×32.
                // setCompoundDrawables draws with these bounds.
                drawable_left[i].setBounds(0, 0, drawable_left[i].getMinimumWidth() / 2, drawable_left[i].getMinimumHeight() / 2);
            }
        } else if ("3".equals(type)) {
            tvTitle.setText("科学备孕");
            PregnantView pregnantView = new PregnantView(MoreItemActivity.this);
            layoutMoreItem.addView(pregnantView);
        }
    }

    private void bindListener() {
        imgBack.setOnClickListener(listener);
        // The list rows exist only for type "2". The layout needs at most eight TextView children,
        // because row i reads slot i of the three arrays.
        if (!"1".equals(type)) {
            if ("2".equals(type)) {
                for (int i = 0; i < layoutCosmetology.getChildCount(); i++) {
                    TextView textView = (TextView) layoutCosmetology.getChildAt(i);
                    // The rows carry the string resource id and the title as view tags, which the
                    // click listener reads back.
                    textView.setTag(R.id.reduce_first_tag, cosmetologys[i]);
                    textView.setTag(R.id.reduce_second_tag, cosmetologysTitle[i]);
                    textView.setOnClickListener(listener);
                    textView.setCompoundDrawables(drawable_left[i], null, null, null);
                }
            }
        }
    }

    private class MyClickListener extends NoDoubleViewClickListener {
        @Override
        public void onNoDoubleClick(View v) {
            // The back button also sets RESULT_OK, so the caller gets OK whichever type was shown.
            if (v == imgBack) {
                setResult(RESULT_OK);
                finish();
            } else {
                // Any other click comes from a type "2" row, so both tags are present; the first
                // is an int resource id that is parsed back through its text form.
                int tag = Integer.parseInt(v.getTag(R.id.reduce_first_tag).toString());
                String title = v.getTag(R.id.reduce_second_tag).toString();
                Intent intent = new Intent(mContext, ReduceDetailActivity.class);
                intent.putExtra("tag", tag);
                intent.putExtra("title", title);
                mContext.startActivity(intent);
            }
        }
    }
}
