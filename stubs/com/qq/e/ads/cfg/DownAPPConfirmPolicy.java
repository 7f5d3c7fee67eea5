/* Stand-in for Tencent GDT's (com.qq.e, not served) app download confirm policy. */
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy {
    Default, NOConfirm
}
