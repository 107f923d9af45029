/*
 * Runs LaunchActivity against the ContentServer and checks what each start leaves: the screen it
 * starts, the catalogue, categories, texts and subtitles in ChannelDatabase, the ad ids and stored
 * "pengalihan" value in AdDatabase, and the dialog or toast of the failing branches. launch()
 * builds the launcher, waits until it starts a screen, checks it is finishing and pops that
 * intent; successive launch() calls in one test share the database, which the later-start and
 * changed-redirect tests depend on. setUp saves the static LaunchActivity.redirectId and tearDown
 * restores it together with the server's "empty" and "pengalihan" values, since tests change all
 * three.
 */
package com.quatevio.hdmoviesonline2023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import app.database.AdDatabase;
import app.database.ChannelDatabase;
import app.model.Channel;
import contentserver.ContentServer;

/** The start: LaunchActivity as the manifest starts it, on each of its branches. */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    private ContentServer server;
    /**
     * The static LaunchActivity.redirectId as it was before the test, put back in tearDown.
     */
    private String redirectBefore;

    @Before
    public void setUp() throws Exception {
        server = AppHost.server();
        redirectBefore = LaunchActivity.redirectId;
    }

    @After
    public void tearDown() {
        server.set("empty", "0");
        server.set("pengalihan", "false");
        LaunchActivity.redirectId = redirectBefore;
    }

    /** Starts LaunchActivity and waits until it starts the next screen; returns that intent. */
    private Intent launch() throws Exception {
        // Waits up to 20000 ms for a started screen; the assertion below requires the launcher to
        // finish itself once it has started it.
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        AppHost.waitFor(() -> shadowOf(launch).peekNextStartedActivity() != null, 20000);
        assertTrue(launch.isFinishing());
        return shadowOf(launch).getNextStartedActivity();
    }

    private static ChannelDatabase channels() {
        return new ChannelDatabase(RuntimeEnvironment.getApplication());
    }

    @Test
    public void firstStartSyncsCatalogueAndAdIdsThenOpensHome() throws Exception {
        Intent next = launch();

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ChannelDatabase db = channels();
        // kemoviebesar: the top row (category 76), kesatu: the first row (category 1), trendingnow
        assertEquals(5, db.getChannels(16, 76, 0).size());
        assertEquals("Glass Harbour (2006)", db.getChannels(16, 76, 0).get(0).getTitle());
        assertEquals(8, db.getChannels(30, 1, 0).size());
        assertTrue(db.hasChannel(132, 2)); // trending only
        assertFalse(db.hasChannel(140, 2)); // in no synced list
        // The full sync stores 20 categories, 16 texts and 3 subtitles for movie "101".
        assertEquals(20, db.getCategories().size());
        assertEquals(16, db.getTexts().size());
        assertEquals(3, db.getSubtitles("101", null).size());
        AdDatabase ads = new AdDatabase(RuntimeEnvironment.getApplication());
        // Each ad id is stored under its own key, and the "pengalihan" value from the server is
        // stored as "false".
        assertEquals("stub-inter-0001", ads.getAdId("APPLOVININTER"));
        assertEquals("stub-reward-0001", ads.getAdId("APPLOVINREWARD"));
        assertEquals("1", ads.getAdId("KONDISI"));
        assertEquals("stub-fbinter-0001", ads.getAdId("FBINTER"));
        assertEquals("false", ads.getAdId("pengalihan"));
    }

    @Test
    public void laterStartAsksOnlyConfigAndKeepsCache() throws Exception {
        launch();
        // After the full sync the texts are emptied; if they are still empty after the next start,
        // that start did not do a full sync, while the 5 cached rows show the cache was kept.
        channels().clearTexts(); // a full sync would write the texts again

        Intent next = launch();

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5, channels().getChannels(16, 76, 0).size());
        assertTrue(channels().getTexts().isEmpty());
    }

    @Test
    public void changedRedirectIdClearsCacheAndNextStartSyncsAnew() throws Exception {
        launch();
        // "moved" differs from the stored "false", so the next start clears the cache and stores
        // "moved".
        server.set("pengalihan", "moved");

        Intent next = launch();

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(channels().getChannels(16, 76, 0).isEmpty());
        assertTrue(channels().getCategories().isEmpty());
        assertEquals("moved", new AdDatabase(RuntimeEnvironment.getApplication()).getAdId("pengalihan"));

        // The start after the clearing finds no cache and syncs again, bringing category 76 back
        // to 5 rows.
        launch();
        assertEquals(5, channels().getChannels(16, 76, 0).size());
    }

    @Test
    public void offlineShowsNoConnectionDialogAndStays() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline is set before the launcher is built, so its first check sees no network.
        shadowOf(cm).setActiveNetworkInfo(null);

        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // No dialog right after setup; it appears only once the main looper has been advanced by
        // one second.
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        List<String> texts = AppHost.texts(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(launch.getString(R.string.qqnqzzpazp)));
        assertTrue(texts.toString(), texts.contains(launch.getString(R.string.aqnnnappqn)));
        // The offline launcher neither starts a screen nor finishes.
        assertNull(shadowOf(launch).getNextStartedActivity());
        assertFalse(launch.isFinishing());
    }

    @Test
    public void emptyAnswerShowsNoInternetToastAndStays() throws Exception {
        // The server answers empty, so the sync gets nothing back.
        server.set("empty", "1");

        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertTrue(AppHost.waitFor(() -> ShadowToast.getLatestToast() != null, 20000));

        Toast toast = ShadowToast.getLatestToast();
        assertEquals(launch.getString(R.string.pmnannpppz), ((TextView) toast.getView()).getText().toString());
        assertNull(shadowOf(launch).getNextStartedActivity());
        assertFalse(launch.isFinishing());
        // An empty answer leaves nothing cached in category 76, and the launcher stays open.
        assertTrue(channels().getChannels(16, 76, 0).isEmpty());
    }
}
