/*
 * Wraps the vendor list of the ad config, one VendorListBean per vendor SDK in config order. No
 * field has @SerializedName, so a JSON mapper must match the field names exactly as written,
 * including the all-lower-case directdownload.
 */
package com.privitro.common.bean;

import java.util.List;

/**
 * The "vendor" section of the ad config: the vendor SDKs to start, in order.
 */
public class VendorBean {

    /**
     * Null when the section has no vendorList key, and an empty list when the key holds no
     * vendors. Callers must handle both cases.
     */
    private List<VendorListBean> vendorList;

    public List<VendorListBean> getVendorList() {
        return vendorList;
    }

    public void setVendorList(List<VendorListBean> vendorList) {
        this.vendorList = vendorList;
    }

    /**
     * One vendor's start-up values. Any string field may be null when its key is missing, and
     * directdownload defaults to false.
     */
    public static class VendorListBean {
        private String appId;
        private String appId1;
        private String appId2;
        private String appName;
        private String vendorName;
        private boolean directdownload;
        private String token;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getAppId1() {
            return appId1;
        }

        public void setAppId1(String appId1) {
            this.appId1 = appId1;
        }

        public String getAppId2() {
            return appId2;
        }

        public void setAppId2(String appId2) {
            this.appId2 = appId2;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getVendorName() {
            return vendorName;
        }

        public void setVendorName(String vendorName) {
            this.vendorName = vendorName;
        }

        public boolean isDirectdownload() {
            return directdownload;
        }

        public void setDirectdownload(boolean directdownload) {
            this.directdownload = directdownload;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
