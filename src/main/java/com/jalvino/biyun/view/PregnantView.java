/*
 * Builds a list of tappable rows from the view_pregnant layout. Each top-level TextView row gets a
 * left icon, a string resource ID and a title stored as view tags; tapping a row opens
 * ReduceDetailActivity with those two values. Row 0 is a toggle that shows or hides the child at
 * index 1 and swaps its right-side arrow. Rows inside a nested LinearLayout take their values from
 * a second pair of arrays. The constructor must inflate, look up, load drawables and bind
 * listeners in that order, because each step uses what the one before it created.
 */
package com.jalvino.biyun.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvino.biyun.R;
import com.jalvino.biyun.ReduceDetailActivity;
import com.jalvino.biyun.listener.NoDoubleViewClickListener;

public class PregnantView extends RelativeLayout {

    /**
     * Arrows drawn on the right of row 0: arrowDown while collapsed, arrowUp while expanded.
     */
    private Drawable arrowDown, arrowUp;
    private LinearLayout layoutPregnant;
    /**
     * Indexed by child position in layoutPregnant, like pregnantTitles and drawable_left, so all
     * three need an entry for every TextView child index; a 0 entry makes MyClickListener do
     * nothing.
     */
    private int[] pregnants = {0, 0, R.string.bb5, R.string.bb6, R.string.bb7, R.string.bb8,
            R.string.bb9, R.string.bb10};
    /**
     * Indexed by j / 2 for the even children of the nested LinearLayout, so the four entries cover
     * children 0, 2, 4 and 6.
     */
    private int[] bbs = {R.string.bb1, R.string.bb2, R.string.bb3, R.string.bb4};
    private String[] pregnantTitles = {"备孕食谱", "", "最佳生育年龄", "早孕反应", "孕前禁忌", "孕前检查", "产后恢复须知", "月子须知"};
    private String[] bbTitles = {"宝宝6个月-1岁", "宝宝1岁-2岁", "宝宝2岁-3岁", "儿童饮食禁忌"};
    private Context mContext;
    private MyClickListener listener = new MyClickListener();
    private Drawable[] drawable_left = null;
    /**
     * Whether the child at index 1 is shown; it starts false to match arrowDown being set first.
     */
    private boolean isOpen = false;

    public PregnantView(Context context) {
        super(context);
        mContext = context;
        // Attaches the inflated children directly to this layout, so findViewById in initHolder
        // can find them.
        LayoutInflater.from(context).inflate(R.layout.view_pregnant, this);
        initHolder();
        initData();
        bindListener();
    }

    private void initHolder() {
        layoutPregnant = findViewById(R.id.layoutPregnant);
    }

    private void initData() {
        arrowDown = getResources().getDrawable(R.drawable.icon_arrow_down);
        // Bounds must be set by hand because setCompoundDrawables, unlike the WithIntrinsicBounds
        // variant, draws with whatever bounds the drawable already has. Half the minimum size is
        // used, so a 48x48 icon draws at 24x24.
        arrowDown.setBounds(0, 0, arrowDown.getMinimumWidth() / 2, arrowDown.getMinimumHeight() / 2);
        arrowUp = getResources().getDrawable(R.drawable.icon_arrow_up);
        arrowUp.setBounds(0, 0, arrowUp.getMinimumWidth() / 2, arrowUp.getMinimumHeight() / 2);
        drawable_left = new Drawable[]{getResources().getDrawable(R.drawable.beiyun_1),
                null,
                getResources().getDrawable(R.drawable.beiyun_2),
                getResources().getDrawable(R.drawable.beiyun_3),
                getResources().getDrawable(R.drawable.beiyun_4),
                getResources().getDrawable(R.drawable.beiyun_5),
                getResources().getDrawable(R.drawable.beiyun_6),
                getResources().getDrawable(R.drawable.beiyun_7),
        };

        for (int i = 0; i < drawable_left.length; i++) {
            // Index 1 holds null, so it is skipped to avoid calling setBounds on it.
            if (i != 1) {
                drawable_left[i].setBounds(0, 0, drawable_left[i].getMinimumWidth() / 2, drawable_left[i].getMinimumHeight() / 2);
            }
        }
    }

    private void bindListener() {
        for (int i = 0; i < layoutPregnant.getChildCount(); i++) {
            if (layoutPregnant.getChildAt(i) instanceof TextView) {
                //备孕相关
                layoutPregnant.getChildAt(i).setTag(R.id.reduce_first_tag, pregnants[i]);
                layoutPregnant.getChildAt(i).setTag(R.id.reduce_second_tag, pregnantTitles[i]);
                Drawable drawable = drawable_left[i];
                final TextView textview = (TextView) layoutPregnant.getChildAt(i);
                // Row 0 gets its own toggle listener instead of MyClickListener; its tag of 0
                // would launch nothing anyway.
                if (i == 0) {
                    textview.setCompoundDrawables(drawable, null, arrowDown, null);
                    layoutPregnant.getChildAt(i).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!isOpen) {
                                isOpen = true;
                                layoutPregnant.getChildAt(1).setVisibility(View.VISIBLE);
                                textview.setCompoundDrawables(drawable, null, arrowUp, null);

                            } else {
                                isOpen = false;
                                layoutPregnant.getChildAt(1).setVisibility(View.GONE);
                                textview.setCompoundDrawables(drawable, null, arrowDown, null);

                            }
                        }
                    });
                } else {
                    textview.setOnClickListener(listener);
                    textview.setCompoundDrawables(drawable, null, null, null);
                }

            } else if (layoutPregnant.getChildAt(i) instanceof LinearLayout) {
                LinearLayout linearLayout = (LinearLayout) layoutPregnant.getChildAt(i);
                for (int j = 0; j < linearLayout.getChildCount(); j++) {
                    //宝贝相关
                    if (j % 2 == 0) {
                        linearLayout.getChildAt(j).setTag(R.id.reduce_first_tag, bbs[j / 2]);
                        linearLayout.getChildAt(j).setTag(R.id.reduce_second_tag, bbTitles[j / 2]);
                        linearLayout.getChildAt(j).setOnClickListener(listener);
                    }
                }
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves back and menu key events unconsumed by this view; other keys use
        // RelativeLayout's default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK ) {
            return false;
        } else if(keyCode == KeyEvent.KEYCODE_MENU) {
            return false;
        } else return super.onKeyDown(keyCode,event);
    }

    private class MyClickListener extends NoDoubleViewClickListener {

        @Override
        public void onNoDoubleClick(View v) {
            // Only views tagged in bindListener get this listener, so both tags are present here.
            int tag = Integer.parseInt(v.getTag(R.id.reduce_first_tag).toString());
            String title = v.getTag(R.id.reduce_second_tag).toString();
            // Zero marks an entry with no detail page, so nothing is started.
            if (tag != 0) {
                Intent intent = new Intent(mContext, ReduceDetailActivity.class);
                intent.putExtra("tag", tag);
                intent.putExtra("title", title);
                mContext.startActivity(intent);
            }
        }
    }
}
