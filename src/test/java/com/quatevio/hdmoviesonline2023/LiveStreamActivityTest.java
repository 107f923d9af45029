/*
 * Runs LiveStreamActivity under Robolectric against the content server from AppHost. The tests
 * check the start position, the start report followed by a catalogue sync, subtitle switching,
 * zoom, the exit dialog and saved progress. Each test builds the player either through the home
 * screen and detail sheet or directly with intent(). It then waits for ready() (spinner gone),
 * advances the main looper with play() and reads the ExoPlayer position by reflection. Saved
 * progress lives in a ChannelMetaStore, and setUp zeroes MoviesApp.startupCount so a test can wait
 * for exactly one sync.
 */
package com.quatevio.hdmoviesonline2023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.channel.list.ChannelAdapter;
import app.database.ChannelDatabase;
import app.database.ChannelMetaStore;
import app.model.Channel;
import contentserver.ContentServer;
import com.google.android.exoplayer2.SimpleExoPlayer;

/** The player (LSA): playing, the reports and sync, subtitles, zoom, leaving and its progress. */
@RunWith(RobolectricTestRunner.class)
public class LiveStreamActivityTest {

    /**
     * Length of movie 101 in milliseconds: 112 × 60000 = 6,720,000. It is stored as the full
     * length and used to place a start 149 s before the end.
     */
    private static final long LENGTH_101 = 112 * 60000L;
    // Views animating on screen move Robolectric's clock a little besides what the tests play.
    private static final long SLACK = 2000;
    private ContentServer server;
    /**
     * The same store the player writes when leaving; the tests read its duration and durationfull
     * values and its movie list.
     */
    private ChannelMetaStore progress;

    @Before
    public void setUp() throws Exception {
        server = AppHost.server();
        progress = new ChannelMetaStore(RuntimeEnvironment.getApplication());
        // A count left over from an earlier test would satisfy the waits for startupCount == 1 at
        // once, so it starts at zero.
        MoviesApp.startupCount = 0;
    }

    @After
    public void tearDown() throws Exception {
        // The sync that follows the start report lands before the next test starts.
        AppHost.waitFor(() -> MoviesApp.startupCount > 0, 10000);
    }

    @Test
    public void playsFromTheDetailSheetAtTheSavedPosition() throws Exception {
        Activity main = AppHost.follow(Robolectric.buildActivity(LaunchActivity.class).setup().get(), 20000);
        RecyclerView trending = main.findViewById(R.id.naqmqqpzmz);
        // The home fetch puts the server's trending list, Copper Tide first, in place of the cached one.
        assertTrue(AppHost.waitFor(() -> trending.getChildCount() > 0
                && AppHost.texts(trending.getChildAt(0)).contains("Copper Tide (2007)"), 20000));
        // Stored once the trending list has arrived, so the sheet's play button passes 600000 as
        // the start; 30 s of play then gives 630000.
        save(101, 600000, LENGTH_101);

        trending.getChildAt(0).findViewById(R.id.rootLayout).performClick();
        // detailDialog is the sheet opened by the card click; its play button starts the player
        // from main, which follow then returns.
        ChannelAdapter.detailDialog.findViewById(R.id.play).performClick();
        Activity player = AppHost.follow(main, 5000);

        assertEquals("Copper Tide (2007)", ((TextView) player.findViewById(R.id.textfilm)).getText().toString());
        ready(player);
        assertEquals(View.VISIBLE, player.findViewById(R.id.iconcustomplayer).getVisibility());
        play(30);
        assertEquals(630000, position(player), SLACK);
    }

    @Test
    public void firstReadyStateReportsTheStartThenSyncsTheCatalogue() throws Exception {
        // Baseline view count for 119, so the single increment from the start report can be
        // checked.
        int views = server.views(119);
        ChannelDatabase catalogue = new ChannelDatabase(RuntimeEnvironment.getApplication());
        ContentValues known = new ContentValues();
        known.put("id_channel", 173);
        known.put("channel_title", "Kept title");
        known.put("status_id", "0");
        known.put("url", "old");
        // A row for 173 with its own title and an outdated url, to see which columns the sync
        // overwrites.
        catalogue.upsertRow("tbl_channel_master", known, null);
        Activity player = start("119", "media/119.m3u8", "0", new ArrayList<>(), new ArrayList<>());

        // No subtitles: no subtitle button.
        assertEquals(View.GONE, player.findViewById(R.id.iv_cc).getVisibility());
        // startupCount reaching 1 marks the sync that follows the start report, so the checks
        // below read its results.
        assertTrue(AppHost.waitFor(() -> MoviesApp.startupCount == 1, 15000));
        assertEquals(views + 1, server.views(119));
        // Movie 144 was not in the catalogue before, so this row can only come from the sync.
        assertTrue(catalogue.hasChannel(144, 1));
        // A known movie gets only its link and status refreshed.
        Channel refreshed = catalogue.getChannels(0, -3, 0).stream().filter(c -> c.getId() == 173).findFirst().get();
        assertEquals("Kept title", refreshed.getTitle());
        // The url is rebuilt from the content.server property plus media/173.m3u8, replacing
        // "old", while the title is kept.
        assertEquals(System.getProperty("content.server") + "media/173.m3u8", refreshed.getUrl());
    }

    @Test
    public void subtitleDialogListsTheMoviesSubtitlesAndLoadsAnother() throws Exception {
        String base = System.getProperty("content.server");
        // Two subtitle names and their URLs in matching order, an .srt and a .vtt file.
        Activity player = start("112", "media/112.m3u8", "0", new ArrayList<>(Arrays.asList("English", "Indonesian")),
                new ArrayList<>(Arrays.asList(base + "subs/112.en.srt", base + "subs/112.id.vtt")));
        ready(player);

        player.findViewById(R.id.iv_cc).performClick();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("[English, Indonesian]", Arrays.toString(dialog.getItems()));
        dialog.clickOnItem(0);
        // Picking the first entry leaves the spinner hidden.
        assertEquals(View.GONE, player.findViewById(R.id.progress_bar).getVisibility());

        player.findViewById(R.id.iv_cc).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Picking the second entry shows the spinner while it loads.
        assertEquals(View.VISIBLE, player.findViewById(R.id.progress_bar).getVisibility());
        // The chosen URL is read from the private field currentSubtitleUrl by reflection, so
        // renaming that field breaks this test.
        assertEquals(base + "subs/112.id.vtt", ReflectionHelpers.getField(player, "currentSubtitleUrl"));
        // Waits until the new subtitle has loaded.
        ready(player);
    }

    @Test
    public void zoomTogglesFillAndFit() throws Exception {
        Activity player = start("119", "media/119.m3u8", "0", new ArrayList<>(), new ArrayList<>());
        ImageView zoom = player.findViewById(R.id.zoom);

        // zoomScreen sets the first drawable, and each tap on zoom swaps between the two, so the
        // states run A, B, A.
        player.findViewById(R.id.zoomScreen).performClick();
        assertEquals(R.drawable.pmaazmaazp, shadowOf(zoom.getDrawable()).getCreatedFromResId());
        zoom.performClick();
        assertEquals(R.drawable.qnpnmppmqa, shadowOf(zoom.getDrawable()).getCreatedFromResId());
        zoom.performClick();
        assertEquals(R.drawable.pmaazmaazp, shadowOf(zoom.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void backAsksNoResumesYesSavesReportsAndFinishes() throws Exception {
        // The player starts at 600000 from the Duration extra.
        Activity player = start("101", "media/101.m3u8", "600000", new ArrayList<>(), new ArrayList<>());
        ready(player);
        assertTrue(AppHost.waitFor(() -> MoviesApp.startupCount == 1, 15000));
        // Views are read after the start report has been counted, so the later increment can only
        // come from leaving.
        int views = server.views(101);

        // No keeps the player running: 20 s more gives 620000.
        back(player).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        play(20);
        assertEquals(620000, position(player), SLACK);

        // Yes finishes the player, reports one more view and saves the position and full length.
        back(player).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.waitFor(player::isFinishing, 10000));
        assertEquals(views + 1, server.views(101));
        // The position is read after finishing, so the stored string must equal where playback
        // stopped.
        assertEquals(String.valueOf(position(player)), progress.getDuration("101"));
        assertEquals(String.valueOf(LENGTH_101), progress.getDurationFull("101"));
    }

    @Test
    public void yesWithLessThan150sLeftRemovesTheSavedProgress() throws Exception {
        save(101, 600000, LENGTH_101);
        // A start of 6,720,000 − 149,000 = 6,571,000 ms leaves 149 s, under 150 s. Yes must then
        // delete the row saved above rather than update it.
        Activity player = start("101", "media/101.m3u8", String.valueOf(LENGTH_101 - 149000), new ArrayList<>(), new ArrayList<>());
        ready(player);
        assertTrue(AppHost.waitFor(() -> MoviesApp.startupCount == 1, 15000));

        back(player).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.waitFor(player::isFinishing, 10000));
        assertTrue(progress.getAllMovies().isEmpty());
    }

    @Test
    public void leavingTheScreenSavesTheProgressForContinueWatching() throws Exception {
        // Built with a controller so that pause() can be called; pausing alone, without the exit
        // dialog, must save progress.
        ActivityController<LiveStreamActivity> controller = Robolectric.buildActivity(LiveStreamActivity.class,
                intent("119", "media/119.m3u8", "0", new ArrayList<>(), new ArrayList<>())).setup();
        ready(controller.get());
        play(60);
        controller.pause();

        // 60 s of play is saved as about 60000 ms.
        assertEquals(60000, Long.parseLong(progress.getDuration("119")), SLACK);
        // The full length is 6,780,000 ms (113 minutes).
        assertEquals("6780000", progress.getDurationFull("119"));
        // The title "Movie 119" is the one intent() put in the extras.
        assertEquals("Movie 119", progress.getAllMovies().get(0).getTitle());
    }

    /** The intent the detail sheet builds (ChannelAdapter.openPlayerActivity). */
    private static Intent intent(String id, String path, String duration, ArrayList<String> subs, ArrayList<String> subsUrl) {
        // Duration is the start position in milliseconds as a string; channel_url joins the
        // content.server property to the path.
        return new Intent(RuntimeEnvironment.getApplication(), LiveStreamActivity.class)
                .putExtra("Id", id).putExtra("title", "Movie " + id).putExtra("channel_type", "live_url")
                .putExtra("SrcLink", "GOOGLE").putExtra("channel_url", System.getProperty("content.server") + path)
                .putExtra("Duration", duration).putExtra("subs", subs).putExtra("subs_url", subsUrl);
    }

    private static Activity start(String id, String path, String duration, ArrayList<String> subs, ArrayList<String> subsUrl) {
        return Robolectric.buildActivity(LiveStreamActivity.class, intent(id, path, duration, subs, subsUrl)).setup().get();
    }

    /**
     * Writes a row the way the player saves progress: idmovie, duration as the position and
     * durationfull as the length, into table drkpdqcdb.
     */
    private void save(int id, long position, long length) {
        ContentValues row = new ContentValues();
        row.put("idmovie", id);
        row.put("duration", position);
        row.put("durationfull", length);
        progress.insertRow("drkpdqcdb", row, null);
    }

    private static void ready(Activity player) throws InterruptedException {
        // The spinner going away is the readiness signal every test waits on, with a 10 s limit.
        assertTrue(AppHost.waitFor(() -> player.findViewById(R.id.progress_bar).getVisibility() == View.GONE, 10000));
    }

    private static void play(int seconds) {
        // idleFor advances the main looper's clock and runs whatever falls due, so playback moves
        // on by the given seconds; SLACK absorbs the extra ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static SimpleExoPlayer exo(Activity player) {
        // Reads the private field player by reflection.
        return ReflectionHelpers.getField(player, "player");
    }

    private static long position(Activity player) {
        return exo(player).getCurrentPosition();
    }

    private static AlertDialog back(Activity player) {
        // Back is sent as a full down/up pair. The latest dialog must be the exit question, and it
        // is returned so the caller can press a button.
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Do you want to exit player?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return (AlertDialog) dialog;
    }
}
