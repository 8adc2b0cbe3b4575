/*
 * Two Robolectric tests of the scan flow that starts from data_mahasiswa's scan button. The first
 * grants the camera, follows the started intent into ScallingScannerFragmentActivity, and waits
 * until BarcodeScannerView has a camera. It then feeds that camera a blank preview frame followed
 * by one with a barcode, and checks that the intent sent back fills the NIM field. The second
 * denies the camera and checks that a toast is shown and that no activity starts. Both frames are
 * built by frame.
 */
package id.ukm.asc.ebbq.barcodescanner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import id.ukm.asc.ebbq.R;
import id.ukm.asc.ebbq.barcodescanner.core.BarcodeScannerView;
import id.ukm.asc.ebbq.barcodescanner.core.CameraWrapper;
import id.ukm.asc.ebbq.data_mahasiswa;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    @Test
    public void scanFillsNim() throws Exception {
        // The permission is granted up front, so the click below goes straight to the scanner, as
        // the assertion on the next started intent expects.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        data_mahasiswa data = Robolectric.buildActivity(data_mahasiswa.class).setup().get();
        data.findViewById(R.id.scan).performClick();
        Intent next = shadowOf(data).getNextStartedActivity();
        assertEquals(ScallingScannerFragmentActivity.class.getName(), next.getComponent().getClassName());

        // This registers camera 0 with Robolectric's camera shadow, so the scanner has a camera to
        // open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ScallingScannerFragmentActivity scanner =
                Robolectric.buildActivity(ScallingScannerFragmentActivity.class, next).setup().get();
        // mCamera is private, so it is read by reflection; the field stays null until the camera
        // has been opened.
        Field f = BarcodeScannerView.class.getDeclaredField("mCameraWrapper");
        f.setAccessible(true);
        Object view = scanner.findViewById(R.id.scanner_fragment);
        // The loop waits at most 250 rounds of 20 ms, about five seconds.
        for (int i = 0; i < 250 && f.get(view) == null; i++) { // camera opens on CameraHandlerThread
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Camera camera = ((CameraWrapper) f.get(view)).mCamera;

        // The blank frame holds no barcode, so the scanner must not start anything.
        shadowOf(camera).invokePreviewCallback(frame(null));
        // Preview results are posted to the main looper, so the looper is idled before each check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(scanner).getNextStartedActivity());
        shadowOf(camera).invokePreviewCallback(frame("201610370311"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent back = shadowOf(scanner).getNextStartedActivity();
        assertTrue(scanner.isFinishing());

        // A fresh data_mahasiswa is built from the returned intent, to check that it reads the
        // scanned NIM from that intent.
        data = Robolectric.buildActivity(data_mahasiswa.class, back).setup().get();
        assertEquals("201610370311", ((EditText) data.findViewById(R.id.NIM)).getText().toString());
        assertTrue(data.findViewById(R.id.verifikasi).isEnabled());
    }

    @Test
    public void refusedCameraShowsToast() {
        // Without a granted permission, the click has to ask for CAMERA.
        data_mahasiswa data = Robolectric.buildActivity(data_mahasiswa.class).setup().get();
        data.findViewById(R.id.scan).performClick();
        String[] perms = shadowOf(data).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, perms);
        shadowOf(data).getNextStartedActivity(); // the permission request itself
        // This plays a user refusing the request.
        data.onRequestPermissionsResult(1, perms, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Mohon aktifkan kamera untuk menggunakan Barcode Scanner", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(data).getNextStartedActivity());
    }

    // 640x480 NV21 preview frame: white, with a CODE_128 barcode in the middle when given.
    private static byte[] frame(String nim) throws Exception {
        // An NV21 frame is a 640×480 Y plane (307200 bytes) followed by interleaved VU at quarter
        // resolution (153600 bytes), 460800 bytes in all.
        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        // Chroma 128 means no colour, and luma 255 on the next line makes the frame white.
        Arrays.fill(nv21, (byte) 128);
        Arrays.fill(nv21, 0, 640 * 480, (byte) 255);
        if (nim == null) return nv21;
        BitMatrix m = new MultiFormatWriter().encode(nim, BarcodeFormat.CODE_128, 400, 120);
        for (int y = 0; y < 120; y++)
            for (int x = 0; x < 400; x++)
                if (m.get(x, y)) nv21[(180 + y) * 640 + 120 + x] = 0;
        return nv21;
    }
}
