package id.ukm.asc.ebbq.barcodescanner.zbar;

/**
 * Names the format of a decoded barcode, e.g. "CODE_128" or "QR_CODE".
 */
public class BarcodeFormat {
    private final String mName;

    public BarcodeFormat(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
