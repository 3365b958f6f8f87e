/*
 * Shows eleven fixed question titles in a list and, on a tap, records that title once and opens
 * SheJiao_Content with the row's index. onCreateView inflates the layout. onActivityCreated then
 * finds the ListView, builds one map per entry of text through getData, and gives the list to
 * MyAdspter. The click listener reads both text and listView, so it needs onActivityCreated to
 * have run first. It shares CommonData.ceshiMap and the database helper with XingGeCeShi, and a
 * title's key in that map marks it as already recorded.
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

public class SheJiaoCeShi extends BaseFragment {

    ListView listView;

    /**
     * The array order is the position order the click switch uses, so index i is both the list row
     * and the "str" value sent for it. Adding a title needs a matching case below.
     */
    String[] text = new String[]{
            "测一测别人眼中的你讲话得体吗？",
            "测一测谁是你的贵人",
            "测一测你的情商与智商是否协调",
            "测一测你在哪个阶层生活能如鱼得水？",
            "测一测看看你身边的人是否喜欢你",
            "测一测你成为大人物的本事",
            "测一测你的随机应变能力",
            "测一测你如何应对不感兴趣的人",
            "测一测你喜欢和哪些人做朋友？",
            "测一测最适合你的人生角色",
            "测一测你与闺蜜上辈子是什么关系"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ceshi, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() returns the view that onCreateView inflated. The field is kept because the
        // click listener later reads its adapter.
        listView = (ListView) getView().findViewById(R.id.listView);
        List<Map<String, Object>> list = getData();
        MyAdspter adspter = new MyAdspter(getActivity(), list);
        listView.setAdapter(adspter);
        listView.setOnItemClickListener(itemOnclic);
    }

    /**
     * Builds one map per title under the key "title", in the same order as text. Eleven titles
     * give eleven rows, and an empty array would give an empty list.
     */
    public List<Map<String, Object>> getData() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < text.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("title", text[i]);
            list.add(map);
        }
        return list;
    }

    AdapterView.OnItemClickListener itemOnclic = new AdapterView.OnItemClickListener() {

        // One Intent is reused across clicks. Each branch overwrites the "str" extra and sets the
        // target class again before starting, so no value from an earlier tap survives.
        Intent intent = new Intent();

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // Only the first tap on a title stores it in the shared map and adds a CeshiModel row
            // through YeSqliteUtil. Later taps skip to navigation, including when the key was put
            // into the map elsewhere. After a new record, the adapter is told to redraw its rows.
            if (!CommonData.ceshiMap.containsKey(text[position])) {
                CommonData.ceshiMap.put(text[position], "");
                CeshiModel ceshiModel = new CeshiModel();
                ceshiModel.title = text[position];
                YeSqliteUtil.getInstance(mContext).addCeshi(ceshiModel);
                ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
            }
            // Each case sends the position as a decimal string. For example, tapping the third row
            // gives position 2 and "str" = "2". The cases cover positions 0 to 10, one for each
            // title.
            switch (position) {
                case 0:
                    intent.putExtra("str","0");
                    startActivity(intent.setClass(mContext, SheJiao_Content.class));
                    break;
                case 1:
                    intent.putExtra("str","1");
                    startActivity(intent.setClass(mContext, SheJiao_Content.class));
                    break;
                case 2:
                    intent.putExtra("str","2");
                    startActivity(intent.setClass(mContext, SheJiao_Content.class));
                    break;
                case 3:
                    intent.putExtra("str","3");
                    startActivity(intent.setClass(mContext, SheJiao_Content.class));
                    break;
                case 4:
                    intent.putExtra("str","4");
                    startActivity(intent.setClass(mContext, SheJiao_Content.class));
                    break;
                case 5:
                    intent.putExtra("str","5");
                    startActivity(intent.setClass(mContext, SheJiao_Content.class));
                    break;
                case 6:
                    intent.putExtra("str","6");
                    startActivity(intent.setClass(mContext, SheJiao_Content.class));
                    break;
                case 7:
                    intent.putExtra("str","7");
                    startActivity(intent.setClass(mContext, SheJiao_Content.class));
                    break;
                case 8:
                    intent.putExtra("str","8");
                    startActivity(intent.setClass(mContext, SheJiao_Content.class));
                    break;
                case 9:
                    intent.putExtra("str","9");
                    startActivity(intent.setClass(mContext, SheJiao_Content.class));
                    break;
                case 10:
                    intent.putExtra("str","10");
                    startActivity(intent.setClass(mContext, SheJiao_Content.class));
                    break;
            }
        }
    };
}
