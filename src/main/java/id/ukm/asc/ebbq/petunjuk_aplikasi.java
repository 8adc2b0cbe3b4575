/*
 * Shows an app guide as slides in a ViewPager fed by SlideAdapter, with a row of twelve dot
 * indicators and back/next buttons. onCreate draws the dots for page 0 and registers viewListener.
 * Each page change then redraws the dots and stores the page in mCurrentPage, which both buttons
 * use to move one page. On the last page the next button is relabelled, and pressing it opens the
 * dashboard instead of paging.
 */
package id.ukm.asc.ebbq;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class petunjuk_aplikasi extends AppCompatActivity {
    private ViewPager viewPager;
    private LinearLayout linearLayout;

    Button btnBack, btnNext;

    private TextView[] indikator;
    private SlideAdapter slideAdapter;

    /**
     * The page index last reported by onPageSelected; it stays 0 until the first page change.
     */
    int mCurrentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_petunjuk_aplikasi);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        linearLayout = (LinearLayout) findViewById(R.id.linearLayoutSlide);
        btnBack = (Button) findViewById(R.id.buttonBack);
        btnNext = (Button) findViewById(R.id.buttonNext);

        slideAdapter = new SlideAdapter(this);

        viewPager.setAdapter(slideAdapter);

        // Called directly because viewListener is added afterwards and so gets no callback for the
        // starting page.
        addIndikator(0);

        viewPager.addOnPageChangeListener(viewListener);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(mCurrentPage-1);
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button label doubles as state. Only the last page sets "Saya Paham", so a
                // press there opens the dashboard. No finish is called, so this guide remains
                // beneath it.
                if (btnNext.getText().equals("Saya Paham")){
                    Intent intent = new Intent(getApplicationContext(), dashboard.class);
                    startActivity(intent);
                } else {
                    viewPager.setCurrentItem(mCurrentPage +1);
                }
            }
        });
    }

    /**
     * Rebuilds every dot on each call rather than recolouring: it clears the container, adds
     * twelve new gold TextViews, then turns the one at position white. The count of twelve is
     * fixed here and not read from the adapter. The last-page test in onPageSelected relies on it,
     * so it has to match the adapter's page count, and position must lie in 0..11.
     */
    private void addIndikator(int position){
        indikator = new TextView[12];

        linearLayout.removeAllViews();

        for (int i=0; i<indikator.length; i++) {
            indikator[i] = new TextView(this);
            indikator[i].setText(Html.fromHtml("&#8226"));
            indikator[i].setTextSize(35);
            indikator[i].setTextColor(getResources().getColor(R.color.emas));

            linearLayout.addView(indikator[i]);
        }

        if (indikator.length>0){
            indikator[position].setTextColor(getResources().getColor(R.color.putih));
        }
    }

    /**
     * Only onPageSelected does work; the scroll callbacks are empty.
     */
    ViewPager.OnPageChangeListener viewListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            addIndikator(i);
            mCurrentPage = i;
            // Page 0 hides the back button, the last page relabels next, and the other pages
            // enable both.
            if(i==0){
                btnNext.setEnabled(true);
                btnBack.setEnabled(false);
                btnBack.setVisibility(View.INVISIBLE);

                btnBack.setText("");
                btnNext.setText("Lanjut");
            } else if(i==indikator.length-1){
                btnNext.setEnabled(true);
                btnBack.setEnabled(true);
                btnBack.setVisibility(View.VISIBLE);

                btnBack.setText("Kembali");
                btnNext.setText("Saya Paham");
            } else {
                btnNext.setEnabled(true);
                btnBack.setEnabled(true);
                btnBack.setVisibility(View.VISIBLE);

                btnBack.setText("Kembali");
                btnNext.setText("Lanjut");
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };
}
