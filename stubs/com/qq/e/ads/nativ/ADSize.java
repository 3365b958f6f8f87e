/*
 * Stand-in for the Tencent ad SDK (com.qq.e, not served by any registry here). It loads no ad:
 * every load answers "no ad" through the listener on the main thread.
 */
package com.qq.e.ads.nativ;

public class ADSize {
    private final int width;
    private final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
