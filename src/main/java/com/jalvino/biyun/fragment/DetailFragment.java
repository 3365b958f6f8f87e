/*
 * Lists the cycle records passed in under "mtList", one row each showing start date, duration and
 * cycle length. onViewCreated finds the ListView, reads the list from the arguments into
 * recordList and attaches an inner adapter. The adapter reads recordList directly, so replacing
 * that field changes what it reports.
 */
package com.jalvino.biyun.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvino.biyun.R;
import com.jalvino.biyun.model.MenstruationBean;
import com.jalvino.biyun.util.DateChange;

import java.util.ArrayList;
import java.util.List;

/**
 * 分析、周期详情
 */
public class DetailFragment extends BaseFragment {
    private ListView lvSuggest;
    /**
     * Starts as an empty list but is replaced by the arguments value, which can be null; getCount
     * turns null into zero rows.
     */
    private List<MenstruationBean> recordList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initHolder();
        initData();
        bindListener();
    }

    private void initHolder() {
        lvSuggest = (ListView) findViewById(R.id.lv_suggest);
    }

    private void initData() {
        // If the bundle has no "mtList", recordList becomes null and the list shows nothing. If the
        // bundle itself is absent, this throws.
        recordList = getArguments().getParcelableArrayList("mtList");
        lvSuggest.setAdapter(new SuggestAdapter());
    }

    private void bindListener() {
    }

    private final class SuggestAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (recordList == null) {
                return 0;
            } else {
                return recordList.size();
            }
        }

        @Override
        public Object getItem(int position) {
            return recordList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply the positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row is inflated fresh, without reusing convertView.
            final MenstruationBean menstruationBean = recordList.get(position);

            View view = LayoutInflater.from(DetailFragment.this.mContext).inflate(R.layout.view_suggest_item, null,
                    false);

            TextView tvDate = (TextView) view.findViewById(R.id.tv_date);
            TextView tvNumber = (TextView) view.findViewById(R.id.tv_number);
            TextView tvCycle = (TextView) view.findViewById(R.id.tv_cycle);

            // beginTime is turned into a string and formatted as yyyy-MM-dd by
            // DateChange.timeStamp2Date.
            tvDate.setText(DateChange.timeStamp2Date(menstruationBean.beginTime + "", "yyyy-MM-dd"));
            // Duration and cycle are shown as plain numbers by appending them to an empty string.
            tvNumber.setText(menstruationBean.durationDay + "");
            tvCycle.setText(menstruationBean.cycle + "");

            return view;
        }
    }
}
