/*
 * Shows one category's channels in a grid and loads more pages as the user scrolls. onCreate reads
 * the category id and name from the intent, sets up the shared-element transition, toolbar and
 * RecyclerView, and starts a LoadChannelsTask for the first page when the device is connected.
 * Each task writes the downloaded channels into ChannelDatabase off the main thread, then rereads
 * every page so far into channels for displayData. The loading flag, shared by the scroll listener
 * and displayData, decides whether scrolling may request another page.
 */
package com.quatevio.hdmoviesonline2023;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.greenfrvr.rubberloader.RubberLoaderView;
import com.safedk.android.utils.Logger;

import app.channel.list.ChannelListAdapter;
import app.database.AdDatabase;
import app.database.ChannelDatabase;
import app.model.Channel;
import app.util.ConnectivityUtil;
import app.util.SpacingDecoration;

import com.google.android.material.transition.platform.MaterialContainerTransform;
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback;

import app.resource.ToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelListActivity extends AppCompatActivity {

    public static String accessKey;
    public RecyclerView channelList;
    String categoryId, categoryName;
    /**
     * Zero-based page number: page 0 creates the adapter and later pages reuse it. It also sizes
     * the database read.
     */
    int pageIndex;
    LinearLayoutManager layoutManager;

    ArrayList<Channel> channels;
    ChannelDatabase database;
    ChannelListAdapter adapter;
    LinearLayout loader;
    /**
     * While true, the scroll listener sends no request. The listener sets it before each page
     * request. displayData clears it only when a later page returns rows, and sets it when the
     * first page holds fewer than 30 channels.
     */
    boolean loading = false;
    private LinearLayout emptyView;
    private TextView titleView;
    /**
     * Transition length in milliseconds. It is 400 unless the intent's EXTRA_DURATION replaces it,
     * which onCreate does before buildTransition reads it.
     */
    private long duration = 400L;

    /**
     * Builds a container transform on the whole content view in the enter or return direction. It
     * needs API 21, which onCreate checks before calling it.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private MaterialContainerTransform buildTransition(boolean isEntering) {
        MaterialContainerTransform transition = new MaterialContainerTransform();
        transition.setTransitionDirection(isEntering
                ? MaterialContainerTransform.TRANSITION_DIRECTION_ENTER
                : MaterialContainerTransform.TRANSITION_DIRECTION_RETURN);
        transition.addTarget(android.R.id.content);
        transition.setDuration(duration);
        return transition;
    }

    /**
     * Shows channels, which a task has just replaced with the database rows for pages 0 to
     * pageIndex. On page 0 it builds a new adapter, and fewer than 30 rows (under one full page,
     * e.g. 12) set loading so scrolling never asks for more. Later pages hand the grown list to
     * the existing adapter and clear loading. An empty list is only logged and leaves loading set,
     * so paging ends after a page with no rows.
     */
    private void displayData() {
        if (!channels.isEmpty()) {
            if (pageIndex == 0 && channels.size() < 30) {
                loading = true;
            }
            if (pageIndex == 0) {
                adapter = new ChannelListAdapter(this, channels);
                channelList.setAdapter(adapter);
                if (adapter.getItemCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            } else if (pageIndex != 0) {
                Log.w("category", "displayData: " + pageIndex);
                loading = false;
                adapter.setItems(channels);
                adapter.notifyDataSetChanged();
            }
        } else {
            Log.w("category", "displayData:  null");
        }
    }

    /**
     * Shows or hides the loader for later pages. Its view loadingrubbers is separate from
     * loadingrubber, which is used for the first load.
     */
    private void setLoading(boolean visible) {
        if (visible) {
            loader.setVisibility(View.VISIBLE);
            RubberLoaderView loaderView = findViewById(R.id.loadingrubbers);
            loaderView.k();
        } else {
            RubberLoaderView loaderView = findViewById(R.id.loadingrubbers);
            loaderView.l();
            loader.setVisibility(View.GONE);
        }
    }

    private void setFullscreenLayout() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        duration = getIntent().getLongExtra("EXTRA_DURATION", 400);
        // Window features must be requested before content is added, so this block runs ahead of
        // super.onCreate and setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
            findViewById(android.R.id.content).setTransitionName("EXTRA_VIEW");
            setEnterSharedElementCallback(new MaterialContainerTransformSharedElementCallback());
            getWindow().setSharedElementEnterTransition(buildTransition(true));
            getWindow().setSharedElementReturnTransition(buildTransition(false));
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.mzpananmaq);
        setFullscreenLayout();
        new AdDatabase(this);
        accessKey = MoviesApp.accessKey;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setTitleTextColor(Color.WHITE);
            toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

        }
        Intent intent = getIntent();
        // Id is later parsed with Integer.parseInt for the database query, so it must be an
        // integer string. The name becomes the toolbar title.
        categoryId = intent.getStringExtra("Id");
        categoryName = intent.getStringExtra("name");
        setTitle(categoryName);
        channels = new ArrayList<>();
        database = new ChannelDatabase(getApplicationContext());
        emptyView = findViewById(R.id.lyt_not_found);
        ProgressBar progressBar = findViewById(R.id.progressBar);
        loader = findViewById(R.id.progrez);
        channelList = findViewById(R.id.vertical_courses_list);
        titleView = findViewById(R.id.titlesear);
        titleView.setVisibility(View.GONE);
        int mNoOfColumns = getResources().getInteger(R.integer.number_of_column);
        pageIndex = 0;
        channelList.setNestedScrollingEnabled(true);
        channelList.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(this, mNoOfColumns);
        channelList.setLayoutManager(layoutManager);
        SpacingDecoration itemDecoration = new SpacingDecoration(this, R.dimen.item_offset);
        channelList.addItemDecoration(itemDecoration);
        // Without a connection, only an error toast appears and no page is requested.
        if (ConnectivityUtil.isConnected(this)) {
            RubberLoaderView loaderView = findViewById(R.id.loadingrubber);
            loaderView.k();
            loaderView.setVisibility(View.VISIBLE);
            // The first-page URL joins, in this order, strings from the native getApiKey and a
            // string resource, the category id, the access key and apiKey. It carries no page
            // number.
            new LoadChannelsTask().execute(MoviesApp.getInstance().getApiKey(3) + getString(R.string.mpqzqpaann) + MoviesApp.getInstance().getApiKey(10) + categoryId + MoviesApp.getInstance().getApiKey(9) + accessKey + MoviesApp.apiKey);
        } else {
            ToastUtil.error(this, getString(R.string.pmnannpppz), Toast.LENGTH_SHORT).show();
        }
        // The last item is on screen when the first visible position plus the visible count
        // reaches the item total. With 30 items and 6 visible from position 24, 24 + 6 = 30 >= 30,
        // so the next page is requested. An empty grid gives -1 + 0 < 0, so it never triggers.
        channelList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                if (!loading) {
                    if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                        // Set before the task starts, so scroll events in the meantime send no
                        // second request. Only displayData clears it.
                        loading = true;
                        pageIndex++;
                        Log.w("category", "onScrolled: " + pageIndex);
                        setLoading(true);
                        // Same URL as the first load, with getApiKey(14) and the page number
                        // inserted after the category id.
                        new LoadChannelsTask().execute(MoviesApp.getInstance().getApiKey(3) + getString(R.string.mpqzqpaann) + MoviesApp.getInstance().getApiKey(10) + categoryId + MoviesApp.getInstance().getApiKey(14) + pageIndex + MoviesApp.getInstance().getApiKey(9) + accessKey + MoviesApp.apiKey);
                    }
                }
            }
        });
    }

    /**
     * The setting item opens SettingsActivity and the item with id search opens AboutActivity.
     * Both listeners return false, so the click is not consumed and normal menu handling still
     * runs.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem itemSearch = menu.findItem(R.id.search);
        MenuItem setting = menu.findItem(R.id.setting);
        setting.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent intent = new Intent(ChannelListActivity.this, SettingsActivity.class);
                Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
                startActivity(intent);
                return false;
            }
        });
        itemSearch.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent intent = new Intent(ChannelListActivity.this, AboutActivity.class);
                Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
                startActivity(intent);
                return false;
            }

        });
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * The toolbar's up arrow reports android.R.id.home and acts like back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * One task per request, each run with a single URL. As an inner class it reads and replaces
     * the activity's channels, pageIndex and database fields.
     */
    @SuppressLint("StaticFieldLeak")
    private class LoadChannelsTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.w("category", "onPreExecute: ");
            // Each request starts from an empty list, so a reply that fails to parse leaves
            // channels empty and displayData changes nothing.
            channels = new ArrayList<>();
        }

        // Stores every channel with its categories and subtitles, then reloads the shown pages from the database.
        @Override
        protected String doInBackground(final String... params) {
            String urlString = params[0];
            // A null or empty reply skips parsing and is returned unchanged, so onPostExecute
            // shows the empty view.
            String stream = ConnectivityUtil.fetch(urlString);
            if (stream != null && stream.length() != 0) {
                try {
                    JSONObject jsonObject = new JSONObject(stream);
                    JSONArray jsonArray = jsonObject.getJSONArray("STREAME");
                    Log.w("category", "doInBackground: fetch data " + categoryId);
                    int index = 0;
                    while (index < jsonArray.length()) {
                        JSONObject json = jsonArray.getJSONObject(index);
                        ContentValues values = new ContentValues();
                        // A channel already stored (hasChannel with 1) only has its trend, source
                        // link, status and URL refreshed, while a new one gets a full row. A
                        // missing field in either branch throws to the outer catch, so later
                        // channels in the array are skipped and channels is not reloaded.
                        if (database.hasChannel(json.getInt("id"), 1)) {
                            values.put("trendweek", json.getString("TrendingWeek"));
                            values.put("srclink", json.getString("SrcLink"));
                            values.put("status_id", json.getString("status"));
                            values.put("url", json.getString("channel_url"));
                            database.updateChannel("tbl_channel_master", values, json.getInt("id"), null);
                        } else {
                            values.put("id_channel", json.getInt("id"));
                            values.put("channel_title", json.getString("channel_title"));
                            values.put("channel_rate", json.getString("channel_rating"));
                            values.put("trailer", json.getString("channel_trailer"));
                            values.put("trailer_yt", json.getString("channel_trailer_youtube"));
                            values.put("thumbnail", json.getString("channel_thumbnail"));
                            values.put("imgback", json.getString("imgbackground"));
                            values.put("status_id", json.getString("status"));
                            values.put("counter", json.getString("Counter"));
                            values.put("descripsi", json.getString("channel_desc"));
                            values.put("type", json.getString("channel_type"));
                            values.put("srclink", json.getString("SrcLink"));
                            values.put("url", json.getString("channel_url"));
                            values.put("featured", json.getString("featured_channel"));
                            values.put("trendweek", json.getString("TrendingWeek"));
                            database.upsertRow("tbl_channel_master", values, null);
                        }
                        // Category links have their own try, so a channel without IDCat still gets
                        // its subtitles and the loop goes on.
                        try {
                            JSONObject channelJson = jsonArray.getJSONObject(index);
                            JSONArray cat = channelJson.getJSONArray("IDCat");
                            if (cat.length() > 0) {
                                for (int i = 0; i < cat.length(); i++) {
                                    JSONObject category = cat.getJSONObject(i);
                                    ContentValues catValues = new ContentValues();
                                    catValues.put("id_channel_cat", category.getInt("cid"));
                                    catValues.put("id_channels", channelJson.getInt("id"));
                                    catValues.put("id_cat", category.getInt("catid"));
                                    database.upsertRecord("tbl_channel_cat", catValues, null);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // An Off entry is written ahead of the listed subtitles, so each channel
                        // offers a choice without subtitles. It is written only when the subtitles
                        // key exists, because getJSONArray throws before it and the catch then
                        // moves to the next channel.
                        try {
                            JSONObject channelJson = jsonArray.getJSONObject(index);
                            JSONArray sub = channelJson.getJSONArray("subtitles");
                            ContentValues offSubtitleValues = new ContentValues();
                            offSubtitleValues.put("id_sub", channelJson.getInt("id"));
                            offSubtitleValues.put("sub_url", "https://subs.example/sub/pastebin.srt");
                            offSubtitleValues.put("sub_cc", "Off");
                            database.insertEntry("tbl_subtitle", offSubtitleValues, null);
                            for (int i = 0; i < sub.length(); i++) {
                                JSONObject subtitle = sub.getJSONObject(i);
                                ContentValues subtitleValues = new ContentValues();
                                subtitleValues.put("id_sub", channelJson.getInt("id"));
                                subtitleValues.put("sub_url", subtitle.getString("sub_url"));
                                subtitleValues.put("sub_cc", subtitle.getString("sub_cc"));
                                database.insertEntry("tbl_subtitle", subtitleValues, null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        index++;
                    }
                    // Reads all pages so far, so page 2 loads up to (2 + 1) * 30 = 90 rows. A page
                    // with no rows leaves channels empty, so paging stops. categoryId must parse as
                    // an integer; a NumberFormatException is not caught here.
                    if (jsonArray.length() > 0) {
                        channels = database.getChannels((pageIndex + 1) * 30, Integer.parseInt(categoryId), -1);
                    }
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }
            // Returns the raw reply, not the list. onPostExecute uses it only to tell an empty
            // reply from a non-empty one.
            return stream;

        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            database.close();
            RubberLoaderView loaderView = ChannelListActivity.this.findViewById(R.id.loadingrubber);
            loaderView.l();
            loaderView.setVisibility(View.GONE);
            setLoading(false);
            // A non-empty reply reaches displayData even if parsing failed, and there an empty
            // list is only logged. A null or empty reply shows the not-found layout instead.
            if (s != null && s.length() != 0) {
                displayData();
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

}
