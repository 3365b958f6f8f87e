package com.jalvino.biyun.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Time stamps as text.
 */
public class DateChange {

    /**
     * A time stamp in milliseconds, given as text, formatted with the pattern, e.g. "yyyy-MM-dd".
     */
    public static String timeStamp2Date(String millis, String format) {
        return new SimpleDateFormat(format).format(new Date(Long.parseLong(millis)));
    }
}
