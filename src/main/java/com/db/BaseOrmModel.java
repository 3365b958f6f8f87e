package com.db;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class BaseOrmModel implements Serializable{
	/**
	 * ID
	 */
	@DatabaseField(columnName = "_id", generatedId = true)
	public int _id;
	
}
