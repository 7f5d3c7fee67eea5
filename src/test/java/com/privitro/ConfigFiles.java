package com.privitro;

import com.rallebex.lib.app_proxy.app.AppProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.zip.DeflaterOutputStream;

/** Writes config files as a finished download leaves them: deflated JSON in the app's files. */
public class ConfigFiles {

    /**
     * Deflates in zlib format into the app's files directory, replacing any file of that name.
     */
    public static void write(String name, String json) throws Exception {
        File file = new File(AppProxy.getContext().getFilesDir(), name);
        try (OutputStream out = new DeflaterOutputStream(new FileOutputStream(file))) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Writes the files with a newer version than the bundled copies, so they are read instead. */
    public static void download(String... nameJsonPairs) throws Exception {
        // Arguments come in name, JSON pairs; an odd count fails on the missing JSON. For example,
        // ("a.dat", "{}") leaves xyzconf.dat holding [{"filename":"a.dat","vc":999}].
        StringBuilder conf = new StringBuilder("[");
        for (int i = 0; i < nameJsonPairs.length; i += 2) {
            write(nameJsonPairs[i], nameJsonPairs[i + 1]);
            conf.append(i > 0 ? "," : "").append("{\"filename\":\"").append(nameJsonPairs[i]).append("\",\"vc\":999}");
        }
        write("xyzconf.dat", conf.append("]").toString());
        // ConfigReader keeps its choice for three seconds; an earlier test may have made it.
        Field f = Class.forName("app.update.ConfigReader").getDeclaredField("lastCheckTime");
        // The field is static, hence the null target. Zero makes the next read check the files
        // again.
        f.setAccessible(true);
        f.setLong(null, 0L);
    }
}
