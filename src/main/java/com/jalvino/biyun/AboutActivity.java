/*
 * Shows the app name with the version string that App stored in CommonData on the line below, and
 * the back image closes the screen.
 */
package com.jalvino.biyun;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalvino.BaseActivity;
import com.jalvino.biyun.common.CommonData;

/**
 * About page: the app's name and version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BaseActivity sets mContext before this call returns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ((TextView) findViewById(R.id.tvAbout)).setText(getString(R.string.app_name) + "\n版本 " + CommonData.LOCAL_VERSION);
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
