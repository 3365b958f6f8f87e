/*
 * Builds a tabbed pager of four HealthyView1 pages inside this layout, with a TabLayout labelled
 * from a fixed title array. Only the first page is loaded when the view is built. Each later page
 * loads itself through showLocal the first time it is selected while still empty. The page views
 * are created once and reused by GoodsViewAdapter, so views, titles and indexs must stay
 * index-aligned. setSearch lets the host supply an image that opens the search screen.
 */
package com.jalvino.biyun.fragment.ui;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalvino.biyun.R;
import com.jalvino.biyun.listener.NoDoubleViewClickListener;
import com.google.android.material.tabs.TabLayout;
import com.quavatra.starts.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class CosmetologyView extends RelativeLayout {
    private Context mContext;
    private HealthyView1 healthyView1;
    private HealthyView1 healthyView2;
    private HealthyView1 healthyView3;
    private HealthyView1 healthyView4;
    private CustomViewPager viewPager;
    private List<View> views;
    public GoodsViewAdapter goodsListAdapter;
    private String[] titles = {"情感", "瘦身", "私密", "保养"};
    /**
     * These are per-page values passed to showLocal, indexed like views and titles. The first one,
     * 13, matches the value used for the eager refresh of page one.
     */
    private int[] indexs = {13, 11, 7, 5};
    private TabLayout tabs;

    private ImageView layoutMenu;

    public CosmetologyView(Context context) {
        super(context);
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_page_reduce, this);
        initHolder();
        initData();
        bindListener();
    }

    private void initHolder() {
        tabs = (TabLayout) findViewById(R.id.reduceTabs);
        viewPager = (CustomViewPager) findViewById(R.id.reduceViewPager);

        // All four pages are the same HealthyView1 type and differ only in the value they are
        // later loaded with.
        healthyView1 = new HealthyView1(getContext());
        healthyView2 = new HealthyView1(getContext());
        healthyView3 = new HealthyView1(getContext());
        healthyView4 = new HealthyView1(getContext());
    }


    private void initData() {
        // Only the first page is loaded up front, because the page-change listener is attached
        // later in bindListener and so cannot fire for the initial item.
        healthyView1.refresh(13);

        views = new ArrayList<View>();
        views.add(healthyView1);
        views.add(healthyView2);
        views.add(healthyView3);
        views.add(healthyView4);

        goodsListAdapter = new GoodsViewAdapter();
        viewPager.setAdapter(goodsListAdapter);

        // setupWithViewPager builds one tab per page and labels it from getPageTitle, so titles
        // needs at least as many entries as views.
        tabs.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

    private void bindListener() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // A page loads on its first selection: if it has no goods yet, showLocal gets the
            // value at the same index, so selecting position 2 passes 7. A page that already has
            // items is not reloaded.
            public void onPageSelected(int position) {
                // 页面首次显示且无数据时加载本地数据
                if (views.get(position) instanceof HealthyView1) {
                    HealthyView1 view = (HealthyView1) views.get(position);
                    if (view.getGoodsCount() == 0) {
                        view.showLocal(indexs[position]);
                    }
                }
            }

            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }

    /**
     * Serves the same four prebuilt views: instantiateItem adds the cached view to the pager and
     * destroyItem removes it. Page views are therefore reused rather than recreated, and they keep
     * their loaded state.
     */
    public class GoodsViewAdapter extends PagerAdapter {

        public int getCount() {
            return views.size();
        }

        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        /**
         * The object returned by instantiateItem is the view itself, so an identity comparison is
         * enough.
         */
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * The back and menu keys report unhandled by returning false without reaching the superclass;
     * all other keys get RelativeLayout's default handling.
     */
    public boolean onKeyDown(int key, KeyEvent keyEvent) {
        if(KeyEvent.KEYCODE_BACK==key)
        {
            return false;
        }
        boolean flag;
        if(android.view.KeyEvent.KEYCODE_MENU == key )
            flag = false;
        else
            flag = super.onKeyDown(key, keyEvent);
        return flag;
    }

    /**
     * The given view is cast, so it must be an ImageView; null is ignored. A non-null view is made
     * visible, and its click starts HealthySearchActivity through NoDoubleViewClickListener.
     */
    public void setSearch(View view) {
        layoutMenu = (ImageView) view;
        if (layoutMenu != null) {
            layoutMenu.setVisibility(VISIBLE);
            layoutMenu.setOnClickListener(new NoDoubleViewClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    Intent intent = new Intent(mContext, HealthySearchActivity.class);
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
