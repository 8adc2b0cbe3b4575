package id.ukm.asc.ebbq;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Exercise lists: the layout holds the latihan_bbq and latihan_bina_ibadah fragments.
 */
public class activity_latihan extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latihan);
    }
}
