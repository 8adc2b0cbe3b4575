/*
 * Supplies a ViewPager with one page per drawable in slide_ayat, shown in array order.
 * instantiateItem inflates the slide_ayat layout, sets the drawable for the position on its
 * ImageView, adds the page to the container and returns the page itself as its key.
 * isViewFromObject matches pages by identity, and destroyItem removes that same page.
 */
package id.ukm.asc.ebbq;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class slideAyat extends PagerAdapter {
    Context context;
    LayoutInflater layoutInflater;

    public slideAyat(Context context){
        this.context=context;
    }
    /**
     * Both the page order and getCount come from this array, so adding or removing an entry
     * changes the number of pages.
     */
    public int[] slide_ayat={
            R.drawable.taawudz,
            R.drawable.al_fatihah_ayat_1,
            R.drawable.al_fatihah_ayat_2,
            R.drawable.al_fatihah_ayat_3,
            R.drawable.al_fatihah_ayat_4,
            R.drawable.al_fatihah_ayat_5,
            R.drawable.al_fatihah_ayat_6,
            R.drawable.al_fatihah_ayat_7
    };
    @Override
    public int getCount() {
        return slide_ayat.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position){
        // The inflater is fetched again through the stored context each time a page is created.
        // attachToRoot is false, so the page is attached only once, by the explicit addView below.
        layoutInflater = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View view= layoutInflater.inflate(R.layout.slide_ayat,container,false);

        ImageView ayat=(ImageView)view.findViewById(R.id.ayat);

        ayat.setImageResource(slide_ayat[position]);

        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast requires the root of the slide_ayat layout to be a RelativeLayout; any other
        // root type throws ClassCastException here.
        container.removeView((RelativeLayout)object);
    }
}
