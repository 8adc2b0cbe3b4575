/*
 * Robolectric tests of the assessment flow against a local EbbqBackend, started fresh before each
 * test and stopped after. setUp saves a tester login whose ID "12" later appears as id_admin. The
 * helpers chain the screens: the main screen, the assessment check, student verification by NIM,
 * then score entry. They wait on views appearing or on new toasts, because the requests finish
 * asynchronously. Two tests redirect the app to a MockWebServer to script statuses and error
 * bodies.
 */
package id.ukm.asc.ebbq;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.TreeMap;

import backend.EbbqBackend;
import id.ukm.asc.ebbq.api.modelLogin.LoginResponse;
import id.ukm.asc.ebbq.sharedpref.SessionPrefs;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static id.ukm.asc.ebbq.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Check the assessment, verify a student, enter and send the scores. */
@RunWith(RobolectricTestRunner.class)
public class AssessmentTest {
    private EbbqBackend backend;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSessions();
        backend = TestSupport.startBackend();
        // Every screen under test reads this saved session, so it must be stored before any
        // activity is built.
        SessionPrefs.get(RuntimeEnvironment.getApplication()).saveResponse(new LoginResponse(
                "12", "Siti Aisyah", "201610370222", "Tentor", "ok", "true", "true", "false"));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Triggers the assessment menu item; the check request is still running when this returns.
     */
    private static HalamanUtama cekPenilaian() throws Exception {
        final HalamanUtama utama = Robolectric.buildActivity(HalamanUtama.class).setup().get();
        ((NavigationView) utama.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_penilaian, 0);
        return utama;
    }

    /** nav_penilaian → cekPenilaianBerhasil → data_mahasiswa with a verified student. */
    private static data_mahasiswa verifiedStudent(String nim) throws Exception {
        final HalamanUtama utama = cekPenilaian();
        TestSupport.until(() -> utama.findViewById(R.id.btn_navnilai) != null);
        utama.findViewById(R.id.btn_navnilai).performClick();
        // The scan screen is built from the intent the main screen recorded, so it gets that
        // screen's extras.
        final data_mahasiswa data = Robolectric.buildActivity(data_mahasiswa.class,
                shadowOf(utama).getNextStartedActivity()).setup().get();
        ((EditText) data.findViewById(R.id.NIM)).setText(nim);
        // Earlier toasts exist, so waiting on a count above this snapshot tells when the
        // verification reply has arrived.
        final int toasts = ShadowToast.shownToastCount();
        data.findViewById(R.id.verifikasi).performClick();
        TestSupport.until(() -> ShadowToast.shownToastCount() > toasts);
        return data;
    }

    @Test
    public void openTestIsShownAndStored() throws Exception {
        final HalamanUtama utama = cekPenilaian();
        TestSupport.until(() -> utama.findViewById(R.id.namaTes) != null);
        assertEquals("Tes Baca Al-Qur'an", text(utama, R.id.namaTes));
        assertEquals("2019/2020 Ganjil", text(utama, R.id.periode));
        assertEquals("31", text(utama, R.id.id_indi1));
        assertEquals("33", text(utama, R.id.id_indi3));
        assertEquals("Tes Baca Al-Qur'an periode 2019/2020 Ganjil sedang dibuka", text(utama, R.id.message_sukses));
    }

    @Test
    public void closedOtherAndErrorStatuses() throws Exception {
        // The replies are served in order. The first answers the initial check. The second is the
        // closed test. The third has an unknown status, the fourth lacks a status, and the fifth
        // is a 503 with a JSON error.
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"status\":\"true\",\"nama_tes\":\"Tes\",\"indikator1_id\":\"7\"}"));
        server.enqueue(new MockResponse().setBody("{\"status\":\"false\",\"message\":\"Tes ditutup\"}"));
        server.enqueue(new MockResponse().setBody("{\"status\":\"nanti\"}"));
        server.enqueue(new MockResponse().setBody("{\"message\":\"tanpa status\"}"));
        server.enqueue(new MockResponse().setResponseCode(503).setHeader("Content-Type", "application/json")
                .setBody("{\"message\":\"Sedang perawatan\",\"developerMessage\":\"maintenance\"}"));
        server.start();
        TestSupport.proxyTo(server.getPort());
        final HalamanUtama utama = cekPenilaian();
        TestSupport.until(() -> utama.findViewById(R.id.namaTes) != null);
        final NavigationView nav = utama.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_penilaian, 0);
        TestSupport.until(() -> utama.findViewById(R.id.message) != null);
        assertEquals("Tes ditutup", text(utama, R.id.message));
        // The first reply carried an indicator 1 ID, so this requires the closed reply to leave
        // none stored.
        assertNull(utama.getSharedPreferences("INDIKATOR_PREFS", 0).getString("PREF_ID_INDIKATOR1", null));
        // In order: the unknown status, the missing status, and the message taken from the 503's
        // JSON body.
        String[] toasts = {"Gagal Mendapatkan Data", "Gagal Mengambil Data dari Server, Coba Lagi", "Sedang perawatan"};
        for (final String toast : toasts) {
            nav.getMenu().performIdentifierAction(R.id.nav_penilaian, 0);
            TestSupport.until(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        }
        server.shutdown();
    }

    @Test
    public void verifyStudent() throws Exception {
        // An unknown NIM must fail verification and leave scoring disabled.
        data_mahasiswa data = verifiedStudent("201810370099");
        assertEquals("NIM 201810370099 tidak terdaftar", ShadowToast.getTextOfLatestToast());
        assertFalse(data.findViewById(R.id.Penilaian).isEnabled());
        ((EditText) data.findViewById(R.id.NIM)).setText("");
        assertFalse(data.findViewById(R.id.verifikasi).isEnabled());

        data = verifiedStudent("201810370001");
        assertEquals("Siti Aisyah", text(data, R.id.datamhs_penguji));
        assertEquals("Dewi Lestari", text(data, R.id.NamaMhs));
        assertTrue(data.findViewById(R.id.Penilaian).isEnabled());
    }

    @Test
    public void enterAndSendScores() throws Exception {
        data_mahasiswa data = verifiedStudent("201810370001");
        data.findViewById(R.id.Penilaian).performClick();
        final halaman_penilaian nilai = Robolectric.buildActivity(halaman_penilaian.class,
                shadowOf(data).getNextStartedActivity()).setup().get();
        assertEquals("Dewi Lestari", text(nilai, R.id.namamhs));
        assertEquals("Tajwid", text(nilai, R.id.nama_indikator1));
        assertEquals("Kelancaran", text(nilai, R.id.nama_indikator3));
        // Up navigation from the score screen must return to data_mahasiswa.
        assertEquals(data_mahasiswa.class.getName(),
                nilai.getSupportParentActivityIntent().getComponent().getClassName());
        // Indicator 1 goes 0 → 2 → 1, and indicator 2 stays 0 when decreased from 0. Indicator 3
        // reaches 3, matching the values sent below.
        int[] clicks = {R.id.tambah_ind_1, R.id.tambah_ind_1, R.id.kurang_ind_1, R.id.kurang_ind_2,
                R.id.tambah_ind_3, R.id.tambah_ind_3, R.id.tambah_ind_3};
        for (int id : clicks) {
            nilai.findViewById(id).performClick();
        }
        assertEquals("0", text(nilai, R.id.hasil_ind_2));
        nilai.findViewById(R.id.nilaisend).performClick();
        // Sending asks for confirmation first; only the positive button posts the scores.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.until(() -> "Data Berhasil dikirim".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> terkirim = backend.getPenilaianDiterima().get(0);
        // The TreeMap sorts the keys so the string is stable. id_admin comes from the saved login,
        // and id_mhs is the backend's ID for the verified student.
        assertEquals("{id_admin=12, id_mhs=201, indikator1_id=31, indikator1_val=1, indikator2_id=32, "
                + "indikator2_val=0, indikator3_id=33, indikator3_val=3}", new TreeMap<>(terkirim).toString());
        // A successful send moves on to verifying the next student.
        Intent next = shadowOf(nilai).getNextStartedActivity();
        assertEquals(data_mahasiswa.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void rejectedScoresAskToRetry() throws Exception {
        // The backend does not know student "999", so the send is rejected and nothing is
        // recorded.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), halaman_penilaian.class)
                .putExtra(halaman_penilaian.ID_MHS, "999").putExtra(halaman_penilaian.NAMA_MHS, "Tamu");
        halaman_penilaian nilai = Robolectric.buildActivity(halaman_penilaian.class, intent).setup().get();
        nilai.findViewById(R.id.nilaisend).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.until(() -> "Data Gagal dikirim, coba lagi".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.getPenilaianDiterima().isEmpty());

        // A non-2xx answer without a Content-Type gives the empty message.
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setResponseCode(500).setBody("tanpa Content-Type"));
        server.start();
        // Sends the app's requests to the mock server from here on.
        TestSupport.proxyTo(server.getPort());
        nilai = Robolectric.buildActivity(halaman_penilaian.class, intent).setup().get();
        nilai.findViewById(R.id.nilaisend).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.until(() -> "".equals(ShadowToast.getTextOfLatestToast()));
        server.shutdown();
    }
}
