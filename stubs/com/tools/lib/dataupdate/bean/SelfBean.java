/*
 * Stand-in for the data-update library's SelfBean (com.tools.lib.dataupdate.bean), not served:
 * the "p.dat" config, of which the app reads the download url.
 */
package com.tools.lib.dataupdate.bean;

public class SelfBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
