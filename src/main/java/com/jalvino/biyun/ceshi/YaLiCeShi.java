/*
 * Lists eight stress-quiz titles; tapping one records that title once in the shared
 * CommonData.ceshiMap and through YeSqliteUtil, then opens YaLi_Content with the row position as a
 * string extra. onActivityCreated builds the rows from text via getData and wires the adapter and
 * listener, so text order must match both the list rows and the quiz numbers YaLi_Content expects.
 */
package com.jalvino.biyun.ceshi;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.jalvino.biyun.R;
import com.jalvino.biyun.common.CommonData;
import com.jalvino.biyun.data.YeSqliteUtil;
import com.jalvino.biyun.fragment.BaseFragment;
import com.jalvino.biyun.model.CeshiModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YaLiCeShi extends BaseFragment {
    ListView listView;
    /**
     * Row i shows text[i], and i is also sent as the quiz number, so reordering or inserting a
     * title changes which quiz each row opens.
     */
    String text[] = {"测一测你如何释放心理压力", "测一测啥原因让你总失败", "测一测你的心理压力来源", "测一测你是劳碌命吗？", "测一测让你放弃梦想的原因", "测一测你的抗压能力怎么样", "测一测你怎么样减压最有效", "测一测随身物品测压力来源"
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ceshi, container, false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is only non-null once onCreateView has returned the inflated layout, which is
        // why the lookup happens here.
        listView = (ListView) getView().findViewById(R.id.listView);
        List<Map<String, Object>> data = getData();
        listView.setAdapter(new MyAdspter(getActivity(), data));
        listView.setOnItemClickListener(itemOnclic);
    }

    AdapterView.OnItemClickListener itemOnclic = new AdapterView.OnItemClickListener() {
        // One Intent serves every click; each click overwrites the "str" extra and the target
        // class before starting.
        Intent intent = new Intent();

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The first tap on a title stores it in the map and the database, while later taps go
            // straight to the launch. Only key presence matters, since the stored value is always
            // empty.
            if (!CommonData.ceshiMap.containsKey(text[position])) {
                CommonData.ceshiMap.put(text[position], "");
                CeshiModel ceshiModel = new CeshiModel();
                ceshiModel.title = text[position];
                // After recording, the adapter is told to refresh so the list redraws.
                YeSqliteUtil.getInstance(mContext).addCeshi(ceshiModel);
                ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
            }
            // Each case sends String.valueOf(position); for example, the third row gives position
            // 2 and the extra "2", which YaLi_Content maps to title[2] and x2.
            switch (position) {
                case 0:
                    intent.putExtra("str", "0");
                    startActivity(intent.setClass(mContext, YaLi_Content.class));
                    break;
                case 1:
                    intent.putExtra("str", "1");
                    startActivity(intent.setClass(mContext, YaLi_Content.class));
                    break;
                case 2:
                    intent.putExtra("str", "2");
                    startActivity(intent.setClass(mContext, YaLi_Content.class));
                    break;
                case 3:
                    intent.putExtra("str", "3");
                    startActivity(intent.setClass(mContext, YaLi_Content.class));
                    break;
                case 4:
                    intent.putExtra("str", "4");
                    startActivity(intent.setClass(mContext, YaLi_Content.class));
                    break;
                case 5:
                    intent.putExtra("str", "5");
                    startActivity(intent.setClass(mContext, YaLi_Content.class));
                    break;
                case 6:
                    intent.putExtra("str", "6");
                    startActivity(intent.setClass(mContext, YaLi_Content.class));
                    break;
                case 7:
                    intent.putExtra("str", "7");
                    startActivity(intent.setClass(mContext, YaLi_Content.class));
                    break;
            }
        }
    };

    /**
     * 初始化数据
     */
    public List<Map<String, Object>> getData() {

        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < text.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("title", text[i]);
            data.add(map);
        }
        return data;
    }

}
