/*
 * Stand-in for the data-update library's ApkBean (com.tools.lib.dataupdate.bean), not served:
 * the "xyzapk.dat" config, the newest apk's version, MD5 and url.
 */
package com.tools.lib.dataupdate.bean;

public class ApkBean {
    private int vc;
    private String md5;
    private String url;

    public int getVc() {
        return vc;
    }

    public String getMd5() {
        return md5;
    }

    public String getUrl() {
        return url;
    }
}
