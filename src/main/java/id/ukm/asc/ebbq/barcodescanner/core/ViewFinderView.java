/*
 * Computes a centred scanning rectangle whenever its size changes. It darkens everything outside
 * that rectangle and outlines it; BarcodeScannerView reads the rectangle through getFramingRect to
 * crop frames.
 */
package id.ukm.asc.ebbq.barcodescanner.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.view.View;

import id.ukm.asc.ebbq.R;

/**
 * Dims the preview outside the scanning frame and draws a border around it.
 */
public class ViewFinderView extends View implements IViewFinder {
    private Rect mFramingRect;
    private final Paint mMaskPaint;
    private final Paint mBorderPaint;

    public ViewFinderView(Context context) {
        super(context);
        mMaskPaint = new Paint();
        // ARGB value: black with alpha 0x60, so the preview shows through dimmed.
        mMaskPaint.setColor(0x60000000);
        mBorderPaint = new Paint();
        mBorderPaint.setColor(ContextCompat.getColor(context, R.color.emas));
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // A 4dp stroke converted to pixels.
        mBorderPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void setupViewFinder() {
        // A wide frame in the middle, for the barcode on a student card.
        int width = getWidth() * 5 / 6;
        // The min keeps the frame inside a view shorter than half the frame width.
        int height = Math.min(width / 2, getHeight());
        int left = (getWidth() - width) / 2;
        int top = (getHeight() - height) / 2;
        mFramingRect = new Rect(left, top, left + width, top + height);
        invalidate();
    }

    @Override
    public Rect getFramingRect() {
        return mFramingRect;
    }

    /**
     * Runs on every size change, so the rectangle follows rotation; before the first layout it is
     * null.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        setupViewFinder();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn until the first size change has set the rectangle.
        if (mFramingRect == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // The four mask bands cover the full-width top, the left and right sides beside the frame,
        // and the full-width bottom, without overlapping the frame.
        canvas.drawRect(0, 0, width, mFramingRect.top, mMaskPaint);
        canvas.drawRect(0, mFramingRect.top, mFramingRect.left, mFramingRect.bottom, mMaskPaint);
        canvas.drawRect(mFramingRect.right, mFramingRect.top, width, mFramingRect.bottom, mMaskPaint);
        canvas.drawRect(0, mFramingRect.bottom, width, height, mMaskPaint);
        canvas.drawRect(mFramingRect, mBorderPaint);
    }
}
