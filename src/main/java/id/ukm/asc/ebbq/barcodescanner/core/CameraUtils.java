package id.ukm.asc.ebbq.barcodescanner.core;

import android.hardware.Camera;
import android.util.Log;

public class CameraUtils {
    private static final String LOG_TAG = "CameraUtils";

    /**
     * return the opened camera, or null when it is in use or does not exist
     */
    public static Camera getCameraInstance(int cameraId) {
        Camera camera = null;
        try {
            camera = Camera.open(cameraId);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Kamera tidak bisa dibuka", e);
        }
        return camera;
    }
}
