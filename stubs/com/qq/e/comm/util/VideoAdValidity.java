/* Stand-in for Tencent GDT's (com.qq.e, not served) ad validity. */
package com.qq.e.comm.util;

public enum VideoAdValidity {
    VALID, OVERDUE, SHOWED, NONE_CACHE
}
