/*
 * Maps one row of the ORMLite table "_date" to an object: each annotated public field is a column,
 * all strings except the boolean upload flag, and callers set the fields directly before the row
 * is stored.
 */
package com.jalvino.calendar;

import com.db.BaseOrmModel;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName="_date")
public class CalendarModel extends BaseOrmModel {
	
	@DatabaseField(columnName="a_dateStr")           public String a_dateStr;           //时间
	@DatabaseField(columnName="b_rhythm_start")      public String b_rhythm_start;      //经期开始
	@DatabaseField(columnName="c_rhythm_end")        public String c_rhythm_end;        //经期结束
	@DatabaseField(columnName="d_love")              public String d_love;              //是否有爱
	@DatabaseField(columnName="e_dictionary")        public String e_dictionary;        //日记
	/**
	 * Unlike the other text columns, these three start as an empty string instead of null, so a
	 * new row stores a value for them even when never set.
	 */
	@DatabaseField(columnName="f_enjoy")             public String f_enjoy = "";             //快乐
	@DatabaseField(columnName="g_ills")              public String g_ills = "";              //不适
	@DatabaseField(columnName="h_amount")            public String h_amount = "";            //流量
	
	@DatabaseField(columnName="j_objectId")			 public String j_objectId;
	@DatabaseField(columnName="i_hasUpLoaded")		 public boolean  i_hasUpLoaded=false;   //是否已经上传

	
}
