/*
 * Stand-in for LitePal's LitePalApplication (LitePal is not served by any registry here): an
 * Application that hands its context to the LitePal replacement.
 */
package org.litepal;

import android.app.Application;

public class LitePalApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LitePal.initialize(this);
    }
}
