/*
 * Creates and opens the app's SQLite database, jalvino.db, through SQLiteOpenHelper, which calls
 * onCreate only when the file does not exist yet.
 */
package com.jalvino.biyun.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * <p>Title: YeSqlite.java</p>
 * <p>Description: 数据库操作  </p>
 *
 */
public class YeSqlite extends SQLiteOpenHelper {
	//新建数据库
	private static final String DATABASE_NAME = "jalvino.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on databases that already exist.
	 */
	private static final int DATABASE_VERSION = 1;

	public YeSqlite(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}


	/**
	 * _id is declared integer primary key, so SQLite uses it as the rowid and assigns it when an
	 * insert leaves it out.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		//新建心情表
		String CREATE_TABLE = "create table " + "xinqing" + "("
				+ "_id" + " integer" + " primary key," + 
				"title" + " text," + 
				"content" + " text," + 
				"time" + " text," + 
				"stateImg" + " integer" + ")";
		
		db.execSQL(CREATE_TABLE);		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
