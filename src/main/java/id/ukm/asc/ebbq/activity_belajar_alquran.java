/*
 * Shows a pager of verse slides above a four-column grid of letter images. The grid's items are
 * built from the hijaiyah_image resource array, one content_hijaiyah per entry, in array order.
 */
package id.ukm.asc.ebbq;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Al-Fatihah slides (slideAyat) above the hijaiyah letters, each a content_hijaiyah item.
 */
public class activity_belajar_alquran extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_belajar_alquran);

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPagerAyat);
        viewPager.setAdapter(new slideAyat(this));

        TypedArray hijaiyahImage = getResources().obtainTypedArray(R.array.hijaiyah_image);
        ArrayList<content_hijaiyah> mHijaiyah = new ArrayList<>();
        for (int i = 0; i < hijaiyahImage.length(); i++) {
            // An entry that is not a resource reference yields 0, the default given here.
            mHijaiyah.add(new content_hijaiyah(hijaiyahImage.getResourceId(i, 0)));
        }
        // The TypedArray must not be read after recycle, so every ID is copied out in the loop
        // above.
        hijaiyahImage.recycle();

        RecyclerView recyclerView = findViewById(R.id.recyclerView_hijaiyah);
        // Four letters per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(new hijaiyahAdapter(this, mHijaiyah));
    }
}
