/*
 * Robolectric test that ApkUpdateChecker.checkUpdate posts exactly one EventMessage, code 19,
 * carrying the ApkBean read from xyzapk.dat, when that file is listed in xyzconf.dat with vc 2.
 */
package app.update;

import static org.junit.Assert.assertEquals;

import com.rallebex.lib.app_proxy.app.AppProxy;
import com.tools.lib.dataupdate.bean.ApkBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.base.event.EventMessage;
import app.update.apk.ApkUpdateChecker;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ApkUpdateCheckerTest {
    /**
     * Copy-on-write, because EventBus may deliver on a thread other than the test's.
     */
    private final List<EventMessage<?>> messages = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onMessage(EventMessage<?> message) {
        messages.add(message);
    }

    @Test
    public void newerApkNotYetDownloadedIsAnnounced() throws Exception {
        AppProxy.setApplication(RuntimeEnvironment.getApplication());
        ConfigReaderTest.writeConfig("xyzapk.dat", "{\"vc\":2,\"md5\":\"0123456789abcdef0123456789abcdef\",\"url\":\"http://example.invalid/new.apk\"}");
        ConfigReaderTest.writeConfig("xyzconf.dat", "[{\"filename\":\"xyzapk.dat\",\"vc\":2}]");
        // Registered only around checkUpdate, so only messages delivered before unregistering are
        // counted; finally unregisters even on failure, since the default EventBus outlives the
        // test.
        EventBus.getDefault().register(this);
        try {
            ApkUpdateChecker.getInstance().checkUpdate();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(1, messages.size());
        assertEquals(19, messages.get(0).getCode());
        assertEquals(2, ((ApkBean) messages.get(0).getData()).getVc());
    }
}
