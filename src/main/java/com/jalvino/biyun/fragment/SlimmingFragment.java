/*
 * Shows a page of topic items inside a container; tapping an item opens ReduceDetailActivity with
 * that item's string resource id and title. Three parallel tables drive the page, each indexed
 * first by group and then by the item's child position in that group's layout. reduces holds the
 * resource ids, reducesTitle the titles and drawable_top the top icons. initHolder inflates the
 * page, initData attaches it and sizes the icons, and bindListener stores each item's id and title
 * as view tags, which the shared click listener reads back.
 */
package com.jalvino.biyun.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.biyun.R;
import com.jalvino.biyun.ReduceDetailActivity;
import com.jalvino.biyun.listener.NoDoubleViewClickListener;

public class SlimmingFragment extends BaseFragment {

    private FrameLayout layoutMoreItem;
    private View reduce_page;
    private LinearLayout layoutReduce1, layoutReduce2, layoutReduce3;
    private MyClickListener listener = new MyClickListener();
    /**
     * Filled in initData with two rows only, for the first and second groups; the third group's
     * items get tags and a listener but no icon.
     */
    private Drawable[][] drawable_top = null;

    /**
     * Row k belongs to layoutReduce(k+1), and entry i to child i of that layout; the rows hold 5,
     * 4 and 5 ids.
     */
    private final int[][] reduces = new int[][]{
            {R.string.fengxiong, R.string.shoutun, R.string.majiaxian, R.string.shoutuicao, R.string.shoufucao},
            {R.string.shouyaocao, R.string.shouliancao, R.string.shouhudiebi, R.string.shouquanshen},
            {R.string.ershitianshoushenjihua, R.string.shitianshoushenjihua, R.string.yinshiwuqu,
                    R.string.yundongwuqu, R.string.jianfeiyaowuqu},
    };
    /**
     * Parallel to reduces, with the same row and column positions; each entry becomes the "title"
     * extra.
     */
    private final String[][] reducesTitle = new String[][]{
            {"丰胸", "翘臀", "马甲线", "瘦腿操", "瘦腹操"},
            {"瘦腰操", "瘦脸操", "瘦手臂", "瘦全身"},
            {"20天瘦身计划", "30天瘦身计划", "饮食误区", "运动误区", "减肥药误区",},
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_slimming, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initHolder();
        initData();
        bindListener();
    }

    private void initHolder() {
        layoutMoreItem = findViewById(R.id.layoutMoreItem);

        // The page is inflated without a parent, so the attach flag has no effect; initData adds
        // it to layoutMoreItem afterwards.
        reduce_page = LayoutInflater.from(mContext).inflate(R.layout.view_reduce_page1, null, true);
        layoutReduce1 = reduce_page.findViewById(R.id.layoutReduce1);
        layoutReduce2 = reduce_page.findViewById(R.id.layoutReduce2);
        layoutReduce3 = reduce_page.findViewById(R.id.layoutReduce3);
    }

    private void initData() {

        layoutMoreItem.addView(reduce_page);
        drawable_top = new Drawable[][]{{getResources().getDrawable(R.drawable.fengxiong),
                getResources().getDrawable(R.drawable.qiaotun), getResources().getDrawable(R.drawable.majiaxian),
                getResources().getDrawable(R.drawable.shoutui), getResources().getDrawable(R.drawable.shoufu)},
                {getResources().getDrawable(R.drawable.shouyao),
                        getResources().getDrawable(R.drawable.shoulian),
                        getResources().getDrawable(R.drawable.shoushoubi), getResources().getDrawable(R.drawable.shouquanshen)}
        };
        for (int i = 0; i < drawable_top.length; i++) {
            for (int j = 0; j < drawable_top[i].length; j++) {
                // setCompoundDrawables draws with the bounds as set, so each icon is shown at half
                // its minimum size, e.g. 120x80 becomes bounds 0,0,60,40.
                drawable_top[i][j].setBounds(0, 0, drawable_top[i][j].getMinimumWidth() / 2, drawable_top[i][j].getMinimumHeight() / 2);
            }
        }
    }

    private void bindListener() {
        TextView textView;
        // Child i takes reduces[0][i], reducesTitle[0][i] and drawable_top[0][i], so more than
        // five children would run past the arrays.
        for (int i = 0; i < layoutReduce1.getChildCount(); i++) {
            textView = (TextView) layoutReduce1.getChildAt(i);
            textView.setTag(R.id.reduce_first_tag, reduces[0][i]);
            textView.setTag(R.id.reduce_second_tag, reducesTitle[0][i]);
            textView.setOnClickListener(listener);
            textView.setCompoundDrawables(null, drawable_top[0][i], null, null);
        }
        for (int i = 0; i < layoutReduce2.getChildCount(); i++) {
            // Children that are not TextViews are skipped, but i still counts them, so their
            // positions in the row's arrays are skipped too.
            if (layoutReduce2.getChildAt(i) instanceof TextView) {
                textView = (TextView) layoutReduce2.getChildAt(i);
                textView.setTag(R.id.reduce_first_tag, reduces[1][i]);
                textView.setTag(R.id.reduce_second_tag, reducesTitle[1][i]);
                textView.setOnClickListener(listener);
                textView.setCompoundDrawables(null, drawable_top[1][i], null, null);
            }
        }
        LinearLayout linearLayout;
        // Every child here is cast to LinearLayout; these items receive tags and the listener but
        // no compound drawable.
        for (int i = 0; i < layoutReduce3.getChildCount(); i++) {
            linearLayout = (LinearLayout) layoutReduce3.getChildAt(i);
            linearLayout.setTag(R.id.reduce_first_tag, reduces[2][i]);
            linearLayout.setTag(R.id.reduce_second_tag, reducesTitle[2][i]);
            linearLayout.setOnClickListener(listener);
        }
    }

    private final class MyClickListener extends NoDoubleViewClickListener {

        @Override
        public void onNoDoubleClick(View v) {
            // The id is stored as an Integer tag; toString and parseInt turn it back into an int
            // for the "tag" extra.
            int tag = Integer.parseInt(v.getTag(R.id.reduce_first_tag).toString());
            String title = v.getTag(R.id.reduce_second_tag).toString();
            Intent intent = new Intent(mContext, ReduceDetailActivity.class);
            intent.putExtra("tag", tag);
            intent.putExtra("title", title);
            mContext.startActivity(intent);
        }
    }
}
