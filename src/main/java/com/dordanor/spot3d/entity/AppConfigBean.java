/*
 * Holds the version_config object from the app configuration JSON; the field names match its
 * snake_case keys. Every value is kept as a String, including login_first and the try counts.
 * Callers must therefore parse the values and handle null for an absent key.
 */
package com.dordanor.spot3d.entity;

public class AppConfigBean {
    /**
     * version_config : {"login_first":"1","home_hot_try_count":"5",
     * "home_hd_try_count":"5","home_bottom_try_count":"5",
     * "search_hometown_try_count":"5","vr_china_try_count":"5"}
     */

    private VersionConfig version_config;

    public VersionConfig getVersion_config() {
        return version_config;
    }

    public void setVersion_config(VersionConfig version_config) {
        this.version_config = version_config;
    }

    /**
     * In the sample JSON every value is a quoted string: login_first is "1" and each try count is
     * "5". Any non-numeric value would fail only when a caller parses it.
     */
    public static class VersionConfig {
        /**
         * login_first : 1
         * home_hot_try_count : 5
         * home_hd_try_count : 5
         * home_bottom_try_count : 5
         * search_hometown_try_count : 5
         * vr_china_try_count : 5
         */

        private String login_first;
        private String home_hot_try_count;
        private String home_hd_try_count;
        private String home_bottom_try_count;
        private String search_hometown_try_count;
        private String vr_china_try_count;

        /**
         * Each getter returns null until the field is set, because there are no defaults.
         */
        public String getHome_bottom_try_count() {
            return home_bottom_try_count;
        }

        public String getHome_hd_try_count() {
            return home_hd_try_count;
        }

        public String getHome_hot_try_count() {
            return home_hot_try_count;
        }

        public String getLogin_first() {
            return login_first;
        }

        public String getSearch_hometown_try_count() {
            return search_hometown_try_count;
        }

        public String getVr_china_try_count() {
            return vr_china_try_count;
        }


        public void setHome_bottom_try_count(String home_bottom_try_count) {
            this.home_bottom_try_count = home_bottom_try_count;
        }

        public void setHome_hd_try_count(String home_hd_try_count) {
            this.home_hd_try_count = home_hd_try_count;
        }

        public void setHome_hot_try_count(String home_hot_try_count) {
            this.home_hot_try_count = home_hot_try_count;
        }

        public void setLogin_first(String login_first) {
            this.login_first = login_first;
        }

        public void setSearch_hometown_try_count(String search_hometown_try_count) {
            this.search_hometown_try_count = search_hometown_try_count;
        }

        public void setVr_china_try_count(String vr_china_try_count) {
            this.vr_china_try_count = vr_china_try_count;
        }
    }
}
