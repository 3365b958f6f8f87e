/*
 * Shows the title and content of one knowledge item, chosen by the "position" extra from the list
 * held by the App instance. The menu button closes the screen.
 */
package com.jalvino.biyun;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalvino.BaseActivity;
import com.jalvino.biyun.model.KnowledgeModel;

public class LeftContentActivity extends BaseActivity {

    private TextView tvTitle;
    private TextView tvContent;

    private int position;
    static boolean isConnectionFail = true;

    View.OnClickListener onClick = new View.OnClickListener() {
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.leftcontent_btn_menu) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leftcontent);
        // dataInit must run first, since viewInit uses position to pick the list item.
        dataInit();
        viewInit();
    }

    public void dataInit() {
        // A missing extra selects the first item.
        position = getIntent().getIntExtra("position", 0);
    }

    public void viewInit() {
        tvTitle = (TextView) findViewById(R.id.leftcontent_text_title);
        tvContent = (TextView) findViewById(R.id.leftcontent_text_content);

        // The position must be a valid index into the application's knowledge list.
        KnowledgeModel model = ((App) getApplication()).getListKonwledge().get(position);

        tvTitle.setText(model.getTitle());
        tvContent.setText(model.getContent());

        findViewById(R.id.leftcontent_btn_menu).setOnClickListener(onClick);
    }
}
