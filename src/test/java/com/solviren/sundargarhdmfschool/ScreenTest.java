package com.solviren.sundargarhdmfschool;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsSpinner;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solviren.sundargarhdmfschool.stubs.SchoolServer;
import com.solviren.sundargarhdmfschool.stubs.SignInStandIn;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAdapterView;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Screens against the server stand-in, signed in (sign-in stand-in) as a class 9 student. Spinners
 * keep Android's own selection code: Robolectric's default shadow calls the listener at once on
 * setSelection, and then once more from the layout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreenTest.AndroidSpinnerSelection.class)
public abstract class ScreenTest {

    @Implements(AbsSpinner.class)
    public static class AndroidSpinnerSelection extends ShadowAdapterView<SpinnerAdapter> {
    }

    protected static SchoolServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SchoolServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void signIn() {
        SignInStandIn.signIn(RuntimeEnvironment.getApplication(), "student-9a-1", "9", "IX-A");
    }

    protected static <T extends Activity> ActivityController<T> launch(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Lets the main looper run (Volley answers arrive there) until the condition holds. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                fail("the screen did not get there in 15 s");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * On a screen with placeholder rows at the top of its subject and book spinners: waits for
     * both subjects, picks the first, waits for its two books and picks the first; returns the
     * chapter list once its chapters are in.
     */
    protected static ExpandableListView pickFirstSubjectAndBook(Activity screen, final int chapters) throws Exception {
        final Spinner subject = screen.findViewById(R.id.selectSubject);
        final Spinner book = screen.findViewById(R.id.selectBook);
        final ExpandableListView topics = screen.findViewById(R.id.mylist);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return subject.getCount() == 3;
            }
        });
        subject.setSelection(1);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return book.getCount() == 3;
            }
        });
        book.setSelection(1);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return topics.getExpandableListAdapter().getGroupCount() == chapters;
            }
        });
        return topics;
    }

    /** Lets the main looper run for a second, for answers that are not awaited by a condition. */
    protected static void settle() throws Exception {
        final long end = System.currentTimeMillis() + 1000;
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return System.currentTimeMillis() > end;
            }
        });
    }

    /**
     * The text a WebView shows for its last loadData: base64 data is decoded; any other data is
     * read as a data URL, so it ends at "#" and "%xx" is an escape.
     */
    protected static String shown(android.webkit.WebView view) {
        ShadowWebView.LoadData load = shadowOf(view).getLastLoadData();
        if ("base64".equals(load.encoding)) {
            return new String(Base64.decode(load.data, Base64.DEFAULT), StandardCharsets.UTF_8);
        }
        return Uri.decode(load.data.split("#", -1)[0]);
    }

    /** The texts of the shown TextViews under view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Every row of a RecyclerView, bound by its own adapter, as its shown texts. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.addAll(texts(holder.itemView));
        }
        return rows;
    }

    /** Chapter headings, each followed by its topics' names, as the expandable list shows them. */
    protected static List<String> rows(ExpandableListView list) {
        List<String> rows = new ArrayList<>();
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            rows.add(((TextView) adapter.getGroupView(g, true, null, list).findViewById(R.id.heading)).getText().toString());
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                rows.add(((TextView) adapter.getChildView(g, c, false, null, list).findViewById(R.id.childItem)).getText().toString());
            }
        }
        return rows;
    }
}
