/*
 * ORMLite row for table "CalendarModel" that holds a day's title, state and today flag, with the
 * day kept as time in epoch milliseconds.
 */
package com.jalvino.biyun.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.joda.time.LocalDate;

@DatabaseTable(tableName = "CalendarModel")
public class DateModel {

    @DatabaseField(columnName = "time")
    public long  time;

    @DatabaseField(columnName = "title")
    public String title = "";

    @DatabaseField(columnName = "state")
    public int    state;

    @DatabaseField(columnName = "isToday")
    public boolean isToday;

    /**
     * Not annotated, so it is not stored; rows built through the no-arg constructor leave it null.
     */
    public LocalDate localDate;

    public DateModel() {

    }

    /**
     * time is derived through localDate.toDate(), so localDate must be non-null here.
     */
    public DateModel(String title, int state, boolean isToday, LocalDate localDate) {
        this.title = title;
        this.state = state;
        this.isToday = isToday;
        this.localDate = localDate;
        this.time = localDate.toDate().getTime();
    }
}
