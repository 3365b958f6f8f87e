/*
 * Serializable holder for one health article's detail: id, counters, text fields and time. The
 * strings start as empty rather than null, so an unset field reads as "".
 */
package com.jalvino.biyun.model;

import java.io.Serializable;

public class HealthyDetailEntity implements Serializable {

    public int    id;
    public int    rcount;
    public int    zcount;
    public int    fcount;
    public String curl        = "";
    public String description = "";
    public long   time;
    public int    loreclass;
    public int    count;
    public String img         = "";
    public String income      = "";
    public String keywords    = "";
    public String message     = "";
    public String title       = "";

    public HealthyDetailEntity() {
    }

}
