/*
 * Stand-in for the gecko pipeline's request (com.bykv.vk.openvk.preload.b.e_2, not served): the
 * run that a chain belongs to; f() is its key.
 */
package com.bykv.vk.openvk.preload.b;

public class e_2 {
    private final long key;

    public e_2(long key) {
        this.key = key;
    }

    public long f() {
        return key;
    }
}
