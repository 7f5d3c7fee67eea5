/*
 * Pairs each of a fixed set of classes in the registry with a listener from StatisticListeners,
 * making a new listener instance for every addListener call. Two classes get direct-copy listeners
 * that report through the config. The rest form two parallel groups, under packages d.a and d.c,
 * that reuse the same factories and so record into the same per-channel fields. The config's
 * Context is passed on to the patch and download listeners.
 */
package app.update.stats;

import com.bykv.vk.openvk.preload.geckox.d.f_2;
import app.update.ComponentRegistry;
import app.update.RegistryConfig;

/**
 * 监听器注册
 */
public class ListenerRegistry {

    public static void registerListeners(
            ComponentRegistry registry,
            RegistryConfig config
    ) {
        // Both direct-copy listeners capture the same config, which they hand to
        // StatisticsReporter.report.
        registry.addListener(f_2.class, StatisticListeners.createDirectCopyListener(config));
        registry.addListener(com.bykv.vk.openvk.preload.geckox.d.e_2.class, StatisticListeners.createDirectCopyListener(config));

        // The d.a.b group gets patch, update, full-check, diff and clean listeners; the d.c.b
        // group below matches it except that retry takes the place of clean.
        registry.addListener(com.bykv.vk.openvk.preload.geckox.d.a.b.c_2.class, StatisticListeners.createPatchListener(config.getContext()));
        registry.addListener(com.bykv.vk.openvk.preload.geckox.d.a.b.b.class, StatisticListeners.createUpdateListener());
        registry.addListener(com.bykv.vk.openvk.preload.geckox.d.a.b.d_2.class, StatisticListeners.createFullCheckListener());
        registry.addListener(com.bykv.vk.openvk.preload.geckox.d.a.b.a.class, StatisticListeners.createDiffListener());
        registry.addListener(com.bykv.vk.openvk.preload.geckox.d.a.b.e_2.class, StatisticListeners.createCleanListener());

        // d.a.a gets download, resource and check listeners; d.c.a below differs only by backup in
        // place of check, and those two write the same fields.
        registry.addListener(com.bykv.vk.openvk.preload.geckox.d.a.a.b.class, StatisticListeners.createDownloadListener(config.getContext()));
        registry.addListener(com.bykv.vk.openvk.preload.geckox.d.a.a.a.class, StatisticListeners.createResourceListener());
        registry.addListener(com.bykv.vk.openvk.preload.geckox.d.a.a.c_2.class, StatisticListeners.createCheckListener());

        registry.addListener(com.bykv.vk.openvk.preload.geckox.d.c.b.c_2.class, StatisticListeners.createPatchListener(config.getContext()));
        registry.addListener(com.bykv.vk.openvk.preload.geckox.d.c.b.b.class, StatisticListeners.createUpdateListener());
        registry.addListener(com.bykv.vk.openvk.preload.geckox.d.c.b.d_2.class, StatisticListeners.createFullCheckListener());
        registry.addListener(com.bykv.vk.openvk.preload.geckox.d.c.b.a.class, StatisticListeners.createDiffListener());
        registry.addListener(com.bykv.vk.openvk.preload.geckox.d.c.b.f_2.class, StatisticListeners.createRetryListener());

        registry.addListener(com.bykv.vk.openvk.preload.geckox.d.c.a.b.class, StatisticListeners.createDownloadListener(config.getContext()));
        registry.addListener(com.bykv.vk.openvk.preload.geckox.d.c.a.a.class, StatisticListeners.createResourceListener());
        registry.addListener(com.bykv.vk.openvk.preload.geckox.d.c.a.d_2.class, StatisticListeners.createBackupListener());
    }
}
