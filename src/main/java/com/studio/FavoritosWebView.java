/*
 * A WebView that configures and loads itself in its constructor: it gets a transparent background
 * and a thin horizontal progress bar as a child, has JavaScript enabled, and requests one fixed
 * address that is decoded once per class. Every constructor runs initialize after the matching
 * super call, so views built from XML match views built in code. The page-load progress reported
 * to the Chrome client moves the bar and decides whether it is shown.
 */
package com.studio;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import u2bdu2d1u2bfu1427u1d54u2c9.u2c8u1d54u1d54u5d9u2071u5d9.u2c8u640u1427u1d62u1427u674.u1d4eu2bdufe73u1427u2caufe73.u2bbu674u2bcuff9eu1d35u1d35.ufe73u1d35u2beu1d4eu2ceu2be.StringDecoder;

public class FavoritosWebView extends WebView {
    private ProgressBar progressBar;
     /**
      * Evaluated in the static initializer, so the decode cost is paid once and any exception it
      * throws happens at class load.
      */
     private static String DEFAULT_URL= StringDecoder.decode("ScKit-2b08a91ee43b3a0ebf5a1abd814791eb011971ffe9307a5ee1c315cee4f92bb433ed993ab8aa7223fdf45fea807d570f4005b66ba3ad1e002deaf285b99712ad","ScKit-0573a9ac985ea50e");
    public FavoritosWebView(Context context) {
        super(context);
        initialize(context);
    }

    public FavoritosWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public FavoritosWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context context) {
        setBackgroundColor(Color.TRANSPARENT);

        // Initialize progress bar
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Width matches the parent; height is a literal 10 pixels, unscaled for density.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, 10);
        progressBar.setLayoutParams(layoutParams);
        addView(progressBar);

        // Enable JavaScript
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);

        // Show the progress bar while the page is loading
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Example: a report of 30 sets the bar to 30 and keeps it visible, and the report
                // of 100 sets it full before hiding it.
                if (newProgress < 100) {
                    progressBar.setVisibility(VISIBLE);
                } else {
                    // GONE also removes the bar from layout, so a finished load shows only the
                    // page.
                    progressBar.setVisibility(GONE);
                }
            }
        });

        // Load URL
        loadUrl(DEFAULT_URL);
    }
}
