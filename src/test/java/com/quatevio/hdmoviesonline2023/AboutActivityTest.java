/*
 * Drives the search screen against the content server. The app starts, the first-run sync runs, a
 * tap on the home search field opens AboutActivity, and queries are typed into its toolbar
 * SearchView. Local matches show after a short settle, and server answers are polled for.
 */
package com.quatevio.hdmoviesonline2023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.database.ChannelDatabase;

/** Search (AboutActivity), opened from the home search field after the first-run sync. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Before
    public void setUp() throws Exception {
        // The first call starts the server; later calls only wait out earlier background tasks.
        AppHost.server();
    }

    private static AboutActivity search() throws Exception {
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The 20 seconds allowed covers the first-run sync before LaunchActivity moves on to the
        // main screen.
        Activity main = AppHost.follow(launch, 20000);
        main.findViewById(R.id.et_search).performClick();
        AboutActivity about = (AboutActivity) AppHost.follow(main, 5000);
        assertNotNull(about);
        AppHost.settle(200);
        return about;
    }

    /**
     * submit is false, so only the text-change path runs, as when a user types without pressing
     * search.
     */
    private static void type(AboutActivity about, String text) {
        Toolbar toolbar = about.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.search).getActionView()).setQuery(text, false);
    }

    private static List<String> shown(AboutActivity about) {
        return AppHost.texts(about.findViewById(R.id.vertical_courses_list));
    }

    @Test
    public void showsTrendingThenSearchesSqliteThenTheServerThenNotFound() throws Exception {
        AboutActivity about = search();
        // Before any query the list holds trending movies, and only the first title is checked.
        assertEquals("Copper Tide (2007)", shown(about).get(0));

        type(about, "mystery");
        // The stored catalogue answers first, so a short settle is enough for these two titles.
        AppHost.settle(200);
        assertTrue(shown(about).contains("Fog Over Merrow Bay (2017)"));
        assertTrue(shown(about).contains("Snowglobe Detective (2012)"));

        // The server's answer holds a new movie (162) before a stored one (109): both stay.
        type(about, "ledger");
        assertTrue(AppHost.waitFor(() -> shown(about).contains("The Lighthouse Ledger (1999)"), 5000));
        assertTrue(shown(about).contains("The Velvet Ledger (2005)"));

        type(about, "lighthouse");
        // Exact equality checks that the list shows a single row, with its title, rating and
        // views, and nothing else.
        assertTrue(AppHost.waitFor(() -> shown(about).equals(List.of("The Lighthouse Ledger (1999)", "★7.8", "694")), 5000));
        // Exactly one stored row matches, so the movie that both searches showed is not stored
        // twice.
        assertEquals(1, new ChannelDatabase(about).searchChannels("'%Lighthouse%'").size());

        type(about, "no such film");
        View notFound = about.findViewById(R.id.lyt_not_found);
        assertTrue(AppHost.waitFor(() -> notFound.getVisibility() == View.VISIBLE, 5000));
        assertTrue(shown(about).isEmpty());
    }

    @Test
    public void offlineSearchShowsTheNoInternetToast() throws Exception {
        AboutActivity about = search();
        // With no active network, isConnected reports offline, so typing brings up the no-internet
        // toast.
        shadowOf((ConnectivityManager) about.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        type(about, "tram");
        assertEquals(about.getString(R.string.pmnannpppz), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }
}
