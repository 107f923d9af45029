/*
 * Follows LaunchActivity into MainActivity and checks the home screen HomeFragment builds: cached
 * rows before a failed or later fetch, rows filled after the cache is cleared, pull-to-refresh
 * offline, the continue-watching and favourites rows, and a row's arrow opening
 * CategoryListActivity with that row's movies. setUp starts the launcher and waits until it has
 * started its next screen without consuming that intent, so each test can follow into the home
 * screen after seeding the database or server settings it needs. tearDown resets the server's
 * "empty" and "pengalihan" values and cancels MainActivity's static reward timer. The static
 * helpers read lists, visibility, texts and the latest toast; titles() binds every adapter
 * position, not just the visible ones.
 */
package com.quatevio.hdmoviesonline2023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.database.ChannelMetaStore;
import app.database.FavoriteDatabase;
import app.home.HomeFragment;
import contentserver.ContentServer;

/** The home screen (MainActivity + HomeFragment) reached from the start, and its row arrows. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private ContentServer server;
    /**
     * The launcher built in setUp; its started intent is left in place for AppHost.follow to take.
     */
    private Activity launch;

    @Before
    public void setUp() throws Exception {
        server = AppHost.server();
        launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // peekNextStartedActivity leaves the intent queued, unlike getNextStartedActivity, so
        // follow can still consume it.
        assertTrue(AppHost.waitFor(() -> shadowOf(launch).peekNextStartedActivity() != null, 20000));
    }

    @After
    public void tearDown() {
        server.set("empty", "0");
        server.set("pengalihan", "false");
        // rewardTimer is static and stays set after the activity is gone, so it is cancelled here.
        if (MainActivity.rewardTimer != null) {
            MainActivity.rewardTimer.cancel();
        }
    }

    @Test
    public void rowsShowFromTheCacheThenTheFetchRefreshesThem() throws Exception {
        // Set after setUp's launcher has already started the home screen, so only the home fetch
        // gets the empty answer and the rows must come from the cache.
        server.set("empty", "1");
        Activity main = AppHost.follow(launch, 5000);
        AppHost.waitFor(() -> shown(main, R.id.catesatu), 5000);
        // The fetch failed, yet the cached rows are there with the catalogue's row titles.
        assertEquals(getString(R.string.aaqmaqpmmn), toast());
        assertEquals("Action Hits", text(main, R.id.txt_one));
        assertEquals("Coming Soon", text(main, R.id.txt_coming));
        assertEquals("Crime Files", text(main, R.id.txt_tigobole));
        assertTrue(shown(main, R.id.moviebesar) && shown(main, R.id.catecoming) && shown(main, R.id.catetigobole));
        assertTrue(titles(main.findViewById(R.id.rv_one)).contains("Lantern Rally (1998)"));
        // 20 entries, the same count of categories the launch sync stores.
        assertEquals(20, ((RecyclerView) main.findViewById(R.id.cat_home)).getAdapter().getItemCount());

        server.set("empty", "0");
        // Cancelling the timer and nulling the three ad ids means the wait below can only pass
        // once the refresh has fetched them again.
        MainActivity.rewardTimer.cancel();
        MainActivity.rewardId = MainActivity.interstitialId = MainActivity.fbInterstitialId = null;
        pullToRefresh(main);
        assertTrue(AppHost.waitFor(() -> "stub-fbinter-0001".equals(MainActivity.fbInterstitialId), 10000));
        // Waits for the refresh indicator to stop before reading the other ids and the trending
        // row.
        AppHost.waitFor(() -> !((SwipeRefreshLayout) main.findViewById(R.id.swiperefresh)).isRefreshing(), 5000);
        assertEquals("stub-reward-0001", MainActivity.rewardId);
        assertEquals("stub-inter-0001", MainActivity.interstitialId);
        // Trending now follows the server's trending list, numbered.
        RecyclerView trending = main.findViewById(R.id.naqmqqpzmz);
        assertEquals("Copper Tide (2007)", titles(trending).get(0));
        // The first text of the first trending card is its rank, "1".
        assertEquals("1", AppHost.texts(trending.getChildAt(0)).get(0));

        // The update banner (statusupdatehome "1") opens the rating dialog.
        assertTrue(shown(main, R.id.updatehome));
        // installapp is the button of the update banner checked just above.
        main.findViewById(R.id.installapp).performClick();
        assertTrue(HomeFragment.feedbackDialog.isShowing());
    }

    @Test
    public void withTheCacheClearedTheFetchFillsTheRowsWithTheirTitles() throws Exception {
        // A changed redirect id makes the next start clear the cache before the home screen.
        server.set("pengalihan", "changed");
        // Cancels the reward timer before the second start.
        MainActivity.rewardTimer.cancel();
        Activity relaunch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // As after a restart straight into the home screen: the first rows' lists were never set.
        HomeFragment.categoryOneMovies = HomeFragment.categoryTwoMovies = HomeFragment.categoryThreeMovies = null;
        Activity main = AppHost.follow(relaunch, 20000);
        // The rows get 10000 ms here because they come from the fetch rather than the cache.
        assertTrue(AppHost.waitFor(() -> shown(main, R.id.catesatu), 10000));
        assertEquals("Action Hits", text(main, R.id.txt_one));
        assertEquals("Drama Picks", text(main, R.id.txt_three));
        assertTrue(titles(main.findViewById(R.id.rv_one)).contains("Lantern Rally (1998)"));
    }

    @Test
    public void pullToRefreshOfflineShowsTheNoInternetToast() throws Exception {
        Activity main = AppHost.follow(launch, 5000);
        AppHost.settle(500);
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline is set after the home screen has settled, so only the refresh sees no network.
        shadowOf(cm).setActiveNetworkInfo(null);
        pullToRefresh(main);
        assertEquals(getString(R.string.pmnannpppz), toast());
    }

    @Test
    public void continueWatchingRowRemovesAMovieAfterAsking() throws Exception {
        ChannelMetaStore history = new ChannelMetaStore(RuntimeEnvironment.getApplication());
        // Two history rows give two cards in rv_nol and seed the "because you watched" row from
        // one of them.
        watched(history, 101, "Copper Tide (2007)");
        watched(history, 112, "Signal From Vessel Nine (1997)");
        Activity main = AppHost.follow(launch, 5000);
        AppHost.waitFor(() -> shown(main, R.id.caterecenttwo), 5000);
        RecyclerView row = main.findViewById(R.id.rv_nol);
        assertEquals("Continue Watch", text(main, R.id.txt_nol));
        assertEquals(2, row.getAdapter().getItemCount());
        // Each watched movie (in shuffled order) seeds a "because you watched" row, named without the year.
        assertTrue(List.of("Because you watched Copper Tide", "Because you watched Signal From Vessel Nine")
                .contains(text(main, R.id.txt_recentone)));
        assertTrue(((RecyclerView) main.findViewById(R.id.amzpnpaqaa)).getAdapter().getItemCount() > 0);

        // The first text of a continue-watching card is its title, kept to check it is gone after
        // removal.
        String removed = AppHost.texts(row.getChildAt(0)).get(0);
        row.getChildAt(0).findViewById(R.id.closerecent).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button confirms; the history table then holds one row and the adapter one
        // item.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.settle(200);
        assertEquals(1, history.getAllMovies().size());
        assertEquals(1, row.getAdapter().getItemCount());
        assertTrue(!titles(row).contains(removed));
    }

    @Test
    public void favouritesRowShowsTheStoredFavourites() throws Exception {
        ContentValues values = new ContentValues();
        // A favourite row in the "fitspw" table; it must be stored before the home screen is
        // followed so catfavo is shown.
        values.put("id", 105);
        values.put("title", "Glass Harbour (2006)");
        values.put("liat", "385");
        new FavoriteDatabase(RuntimeEnvironment.getApplication()).insertRow("fitspw", values, null);
        Activity main = AppHost.follow(launch, 5000);
        AppHost.waitFor(() -> shown(main, R.id.catfavo), 5000);
        assertEquals(List.of("Glass Harbour (2006)"), titles(main.findViewById(R.id.rv_favo)));
    }

    @Test
    public void anArrowOpensTheListOfThatRowsMovies() throws Exception {
        Activity main = AppHost.follow(launch, 5000);
        // homeTask must be FINISHED so the row's list is complete before it is compared with the
        // opened list.
        assertTrue(AppHost.waitFor(() -> HomeFragment.homeTask.getStatus() == AsyncTask.Status.FINISHED, 10000));
        List<String> row = titles(main.findViewById(R.id.rv_mabuok));
        main.findViewById(R.id.viewmabuok).performClick();
        Activity list = AppHost.follow(main, 5000);
        assertTrue(list instanceof CategoryListActivity);
        assertEquals(text(main, R.id.txt_mabuok), ((Toolbar) list.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("Family Night", text(main, R.id.txt_mabuok));
        // The opened list must show the same titles in the same order as the row.
        assertEquals(row, titles(list.findViewById(R.id.vertical_courses_list)));
        assertTrue(!shown(list, R.id.lyt_not_found));

        // A list number no arrow sends shows the not-found view.
        Activity unknown = Robolectric.buildActivity(CategoryListActivity.class,
                new Intent(main, CategoryListActivity.class).putExtra("which", 99)).setup().get();
        assertTrue(shown(unknown, R.id.lyt_not_found));
    }

    /**
     * Stores a history row at position 60000 of 120000 in the "drkpdqcdb" table, as a movie left
     * half watched.
     */
    private static void watched(ChannelMetaStore history, int id, String title) {
        ContentValues values = new ContentValues();
        values.put("idmovie", id);
        values.put("title", title);
        values.put("liat", "1");
        values.put("duration", 60000L);
        values.put("durationfull", 120000L);
        history.insertRow("drkpdqcdb", values, null);
    }

    /** Starts what pulling the home screen down starts. */
    private static void pullToRefresh(Activity main) throws Exception {
        SwipeRefreshLayout swipe = main.findViewById(R.id.swiperefresh);
        // SwipeRefreshLayout only calls its listener from a pull gesture, and setRefreshing(true)
        // alone does not call it, so the private mListener is read by reflection and called
        // directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** The titles an adapter shows, each position bound as the list binds it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static List<String> titles(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // Each position gets a fresh holder and is bound here, so items off screen are read
            // too and the list's layout state does not matter.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            titles.add(((TextView) holder.itemView.findViewById(R.id.text)).getText().toString());
        }
        return titles;
    }

    static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Null or any visibility other than VISIBLE counts as not shown.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String toast() {
        // Fails with a clear assertion rather than a NullPointerException when no toast was shown.
        assertNotNull(ShadowToast.getLatestToast());
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
