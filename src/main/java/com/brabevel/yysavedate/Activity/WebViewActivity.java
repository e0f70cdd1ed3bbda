/*
 * Shows a title bar over a WebView, filled from the launching intent's "title" and "url" extras in
 * onCreate. The bar's back item closes the screen, while title and menu taps do nothing.
 */
package com.brabevel.yysavedate.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.brabevel.yysavedate.R;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

/**
 * Shows the page of the "url" extra under the "title" extra.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        TitleBarView titleBar = findViewById(R.id.id_title_bar);
        titleBar.setTitle(getIntent().getStringExtra("title"));
        titleBar.showIvMenu(false);
        titleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                // Back only finishes this screen; it does not walk the WebView's own history.
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {

            }
        });
        ((WebView) findViewById(R.id.id_webview)).loadUrl(getIntent().getStringExtra("url"));
    }
}
