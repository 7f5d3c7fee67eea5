/* Stand-in for ByteDance AppLog's InitConfig (not served): keeps the values that the app sets. */
package com.bytedance.applog;

public class InitConfig {
    private final String aid;
    private final String channel;
    private int uriConfig;
    private String versionMinor;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public String getAid() { return aid; }
    public String getChannel() { return channel; }
    public void setUriConfig(int uriConfig) { this.uriConfig = uriConfig; }
    public void setVersionMinor(String versionMinor) { this.versionMinor = versionMinor; }
}
