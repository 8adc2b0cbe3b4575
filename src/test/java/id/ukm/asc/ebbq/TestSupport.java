package id.ukm.asc.ebbq;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import backend.EbbqBackend;
import backend.HttpsProxy;
import id.ukm.asc.ebbq.sharedpref.SessionPrefs;
import id.ukm.asc.ebbq.sharedpref.SessionPrefsIndikator;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the tests: the backend stand-in behind the proxy, fresh sessions, waiting for callbacks. */
final class TestSupport {
    private TestSupport() {
    }

    private static HttpsProxy proxy;

    /** Starts the backend stand-in and puts it behind the JVM's HTTPS proxy, as the app's URLs stay as written. */
    static EbbqBackend startBackend() throws Exception {
        EbbqBackend backend = EbbqBackend.start(0);
        proxyTo(backend.getPort());
        return backend;
    }

    /** New connections to https://api.example go through the TLS stand-in to this plain HTTP port. */
    static void proxyTo(int port) throws Exception {
        if (proxy == null) {
            proxy = HttpsProxy.start(0, port);
            HttpsProxy.trustInThisJvm();
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(proxy.getPort()));
        }
        proxy.setUpstreamPort(port);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The session singletons outlive a test in one JVM. */
    static void resetSessions() throws Exception {
        for (Class<?> c : new Class<?>[]{SessionPrefs.class, SessionPrefsIndikator.class}) {
            Field f = c.getDeclaredField("INSTANCE");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** Runs the main looper until the condition holds: Retrofit posts its callbacks there from OkHttp's thread. */
    static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }
}
