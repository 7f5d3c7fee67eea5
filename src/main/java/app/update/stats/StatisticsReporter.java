/*
 * report sends nothing when the RegistryConfig has no EventReporter. Otherwise, for each record in
 * the store, it copies the model's fields under fixed JSON keys. Some keys hold the difference of
 * two fields, and the failure lists become arrays. Each record is then sent on its own. A failure
 * while building one record is printed and skipped, so the remaining records are still sent.
 */
package app.update.stats;

import com.bykv.vk.openvk.preload.geckox.statistic.model.StatisticModel;
import com.bykv.vk.openvk.preload.geckox.statistic.model.a;

import app.update.RegistryConfig;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** Sends each channel's record of a store as one "geckosdk_update_stats" event. */
class StatisticsReporter {

    static void report(RegistryConfig config, StatisticsStore store) {
        EventReporter reporter = config.getEventReporter();
        if (reporter == null) {
            return;
        }
        for (a s : store.getAllStatistics()) {
            try {
                JSONObject json = new JSONObject();
                json.put("access_key", s.a);
                json.put("group_name", s.b);
                json.put("channel", s.c);
                json.put("net", s.p);
                json.put("package_id", s.r);
                json.put("patch_id", s.q);
                json.put("download_url", s.v);
                json.put("download_ok", s.B);
                json.put("download_duration", s.y - s.x);
                // records iterates the list directly, so a null list throws here and drops this
                // whole record through the catch below.
                json.put("download_fails", records(s.w));
                json.put("patch_url", s.d);
                json.put("patch_ok", s.h);
                json.put("patch_duration", s.g - s.f);
                json.put("patch_fails", records(s.e));
                json.put("update_ok", s.i);
                json.put("update_time", s.l);
                json.put("update_err", s.s);
                json.put("check_ok", s.j);
                json.put("full_check_time", s.m);
                json.put("diff_time", s.n);
                json.put("check_err", s.t);
                json.put("clean_ok", s.k);
                json.put("clean_time", s.o);
                json.put("clean_err", s.u);
                json.put("resource_ok", s.C);
                json.put("resource_time", s.z);
                json.put("resource_err", s.E);
                json.put("verify_ok", s.D);
                json.put("verify_time", s.A);
                json.put("verify_err", s.F);
                // Every record goes out as a separate event under the same name, so a store with
                // three records yields three reports.
                reporter.report("geckosdk_update_stats", json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each fail record becomes an object with url and reason, in list order; an empty list gives
     * an empty array.
     */
    private static JSONArray records(List<StatisticModel.PackageStatisticModel.DownloadFailRecords> list) throws Exception {
        JSONArray array = new JSONArray();
        for (StatisticModel.PackageStatisticModel.DownloadFailRecords record : list) {
            array.put(new JSONObject().put("url", record.url).put("reason", record.reason));
        }
        return array;
    }
}
