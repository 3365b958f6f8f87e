package com.jalvino.biyun.model;

import org.litepal.crud.DataSupport;

/**
 * The symptoms of one day: dateString is "yyyy-MM-dd", content the symptom labels each followed
 * by "&", e.g. "头痛&腹痛&".
 */
public class Zhengzhuang extends DataSupport {
    private String dateString;
    private String content;

    public String getDateString() {
        return dateString;
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
