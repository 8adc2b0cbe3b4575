/*
 * Base activity for the scanner screens: it installs the layout's toolbar as the action bar with
 * an up arrow, and that arrow acts like the back button. setupToolbar must run after
 * setContentView, because it looks up R.id.toolbar.
 */
package id.ukm.asc.ebbq.barcodescanner;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import id.ukm.asc.ebbq.R;

public class BaseScannerActivity extends AppCompatActivity {

    public void setupToolbar() {
        // The layout's Toolbar becomes the action bar, so the activity needs a NoActionBar theme.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true stops the up arrow from also going to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
