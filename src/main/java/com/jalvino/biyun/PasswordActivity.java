/*
 * Drives a four-digit PIN screen that either sets a first password or changes the stored one,
 * chosen by the "settings_pwd" intent extra. setView builds a 12-key grid whose clicks write
 * digits into four boxes in order or clear the last one, tracked by currentIndex. A watcher on the
 * fourth box runs the check once all four are filled, joining the boxes into a string and stepping
 * inputPwdType through its stages. On success the PIN is saved under "app_password" and the screen
 * finishes with result 201 after a 500 ms pause.
 */
package com.jalvino.biyun;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvino.BaseActivity;
import com.jalvino.biyun.listener.NoDoubleViewClickListener;
import com.jalvino.biyun.tool.SPHelper;
import com.jalvino.adcommon.util.ToastTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @description:数字密码设置界面
 */
public class PasswordActivity extends BaseActivity {
    private ImageView imgBack;
    private TextView tvTitle, tvPwdDes;
    /**
     * The four PIN boxes, filled left to right; each holds at most one digit from the keypad.
     */
    private TextView[] tvList = new TextView[4];
    private GridView gridView;
    /**
     * strPassword holds the first or old entry and strPassword1 the second or new one; type is the
     * raw "settings_pwd" extra, where only "modify" selects the change flow.
     */
    private String strPassword, strPassword1, type;
    /**
     * Key labels by grid position, built once by setView and read under the key "name" by both the
     * adapter and the click handler.
     */
    private ArrayList<Map<String, String>> valueList = new ArrayList<>();
    /**
     * Index of the last filled box: -1 means all are empty and 3 means all are full. Every reset
     * of the boxes sets it back to -1 so the next digit lands in the first box.
     */
    private int currentIndex = -1;
    //输入密码的方式(修改密码时：0是验证原来的密码   1是设置新密码;
    //未设置密码时，0是输入密码   1是再次验证密码 ；2是成功)
    private int inputPwdType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        // Views must be looked up before initData writes the title and builds the keypad, and
        // before bindListener attaches listeners to them.
        initHolder();
        initData();
        bindListener();
    }

    private void initHolder() {
        imgBack = (ImageView) findViewById(R.id.imgBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvPwdDes = (TextView) findViewById(R.id.tvPwdDes);
        tvList[0] = (TextView) findViewById(R.id.tvPass1);
        tvList[1] = (TextView) findViewById(R.id.tvPass2);
        tvList[2] = (TextView) findViewById(R.id.tvPass3);
        tvList[3] = (TextView) findViewById(R.id.tvPass4);
        gridView = (GridView) findViewById(R.id.gv_keybord);
    }

    private void initData() {
        // Any value other than "modify", including a missing extra, runs the first-time setup
        // flow.
        type = getIntent().getStringExtra("settings_pwd");
        if ("modify".equals(type)) {
            tvTitle.setText("修改密码");
            tvPwdDes.setText("请输入旧密码");
        } else {
            tvTitle.setText("设置密码");
        }
        setView();
    }

    private void bindListener() {
        imgBack.setOnClickListener(new NoDoubleViewClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                finish();
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                //点击键盘字符
                if (position < 11 && position != 9) {
                    // Fills the next box only while fewer than four are filled: from currentIndex
                    // -1 the pre-increment writes tvList[0] and leaves currentIndex at 0; at 3 the
                    // press is ignored.
                    if (currentIndex >= -1 && currentIndex < tvList.length - 1) {
                        tvList[++currentIndex].setText(valueList.get(position)
                                .get("name"));
                    }
                } else {
                    if (position == 11) {
                        // Clear empties the box at currentIndex and then steps back, e.g. 2 clears
                        // tvList[2] and leaves 1; at -1 nothing is cleared.
                        if (currentIndex - 1 >= -1) {
                            tvList[currentIndex--].setText("");
                        }
                    }
                }
            }
        });
        // Only the last box is watched, so the check runs when the fourth digit appears; clearing
        // that box gives empty text, which the length test below skips.
        tvList[tvList.length - 1].addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Length 1 means a digit was just written; setText("") from the resets also
                // arrives here and must be ignored.
                if (editable.toString().length() == 1) {
                    if ("modify".equals(type)) {
                        //非首次设置密码
                        if (inputPwdType == 0) {
                            //验证原来的密码
                            String spPwd = SPHelper.getString(mContext, "app_password");
                            // Joins the four boxes in order, e.g. 1, 2, 3, 4 gives "1234", and
                            // compares the result with the value stored under "app_password".
                            strPassword = "";
                            for (int i = 0; i < tvList.length; i++) {
                                strPassword += tvList[i].getText().toString().trim();
                            }
                            //密码输入正确，清空数据再次输入
                            if (strPassword.equals(spPwd)) {
                                // The 500 ms delay keeps the full entry visible before the boxes
                                // are wiped and the stage moves on to entering the new PIN; while
                                // the boxes are full, digit presses are ignored because
                                // currentIndex stays at 3.
                                App.runOnUiThreadDelay(new Runnable() {
                                    @Override
                                    public void run() {
                                        for (int i = 0; i < tvList.length; i++) {
                                            tvList[i].setText("");
                                        }
                                        inputPwdType = 1;
                                        currentIndex = -1;
                                        tvPwdDes.setText("请输入四位数新密码");
                                    }
                                }, 500);
                            } else {
                                // A wrong old PIN resets the boxes at once and stays in stage 0
                                // for another try.
                                tvPwdDes.setText("密码输入错误，请重新输入");
                                for (int i = 0; i < tvList.length; i++) {
                                    tvList[i].setText("");
                                }
                                currentIndex = -1;
                            }
                        }
                        //输入新密码
                        else if (inputPwdType == 1) {
                            strPassword1 = "";
                            for (int i = 0; i < tvList.length; i++) {
                                strPassword1 += tvList[i].getText().toString().trim();
                            }
                            // In the change flow the new PIN is saved after a single entry, with
                            // no second confirmation.
                            SPHelper.putString(mContext, "app_password", strPassword1);
                            App.runOnUiThreadDelay(new Runnable() {
                                @Override
                                public void run() {
                                    // Reports success through result code 201 before closing.
                                    setResult(201);
                                    finish();//修改成功
                                }
                            }, 500);
                        }
                    } else {
                        //首次输入密码
                        if (inputPwdType == 0) {
                            strPassword = "";
                            // The stage advances right away while the box wipe waits 500 ms, so
                            // the first entry is already held in strPassword when the next watcher
                            // call comes.
                            inputPwdType = 1;
                            for (int i = 0; i < tvList.length; i++) {
                                strPassword += tvList[i].getText().toString().trim();
                            }
                            App.runOnUiThreadDelay(new Runnable() {
                                @Override
                                public void run() {
                                    for (int i = 0; i < tvList.length; i++) {
                                        tvList[i].setText("");
                                    }
                                    currentIndex = -1;
                                    tvPwdDes.setText("请再次输入四位数密码");
                                }
                            }, 500);
                        }
                        //第二次输入密码
                        else if (inputPwdType == 1) {
                            strPassword1 = "";
                            for (int i = 0; i < tvList.length; i++) {
                                strPassword1 += tvList[i].getText().toString().trim();
                            }
                            // A mismatch drops back to stage 0, so both entries must be typed
                            // again; a match sets stage 2, which the check below acts on within
                            // this same call.
                            if (strPassword1.equals(strPassword)) {
                                inputPwdType = 2;
                            } else {
                                ToastTool.showToast("密码输入错误，请重新输入");
                                inputPwdType = 0;
                                for (int i = 0; i < tvList.length; i++) {
                                    tvList[i].setText("");
                                }
                                currentIndex = -1;
                                tvPwdDes.setText("请输入四位数字密码");
                            }
                        }
                        //已结输入了两次相同的密码
                        if (inputPwdType == 2) {
                            // Stage 2 is reached only right after two equal entries, so
                            // strPassword equals strPassword1 here.
                            SPHelper.putString(mContext, "app_password", strPassword);
                            App.runOnUiThreadDelay(new Runnable() {
                                @Override
                                public void run() {
                                    setResult(201);
                                    finish();//密码设置成功
                                }
                            }, 500);
                        }
                    }
                }
            }
        });
    }

    private void setView() {
        // Loops i from 1 to 12 to build the keypad: i 1-9 give digits, 10 a blank key, 11 the
        // digit 0 and 12 the clear key, so each key's grid position is i - 1.
        for (int i = 1; i < 13; i++) {
            Map<String, String> map = new HashMap<>();
            if (i < 10) {
                map.put("name", String.valueOf(i));
            } else {
                if (i == 10) {
                    map.put("name", "");
                } else if (i == 12) {
                    map.put("name", "清除");
                } else {
                    if (i == 11) {
                        map.put("name", String.valueOf(0));
                    }
                }
            }
            valueList.add(map);
        }
        // The adapter reads valueList, so the list must be filled before the adapter is attached.
        gridView.setAdapter(adapter);
    }

    /**
     * Serves one grid cell per valueList entry and labels it from the "name" key.
     */
    private final BaseAdapter adapter = new BaseAdapter() {

        @Override
        public int getCount() {
            return valueList.size();
        }

        @Override
        public Object getItem(int position) {
            return valueList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycles cells through a ViewHolder kept in the view's tag, so findViewById runs
            // only when a cell is first inflated.
            if (null == convertView) {
                convertView = View.inflate(mContext,
                        R.layout.view_keybord_grid_item, null);
                holder = new ViewHolder();
                holder.btnKey = (TextView) convertView
                        .findViewById(R.id.btn_keys);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.btnKey.setText(valueList.get(position).get("name"));
            // Position 9 is the blank key; it gets the delete background and is disabled so it
            // cannot be pressed.
            if (position == 9) {
                holder.btnKey.setBackgroundResource(R.drawable.selector_key_del);
                holder.btnKey.setEnabled(false);
            }
            // Position 11 is the clear key; it shares that background but stays enabled.
            if (position == 11) {
                holder.btnKey.setBackgroundResource(R.drawable.selector_key_del);
            }
            return convertView;
        }

    };

    /**
     * Holds the label view of one grid cell between getView calls.
     */
    private final class ViewHolder {
        TextView btnKey;
    }


}
