/*
 * Drives the app under Robolectric from the launcher to the home or search screen, taps a movie
 * card in a chosen list and checks what the detail sheet and its buttons do: the intents of play
 * and trailer, the favourite toggle and its home row, the expandable description, and the redirect
 * and offline branches where no sheet opens. Each test takes its ContentServer from AppHost, and
 * setUp first clears the static sheets the home-row adapters keep. The helpers are used in a fixed
 * order: home() or a followed search screen gives the activity, tap() finds and clicks the card,
 * sheet() takes the latest dialog and checks its title, and started() pops the next intent the
 * activity launched. Where a test needs stored watch progress, progress() is called before home(),
 * so the row is already in the database when the home screen is built.
 */
package com.quatevio.hdmoviesonline2023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rentetra.eptv.ExpandableTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import app.channel.list.ChannelAdapter;
import app.channel.list.ChannelAdapter4;
import app.channel.list.ChannelAdapter5;
import app.database.ChannelDatabase;
import app.database.ChannelMetaStore;
import app.database.FavoriteDatabase;
import contentserver.ContentServer;

/**
 * The detail sheet: a tap on a card opens it, and each of its buttons works. Each route
 * runs through another of the adapters, each with its own copy of the code: the home rows
 * (ChannelAdapter, 3, 4, 5, 6) and the search screen's list (ChannelListAdapter); ChannelAdapter2
 * (related movies) is in MovieDetailActivityTest.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailSheetTest {

    /**
     * Server that answers the app's requests; tests change its settings with set(), and tearDown
     * puts "pengalihan" back.
     */
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.server();
        // Static fields outlive a single test, so without this a dialog or position stored by an
        // earlier test would still be in the adapters when this test taps a card.
        dropSheets();
    }

    /** The sheets of the home rows are statics of their adapters: drops those of earlier tests. */
    static void dropSheets() {
        ChannelAdapter.detailDialog = null;
        ChannelAdapter.selectedPosition = -1;
        ChannelAdapter4.detailDialog = null;
        ChannelAdapter4.selectedPosition = -1;
        ChannelAdapter5.detailDialog = null;
        ChannelAdapter5.openedPosition = -1;
    }

    @After
    public void tearDown() {
        // redirectModeGoesThroughTheAdToTheAdaptersCallback sets this to "true"; resetting it here
        // means the next test reads "false" from the server.
        server.set("pengalihan", "false");
    }

    /** Starts the app from its launcher and returns the home screen. */
    static Activity home() throws Exception {
        // setup() creates, starts and resumes LaunchActivity; follow then waits up to 20000 ms for
        // the screen it starts.
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Activity main = AppHost.follow(launch, 20000);
        assertTrue(main instanceof MainActivity);
        // Lets the home screen settle for 1500 ms before the intents it started are drained.
        AppHost.settle(1500);
        // Each started() call removes one intent and returns null once none are left, so the empty
        // loop drains everything launched so far and a test's later started(main) sees only what
        // its own click started.
        while (started(main) != null) {
            // what the start asked for (the notification permission)
        }
        return main;
    }

    private static String tap(Activity activity, String list, String title) throws Exception {
        // Resolves the list by its id name through id(), which is how the tests name lists such as
        // "rv_nol" or "naqmqqpzmz".
        return tap((RecyclerView) activity.findViewById(id(list)), title);
    }

    /**
     * Taps the card of that title (null: the first card) in the list, scrolling to it as a user
     * does, and returns the title tapped.
     */
    static String tap(RecyclerView list, String title) throws Exception {
        // A one-element array carries the tapped title out of the lambda, since a local captured
        // by a lambda must be effectively final.
        String[] tapped = new String[1];
        // waitFor runs the lambda again until it returns true or 10000 ms pass, because the
        // adapter can be unset or empty until the rows have loaded.
        AppHost.waitFor(() -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                // Scrolling, then measuring and laying out, makes the RecyclerView create a holder
                // for position i; without the layout pass a position off screen has no holder and
                // the lookup returns null.
                list.scrollToPosition(i);
                list.measure(0, 0);
                list.layout(0, 0, list.getWidth(), list.getHeight());
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                // With title null the first position that has a holder matches; otherwise one of
                // the card's texts must equal the title.
                if (holder != null && (title == null || AppHost.texts(holder.itemView).contains(title))) {
                    tapped[0] = ((TextView) holder.itemView.findViewById(R.id.text)).getText().toString();
                    // Cards of some adapters carry a rootLayout view and others a rootinfo view;
                    // whichever is present takes the click.
                    View root = holder.itemView.findViewById(id("rootLayout"));
                    (root != null ? root : holder.itemView.findViewById(id("rootinfo"))).performClick();
                    return true;
                }
            }
            return false;
        }, 10000);
        // If a title was asked for and no card matched within the timeout, tapped[0] is still null
        // and this assertion fails; with a null title it only compares the tapped title with
        // itself.
        assertEquals(title == null ? tapped[0] : title, tapped[0]);
        // Gives the click's posted work 100 ms to run before the caller looks for the sheet.
        AppHost.settle(100);
        return tapped[0];
    }

    private static int id(String name) {
        Context context = RuntimeEnvironment.getApplication();
        // getIdentifier returns 0 for a name the app's resources don't define.
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    /** The sheet shown last, checked to be the sheet of that movie. */
    static Dialog sheet(String title) {
        // getLatestDialog is the dialog shown most recently, so this must be called right after
        // the tap that opened the sheet.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, ((TextView) dialog.findViewById(R.id.titlename)).getText().toString());
        return dialog;
    }

    static Intent started(Activity activity) {
        // getNextStartedActivity removes the intent it returns and gives null when no started
        // intent is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String toast() {
        // The toast's view is read as a TextView, the form the app's toasts take here.
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** Stores progress as the player does when one leaves it (continue watching). */
    static void progress(int id, String title, int position, int length) {
        // The row has the shape the continue-watching row reads: duration holds the position left
        // off at and durationfull the full length, both in the units passed in.
        ContentValues values = new ContentValues();
        values.put("idmovie", id);
        values.put("title", title);
        values.put("channel_desc", "<p>" + title + "</p>");
        values.put("channel_type", "live_url");
        values.put("SrcLink", "GOOGLE");
        values.put("duration", position);
        values.put("durationfull", length);
        // Writes into the "drkpdqcdb" table through ChannelMetaStore, the same store
        // HomeFragmentTest reads history from.
        new ChannelMetaStore(RuntimeEnvironment.getApplication()).insertRow("drkpdqcdb", values, null);
    }

    @Test
    public void playOpensThePlayerWithSubtitlesAndResumePosition() throws Exception {
        // Stored position 1500000 of 7620000; the Duration extra below must carry exactly 1500000
        // as a string, and Id carries 112.
        progress(112, "Signal From Vessel Nine (1997)", 1500000, 7620000);
        Activity main = home();
        // rv_nol is the continue-watching row, so the movie appears there only because of the
        // progress row stored above.
        tap(main, "rv_nol", "Signal From Vessel Nine (1997)");
        sheet("Signal From Vessel Nine (1997)").findViewById(R.id.play).performClick();
        Intent intent = started(main);
        assertEquals(LiveStreamActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("112", intent.getStringExtra("Id"));
        assertEquals("1500000", intent.getStringExtra("Duration"));
        // The subtitle names start with "Off", so index 2 of the URL list belongs to "Indonesian"
        // and must end in subs/112.id.vtt.
        assertEquals(Arrays.asList("Off", "English", "Indonesian"), intent.getStringArrayListExtra("subs"));
        assertTrue(intent.getStringArrayListExtra("subs_url").get(2).endsWith("subs/112.id.vtt"));
    }

    @Test
    public void playOfAnotherLiveSourceViewsItsUrl() throws Exception {
        Activity main = home();
        // the coming-soon row's adapter, given a movie of another source from SQLite
        RecyclerView row = main.findViewById(R.id.rv_coming);
        // Replaces the coming-soon adapter with a ChannelAdapter4 over the SQLite search result
        // for that title, so its play button goes through ChannelAdapter4's code.
        row.setAdapter(new ChannelAdapter4(main, new ChannelDatabase(main).searchChannels("The Velvet Ledger (2005)"), false));
        tap(row, "The Velvet Ledger (2005)");
        sheet("The Velvet Ledger (2005)").findViewById(R.id.play).performClick();
        Intent intent = started(main);
        // For this movie play does not open LiveStreamActivity but an ACTION_VIEW intent whose
        // data is the m3u8 URL.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().endsWith("media/109.m3u8"));
    }

    @Test
    public void playOfAnEmbedOpensTheWebPlayer() throws Exception {
        Activity main = home();
        tap(main, "rv_nine", "Chalk Giants (2002)");
        sheet("Chalk Giants (2002)").findViewById(R.id.play).performClick();
        Intent intent = started(main);
        assertEquals(WebPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("url").endsWith("embed/121.html"));
    }

    @Test
    public void playWithNotificationsOffAsksForThem() throws Exception {
        Activity main = home();
        // With notifications reported off, play is expected to start nothing at first, as the null
        // check below asserts.
        shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        String title = tap(main, "rv_mabuok", null);
        sheet(title).findViewById(R.id.play).performClick();
        assertNull(started(main));
        // The OK button of the dialog play showed leads to the app's notification settings, with
        // the package name as extra.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_oke).performClick();
        Intent intent = started(main);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, intent.getAction());
        assertEquals(main.getPackageName(), intent.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void favouriteTogglesAndTheHomeRowFollows() throws Exception {
        Activity main = home();
        String title = tap(main, "rv_moviebesar", null);
        Dialog sheet = sheet(title);
        ImageView icon = sheet.findViewById(R.id.btnadd);
        View row = main.findViewById(R.id.catfavo);

        // First click adds the movie: the icon, the toast, the favourites row catfavo becoming
        // visible and the title in rv_favo are all checked after 100 ms.
        sheet.findViewById(R.id.addd).performClick();
        AppHost.settle(100);
        // getCreatedFromResId gives the drawable resource the icon was last set from.
        assertEquals(R.drawable.qmpqqnqpmn, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(main.getString(R.string.mqanzppmaz), toast());
        assertEquals(View.VISIBLE, row.getVisibility());
        assertTrue(AppHost.texts(main.findViewById(R.id.rv_favo)).contains(title));

        // Second click removes it again; the empty favourites table assumes none were stored
        // before this test, and catfavo goes back to GONE.
        sheet.findViewById(R.id.addd).performClick();
        assertTrue(new FavoriteDatabase(main).getFavorites().isEmpty());
        assertEquals(R.drawable.anaamqznzq, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(main.getString(R.string.pmqpnqpzna), toast());
        assertEquals(View.GONE, row.getVisibility());
    }

    @Test
    public void trailerOpensTheTrailerUrl() throws Exception {
        Activity main = home();
        // A click on the search field opens the search screen, which follow then returns.
        main.findViewById(R.id.et_search).performClick();
        Activity search = AppHost.follow(main, 10000);
        tap(search, "vertical_courses_list", "Copper Tide (2007)");
        // The down button of the sheet starts the trailer as an ACTION_VIEW intent with the
        // trailer's m3u8 URL.
        sheet("Copper Tide (2007)").findViewById(R.id.down).performClick();
        Intent intent = started(search);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().endsWith("media/101-trailer.m3u8"));
    }

    @Test
    public void descriptionExpandsAndCollapsesAndTheSheetOpensAgain() throws Exception {
        Activity main = home();
        tap(main, "naqmqqpzmz", "Copper Tide (2007)");
        ExpandableTextView text = sheet("Copper Tide (2007)").findViewById(R.id.txt_details);
        // Ten lines joined by newlines exceed the collapsed limit of 4 checked below, so the text
        // has something to expand.
        text.setText(String.join("\n", Collections.nCopies(10, "line")));
        AppHost.settle(100);
        // First click expands: after the 400 ms animation maxLines equals the line count; the
        // second click collapses back to 4.
        text.performClick();
        AppHost.settle(400);
        assertTrue(text.getLineCount() > 4);
        assertEquals(text.getLineCount(), text.getMaxLines());
        text.performClick();
        AppHost.settle(400);
        assertEquals(4, text.getMaxLines());

        // closed with its button, the same card opens it again at the next tap
        sheet("Copper Tide (2007)").findViewById(R.id.imageclose).performClick();
        tap(main, "naqmqqpzmz", "Copper Tide (2007)");
        sheet("Copper Tide (2007)");
    }

    @Test
    public void autoDurationExpandsATextWithinTheCollapsedLimit() throws Exception {
        // collapsed at the default limit of 5 lines, with one line of text
        ExpandableTextView text = new ExpandableTextView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.autoDuration, "true").build());
        // A limit of 5 with a single line of text means the expansion has to end at the text's own
        // line count, 1.
        text.setMaxLines(5);
        text.setText("one line");
        // 600 px wide exactly and height spec 0, which is MeasureSpec.UNSPECIFIED, so the lines
        // are laid out before animateExpand runs.
        text.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), 0);
        text.animateExpand();
        AppHost.settle(100);
        assertEquals(1, text.getMaxLines());
    }

    @Test
    public void redirectModeGoesThroughTheAdToTheAdaptersCallback() throws Exception {
        // Set before home() so the start already reads redirect mode from the server.
        server.set("pengalihan", "true");
        Activity main = home();
        // Forgets dialogs from the start, so the null check below is about the tap alone.
        ShadowDialog.reset();
        String title = tap(main, "rv_moviebesar", null);
        // In redirect mode the tap shows no sheet and instead starts LiveStreamActivity with the
        // tapped title as its extra.
        assertNull(ShadowDialog.getLatestDialog());
        Intent intent = started(main);
        assertEquals(LiveStreamActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
    }

    @Test
    public void offlineTapOnlyTellsSo() throws Exception {
        Activity main = home();
        ShadowDialog.reset();
        // Offline is set only after the home screen has loaded, so only the tap sees no network;
        // it must show no sheet, only the pmnannpppz toast.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(main, "rv_one", null);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(main.getString(R.string.pmnannpppz), toast());
    }
}
