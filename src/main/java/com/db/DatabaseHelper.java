/*
 * Singleton ORMLite helper that opens the SQLite file jalvino.db at schema version 4, creates the
 * app's model tables, migrates older databases and caches one DAO per model class. CommDao gets it
 * through getHelper and asks it for DAOs with getDao.
 */
package com.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.jalvino.biyun.model.CeshiModel;
import com.jalvino.biyun.model.DateModel;
import com.jalvino.biyun.model.WeightModel;
import com.jalvino.biyun.model.XinqingModel;
import com.jalvino.calendar.CalendarModel;
import com.jalvino.calendar.RhythmRecord;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
	private static final String DB_NAME = "jalvino.db";
	private Map<String, Dao> daos = new HashMap<String, Dao>();
	private DatabaseHelper(Context context) {
        // Version 4 is what triggers onUpgrade for databases stored at a lower version.
        super(context, DB_NAME, null, 4);
	}

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {

        try {
            // 每个有数据库操作的表都要加进来
        	TableUtils.createTableIfNotExists(connectionSource, XinqingModel.class);
        	TableUtils.createTableIfNotExists(connectionSource, CeshiModel.class);
        	TableUtils.createTableIfNotExists(connectionSource, DateModel.class);
        	TableUtils.createTableIfNotExists(connectionSource, CalendarModel.class);
        	TableUtils.createTableIfNotExists(connectionSource, RhythmRecord.class);
            TableUtils.createTableIfNotExists(connectionSource, WeightModel.class);

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVer, int newVer) {
    	// onCreate runs first, so any table that is still missing is created before the
    	// version-specific step.
    	onCreate(database, connectionSource);
    	// Databases from version 3 or below also pass XinqingModel to upgradeTable with the ADD
    	// operation.
    	if(oldVer<=3){//版本1,2,3所更新的
    		try {
    			TableUtils.createTableIfNotExists(connectionSource, XinqingModel.class);
            	TableUtils.createTableIfNotExists(connectionSource, CeshiModel.class);
            	TableUtils.createTableIfNotExists(connectionSource, DateModel.class);
            	TableUtils.createTableIfNotExists(connectionSource, CalendarModel.class);
            	TableUtils.createTableIfNotExists(connectionSource, RhythmRecord.class);
    			DataBaseUtils.upgradeTable(database,connectionSource, XinqingModel.class,
                        DataBaseUtils.OPERATION_TYPE.ADD);
    		} catch (SQLException e) {
    			e.printStackTrace();
    		}
    	}
    }
    
    private static DatabaseHelper instance;

    /**
     * 单例获取该Helper
     */
    public static DatabaseHelper getHelper(Context context) {
        synchronized (DatabaseHelper.class) {
            // Keeps only the application context, so the long-lived singleton holds no reference
            // to the caller's own context.
            context = context.getApplicationContext();
            if (instance == null) {
                synchronized (DatabaseHelper.class) {
                    if (instance == null)
                        instance = new DatabaseHelper(context);
                }
            }
        }

        return instance;
    }
    
    @Override
    public synchronized Dao getDao(Class clazz) {
    	Dao dao = null;
    	String className = clazz.getSimpleName();
    	if(daos.containsKey(className)){
    		dao = daos.get(className);
    	}
        if(dao==null){
        	try {
				dao = super.getDao(clazz);
			} catch (Exception e) {
				e.printStackTrace();
			}
        	daos.put(className, dao);
        }
        return dao;
    }

    /**
     * Close the database connections.
     */
    @Override
    public void close() {
        // The cached DAOs stay in the map after closing, so getDao keeps returning them.
        super.close();
        Dao dao = null;
        for (String key : daos.keySet()) {
            dao = daos.get(key);
        }
    }
    
}
