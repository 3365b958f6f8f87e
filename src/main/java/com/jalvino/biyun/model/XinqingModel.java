/*
 * ORMLite entity for table "xinqing" holding a title, content, a time string and stateImg. It has
 * a no-arg constructor, which ORMLite needs, and one that sets all four fields.
 */
package com.jalvino.biyun.model;

import com.db.BaseOrmModel;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "xinqing")
public class XinqingModel extends BaseOrmModel {
    @DatabaseField(columnName = "title")
    public String title = "";

    @DatabaseField(columnName = "content")
    public String content = "";

    @DatabaseField(columnName = "time")
    public String time = "";


    /**
     * Stays -1 when the no-arg constructor is used.
     */
    @DatabaseField(columnName = "stateImg")
    public int stateImg = -1;

    public XinqingModel() {
    }

    public XinqingModel(String title, String content, String time, int stateImg) {
        this.title = title;
        this.content = content;
        this.time = time;
        this.stateImg = stateImg;
    }
}
