/*
 * Keeps one store per long key in a static map and, inside each store, one record per channel
 * string, each created on first request while holding the lock of the map it lives in.
 */
package app.update.stats;

import com.bykv.vk.openvk.preload.geckox.statistic.model.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 每个 key 对应一个实例，按通道缓存统计数据
 */
class StatisticsStore {

    private final Map<String, a> statisticsByChannel = new HashMap<>();

    /**
     * Static, so every caller passing the same long key, boxed to Long, shares one store.
     */
    private static final Map<Long, StatisticsStore> instances = new HashMap<>();

    static StatisticsStore getInstance(long key) {
        synchronized (instances) {
            StatisticsStore data = instances.get(key);
            if (data == null) {
                data = new StatisticsStore();
                instances.put(key, data);
            }
            return data;
        }
    }

    a getStatistic(String channel) {
        synchronized (statisticsByChannel) {
            a statistic = statisticsByChannel.get(channel);
            if (statistic == null) {
                statistic = new a();
                statisticsByChannel.put(channel, statistic);
            }
            return statistic;
        }
    }

    /**
     * Returns a copy taken under the lock, so callers can iterate it while other threads add
     * channels.
     */
    List<a> getAllStatistics() {
        synchronized (statisticsByChannel) {
            return new ArrayList<>(statisticsByChannel.values());
        }
    }
}
