/*
 * Shows a pull-to-refresh, load-more list of health entries fetched page by page from
 * HealthyServer and drawn by BaguaRecycleViewAdapter. Both constructors call onCreateView, which
 * inflates the layout, hands the shared goodsList to the adapter and wires the swipe, scroll and
 * reload listeners. Every fetch goes through refresh, which sends the current page and category.
 * The reply is routed either to buildGoodsError or to buildGoodsList. The fields page, category
 * and isPullRefresh decide which page is asked for next and whether new results replace the list
 * or are appended to it.
 */
package com.jalvino.biyun.fragment.ui;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.jalvino.biyun.R;
import com.jalvino.biyun.listener.NoDoubleViewClickListener;
import com.jalvino.biyun.model.HealthyEntity;
import com.jalvino.biyun.net.HealthyServer;
import com.jalvino.biyun.tool.SPHelper;
import com.jalvino.biyun.util.IHttpCallback;
import com.jalvino.adcommon.util.ToastTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class HealthyView1 extends RelativeLayout implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView lvGoodsList;
    private TextView tvLoading,tvReload;
    /**
     * Next page to request; onRefresh resets it to 1 and buildGoodsList raises it only after a
     * non-empty array is parsed.
     */
    private int page = 1;
    /**
     * Handed to the adapter in initData; it is changed in place and each change is followed by
     * notifyDataSetChanged.
     */
    private List<Object> goodsList = new ArrayList<Object>();
    private BaguaRecycleViewAdapter adapter;
    private int category = 0;
    /**
     * The footer's visibility doubles as the load-more guard: the scroll listener fires only while
     * it is GONE, and a successful reply hides it again.
     */
    private LinearLayout footView;
    private LinearLayout layoutFootLoading;
    private TextView tvFootLoad;
    /**
     * True after a swipe or reload, so the next non-empty result clears the list first; only the
     * load-more path sets it back to false so results append.
     */
    private boolean isPullRefresh = false;
    private LinearLayoutManager mLinearLayoutManager;
    private Handler handler = new Handler();
    private Context mContext;

    public HealthyView1(Context context) {
        super(context);
        this.mContext = context;
        onCreateView();
    }

    public HealthyView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        onCreateView();
    }

    /**
     * Must run before any other method, since every view field and the adapter stay null until it
     * finishes.
     */
    public void onCreateView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_goods_list1, this);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.view);
        lvGoodsList = view.findViewById(R.id.goods_list);
        lvGoodsList.setHasFixedSize(true);
        footView = (LinearLayout) findViewById(R.id.layoutFoot);
        layoutFootLoading = (LinearLayout) findViewById(R.id.layoutFootLoading);
        tvFootLoad = (TextView) findViewById(R.id.tvFootLoad);
        footView.setVisibility(GONE);

        mLinearLayoutManager = new LinearLayoutManager(mContext);

        lvGoodsList.setLayoutManager(mLinearLayoutManager);

        tvLoading = (TextView) view.findViewById(R.id.tvLoading);
        tvReload = (TextView) view.findViewById(R.id.tvReload);

        initData();
        bindListener();
    }

    private void initData() {
        adapter = new BaguaRecycleViewAdapter(mContext);
        adapter.setData(goodsList);
        lvGoodsList.setAdapter(adapter);
    }

    private void bindListener() {
        swipeRefreshLayout.setOnRefreshListener(this);

        lvGoodsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load-more trigger: with 20 items, settling idle with last visible position 19
                // gives 19 >= 19, so the footer is shown and the current page is requested;
                // getChildCount() > 0 keeps an empty list from triggering.
                if (footView.getVisibility() == GONE && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    if ((layoutManager.getChildCount() > 0) && (lastVisibleItem >= layoutManager.getItemCount() - 1)) {
                        isPullRefresh = false;
                        footView.setVisibility(VISIBLE);
                        refresh(category);
                    }
                }
            }
        });

        tvReload.setOnClickListener(new NoDoubleViewClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onRefresh();
            }
        });
    }

    /**
     * Uses the JSON cached under "last_healthy_" plus category without any request, and falls back
     * to a network refresh when nothing is stored; rendering the cache still advances page.
     */
    public void showLocal(int category) {
        String cachedJson = SPHelper.getString(mContext,"last_healthy_" + category);
        if (!TextUtils.isEmpty(cachedJson)) {
            this.category = category;
            adapter.setCategory(category);
            buildGoodsList(cachedJson);
        } else {
            refresh(category);
        }
    }

    public void refresh(final int category) {

        this.category = category;
        adapter.setCategory(category);
        tvReload.setVisibility(GONE);
        // The loading text is shown only when nothing is on screen yet, so a load-more leaves
        // existing rows visible.
        if (adapter.getItemCount() == 0) {
            tvLoading.setVisibility(VISIBLE);
        }

        HealthyServer.getHealthyOnMainThread(new IHttpCallback() {
            @Override
            public void onResponse(Object result) {
                swipeRefreshLayout.setRefreshing(false);
                final String data = result.toString();

                tvLoading.setVisibility(GONE);
                // The replies "1", "-1" and "-2" are error codes; any other text is parsed as a
                // JSON array of entries.
                if (data.equals("1") || data.equals("-1") || data.equals("-2")) {
                    buildGoodsError(data);
                } else {
                    // Hiding the footer re-enables the scroll trigger for the next page.
                    if (footView.getVisibility() == VISIBLE) {
                        footView.setVisibility(GONE);
                    }
                    buildGoodsList(data);
                }
            }
        }, page, this.category);

    }

    public int getGoodsCount() {
        if (goodsList != null) {
            return goodsList.size();
        }
        return 0;
    }

    /**
     * Only the first page of category 0 falls back to the "first_load_goods" cache; the reload
     * button appears only if the list is still empty, and a toast names the error code.
     */
    private void buildGoodsError(String data) {
        if (page == 1 && category == 0) {
            String cachedJson =SPHelper.getString(mContext,"first_load_goods");
            if (!TextUtils.isEmpty(cachedJson)) {
                buildGoodsList(cachedJson);
            }
        }

        if (adapter.getItemCount() == 0) {
            tvReload.setVisibility(VISIBLE);
        }

        if (data.equals("1")) {
            ToastTool.showToast( "数据异常");
        } else if (data.equals("-1")) {
            ToastTool.showToast( "服务器异常");
        } else if (data.equals("-2")) {
            ToastTool.showToast("网络异常");
        }
    }

    /**
     * The reply is parsed with org.json only to check its length, then parsed again into
     * HealthyEntity objects. An empty array shows a no-more toast and leaves page unchanged. Any
     * parse exception is printed and swallowed, leaving both the list and page untouched.
     */
    private void buildGoodsList(String data) {
        try {
            JSONArray jsonArray = new JSONArray(data);
            if (jsonArray.length() > 0) {

                if (isPullRefresh) {
                    goodsList.clear();
                }
                List<Object> newGoods = new ArrayList<>();
                List<HealthyEntity> list = JSONObject.parseArray(jsonArray.toString(), HealthyEntity.class);

                // Each incoming entry removes every listed entry with the same id, so a page
                // holding ids 3 and 7 added to a list holding 7 leaves one copy of 7, the new one,
                // at the end.
                for (int i=0;i<list.size();i++){
                    HealthyEntity healthyEntity = list.get(i);
                    // Existing entries with the same id are dropped so the new copy wins; removing
                    // at j shifts the next element into j, which is looked at next.
                    for(int j=0;j<goodsList.size();j++){
                        if(goodsList.get(j) instanceof HealthyEntity ){
                            if(((HealthyEntity) goodsList.get(j)).id == healthyEntity.id){
                                goodsList.remove(j);
                                j--;
                            }
                        }
                    }
                    newGoods.add(healthyEntity);
                }

                // Advanced only here, so a failed or empty reply asks for the same page again next
                // time.
                page++;
                goodsList.addAll(newGoods);
                adapter.notifyDataSetChanged();

            } else {
                ToastTool.showToast( "没有更多了...");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // Shared by the swipe gesture and the reload button: it restarts from page 1 in replace
        // mode.
        isPullRefresh = true;
        page = 1;
        refresh(category);
    }
}
