package com.jalvino.biyun.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.jalvino.biyun.common.CommonData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Screen units, installed apps and bitmap files.
 */
public class DisplayUtil {

    /**
     * dp to px with the density LogoActivity recorded, or the system's before that.
     */
    public static int dip2px(float dpValue) {
        float density = CommonData.screenDesiny > 0 ? CommonData.screenDesiny
                : Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    public static boolean isApkInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Writes the bitmap as a JPEG into dir/name, making the folder when needed.
     */
    public static void writeBitmap(String dir, String name, Bitmap bitmap) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
