package com.quavatra.starts.model;

/**
 * A day's fortune of one sign: the indexes as percentages ("80%"), the best match, the lucky
 * colour and number, and a summary.
 */
public class TodayStars {
    public String all;
    public String health;
    public String money;
    public String love;
    public String work;
    public String QFriend;
    public String color;
    public String summary;
    public int number;
}
