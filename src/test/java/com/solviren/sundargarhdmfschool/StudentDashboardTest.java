/*
 * Starts the app as the launcher would and checks the dashboard: its title, its drawer open at
 * start and its menu entries. It then taps the Learning Center entry and checks which screen is
 * started next.
 */
package com.solviren.sundargarhdmfschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solviren.sundargarhdmfschool.students.StudentLearningCenter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The app's start: the launcher opens the dashboard, whose drawer menu starts each screen. */
public class StudentDashboardTest extends ScreenTest {

    @Test
    public void launcherShowsDashboardAndMenuOpensScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Taken from the manifest's launcher entry, so the test starts whichever activity is
        // declared there instead of naming a class.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity dashboard = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        BaseActivity base = (BaseActivity) dashboard;
        RecyclerView menu = dashboard.findViewById(R.id.drawer_menu);
        List<String> entries = rows(menu);
        System.out.println("Screen: " + base.titleTV.getText() + "\nMenu: " + entries);

        assertEquals("Dashboard", base.titleTV.getText().toString());
        assertTrue(base.mDrawerLayout.isDrawerOpen(GravityCompat.START));
        assertTrue(entries.contains("Learning Center"));

        // Measure and layout make the RecyclerView create its child views, and without them
        // getChildAt returns null. indexOf works as a child index only while each menu row yields
        // exactly one text and every row fits in the 2000 px height.
        menu.measure(0, 0);
        menu.layout(0, 0, 800, 2000);
        menu.getChildAt(entries.indexOf("Learning Center")).performClick();
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(StudentLearningCenter.class.getName(), next.getComponent().getClassName());
    }
}
