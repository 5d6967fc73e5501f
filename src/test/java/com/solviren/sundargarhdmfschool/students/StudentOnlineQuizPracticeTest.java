/*
 * Checks the online quiz screen, which lays each question out as a text line followed by a group
 * of option buttons. It scores the chosen options on Submit and toasts when the server cannot be
 * reached.
 */
package com.solviren.sundargarhdmfschool.students;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solviren.sundargarhdmfschool.R;
import com.solviren.sundargarhdmfschool.ScreenTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** A chapter's questions with options; Submit scores them; the server's absence is told. */
public class StudentOnlineQuizPracticeTest extends ScreenTest {

    /**
     * Clicks every option whose text equals the given one. No match clicks nothing, and each child
     * must be a TextView or the cast throws.
     */
    private static void choose(RadioGroup group, String option) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (((TextView) group.getChildAt(i)).getText().toString().equals(option)) {
                group.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void submitScoresRightWrongAndUnansweredQuestions() throws Exception {
        StudentOnlineQuizPractice quiz = launch(StudentOnlineQuizPractice.class, "chapterId", "501").get();
        final LinearLayout questions = quiz.findViewById(R.id.quizContainer);
        // Six children are three questions: each has a numbered text at an even index and its
        // option group at the next odd one.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return questions.getChildCount() == 6;
            }
        });
        assertEquals("1. Solve x + 4 = 9", ((TextView) questions.getChildAt(0)).getText().toString());
        assertEquals(3, ((RadioGroup) questions.getChildAt(1)).getChildCount());

        // The first question is answered right with 5, the second wrong with 8 and the third left
        // blank, so the score reads 1 / 3.
        choose((RadioGroup) questions.getChildAt(1), "5");
        choose((RadioGroup) questions.getChildAt(3), "8");
        quiz.findViewById(R.id.quizSubmitBtn).performClick();
        assertEquals("Score: 1 / 3", ((TextView) quiz.findViewById(R.id.quizScoreTV)).getText().toString());

        // Answering the third with 2 raises the score to 2 / 3, so Submit can be pressed again and
        // earlier choices still count.
        choose((RadioGroup) questions.getChildAt(5), "2");
        quiz.findViewById(R.id.quizSubmitBtn).performClick();
        assertEquals("Score: 2 / 3", ((TextView) quiz.findViewById(R.id.quizScoreTV)).getText().toString());
    }

    @Test
    public void serverOutOfReachToastsNoInternet() throws Exception {
        // With the server down, the launch must toast no-internet and add no questions; the
        // finally block restarts the server for later tests.
        server.stop();
        try {
            StudentOnlineQuizPractice quiz = launch(StudentOnlineQuizPractice.class, "chapterId", "501").get();
            waitUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return "No internet connection".equals(ShadowToast.getTextOfLatestToast());
                }
            });
            assertEquals(0, ((LinearLayout) quiz.findViewById(R.id.quizContainer)).getChildCount());
        } finally {
            server = com.solviren.sundargarhdmfschool.stubs.SchoolServer.start();
        }
    }
}
