/*
 * Exercises ChannelDatabase, FavoriteDatabase, ChannelMetaStore and AdDatabase over the
 * Robolectric application context. The catalogue tests fill ChannelDatabase by letting a real
 * first start sync from the content server. The favourite, continue-watching and ad tests insert
 * rows through insertRow and read them back through each store's own query methods.
 */
package com.quatevio.hdmoviesonline2023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

import app.database.AdDatabase;
import app.database.ChannelDatabase;
import app.database.ChannelMetaStore;
import app.database.FavoriteDatabase;
import app.model.Channel;

/** The four databases, written and read under the names the app calls, as the app writes them. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A new helper is built in setUp, after the server is ready, over the application context.
     */
    private ChannelDatabase channels;

    @Before
    public void setUp() throws Exception {
        AppHost.server();
        channels = new ChannelDatabase(app);
    }

    /** Fills ChannelDatabase the app's way: a first start's catalogue sync. */
    private void sync() throws Exception {
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // peekNextStartedActivity leaves the intent in place; LaunchActivity starting any activity
        // is taken as the sync being done, with up to 20 seconds allowed.
        assertTrue(AppHost.waitFor(() -> shadowOf(launch).peekNextStartedActivity() != null, 20000));
    }

    private static List<Integer> ids(List<Channel> list) {
        // Results are compared by id only, in the order the query returned them.
        return list.stream().map(Channel::getId).collect(Collectors.toList());
    }

    @Test
    public void searchAndRelatedReadTheSyncedCatalogue() throws Exception {
        sync();

        // AboutActivity's form: the typed text inside '% %'; titles and category names match,
        // newest first, an apostrophe is plain text, hidden movies (118 has status 0) never show
        assertEquals(List.of(129, 105), ids(channels.searchChannels("'%harbour%'")));
        assertEquals(List.of(115), ids(channels.searchChannels("'%clockmaker's%'")));
        assertEquals(List.of(105, 104, 103, 102, 101), ids(channels.searchChannels("'%spotlight%'")));
        // No match gives an empty list, not null.
        assertTrue(channels.searchChannels("'%samurai%'").isEmpty());

        // MovieDetailActivity's related movies: every other shown movie sharing a category with
        // 110 (Horror 7, Science Fiction 6)
        List<Integer> related = ids(channels.getRelatedChannels("110"));
        // The list is sorted first because only membership is checked, not the order
        // getRelatedChannels returns.
        related.sort(null);
        assertEquals(List.of(102, 103, 112, 116, 122, 124, 127, 132, 135), related);
    }

    @Test
    public void favouritesToggleAsTheDetailSheetWritesThem() throws Exception {
        sync();
        // Copper Tide is movie 101, the id the favourite checks below use.
        Channel movie = channels.searchChannels("'%copper tide%'").get(0);
        FavoriteDatabase favorites = new FavoriteDatabase(app);

        // The keys include Imageimgbackground, SrcLink and liat, so getFavorites has to map each
        // one back onto the matching Channel field.
        ContentValues values = new ContentValues();
        values.put("id", movie.getId());
        values.put("title", movie.getTitle());
        values.put("rating", movie.getRating());
        values.put("channel_trailer", movie.getTrailer());
        values.put("channel_trailer_youtube", movie.getTrailerYoutube());
        values.put("image", movie.getImage());
        values.put("Imageimgbackground", movie.getImageBackground());
        values.put("channel_desc", movie.getDescription());
        values.put("channel_type", movie.getType());
        values.put("SrcLink", movie.getSrcLink());
        values.put("channel_url", movie.getUrl());
        values.put("liat", movie.getViews());
        // The row is written straight into the table fitspw.
        favorites.insertRow("fitspw", values, null);

        // hasFavorite and removeFavorite take the id as a String, while the row stored it as an
        // int.
        assertTrue(favorites.hasFavorite("101"));
        Channel stored = favorites.getFavorites().get(0);
        assertEquals("Copper Tide (2007)", stored.getTitle());
        assertEquals(movie.getUrl(), stored.getUrl());
        assertEquals(movie.getImage(), stored.getImage());
        assertEquals(movie.getViews(), stored.getViews());

        favorites.removeFavorite("101");
        assertFalse(favorites.hasFavorite("101"));
        // Removing the only favourite leaves an empty list rather than null.
        assertTrue(favorites.getFavorites().isEmpty());
    }

    @Test
    public void continueWatchingKeepsPositionsAsThePlayerSavesThem() {
        ChannelMetaStore history = new ChannelMetaStore(app);
        for (String id : new String[]{"105", "112"}) {
            ContentValues values = new ContentValues(); // LiveStreamActivity's columns and types
            values.put("idmovie", id);
            values.put("title", "movie " + id);
            values.put("channel_url", "http://127.0.0.1/media/" + id + ".m3u8");
            values.put("liat", "7");
            // Positions go in as longs and come back as Strings, both from getAllMovies rows and
            // from getDuration.
            values.put("duration", 600000L);
            values.put("durationfull", 7620000L);
            history.insertRow("drkpdqcdb", values, null);
        }

        List<Channel> rows = history.getAllMovies();
        // 112 was inserted second and comes back first.
        assertEquals(List.of(112, 105), ids(rows));
        assertEquals("600000", rows.get(0).getDuration());
        assertEquals("7620000", rows.get(0).getDurationFull());
        assertEquals("600000", history.getDuration("105"));
        assertEquals("7620000", history.getDurationFull("105"));

        // deleteMovie takes the idmovie value as a String.
        history.deleteMovie("112");
        assertEquals(List.of(105), ids(history.getAllMovies()));
        // A movie with no saved position has none, whatever the store looked up before.
        assertNull(history.getDuration("112"));
        assertNull(history.getDurationFull("112"));
    }

    @Test
    public void anUpgradeRebuildsTheCatalogueTablesEmpty() throws Exception {
        sync();
        assertTrue(channels.hasChannel(101, 1));
        // Calling onUpgrade directly with versions 1 and 2 drops the synced rows, so 101 is no
        // longer found afterwards.
        channels.onUpgrade(channels.getWritableDatabase(), 1, 2);
        assertFalse(channels.hasChannel(101, 1));
    }

    @Test
    public void adIdReadsTheLatestValueOfItsType() {
        AdDatabase ads = new AdDatabase(app);
        // When a type has no row, getAdId returns "" rather than null.
        assertEquals("", ads.getAdId("pengalihan"));
        for (String value : new String[]{"false", "true"}) {
            ContentValues values = new ContentValues();
            values.put("Tipe", "pengalihan");
            values.put("IDIkeh", value);
            ads.insertRow("monoeigfls", values, null);
            // Closing after each insert checks that later writes and reads reopen the helper on
            // their own.
            ads.close();
        }
        // Of the two rows for pengalihan, the later one, true, is returned.
        assertEquals("true", ads.getAdId("pengalihan"));
        // A type with no rows still gives "", even though the table is no longer empty.
        assertEquals("", ads.getAdId("FBINTER"));
    }
}
