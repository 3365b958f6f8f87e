/*
 * Keeps an estimate of the server's clock and signs request data with it. The server time is
 * fetched when nothing is cached or the cache is at least an hour old. Between fetches it is
 * extrapolated from the local clock. buildToken MD5-signs the data with that time and formats the
 * query parameters.
 */
package com.jalvino.biyun.net;

import com.quavatra.starts.utils.XDns;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class TokenServer {

    /**
     * (3 × 60 × 60 × 1000) / 3 = 3,600,000 ms, which is one hour.
     */
    private static final int TIME_BLOCK      = (3 * 60 * 60 * 1000) / 3;
    public static final  String serverUrl   = "http://api.tokenhost.example/";
    public static final  String getServerTimeUrl   ="http://api.tokenhost.example/getServerTime.action";

    /**
     * Static, so shared by every TokenServer instance.
     */
    private static long SERVER_TIME = 0;
    private static long LOCAL_TIME  = 0;

    public static TokenServer tokenServer;

    public static TokenServer getInstance() {
        if (tokenServer == null) {
            tokenServer = new TokenServer();
        }
        return tokenServer;
    }


    public String getServerTime() {
        long currentTime = System.currentTimeMillis();
        // Example between fetches: SERVER_TIME 5000, LOCAL_TIME 2000 and a current time of 2600
        // give 5600.
        if (SERVER_TIME == 0 || LOCAL_TIME == 0 || currentTime - LOCAL_TIME >= TIME_BLOCK) {
            try {
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(3 * 1000, TimeUnit.MILLISECONDS)
                        .writeTimeout(3 * 1000, TimeUnit.MILLISECONDS)
                        .readTimeout(3 * 1000, TimeUnit.MILLISECONDS)
                        .dns(new XDns(1500))
                        .retryOnConnectionFailure(false)
                        .build();

                Request request = new Request.Builder().get().url(getServerTimeUrl).build();
                Response response = client.newCall(request).execute();
                String result = response.body().string();
                SERVER_TIME = Long.parseLong(result);
                LOCAL_TIME = System.currentTimeMillis();
                return result;
            } catch (Exception e) {
                // On failure the local clock is cached as the server time. This call returns "0",
                // but later calls within the hour extrapolate from the local clock.
                SERVER_TIME = System.currentTimeMillis();
                LOCAL_TIME = System.currentTimeMillis();
                e.printStackTrace();
                return "0";
            }
        } else {
            return String.valueOf(SERVER_TIME + currentTime - LOCAL_TIME);
        }
    }


    public String buildToken(String data){
        try {
            String time = getInstance().getServerTime();
            String sign = MD5.getsign(data,time,"UTF-8");
            // Only data is URL-encoded; the sign is computed over the raw data, not over the
            // encoded form.
            String result = URLEncoder.encode(data,"UTF-8") + "&sign="+sign+"&time="+time + "&platform=android&mac=0200000000";
            return result;
        }catch (UnsupportedEncodingException e) {e.printStackTrace();}
        return  "";
    }
}
