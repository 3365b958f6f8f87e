/*
 * ORMLite entity that maps one title column, empty by default, to table "ceshi"; the other columns
 * come from BaseOrmModel.
 */
package com.jalvino.biyun.model;

import com.db.BaseOrmModel;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "ceshi")
public class CeshiModel extends BaseOrmModel {

    @DatabaseField(columnName = "title")
    public String title = "";
}
