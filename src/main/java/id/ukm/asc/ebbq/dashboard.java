/*
 * Main menu screen. Each public method takes a View and starts one other activity, which is the
 * signature android:onClick handlers need. Every target is started with the application context.
 * Pressing back ends this activity and the whole process.
 */
package id.ukm.asc.ebbq;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

public class dashboard extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_dashboard);
        }catch (Exception e){
            // A failure while setting the layout is shown as a Toast instead of ending the screen.
            Toast.makeText(this,e.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

    public void loginTentor(View view){
        Intent intent = new Intent(getApplicationContext(), HalamanUtama.class);
        startActivity(intent);
    }

    public void getTentangAplikasi(View view){
        Intent intent = new Intent(getApplicationContext(), tentang_aplikasi.class);
        startActivity(intent);
    }

    public void goToBelajarAlquran(View view) {
        Intent intent = new Intent(getApplicationContext(), activity_belajar_alquran.class);
        startActivity(intent);
    }

    public void getPetunjukAplikasi(View view){
        Intent intent = new Intent(getApplicationContext(), petunjuk_aplikasi.class);
        startActivity(intent);
    }

    public void goToBinaIbadah(View view) {
        Intent intent = new Intent(getApplicationContext(), bina_ibadah.class);
        startActivity(intent);
    }

    public void goToLatihan(View view) {
        Intent intent = new Intent(getApplicationContext(), activity_latihan.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // System.exit(0) stops the process, so no activity left in the back stack is resumed.
        System.exit(0);
    }
}
