/*
 * Checks the five web panel classes through Robolectric shadows. Each one, built with either
 * constructor, must have a transparent background, JavaScript on, its own DEFAULT_URL loaded and a
 * progress bar as its first child. A second test drives the chrome client's progress callback to
 * pin down when that bar shows and when it hides.
 */
package com.studio;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J13: the five web panels, built in code and from XML. */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void eachPanelIsTransparentRunsJavaScriptAndLoadsItsPage() throws Exception {
        for (Class<? extends WebView> type : List.of(AvatarWebView.class, BGWebView.class,
                FavoritosWebView.class, LogoWebView.class, SlideWebView.class)) {
            // DEFAULT_URL is read by reflection, so it may be private, and get(null) works because
            // the field is static.
            Field defaultUrl = type.getDeclaredField("DEFAULT_URL");
            defaultUrl.setAccessible(true);
            // The code constructor and the XML constructor, given an empty attribute set, must
            // both set the panel up the same way.
            for (WebView view : List.of(type.getConstructor(Context.class).newInstance(context),
                    type.getConstructor(Context.class, android.util.AttributeSet.class)
                            .newInstance(context, Robolectric.buildAttributeSet().build()))) {
                assertEquals(type.getSimpleName(), Color.TRANSPARENT, shadowOf(view).getBackgroundColor());
                assertTrue(view.getSettings().getJavaScriptEnabled());
                assertEquals(type.getSimpleName(), defaultUrl.get(null), shadowOf(view).getLastLoadedUrl());
                ProgressBar bar = (ProgressBar) view.getChildAt(0);
                // The height is 10 in the bar's layout params, which are in pixels.
                assertEquals(10, bar.getLayoutParams().height);
                assertNotNull("a horizontal bar that draws its progress", bar.getProgressDrawable());
            }
        }
    }

    @Test
    public void progressBarShowsBelowHundredAndHidesAtHundred() {
        WebView view = new BGWebView(context);
        ShadowWebView shadow = shadowOf(view);
        ProgressBar bar = (ProgressBar) view.getChildAt(0);
        shadow.getWebChromeClient().onProgressChanged(view, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        // Exactly 100 hides the bar, and 99 afterwards shows it again, so a new load after a
        // finished one brings the bar back.
        shadow.getWebChromeClient().onProgressChanged(view, 100);
        assertEquals(View.GONE, bar.getVisibility());
        shadow.getWebChromeClient().onProgressChanged(view, 99);
        assertEquals(View.VISIBLE, bar.getVisibility());
    }
}
