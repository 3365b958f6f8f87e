package com.quavatra.starts.model;

/**
 * A year's fortune of one sign. The texts come as JSON arrays of one string, kept here as their
 * JSON text (["..."]); the lucky stone is plain text.
 */
public class YearStars {
    public String mima;
    public String health;
    public String love;
    public String finance;
    public String career;
    public String luckeyStone;
}
