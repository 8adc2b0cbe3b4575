/*
 * Shows the camera preview with a ViewFinderView on top and gives the frames to a subclass through
 * onPreviewFrame. startCamera picks the back camera and hands opening to a CameraHandlerThread;
 * setupCameraPreview receives the opened camera and starts a one-shot preview. stopCamera undoes
 * both, so each start pairs with one stop. getFramingRectInPreview converts the on-screen frame
 * into frame coordinates for decoding.
 */
package id.ukm.asc.ebbq.barcodescanner.core;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.io.IOException;

/**
 * Camera preview with the view finder laid over it. Subclasses decode the preview frames.
 */
public abstract class BarcodeScannerView extends FrameLayout implements Camera.PreviewCallback {
    private static final String LOG_TAG = "BarcodeScannerView";
    /**
     * Null while no camera is open; stopCamera uses this to tell whether there is anything to
     * release.
     */
    private CameraWrapper mCameraWrapper;
    private SurfaceView mPreview;
    private IViewFinder mViewFinderView;
    private CameraHandlerThread mCameraHandlerThread;
    /**
     * Screen rotation of the preview in degrees (0, 90, 180 or 270). Subclasses use it to turn
     * frames upright.
     */
    protected int mDisplayOrientation;

    public BarcodeScannerView(Context context) {
        super(context);
        // Added first; the preview is inserted later at index 0, below it.
        ViewFinderView viewFinderView = new ViewFinderView(context);
        addView(viewFinderView);
        mViewFinderView = viewFinderView;
    }

    public void startCamera() {
        // Stays 0 when no back-facing camera exists, so the first camera is used.
        int cameraId = 0;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                break;
            }
        }
        // Created on the first start and reused; stopCamera quits it and clears the field so the
        // next start makes a new one.
        if (mCameraHandlerThread == null) {
            mCameraHandlerThread = new CameraHandlerThread(this);
        }
        mCameraHandlerThread.startCamera(cameraId);
    }

    public void setupCameraPreview(CameraWrapper cameraWrapper) {
        mCameraWrapper = cameraWrapper;
        // A camera that failed to open arrives as null, and the view then shows only the view
        // finder.
        if (mCameraWrapper == null) {
            return;
        }
        final Camera camera = mCameraWrapper.mCamera;
        mDisplayOrientation = getDisplayOrientation(mCameraWrapper.mCameraId);
        camera.setDisplayOrientation(mDisplayOrientation);
        // A new surface for each camera; stopCamera removes it again.
        mPreview = new SurfaceView(getContext());
        mPreview.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    camera.setPreviewDisplay(holder);
                } catch (IOException e) {
                    Log.e(LOG_TAG, "Preview kamera gagal ditampilkan", e);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
        // The preview goes under the view finder.
        addView(mPreview, 0);
        // Frames start once the surface above is given to the camera.
        camera.setOneShotPreviewCallback(this);
        camera.startPreview();
    }

    public void stopCamera() {
        if (mCameraWrapper != null) {
            // The surface is removed before the camera is released, and clearing the wrapper makes
            // a second stopCamera skip this block.
            removeView(mPreview);
            mCameraWrapper.mCamera.stopPreview();
            mCameraWrapper.mCamera.release();
            mCameraWrapper = null;
        }
        if (mCameraHandlerThread != null) {
            mCameraHandlerThread.quit();
            mCameraHandlerThread = null;
        }
    }

    /**
     * return the view finder's frame in the coordinates of a preview frame of the given size,
     * or null while the view finder has no size
     */
    protected Rect getFramingRectInPreview(int previewWidth, int previewHeight) {
        Rect framingRect = mViewFinderView.getFramingRect();
        int viewWidth = mViewFinderView.getWidth();
        int viewHeight = mViewFinderView.getHeight();
        if (framingRect == null || viewWidth == 0 || viewHeight == 0) {
            return null;
        }
        // Scales each edge by preview size over view size, multiplying before dividing to keep
        // precision. For example, left 90 in a 1080-wide view with a 720-wide frame gives 90 * 720
        // / 1080 = 60.
        return new Rect(framingRect.left * previewWidth / viewWidth,
                framingRect.top * previewHeight / viewHeight,
                framingRect.right * previewWidth / viewWidth,
                framingRect.bottom * previewHeight / viewHeight);
    }

    private int getDisplayOrientation(int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // getRotation returns 0 to 3, so degrees is 0, 90, 180 or 270.
        int degrees = wm.getDefaultDisplay().getRotation() * 90;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front cameras are mirrored. Sensor 270 at rotation 90 gives (270 + 90) % 360 = 0,
            // then (360 - 0) % 360 = 0.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // Back camera: sensor 90 at rotation 0 gives (90 - 0 + 360) % 360 = 90. Adding 360 keeps
        // the result from going negative.
        return (info.orientation - degrees + 360) % 360;
    }
}
