/*
 * Opens the doubt forum for a chapter id and checks the three tabs it builds, each page a fragment
 * whose question list is read straight from its adapter. Chapter 501 has rows in every tab.
 * Chapter 502 has an empty long-question tab that shows its no-data layout, and 503 has nothing at
 * all, which gives a toast. A page is reached by setting the ViewPager's item and waiting until
 * the matching fragment has a view.
 */
package com.solviren.sundargarhdmfschool.students;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solviren.sundargarhdmfschool.R;
import com.solviren.sundargarhdmfschool.ScreenTest;
import com.solviren.sundargarhdmfschool.fragments.HomeworkLongAnswerFragment;
import com.solviren.sundargarhdmfschool.fragments.HomeworkShortQuesFragment;
import com.solviren.sundargarhdmfschool.fragments.HomeworkVeryShortQuesFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** A chapter's doubt forum split into three tabs, each with its own rows or its no-data layout. */
public class StudentHomeworkHelpTest extends ScreenTest {

    /**
     * ViewPager creates pages near the current one only, so the fragment for a far tab may not
     * exist until the switch; the wait returns the first fragment of the asked class that has a
     * view.
     */
    private static View page(final StudentHomeworkHelp screen, final Class<? extends Fragment> tab, int position) throws Exception {
        ((ViewPager) screen.findViewById(R.id.homeworkViewPager)).setCurrentItem(position);
        final List<View> found = new ArrayList<>();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
                    if (tab.isInstance(fragment) && fragment.getView() != null) {
                        found.add(fragment.getView());
                        return true;
                    }
                }
                return false;
            }
        });
        return found.get(0);
    }

    /**
     * Each row is bound into a new holder; its question and answer WebViews are read through
     * shown() and joined by one space.
     */
    private static List<String> questions(View page) {
        RecyclerView list = page.findViewById(R.id.courseOutcomeRecyclerView);
        List<String> questions = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(holder, i);
            WebView question = holder.itemView.findViewById(R.id.questions);
            WebView answer = holder.itemView.findViewById(R.id.answer);
            questions.add(shown(question) + " " + shown(answer));
        }
        return questions;
    }

    private static StudentHomeworkHelp chapter(String chapterId) throws Exception {
        return withTabs(launch(StudentHomeworkHelp.class, "chapterId", chapterId).get());
    }

    /**
     * Callers wait here for all three tabs before switching pages.
     */
    private static StudentHomeworkHelp withTabs(final StudentHomeworkHelp screen) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((TabLayout) screen.findViewById(R.id.courseViewPagerTabLayout)).getTabCount() == 3;
            }
        });
        return screen;
    }

    @Test
    public void threeTabsHoldTheirOwnQuestionsAndAnswers() throws Exception {
        StudentHomeworkHelp screen = chapter("501");
        TabLayout tabs = screen.findViewById(R.id.courseViewPagerTabLayout);
        assertEquals("Very Short Question", tabs.getTabAt(0).getText().toString());
        assertEquals("Long Question", tabs.getTabAt(2).getText().toString());

        List<String> veryShort = questions(page(screen, HomeworkVeryShortQuesFragment.class, 0));
        assertEquals(2, veryShort.size());
        assertEquals("<p>Solve x + 2 = 5.</p> <p>x = 3</p>", veryShort.get(1));
        List<String> shortAnswers = questions(page(screen, HomeworkShortQuesFragment.class, 1));
        assertEquals(1, shortAnswers.size());
        assertEquals("<p>Why does a linear equation in one variable have one solution?</p> "
                + "<p>Its graph is a line that crosses the axis once.</p>", shortAnswers.get(0));
        // The "#" checks that the whole text arrives: shown() cuts non-base64 data at "#", so this
        // passes only if the WebView was given base64 data.
        List<String> longAnswers = questions(page(screen, HomeworkLongAnswerFragment.class, 2));
        assertEquals(Arrays.asList("<p>Exercise #4: explain how to solve 2x + 3 = 3x - 4.</p> "
                + "<p>Move x terms to one side: x = 7.</p>"), longAnswers);
    }

    @Test
    public void tabsKeepTheirRowsWhenTheScreenIsRecreated() throws Exception {
        ActivityController<StudentHomeworkHelp> controller = launch(StudentHomeworkHelp.class, "chapterId", "501");
        // Visiting the long tab first makes its fragment exist before recreate; afterwards both
        // the first and the last tab must again hold their rows, 2 and 1.
        page(withTabs(controller.get()), HomeworkLongAnswerFragment.class, 2);
        StudentHomeworkHelp recreated = controller.recreate().get();
        assertEquals(2, questions(page(recreated, HomeworkVeryShortQuesFragment.class, 0)).size());
        assertEquals(1, questions(page(recreated, HomeworkLongAnswerFragment.class, 2)).size());
    }

    @Test
    public void emptyTabShowsNoDataAndEmptyForumToasts() throws Exception {
        StudentHomeworkHelp screen = chapter("502");
        View longTab = page(screen, HomeworkLongAnswerFragment.class, 2);
        // Chapter 502 has no long questions, so the no-data layout shows and the view with id
        // refresh is gone.
        assertEquals(View.VISIBLE, longTab.findViewById(R.id.nodata_layout).getVisibility());
        assertEquals(View.GONE, longTab.findViewById(R.id.refresh).getVisibility());

        // No tab wait here, since the empty forum is checked only through the toast.
        launch(StudentHomeworkHelp.class, "chapterId", "503");
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "No data found".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
