/*
 * Shows a dialog where the user enters a phone number, asks the server for a code, and types that
 * code back. The confirm button stays inert until the typed code equals the one the server
 * returned. The code is kept on the singleton and is shared between the send and confirm handlers.
 */
package com.jalvino.biyun.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalvino.adcommon.util.ToastTool;
import com.jalvino.biyun.App;
import com.jalvino.biyun.R;
import com.jalvino.biyun.net.PhoneServer;

/**
 * Checks the user's phone by an SMS code: the server sends the code to the phone and answers it
 * (PhoneServer.getVerCode); the callback is told the phone number only when the typed code matches.
 */
public class BindPhone {
    private static BindPhone instance;
    /**
     * Holds the code from the last send. It is empty until a send succeeds.
     */
    private String sentCode = "";

    public static BindPhone getInstance() {
        if (instance == null) {
            instance = new BindPhone();
        }
        return instance;
    }

    public void showBindPhone(Activity activity, final IHttpCallback callback) {
        // Reset on every showing, so a code from an earlier dialog can't confirm this one.
        sentCode = "";
        View layout = View.inflate(activity, R.layout.dialog_bind_phone, null);
        final EditText etPhone = layout.findViewById(R.id.etPhone);
        final EditText etCode = layout.findViewById(R.id.etCode);
        Button btnSend = layout.findViewById(R.id.btnSendCode);
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("验证手机号")
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", null)
                .show();
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etPhone.getText().toString().trim();
                // An empty number is rejected before any request goes out.
                if (TextUtils.isEmpty(phone)) {
                    ToastTool.showToast("请输入手机号");
                    return;
                }
                PhoneServer.getVerCode(phone, new IHttpCallback() {
                    @Override
                    public void onResponse(final Object data) {
                        App.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Set on the UI thread, where the confirm handler also reads it. A
                                // later send replaces the code, and an empty answer leaves it
                                // empty, which makes every confirm fail.
                                sentCode = String.valueOf(data).trim();
                                ToastTool.showToast(TextUtils.isEmpty(sentCode) ? "验证码发送失败" : "验证码已发送");
                            }
                        });
                    }
                });
            }
        });
        // Set after show() so that a wrong code keeps the dialog open.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty sentCode rejects any input, even an empty typed code, so confirming
                // before a successful send always fails.
                if (TextUtils.isEmpty(sentCode) || !sentCode.equals(etCode.getText().toString().trim())) {
                    ToastTool.showToast("验证码错误");
                    return;
                }
                dialog.dismiss();
                // The callback receives the phone field's trimmed text as a String, read at the
                // moment of confirming.
                callback.onResponse(etPhone.getText().toString().trim());
            }
        });
    }
}
