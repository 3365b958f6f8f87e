package com.jalvino.biyun;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.jalvino.adcommon.TTAdManagerHolder;
import com.jalvino.biyun.common.CommonData;
import com.jalvino.biyun.model.KnowledgeModel;
import com.jalvino.biyun.tool.SPHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;

import org.litepal.LitePal;
import org.litepal.LitePalApplication;

/**
 * Application entry point: sets up LitePal storage and one shared Volley request queue for the
 * process, the image loader and the app's constants, and runs work on the UI thread.
 */
public class App extends LitePalApplication {
    private RequestQueue requestQueue;
    private static App instance;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        super.onCreate();
        // Static reference set on startup; it stays null until onCreate has run.
        instance = this;
        LitePal.initialize(this);
        requestQueue = Volley.newRequestQueue(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        CommonData.PACKAGENAME = getPackageName();
        CommonData.LOCAL_VERSION = BuildConfig.VERSION_NAME;
        CommonData.LOCAL_VERSION_CODE = BuildConfig.VERSION_CODE;
        File external = getExternalFilesDir(null);
        CommonData.ALBUM_PATH = (external != null ? external : getFilesDir()).getAbsolutePath() + "/";
    }

    public static App getInstance() {
        return instance;
    }

    public static void runOnUiThread(Runnable runnable) {
        handler.post(runnable);
    }

    public static void runOnUiThreadDelay(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    /**
     * Starts the ad SDK, once the user has agreed to the privacy terms.
     */
    public static void initSDK() {
        TTAdManagerHolder.init(instance);
    }

    /**
     * When the app was first opened (LogoActivity stores it), or now if that is not known.
     */
    public static long getFirstOpenTick() {
        String firstStart = SPHelper.getString(instance, "first_start");
        return TextUtils.isEmpty(firstStart) ? System.currentTimeMillis() : Long.parseLong(firstStart);
    }

    private ArrayList<KnowledgeModel> listKonwledge;

    /**
     * The knowledge entries (LeftContentActivity shows one by position), read once from the
     * string arrays more_knowledge_titles and more_knowledge_contents.
     */
    public ArrayList<KnowledgeModel> getListKonwledge() {
        if (listKonwledge == null) {
            listKonwledge = new ArrayList<>();
            String[] titles = getResources().getStringArray(R.array.more_knowledge_titles);
            String[] contents = getResources().getStringArray(R.array.more_knowledge_contents);
            for (int i = 0; i < titles.length; i++) {
                listKonwledge.add(new KnowledgeModel(titles[i], contents[i]));
            }
        }
        return listKonwledge;
    }
}
