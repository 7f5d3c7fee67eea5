/*
 * install unpacks the whole zip into memory, keyed by bare file name, and parses the new version
 * list. It compares each entry's vc with the list installed now. Files that are new or have a
 * higher vc are written through a temp file and a rename. The new list itself is written next,
 * then ConfigReader's cache is cleared, the bundle is deleted and the events are posted, in that
 * order. Any exception returns false, and files replaced before it stay replaced.
 */
package app.update;

import com.google.gson.reflect.TypeToken;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.rallebex.lib.app_proxy.utils.KittLog;
import com.tools.lib.dataupdate.bean.ConfBean;

import app.base.event.EventHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Makes a downloaded config bundle (a zip of config files with their "xyzconf.dat") the app's
 * config files, and posts an UpdateNotifyEvent for each file whose version went up.
 */
class ConfInstaller {

    static boolean install(File bundle) {
        Type listType = new TypeToken<List<ConfBean>>() {
        }.getType();
        try {
            Map<String, byte[]> files = new HashMap<>();
            try (ZipInputStream zin = new ZipInputStream(new FileInputStream(bundle))) {
                byte[] buf = new byte[8192];
                for (ZipEntry entry; (entry = zin.getNextEntry()) != null; ) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    for (int n; (n = zin.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                    // Folder parts are dropped, so two entries with the same name in different
                    // folders overwrite each other and the last one read wins.
                    files.put(new File(entry.getName()).getName(), out.toByteArray());
                }
            }
            byte[] conf = files.get("xyzconf.dat");
            // The list is read through an InflaterInputStream, so the bundle's xyzconf.dat must be
            // zlib-deflated JSON. A missing list, or a null result from parseJson, returns false
            // before anything is written.
            List<ConfBean> beans = conf == null ? null
                    : ConfigReader.<List<ConfBean>>parseJson(new InflaterInputStream(new ByteArrayInputStream(conf)), listType);
            if (beans == null) {
                return false;
            }
            Map<String, Integer> current = new HashMap<>();
            List<ConfBean> old = ConfigReader.readJson("xyzconf.dat", listType);
            if (old != null) {
                for (ConfBean bean : old) {
                    current.put(bean.getFilename(), bean.getVc());
                }
            }
            File dir = AppProxy.getContext().getFilesDir();
            List<String> changed = new ArrayList<>();
            for (ConfBean bean : beans) {
                Integer vc = current.get(bean.getFilename());
                byte[] data = files.get(bean.getFilename());
                // Example: installed vc 3 and bundle vc 4 writes the file, while bundle vc 3 or 2
                // skips it. A name absent from the installed list is always written, and a listed
                // name with no file in the zip is skipped.
                if (data != null && (vc == null || bean.getVc() > vc)) {
                    write(new File(dir, bean.getFilename()), data);
                    changed.add(bean.getFilename());
                }
            }
            // The list is written even when no file changed, so the next bundle is compared
            // against these versions.
            write(new File(dir, "xyzconf.dat"), conf);
            // The cache is cleared after all writes and before the posts, so a listener reading a
            // file on the event gets the new content.
            ConfigReader.clearCache();
            bundle.delete();
            for (String name : changed) {
                EventHelper.post(new UpdateNotifyEvent(name));
            }
            return true;
        } catch (Exception e) {
            KittLog.e("UTAG", "Bad config bundle", e);
            return false;
        }
    }

    /**
     * Writing to name.tmp and then renaming keeps readers from seeing a half-written file. A
     * failed rename throws, which makes install return false.
     */
    private static void write(File file, byte[] data) throws Exception {
        File tmp = new File(file.getPath() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(data);
        }
        if (!tmp.renameTo(file)) {
            throw new java.io.IOException("rename " + tmp);
        }
    }
}
