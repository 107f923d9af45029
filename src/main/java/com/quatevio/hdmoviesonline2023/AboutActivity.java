/*
 * Shows a grid of channels stored in a local database and lets the user filter them from a search
 * field in the toolbar. Each keystroke searches the local database; when it finds fewer than four
 * matches and the device is online, a background task fetches matches from a remote endpoint. That
 * task stores new channels, with their categories and subtitles, or refreshes a few fields of
 * channels already stored. It then runs the same local search again through refreshList so the
 * grid picks up the new rows. The search listener, the task and refreshList share the channels,
 * adapter, database and query fields, so refreshList always uses whatever query was set last.
 */
package com.quatevio.hdmoviesonline2023;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.safedk.android.utils.Logger;

import app.channel.list.ChannelListAdapter;
import app.database.AdDatabase;
import app.database.ChannelDatabase;
import app.model.Channel;
import app.resource.ToastUtil;
import app.util.ConnectivityUtil;
import app.util.SpacingDecoration;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutActivity extends AppCompatActivity {

    /**
     * Static and filled from MoviesApp.accessKey in onCreate; the search URL appends it, so
     * onCreate must run before any search.
     */
    public static String serverUrl;
    public RecyclerView channelList;
    ArrayList<Channel> channels;
    ChannelListAdapter adapter;
    /**
     * Set just before the remote search starts and read later by refreshList, so a newer keystroke
     * can replace it while a task is still running.
     */
    String query;
    private LinearLayout notFoundLayout;
    ChannelDatabase database;
    private TextView searchTitle;
    AsyncTask searchTask;
    int previousCount = 0;

    // Lets the content be laid out under the status bar.
    private void setFullscreenLayout() {
        View decorView = getWindow().getDecorView();
        // LAYOUT_STABLE keeps the content insets the same when system bars are shown or hidden, so
        // the layout does not jump.
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mzpananmaq);
        setFullscreenLayout();
        // Built only for whatever its constructor does; the instance is not kept.
        new AdDatabase(this);
        serverUrl = MoviesApp.accessKey;
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.zqqnpzpmaa));
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        channels = new ArrayList<>();
        notFoundLayout = findViewById(R.id.lyt_not_found);
        ProgressBar progressBar = findViewById(R.id.progressBar);

        channelList = findViewById(R.id.vertical_courses_list);
        searchTitle = findViewById(R.id.titlesear);
        // The column count comes from resources, so it can differ by configuration qualifier.
        int mNoOfColumns = getResources().getInteger(R.integer.number_of_column);
        channelList.setHasFixedSize(true);
        channelList.setLayoutManager(new GridLayoutManager(this, mNoOfColumns));
        SpacingDecoration spacingDecoration = new SpacingDecoration(this, R.dimen.item_offset);
        channelList.addItemDecoration(spacingDecoration);
        database = new ChannelDatabase(getApplicationContext());
        channels = database.getChannels(2, -3, 30);
        database.close();
        adapter = new ChannelListAdapter(this, channels);
        // refresh(30) is called only when the stored list holds more than 30 channels.
        if (channels.size() > 30) {
            adapter.refresh(30);
        }
        channelList.setAdapter(adapter);


    }


    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem itemSearch = menu.findItem(R.id.search);
        MenuItem item = menu.findItem(R.id.setting);

        // The cast assumes menu_search gives the search item a SearchView as its action view.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(itemSearch);
        // Keeps the field expanded instead of showing only an icon.
        searchView.setIconifiedByDefault(false);
        ((EditText) searchView.findViewById(R.id.search_src_text)).setTextColor(Color.WHITE);
        ((EditText) searchView.findViewById(R.id.search_src_text)).setHintTextColor(Color.WHITE);
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting does nothing extra, because the search already runs on every text
                // change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                searchTitle.setVisibility(View.GONE);
                channels = new ArrayList<>();
                // The text is wrapped as a quoted LIKE pattern, so typing "bat" searches for
                // '%bat%' and matches any title containing it.
                channels = database.searchChannels("'%" + newText + "%'");

                // With 0 to 3 local matches the remote search runs, and those matches are not
                // shown until the task finishes. With 4 or more, the local result goes straight to
                // the grid.
                if (channels.size() < 4) {
                    previousCount = channels.size();
                    if (ConnectivityUtil.isConnected(AboutActivity.this)) {
                        // The field is cleared, but the adapter keeps its previous items until
                        // refreshList replaces them.
                        channels = new ArrayList<>();
                        query = newText.replace(" ", "*");
                        query = newText;
                        // The URL joins key parts from MoviesApp, a string resource, the query as
                        // typed, serverUrl and MoviesApp.apiKey, in that order.
                        searchTask = new SearchTask().execute(MoviesApp.getInstance().getApiKey(3) + getString(R.string.mpqzqpaann) + MoviesApp.getInstance().getApiKey(13) + query + MoviesApp.getInstance().getApiKey(9) + serverUrl + MoviesApp.apiKey);
                    } else {
                        // When offline, only a toast is shown and the grid keeps its current
                        // items.
                        ToastUtil.error(AboutActivity.this, getString(R.string.pmnannpppz), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    notFoundLayout.setVisibility(View.GONE);
                    // Creates and attaches an adapter if none exists; otherwise it swaps in the
                    // new list.
                    if (adapter == null) {
                        adapter = new ChannelListAdapter(AboutActivity.this, channels);
                        channelList.setAdapter(adapter);
                    } else {
                        adapter.setItems(channels);
                    }
                }


                return false;
            }
        });
        // Focuses the field as soon as the menu is built, so the user can type at once.
        searchView.requestFocus();
        searchView.setFocusable(true);

        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                Intent intent = new Intent(AboutActivity.this, SettingsActivity.class);

                // Goes through startActivitySafely, which returns without starting anything if the
                // intent is null.
                startActivitySafely(AboutActivity.this, intent);
                return false;
            }
        });


        return super.onCreateOptionsMenu(menu);
    }

    /**
     * SearchTask is an inner class, so it holds a reference to the activity; the lint warning
     * about that is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private class SearchTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            // Runs on the worker thread. A null or empty reply counts as no result.
            String jsonSearchInfo = ConnectivityUtil.fetch(strings[0]);
            if (jsonSearchInfo != null && jsonSearchInfo.length() != 0) {
                try {
                    JSONObject searchObject = new JSONObject(jsonSearchInfo);
                    // The reply must have a "STREAME" array. If it is missing, the outer catch
                    // ends the whole parse.
                    JSONArray jsonArray = searchObject.getJSONArray("STREAME");
                    Log.w("search", "doInBackground: " + jsonArray.length());


                    // Each item is either inserted in full, when its id is not yet stored, or has
                    // only its changing fields updated.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsChannel = jsonArray.getJSONObject(i);
                        ContentValues contentValues = new ContentValues();

                        if (!database.hasChannel(jsChannel.getInt("id"), 1)) {

                            // These getInt and getString calls sit outside the inner try blocks. A
                            // missing key throws to the outer catch and skips every item after it.
                            contentValues.put("id_channel", jsChannel.getInt("id"));
                            contentValues.put("channel_title", jsChannel.getString("channel_title"));
                            contentValues.put("channel_rate", jsChannel.getString("channel_rating"));
                            contentValues.put("trailer", jsChannel.getString("channel_trailer"));
                            contentValues.put("trailer_yt", jsChannel.getString("channel_trailer_youtube"));
                            contentValues.put("thumbnail", jsChannel.getString("channel_thumbnail"));
                            contentValues.put("imgback", jsChannel.getString("imgbackground"));
                            contentValues.put("status_id", jsChannel.getString("status"));
                            contentValues.put("counter", jsChannel.getString("Counter"));
                            contentValues.put("descripsi", jsChannel.getString("channel_desc"));
                            contentValues.put("type", jsChannel.getString("channel_type"));
                            contentValues.put("srclink", jsChannel.getString("SrcLink"));
                            contentValues.put("url", jsChannel.getString("channel_url"));
                            contentValues.put("featured", jsChannel.getString("featured_channel"));
                            contentValues.put("trendweek", jsChannel.getString("TrendingWeek"));
                            database.upsertRow("tbl_channel_master", contentValues, null);


                            // Categories get their own try, so a missing "IDCat" skips only the
                            // category links; the master row is already written.
                            try {
                                JSONObject jsonObjectSub = jsonArray.getJSONObject(i);
                                JSONArray jsonArrayCategory = jsonObjectSub.getJSONArray("IDCat");


                                if (jsonArrayCategory.length() > 0) {
                                    for (int a = 0; a < jsonArrayCategory.length(); a++) {

                                        JSONObject category = jsonArrayCategory.getJSONObject(a);

                                        ContentValues values = new ContentValues();

                                        // Each row links the channel id to a category id, keyed by
                                        // the category's own cid.
                                        values.put("id_channel_cat", category.getInt("cid"));
                                        values.put("id_channels", jsonObjectSub.getInt("id"));
                                        values.put("id_cat", category.getInt("catid"));


                                        database.upsertRecord("tbl_channel_cat", values, null);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                            try {
                                JSONObject jsonObjectSub = jsonArray.getJSONObject(i);
                                JSONArray jsonArraySubtitle = jsonObjectSub.getJSONArray("subtitles");

                                // A default row with sub_cc "Off" is written before the server's
                                // subtitles. If "subtitles" is missing, the getJSONArray call
                                // above throws first, so even this row is skipped.
                                ContentValues values = new ContentValues();
                                values.put("id_sub", jsonObjectSub.getInt("id"));
                                values.put("sub_url", "https://files.example/sub/pastebin.srt");
                                values.put("sub_cc", "Off");
                                database.insertEntry("tbl_subtitle", values, null);
                                for (int a = 0; a < jsonArraySubtitle.length(); a++) {

                                    JSONObject subtitle = jsonArraySubtitle.getJSONObject(a);

                                    ContentValues contentValuesSub = new ContentValues();

                                    contentValuesSub.put("id_sub", jsonObjectSub.getInt("id"));
                                    contentValuesSub.put("sub_url", subtitle.getString("sub_url"));
                                    contentValuesSub.put("sub_cc", subtitle.getString("sub_cc"));
                                    database.insertEntry("tbl_subtitle", contentValuesSub, null);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {


                            // For a channel already stored, only trendweek, srclink, status_id and
                            // url are changed; the title, images and other fields stay as they
                            // were.
                            contentValues.put("trendweek", jsChannel.getString("TrendingWeek"));
                            contentValues.put("srclink", jsChannel.getString("SrcLink"));
                            contentValues.put("status_id", jsChannel.getString("status"));

                            contentValues.put("url", jsChannel.getString("channel_url"));

                            database.updateChannel("tbl_channel_master", contentValues, jsChannel.getInt("id"), null);

                            database.close();
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();

                }
            } else {
                // Views may only be touched on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shown when the fetch returned nothing; onPostExecute then skips the
                        // refresh.
                        notFoundLayout.setVisibility(View.VISIBLE);
                    }
                });
            }



            // Returning the raw reply lets onPostExecute decide whether to refresh. A non-empty
            // reply that failed to parse still triggers a refresh.
            return jsonSearchInfo;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Runs on the main thread, so refreshList can update views directly.
            if (s != null && s.length() != 0) {
                refreshList();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    private void refreshList() {
        // Reruns the local search with the last query, so rows just stored by the task appear in
        // the grid.
        channels = database.searchChannels("'%" + query + "%'");
        database.close();
        if (adapter == null) {

            adapter = new ChannelListAdapter(AboutActivity.this, channels);
            channelList.setAdapter(adapter);
        } else {
            adapter.setItems(channels);
            // Example: a query with zero stored matches leaves the adapter empty, so the not-found
            // layout is shown. This happens only when an adapter already existed.
            notFoundLayout.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up button is handled the same way as the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static void startActivitySafely(Activity activity, Intent intent) {
        // Logs a fixed message before the null check, so it is logged even when nothing starts.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
