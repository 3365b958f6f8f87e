/*
 * Static date helpers that parse and format text in the "yyyy-MM-dd" and "yyyy-MM" patterns, using
 * a new SimpleDateFormat on every call, and do day and month arithmetic on the results. Parse
 * failures are caught and printed, and each method then falls back to a fixed value (1, 0, false
 * or the input unchanged) instead of throwing. Month arguments to the int-based methods are
 * zero-based, as in java.util.Calendar.
 */
package com.jalvino.calendar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils{

    /**
     * 
     * 获取当前月份的天数
     * 
     */
    public static int getMonthDays(int year, int month) {
        // month arrives zero-based and is shifted to 1..12; any other value falls through to -1.
        month++;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            case 2:
                // A year divisible by 100 but not by 400 gets 28, and one divisible by 400 gets
                // 29.
                if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
                    return 29;
                } else {
                    return 28;
                }

            default:
                break;
        }
        return -1;
    }

    /**
     * 
     * 
     * 获取当前月第一天：周几
     * 
     */
    public static int getFirstDayWeek(int year,int month) {
        // The result follows Calendar.DAY_OF_WEEK, where Sunday is 1 and Saturday is 7.
        Calendar calendar=Calendar.getInstance();
        calendar.set(year, month, 1);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }
    
    
    /**
     * Returns time2 minus time1 in whole signed days after zeroing both clocks; a parse failure
     * returns 1, not 0.
     */
    public static int getGapCount(String time1,String time2){
    	SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");   
    	try {
    		Calendar cal1=Calendar.getInstance();
    		cal1.setTime(sdf.parse(time1));
    		cal1.set(Calendar.HOUR_OF_DAY, 0);
    		cal1.set(Calendar.MINUTE, 0);
    		cal1.set(Calendar.SECOND, 0);
    		cal1.set(Calendar.MILLISECOND, 0);
    		Calendar cal2 = Calendar.getInstance();   
    	    cal2.setTime(sdf.parse(time2));
    	    cal2.set(Calendar.HOUR_OF_DAY, 0);
    	    cal2.set(Calendar.MINUTE, 0);
    	    cal2.set(Calendar.SECOND, 0);
    	    cal2.set(Calendar.MILLISECOND, 0);
    	    long millis2= cal2.getTime().getTime();
    	    long millis1= cal1.getTime().getTime();
    	    // Rounded, so a span over a daylight-saving change (a day of 23 or 25 hours) counts whole days.
    	    long between_days=Math.round((millis2-millis1)/(1000.0*3600*24));   
    	    return Long.valueOf(between_days).intValue();
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return 1;
    }
    
    /**
     * Counts months as year*12+month, e.g. month index 10 of year Y to index 1 of year Y+1 gives
     * 3; a parse failure returns 0, the same as equal months.
     */
    public static int getGapMonthCount(String time1,String time2){
    	 try {
    		 SimpleDateFormat sdf2=new SimpleDateFormat("yyyy-MM"); 
    		Calendar cal1=Calendar.getInstance();
    		cal1.setTime(sdf2.parse(time1));
    		Calendar cal2 = Calendar.getInstance();   
    	    cal2.setTime(sdf2.parse(time2));
    		 int m1 = cal1.get(Calendar.MONTH);
    		    int m2 = cal2.get(Calendar.MONTH);
			    int y1 = cal1.get(Calendar.YEAR);
			    int y2 = cal2.get(Calendar.YEAR);
			    return y2 * 12 + m2 - (y1 * 12 + m1);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return 0;
    }
    
    /**
     * True only when time1 is strictly later than time2; equal days or unparsable input give
     * false.
     */
    public static boolean compareDate(String time1,String time2){
		try {
	    	 SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");   
	    	 long time22= sdf.parse(time2).getTime();
	    	 long time11= sdf.parse(time1).getTime();
	    	 return time11-time22>0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
    }
    
	/**
	 * Like compareDate, but also true when both strings name the same day.
	 */
	public static boolean compareDate1(String time1,String time2){
		try {
	    	 SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");   
	    	 long time22= sdf.parse(time2).getTime();
	    	 long time11= sdf.parse(time1).getTime();	    	 
	    	 return time11-time22>=0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	    }
    
    public static String getAfterDate(String time,int day){
    	try {
    		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
    		// In UTC every day has 24 hours, so no daylight-saving change moves the result.
    		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
    		long time1=sdf.parse(time).getTime();
			// 1000L forces long arithmetic, so the millisecond offset cannot overflow int; a
			// negative day moves backwards.
			return sdf.format(new Date(time1+day*1000L*3600*24));
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return time;
    }
    
    public static String getBeforeDate(String time,int day){
    	try {
    		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
    		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
    		long time1=sdf.parse(time).getTime();
			return sdf.format(new Date(time1-day*1000L*3600*24));
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return time;
    }

    public static long dateToLong(String date){
    	try {
    		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd"); 
    		return sdf.parse(date).getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
    	// 0 signals a parse failure, which longToDate would then turn into the current day.
    	return 0;
    }
	
    public static long monthToLong(String month){
    	try {
    		SimpleDateFormat sdf2=new SimpleDateFormat("yyyy-MM"); 
    		return sdf2.parse(month).getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return 0;
    	
    }
    
    public static String longToDate(long time){
    	SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
    	if(time==0){
    		return sdf.format(System.currentTimeMillis());
    	}
    	return sdf.format(time);
    }
    
    public static String formatDate(long time){
    	SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    	if(time==0){
    		return sdf.format(System.currentTimeMillis());
    	}
    	return sdf.format(time);
    }
    
    public static String formatDate(String date){
    	SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM");
    	// Normalizes a "yyyy-MM" string by parsing and reformatting it; unparsable input reaches
    	// format as 0 through monthToLong.
    	return sdf.format(monthToLong(date));
    }
}
