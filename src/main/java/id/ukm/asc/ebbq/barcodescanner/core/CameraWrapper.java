/*
 * Pairs an opened Camera with its ID, so the preview code can compute orientation from the ID. The
 * factory never returns a wrapper holding a null camera.
 */
package id.ukm.asc.ebbq.barcodescanner.core;

import android.hardware.Camera;

/**
 * Holds an opened camera together with its id.
 */
public class CameraWrapper {
    public final Camera mCamera;
    public final int mCameraId;

    private CameraWrapper(Camera camera, int cameraId) {
        mCamera = camera;
        mCameraId = cameraId;
    }

    /**
     * A null camera yields null instead of a wrapper, and setupCameraPreview then returns early.
     */
    public static CameraWrapper getWrapper(Camera camera, int cameraId) {
        if (camera == null) {
            return null;
        }
        return new CameraWrapper(camera, cameraId);
    }
}
