package com.jalvino.biyun.ceshi;

import java.util.ArrayList;
import java.util.List;

public class FixDataProvider {

    /**
     * Returns a new mutable list on every call, so callers may modify it without affecting later
     * calls; the four labels keep this fixed order.
     */
    public static List<String> GetTenNumberList(){
        List<String> tenNumberList = new ArrayList<String>();
        tenNumberList.add("星座分析");
        tenNumberList.add("血型分析");
        tenNumberList.add("生肖分析");
        tenNumberList.add("指纹分析");
        return tenNumberList;
    }
    
    /**
     * Same contract as the method above, with nine labels in a fixed order; positions are stable,
     * so index-based lookups stay valid only if the order is kept.
     */
    public static List<String> GetTenNumberList1(){
        List<String> tenNumberList = new ArrayList<String>();
        tenNumberList.add("爱情测试");
        tenNumberList.add("财富测试");
        tenNumberList.add("恶搞测试");
        tenNumberList.add("趣味测试");
        tenNumberList.add("社交测试");
        tenNumberList.add("性格测试");
        tenNumberList.add("压力测试");
        tenNumberList.add("职业测试");
        tenNumberList.add("智商测试");
        return tenNumberList;
    }
}
