/*
 * Robolectric tests of the quiz screen latihan_soal and the best-score screen skor_tertinggi. quiz
 * builds latihan_soal with the topic in the "title" extra and clicks the start button; score
 * builds skor_tertinggi with the topic in "materi" and a score in "skor_tertinggi". Questions come
 * from string arrays picked by topic, each answer moves to the next question, and the tenth answer
 * starts the score screen for the topic. Best scores are kept per topic from one skor_tertinggi to
 * the next, and the score screen can restart the quiz or go back to the exercise list.
 */
package id.ukm.asc.ebbq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    static latihan_soal quiz(String topic) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), latihan_soal.class).putExtra("title", topic);
        latihan_soal quiz = Robolectric.buildActivity(latihan_soal.class, intent).setup().get();
        quiz.findViewById(R.id.mulai).performClick();
        return quiz;
    }

    static skor_tertinggi score(String topic, int skor) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), skor_tertinggi.class)
                .putExtra("materi", topic).putExtra("skor_tertinggi", skor);
        return Robolectric.buildActivity(skor_tertinggi.class, intent).setup().get();
    }

    @Test
    public void tenQuestionsThenTheScore() {
        latihan_soal quiz = quiz("LAM JALALAH dan QOLQOLAH");
        String[] soal = quiz.getResources().getStringArray(R.array.soal_lat_bbq_paket1);
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.cardView_soal).getVisibility());
        assertEquals(soal[0], TestSupport.text(quiz, R.id.soal));

        // B is right for question 1, giving score 1; B again is wrong for question 2, so the score
        // stays 1 and question 3 is shown.
        quiz.findViewById(R.id.choiceB).performClick();
        assertEquals("1", TestSupport.text(quiz, R.id.skor));
        quiz.findViewById(R.id.choiceB).performClick();
        assertEquals("1", TestSupport.text(quiz, R.id.skor));
        assertEquals(soal[2], TestSupport.text(quiz, R.id.soal));
        // Of questions 3 to 9, choice A is right for 6 and 8.
        for (int i = 2; i < 9; i++) {
            quiz.findViewById(R.id.choiceA).performClick();
        }
        // Two right answers among questions 3 to 9 take the score from 1 to 3.
        assertEquals(3, Integer.parseInt(TestSupport.text(quiz, R.id.skor)));
        // B is right for question 10, giving 4, and that answer starts the score screen and
        // finishes the quiz; with no earlier score for this topic, 4 is also the best.
        skor_tertinggi result = LearningTest.open(quiz, quiz.findViewById(R.id.choiceB), skor_tertinggi.class);
        assertEquals("LAM JALALAH dan QOLQOLAH", TestSupport.text(result, R.id.title_latihan_skor));
        assertEquals("4", TestSupport.text(result, R.id.skor_tertinggi_skr));
        assertEquals("4", TestSupport.text(result, R.id.skor_tertinggi));
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void thoharohRunsItsOwnQuestions() {
        latihan_soal quiz = quiz("THOHAROH");
        assertEquals(quiz.getResources().getStringArray(R.array.soal_lat_bi_paket1)[0], TestSupport.text(quiz, R.id.soal));
        quiz.findViewById(R.id.choiceB).performClick();
        assertEquals("1", TestSupport.text(quiz, R.id.skor));
        // An answer equal in text to the right one, though not the same object, scores.
        quiz.getJawaban(new String("Dihilangkan kemudian diperciki air"));
        assertEquals("2", TestSupport.text(quiz, R.id.skor));
    }

    @Test
    public void bestScoreIsKeptPerTopic() {
        // After 7 and then 5, the screen shows 5 as current and keeps 7 as best; 8 then raises the
        // best, and THOHAROH's best of 2 is unaffected by the other topic's 8.
        score("LAM JALALAH dan QOLQOLAH", 7);
        skor_tertinggi lower = score("LAM JALALAH dan QOLQOLAH", 5);
        assertEquals("5", TestSupport.text(lower, R.id.skor_tertinggi_skr));
        assertEquals("7", TestSupport.text(lower, R.id.skor_tertinggi));
        assertEquals("8", TestSupport.text(score("LAM JALALAH dan QOLQOLAH", 8), R.id.skor_tertinggi));
        assertEquals("2", TestSupport.text(score("THOHAROH", 2), R.id.skor_tertinggi));

        // Retry starts the quiz again for the same topic, and back starts the exercise list.
        latihan_soal again = LearningTest.open(lower, lower.findViewById(R.id.buttonCobaUlang), latihan_soal.class);
        assertEquals("LAM JALALAH dan QOLQOLAH", TestSupport.text(again, R.id.title_latihan));
        lower.onBackPressed();
        assertEquals(activity_latihan.class.getName(),
                shadowOf(lower).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void topicWithoutQuestionsShowsTheDialog() {
        // WUDHU has no questions, so the dialog is shown, the question card stays hidden and the
        // close button dismisses the dialog.
        latihan_soal quiz = quiz("WUDHU");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, quiz.findViewById(R.id.cardView_soal).getVisibility());
        dialog.findViewById(R.id.closeDialog).performClick();
        assertFalse(dialog.isShowing());
    }
}
