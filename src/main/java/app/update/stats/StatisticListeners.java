/*
 * Each factory returns a new subclass of com.bykv.vk.openvk.preload.b.b.a whose overrides call the
 * same super method first, then update one shared record. They find it by casting chain.b(i.class)
 * or chain.b(h.class) to a Pair and fetching the record for its UpdatePackage's channel from the
 * StatisticsStore of input.f(). Handlers store a boolean, a SystemClock.uptimeMillis() stamp and,
 * when given a Throwable, its message. Several factories write the same fields (j, k and D are
 * each set by two), so whichever handler runs last decides them. The direct-copy listener instead
 * reports the whole store.
 */
package app.update.stats;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.bykv.vk.openvk.preload.b.c_2;
import com.bykv.vk.openvk.preload.b.e_2;
import com.bykv.vk.openvk.preload.geckox.d.h;
import com.bykv.vk.openvk.preload.geckox.d.i;
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;
import com.bykv.vk.openvk.preload.geckox.statistic.model.StatisticModel;
import com.bykv.vk.openvk.preload.geckox.statistic.model.a;
import app.update.RegistryConfig;

/**
 * 各更新阶段的监听器，按通道记录成功状态、耗时时间点和错误信息
 */
class StatisticListeners {
    /**
     * Writes i, l and s: b sets i false with a time and the error message, while c sets only i
     * true.
     */
    static com.bykv.vk.openvk.preload.b.b.a createUpdateListener() {
        return new com.bykv.vk.openvk.preload.b.b.a() {

            @SuppressWarnings("unchecked")
            public <T> void b(c_2<T> chain, e_2 input, Throwable error) {
                super.b(chain, input, error);
                // Only .second is read, so the first type stays a wildcard; if chain.b returns
                // null, reading .second throws NullPointerException, and a second element that is
                // not an UpdatePackage fails with ClassCastException when used.
                Pair<?, UpdatePackage> chainInput = (Pair<?, UpdatePackage>) chain.b(i.class);

                // Both lookups create on first use, so this never yields null and every listener
                // for the same key and channel gets the same object.
                a statistic =
                        StatisticsStore.getInstance(input.f()).getStatistic(chainInput.second.getChannel());

                statistic.i = false;
                // uptimeMillis counts from boot and pauses in deep sleep, so these stamps compare
                // only with each other within one boot, never with wall-clock time.
                statistic.l = SystemClock.uptimeMillis();
                // Throwable.getMessage may return null, and null is then stored as is.
                statistic.s = error.getMessage();
            }

            @SuppressWarnings("unchecked")
            public <T> void c(c_2<T> chain, e_2 input) {
                super.c(chain, input);
                Pair<?, UpdatePackage> chainInput = (Pair<?, UpdatePackage>) chain.b(i.class);

                a statistic =
                        StatisticsStore.getInstance(input.f()).getStatistic(chainInput.second.getChannel());

                // No time is stamped on success here, unlike most listeners, so l keeps whatever
                // an earlier b call wrote, or its initial value.
                statistic.i = true;
            }
        };
    }

    /**
     * Takes a Context only for e, which passes it to utils.i.a and stores the result in p.
     */
    static com.bykv.vk.openvk.preload.b.b.a createDownloadListener(Context context) {
        return new com.bykv.vk.openvk.preload.b.b.a() {
            @SuppressWarnings("unchecked")
            public <T> void b(c_2<T> chain, e_2 input, Throwable error) {
                super.b(chain, input, error);
                // Reads under h.class, like the resource, check and backup listeners; the others
                // read i.class. The first element is typed Uri because its string form is kept as
                // the URL.
                Pair<Uri, UpdatePackage> chainInput = (Pair<Uri, UpdatePackage>) chain.b(h.class);

                a statistic =
                        StatisticsStore.getInstance(input.f()).getStatistic(chainInput.second.getChannel());

                String url = chainInput.first.toString();
                statistic.B = false;
                statistic.y = SystemClock.uptimeMillis();
                // Failures accumulate in list w, one DownloadFailRecords per b call, whereas B and
                // y are overwritten each time; after two failures w holds two entries.
                statistic.w.add(new StatisticModel.PackageStatisticModel.DownloadFailRecords(url, error.getMessage()));
            }

            @SuppressWarnings("unchecked")
            public <T> void c(c_2<T> chain, e_2 input) {
                super.c(chain, input);
                Pair<Uri, UpdatePackage> chainInput = (Pair<Uri, UpdatePackage>) chain.b(h.class);

                a statistic =
                        StatisticsStore.getInstance(input.f()).getStatistic(chainInput.second.getChannel());

                // y is stamped on both outcomes, so it holds the time of whichever of b or c ran
                // last.
                statistic.B = true;
                statistic.y = SystemClock.uptimeMillis();
            }

            // e fills the identifying fields; TextUtils.isEmpty is true for null or empty strings,
            // so a and b change only for non-empty values and an empty access key or group name
            // leaves earlier ones in place.
            @SuppressWarnings("unchecked")
            public <T> void e(c_2<T> chain, e_2 input) {
                super.e(chain, input);
                Pair<Uri, UpdatePackage> chainInput = (Pair<Uri, UpdatePackage>) chain.b(h.class);

                a statistic =
                        StatisticsStore.getInstance(input.f()).getStatistic(chainInput.second.getChannel());

                statistic.v = chainInput.first.toString();
                statistic.p = com.bykv.vk.openvk.preload.geckox.utils.i.a(context);
                // If e stores 1,000 in x and c later stores 1,450 in y, y minus x is 450 ms.
                statistic.x = SystemClock.uptimeMillis();
                // getFullPackage() is used without a null check, so an UpdatePackage returning
                // null there throws NullPointerException.
                statistic.r = chainInput.second.getFullPackage().getId();
                statistic.c = chainInput.second.getChannel();
                if (!TextUtils.isEmpty(chainInput.second.getAccessKey())) {
                    statistic.a = chainInput.second.getAccessKey();
                }
                if (!TextUtils.isEmpty(chainInput.second.getGroupName())) {
                    statistic.b = chainInput.second.getGroupName();
                }
            }
        };
    }

    /**
     * Captures config for StatisticsReporter.report and writes no fields itself; a, b and d each
     * pass the whole store for input.f(), not one channel's record, and c keeps the base
     * behaviour.
     */
    static com.bykv.vk.openvk.preload.b.b.a createDirectCopyListener(RegistryConfig config) {
        return new com.bykv.vk.openvk.preload.b.b.a() {
            @Override
            public <T> void a(c_2<T> chain, e_2 input) {
                super.a(chain, input);
                StatisticsReporter.report(config, StatisticsStore.getInstance(input.f()));
            }

            // b and d report exactly as a does, so each call to any of the three sends the same
            // store again; three calls mean three reports.
            @Override
            public <T> void b(c_2<T> chain, e_2 input, Throwable error) {
                super.b(chain, input, error);
                StatisticsReporter.report(config, StatisticsStore.getInstance(input.f()));
            }

            @Override
            public <T> void d(c_2<T> chain, e_2 input, Throwable error) {
                super.d(chain, input, error);
                StatisticsReporter.report(config, StatisticsStore.getInstance(input.f()));
            }
        };
    }

    /**
     * Writes j, m and t; the diff listener writes j and t as well, with n as its time, so of the
     * two the later handler decides j and t.
     */
    static com.bykv.vk.openvk.preload.b.b.a createFullCheckListener() {
        return new com.bykv.vk.openvk.preload.b.b.a() {

            @SuppressWarnings("unchecked")
            public <T> void b(c_2<T> chain, e_2 input, Throwable error) {
                super.b(chain, input, error);
                Pair<?, UpdatePackage> chainInput = (Pair<?, UpdatePackage>) chain.b(i.class);

                a statistic =
                        StatisticsStore.getInstance(input.f()).getStatistic(chainInput.second.getChannel());

                statistic.j = false;
                statistic.m = SystemClock.uptimeMillis();
                statistic.t = error.getMessage();
            }

            @SuppressWarnings("unchecked")
            public <T> void c(c_2<T> chain, e_2 input) {
                super.c(chain, input);
                Pair<?, UpdatePackage> chainInput = (Pair<?, UpdatePackage>) chain.b(i.class);

                a statistic =
                        StatisticsStore.getInstance(input.f()).getStatistic(chainInput.second.getChannel());

                statistic.j = true;
                statistic.m = SystemClock.uptimeMillis();
            }
        };
    }

    /**
     * Same shape as the download listener but on fields d through h plus q, reading under i.class;
     * it never sets a or b, and takes Context for p just as e in the download listener does.
     */
    static com.bykv.vk.openvk.preload.b.b.a createPatchListener(Context context) {
        return new com.bykv.vk.openvk.preload.b.b.a() {
            @SuppressWarnings("unchecked")
            public <T> void b(c_2<T> chain, e_2 input, Throwable error) {
                super.b(chain, input, error);
                Pair<Uri, UpdatePackage> chainInput = (Pair<Uri, UpdatePackage>) chain.b(i.class);

                a statistic =
                        StatisticsStore.getInstance(input.f()).getStatistic(chainInput.second.getChannel());

                // The first element's string form serves as the URL, both here for the failure
                // record and in e for field d.
                String url = chainInput.first.toString();
                statistic.h = false;
                statistic.g = SystemClock.uptimeMillis();
                // List e collects one entry per failure, like w in the download listener, while h
                // and g are overwritten.
                statistic.e.add(new StatisticModel.PackageStatisticModel.DownloadFailRecords(url, error.getMessage()));
            }

            @SuppressWarnings("unchecked")
            public <T> void c(c_2<T> chain, e_2 input) {
                super.c(chain, input);
                Pair<Uri, UpdatePackage> chainInput = (Pair<Uri, UpdatePackage>) chain.b(i.class);

                a statistic =
                        StatisticsStore.getInstance(input.f()).getStatistic(chainInput.second.getChannel());

                statistic.h = true;
                statistic.g = SystemClock.uptimeMillis();
            }

            @SuppressWarnings("unchecked")
            public <T> void e(c_2<T> chain, e_2 input) {
                super.e(chain, input);
                Pair<Uri, UpdatePackage> chainInput = (Pair<Uri, UpdatePackage>) chain.b(i.class);

                a statistic =
                        StatisticsStore.getInstance(input.f()).getStatistic(chainInput.second.getChannel());

                statistic.d = chainInput.first.toString();
                statistic.p = com.bykv.vk.openvk.preload.geckox.utils.i.a(context);
                statistic.f = SystemClock.uptimeMillis();
                // Both getPatch() and getFullPackage() are dereferenced, so a null from either
                // throws NullPointerException.
                statistic.q = chainInput.second.getPatch().getId();
                statistic.r = chainInput.second.getFullPackage().getId();
                statistic.c = chainInput.second.getChannel();
            }
        };
    }

    /**
     * Shares j and t with the full-check listener but stamps its time in n, so m and n stay
     * separate while the flag and message do not.
     */
    static com.bykv.vk.openvk.preload.b.b.a createDiffListener() {
        return new com.bykv.vk.openvk.preload.b.b.a() {

            @SuppressWarnings("unchecked")
            public <T> void b(c_2<T> chain, e_2 input, Throwable error) {
                super.b(chain, input, error);
                Pair<?, UpdatePackage> chainInput = (Pair<?, UpdatePackage>) chain.b(i.class);

                a statistic =
                        StatisticsStore.getInstance(input.f()).getStatistic(chainInput.second.getChannel());

                statistic.j = false;
                statistic.n = SystemClock.uptimeMillis();
                statistic.t = error.getMessage();
            }

            @SuppressWarnings("unchecked")
            public <T> void c(c_2<T> chain, e_2 input) {
                super.c(chain, input);
                Pair<?, UpdatePackage> chainInput = (Pair<?, UpdatePackage>) chain.b(i.class);

                a statistic =
                        StatisticsStore.getInstance(input.f()).getStatistic(chainInput.second.getChannel());

                statistic.j = true;
                statistic.n = SystemClock.uptimeMillis();
            }
        };
    }

    /**
     * Writes C, z and E from the pair under h.class; only .second is read, hence the wildcard
     * first type.
     */
    static com.bykv.vk.openvk.preload.b.b.a createResourceListener() {
        return new com.bykv.vk.openvk.preload.b.b.a() {

            @SuppressWarnings("unchecked")
            public <T> void b(c_2<T> chain, e_2 input, Throwable error) {
                super.b(chain, input, error);
                Pair<?, UpdatePackage> chainInput = (Pair<?, UpdatePackage>) chain.b(h.class);

                a statistic =
                        StatisticsStore.getInstance(input.f()).getStatistic(chainInput.second.getChannel());

                statistic.C = false;
                statistic.z = SystemClock.uptimeMillis();
                statistic.E = error.getMessage();
            }

            @SuppressWarnings("unchecked")
            public <T> void c(c_2<T> chain, e_2 input) {
                super.c(chain, input);
                Pair<?, UpdatePackage> chainInput = (Pair<?, UpdatePackage>) chain.b(h.class);

                a statistic =
                        StatisticsStore.getInstance(input.f()).getStatistic(chainInput.second.getChannel());

                statistic.C = true;
                statistic.z = SystemClock.uptimeMillis();
            }
        };
    }

    /**
     * Writes D, A and F, the same fields the backup listener writes, so whichever of the two
     * handlers runs last decides them.
     */
    static com.bykv.vk.openvk.preload.b.b.a createCheckListener() {
        return new com.bykv.vk.openvk.preload.b.b.a() {
            @SuppressWarnings("unchecked")
            public <T> void b(c_2<T> chain, e_2 input, Throwable error) {
                super.b(chain, input, error);
                Pair<?, UpdatePackage> chainInput = (Pair<?, UpdatePackage>) chain.b(h.class);

                a statistic =
                        StatisticsStore.getInstance(input.f()).getStatistic(chainInput.second.getChannel());

                statistic.D = false;
                statistic.A = SystemClock.uptimeMillis();
                statistic.F = error.getMessage();
            }

            @SuppressWarnings("unchecked")
            public <T> void c(c_2<T> chain, e_2 input) {
                super.c(chain, input);
                Pair<?, UpdatePackage> chainInput = (Pair<?, UpdatePackage>) chain.b(h.class);

                a statistic =
                        StatisticsStore.getInstance(input.f()).getStatistic(chainInput.second.getChannel());

                statistic.D = true;
                statistic.A = SystemClock.uptimeMillis();
            }
        };
    }

    /**
     * Writes k, u and o, the same fields as the retry listener; here c sets k true, whereas the
     * retry listener sets it true in a and leaves c empty.
     */
    static com.bykv.vk.openvk.preload.b.b.a createCleanListener() {
        return new com.bykv.vk.openvk.preload.b.b.a() {

            @SuppressWarnings("unchecked")
            public <T> void b(c_2<T> chain, e_2 input, Throwable error) {
                super.b(chain, input, error);
                Pair<?, UpdatePackage> chainInput = (Pair<?, UpdatePackage>) chain.b(i.class);
                a statistic =
                        StatisticsStore.getInstance(input.f()).getStatistic(chainInput.second.getChannel());

                statistic.k = false;
                statistic.u = error.getMessage();
                statistic.o = SystemClock.uptimeMillis();
            }

            @SuppressWarnings("unchecked")
            public <T> void c(c_2<T> chain, e_2 input) {
                super.c(chain, input);
                Pair<?, UpdatePackage> chainInput = (Pair<?, UpdatePackage>) chain.b(i.class);

                a statistic =
                        StatisticsStore.getInstance(input.f()).getStatistic(chainInput.second.getChannel());

                statistic.k = true;
                statistic.o = SystemClock.uptimeMillis();
            }
        };
    }

    /**
     * Here a, not c, sets D true; b and d both set it false and store the message, and c falls to
     * the base class.
     */
    static com.bykv.vk.openvk.preload.b.b.a createBackupListener() {
        return new com.bykv.vk.openvk.preload.b.b.a() {
            @SuppressWarnings("unchecked")
            public <T> void a(c_2<T> chain, e_2 input) {
                super.a(chain, input);
                Pair<Uri, UpdatePackage> chainInput = (Pair<Uri, UpdatePackage>) chain.b(h.class);

                a statistic =
                        StatisticsStore.getInstance(input.f()).getStatistic(chainInput.second.getChannel());

                statistic.D = true;
                statistic.A = SystemClock.uptimeMillis();
            }

            @SuppressWarnings("unchecked")
            public <T> void b(c_2<T> chain, e_2 input, Throwable error) {
                super.b(chain, input, error);
                Pair<Uri, UpdatePackage> chainInput = (Pair<Uri, UpdatePackage>) chain.b(h.class);

                a statistic =
                        StatisticsStore.getInstance(input.f()).getStatistic(chainInput.second.getChannel());

                statistic.D = false;
                statistic.A = SystemClock.uptimeMillis();
                statistic.F = error.getMessage();
            }

            // d repeats b exactly, so either failure path leaves D false with the latest message
            // in F.
            @SuppressWarnings("unchecked")
            public <T> void d(c_2<T> chain, e_2 input, Throwable error) {
                super.d(chain, input, error);
                Pair<Uri, UpdatePackage> chainInput = (Pair<Uri, UpdatePackage>) chain.b(h.class);

                a statistic =
                        StatisticsStore.getInstance(input.f()).getStatistic(chainInput.second.getChannel());

                statistic.D = false;
                statistic.A = SystemClock.uptimeMillis();
                statistic.F = error.getMessage();
            }
        };
    }

    /**
     * a sets k true with a time in o; b and d set it false, stamp o and store the message in u.
     */
    static com.bykv.vk.openvk.preload.b.b.a createRetryListener() {
        return new com.bykv.vk.openvk.preload.b.b.a() {

            @SuppressWarnings("unchecked")
            public <T> void a(c_2<T> chain, e_2 input) {
                super.a(chain, input);
                Pair<?, UpdatePackage> chainInput = (Pair<?, UpdatePackage>) chain.b(i.class);

                a statistic =
                        StatisticsStore.getInstance(input.f()).getStatistic(chainInput.second.getChannel());

                statistic.k = true;
                statistic.o = SystemClock.uptimeMillis();
            }

            @SuppressWarnings("unchecked")
            public <T> void b(c_2<T> chain, e_2 input, Throwable error) {
                super.b(chain, input, error);
                Pair<?, UpdatePackage> chainInput = (Pair<?, UpdatePackage>) chain.b(i.class);

                a statistic =
                        StatisticsStore.getInstance(input.f()).getStatistic(chainInput.second.getChannel());

                statistic.k = false;
                statistic.o = SystemClock.uptimeMillis();
                statistic.u = error.getMessage();
            }

            // Calls only super and records nothing, so on this path k and o keep the values
            // written by a or by an earlier failure.
            public <T> void c(c_2<T> chain, e_2 input) {
                super.c(chain, input);
            }

            @SuppressWarnings("unchecked")
            public <T> void d(c_2<T> chain, e_2 input, Throwable error) {
                super.d(chain, input, error);
                Pair<?, UpdatePackage> chainInput = (Pair<?, UpdatePackage>) chain.b(i.class);

                a statistic =
                        StatisticsStore.getInstance(input.f()).getStatistic(chainInput.second.getChannel());

                statistic.k = false;
                statistic.o = SystemClock.uptimeMillis();
                statistic.u = error.getMessage();
            }
        };
    }

}
