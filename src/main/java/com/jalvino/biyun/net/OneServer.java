/*
 * Downloads a daily zip named by its date in yyyyMMdd form and unpacks it under
 * CommonData.ALBUM_PATH, skipping any entry whose path has a ".." segment. download also records
 * the unpacked content for the day through RhythmUtil: a text file's content as "forward" and any
 * other file's path as "img_url". downloadHistory only unpacks. Both return "0" on success and
 * "-1" if any step throws. A failure part-way can leave earlier entries already written.
 */
package com.jalvino.biyun.net;

import android.content.Context;

import com.jalvino.biyun.common.CommonData;
import com.jalvino.biyun.util.RhythmUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class OneServer {

    private static final String zipUrl = "https://files.contenthost.example/";

    public static String download(Context context, boolean future) {
        byte[] buffer = new byte[1024];
        try {
            // future selects the date four days ahead, computed by getDate.
            String path = zipUrl + getDate(future) + ".zip";
            URL url = new URL(path);
            URLConnection conn = url.openConnection();
            ZipInputStream zipInputStream = new ZipInputStream(conn.getInputStream());
            ZipEntry ze;
            while ((ze = zipInputStream.getNextEntry()) != null) {
                String entryName = ze.getName();
                // A skipped entry is closed and never written.
                if (!isWithinAlbumPath(entryName)) {
                    zipInputStream.closeEntry();
                    continue;
                }
                if (ze.isDirectory()) {
                    // A directory name ends in "/", which is dropped here, so "img/" becomes the
                    // folder "img".
                    String name = entryName.substring(0, entryName.length() - 1);
                    File folder = new File(CommonData.ALBUM_PATH + name);
                    folder.mkdirs();
                } else {
                    String pathName = CommonData.ALBUM_PATH + entryName;
                    File file = new File(pathName);
                    // createNewFile leaves an existing file in place, and the FileOutputStream
                    // then truncates it, so a later download replaces the old content.
                    file.createNewFile();
                    FileOutputStream fos = new FileOutputStream(file);
                    int len;
                    while ((len = zipInputStream.read(buffer)) > 0) {
                        fos.write(buffer, 0, len);
                    }

                    // The file is read back from disk only after the loop above has written all of
                    // the entry's bytes.
                    if (pathName.endsWith(".txt")) {
                        //保存文本内容
                        InputStreamReader isr = new InputStreamReader(new FileInputStream(file), "gbk");
                        BufferedReader br = new BufferedReader(isr);
                        String result = "";
                        String line;
                        while ((line = br.readLine()) != null) {
                            result += line;
                        }
                        br.close();
                        RhythmUtil.saveTodayValue(context, "forward", result);
                    } else {
                        //保存图片路径
                        RhythmUtil.saveTodayValue(context, "img_url", "file://" + pathName);
                    }
                    fos.close();
                }
                zipInputStream.closeEntry();
            }
            zipInputStream.close();
            return "0";
        } catch (Exception e) {
            e.printStackTrace();
            return "-1";
        }
    }

    /**
     * The date string is inserted as given before ".zip". Entries are unpacked as in download, but
     * no values are stored.
     */
    public static String downloadHistory(String date) {
        byte[] buffer = new byte[1024];
        try {
            String path = zipUrl + date + ".zip";
            URL url = new URL(path);
            URLConnection conn = url.openConnection();
            ZipInputStream zipInputStream = new ZipInputStream(conn.getInputStream());
            ZipEntry ze;
            while ((ze = zipInputStream.getNextEntry()) != null) {
                String entryName = ze.getName();
                if (!isWithinAlbumPath(entryName)) {
                    zipInputStream.closeEntry();
                    continue;
                }
                if (ze.isDirectory()) {
                    String name = entryName.substring(0, entryName.length() - 1);
                    File folder = new File(CommonData.ALBUM_PATH + name);
                    folder.mkdirs();
                } else {
                    String pathName = CommonData.ALBUM_PATH + entryName;
                    File file = new File(pathName);
                    file.createNewFile();
                    FileOutputStream fos = new FileOutputStream(file);
                    int len;
                    while ((len = zipInputStream.read(buffer)) > 0) {
                        fos.write(buffer, 0, len);
                    }
                    fos.close();
                }
                zipInputStream.closeEntry();
            }
            zipInputStream.close();
            return "0";
        } catch (Exception e) {
            e.printStackTrace();
            return "-1";
        }
    }

    /**
     * Splits on both slash and backslash. "img/../x" yields a ".." part and is rejected,
     * "img/a.jpg" is accepted, and null is rejected.
     */
    private static boolean isWithinAlbumPath(String entryName) {
        if (entryName == null) {
            return false;
        }
        for (String part : entryName.split("[/\\\\]")) {
            if ("..".equals(part)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Formats the day in the GMT+8 zone, so the result does not depend on the device's time zone.
     * The future offset is 4 × 24 × 3600 × 1000 = 345,600,000 ms, which fits in an int. If
     * formatting throws, a fixed date is returned.
     */
    public static String getDate(boolean future) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+8:00")); // the day OneActivity's page tags use
            String date;
            if (future) {
                date = sdf.format(System.currentTimeMillis() + 4 * 24 * 3600 * 1000);
            } else {
                date = sdf.format(System.currentTimeMillis());
            }
            return date;
        } catch (Exception e) {
            e.printStackTrace();
            return "20170703";
        }
    }
}
