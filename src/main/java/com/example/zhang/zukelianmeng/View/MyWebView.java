/*
 * A calling activity configures a Serializable Builder and calls show. show puts the builder and
 * the url into the intent and starts this activity with the opening animations. onCreate reads the
 * builder back, applies its toolbar, title, url line and progress bar settings to the layout,
 * wires the WebView clients to keep those views current, and then loads the url. Back presses
 * first walk the page history. finish plays the closing animations stored on the builder.
 */
package com.example.zhang.zukelianmeng.View;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.zhang.zukelianmeng.Interface.JSInterface1;
import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.Util.DensityUtils;

import java.io.Serializable;

/**
 * Web page screen opened through MyWebView.Builder: an optional title bar (title, url), a progress
 * bar and a WebView. The pages reach the app through JSInterface1, registered as "android".
 */
public class MyWebView extends Activity {
    private static final String EXTRA_BUILDER = "builder";
    private static final String EXTRA_URL = "url";
    private Builder builder;
    private WebView webView;

    public static class Builder implements Serializable {
        /**
         * Marked transient because an Activity can't be serialized, so the copy onCreate reads
         * back has this field null and only show may use it.
         */
        private transient Activity activity;
        private String titleDefault = "";
        private int progressBarHeight;
        private boolean showToolBar = true;
        private int toolbarColor = Color.WHITE;
        private boolean updateTitleFromHtml = true;
        private boolean showUrl = true;
        /**
         * Pixels, not sp, because onCreate applies it with COMPLEX_UNIT_PX.
         */
        private float titleSize;
        /**
         * All four default to 0, which overridePendingTransition treats as no animation.
         */
        private int animationOpenEnter, animationOpenExit, animationCloseEnter, animationCloseExit;
        /**
         * Off by default; pages then run no script and can't reach the android interface.
         */
        private boolean webViewJavaScriptEnabled;

        public Builder(Activity activity) {
            this.activity = activity;
            // Both defaults are converted from dp here, while the activity's display metrics are
            // at hand. A 3 dp bar on a density-2 screen is 6 px.
            progressBarHeight = DensityUtils.dp2px(activity, 3);
            titleSize = DensityUtils.dp2px(activity, 17);
        }

        public Builder titleDefault(String titleDefault) {
            this.titleDefault = titleDefault;
            return this;
        }

        /** In pixels; 0 hides the progress bar. */
        public Builder progressBarHeight(int progressBarHeight) {
            this.progressBarHeight = progressBarHeight;
            return this;
        }

        public Builder showToolBar(boolean showToolBar) {
            this.showToolBar = showToolBar;
            return this;
        }

        public Builder toolbarColor(int toolbarColor) {
            this.toolbarColor = toolbarColor;
            return this;
        }

        /** The page's own title replaces the default one once it has loaded. */
        public Builder updateTitleFromHtml(boolean updateTitleFromHtml) {
            this.updateTitleFromHtml = updateTitleFromHtml;
            return this;
        }

        /** Shows the page's address under the title. */
        public Builder showUrl(boolean showUrl) {
            this.showUrl = showUrl;
            return this;
        }

        /** In pixels. */
        public Builder titleSize(float titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        /** Animations for opening (enter, exit) and closing (enter, exit) the screen. */
        public Builder setCustomAnimations(int openEnter, int openExit, int closeEnter, int closeExit) {
            animationOpenEnter = openEnter;
            animationOpenExit = openExit;
            animationCloseEnter = closeEnter;
            animationCloseExit = closeExit;
            return this;
        }

        public Builder webViewJavaScriptEnabled(boolean webViewJavaScriptEnabled) {
            this.webViewJavaScriptEnabled = webViewJavaScriptEnabled;
            return this;
        }

        public void show(String url) {
            Intent intent = new Intent(activity, MyWebView.class);
            // The builder is carried as a serialized copy, so changing it after show has no effect
            // on the screen that opens.
            intent.putExtra(EXTRA_BUILDER, this);
            intent.putExtra(EXTRA_URL, url);
            activity.startActivity(intent);
            // Called right after startActivity, which is when it replaces the default transition.
            activity.overridePendingTransition(animationOpenEnter, animationOpenExit);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_web_view);
        // The activity must be started through Builder.show: every setting below is read from this
        // object.
        builder = (Builder) getIntent().getSerializableExtra(EXTRA_BUILDER);

        LinearLayout llToolbar = (LinearLayout) findViewById(R.id.Ll_toolbar_webView);
        ImageView ivBack = (ImageView) findViewById(R.id.Iv_back_webView);
        final TextView tvTitle = (TextView) findViewById(R.id.Tv_title_webView);
        final TextView tvUrl = (TextView) findViewById(R.id.Tv_url_webView);
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.Pb_webView);
        webView = (WebView) findViewById(R.id.Wv_webView);

        llToolbar.setVisibility(builder.showToolBar ? View.VISIBLE : View.GONE);
        llToolbar.setBackgroundColor(builder.toolbarColor);
        tvTitle.setText(builder.titleDefault);
        // Uses pixel units because titleSize is already in pixels; the 17 dp default still shows
        // at 17 dp.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.titleSize);
        tvUrl.setVisibility(builder.showUrl ? View.VISIBLE : View.GONE);
        // The params are changed before the first layout pass, so the new height applies without a
        // requestLayout.
        progressBar.getLayoutParams().height = builder.progressBarHeight;
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView.getSettings().setJavaScriptEnabled(builder.webViewJavaScriptEnabled);
        JSInterface1 jsInterface = new JSInterface1();
        jsInterface.setContext(this);
        // Registered before loadUrl, so the first page can already use the object.
        webView.addJavascriptInterface(jsInterface, "android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Updated at each page start, so the url line follows navigation inside the
                // WebView as well as the first load.
                tvUrl.setText(url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Hidden at 100 and shown again when a new load reports less.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // When this flag is off, the titleDefault set above stays in place.
                if (builder.updateTitleFromHtml) {
                    tvTitle.setText(title);
                }
            }
        });
        // The url comes straight from the intent extra that Builder.show put there.
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    /**
     * Goes back in the page history first. Runs on the UI thread, since JSInterface1 calls it from
     * the JavaScript thread.
     */
    @Override
    public void onBackPressed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    // Without page history the default behaviour runs, and that goes through
                    // finish, so the closing animations play.
                    MyWebView.super.onBackPressed();
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Follows super.finish, which is when overridePendingTransition swaps the exit transition
        // for the builder's closing pair.
        overridePendingTransition(builder.animationCloseEnter, builder.animationCloseExit);
    }
}
