/*
 * Stand-in for gecko's per-channel update statistic (com.bykv.vk.openvk.preload.geckox.statistic
 * .model.a, not served): the fields the listeners fill. Flags say a step succeeded, times are
 * uptime millis, strings are ids or error messages.
 */
package com.bykv.vk.openvk.preload.geckox.statistic.model;

import java.util.ArrayList;
import java.util.List;

public class a {
    public String a, b, c, d, s, t, u, v, E, F;
    public boolean h, i, j, k, B, C, D;
    public long f, g, l, m, n, o, q, r, x, y, z, A;
    public int p;
    public final List<StatisticModel.PackageStatisticModel.DownloadFailRecords> e = new ArrayList<>();
    public final List<StatisticModel.PackageStatisticModel.DownloadFailRecords> w = new ArrayList<>();
}
