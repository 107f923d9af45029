/*
 * Shows one of HomeFragment's static movie lists as a grid, chosen by the int "which" extra of the
 * launching intent. onCreate first reads the transition duration and, on Lollipop and later, sets
 * up a container-transform shared-element transition, all before super.onCreate. It then inflates
 * the layout, sets the toolbar title from the "title" extra and builds the grid. Last, loadAdapter
 * maps the id to a list and shows the not-found layout when there is nothing to display. The
 * options menu opens SettingsActivity or AboutActivity, and the up button goes back.
 */
package com.quatevio.hdmoviesonline2023;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.safedk.android.utils.Logger;

import app.database.AdDatabase;
import app.util.SpacingDecoration;
import app.channel.list.ChannelListAdapter;
import app.home.HomeFragment;
import com.google.android.material.transition.platform.MaterialContainerTransform;
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback;

import java.util.Objects;

public class CategoryListActivity extends AppCompatActivity {

    /**
     * Length of the transition in milliseconds. onCreate overwrites it from the "EXTRA_DURATION"
     * extra, defaulting to 300, before createTransition reads it.
     */
    private long transitionDuration = 400;
    /**
     * String form of the "which" extra, which loadAdapter compares against "-5" to "15".
     */
    String categoryId;
    /**
     * Static, so it holds the title of whichever instance ran onCreate last, and every instance
     * sees that value.
     */
    public static String title;

    ChannelListAdapter adapter;
    private TextView titleSearchView;
    private LinearLayout notFoundLayout;
    public RecyclerView recyclerView;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private MaterialContainerTransform createTransition(boolean enter) {
        MaterialContainerTransform transition = new MaterialContainerTransform();
        transition.setTransitionDirection(enter ? MaterialContainerTransform.TRANSITION_DIRECTION_ENTER : MaterialContainerTransform.TRANSITION_DIRECTION_RETURN);
        transition.addTarget(android.R.id.content);
        transition.setDuration(transitionDuration);
        return transition;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Picks a HomeFragment list by id: 0–15 are category lists and -1 to -5 are recent lists. The
     * numbers do not follow the list names in order: 3 is trending and 15 is coming soon, 10–13
     * give the Eleven to Fourteen lists and 14 gives the Ten list. For example, which=14 becomes
     * "14" and shows categoryTenMovies. An id outside the table, such as "16", leaves adapter
     * null.
     */
    private void loadAdapter(){
        if (Objects.equals(categoryId, "0")) {
            adapter = new ChannelListAdapter(this, HomeFragment.categoryOneMovies);
        } else if (Objects.equals(categoryId, "1")) {
            adapter = new ChannelListAdapter(this, HomeFragment.categoryTwoMovies);
        } else if (Objects.equals(categoryId, "2")) {
            adapter = new ChannelListAdapter(this, HomeFragment.categoryThreeMovies);
        } else if (Objects.equals(categoryId, "3")) {
            adapter = new ChannelListAdapter(this, HomeFragment.trendingNowMovies);
        } else if (Objects.equals(categoryId, "4")) {
            adapter = new ChannelListAdapter(this, HomeFragment.categoryFourMovies);
        } else if (Objects.equals(categoryId, "5")) {
            adapter = new ChannelListAdapter(this, HomeFragment.categoryFiveMovies);
        } else if (Objects.equals(categoryId, "6")) {
            adapter = new ChannelListAdapter(this, HomeFragment.categorySixMovies);
        } else if (Objects.equals(categoryId, "7")) {
            adapter = new ChannelListAdapter(this, HomeFragment.categorySevenMovies);
        } else if (Objects.equals(categoryId, "8")) {
            adapter = new ChannelListAdapter(this, HomeFragment.categoryEightMovies);
        } else if (Objects.equals(categoryId, "9")) {
            adapter = new ChannelListAdapter(this, HomeFragment.categoryNineMovies);
        } else if (Objects.equals(categoryId, "10")) {
            adapter = new ChannelListAdapter(this, HomeFragment.categoryElevenMovies);
        } else if (Objects.equals(categoryId, "11")) {
            adapter = new ChannelListAdapter(this, HomeFragment.categoryTwelveMovies);
        } else if (Objects.equals(categoryId, "12")) {
            adapter = new ChannelListAdapter(this, HomeFragment.categoryThirteenMovies);
        } else if (Objects.equals(categoryId, "13")) {
            adapter = new ChannelListAdapter(this, HomeFragment.categoryFourteenMovies);
        } else if (Objects.equals(categoryId, "14")) {
            adapter = new ChannelListAdapter(this, HomeFragment.categoryTenMovies);
        } else if (Objects.equals(categoryId, "15")) {
            adapter = new ChannelListAdapter(this, HomeFragment.comingSoonMovies);
        } else if (Objects.equals(categoryId, "-1")) {
            adapter = new ChannelListAdapter(this, HomeFragment.recentOneMovies);
        } else if (Objects.equals(categoryId, "-2")) {
            adapter = new ChannelListAdapter(this, HomeFragment.recentTwoMovies);
        } else if (Objects.equals(categoryId, "-3")) {
            adapter = new ChannelListAdapter(this, HomeFragment.recentThreeMovies);
        } else if (Objects.equals(categoryId, "-4")) {
            adapter = new ChannelListAdapter(this, HomeFragment.recentFourMovies);
        } else if (Objects.equals(categoryId, "-5")) {
            adapter = new ChannelListAdapter(this, HomeFragment.recentFiveMovies);
        }
        // Only a known category id sets an adapter
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }

        // A missing or empty list both show the not-found layout.
        if (adapter == null || adapter.getItemCount() == 0) {
            notFoundLayout.setVisibility(View.VISIBLE);
        } else {
            notFoundLayout.setVisibility(View.GONE);
            recyclerView.setAdapter(adapter);
        }
    }

    private void setFullscreenLayout() {
        // Lets content draw under the status bar while keeping the layout insets stable when
        // system bars change.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before any transition is built, because createTransition uses transitionDuration.
        transitionDuration = getIntent().getLongExtra("EXTRA_DURATION", 300);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Window features must be requested before content is added, so this block has to run
            // before setContentView.
            getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
            // Gives the content view the same transition name that the launching view uses, so the
            // two can be paired as a shared element.
            findViewById(android.R.id.content).setTransitionName("EXTRA_VIEW");
            setEnterSharedElementCallback(new MaterialContainerTransformSharedElementCallback());
            getWindow().setSharedElementEnterTransition(createTransition(true));
            getWindow().setSharedElementReturnTransition(createTransition(false));
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mzpananmaq);
        setFullscreenLayout();
        new AdDatabase(CategoryListActivity.this);

        Intent intent = getIntent();
        // getIntExtra defaults to 0, so a missing extra shows category "0" (categoryOneMovies).
        categoryId = String.valueOf(intent.getIntExtra("which", 0));
        title = intent.getStringExtra("title");

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setTitleTextColor(Color.WHITE);
            // Tints the up arrow white so it matches the title text.
            toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        }
        notFoundLayout = findViewById(R.id.lyt_not_found);
        ProgressBar progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.vertical_courses_list);
        titleSearchView = findViewById(R.id.titlesear);
        // The search-title view from the shared layout is not used on this screen.
        titleSearchView.setVisibility(View.GONE);

        // The column count comes from a resource, so it can differ by screen configuration.
        int mNoOfColumns = getResources().getInteger(R.integer.number_of_column);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        GridLayoutManager mLayoutManager = new GridLayoutManager(CategoryListActivity.this,mNoOfColumns);
        recyclerView.setLayoutManager(mLayoutManager);
        SpacingDecoration spacingDecoration = new SpacingDecoration(CategoryListActivity.this, R.dimen.item_offset);
        recyclerView.addItemDecoration(spacingDecoration);
        // Must run after recyclerView and notFoundLayout are looked up, because loadAdapter uses
        // both.
        loadAdapter();

        if (adapter == null || adapter.getItemCount() == 0) {
            notFoundLayout.setVisibility(View.VISIBLE);
        } else {
            notFoundLayout.setVisibility(View.GONE);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem searchItem = menu.findItem(R.id.search);
        MenuItem settingItem = menu.findItem(R.id.setting);
        settingItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            // Logs the call, then starts the activity unless the intent is null.
            public void startActivityWithLog(Activity activity, Intent intent) {
                Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
                if (intent == null) {
                    return;
                }
                activity.startActivity(intent);
            }

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent intent = new Intent(CategoryListActivity.this, SettingsActivity.class);
                startActivityWithLog(CategoryListActivity.this, intent);
                // Returning false leaves the click unconsumed, so onOptionsItemSelected is also
                // called; it passes these ids on to super.
                return false;
            }
        });
        searchItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            // Logs the call, then starts the activity unless the intent is null.
            public void startActivityWithLog(Activity activity, Intent intent) {
                Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
                if (intent == null) {
                    return;
                }
                activity.startActivity(intent);
            }

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent intent = new Intent(CategoryListActivity.this, AboutActivity.class);
                startActivityWithLog(CategoryListActivity.this, intent);
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
