package com.solviren.sundargarhdmfschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solviren.sundargarhdmfschool.students.StudentLearningCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** J1: the launcher opens the dashboard, whose drawer menu starts each screen. */
@RunWith(RobolectricTestRunner.class)
public class StudentDashboardTest {

    @Test
    public void launcherShowsDashboardAndMenuOpensScreen() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity dashboard = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        BaseActivity base = (BaseActivity) dashboard;
        RecyclerView menu = dashboard.findViewById(R.id.drawer_menu);
        menu.measure(0, 0);
        menu.layout(0, 0, 800, 2000);
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            entries.add(((TextView) menu.getChildAt(i).findViewById(R.id.mnText)).getText().toString());
        }
        System.out.println("Screen: " + base.titleTV.getText() + "\nMenu: " + entries);

        assertEquals("Dashboard", base.titleTV.getText().toString());
        assertTrue(base.mDrawerLayout.isDrawerOpen(GravityCompat.START));
        assertTrue(entries.contains("Learning Center"));

        menu.getChildAt(entries.indexOf("Learning Center")).performClick();
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(StudentLearningCenter.class.getName(), next.getComponent().getClassName());
    }
}
