/*
 * Robolectric tests of taking attendance from the tutor's main screen, run against the backend
 * that setUp starts from TestSupport and tearDown stops, except for the last test. Before any
 * screen is built, setUp saves a tutor session whose role flags are given as strings. The helpers
 * are called in order: cekPresensi builds HalamanUtama and picks the attendance item in its
 * drawer. cekNim then clicks the attendance button, builds Presensi from the intent that click
 * started, enters a NIM and waits for a new toast. The last test points requests at a
 * MockWebServer with two scripted answers instead.
 */
package id.ukm.asc.ebbq;

import android.support.design.widget.NavigationView;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.EbbqBackend;
import id.ukm.asc.ebbq.api.modelLogin.LoginResponse;
import id.ukm.asc.ebbq.sharedpref.SessionPrefs;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static id.ukm.asc.ebbq.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Check that attendance is open, then take it. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {
    private EbbqBackend backend;

    @Before
    public void setUp() throws Exception {
        // Saved sessions are cleared first, so the session saved next is the only one a screen can
        // find.
        TestSupport.resetSessions();
        backend = TestSupport.startBackend();
        // The session must be saved before HalamanUtama is built, because the screen reads it
        // during setup; its login id "13" is what later goes out with the attendance.
        SessionPrefs.get(RuntimeEnvironment.getApplication()).saveResponse(new LoginResponse(
                "13", "Muhammad Rizki", "201710370133", "Tentor", "ok", "true", "false", "true"));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static HalamanUtama cekPresensi() {
        HalamanUtama utama = Robolectric.buildActivity(HalamanUtama.class).setup().get();
        ((NavigationView) utama.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_presensi, 0);
        return utama;
    }

    private static Presensi cekNim(HalamanUtama utama, String nim) throws Exception {
        utama.findViewById(R.id.btn_navpresensi).performClick();
        Presensi presensi = Robolectric.buildActivity(Presensi.class, shadowOf(utama).getNextStartedActivity()).setup().get();
        ((EditText) presensi.findViewById(R.id.nim_presensi)).setText(nim);
        // The toast count is read before the click, so the wait below ends only on a toast this
        // check produced, not on one left from loading the page.
        final int toasts = ShadowToast.shownToastCount();
        presensi.findViewById(R.id.cek_presensi).performClick();
        TestSupport.until(() -> ShadowToast.shownToastCount() > toasts);
        return presensi;
    }

    @Test
    public void openAttendanceIsTaken() throws Exception {
        final HalamanUtama utama = cekPresensi();
        // The attendance button is clicked by cekNim, so the test holds until the loaded page has
        // put it on screen.
        TestSupport.until(() -> utama.findViewById(R.id.btn_navpresensi) != null);
        assertEquals("Presensi sedang dibuka", text(utama, R.id.message_sukses));
        Presensi presensi = cekNim(utama, "201810370002");
        assertEquals("Fajar Nugroho", text(presensi, R.id.nama_presensi));
        presensi.findViewById(R.id.kirim_presensi).performClick();
        TestSupport.until(() -> "Presensi Fajar Nugroho berhasil dicatat".equals(ShadowToast.getTextOfLatestToast()));
        // The backend keeps each attendance body it receives: the NIM entered maps to student id
        // 202, and id_login 13 comes from the session saved in setUp.
        assertEquals("{id_mhs=202, id_login=13}", backend.getPresensiDiterima().get(0).toString());
    }

    @Test
    public void unknownNimSendsNothing() throws Exception {
        final HalamanUtama utama = cekPresensi();
        TestSupport.until(() -> utama.findViewById(R.id.btn_navpresensi) != null);
        Presensi presensi = cekNim(utama, "201810370099");
        assertEquals("NIM 201810370099 tidak terdaftar", ShadowToast.getTextOfLatestToast());
        // For an unregistered NIM the send button stays disabled and nothing reaches the backend,
        // so the list of received attendance stays empty.
        assertFalse(presensi.findViewById(R.id.kirim_presensi).isEnabled());
        assertTrue(backend.getPresensiDiterima().isEmpty());
    }

    @Test
    public void closedAndBrokenAnswers() throws Exception {
        MockWebServer server = new MockWebServer();
        // Answers are served in queue order: the first, with status "false", is shown as the
        // closed message on the page; the second lacks a status and is used when the drawer item
        // is picked again.
        server.enqueue(new MockResponse().setBody("{\"status\":\"false\",\"message\":\"Presensi belum dibuka\"}"));
        server.enqueue(new MockResponse().setBody("{\"message\":\"tanpa status\"}"));
        server.start();
        // The mock server's port goes to TestSupport.proxyTo before the screen is built, because
        // the page sends its request during setup.
        TestSupport.proxyTo(server.getPort());
        final HalamanUtama utama = cekPresensi();
        TestSupport.until(() -> utama.findViewById(R.id.message) != null);
        assertEquals("Presensi belum dibuka", text(utama, R.id.message));
        ((NavigationView) utama.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_presensi, 0);
        // The answer without a status field ends in the generic failure toast, not in a page
        // message.
        TestSupport.until(() -> "Gagal Mengambil Data dari Server, Coba Lagi".equals(ShadowToast.getTextOfLatestToast()));
        server.shutdown();
    }
}
