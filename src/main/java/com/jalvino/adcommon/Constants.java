/*
 * Declares compile-time GDT app, splash and banner identifier strings.
 */
package com.jalvino.adcommon;

/**
 * <p>常量。
 */
public final class Constants {

public static final String GDT_APP_KEY = "YOUR_GDT_APP_ID";
public static final String GDT_SPLASH_ID = "YOUR_GDT_SPLASH_ID";
public static final String GDT_BANNER_ID = "";
}
