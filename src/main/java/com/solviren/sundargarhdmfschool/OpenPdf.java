/*
 * Loads the address in the "imageUrl" extra into a WebView with JavaScript on, and shows whatever
 * the WebView renders there.
 */
package com.solviren.sundargarhdmfschool;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Ebook viewer: shows the document at the "imageUrl" extra.
 */
public class OpenPdf extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_pdf);
        WebView webView = (WebView) findViewById(R.id.pdfWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("imageUrl"));
    }
}
