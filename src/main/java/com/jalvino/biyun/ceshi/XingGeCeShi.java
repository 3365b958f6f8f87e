/*
 * Lists ten fixed question titles and, when a row is tapped, records that title once and opens
 * XingGe_Content with the row's index. The layout is inflated in onCreateView. onActivityCreated
 * then locates the ListView, turns text into row maps via getData, and attaches MyAdspter with the
 * click listener. Because the listener uses text and listView, it relies on onActivityCreated
 * having completed. Recorded titles are tracked as keys in the shared CommonData.ceshiMap,
 * alongside a database row added through YeSqliteUtil.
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

public class XingGeCeShi extends BaseFragment {

    ListView listView;

    /**
     * The position of each title is the number passed as "str" on a tap. Any title added here also
     * needs its own case in the click switch.
     */
    String[] text = new String[]{
            "测一测婚后你的老公会富养你吗？",
            "测一测懒人有懒福说的是你吗？",
            "测一测你到底是单纯还是单纯的傻？",
            "测一测你的哪个部位最能诱惑别人？",
            "测一测你更像小时代里面的哪个女主角？",
            "测一测你是女神气质or非主流气质？",
            "测一测你是说一句话就得罪人的那种类型吗？",
            "测一测你希望把孩子培养成什么类型的？",
            "测一测你在哪一方面有天赋_适合什么工作？",
            "测一测上辈子你欠了谁的债这辈子需要还？"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ceshi, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view comes from onCreateView. listView is stored as a field because the click
        // handler fetches its adapter to request a redraw.
        listView = (ListView) getView().findViewById(R.id.listView);
        List<Map<String, Object>> list = getData();
        MyAdspter adspter = new MyAdspter(getActivity(), list);
        listView.setAdapter(adspter);
        listView.setOnItemClickListener(itemOnclic);

    }

    /**
     * Produces one map per title, keyed "title", in array order. Ten entries give ten rows for
     * MyAdspter.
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
        // A single Intent serves every tap. The "str" extra and the target class are both
        // rewritten in each case before startActivity, so leftovers from a previous tap are
        // replaced.
        Intent intent = new Intent();

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // A title whose key is absent from ceshiMap is stored there with an empty value and
            // saved as a CeshiModel, and then the list is refreshed. Once the key exists, repeated
            // taps go straight to the switch without writing again.
            if (!CommonData.ceshiMap.containsKey(text[position])) {
                CommonData.ceshiMap.put(text[position], "");
                CeshiModel ceshiModel = new CeshiModel();
                ceshiModel.title = text[position];
                YeSqliteUtil.getInstance(mContext).addCeshi(ceshiModel);
                ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
            }
            // The row index becomes the extra as text. Tapping the first row sends "0" and the
            // last row sends "9". Cases 0 to 9 match the ten titles, so every row opens
            // XingGe_Content.
            switch (position) {
                case 0:
                    intent.putExtra("str","0");
                    startActivity(intent.setClass(mContext, XingGe_Content.class));
                    break;
                case 1:
                    intent.putExtra("str","1");
                    startActivity(intent.setClass(mContext, XingGe_Content.class));
                    break;
                case 2:
                    intent.putExtra("str","2");
                    startActivity(intent.setClass(mContext, XingGe_Content.class));
                    break;
                case 3:
                    intent.putExtra("str","3");
                    startActivity(intent.setClass(mContext, XingGe_Content.class));
                    break;
                case 4:
                    intent.putExtra("str","4");
                    startActivity(intent.setClass(mContext, XingGe_Content.class));
                    break;
                case 5:
                    intent.putExtra("str","5");
                    startActivity(intent.setClass(mContext, XingGe_Content.class));
                    break;
                case 6:
                    intent.putExtra("str","6");
                    startActivity(intent.setClass(mContext, XingGe_Content.class));
                    break;
                case 7:
                    intent.putExtra("str","7");
                    startActivity(intent.setClass(mContext, XingGe_Content.class));
                    break;
                case 8:
                    intent.putExtra("str","8");
                    startActivity(intent.setClass(mContext, XingGe_Content.class));
                    break;
                case 9:
                    intent.putExtra("str","9");
                    startActivity(intent.setClass(mContext, XingGe_Content.class));
                    break;
            }
        }
    };
}
