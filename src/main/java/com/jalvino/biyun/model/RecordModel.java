/*
 * ORMLite entity for table "record" that holds one time value stored as a string, empty by
 * default, plus the base columns.
 */
package com.jalvino.biyun.model;

import com.db.BaseOrmModel;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "record")
public class RecordModel extends BaseOrmModel {
    @DatabaseField(columnName = "time")
    public String time = "";

}
