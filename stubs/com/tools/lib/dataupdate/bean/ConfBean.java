/*
 * Stand-in for the data-update library's ConfBean (com.tools.lib.dataupdate.bean), not served:
 * one entry of "xyzconf.dat", a config file's name and version.
 */
package com.tools.lib.dataupdate.bean;

public class ConfBean {
    private String filename;
    private int vc;

    public String getFilename() {
        return filename;
    }

    public int getVc() {
        return vc;
    }
}
