/*
 * Checks MovieDetailActivity reached the way a user reaches it: home, a card in a named list, its
 * detail sheet, then the godetail button, using DetailSheetTest's helpers. The first two tests
 * wait for the related list to be added to Container. The last test builds the screen straight
 * from an intent before any sync, so no movie is related.
 */
package com.quatevio.hdmoviesonline2023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The movie detail screen, opened from a card's sheet as the app does. */
@RunWith(RobolectricTestRunner.class)
public class MovieDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHost.server();
        // Sheets left by earlier tests are dropped, so sheet(title) finds the one opened here.
        DetailSheetTest.dropSheets();
    }

    private static Activity detailOf(String list, String title) throws Exception {
        Activity main = DetailSheetTest.home();
        // The list is looked up by its resource name, so "rv_one" or "rv_coming" picks the
        // section.
        DetailSheetTest.tap((RecyclerView) main.findViewById(main.getResources().getIdentifier(list, "id", main.getPackageName())), title);
        DetailSheetTest.sheet(title).findViewById(R.id.godetail).performClick();
        Activity detail = AppHost.follow(main, 10000);
        // Container's first child is the related list; waiting for it and then settling lets the
        // screen finish drawing.
        AppHost.waitFor(() -> ((ViewGroup) detail.findViewById(R.id.Container)).getChildCount() > 0, 5000);
        AppHost.settle(300);
        return detail;
    }

    @Test
    public void showsTheMovieItsProgressAndRelatedMoviesAndPlaysFromThere() throws Exception {
        // Saved progress is 1,500,000 of 6,720,000 ms, leaving 5,220,000 ms, which is shown as 87m
        // beside Resume.
        DetailSheetTest.progress(101, "Copper Tide (2007)", 1500000, 6720000);
        Activity detail = detailOf("rv_one", "Copper Tide (2007)");
        List<String> texts = AppHost.texts(detail.getWindow().getDecorView());
        assertTrue(texts.containsAll(List.of("Copper Tide (2007)", "8.1", "Resume", "87m")));
        RecyclerView related = (RecyclerView) ((ViewGroup) detail.findViewById(R.id.Container)).getChildAt(0);
        assertTrue(related.getAdapter().getItemCount() > 0);

        // The notification permission is granted before the play tap; the started intent then
        // carries the saved position as its Duration extra.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        detail.findViewById(R.id.playcard).performClick();
        AppHost.settle(100);
        Intent intent = DetailSheetTest.started(detail);
        assertEquals(LiveStreamActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1500000", intent.getStringExtra("Duration"));
    }

    @Test
    public void aRelatedCardOpensItsSheetWhoseShareSendsTheApp() throws Exception {
        Activity detail = detailOf("rv_coming", "Neon Pastures (2015)");
        RecyclerView related = (RecyclerView) ((ViewGroup) detail.findViewById(R.id.Container)).getChildAt(0);
        // Given no title, tap picks a card and returns its title, which names the sheet to find.
        String title = DetailSheetTest.tap(related, null);
        DetailSheetTest.sheet(title).findViewById(R.id.sheree).performClick();
        Intent intent = DetailSheetTest.started(detail);
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        // The share text is R.string.nmmzzaqmza followed by the package name.
        assertEquals(detail.getString(R.string.nmmzzaqmza) + detail.getPackageName(), intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void withoutRelatedMoviesTheirPartHides() throws Exception {
        // nothing synced yet: the movie has no category, no movie is related
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieDetailActivity.class);
        // Every string extra the screen reads is filled with "x"; only Id, the HTML description
        // and an empty YouTube trailer carry real values.
        for (String key : new String[]{"ChannelName", "channel_rating", "channel_trailer", "Image", "Imageimgbackground", "Counter", "channel_type", "SrcLink", "channel_url"}) {
            intent.putExtra(key, "x");
        }
        intent.putExtra("Id", "101").putExtra("channel_desc", "<p>d</p>").putExtra("channel_trailer_youtube", "");
        Activity detail = Robolectric.buildActivity(MovieDetailActivity.class, intent).setup().get();
        View part = detail.findViewById(R.id.lyt_may_you);
        assertTrue(AppHost.waitFor(() -> part.getVisibility() == View.GONE, 5000));
    }
}
