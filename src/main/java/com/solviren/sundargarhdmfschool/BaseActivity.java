package com.solviren.sundargarhdmfschool;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solviren.sundargarhdmfschool.adapters.MnAdapter;
import com.solviren.sundargarhdmfschool.students.StudentAttendanceTeacher;
import com.solviren.sundargarhdmfschool.students.StudentLearningCenter;
import com.solviren.sundargarhdmfschool.students.StudentPreviousLecture;
import com.solviren.sundargarhdmfschool.students.StudentReferenceMultimedia;
import com.solviren.sundargarhdmfschool.students.StudentSchoolNews;
import com.solviren.sundargarhdmfschool.students.StudentWeeklyPlan;
import com.solviren.sundargarhdmfschool.utils.MnType;

import java.util.ArrayList;
import java.util.List;

/**
 * Frame of every student screen: a header with the menu icon and titleTV above a DrawerLayout
 * whose drawer lists the menu. Screens add their own content to mDrawerLayout at index 0.
 */
public class BaseActivity extends AppCompatActivity {

    public DrawerLayout mDrawerLayout;
    public TextView titleTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowFlags();
        setContentView(R.layout.activity_base);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        titleTV = (TextView) findViewById(R.id.titleTV);

        findViewById(R.id.menuIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(GravityCompat.START);
            }
        });

        RecyclerView menuList = (RecyclerView) findViewById(R.id.drawer_menu);
        menuList.setLayoutManager(new LinearLayoutManager(this));
        menuList.setAdapter(new MnAdapter(this, menuItems(), new MnAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, MnAdapter.Item item) {
                mDrawerLayout.closeDrawer(GravityCompat.START);
                startActivity(new Intent(BaseActivity.this, item.activity));
            }
        }));
    }

    /**
     * Runs before the content is set; screens override it to set window flags.
     */
    public void setWindowFlags() {
    }

    private List<MnAdapter.Item> menuItems() {
        List<MnAdapter.Item> items = new ArrayList<>();
        MnAdapter.Item learning = new MnAdapter.Item(1, getString(R.string.menu_learning), R.drawable.ic_call_to_actio, MnType.HEAD);
        items.add(learning);
        items.add(new MnAdapter.Item(11, learning.Text, getString(R.string.studentlearning), MnType.SUB, StudentLearningCenter.class));
        items.add(new MnAdapter.Item(12, learning.Text, getString(R.string.previous_lecture), MnType.SUB, StudentPreviousLecture.class));
        items.add(new MnAdapter.Item(13, learning.Text, getString(R.string.reference_multimedia), MnType.SUB, StudentReferenceMultimedia.class));
        MnAdapter.Item school = new MnAdapter.Item(2, getString(R.string.menu_school), R.drawable.ic_call_to_actio, MnType.HEAD);
        items.add(school);
        items.add(new MnAdapter.Item(21, school.Text, getString(R.string.schoolnews), MnType.SUB, StudentSchoolNews.class));
        items.add(new MnAdapter.Item(22, school.Text, getString(R.string.weekly_plan), MnType.SUB, StudentWeeklyPlan.class));
        items.add(new MnAdapter.Item(23, school.Text, getString(R.string.attendance), MnType.SUB, StudentAttendanceTeacher.class));
        return items;
    }
}
