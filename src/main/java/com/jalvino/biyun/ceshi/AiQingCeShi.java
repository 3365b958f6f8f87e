/*
 * Lists love-themed quiz titles in a ListView and opens AiQing_Content for the one tapped, passing
 * its position as the "str" extra. The array order is what ties the two together: getData keeps
 * it, so a list position is both the index into text and the number AiQing_Content receives. The
 * first tap on a title also records it in CommonData.ceshiMap, stores a CeshiModel through
 * YeSqliteUtil and refreshes the list.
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

public class AiQingCeShi extends BaseFragment {
    ListView listView;
    String[] text = {
            "测一测婚后你能有优质的生活质量吗？",
            "测一测究竟是谁阻挡了你的金玉良缘？",
            "测一测就算是独角戏，你也愿意为谁守护终生",
            "测一测恋爱方式你选对了吗？",
            "测一测恋人最希望你做的是什么",
            "测一测哪种异性最容易泡到你？",
            "测一测能让你奋不顾身的男人类型",
            "测一测你的爱情需要几年的长跑？",
            "测一测你的跨国情缘指数有多高",
            "测一测你对爱情是顺其自然还是奋不顾身",
            "测一测你还能赶上今年脱单的末班车",
            "测一测你是天生少奶奶命嘛",
            "测一测你在感情中有何不为人知的阴暗面",
            "测一测你在他心中的地位有多重要",
            "测一测情人如果敢背叛你，你对TA会有多狠？",
            "测一测同床共枕下的你们，会是怎样的婚姻模式",
            "测一测遇见真爱，你还剩下多少幸运值",
            "测一测缘分深不深",
            "测一测在爱情中，你是优雅高贵还是容易犯贱",
            "测一测主动追求他对你来说有可能吗",
            "测一测搞定男票_你行还是不行？",
            "测一测海誓山盟再多大难时陪你的还是他吗？",
            "测一测结婚之后会改变你的是什么？",
            "哪种类型男生最适合与你长相厮守？",
            "测一测你的男票将来会是个好老公吗？",
            "测一测你结婚在哪个年龄阶段会比较好？",
            "测一测你们上演的是哪种类型爱情戏",
            "测一测你是一个外貌协会的人吗？",
            "测一测你适合走哪一种恋爱路线呢？",
            "测一测丘比特之神在什么时候眷顾你呢",
            "测一测未来的你会和谁共度余生？",
            "测一测一杯咖啡，就能测出你的恋爱观"
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ceshi, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the fragment's view exists, since the ListView is found through getView().
        listView = (ListView) getView().findViewById(R.id.listView);
        List<Map<String, Object>> mData = getData();
        listView.setAdapter(new MyAdspter(getActivity(), mData));
        listView.setOnItemClickListener(itemOnclic);
    }

    /**
     * Built along with the fragment, before listView is assigned, but reads listView only when a
     * click arrives.
     */
    AdapterView.OnItemClickListener itemOnclic = new AdapterView.OnItemClickListener() {
        // One Intent is reused for every click; putExtra overwrites "str", so each launch carries
        // only the latest position.
        Intent i = new Intent();

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The map check keeps a title from being written to the database twice while the map
            // holds it; repeat taps go straight to the launch.
            if (!CommonData.ceshiMap.containsKey(text[position])) {
                CommonData.ceshiMap.put(text[position], "");
                CeshiModel ceshiModel = new CeshiModel();
                ceshiModel.title = text[position];
                YeSqliteUtil.getInstance(mContext).addCeshi(ceshiModel);
                ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
            }
            // Example: tapping the fourth title sends "3".
            i.putExtra("str", "" + position);
            startActivity(i.setClass(mContext, AiQing_Content.class));
        }

    };

    /**
     * Wraps each title in its own map under "title", in array order, so list rows line up with
     * text indexes.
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
