/*
 * Requests a verification code for a phone number from the token host. The request is signed
 * through TokenServer and retried while the server rejects the sign.
 */
package com.jalvino.biyun.net;

import com.jalvino.biyun.util.IHttpCallback;
import com.quavatra.starts.utils.ThreadPool;
import com.quavatra.starts.utils.XDns;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneServer {

    /**
     * Sends {"mobile": phone} as the message parameter. The callback runs on the ThreadPool
     * thread, not the UI thread, and gets "" on any failure.
     */
    public static void getVerCode(final String phone, final IHttpCallback callback) {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                String result = "";
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("mobile", phone);
                    result = httpLogin("sendVerifyCodeForGirlApp.action?message=", jsonObject.toString(),0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.onResponse(result);
                }
            }
        });
    }


    /**
     * url must end with the name of the data parameter, because buildToken's output (the encoded
     * data, then sign, time and platform) is appended directly after it.
     */
    private static String httpLogin(String url, String data, int times) {
        String result = "";
        String fullUrl = "http://api.tokenhost.example/" + url + TokenServer.getInstance().buildToken(data);
        try {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(3 * 1000, TimeUnit.MILLISECONDS)
                    .writeTimeout(3 * 1000, TimeUnit.MILLISECONDS)
                    .readTimeout(3 * 1000, TimeUnit.MILLISECONDS)
                    .dns(new XDns(1500))
                    .retryOnConnectionFailure(false)
                    .build();

            Request request = new Request.Builder().get().url(fullUrl).build();
            Response response = client.newCall(request).execute();
            result = response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (result.equals("sign invalid!")) {
            // times starts at 0, so "sign invalid!" leads to at most three retries, four requests
            // in all, each with a freshly built token. After that the method returns "".
            return times < 3 ? httpLogin(url, data, times + 1) : "";
        }
        return result;
    }

}
