/*
 * Stand-in for a step class of the gecko update pipeline (geckox.d.a.b.e_2 of
 * com.bykv.vk.openvk.preload, not served). Only its name is used: listeners are registered for
 * it and the chain keeps its input under it.
 */
package com.bykv.vk.openvk.preload.geckox.d.a.b;

public class e_2 {
}
