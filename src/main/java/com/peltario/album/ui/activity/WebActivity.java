/*
 * Shows one web page in a single step: the title bar takes the launching intent's "title" extra
 * and the WebView loads its "url" extra, and a plain WebViewClient keeps followed links inside
 * this WebView rather than handing them to another app.
 */
package com.peltario.album.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.peltario.album.R;
import com.peltario.album.ui.view.TitleBar;

/**
 * A web page from the "url" extra under a title bar showing the "title" extra.
 */
public class WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setTitle(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
