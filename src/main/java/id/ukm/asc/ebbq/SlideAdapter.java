/*
 * Supplies the twelve guide page images by filling the inherited slide_heading array in page
 * order. It is assigned after super(context) returns, so it replaces anything the superclass
 * constructor set there.
 */
package id.ukm.asc.ebbq;

import android.content.Context;

/**
 * The twelve pages of the app guide; paging works as in slidePetunjuktentor.
 */
public class SlideAdapter extends slidePetunjuktentor {

    SlideAdapter(Context context){
        super(context);
        slide_heading = new int[]{
                R.drawable.petunjuk_a1,
                R.drawable.petunjuk_a2,
                R.drawable.petunjuk_a3,
                R.drawable.petunjuk_a4,
                R.drawable.petunjuk_a5,
                R.drawable.petunjuk_a6,
                R.drawable.petunjuk_a7,
                R.drawable.petunjuk_a8,
                R.drawable.petunjuk_a9,
                R.drawable.petunjuk_a10,
                R.drawable.petunjuk_a11,
                R.drawable.petunjuk_a12
        };
    }
}
