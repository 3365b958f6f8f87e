package com.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

/**
 * Brings an existing table in line with its model class on a database upgrade.
 */
public class DataBaseUtils {

    public enum OPERATION_TYPE {
        /** the model has gained columns: they are added, the rows kept */
        ADD
    }

    /**
     * Renames the old table, creates it again from the model and copies over the columns both
     * share, so the new columns start empty and no row is lost.
     */
    public static <T> void upgradeTable(SQLiteDatabase db, ConnectionSource connectionSource, Class<T> clazz,
                                        OPERATION_TYPE type) throws SQLException {
        String table = DatabaseTableConfig.extractTableName(clazz);
        String temp = table + "_temp";
        db.execSQL("ALTER TABLE `" + table + "` RENAME TO `" + temp + "`");
        TableUtils.createTable(connectionSource, clazz);
        Set<String> newColumns = columns(db, table);
        StringBuilder shared = new StringBuilder();
        for (String column : columns(db, temp)) {
            if (newColumns.contains(column)) {
                shared.append(shared.length() == 0 ? "" : ",").append('`').append(column).append('`');
            }
        }
        if (shared.length() > 0) {
            db.execSQL("INSERT INTO `" + table + "` (" + shared + ") SELECT " + shared + " FROM `" + temp + "`");
        }
        db.execSQL("DROP TABLE `" + temp + "`");
    }

    private static Set<String> columns(SQLiteDatabase db, String table) {
        Set<String> names = new HashSet<String>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(`" + table + "`)", null);
        try {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        } finally {
            cursor.close();
        }
        return names;
    }
}
