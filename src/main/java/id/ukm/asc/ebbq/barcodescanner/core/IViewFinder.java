package id.ukm.asc.ebbq.barcodescanner.core;

import android.graphics.Rect;

/**
 * Implementations give the frame used for scanning along with their own width and height.
 */
public interface IViewFinder {
    void setupViewFinder();

    /**
     * return the frame the view finder is using
     */
    Rect getFramingRect();

    /**
     * return the view finder width
     */
    int getWidth();

    /**
     * return the view finder height
     */
    int getHeight();
}
