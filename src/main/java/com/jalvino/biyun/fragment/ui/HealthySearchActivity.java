/*
 * Lets the user search health articles by typed text or by tapping a preset hot-term tag, then
 * lists results page by page with pull-to-refresh and scroll-to-load. The search button, the
 * keyboard's Search or Enter action, a tag tap and a pull all set page to 1 and call doSearch,
 * which reads the trimmed text in etSearch and queries HealthyServer. A response goes either to an
 * empty state, with a header message and refresh and scroll loading switched off, or to
 * buildGoodsList, which clears on page 1 and appends otherwise. doSearch switches those listeners
 * back on, so each new search leaves the empty state.
 */
package com.jalvino.biyun.fragment.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.jalvino.BaseActivity;
import com.jalvino.biyun.App;
import com.jalvino.biyun.R;
import com.jalvino.biyun.listener.NoDoubleViewClickListener;
import com.jalvino.biyun.model.HealthyEntity;
import com.jalvino.biyun.net.HealthyServer;
import com.jalvino.biyun.util.IHttpCallback;
import com.jalvino.adcommon.util.ToastTool;
import com.jalvino.biyun.view.WarpLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class HealthySearchActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private ImageView imgSearchBack;
    private TextView tvSearch;
    private EditText etSearch;
    private ListView lvRecommend;
    private SwipeRefreshLayout layoutSearchResult;
    private View headerView;
    private View footView;
    private TextView tvRecommend;
    private TextView tvGoodsNull;
    private LinearLayout layoutFootLoading;
    private TextView tvFootLoad;
    private WarpLinearLayout layoutHot;
    /**
     * Preset terms turned into tappable tags by initData, in this order.
     */
    private String[] hotSearch = new String[]{"量少", "痛经", "白带", "瘙痒", "避孕",
            "月经不调", "宫寒", "月经推迟", "夫妻生活", "怀孕", "美容", "生理期", "两性"};

    private int page = 1;
    /**
     * Set by onRefresh and cleared by a bottom-scroll load; buildGoodsList clears the list when
     * this is set or when page is 1.
     */
    private boolean isPullRefresh = false;

    /**
     * Backing list handed to the adapter; it holds HealthyEntity items that the item click casts
     * back.
     */
    private List<Object> goodsList = new ArrayList<>();
    /**
     * One debounced listener serves the back icon, the search button and the input box, told apart
     * by identity in onNoDoubleClick.
     */
    private MyClickListener listener = new MyClickListener();

    private Context mContext;
    private BaguaListViewAdapter adapter;
    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthy_search);
        initHolder();
        initData();
        bindListener();
    }

    private void initHolder() {
        // Footer and header are inflated without a parent so the ListView can own them; the footer
        // starts hidden, and the header is added only when a search finds nothing.
        footView = LayoutInflater.from(this).inflate(R.layout.view_goods_list_foot, null, false);
        layoutFootLoading = footView.findViewById(R.id.layoutFootLoading);
        tvFootLoad = footView.findViewById(R.id.tvFootLoad);
        footView.setVisibility(View.GONE);

        headerView = LayoutInflater.from(this).inflate(R.layout.view_goods_search_header, null, false);
        tvRecommend = headerView.findViewById(R.id.tvRecommend);
        tvGoodsNull = headerView.findViewById(R.id.tvGoodsNull);

        imgSearchBack = (ImageView) findViewById(R.id.imgSearchBack);
        tvSearch = (TextView) findViewById(R.id.tvSearch);
        etSearch = (EditText) findViewById(R.id.etSearch);
        lvRecommend = (ListView) findViewById(R.id.lvRecommend);
        layoutSearchResult = (SwipeRefreshLayout) findViewById(R.id.layoutSearchResult);
        layoutHot = (WarpLinearLayout) findViewById(R.id.layoutHot);
    }

    private void initData() {
        layoutSearchResult.setColorSchemeResources(R.color.view);
        tvRecommend.setVisibility(View.GONE);
        imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        adapter = new BaguaListViewAdapter(mContext);
        // The footer is added before setAdapter and stays the last row, which the bottom-scroll
        // check compares against.
        lvRecommend.addFooterView(footView);
        lvRecommend.setAdapter(adapter);
        adapter.setData(goodsList);
        // Each tag gets its own listener holding its term: a tap hides the keyboard, puts the term
        // in the box with the cursor at its end, and starts a page-1 search.
        for (int i = 0; i < hotSearch.length; i++) {
            final String keyword = hotSearch[i];
            final TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.view_search_item, null);
            textView.setText(keyword);
            layoutHot.addView(textView);
            textView.setOnClickListener(new NoDoubleViewClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                    etSearch.setText(keyword);
                    etSearch.setSelection(keyword.length());
                    page = 1;
                    doSearch();
                }
            });
        }
    }

    private void bindListener() {
        layoutSearchResult.setOnRefreshListener(this);
        imgSearchBack.setOnClickListener(listener);
        tvSearch.setOnClickListener(listener);
        etSearch.setOnClickListener(listener);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard is hidden and true is returned for every editor action, so none
                // falls through to default handling; only Search or an Enter key release starts a
                // search.
                imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                // IME action buttons deliver no key event, only their action
                if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    page = 1;
                    doSearch();
                }
                return true;
            }
        });
        lvRecommend.setOnScrollListener(scrollListener);
        lvRecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions past the list belong to the footer. Unlike HealthyKeyctivity, this
                // screen stays open and also passes the entity's loreclass as "type".
                if (position < goodsList.size()) {
                    HealthyEntity healthyEntity = (HealthyEntity) goodsList.get(position);
                    Intent intent = new Intent(mContext, HealthyDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("healthy_detail", healthyEntity);
                    bundle.putInt("type", healthyEntity.loreclass);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });

    }

    @Override
    public void onRefresh() {
        isPullRefresh = true;
        page = 1;
        doSearch();
    }

    /**
     * Tapping the input box while results show clears them, reattaches the adapter and hides the
     * result panel; a tap while the panel is already hidden does nothing.
     */
    private class MyClickListener extends NoDoubleViewClickListener {

        @Override
        public void onNoDoubleClick(View v) {
            if (v == imgSearchBack) {
                finish();
            } else if (v == tvSearch) {
                imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                page = 1;
                doSearch();
            } else if (v == etSearch) {
                if (layoutSearchResult.getVisibility() == View.VISIBLE) {
                    if (goodsList != null) {
                        goodsList.clear();
                    }
                    adapter.setData(goodsList);
                    lvRecommend.setAdapter(adapter);
                    layoutSearchResult.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Restores the refresh and scroll listeners first, because an empty or failed result removes
     * them; this happens even when the term is blank and no request goes out.
     */
    private void doSearch() {
        layoutSearchResult.setOnRefreshListener(this);
        layoutSearchResult.setEnabled(true);
        lvRecommend.setOnScrollListener(scrollListener);
        final String keyword = etSearch.getText().toString().trim();
        // Blank or all-space input only shows a toast; page stays as the caller set it.
        if (TextUtils.isEmpty(keyword)) {
            ToastTool.showToast("请输入搜索关键词");
            return;
        }
        HealthyServer.getHealthyByWordOnMainThread(new IHttpCallback() {
            @Override
            public void onResponse(Object data) {
                layoutSearchResult.setRefreshing(false);
                String result = data.toString();
                // Both error strings are shown like an empty result: the header message, with
                // refresh and scroll loading off until the next doSearch.
                if (result.equals("-1") || result.equals("-2")) {
                    footView.setVisibility(View.GONE);
                    layoutSearchResult.setVisibility(View.VISIBLE);
                    if (lvRecommend.getHeaderViewsCount() == 0) {
                        // Added as non-selectable and only once, guarded by the header count.
                        lvRecommend.addHeaderView(headerView, null, false);
                        tvGoodsNull.setText("暂无此类健康知识");
                    }
                    layoutSearchResult.setOnRefreshListener(null);
                    layoutSearchResult.setEnabled(false);
                    lvRecommend.setOnScrollListener(null);
                    return;
                }
                layoutSearchResult.setVisibility(View.VISIBLE);
                // Any result other than an error string removes the empty-state header before
                // parsing.
                if (lvRecommend.getHeaderViewsCount() > 0) {
                    lvRecommend.removeHeaderView(headerView);
                }
                buildGoodsList(result);
            }
        }, page, keyword);
    }

    private void buildGoodsList(String result) {
        try {
            // Unlike the keyword screen, a pull-to-refresh or a new search (page 1) clears the list
            // before parsing. An empty or failed one therefore leaves the list empty.
            if (isPullRefresh || page == 1) {
                goodsList.clear();
                adapter.notifyDataSetChanged();
            }
            JSONArray array = new JSONArray(result);
            // Example: a page-1 search gets 8 items and page becomes 2; a bottom scroll then asks
            // for page 2, and if that comes back empty page stays 2.
            if (array.length() > 0) {
                List<HealthyEntity> dataList = JSONObject.parseArray(array.toString(), HealthyEntity.class);
                goodsList.addAll(dataList);
                adapter.notifyDataSetChanged();
                page++;
            } else {
                // Rows remain, so a load-more found nothing: the footer hide is passed to
                // App.runOnUiThreadDelay with a 500 delay, and a toast says there is no more.
                if (adapter.getCount() > 0) {
                    App.runOnUiThreadDelay(new Runnable() {
                        @Override
                        public void run() {
                            footView.setVisibility(View.GONE);
                        }
                    }, 500);
                    ToastTool.showToast("没有更多了...");
                } else {
                    // No rows at all: the same empty state as the error path in doSearch.
                    footView.setVisibility(View.GONE);
                    layoutSearchResult.setVisibility(View.VISIBLE);
                    if (lvRecommend.getHeaderViewsCount() == 0) {
                        lvRecommend.addHeaderView(headerView, null, false);
                        tvGoodsNull.setText("暂无此类健康知识");
                    }
                    layoutSearchResult.setOnRefreshListener(null);
                    layoutSearchResult.setEnabled(false);
                    lvRecommend.setOnScrollListener(null);
                }
            }
        } catch (Exception e) {
            // A body that is not a JSON array leaves the list as it stands after any page-1 clear
            // and hides the footer, with no toast.
            e.printStackTrace();
            footView.setVisibility(View.GONE);
        }
    }

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // No in-flight check here, so each idle stop on the footer row while results show
                // sends doSearch for the current page.
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    layoutFootLoading.setVisibility(View.VISIBLE);
                    tvFootLoad.setVisibility(View.GONE);
                    // The footer is shown only over existing rows.
                    if (adapter.getCount() > 0) {
                        footView.setVisibility(View.VISIBLE);
                    }
                    isPullRefresh = false;
                    // With the result panel hidden no search is sent, though the footer state
                    // above still changes.
                    if (layoutSearchResult.getVisibility() == View.VISIBLE) {
                        doSearch();
                    }
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Same top-of-list rule as HealthyKeyctivity: refresh is possible only when the first
            // row is flush with the top, and each scroll event overrides the enabled state
            // doSearch set.
            boolean enable = false;
            if (lvRecommend != null && lvRecommend.getChildCount() > 0) {
                // check if the first item of the list is visible
                boolean firstItemVisible = lvRecommend.getFirstVisiblePosition() == 0;
                // check if the top of the first item is visible
                boolean topOfFirstItemVisible = lvRecommend.getChildAt(0).getTop() == 0;
                // enabling or disabling the refresh layout
                enable = firstItemVisible && topOfFirstItemVisible;
            }
            layoutSearchResult.setEnabled(enable);
        }
    };

}
