/*
 * Holds splash settings that AdNetManager fills from remote config; INVALID (-1) marks unset.
 */
package com.jalvino.adcommon;

public class AdSplashView {
    public static final int INVALID = -1;
    public static int open_offset = INVALID;
    public static int open_percent = INVALID;
}
