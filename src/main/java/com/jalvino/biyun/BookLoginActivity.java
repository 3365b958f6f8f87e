/*
 * Offers a download of an APK from a fixed URL through the system DownloadManager and starts its
 * install when done. A click enqueues the request with the click time as the file name, keeps the
 * task id and registers receiver for download-complete broadcasts. The receiver calls
 * checkDownloadStatus, which queries that task. On success it passes the file named by fileTime
 * under CommonData.ALBUM_PATH to installAPK. fileTime, mTaskId and downloadManager are the state
 * shared between the click and the completion callback.
 */
package com.jalvino.biyun;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.jalvino.BaseActivity;
import com.jalvino.biyun.common.CommonData;
import com.jalvino.biyun.listener.NoDoubleViewClickListener;

import java.io.File;
import java.io.IOException;

/**
 * 商店登录
 */
public class BookLoginActivity extends BaseActivity {

    private ImageView imgBack;
    private Button btnDownload;

    private final String apkUrl = "https://wxz.myapp.com/16891/EF890E30BF1190B00845529EA38ACC7F.apk?fsname=com.ushaqi.doukou_1.4.0_140.apk&hsr=4d5s";

    private DownloadManager downloadManager;
    /**
     * Click time in ms. It names the downloaded file and is used again to find the file for
     * install, so both steps depend on the same value.
     */
    private long fileTime = 0;
    private BroadcastReceiver receiver;
    /**
     * Id returned by enqueue. The completion broadcast fires for any download, so only this id is
     * checked.
     */
    private long mTaskId;

    public BookLoginActivity() {
        // Created once in the constructor, so the instance registered on click is the same one
        // onDestroy unregisters.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                checkDownloadStatus();
            }
        };
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_book_login);
        initHolder();
        initData();
        bindListener();
    }

    private void initHolder() {
        btnDownload = findViewById(R.id.btnDownload);
        imgBack = findViewById(R.id.imgBack);
    }

    private void initData() {

    }

    private void bindListener() {
        imgBack.setOnClickListener(new NoDoubleViewClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        btnDownload.setOnClickListener(new NoDoubleViewClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                fileTime = System.currentTimeMillis();
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));

                //漫游时不下载
                request.setAllowedOverRoaming(false);
                //按文件后缀设置MIME类型
                MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                // getFileExtensionFromUrl takes the extension from the URL path, and the map turns
                // it into a MIME type.
                String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(apkUrl));
                request.setMimeType(mimeString);
                //VISIBILITY_HIDDEN: 如果设置了这个flag需要有DOWNLOAD_WITHOUT_NOTIFICATION权限
                //VISIBILITY_VISIBLE_NOTIFY_COMPLETED:下载在进行时和完成后显示通知
                //VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION:只在下载完成后显示通知
                //VISIBILITY_VISIBLE:只在下载进行时显示通知
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                request.setVisibleInDownloadsUi(true);
                //下载到sd卡哪个目录下
                request.setDestinationInExternalPublicDir("/Guanjia/", fileTime + ".apk");
                downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
                //开始下载
                mTaskId = downloadManager.enqueue(request);
                mContext.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is registered with the first download.
        if (downloadManager != null) {
            mContext.unregisterReceiver(receiver);
        }
    }

    private void checkDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(mTaskId);
        Cursor c = downloadManager.query(query);
        // moveToFirst is false when no row matches the id. Any status other than successful skips
        // the install without notice.
        if (c.moveToFirst() && c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
            File file = new File(CommonData.ALBUM_PATH, fileTime + ".apk");
            installAPK(file);
        }
        c.close();
    }

    /**
     * 安装apk
     */
    protected void installAPK(File file) {
        // A missing file ends the install without notice.
        if (!file.exists()) return;
        setPermission(file.getPath());
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(mContext, CommonData.PACKAGENAME + ".fileprovider", file);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setPermission(String absolutePath) {
        String command = "chmod 777 " + absolutePath;
        Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
