/*
 * Shows a fixed notice screen from its layout. The back button is the only control wired here, and
 * it returns RESULT_OK to the caller.
 */
package com.jalvino.biyun;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.jalvino.BaseActivity;
import com.jalvino.biyun.listener.NoDoubleViewClickListener;

public class NoticeActivity extends BaseActivity {
    private ImageView imgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        initHolder();
        initData();
        bindListener();
    }

    private void initHolder() {
        imgBack = (ImageView) findViewById(R.id.imgBack);
    }

    private void bindListener() {
        imgBack.setOnClickListener(new NoDoubleViewClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Has nothing to load; the screen's content comes only from the layout.
     */
    private void initData() {
    }
}
