/*
 * Builds a settings-and-links screen from stored preferences and wires one shared click listener
 * to it. After the activity is created, initHolder looks up the rows, initData sets visibility and
 * checkbox state from SPHelper values and fills six web entries, and bindListener attaches the
 * listeners. The shared listener tells rows apart by comparing the clicked view with each field,
 * and reads the tags set earlier to decide what to open. A checkbox mirrors the stored "pwd_state"
 * flag and will not stay on until an "app_password" is stored. Without one, showDialog offers to
 * open PasswordActivity.
 */
package com.jalvino.biyun.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvino.biyun.AboutActivity;
import com.jalvino.biyun.CeshiActivity;
import com.jalvino.biyun.MoreItemActivity;
import com.jalvino.biyun.PasswordActivity;
import com.jalvino.biyun.R;
import com.jalvino.biyun.TeachListActivity;
import com.jalvino.biyun.WebH5Activity;
import com.jalvino.biyun.common.CommonData;
import com.jalvino.biyun.listener.NoDoubleViewClickListener;
import com.jalvino.biyun.tool.SPHelper;
import com.jalvino.biyun.util.MenuTool;

public class MoreFragment extends BaseFragment {

    /**
     * The four rows lead to the same activity; the string tags "0" to "3" given in initHolder are
     * what tell them apart once clicked.
     */
    private LinearLayout layout1, layout2, layout3, layout4;
    private LinearLayout layoutCeshi, layoutTeach;
    private LinearLayout layoutPraise, layoutSupply, layoutFeedback;
    private LinearLayout layoutPrivacy, layoutAbout, layoutPwd;
    /**
     * Mirrors the stored "pwd_state" value. Its change listener is attached in bindListener, after
     * initData has set its initial state.
     */
    private CheckBox cbPwdState;
    /**
     * Filled by initDiscovery. Each entry keeps its target URL as its view tag and its title in
     * its second child, and the click handler reads both back.
     */
    private RelativeLayout layoutWeb1, layoutWeb2, layoutWeb3, layoutWeb4, layoutWeb5, layoutWeb6;

    /**
     * Holds at most one dialog at a time; showDialog dismisses any earlier one before building a
     * replacement.
     */
    private Dialog passwordDialog;

    /**
     * A single instance serves every row, so onNoDoubleClick has to identify the clicked view by
     * reference comparison against the fields.
     */
    private MyNoDoubleClickListener listener = new MyNoDoubleClickListener();
    /**
     * Set in initDiscovery, in the same index order as the host, name and icon arrays there.
     */
    private RelativeLayout[] webs = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_ attributes are not resolved against the
        // container; the child views are looked up later, in onActivityCreated.
        View view = inflater.inflate(R.layout.fragment_more, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initHolder assigns the fields that initData and bindListener dereference,
        // so calling either of them first would throw a NullPointerException.
        initHolder();
        initData();
        bindListener();
    }

    private void initHolder() {
        layout1 = findViewById(R.id.layout1);
        // The tag is later passed as the "more_item_type" extra, e.g. clicking layout3 sends "2".
        layout1.setTag("0");
        layout2 = findViewById(R.id.layout2);
        layout2.setTag("1");
        layout3 = findViewById(R.id.layout3);
        layout3.setTag("2");
        layout4 = findViewById(R.id.layout4);
        layout4.setTag("3");
        layoutCeshi = findViewById(R.id.layoutCeshi);
        layoutTeach = findViewById(R.id.layoutTeach);
        layoutPraise = findViewById(R.id.layoutPraise);
        layoutSupply = findViewById(R.id.layoutSupply);
        layoutFeedback = findViewById(R.id.layoutFeedback);
        layoutPrivacy = findViewById(R.id.layoutPrivacy);
        layoutAbout = findViewById(R.id.layoutAbout);
        layoutPwd = findViewById(R.id.layoutPwd);
        cbPwdState = findViewById(R.id.cbPwdState);
    }

    private void initData() {

        // The same "action_url" key supplies the page NewsFragment loads; layout2 is shown only
        // when that value is non-null and non-empty.
        if (!TextUtils.isEmpty(SPHelper.getString(mContext, "action_url"))) {
            layout2.setVisibility(View.VISIBLE);
        } else {
            layout2.setVisibility(View.GONE);
        }

        // Only the exact string "1" checks the box; null or any other value leaves it unchecked.
        // No change listener is attached yet, so this does not write the preference back.
        String pwd_state = SPHelper.getString(mContext, "pwd_state");
        if ("1".equals(pwd_state)) {
            cbPwdState.setChecked(true);
        } else {
            cbPwdState.setChecked(false);
        }
        // Hidden unconditionally, so its branch in the click handler can never be reached through
        // the UI.
        layoutFeedback.setVisibility(View.GONE);
        // The control block is shown only when a non-empty "web_ad" value is stored.
        if (TextUtils.isEmpty(SPHelper.getString(mContext, "web_ad")))
            findViewById(R.id.layout_control).setVisibility(View.GONE);
        else
            findViewById(R.id.layout_control).setVisibility(View.VISIBLE);

        initDiscovery();
    }


    private void initDiscovery() {
        layoutWeb1 = findViewById(R.id.layoutWeb1);
        layoutWeb2 = findViewById(R.id.layoutWeb2);
        layoutWeb3 = findViewById(R.id.layoutWeb3);
        layoutWeb4 = findViewById(R.id.layoutWeb4);
        layoutWeb5 = findViewById(R.id.layoutWeb5);
        layoutWeb6 = findViewById(R.id.layoutWeb6);

        // Index i here lines up with hosts[i], names[i] and ids[i] below.
        webs = new RelativeLayout[]{layoutWeb1, layoutWeb2, layoutWeb3, layoutWeb4, layoutWeb5, layoutWeb6};

        String[] hosts = new String[]{"hehun", "yinyuan", "dayun", "liunian", "taluo", "caiyun"};
        String[] names = new String[]{"八字合婚", "姻缘分析", "事业财富", "八字精批", "爱情塔罗", "一生财运"};
        int[] ids = new int[]{R.drawable.icon_more_bzhh, R.drawable.icon_more_yinyuan,
                R.drawable.icon_more_shiyecaifu, R.drawable.icon_more_bazijingpi,
                R.drawable.icon_more_taluo, R.drawable.icon_more_caiyun};

        for (RelativeLayout web : webs) {
            web.setOnClickListener(listener);
        }

        String url;
        try {
            for (int i = 0; i < webs.length; i++) {
                // For i = 0 the URL is built from hosts[0], and the same entry gets names[0] and
                // ids[0]; the URL tag is what the click handler later opens.
                url = "https://" + hosts[i] + ".partner.example/?channel=dayima";
                webs[i].setTag(url);

                // Assumes child 0 is an ImageView and child 1 a TextView. If the casts fail, the
                // catch below prints the trace, and entries filled before the failure keep their
                // values.
                RelativeLayout rl = webs[i];
                ((TextView) rl.getChildAt(1)).setText(names[i]);
                ((ImageView) rl.getChildAt(0)).setImageResource(ids[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindListener() {
        layout1.setOnClickListener(listener);
        layout2.setOnClickListener(listener);
        layout3.setOnClickListener(listener);
        layout4.setOnClickListener(listener);
        layoutPraise.setOnClickListener(listener);
        layoutSupply.setOnClickListener(listener);
        layoutFeedback.setOnClickListener(listener);

        layoutPrivacy.setOnClickListener(listener);
        layoutAbout.setOnClickListener(listener);
        layoutCeshi.setOnClickListener(listener);
        layoutTeach.setOnClickListener(listener);
        layoutPwd.setOnClickListener(listener);

        // Runs on every state change, including changes made in code inside this callback.
        cbPwdState.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String app_password = SPHelper.getString(mContext, "app_password");

                // Turning the box on with no stored password shows the prompt and unchecks the
                // box. That setChecked(false) re-enters this callback with isChecked false, which
                // stores "0".
                if (isChecked && TextUtils.isEmpty(app_password)) {
                    showDialog("小主还没设置密码，要去设置吗？");

                    buttonView.setChecked(false);
                } else {
                    if (isChecked) {
                        SPHelper.putString(mContext, "pwd_state", "1");
                    } else {
                        SPHelper.putString(mContext, "pwd_state", "0");
                    }
                }
            }
        });
    }

    /**
     * Builds a fresh dialog on each call, so the OK and Cancel handlers always refer to the dialog
     * currently showing.
     */
    private void showDialog(String notice) {
        if (passwordDialog != null) {
            passwordDialog.dismiss();
            passwordDialog = null;
        }
        passwordDialog = new Dialog(mContext, R.style.MyDialog);
        passwordDialog.setContentView(R.layout.view_pwd_settings_dialog);
        TextView tvNoticeContent = passwordDialog.findViewById(R.id.tvNoticeContent);
        TextView tvSettingsOk = passwordDialog.findViewById(R.id.tvSettingsOk);
        TextView tvSettingsCancel = passwordDialog.findViewById(R.id.tvSettingsCancel);
        tvNoticeContent.setText(notice);
        tvSettingsCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordDialog.dismiss();
            }
        });
        tvSettingsOk.setOnClickListener(new NoDoubleViewClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(mContext, PasswordActivity.class);
                // "settings" asks PasswordActivity to set a new password, while the layoutPwd row
                // sends "modify" when a password already exists.
                intent.putExtra("settings_pwd", "settings");
                startActivity(intent);
                passwordDialog.dismiss();
            }
        });
        passwordDialog.setCancelable(true);
        if (!passwordDialog.isShowing())
            passwordDialog.show();
    }

    /**
     * Each branch matches one field by identity. A view that matches none of them is ignored.
     */
    private class MyNoDoubleClickListener extends NoDoubleViewClickListener {

        @Override
        public void onNoDoubleClick(View v) {
            if (v == layoutPraise) {
                MenuTool.goAppPlay(getActivity());
            } else if (v == layoutSupply) {
                MenuTool.shareMsg(getActivity(), "快速分享", getString(R.string.app_name), getString(R.string.app_share), null);
            } else if (v == layoutFeedback) {
                // the feedback entry is hidden and does nothing
            } else if (v == layoutAbout) {
                Intent intent = new Intent(mContext, AboutActivity.class);
                startActivity(intent);
            } else if (v == layoutPrivacy) {
                Intent intent = new Intent(mContext, WebH5Activity.class);
                intent.putExtra("title", "隐私政策");
                // The privacy page address is chosen from two fixed addresses according to
                // CommonData.channelId.
                if (CommonData.channelId.equals("vivo"))
                    intent.putExtra("url", "http://config.example/com.jalvino.biyun/bb_privacy.htm");
                else
                    intent.putExtra("url", "http://config.example/com.jalvino.biyun/zb_privacy.htm");
                mContext.startActivity(intent);
            } else if (v == layout1 || v == layout2 || v == layout3 || v == layout4) {
                Intent intent = new Intent(mContext, MoreItemActivity.class);
                // Sends the row's tag string, "0" to "3", as the item type.
                intent.putExtra("more_item_type", v.getTag().toString());
                mContext.startActivity(intent);
            } else if (v == layoutCeshi) {
                Intent intent = new Intent(mContext, CeshiActivity.class);
                startActivity(intent);
            } else if (v == layoutPwd) {
                // With no stored password this shows the same prompt as the checkbox path;
                // otherwise it opens PasswordActivity in "modify" mode.
                String app_password = SPHelper.getString(mContext, "app_password");
                if (TextUtils.isEmpty(app_password)) {
                    showDialog("小主还没设置密码，要去设置吗？");
                } else {
                    Intent intent = new Intent(mContext, PasswordActivity.class);
                    intent.putExtra("settings_pwd", "modify");
                    startActivity(intent);
                }
            } else if (v == layoutTeach) {
                Intent intent = new Intent(mContext, TeachListActivity.class);
                startActivity(intent);
            } else if (v == layoutWeb1 || v == layoutWeb2 || v == layoutWeb3 || v == layoutWeb4 || v == layoutWeb5 || v == layoutWeb6) {
                RelativeLayout rl = (RelativeLayout) v;
                // Uses the entry's displayed name as the page title and the tag set in
                // initDiscovery as the URL, both trimmed.
                String title = ((TextView) rl.getChildAt(1)).getText().toString().trim();
                String url = v.getTag().toString().trim();
                Intent intent = new Intent(mContext, WebH5Activity.class);
                intent.putExtra("title", title);
                intent.putExtra("url", url);
                mContext.startActivity(intent);
            }

        }
    }
}
