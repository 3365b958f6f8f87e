/*
 * Shows a histogram of cycle records passed in through the fragment arguments under the key
 * "mtList". onViewCreated runs after the layout is inflated, looks up the HistogramView and hands
 * it the list; the lookup must come after inflation because findViewById goes through getView().
 */
package com.jalvino.biyun.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvino.biyun.R;
import com.jalvino.biyun.model.MenstruationBean;
import com.jalvino.biyun.view.HistogramView;

import java.util.ArrayList;

/**
 * 分析、周期详情
 */
public class AnalyzeFrament extends BaseFragment {
    private HistogramView hv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_analyze, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initHolder();
        initData();
        bindListener();
    }

    private void initHolder() {
        hv = (HistogramView) findViewById(R.id.hv);
    }

    private void initData() {
        // A missing arguments bundle throws here, while a missing key passes null to the
        // histogram.
        ArrayList<MenstruationBean> recordList = getArguments().getParcelableArrayList("mtList");
        hv.setHistogramList(recordList);
    }

    private void bindListener() {
    }
}
