package com.quavatra.starts.model;

/**
 * A week's fortune of one sign, each text under its label ("健康：..."), and the week's number.
 */
public class WeekStars {
    public String health;
    public String job;
    public String love;
    public String money;
    public String work;
    public int weekth;
}
