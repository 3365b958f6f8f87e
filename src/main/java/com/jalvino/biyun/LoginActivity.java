/*
 * Presents a four-digit PIN lock screen with a twelve-key on-screen keypad, and unlocks the app
 * when the entered digits match the password stored in preferences. Keypad taps write digits into
 * four text views in order, tracked by currentIndex, and filling the fourth view triggers the
 * check through a text watcher on that view. A match opens one of two main screens depending on
 * whether "check_info" is set, while a mismatch clears the boxes after a short delay and shows an
 * error. The forgot-password link runs a phone-binding flow whose success wipes the stored
 * password and opens the main screen.
 */
package com.jalvino.biyun;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvino.BaseActivity;
import com.jalvino.biyun.common.CommonData;
import com.jalvino.biyun.listener.NoDoubleViewClickListener;
import com.jalvino.biyun.tool.SPHelper;
import com.jalvino.biyun.util.BindPhone;
import com.jalvino.biyun.util.IHttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {

    /**
     * The four digit boxes, filled left to right. Only the last one has a watcher, so a change to
     * its text is the signal that entry is complete.
     */
    private TextView[] tvList = new TextView[4];
    private GridView gridView;

    /**
     * Keypad labels, one map per grid cell with the label under "name". setView fills it before
     * the adapter is attached, and both the adapter and the click handler read it by grid
     * position.
     */
    private ArrayList<Map<String, String>> valueList = new ArrayList<>();
    /**
     * Index of the last filled box: -1 when none are filled and 3 when all four are. Keypad input
     * increments it before writing, and delete decrements it after clearing.
     */
    private int currentIndex = -1;

    private TextView tvLoginDes;
    private TextView  tvForgetPass;
    /**
     * Rebuilt from scratch each time the fourth box fills, so earlier attempts never leak into it.
     */
    private String strPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // The views must be looked up before initData and bindListener touch them.
        initHolder();
        initData();
        bindListener();
    }

    private void initHolder() {
        tvList[0] = (TextView) findViewById(R.id.tvPass1);
        tvList[1] = (TextView) findViewById(R.id.tvPass2);
        tvList[2] = (TextView) findViewById(R.id.tvPass3);
        tvList[3] = (TextView) findViewById(R.id.tvPass4);
        gridView = (GridView) findViewById(R.id.gv_keybord);
        tvLoginDes = (TextView) findViewById(R.id.tvLoginDes);
        tvForgetPass = (TextView) findViewById(R.id.tvForgetPass);
        ImageView ivHead = (ImageView) findViewById(R.id.bg_img);
        // The header keeps a 560:1080 ratio to the screen width, which LogoActivity stores at
        // launch. For example, a 1080 px wide screen gives 560, and a 720 px wide screen gives
        // 403200 / 1080 = 373 after integer division.
        int height = CommonData.screenWidth * 560 / 1080;
        ViewGroup.LayoutParams lp = ivHead.getLayoutParams();
        lp.height = height;
    }

    private void initData() {
        tvLoginDes.setVisibility(View.GONE);
        tvForgetPass.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Builds the keypad data and attaches the adapter to the grid.
        setView();
    }

    private void bindListener() {

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0-8 are digits 1-9, 9 is the blank key, 10 is 0 and 11 is delete, so
                // this branch covers every digit key.
                if (position < 11 && position != 9) {
                    // When currentIndex is already 3, a fifth tap is ignored. Because of the
                    // pre-increment, the first tap after a reset (-1) writes box 0.
                    if (currentIndex >= -1 && currentIndex < tvList.length - 1) {
                        tvList[++currentIndex].setText(valueList
                                .get(position).get("name"));
                    }
                } else {
                    if (position == 11) {
                        // This is the same as currentIndex >= 0, so delete does nothing on an
                        // empty entry. The post-decrement clears the current box and then steps
                        // back; for example, from 2 it clears box 2 and leaves the index at 1.
                        if ((currentIndex - 1) >= -1) {
                            tvList[currentIndex--].setText("");
                        }
                    }
                }
            }
        });
        tvList[tvList.length - 1].addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires only when the last box gains a digit, not when delete empties it.
                if (s.toString().length() == 1) {
                    strPassword = "";
                    for (int i = 0; i < tvList.length; i++) {
                        strPassword += tvList[i].getText().toString().trim();
                    }
                    // The boxes are compared as one string, so taps 1, 2, 3, 4 give "1234".
                    String targetValue = SPHelper.getString(mContext, "app_password");
                    if (strPassword.equals(targetValue)) {
                        // Avoids starting another screen if this one is already closing.
                        if (!isFinishing()) {
                            String check_info = SPHelper.getString(mContext, "check_info");
                            // An empty "check_info" leads to Main1Activity and any other value
                            // leads to MainActivity, the same rule LogoActivity applies when no
                            // password is set.
                            if(TextUtils.isEmpty(check_info)) {
                                startActivity(new Intent(mContext, Main1Activity.class));
                            } else {
                                startActivity(new Intent(mContext, MainActivity.class));
                            }
                            finish();
                        }
                    } else {
                        // The 500 ms delay lets the fourth digit show before the boxes clear.
                        // Resetting currentIndex to -1 makes the next tap write box 0 again.
                        App.runOnUiThreadDelay(new Runnable() {
                            @Override
                            public void run() {
                                for(int i = 0;i < tvList.length;i ++) {
                                    tvList[i].setText("");
                                }
                                currentIndex = -1;
                                tvLoginDes.setVisibility(View.VISIBLE);
                                tvLoginDes.setText("密码错误,请重新输入");
                            }
                        }, 500);

                    }
                }
            }
        });

        tvForgetPass.setOnClickListener(new NoDoubleViewClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // On success, both the password and "pwd_state" are blanked. Blanking "pwd_state"
                // makes LogoActivity treat the lock as off and skip this screen on later launches.
                BindPhone.getInstance().showBindPhone(LoginActivity.this, new IHttpCallback() {
                    @Override
                    public void onResponse(Object data) {
                        SPHelper.putString(mContext, "pwd_state", "");
                        SPHelper.putString(mContext, "app_password", "");
                        if (!LoginActivity.this.isFinishing()) {
                            Intent intent = new Intent();
                            intent.setClass(LoginActivity.this, MainActivity.class);
                            mContext.startActivity(intent);
                            finish();
                        }
                    }
                });
            }
        });
    }

    /**
     * Adapter for the twelve-key grid, where each position indexes valueList.
     */
    private final BaseAdapter adapter = new BaseAdapter() {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Standard view recycling: a cell is inflated once with its TextView cached in a
            // ViewHolder tag, and later calls reuse it.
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
            holder.btnKey.setText(valueList.get(position).get(
                    "name"));

            // Position 9 is the blank key and is drawn disabled, while position 11 is the delete
            // key; both use the delete background.
            if (position == 9) {
                holder.btnKey.setBackgroundResource(R.drawable.selector_key_del);
                holder.btnKey.setEnabled(false);
            }
            if (position == 11) {
                holder.btnKey.setBackgroundResource(R.drawable.selector_key_del);
            }

            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return valueList.get(position);
        }

        @Override
        public int getCount() {
            return valueList.size();
        }
    };

    private void setView() {

        // i runs from 1 to 12, giving grid positions 0 to 11: labels 1-9, a blank at i=10, "0" at
        // i=11 and the clear key at i=12. Each i matches exactly one branch, whatever the order of
        // the tests.
        for (int i = 1; i < 13; i++) {
            Map<String, String> map = new HashMap<String, String>();
            if (i < 10) {
                map.put("name", String.valueOf(i));
            } else if (i == 10) {
                map.put("name", "");
            } else if (i == 12) {
                map.put("name", "清除");
            } else if (i == 11) {
                map.put("name", String.valueOf(0));
            }
            valueList.add(map);
        }
        gridView.setAdapter(adapter);
    }

    /**
     * Caches the key's TextView so recycled cells skip findViewById.
     */
    private final class ViewHolder {
        TextView btnKey;
    }
}
