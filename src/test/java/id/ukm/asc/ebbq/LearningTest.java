/*
 * Robolectric tests of the learning screens reached from the dashboard: the app guide pager, the
 * about screen, the worship material list and detail, the Quran screen and the exercise lists.
 * fromDashboard builds the dashboard and clicks one of its buttons, and open checks that the
 * started intent names the expected class, builds that activity from the intent and runs the main
 * looper; QuizTest reuses open. endAlpha reads the alpha an animation ends on, which the about
 * test uses to follow the title as the app bar scrolls.
 */
package id.ukm.asc.ebbq;

import static id.ukm.asc.ebbq.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LearningTest {

    /** Clicks a view of the shown screen and builds the screen it opens, as the user would see it. */
    static <T extends Activity> T open(Activity from, View clicked, Class<T> screen) {
        clicked.performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A click that starts the wrong screen fails here, before anything is built from the
        // intent.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T opened = Robolectric.buildActivity(screen, intent).setup().get();
        // Running the main looper carries out work posted during setup before the caller inspects
        // the new screen, such as the list items read by position in later tests.
        shadowOf(Looper.getMainLooper()).idle();
        return opened;
    }

    static <T extends Activity> T fromDashboard(int button, Class<T> screen) {
        dashboard dash = Robolectric.buildActivity(dashboard.class).setup().get();
        return open(dash, dash.findViewById(button), screen);
    }

    @Test
    public void appGuideHasTwelvePagesAndEndsOnDashboard() {
        petunjuk_aplikasi guide = fromDashboard(R.id.buttonPetunjukAplikasi, petunjuk_aplikasi.class);
        View next = guide.findViewById(R.id.buttonNext);
        // Eleven clicks move from page 0 to page 11, the twelfth and last; the button reads
        // "Lanjut" before each of them.
        for (int i = 0; i < 11; i++) {
            assertEquals("Lanjut", text(guide, R.id.buttonNext));
            next.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(11, ((ViewPager) guide.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals("Saya Paham", text(guide, R.id.buttonNext));
        // On the last page the same button starts the dashboard, which open asserts.
        open(guide, next, dashboard.class);
    }

    /** The alpha an animation leaves its view at once it has run. */
    static float endAlpha(View v) {
        Animation a = v.getAnimation();
        Transformation t = new Transformation();
        // With the start time at 0, asking for the state at 10000 ms gives the end state of an
        // animation shorter than ten seconds; a fade that ends at 1 returns 1.
        a.setStartTime(0);
        a.getTransformation(10_000, t);
        return t.getAlpha();
    }

    @Test
    public void aboutTitleFollowsTheScroll() {
        tentang_aplikasi about = fromDashboard(R.id.buttonTentangAplikasi, tentang_aplikasi.class);
        assertTrue(text(about, R.id.tvProfil).startsWith("E-BBQ"));
        View title = about.findViewById(R.id.main_textview_title);
        View container = about.findViewById(R.id.main_linearlayout_title);
        // Before any scroll the collapsed title has been animated to alpha 0.
        assertEquals(0f, endAlpha(title), 0f);

        AppBarLayout bar = about.findViewById(R.id.main_appbar);
        assertTrue(bar.getTotalScrollRange() > 0);
        // An offset of minus the total scroll range is the fully collapsed bar: the title fades in
        // to 1 and its container fades out to 0, and an offset of 0 reverses both.
        about.onOffsetChanged(bar, -bar.getTotalScrollRange());
        assertEquals(1f, endAlpha(title), 0f);
        assertEquals(0f, endAlpha(container), 0f);

        about.onOffsetChanged(bar, 0);
        assertEquals(0f, endAlpha(title), 0f);
        assertEquals(1f, endAlpha(container), 0f);
    }

    @Test
    public void worshipMaterialOpensItsDetail() {
        bina_ibadah list = fromDashboard(R.id.buttonBinaIbadah, bina_ibadah.class);
        String[] titles = list.getResources().getStringArray(R.array.materi_titles);
        String[] texts = list.getResources().getStringArray(R.array.materi_bina_ibadah);
        RecyclerView grid = list.findViewById(R.id.recyclerView);
        // The grid shows one card per title.
        assertEquals(titles.length, grid.getAdapter().getItemCount());

        // Position 1 is the second card; its detail must show entry 1 of both the titles and the
        // texts arrays, so the two arrays are matched by index.
        View second = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(titles[1], ((TextView) second.findViewById(R.id.title)).getText().toString());
        detailMateriBinaIbadah detail = open(list, second, detailMateriBinaIbadah.class);
        assertEquals(titles[1], text(detail, R.id.titleDetail));
        assertEquals(texts[1], text(detail, R.id.materiDetail));
    }

    @Test
    public void quranScreenShowsAyatAndLetters() {
        activity_belajar_alquran quran = fromDashboard(R.id.buttonBelajarAlquran, activity_belajar_alquran.class);
        assertEquals(8, ((ViewPager) quran.findViewById(R.id.viewPagerAyat)).getAdapter().getCount());
        RecyclerView letters = quran.findViewById(R.id.recyclerView_hijaiyah);
        // The letter list holds 28 items, and the first shows drawable hijaiyah_1, checked through
        // the resource id the drawable was made from.
        assertEquals(28, letters.getAdapter().getItemCount());
        ImageView first = (ImageView) letters.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(R.drawable.hijaiyah_1, shadowOf(first.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void exerciseListsOpenTheQuizOfTheirTopic() {
        activity_latihan latihan = fromDashboard(R.id.buttonLatihan, activity_latihan.class);
        // latihan_soal and skor_tertinggi compare the topic to these very strings.
        List<String> expected = Arrays.asList("LAM JALALAH dan QOLQOLAH", "HUKUM BACAAN NUN SUKUN dan TANWIN",
                "HUKUM BACAAN MIM SUKUN", "GHUNNAH MUSYADDADAH dan AL QOMARIYAH", "HUKUM RO", "HUKUM BACAAN MAD",
                "THOHAROH", "WUDHU", "MANDI BESAR dan MANDI SUNNAH");
        List<View> cards = new ArrayList<>();
        List<String> shown = new ArrayList<>();
        // The BBQ fragment is read before the worship one, so the shown list is six BBQ topics
        // followed by three worship topics, the order of the expected list.
        for (String fragment : new String[]{"latihan_bbq", "latihan_bina_ibadah"}) {
            // The fragment manager gives a fragment's root view the <fragment> element's id.
            RecyclerView rv = (RecyclerView) latihan.getSupportFragmentManager().findFragmentByTag(fragment).getView();
            // Only rows currently attached to the RecyclerView are read, so the check depends on
            // all nine cards being laid out.
            for (int i = 0; i < rv.getChildCount(); i++) {
                cards.add(rv.getChildAt(i).findViewById(R.id.latihan_list));
                shown.add(((TextView) rv.getChildAt(i).findViewById(R.id.paketSubtitle)).getText().toString());
            }
        }
        assertEquals(expected, shown);

        // Index 6 is the first card of the worship list, THOHAROH, and the quiz it opens shows
        // that topic as its title.
        latihan_soal quiz = open(latihan, cards.get(6), latihan_soal.class);
        assertEquals("THOHAROH", text(quiz, R.id.title_latihan));
    }
}
