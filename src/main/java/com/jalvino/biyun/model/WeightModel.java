/*
 * ORMLite entity for table "_weight" that pairs a time held as a long with a weight kept as a
 * string.
 */
package com.jalvino.biyun.model;

import com.db.BaseOrmModel;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "_weight")
public class WeightModel extends BaseOrmModel {

    @DatabaseField(columnName = "time")
    public long  time;

    @DatabaseField(columnName = "weight")
    public String weight = "";

}
