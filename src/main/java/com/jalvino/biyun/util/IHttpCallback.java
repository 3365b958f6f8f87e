package com.jalvino.biyun.util;

/**
 * Receives the answer of a request made off the UI thread.
 */
public interface IHttpCallback {
    void onResponse(Object data);
}
