/*
 * Shows a screen with a collapsing app bar and fades two title views as it scrolls. Each app bar
 * offset change becomes a fraction of the total scroll range. At 0.3 and above the expanded title
 * container fades out, at 0.9 and above the toolbar title fades in, and both reverse below those
 * points. Two boolean flags record each view's current state, so an animation starts only when a
 * threshold is crossed, not on every offset event. The CollapsingToolbarLayout's own titles are
 * made transparent, so only these custom views show a title.
 */
package id.ukm.asc.ebbq;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

public class tentang_aplikasi extends AppCompatActivity implements AppBarLayout.OnOffsetChangedListener {

    private Toolbar mToolbar;
    private TextView mTitle;
    private LinearLayout mTitleContainer;
    private AppBarLayout mAppBarLayout;
    /**
     * Starts false to match onCreate, which hides mTitle with a zero-length fade before any scroll
     * happens.
     */
    private boolean mIsTheTitleVisible = false;
    /**
     * Starts true because the title container shows while the bar is fully expanded.
     */
    private boolean mIsTheTitleContainerVisible = true;
    private TextView textProfil;

    private static final int ALPHA_ANIMATIONS_DURATION = 200;
    /**
     * Between 0.3, where the container fades out, and 0.9, where the toolbar title fades in,
     * neither title is shown.
     */
    private static final float PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR = 0.9f;
    private static final float PERCENTAGE_TO_HIDE_TITLE_DETAILS = 0.3f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tentang_aplikasi);
        // bindActivity must run before the listener is added and before mTitle is animated,
        // because both use the fields it sets.
        bindActivity();
        mAppBarLayout.addOnOffsetChangedListener(this);

        // A duration of 0 hides mTitle at once, and fillAfter keeps it at alpha 0 until a later
        // fade-in.
        startAlphaAnimation(mTitle, 0, View.INVISIBLE);
        textProfil = (TextView) findViewById(R.id.tvProfil);
        textProfil.setGravity(Gravity.LEFT);

        Toolbar back = (Toolbar)findViewById(R.id.backtoolbar);
        setSupportActionBar(back);
        // setSupportActionBar was called just before, so getSupportActionBar returns that toolbar
        // here. The default Up arrow is then replaced by ic_backk.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        back.setNavigationIcon(R.drawable.ic_backk);

        CollapsingToolbarLayout main = (CollapsingToolbarLayout) findViewById(R.id.main_collapsing);
        // Making both colors transparent hides the layout's built-in title in every state, leaving
        // mTitle and mTitleContainer as the only visible titles.
        main.setExpandedTitleColor(Color.TRANSPARENT);
        main.setCollapsedTitleTextColor(Color.TRANSPARENT);
    }

    private void bindActivity() {
        mToolbar = findViewById(R.id.main_toolbar);
        mTitle = findViewById(R.id.main_textview_title);
        mTitleContainer = findViewById(R.id.main_linearlayout_title);
        mAppBarLayout = findViewById(R.id.main_appbar);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // offset is 0 when the bar is fully expanded and grows more negative as it collapses, so
        // the fraction runs from 0 to 1. For example, an offset of -270 with a range of 300 gives
        // 0.9, which fades the toolbar title in and, being above 0.3, keeps the container hidden.
        // If the range is 0 and the offset is 0, float division gives NaN, which fails both >=
        // tests, so both views take their expanded-state visibility.
        int maxScroll = appBarLayout.getTotalScrollRange();
        float percentage = (float) Math.abs(offset) / (float) maxScroll;

        handleAlphaOnTitle(percentage);
        handleToolbarTitleVisibility(percentage);
    }

    /**
     * mIsTheTitleVisible guards both branches, so repeated offsets on the same side of 0.9 start
     * no new animation.
     */
    private void handleToolbarTitleVisibility(float percentage) {
        if (percentage >= PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR) {

            if (!mIsTheTitleVisible) {
                startAlphaAnimation(mTitle, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
                mIsTheTitleVisible = true;
            }

        } else {

            if (mIsTheTitleVisible) {
                startAlphaAnimation(mTitle, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
                mIsTheTitleVisible = false;
            }
        }
    }

    /**
     * Works like the toolbar title handler but in the opposite direction: the container is visible
     * below 0.3 and hidden at or above it, guarded by mIsTheTitleContainerVisible.
     */
    private void handleAlphaOnTitle(float percentage) {
        if (percentage >= PERCENTAGE_TO_HIDE_TITLE_DETAILS) {
            if(mIsTheTitleContainerVisible) {
                startAlphaAnimation(mTitleContainer, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
                mIsTheTitleContainerVisible = false;
            }

        } else {

            if (!mIsTheTitleContainerVisible) {
                startAlphaAnimation(mTitleContainer, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
                mIsTheTitleContainerVisible = true;
            }
        }
    }

    /**
     * Fades v from 0 to 1 for VISIBLE and from 1 to 0 for any other value. It never calls
     * setVisibility, so the view stays in the layout and only its drawn alpha changes.
     * setFillAfter keeps the final alpha once the animation ends.
     */
    public static void startAlphaAnimation (View v, long duration, int visibility) {
        AlphaAnimation alphaAnimation = (visibility == View.VISIBLE)
                ? new AlphaAnimation(0f, 1f)
                : new AlphaAnimation(1f, 0f);

        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);
        v.startAnimation(alphaAnimation);
    }
}
