/*
 * Shows a web page inside the app, taking the title and address from the "title" and "url" extras
 * of the starting Intent and loading the page with JavaScript enabled.
 */
package com.taldedor.company.nofire.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.taldedor.company.nofire.R;
import com.taldedor.company.nofire.base.BaseActivity;

public class WebviewActivity extends BaseActivity {

    private WebviewActivity activity;
    @BindView(R.id.webview)
    WebView webView;
    String url = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setTitle(getIntent().getStringExtra("title"));
        setBackVisible(true);
        // If the extra is absent, getStringExtra returns null, so url ends up null instead of
        // keeping its empty default.
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void initData() {
        WebSettings webSettings = webView.getSettings();
        webView.setVerticalScrollbarOverlay(true);
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl(url);
        webView.setWebChromeClient(new WebChromeClient());
    }
}
