package com.solviren.sundargarhdmfschool.students;

import android.os.Bundle;

import androidx.core.view.GravityCompat;

import com.solviren.sundargarhdmfschool.BaseActivity;
import com.solviren.sundargarhdmfschool.R;

/**
 * The launcher screen: the dashboard title with the drawer menu open.
 */
public class StudentDashboard extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleTV.setText(getString(R.string.dashboard));
        mDrawerLayout.openDrawer(GravityCompat.START);
    }
}
