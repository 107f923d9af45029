/*
 * Starts the app through LaunchActivity to the main screen, taps category tiles by their label and
 * follows the ChannelListActivity each tile starts. The tests page through a category against the
 * content server, switch the server to empty answers and then go offline, and check the toolbar
 * menus of both lists.
 */
package com.quatevio.hdmoviesonline2023;

import static com.quatevio.hdmoviesonline2023.HomeFragmentTest.shown;
import static com.quatevio.hdmoviesonline2023.HomeFragmentTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import contentserver.ContentServer;

/** The category grid's tiles open ChannelListActivity; the menus of both lists. */
@RunWith(RobolectricTestRunner.class)
public class ChannelListActivityTest {

    /**
     * Tests flip this shared server's empty switch, and tearDown flips it back.
     */
    private ContentServer server;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        server = AppHost.server();
        main = AppHost.follow(Robolectric.buildActivity(LaunchActivity.class).setup().get(), 20000);
        // Tiles can only be found once the category grid is shown.
        AppHost.waitFor(() -> shown(main, R.id.cat_home), 5000);
    }

    @After
    public void tearDown() {
        // The server outlives each test, so an empty answer set by one test is undone here before
        // the next.
        server.set("empty", "0");
        // rewardTimer is a static of MainActivity, so it is cancelled here to keep it from
        // carrying into the next test.
        MainActivity.rewardTimer.cancel();
    }

    @Test
    public void aTileOpensItsCategoryThirtyAPageAndTheNextPageAtTheEnd() throws Exception {
        Activity list = openTile("Classics Vault");
        assertEquals("Classics Vault", ((Toolbar) list.findViewById(R.id.toolbar)).getTitle().toString());
        RecyclerView movies = list.findViewById(R.id.vertical_courses_list);
        assertTrue(AppHost.waitFor(() -> movies.getAdapter() != null, 10000));
        List<String> first = titles(movies);
        assertEquals(30, first.size());
        assertEquals("The Last Tram to Esker (2018)", first.get(0));
        assertTrue(first.contains("Letters to Lindqvist (1997)"));

        // Reaching the last row of the first page asks for the next page.
        movies.scrollToPosition(29);
        // 34 movies, one of them not shown (status 0).
        assertTrue(AppHost.waitFor(() -> movies.getAdapter().getItemCount() == 33, 10000));
        assertEquals("The Harbourmaster's Daughter (2019)", titles(movies).get(32));

        // Page 2 is empty: paging stops there, however often the end is reached again.
        movies.scrollToPosition(32);
        // Waiting for pageIndex to reach 2, then scrolling away and back, checks that reaching the
        // end again leaves the index at 2.
        assertTrue(AppHost.waitFor(() -> ((ChannelListActivity) list).pageIndex == 2, 5000));
        AppHost.settle(500);
        movies.scrollToPosition(0);
        AppHost.settle(200);
        movies.scrollToPosition(32);
        AppHost.settle(500);
        assertEquals(2, ((ChannelListActivity) list).pageIndex);
    }

    @Test
    public void anEmptyAnswerShowsNotFoundAndOfflineTheNoInternetToast() throws Exception {
        // Every answer from the server is now empty, so the category opens on the not-found
        // layout.
        server.set("empty", "1");
        Activity list = openTile("Western");
        assertTrue(AppHost.waitFor(() -> shown(list, R.id.lyt_not_found), 10000));

        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network the app sees itself as offline; the tile still starts the
        // list, which then shows the toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        openTile("Western");
        assertEquals(HomeFragmentTest.getString(R.string.pmnannpppz), HomeFragmentTest.toast());
    }

    @Test
    public void theMenusOfBothListsOpenSearchAndSettings() throws Exception {
        assertMenus(openTile("Western"));
        main.findViewById(R.id.view1).performClick();
        assertMenus(AppHost.follow(main, 5000));
    }

    private Activity openTile(String name) throws Exception {
        RecyclerView grid = main.findViewById(R.id.cat_home);
        // Only tiles that are currently laid out are children, so a tile must be on screen to be
        // found; each match is clicked.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tile = grid.getChildAt(i);
            if (((TextView) tile.findViewById(R.id.cat_text)).getText().toString().equals(name)) {
                tile.performClick();
            }
        }
        // The assertion fails the test when no ChannelListActivity was started.
        Activity list = AppHost.follow(main, 5000);
        assertTrue(list instanceof ChannelListActivity);
        return list;
    }

    /** Taps search, then setting, in the list's toolbar menu. */
    private static void assertMenus(Activity list) {
        Toolbar toolbar = list.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.search, 0);
        // getNextStartedActivity consumes the intent, so the setting check below sees only the
        // second start.
        Intent search = shadowOf(list).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), search.getComponent().getClassName());
        toolbar.getMenu().performIdentifierAction(R.id.setting, 0);
        Intent setting = shadowOf(list).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), setting.getComponent().getClassName());
    }
}
