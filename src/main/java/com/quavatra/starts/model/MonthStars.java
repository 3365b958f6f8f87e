package com.quavatra.starts.model;

/**
 * A month's fortune of one sign, one text each.
 */
public class MonthStars {
    public String all;
    public String health;
    public String love;
    public String money;
    public String work;
}
