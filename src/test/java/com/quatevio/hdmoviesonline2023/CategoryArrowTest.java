package com.quatevio.hdmoviesonline2023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.home.HomeFragment;
import app.model.Channel;

/** A home row's arrow opens CategoryListActivity with that row's movies (job 2 / job 5). */
@RunWith(RobolectricTestRunner.class)
public class CategoryArrowTest {

    @Test
    public void arrowOpensItsOwnRowsMovies() throws Exception {
        AppHost.server();
        Activity main = AppHost.follow(Robolectric.buildActivity(LaunchActivity.class).setup().get(), 20000);
        assertTrue(AppHost.waitFor(() -> HomeFragment.homeTask != null
                && HomeFragment.homeTask.getStatus() == AsyncTask.Status.FINISHED, 20000));

        // which 14 and 15: the old mapping showed categoryElevenMovies and categoryFourMovies
        assertRowOpens(main, R.id.viewmabuok, HomeFragment.categoryTenMovies, HomeFragment.categoryElevenMovies);
        assertRowOpens(main, R.id.viewcoming, HomeFragment.comingSoonMovies, HomeFragment.categoryFourMovies);
    }

    private static void assertRowOpens(Activity main, int arrow, List<Channel> row, List<Channel> other) throws Exception {
        assertNotEquals(titles(row), titles(other));
        main.findViewById(arrow).performClick();
        Activity list = AppHost.follow(main, 5000);

        assertTrue(list instanceof CategoryListActivity);
        RecyclerView recycler = list.findViewById(R.id.vertical_courses_list);
        assertEquals(row.size(), recycler.getAdapter().getItemCount());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            shown.add(((TextView) ((ViewGroup) recycler.getChildAt(i)).findViewById(R.id.text)).getText().toString());
        }
        assertTrue(shown.size() > 1);
        assertEquals(titles(row).subList(0, shown.size()), shown);
    }

    private static List<String> titles(List<Channel> movies) {
        List<String> titles = new ArrayList<>();
        movies.forEach(movie -> titles.add(movie.getTitle()));
        return titles;
    }
}
