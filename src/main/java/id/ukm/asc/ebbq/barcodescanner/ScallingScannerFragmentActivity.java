/*
 * Scanner screen that inflates the scaling-scanner layout and then calls the base scanner
 * activity's toolbar setup.
 */
package id.ukm.asc.ebbq.barcodescanner;

import android.os.Bundle;

import id.ukm.asc.ebbq.R;

public class ScallingScannerFragmentActivity extends BaseScannerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scaling_scanner);
        setupToolbar();
    }

}
