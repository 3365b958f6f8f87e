/*
 * Supplies fixed menu labels: one method returns the four analysis labels and the other the nine
 * quiz category labels, each in display order.
 */
package com.jalvino.biyun.ceshi;

import java.util.ArrayList;
import java.util.List;

public class FixDataProvider {

    /**
     * Builds a new list on every call, so a caller that adds or removes items changes only its own
     * copy.
     */
    public static List<String> GetAnalysisList(){
        List<String> analysisList = new ArrayList<String>();
        analysisList.add("星座分析");
        analysisList.add("血型分析");
        analysisList.add("生肖分析");
        analysisList.add("指纹分析");
        return analysisList;
    }
    
    public static List<String> GetQuizCategoryList(){
        List<String> categoryList = new ArrayList<String>();
        categoryList.add("爱情测试");
        categoryList.add("财富测试");
        categoryList.add("恶搞测试");
        categoryList.add("趣味测试");
        categoryList.add("社交测试");
        categoryList.add("性格测试");
        categoryList.add("压力测试");
        categoryList.add("职业测试");
        categoryList.add("智商测试");
        return categoryList;
    }
}
