/*
 * Robolectric test of ConfigReader's choice between a written file and the bundled one, plus
 * writeConfig, the helper other tests use to place config files. With p.dat listed at vc 1 in
 * xyzconf.dat, alac reads spot3d, which the written p.dat lacks; at vc 2 the written file is read
 * and alac is null.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;
import com.rallebex.lib.app_proxy.app.AppProxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.DeflaterOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ConfigReaderTest {

    @Before
    public void setUp() {
        AppProxy.setApplication(RuntimeEnvironment.getApplication());
    }

    public static void writeConfig(String name, String json) throws Exception {
        File file = new File(AppProxy.getContext().getFilesDir(), name);
        // Written zlib-deflated, the form ConfigReader reads.
        try (DeflaterOutputStream out = new DeflaterOutputStream(new FileOutputStream(file))) {
            out.write(json.getBytes("UTF-8"));
        }
        // Cleared so the next read sees this file rather than a cached earlier result.
        ConfigReader.clearCache();
    }

    private static String alac() {
        JsonObject p = ConfigReader.readJson("p.dat", JsonObject.class);
        return p.has("alac") ? p.get("alac").getAsString() : null;
    }

    @Test
    public void downloadedFileIsReadOnlyWhenNewerThanTheBundledOne() throws Exception {
        writeConfig("p.dat", "{\"url\":\"x\"}");
        writeConfig("xyzconf.dat", "[{\"filename\":\"p.dat\",\"vc\":1}]");
        assertEquals("spot3d", alac());

        writeConfig("xyzconf.dat", "[{\"filename\":\"p.dat\",\"vc\":2}]");
        assertNull(alac());
    }
}
