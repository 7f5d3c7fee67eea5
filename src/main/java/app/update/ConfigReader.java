package app.update;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.rallebex.lib.app_proxy.utils.KittLog;
import com.tools.lib.dataupdate.bean.ConfBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;
import java.util.zip.InflaterInputStream;

/**
 * Config files are zlib-compressed JSON, read either from assets or from the files directory.
 */
public class ConfigReader {
    private static boolean cachedResult;
    private static long lastCheckTime;

    public static InputStream openAsset(String fileName) {
         try {
            // Returns null when the asset is missing or cannot be opened. No exception escapes.
            InputStream inputStream = AppProxy.getContext().getAssets().open(fileName);
            return new InflaterInputStream(inputStream);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns null for null input or unparsable content, and closes the stream in every case.
     */
    public static <T> T parseJson(InputStream inputStream, Type clazz) {
        if (inputStream == null) {
            return null;
        }
        Gson gson = new GsonBuilder().serializeSpecialFloatingPointValues().create();
        InputStreamReader isr = new InputStreamReader(inputStream);
        try {
            return gson.fromJson(isr, clazz);
        } catch (Exception e) {
            KittLog.e("UTAG", "Unknown error", e);
            return null;
        } finally {
            try {
                isr.close();
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * Assets are used while they are at least as new as the downloads. Otherwise the downloaded
     * file is used, with the asset as fallback when it is missing.
     */
    public static InputStream openStream(String fileName) {
        InputStream in = null;
        if (needsUpdate()) {
            in = openAsset(fileName);
        }
        if (in == null) {
            in = openFile(fileName);
            if (in == null) {
                in = openAsset(fileName);
            }
        }
        return in;
    }

    public static <T> T readJson(String fileName, Type clazz) {
        InputStream inputStream = openStream(fileName);
        if (inputStream == null) {
            return null;
        }
        return parseJson(inputStream, clazz);
    }

    public static InputStream openFile(String path) {
        File file = new File(AppProxy.getContext().getFilesDir(), path);
        if (file.exists()) {
            try {
                InputStream inputStream = new FileInputStream(file);
                return new InflaterInputStream(inputStream);
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Resetting the timestamp makes the next needsUpdate re-read both indexes.
     */
    static void clearCache() {
        lastCheckTime = 0;
    }

    // True when the bundled assets should be preferred over the downloaded files;
    // the result is cached for three seconds.
    static boolean needsUpdate() {
        if (lastCheckTime > 0 && (System.currentTimeMillis() - lastCheckTime) < 3000) {
            return cachedResult;
        }

        lastCheckTime = System.currentTimeMillis();

        List<ConfBean> downloadedConfs = parseJson(openFile("xyzconf.dat"), new TypeToken<List<ConfBean>>() {
        }.getType());
        // Without a readable downloaded index, only the bundled assets can be used.
        if (downloadedConfs == null) {
            cachedResult = true;
            return true;
        }
        List<ConfBean> bundledConfs = parseJson(openAsset("xyzconf.dat"), new TypeToken<List<ConfBean>>() {
        }.getType());
        // An unreadable bundled index makes the downloaded files preferred.
        if (bundledConfs == null) {
            cachedResult = false;
            return false;
        }
        boolean r = true;
        for (ConfBean bundled : bundledConfs) {
            for (ConfBean downloaded : downloadedConfs) {
                // Downloads win as soon as one file of the same name, ignoring case, has a higher
                // version code. For example, bundled vc 3 against downloaded vc 4 gives false.
                if (downloaded.getFilename().equalsIgnoreCase(bundled.getFilename()) && bundled.getVc() < downloaded.getVc()) {
                    r = false;
                    break;
                }
            }
            if (!r) {
                break;
            }
        }

        cachedResult = r;
        return r;
    }
}
