/*
 * Lets the user pick one of five mood checkboxes and write a note for the date passed in the
 * PICK_TIME extra, then stores both. initData loads any saved record for that date, checks the box
 * at its stored index and fills in the text. With no record, the second box is preselected. The
 * checked box's tag is kept in xinqingId, which the save handler writes into a new XinqingModel
 * keyed by the date's millisecond value before returning RESULT_OK.
 */
package com.jalvino.biyun;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.BaseActivity;
import com.jalvino.biyun.data.YeSqliteUtil;
import com.jalvino.biyun.listener.NoDoubleViewClickListener;
import com.jalvino.biyun.model.XinqingModel;

import org.joda.time.LocalDate;

public class EnjoyActivity extends BaseActivity {
    private ImageView imgBack;
    private TextView tvRight;
    private TextView tvDate;

    private LinearLayout layoutEnjoy;
    private CheckBox cbEnjoy1;
    private CheckBox cbEnjoy2;
    private CheckBox cbEnjoy3;
    private CheckBox cbEnjoy4;
    private CheckBox cbEnjoy5;

    private LocalDate pickTime;
    /**
     * Tag of the checked mood box, 0 to 4, or -1 when none is checked.
     */
    private int xinqingId = -1;

    private EditText etInput;

    private MyNoDoubleClickListener noDoubleListener = new MyNoDoubleClickListener();
    private MyListener listener = new MyListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enjoy);
        initHolder();
        initData();
        bindListener();
    }

    private void initHolder() {
        imgBack = (ImageView) findViewById(R.id.imgBack);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvDate = (TextView) findViewById(R.id.tvDate);

        layoutEnjoy = (LinearLayout) findViewById(R.id.rgRecordEnjoy);
        cbEnjoy1 = (CheckBox) findViewById(R.id.cbEnjoy1);
        cbEnjoy2 = (CheckBox) findViewById(R.id.cbEnjoy2);
        cbEnjoy3 = (CheckBox) findViewById(R.id.cbEnjoy3);
        cbEnjoy4 = (CheckBox) findViewById(R.id.cbEnjoy4);
        cbEnjoy5 = (CheckBox) findViewById(R.id.cbEnjoy5);

        etInput = (EditText) findViewById(R.id.text_info_2);
    }

    private void initData() {
        // The extra must hold a LocalDate. Without it pickTime is null and the next line throws.
        pickTime = (LocalDate) getIntent().getSerializableExtra("PICK_TIME");
        tvDate.setText(pickTime.toString("yyyy/MM/dd"));
        // Each tag must match its box's position inside layoutEnjoy. A stored stateImg is used as
        // a child index when loading and comes from these tags when saving.
        cbEnjoy1.setTag(0);
        cbEnjoy2.setTag(1);
        cbEnjoy3.setTag(2);
        cbEnjoy4.setTag(3);
        cbEnjoy5.setTag(4);

        // The same millisecond value of the picked date is the key here and when saving, so a
        // record saved from this screen is found again when the date is reopened.
        XinqingModel xinqingModel = YeSqliteUtil.getInstance(mContext).getXinqing(pickTime.toDate().getTime());
        if (xinqingModel != null) {
            if (xinqingModel.stateImg != -1) {
                // bindListener runs after initData, so these performClick calls toggle the box
                // without reaching MyListener, which is why xinqingId is set by hand. A stateImg
                // beyond the layout's children yields a null child, and the resulting exception
                // falls back to the second box, tag 1.
                try {
                    layoutEnjoy.getChildAt(xinqingModel.stateImg).performClick();
                    xinqingId = xinqingModel.stateImg;
                } catch (Exception e) {
                    cbEnjoy2.performClick();
                    xinqingId = (Integer) cbEnjoy2.getTag();
                }
            }
            if (!TextUtils.isEmpty(xinqingModel.content)) {
                etInput.setText(xinqingModel.content);
                // Puts the cursor after the restored text, so a 12-character note leaves it at
                // position 12.
                etInput.setSelection(xinqingModel.content.length());
            }
        } else {
            cbEnjoy2.performClick();
            xinqingId = (Integer) cbEnjoy2.getTag();
        }
    }

    private void bindListener() {
        imgBack.setOnClickListener(noDoubleListener);
        tvRight.setOnClickListener(noDoubleListener);
        cbEnjoy1.setOnClickListener(listener);
        cbEnjoy2.setOnClickListener(listener);
        cbEnjoy3.setOnClickListener(listener);
        cbEnjoy4.setOnClickListener(listener);
        cbEnjoy5.setOnClickListener(listener);
    }

    private class MyNoDoubleClickListener extends NoDoubleViewClickListener {

        @Override
        public void onNoDoubleClick(View v) {
            if (v == imgBack) {
                finish();
            } else if (v == tvRight) {
                // The note is trimmed, so a note of only spaces is saved as an empty string.
                String inputStr = etInput.getText().toString().trim();
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
                XinqingModel xinqingModel
                        = new XinqingModel("", inputStr, "" + pickTime.toDate().getTime(), xinqingId);
                YeSqliteUtil.getInstance(mContext).addTixing(xinqingModel);

                etInput.setText("");
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    private class MyListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Keeps at most one box checked. Unchecking the clicked box clears the mood to -1.
            // Checking it first unchecks every child of layoutEnjoy, which must all be CheckBoxes,
            // then rechecks the clicked box and takes its tag.
            if (v == cbEnjoy1 || v == cbEnjoy2 || v == cbEnjoy3 || v == cbEnjoy4 || v == cbEnjoy5) {
                CheckBox checkBox = (CheckBox) v;
                if (checkBox.isChecked() == false) {
                    checkBox.setChecked(false);
                    xinqingId = -1;
                } else {
                    for (int i = 0; i < layoutEnjoy.getChildCount(); i++) {
                        CheckBox box = (CheckBox) layoutEnjoy.getChildAt(i);
                        box.setChecked(false);
                    }
                    checkBox.setChecked(true);
                    xinqingId = (Integer) v.getTag();
                }
            }
        }
    }
}
