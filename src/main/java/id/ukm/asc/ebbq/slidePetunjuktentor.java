/*
 * Supplies a ViewPager with one page per drawable in slide_heading, in array order, so petunjuk_t2
 * is shown before petunjuk_t1. Each page is a fresh inflation of the slide_petunjuk layout with
 * its slide ImageView set to the drawable for the position. The page is added to the container and
 * returned as its own key, which isViewFromObject compares by identity, and destroyItem removes it
 * again.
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

public class slidePetunjuktentor extends PagerAdapter {
    Context context;
    LayoutInflater layoutInflater;

    /**
     * The constructor is package-private, so only classes in this package can build the adapter.
     */
    slidePetunjuktentor(Context context){
        this.context=context;
    }
    /**
     * getCount reads this array's length, so the page count follows the entries listed here. The
     * trailing comma is legal in Java and adds no element.
     */
    public int[] slide_heading={
          R.drawable.petunjuk_t2,
          R.drawable.petunjuk_t1,
          R.drawable.petunjuk_t3,
          R.drawable.petunjuk_t4,
          R.drawable.petunjuk_t5,

                //kalo ga muat dikurangi foto2 nya

    };
    @Override
    public int getCount() {
        return slide_heading.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        layoutInflater =(LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);

        // attachToRoot is false because the page is attached explicitly with addView before it is
        // returned.
        View view= layoutInflater.inflate(R.layout.slide_petunjuk, container,false);
        ImageView slidePetunjuk= (ImageView)view.findViewById(R.id.slide);

        slidePetunjuk.setImageResource(slide_heading[position]);

        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast requires the root of the slide_petunjuk layout to be a RelativeLayout; any
        // other root type throws ClassCastException.
        container.removeView((RelativeLayout)object);
    }
}
