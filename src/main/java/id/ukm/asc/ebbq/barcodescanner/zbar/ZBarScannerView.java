package id.ukm.asc.ebbq.barcodescanner.zbar;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import id.ukm.asc.ebbq.barcodescanner.core.BarcodeScannerView;

/**
 * Scanner view that decodes the preview frames inside the view finder. ZBar's native library
 * can't be loaded here, so ZXing does the decoding.
 */
public class ZBarScannerView extends BarcodeScannerView {

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private ResultHandler mResultHandler;

    public ZBarScannerView(Context context) {
        super(context);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        mResultHandler = resultHandler;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        int width = size.width;
        int height = size.height;
        // Turn the frame's luminance (NV21's first plane) the way the screen shows it.
        for (int i = 0; i < mDisplayOrientation / 90; i++) {
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    rotated[x * height + height - y - 1] = data[x + y * width];
                }
            }
            data = rotated;
            int tmp = width;
            width = height;
            height = tmp;
        }

        // Without a view finder size yet, the whole frame is decoded.
        Rect rect = getFramingRectInPreview(width, height);
        if (rect == null) {
            rect = new Rect(0, 0, width, height);
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                rect.left, rect.top, rect.width(), rect.height(), false);
        com.google.zxing.Result rawResult;
        try {
            rawResult = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (NotFoundException e) {
            // No barcode in this frame: wait for the next one.
            camera.setOneShotPreviewCallback(this);
            return;
        }

        final Result result = new Result();
        result.setContents(rawResult.getText());
        result.setBarcodeFormat(new BarcodeFormat(rawResult.getBarcodeFormat().name()));
        // Frames arrive on the camera's thread; the handler works on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mResultHandler.handleResult(result);
            }
        });
    }
}
