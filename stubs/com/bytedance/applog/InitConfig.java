/* Stand-in for ByteDance AppLog's InitConfig (not served): keeps the aid and channel, which AppLog logs. */
package com.bytedance.applog;

public class InitConfig {
    private final String aid;
    private final String channel;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public String getAid() { return aid; }
    public String getChannel() { return channel; }
    /**
     * Both setters are ignored here; AppLog's InitConfig keeps these values.
     */
    public void setUriConfig(int uriConfig) { }
    public void setVersionMinor(String versionMinor) { }
}
