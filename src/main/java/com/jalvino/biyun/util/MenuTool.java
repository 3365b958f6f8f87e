package com.jalvino.biyun.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jalvino.adcommon.util.ToastTool;
import com.jalvino.biyun.common.CommonData;

/**
 * The share and rate entries of the menus.
 */
public class MenuTool {

    /**
     * Opens the system chooser, titled chooserTitle, to send subject and text. Every caller passes
     * a null imgPath, so only text is sent.
     */
    public static void shareMsg(Context context, String chooserTitle, String subject, String text, String imgPath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, chooserTitle));
    }

    /**
     * Opens this app's page in the app market.
     */
    public static void goAppPlay(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + CommonData.PACKAGENAME));
            context.startActivity(intent);
        } catch (Exception ex) {
            ToastTool.showToast("您的手机上没有安装Android应用市场");
        }
    }
}
