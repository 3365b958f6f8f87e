/*
 * Serializable holder for the fields of one banner entry; it carries values only and has no
 * behavior.
 */
package com.jalvino.biyun.model;

import java.io.Serializable;

public class BannerModel implements Serializable {
    public String picture;
    public String url;
    public String action;
    public String des;
    public String apkname;

    public int    target;
    public int    proportion;
}
