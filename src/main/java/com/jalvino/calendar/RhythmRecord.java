/*
 * ORMLite entity mapped to table RhythmRecord, storing an object id, a long record time and an
 * upload flag as columns.
 */
package com.jalvino.calendar;

import com.db.BaseOrmModel;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "RhythmRecord")
public class RhythmRecord extends BaseOrmModel{
	/**
	 * 节律
	 */
	@DatabaseField(columnName = "objectId")
	public String objectId;
	@DatabaseField(columnName = "record_time")
	public long record_time;
	@DatabaseField(columnName = "hasUpLoaded")
	public boolean hasUpLoaded;
}
