/*
 * Shows one news item whose title, description and image URL come in as intent extras. The title
 * goes into a text view, the description is rendered as HTML in a WebView through
 * Utility.loadHtml, and Picasso loads the feature image. The layout is inflated into the base
 * activity's drawer under the school-news heading.
 */
package com.solviren.sundargarhdmfschool.students;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solviren.sundargarhdmfschool.BaseActivity;
import com.solviren.sundargarhdmfschool.R;
import com.solviren.sundargarhdmfschool.utils.Utility;
import com.squareup.picasso.Picasso;

public class StudentNewsActivity extends BaseActivity {
    private TextView txtTitle;
    private WebView txtDescription;

    private ImageView feature_image;
    private String title,description,imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.student_news_activity, null, false);
        mDrawerLayout.addView(contentView, 0);
        titleTV.setText(getApplicationContext().getString(R.string.schoolnews));
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtDescription = (WebView) findViewById(R.id.txtDescription);
        feature_image = (ImageView) findViewById(R.id.ivNews);

        title = getIntent().getStringExtra("title");
        imageUrl = getIntent().getStringExtra("feature_image");
        description  = getIntent().getStringExtra("description");
        txtTitle.setText(title);
        Utility.loadHtml(txtDescription, description);
        // Picasso loads the image asynchronously and shows the app icon until it arrives, so the
        // image can appear after onCreate has returned.
        Picasso.with(this).load(imageUrl)
                .placeholder(R.drawable.app_icon)
                .into(feature_image);
    }

}
