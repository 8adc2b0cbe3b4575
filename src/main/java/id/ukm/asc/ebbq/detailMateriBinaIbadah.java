/*
 * Shows one material entry whose title, body text and image resource id arrive as intent extras;
 * Glide loads the image into the view.
 */
package id.ukm.asc.ebbq;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class detailMateriBinaIbadah extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_materi_bina_ibadah);

        TextView title = findViewById(R.id.titleDetail);
        ImageView materiImage = findViewById(R.id.materiImageDetail);
        TextView materi = findViewById(R.id.materiDetail);

        Intent ketData = getIntent();
        String getMateri = ketData.getStringExtra("materi");
        String getTitle = ketData.getStringExtra("title");
        // A missing extra gives 0, which is then passed to Glide as the resource to load.
        int getImageResource = ketData.getIntExtra("image_resource", 0);

        materi.setText(getMateri);
        title.setText(getTitle);
        Glide.with(this).load(getImageResource).into(materiImage);
    }
}
