package id.ukm.asc.ebbq;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import backend.EbbqBackend;
import id.ukm.asc.ebbq.sharedpref.SessionPrefs;
import id.ukm.asc.ebbq.sharedpref.SessionPrefsIndikator;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the tests: the backend stand-in behind the proxy, fresh sessions, waiting for callbacks. */
final class TestSupport {
    private TestSupport() {
    }

    /** Starts the backend stand-in and points the JVM's HTTP proxy at it, as the app's URLs stay as written. */
    static EbbqBackend startBackend() throws java.io.IOException {
        EbbqBackend backend = EbbqBackend.start(0);
        proxyTo(backend.getPort());
        return backend;
    }

    static void proxyTo(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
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
