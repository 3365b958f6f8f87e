/*
 * Shows a static introduction layout whose back image closes the screen.
 */
package com.jalvino.biyun;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.jalvino.BaseActivity;

public class IntroductActivity extends BaseActivity {

    private ImageView imgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduct);
        initHolder();
        initData();
        bindListener();
    }

    private void initHolder() {
        imgBack = (ImageView) findViewById(R.id.imgBack);
    }

    private void initData() {
    }

    private void bindListener() {
        // The back image just finishes this activity, returning to the previous screen.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
