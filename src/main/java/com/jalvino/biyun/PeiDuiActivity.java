/*
 * Shows the text passed in the "info" extra; the back button is the only view given a click
 * listener here, and clicking it finishes the activity.
 */
package com.jalvino.biyun;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalvino.BaseActivity;

public class PeiDuiActivity extends BaseActivity implements View.OnClickListener {
    private TextView textContent;
    private String info;

    static boolean isConnectionFail = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_peidui);
        info=getIntent().getStringExtra("info");
        initView();
    }
    private void initView() {
        findViewById(R.id.about_btn_back).setOnClickListener(this);
        textContent=(TextView)findViewById(R.id.text_info_2);
        textContent.setText(info);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
