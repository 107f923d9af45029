/*
 * Checks that WebPlayerActivity loads the url extra it is started with into its WebView.
 */
package com.quatevio.hdmoviesonline2023;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web player loads the url extra the play routing sends. */
@RunWith(RobolectricTestRunner.class)
public class WebPlayerActivityTest {

    @Test
    public void loadsTheUrlExtra() throws Exception {
        AppHost.server();
        // The URL is built from the content.server property, read after AppHost.server() has run.
        String url = System.getProperty("content.server") + "embed/107.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebPlayerActivity.class).putExtra("url", url);
        WebPlayerActivity activity = Robolectric.buildActivity(WebPlayerActivity.class, intent).setup().get();

        // The WebView shadow's last loaded URL must match the extra exactly.
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
