/*
 * Checks the settings screen and the two screens it opens, reached through LaunchActivity, the
 * home screen's setting menu item and AppHost.follow. The privacy test reads the HTML given to the
 * WebView and proves its font is a real asset. It then sets the server's empty flag to get the
 * error toast, and tearDown clears that flag. The quality test taps a radio button and checks that
 * only its row ends up checked.
 */
package com.quatevio.hdmoviesonline2023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.RadioButton;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import contentserver.ContentServer;

/** The settings screen and what it opens: the privacy policy and the video quality screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.server();
    }

    @After
    public void tearDown() {
        // The empty flag stays set on the server after a test; "0" restores a normal policy
        // response.
        server.set("empty", "0");
    }

    @Test
    public void settingsOpensPrivacyAndQualityAndBackFromPrivacyReturnsToIt() throws Exception {
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Activity main = AppHost.follow(launch, 20000);
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.setting, 0);
        Activity settings = AppHost.follow(main, 5000);
        assertTrue(settings instanceof SettingsActivity);

        settings.findViewById(R.id.settings_privacy).performClick();
        Activity privacy = AppHost.follow(settings, 5000);
        assertTrue(privacy instanceof PrivacyPolicyActivity);
        privacy.onBackPressed();
        Intent back = shadowOf(privacy).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), back.getComponent().getClassName());
        // CLEAR_TOP together with SINGLE_TOP returns to the existing settings instance instead of
        // stacking a new one.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());

        // settings is still usable here because the back intent from privacy was only recorded,
        // not carried out.
        settings.findViewById(R.id.settings_quality).performClick();
        assertTrue(AppHost.follow(settings, 5000) instanceof QualityActivity);
    }

    @Test
    public void privacyShowsThePolicyInThePageFontOrAnErrorToast() throws Exception {
        Activity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        WebView web = privacy.findViewById(R.id.webView);
        // The policy arrives through loadDataWithBaseURL once it has been fetched, so the test
        // waits up to 5 s for it.
        assertTrue(AppHost.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null, 5000));
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<h2>Privacy Policy</h2>"));
        // The font must be one of the app's assets, which a WebView reaches under file:///android_asset/.
        Matcher font = Pattern.compile("url\\(\"file:///android_asset/([^\"]+)\"\\)").matcher(html);
        assertTrue(font.find());
        try (InputStream in = privacy.getAssets().open(font.group(1))) {
            // Opening the captured asset path and reading one byte fails if the CSS names a file
            // the app does not ship.
            assertTrue(in.read() >= 0);
        }

        server.set("empty", "1");
        Robolectric.buildActivity(PrivacyPolicyActivity.class).setup();
        // With the empty flag set, a fresh activity shows the R.string.aaqmaqpmmn toast; privacy
        // is used here only for its resources.
        assertTrue(AppHost.waitFor(() -> privacy.getString(R.string.aaqmaqpmmn).equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    @Test
    public void qualityListsThreeRowsAndATapChecksThatRowAlone() throws Exception {
        Activity quality = Robolectric.buildActivity(QualityActivity.class).setup().get();
        RecyclerView rows = quality.findViewById(R.id.rv2);
        assertEquals(List.of("360", "720", "1080"), AppHost.texts(rows));
        rows.getChildAt(2).findViewById(R.id.rbQlt).performClick();
        AppHost.settle(100);
        for (int i = 0; i < 3; i++) {
            // After the third row's radio is tapped and the screen settles, only index 2 is
            // checked, so the other rows were cleared.
            assertEquals(i == 2, ((RadioButton) rows.getChildAt(i).findViewById(R.id.rbQlt)).isChecked());
        }
    }
}
