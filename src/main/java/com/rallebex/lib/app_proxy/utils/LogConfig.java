package com.rallebex.lib.app_proxy.utils;

/** Tells KittLog whether to suppress its output and whether to add detail. */
public interface LogConfig {
    /**
     * When true, debug, warning and trace output is dropped; errors still pass.
     */
    boolean intercept();

    boolean detail();
}
