/*
 * Shows the score of a finished drill beside the best score kept for that topic, and lets the user
 * retry or leave. The score and topic title arrive as the "skor_tertinggi" and "materi" extras.
 * For two titles, the best score is read from and written to this activity's own preferences under
 * a key per topic.
 */
package id.ukm.asc.ebbq;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class skor_tertinggi extends AppCompatActivity {
    TextView materi, skor_tertinggi, skor_skr;
    ImageView img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skor_tertinggi);

        img = (ImageView) findViewById(R.id.kat_latihan_skor);
        materi = (TextView) findViewById(R.id.title_latihan_skor);
        skor_tertinggi = (TextView) findViewById(R.id.skor_tertinggi);
        skor_skr = (TextView) findViewById(R.id.skor_tertinggi_skr);
        materi.setText(getIntent().getStringExtra("materi"));
        if (materi.getText().equals("LAM JALALAH dan QOLQOLAH") || materi.getText().equals("HUKUM BACAAN NUN SUKUN dan TANWIN") || materi.getText().equals("HUKUM BACAAN MIM SUKUN") || materi.getText().equals("GHUNNAH MUSYADDADAH dan AL QOMARIYAH") || materi.getText().equals("HUKUM RO") || materi.getText().equals("HUKUM BACAAN MAD")){
            img.setImageResource(R.drawable.latihan_baq);
        } else if (materi.getText().equals("THOHAROH") || materi.getText().equals("WUDHU") || (materi.getText().equals("MANDI BESAR dan MANDI SUNNAH"))){
            img.setImageResource(R.drawable.latihan_bi);
        }
        // Defaults to 0 when the extra is absent.
        int skr = getIntent().getIntExtra("skor_tertinggi", 0);

        skor_skr.setText(String.valueOf(skr));
        if (materi.getText().equals("LAM JALALAH dan QOLQOLAH")) {
            // getPreferences uses a file private to this activity, separate from EBBQ_PREFS, so
            // these best scores are only kept and read here.
            SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);
            int defaultValue = 0;
            int highScore = sharedPref.getInt("highScore_bbq_paket1", defaultValue);
            // Stored 7 with a new 9 shows 9 and commits 9; stored 9 with a new 7 shows 9 and
            // writes nothing. A tie also writes nothing. For titles other than these two, the
            // best-score view keeps its layout text.
            if (highScore >= skr){
                skor_tertinggi.setText(String.valueOf(highScore));
            } else {
                skor_tertinggi.setText(String.valueOf(skr));
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putInt("highScore_bbq_paket1", skr).commit();
            }
        }else if(materi.getText().equals("THOHAROH")){
            SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);
            int defaultValue = 0;
            int highScore = sharedPref.getInt("highScore_bi_paket1", defaultValue);
            if (highScore >= skr){
                skor_tertinggi.setText(String.valueOf(highScore));
            } else {
                skor_tertinggi.setText(String.valueOf(skr));
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putInt("highScore_bi_paket1", skr).commit();
            }
        }
    }

    public void getCobaUlang (View view){
        // Restarts the quiz with the same title under "title", the key latihan_soal reads. This
        // score screen is not finished.
        Intent i = new Intent(skor_tertinggi.this, latihan_soal.class);
        i.putExtra("title", materi.getText().toString());
        startActivity(i);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this activity. activity_latihan is then started, so
        // leaving the score screen with back lands on the exercise list.
        super.onBackPressed();
        finish();
        Intent intent = new Intent(getApplicationContext(), activity_latihan.class);
        startActivity(intent);
    }
}
