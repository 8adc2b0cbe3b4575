/*
 * Robolectric tests of tutor login and the main screen behind it. loginScreen follows the real
 * path: the dashboard's login handler starts HalamanUtama, which without a saved session finishes
 * and starts halaman_login; masuk fills the NIM and password and clicks login. Most tests use the
 * backend started in setUp, while two give TestSupport.proxyTo a MockWebServer port to script
 * failures or count requests. Tests that do not log in save a LoginResponse in SessionPrefs first,
 * and the drawer and profile of the HalamanUtama built afterwards follow that session.
 */
package id.ukm.asc.ebbq;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;
import android.widget.TextView;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tutor login, the main screen with its drawer, logout and the tutor guide. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private EbbqBackend backend;

    @Before
    public void setUp() throws Exception {
        // Sessions are cleared for each test, because a saved session would keep loginScreen's
        // HalamanUtama open instead of forwarding to login.
        TestSupport.resetSessions();
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** dashboard → HalamanUtama without a session → halaman_login. */
    private halaman_login loginScreen() {
        dashboard dash = Robolectric.buildActivity(dashboard.class).setup().get();
        // The handler is called directly with a null view rather than through a click.
        dash.loginTentor(null);
        Intent utama = shadowOf(dash).getNextStartedActivity();
        HalamanUtama halaman = Robolectric.buildActivity(HalamanUtama.class, utama).setup().get();
        // Without a session HalamanUtama finishes itself during setup and starts the login screen.
        assertTrue(halaman.isFinishing());
        Intent login = shadowOf(halaman).getNextStartedActivity();
        assertEquals(halaman_login.class.getName(), login.getComponent().getClassName());
        return Robolectric.buildActivity(halaman_login.class, login).setup().get();
    }

    private static void masuk(halaman_login login, String nim, String password) {
        ((EditText) login.findViewById(R.id.nim)).setText(nim);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.btnlogin).performClick();
    }

    private static HalamanUtama halamanUtama() {
        return Robolectric.buildActivity(HalamanUtama.class).setup().get();
    }

    @Test
    public void tutorLogsInAndSeesProfile() throws Exception {
        final halaman_login login = loginScreen();
        masuk(login, "201510370311", "tentor123");
        // A successful login finishes the login screen and starts HalamanUtama; a new HalamanUtama
        // then shows the name and NIM from the stored session.
        TestSupport.until(() -> login.isFinishing());
        assertEquals(HalamanUtama.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        HalamanUtama utama = halamanUtama();
        assertEquals("Ahmad Fauzi", ((TextView) utama.findViewById(R.id.isinama)).getText().toString());
        assertEquals("201510370311", ((TextView) utama.findViewById(R.id.isinim)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndKeepsNoSession() throws Exception {
        final halaman_login login = loginScreen();
        masuk(login, "201510370311", "salah123");
        // A rejected login shows the server's message as a toast, saves no session and starts no
        // screen.
        TestSupport.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("NIM atau password salah", ShadowToast.getTextOfLatestToast());
        assertFalse(SessionPrefs.get(login).isLoggedIn());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void invalidFieldsShowErrorsWithoutRequest() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start();
        TestSupport.proxyTo(server.getPort());
        halaman_login login = loginScreen();
        // This 11-digit NIM gets the invalid-id error and the empty password the required error;
        // the second attempt, with a 12-digit NIM and the 4-character password "abcd", gets the
        // invalid-password error.
        masuk(login, "20151037031", "");
        assertEquals(login.getString(R.string.error_invalid_user_id),
                ((TextInputLayout) login.findViewById(R.id.float_nim)).getError().toString());
        assertEquals(login.getString(R.string.error_field_required),
                ((TextInputLayout) login.findViewById(R.id.float_label_password)).getError().toString());
        masuk(login, "201510370311", "abcd");
        assertEquals(login.getString(R.string.error_invalid_password),
                ((TextInputLayout) login.findViewById(R.id.float_label_password)).getError().toString());
        // The pause gives a request sent by mistake time to reach the server before the count is
        // checked against zero.
        Thread.sleep(200);
        assertEquals(0, server.getRequestCount());
        server.shutdown();
    }

    @Test
    public void noNetworkAndServerErrorsShowTheirMessages() throws Exception {
        MockWebServer server = new MockWebServer();
        // Three failures are served in order: a 500 with a JSON body whose message becomes the
        // toast, then a 502 with HTML and a 502 with no content type, both of which end in the
        // generic login error.
        server.enqueue(new MockResponse().setResponseCode(500).setHeader("Content-Type", "application/json")
                .setBody("{\"message\":\"Server sedang sibuk\",\"developerMessage\":\"db down\"}"));
        server.enqueue(new MockResponse().setResponseCode(502).setHeader("Content-Type", "text/html").setBody("<h1>x</h1>"));
        server.enqueue(new MockResponse().setResponseCode(502).setBody("tanpa Content-Type"));
        server.start();
        TestSupport.proxyTo(server.getPort());
        halaman_login login = loginScreen();
        masuk(login, "201510370311", "tentor123");
        TestSupport.until(() -> "Server sedang sibuk".equals(ShadowToast.getTextOfLatestToast()));
        masuk(login, "201510370311", "tentor123");
        TestSupport.until(() -> "Error Login, Coba Lagi".equals(ShadowToast.getTextOfLatestToast()));
        // The second and third failures show the same text, so the toast count is what tells the
        // third one's toast apart.
        final int toasts = ShadowToast.shownToastCount();
        masuk(login, "201510370311", "tentor123");
        TestSupport.until(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("Error Login, Coba Lagi", ShadowToast.getTextOfLatestToast());

        ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the error toast is checked at once with no wait, and the request
        // count staying at 3 shows this attempt sent nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        masuk(login, "201510370311", "tentor123");
        assertEquals(login.getString(R.string.error_network), ShadowToast.getTextOfLatestToast());
        assertEquals(3, server.getRequestCount());
        server.shutdown();
    }

    /**
     * Builds a tutor session that differs between calls only in the two role flags, passed as
     * strings.
     */
    private static LoginResponse tentor(String isPenguji, String isPetugas) {
        return new LoginResponse("12", "Siti Aisyah", "201610370222", "Tentor", "ok", "true", isPenguji, isPetugas);
    }

    @Test
    public void drawerFollowsRoleFlags() {
        // Flags "true" and "false" show the grading item and hide the attendance item; below,
        // "TRUE" hides the grading item, so that flag only counts when it is lowercase.
        SessionPrefs.get(RuntimeEnvironment.getApplication()).saveResponse(tentor("true", "false"));
        NavigationView nav = halamanUtama().findViewById(R.id.nav_view);
        assertTrue(nav.getMenu().findItem(R.id.nav_penilaian).isVisible());
        assertFalse(nav.getMenu().findItem(R.id.nav_presensi).isVisible());

        SessionPrefs.get(RuntimeEnvironment.getApplication()).saveResponse(tentor("TRUE", "true"));
        nav = halamanUtama().findViewById(R.id.nav_view);
        assertFalse(nav.getMenu().findItem(R.id.nav_penilaian).isVisible());
        assertTrue(nav.getMenu().findItem(R.id.nav_presensi).isVisible());
    }

    @Test
    public void profileAgainThenLogoutAsksForLoginAgain() {
        SessionPrefs.get(RuntimeEnvironment.getApplication()).saveResponse(tentor("true", "true"));
        HalamanUtama utama = halamanUtama();
        NavigationView nav = utama.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_profil, 0);
        // The looper runs the work the profile item posts before the name is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Siti Aisyah", ((TextView) utama.findViewById(R.id.isinama)).getText().toString());

        // Logout finishes the screen and starts login, and a fresh HalamanUtama finishing as well
        // shows the session was removed.
        nav.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        assertTrue(utama.isFinishing());
        assertEquals(halaman_login.class.getName(), shadowOf(utama).getNextStartedActivity().getComponent().getClassName());
        HalamanUtama lagi = halamanUtama();
        assertTrue(lagi.isFinishing());
        assertEquals(halaman_login.class.getName(), shadowOf(lagi).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tutorGuidePagesToTheEndAndReturns() {
        SessionPrefs.get(RuntimeEnvironment.getApplication()).saveResponse(tentor("true", "true"));
        HalamanUtama utama = halamanUtama();
        ((NavigationView) utama.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_petunjuk, 0);
        petunjuk_tentor guide = Robolectric.buildActivity(petunjuk_tentor.class,
                shadowOf(utama).getNextStartedActivity()).setup().get();
        TextView next = guide.findViewById(R.id.buttonNext);
        // Four clicks reach page index 4, the fifth and last, where the button reads "Saya Paham";
        // one more click starts HalamanUtama.
        for (int i = 0; i < 4; i++) {
            next.performClick();
        }
        assertEquals(4, ((android.support.v4.view.ViewPager) guide.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals("Saya Paham", next.getText().toString());
        next.performClick();
        assertEquals(HalamanUtama.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }
}
