/*
 * Checks that the dashboard holds exactly six buttons and that each click starts a different one
 * of six screens. collect walks the view tree from the window's decor view depth first and gathers
 * every Button, and the test clicks each in turn and records the class of the intent it started.
 */
package id.ukm.asc.ebbq;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void sixButtonsOpenTheirScreens() {
        dashboard activity = Robolectric.buildActivity(dashboard.class).setup().get();
        List<Button> buttons = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), buttons);
        Set<String> opened = new HashSet<>();
        for (Button button : buttons) {
            button.performClick();
            // Class names go into a set, so two buttons opening the same screen would leave fewer
            // than six names and fail the comparison below.
            opened.add(shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals(6, buttons.size());
        assertEquals(new HashSet<>(Arrays.asList(HalamanUtama.class.getName(), tentang_aplikasi.class.getName(),
                activity_belajar_alquran.class.getName(), petunjuk_aplikasi.class.getName(),
                bina_ibadah.class.getName(), activity_latihan.class.getName())), opened);
    }

    /**
     * The search stops at a Button without looking inside it and searches any other ViewGroup
     * child by child in order; plain views that are not buttons are skipped.
     */
    private static void collect(View view, List<Button> buttons) {
        if (view instanceof Button) {
            buttons.add((Button) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), buttons);
            }
        }
    }
}
