/*
 * Lists wealth-themed quiz titles in a ListView and opens CaiFu_Content for the one tapped, with
 * the row's position as the "str" extra. getData keeps the array order, so the row position, the
 * array index and the extra all match. The first tap on a title records it in CommonData.ceshiMap,
 * stores a CeshiModel through YeSqliteUtil and refreshes the list. Later taps only launch the
 * content screen.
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

public class CaiFuCeShi extends BaseFragment {
    ListView listView;
    /**
     * The order matters: each title's index is the value the click listener's switch sends to
     * CaiFu_Content.
     */
    String[] text = {"测一测你的一生会有多少贵人帮助",
            "测一测你步入中产阶级需要几年？",
            "测一测你发财应该走哪个方向",
            "测一测看看你今年财运会稳步上涨吗",
            "测一测没钱你的心里就会很着急吗",
            "测一测命中注定你就是一个有钱人吗",
            "测一测你到底是为何一直在漏财",
            "测一测你的致富捷径是什么",
            "测一测是什么才会让你得到更多的财富？",
            "测一测适合你的省钱方法是什么"
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ceshi, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needs getView(), so this runs only after onCreateView has returned the inflated layout.
        listView = (ListView) getView().findViewById(R.id.listView);
        List<Map<String, Object>> mData = getData();
        listView.setAdapter(new MyAdspter(getActivity(), mData));
        listView.setOnItemClickListener(itemOnclic);
    }

    AdapterView.OnItemClickListener itemOnclic = new AdapterView.OnItemClickListener() {
        // Shared across clicks; each launch overwrites "str" on this same Intent.
        Intent i = new Intent();

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Checked before the switch, so a title is recorded even when no case handles its
            // position; later taps on the same title skip the insert.
            if (!CommonData.ceshiMap.containsKey(text[position])) {
                CommonData.ceshiMap.put(text[position], "");
                CeshiModel ceshiModel = new CeshiModel();
                ceshiModel.title = text[position];
                YeSqliteUtil.getInstance(mContext).addCeshi(ceshiModel);
                ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
            }
            // Each case sends its own position as a string, the same as "" + position for 0
            // through 9. A title added at index 10 or beyond would be recorded but would open
            // nothing until a matching case is added here.
            switch (position) {
                case 0:
                    i.putExtra("str", "0");
                    startActivity(i.setClass(mContext, CaiFu_Content.class));
                    break;
                case 1:
                    i.putExtra("str", "1");
                    startActivity(i.setClass(mContext, CaiFu_Content.class));
                    break;
                case 2:
                    i.putExtra("str", "2");
                    startActivity(i.setClass(mContext, CaiFu_Content.class));
                    break;
                case 3:
                    i.putExtra("str", "3");
                    startActivity(i.setClass(mContext, CaiFu_Content.class));
                    break;
                case 4:
                    i.putExtra("str", "4");
                    startActivity(i.setClass(mContext, CaiFu_Content.class));
                    break;
                case 5:
                    i.putExtra("str", "5");
                    startActivity(i.setClass(mContext, CaiFu_Content.class));
                    break;
                case 6:
                    i.putExtra("str", "6");
                    startActivity(i.setClass(mContext, CaiFu_Content.class));
                    break;
                case 7:
                    i.putExtra("str", "7");
                    startActivity(i.setClass(mContext, CaiFu_Content.class));
                    break;
                case 8:
                    i.putExtra("str", "8");
                    startActivity(i.setClass(mContext, CaiFu_Content.class));
                    break;
                case 9:
                    i.putExtra("str", "9");
                    startActivity(i.setClass(mContext, CaiFu_Content.class));
                    break;
            }
        }

    };

    /**
     * One map per title under key "title", in array order, matching the rows the adapter is given.
     */
    public List<Map<String, Object>> getData() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < text.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("title", text[i]);
            list.add(map);
        }
        return list;
    }
}
