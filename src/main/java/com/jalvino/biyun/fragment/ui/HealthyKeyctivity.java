/*
 * Shows health articles matching one term from the launching Intent, fetched page by page from
 * HealthyServer into a ListView with a loading footer. onCreate looks up views, initData attaches
 * footer and adapter and starts the first fetch, then bindListener wires the gestures.
 * Pull-to-refresh and the reload button go through onRefresh, which restarts at page 1, while an
 * idle scroll onto the footer row asks for the current page with isPullRefresh off. Both end in
 * refresh, whose callback sends error strings to buildGoodsError and anything else to
 * buildGoodsList; page, isPullRefresh and isLoading carry state between these calls.
 */
package com.jalvino.biyun.fragment.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.jalvino.BaseActivity;
import com.jalvino.biyun.R;
import com.jalvino.biyun.listener.NoDoubleViewClickListener;
import com.jalvino.biyun.model.HealthyEntity;
import com.jalvino.biyun.net.HealthyServer;
import com.jalvino.biyun.util.IHttpCallback;
import com.jalvino.adcommon.util.ToastTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class HealthyKeyctivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private ImageView imgBack;
    private TextView tvTitle;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView lvGoodsList;
    private TextView tvLoading;
    private TextView tvReload;
    private View footView;

    /**
     * Next page to request: starts at 1, returns to 1 on each refresh, and grows by one only when
     * a non-empty page arrives, so a failed or empty fetch retries the same page.
     */
    private int page = 1;
    /**
     * True when the fetch came from onRefresh, so buildGoodsList replaces the list instead of
     * appending; a bottom-scroll load sets it back to false.
     */
    private boolean isPullRefresh = false;
    /** A page is being fetched: the list's end asks for the next one only after it answered. */
    private boolean isLoading = false;
    private LinearLayout layoutFootLoading;
    private TextView tvFootLoad;

    /**
     * Backing list shared with the adapter through setData; entries are HealthyEntity objects from
     * buildGoodsList, and the item click casts them back.
     */
    private List<Object> goodsList = new ArrayList<Object>();
    private BaguaListViewAdapter adapter;
    /**
     * Term from the launching Intent, shown as the title and sent with every page request.
     */
    private String keywords = "";

    private Context mContext;
    /**
     * Created on the main thread along with the activity, so its delayed footer updates run on the
     * UI thread.
     */
    private Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_healthy_key);
        initHolder();
        initData();
        bindListener();
    }

    private void initHolder() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        imgBack = (ImageView) findViewById(R.id.imgBack);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.view);
        lvGoodsList = (ListView) findViewById(R.id.goods_list);
        tvLoading = (TextView) findViewById(R.id.tvLoading);
        tvReload = (TextView) findViewById(R.id.tvReload);

        // Inflated without a parent so the ListView can own it as a footer; it starts hidden and
        // is shown only during a load-more.
        footView = LayoutInflater.from(mContext).inflate(R.layout.view_goods_list_foot, null, false);
        layoutFootLoading = (LinearLayout) footView.findViewById(R.id.layoutFootLoading);
        tvFootLoad = (TextView) footView.findViewById(R.id.tvFootLoad);
        footView.setVisibility(View.GONE);
    }

    private void initData() {
        keywords = getIntent().getStringExtra("KEY_WORDS");
        tvTitle.setText(keywords);
        adapter = new BaguaListViewAdapter(mContext);
        // The footer is attached before setAdapter, an order older Android ListView versions
        // require; it stays the last row even while hidden, which the scroll check relies on.
        lvGoodsList.addFooterView(footView);
        lvGoodsList.setAdapter(adapter);
        adapter.setData(goodsList);
        // First request for page 1 with isPullRefresh false; the list is empty, so refresh shows
        // the full-screen loading text.
        refresh();
    }

    private void bindListener() {
        swipeRefreshLayout.setOnRefreshListener(this);
        lvGoodsList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // The footer is the last row, so this fires when the footer scrolls into view.
                    // Every idle stop at the bottom sends another request once the previous one
                    // has answered, even when it returned no more data.
                    if (view.getLastVisiblePosition() == view.getCount() - 1 && !isLoading) {
                        // The footer shows its spinner rather than its message, and becomes
                        // visible only when rows already exist, so an empty list gets no footer.
                        layoutFootLoading.setVisibility(View.VISIBLE);
                        tvFootLoad.setVisibility(View.GONE);
                        if (adapter.getCount() > 0) {
                            footView.setVisibility(View.VISIBLE);
                        }
                        isPullRefresh = false;
                        refresh();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh is allowed only while the first row sits flush at the top, so an
                // upward swipe in mid-list scrolls instead of refreshing; with no child views it
                // stays off.
                boolean enable = false;
                if (lvGoodsList != null && lvGoodsList.getChildCount() > 0) {
                    // check if the first item of the list is visible
                    boolean firstItemVisible = lvGoodsList.getFirstVisiblePosition() == 0;
                    // check if the top of the first item is visible
                    boolean topOfFirstItemVisible = lvGoodsList.getChildAt(0).getTop() == 0;
                    // enabling or disabling the refresh layout
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                swipeRefreshLayout.setEnabled(enable);
            }
        });

        tvReload.setOnClickListener(new NoDoubleViewClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Goes through onRefresh so a retry restarts at page 1.
                onRefresh();
            }
        });

        lvGoodsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the footer view also reports clicks, past the end of the list
                if (position < goodsList.size()) {
                    HealthyEntity healthyEntity = (HealthyEntity) goodsList.get(position);
                    Intent intent = new Intent(mContext, HealthyDetailActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("healthy_detail",healthyEntity);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                    // Closes this screen after opening the detail, so going back from the detail
                    // does not land here.
                    finish();
                }
            }
        });

        imgBack.setOnClickListener(new NoDoubleViewClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void onRefresh() {
        isPullRefresh = true;
        page = 1;
        refresh();
    }

    private void refresh() {
        // Set before the request so the scroll listener sends no second one; cleared at the start
        // of every response, error or not.
        isLoading = true;
        tvReload.setVisibility(View.GONE);
        // The centered loading text appears only on an empty list; with rows present the footer
        // spinner serves instead.
        if (adapter.getCount() == 0) {
            tvLoading.setVisibility(View.VISIBLE);
        }
        HealthyServer.getHealthyByKeyOnMainThread(new IHttpCallback() {

            @Override
            public void onResponse(Object data) {
                // Stops the swipe spinner for every outcome, including load-more responses where
                // it was not spinning.
                swipeRefreshLayout.setRefreshing(false);
                isLoading = false;
                // The callback's data is compared as a string: exactly "-1" or "-2" is an error,
                // anything else is taken as the JSON array body.
                String result = data.toString();
                tvLoading.setVisibility(View.GONE);
                if (result.equals("-1")) {// 服务器异常
                    buildGoodsError("-1");
                    return;
                }
                if (result.equals("-2")) {// 网络异常
                    buildGoodsError("-2");
                    return;
                }
                // The footer is hidden only on this success path; on errors buildGoodsError leaves
                // it up with its message.
                if (lvGoodsList.getFooterViewsCount() > 0) {
                    footView.setVisibility(View.GONE);
                }
                buildGoodsList(result);

            }
        }, page, keywords);
    }

    /**
     * With no rows the full-screen reload button offers the retry; with rows the footer switches
     * from spinner to its text after 500 ms and the next bottom scroll retries. Either way a toast
     * names the error kind.
     */
    private void buildGoodsError(String type) {
        if (adapter.getCount() == 0) {
            tvReload.setVisibility(View.VISIBLE);
        } else {
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    tvFootLoad.setVisibility(View.VISIBLE);
                    layoutFootLoading.setVisibility(View.GONE);
                }
            }, 500);
        }
        if (type.equals("-1")) {
            ToastTool.showToast("服务器异常");
            return;
        }
        if (type.equals("-2")) {
            ToastTool.showToast("网络异常");
            return;
        }
    }

    private void buildGoodsList(String result) {
        try {
            // Parsed with org.json to check it is an array and count it, then re-serialized for
            // fastjson to map into HealthyEntity; a non-array body throws into the catch.
            JSONArray array = new JSONArray(result);

            if (array.length() > 0) {
                List<HealthyEntity> dataList = JSONObject.parseArray(array.toString(), HealthyEntity.class);
                // Example: page 1 returns 10 items, page becomes 2, and the next bottom scroll
                // requests page 2.
                page++;
                // A refresh clears only once data has arrived, so an empty refresh keeps the old
                // rows.
                if (isPullRefresh) {
                    goodsList.clear();
                }
                goodsList.addAll(dataList);
                adapter.notifyDataSetChanged();
            } else {
                // Empty page: page is not advanced, the footer hides after 500 ms and a toast says
                // there is no more.
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        footView.setVisibility(View.GONE);
                    }
                }, 500);
                ToastTool.showToast("没有更多了...");
            }
        } catch (Exception e) {
            // A parse failure keeps the list and page as they were and only shows a toast.
            e.printStackTrace();
            ToastTool.showToast("数据异常");
        }
    }

}
