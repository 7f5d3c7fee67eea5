/*
 * Stand-in for the gecko pipeline's step listener (com.bykv.vk.openvk.preload.b.b.a, not served).
 * The chain calls a when a step starts, e when it proceeds with its input, c when it is done, b
 * when it fails, and d on the steps before a failed one.
 */
package com.bykv.vk.openvk.preload.b.b;

import com.bykv.vk.openvk.preload.b.c_2;
import com.bykv.vk.openvk.preload.b.e_2;

public class a {
    public <T> void a(c_2<T> chain, e_2 input) {
    }

    public <T> void b(c_2<T> chain, e_2 input, Throwable error) {
    }

    public <T> void c(c_2<T> chain, e_2 input) {
    }

    public <T> void d(c_2<T> chain, e_2 input, Throwable error) {
    }

    public <T> void e(c_2<T> chain, e_2 input) {
    }
}
