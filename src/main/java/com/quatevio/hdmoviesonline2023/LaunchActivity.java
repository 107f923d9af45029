/*
 * Launch screen that checks the network, refuses to go on while a tunnel-style interface is up,
 * then fetches one server JSON document and either fills the local content database from it or
 * only refreshes settings. verifyConnection picks between two AsyncTasks: ContentSyncTask when the
 * top-movies query on ChannelDatabase comes back empty, HomeConfigTask otherwise. Both copy the
 * first "msgs_home" object into the public static strings below, and on a non-empty response start
 * MainActivity and finish this activity. HomeFragment's static lists are reset in onCreate before
 * either task runs, and shouldLaunch keeps MainActivity from being started twice.
 */
package com.quatevio.hdmoviesonline2023;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.greenfrvr.rubberloader.RubberLoaderView;

import app.database.AdDatabase;
import app.database.ChannelDatabase;
import app.home.HomeFragment;
import app.util.ConnectivityUtil;

import app.resource.ToastUtil;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LaunchActivity extends AppCompatActivity {

    /**
     * Static strings filled from the first "msgs_home" object by either task; they are read
     * statically elsewhere, and a key that fails to parse leaves it and every later field in that
     * block at its previous value, which is empty at class load.
     */
    public static String promoPackage = "";
    public static String logoUrl = "";
    public static String cancelStatus = "";
    public static String appName = "";
    public static String promoContent = "";
    public static String frontText = "";
    public static String promoMessage = "";
    public static String statusPopup = "";
    public static String statusUpdateHome = "";
    public static String updateText = "";
    public static String imageUrlHome = "";
    public static String homeUrl = "";
    public static String rateText = "";
    /**
     * Raw response text, assigned only in ContentSyncTask.onPostExecute and only when the response
     * is non-empty; HomeConfigTask never sets it.
     */
    public static String responseJson = "";
    /**
     * The "pengalihan" value from the server; HomeConfigTask compares it with the copy in
     * settingsStore to decide whether the cached content is cleared.
     */
    public static String redirectId = "";
    /**
     * Set from MoviesApp.accessKey in onCreate and concatenated into both request URLs, so it must
     * be assigned before verifyConnection runs.
     */
    public static String serverUrl;
    /**
     * Key/value store: each setting is a row in "monoeigfls" with its name under "Tipe" and its
     * value under "IDIkeh", read back by getAdId.
     */
    AdDatabase settingsStore;
    /**
     * Holds cached channels, category links, subtitles, categories and texts; created in onCreate
     * and written from the background thread of ContentSyncTask.
     */
    ChannelDatabase contentDb;
    TextView fetchDataText;
    /**
     * Channel row being built; every pass puts the same fifteen keys, so the previous item's
     * values are fully overwritten before each upsertRow.
     */
    private ContentValues pendingValues;
    /**
     * True until MainActivity has been started; both onPostExecute methods check and clear it so
     * only one launch happens.
     */
    private Boolean shouldLaunch = true;

    /**
     * Non-cancelable dialog posted with a 1000 ms delay on a Handler tied to the calling thread's
     * looper; OK only dismisses it, so the screen stays up with no task started.
     */
    public static void showErrorDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialogstyle);
        builder.setTitle(R.string.qqnqzzpazp);
        builder.setMessage(R.string.aqnnnappqn);
        builder.setCancelable(false);
        builder.setPositiveButton(
                "OK",
                (dialog, which) -> dialog.dismiss());
        new Handler().postDelayed(builder::show, 1000);
    }

    /**
     * Gate before any download: offline shows the error dialog, a tunnel-style interface shows a
     * closing dialog, and only otherwise is one of the two tasks started.
     */
    private void verifyConnection(Context context) {
        if (ConnectivityUtil.isConnected(this)) {

            // Collects the names of interfaces reported as up; any exception during enumeration is
            // swallowed, leaving the list empty or partial, which then counts as no tunnel.
            List<String> interfaces = new ArrayList<>();
            try {
                for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    if (intf.isUp())
                        interfaces.add(intf.getName());
                }
            } catch (Exception ignored) {
            }
            // Refuse to continue while a VPN-like interface is up
            if (interfaces.toString().contains("tun") || interfaces.toString().contains("ppp") || interfaces.toString().contains("pptp")) {

                // The test is a substring match on the list's toString, so "[wlan0, tun0]" matches
                // on "tun" and "[wlan0, ppp0]" on "ppp".
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
                builder.setTitle("VPN Connection Detect");
                builder.setMessage("Please turn off VPN Connection to continue use this app");
                builder.setCancelable(false);
                // OK finishes the activity, so on this path no task runs and MainActivity is never
                // started.
                builder.setPositiveButton(
                        "OK",
                        (dialog, which) -> finish());
                // Shown after 5000 ms instead of at once; until then the loading screen stays
                // visible.
                new Handler().postDelayed(builder::show, 5000);

            } else {

                // An empty result means nothing is cached, so the full ContentSyncTask runs; a
                // non-empty one leaves only HomeConfigTask to refresh settings. ContentSyncTask
                // repeats this same query later.
                HomeFragment.topMovies = contentDb.getChannels(16, 76, 1);
                if (HomeFragment.topMovies.isEmpty()) {
                    // Both URLs are built by plain concatenation of MoviesApp key values, a string
                    // resource, serverUrl and MoviesApp.apiKey; they differ only in getApiKey(6)
                    // here against getApiKey(7) below.
                    new ContentSyncTask().execute(MoviesApp.getInstance().getApiKey(3) + getString(R.string.mpqzqpaann) + MoviesApp.getInstance().getApiKey(6) + serverUrl + MoviesApp.apiKey);
                } else {
                    new HomeConfigTask().execute(MoviesApp.getInstance().getApiKey(3) + getString(R.string.mpqzqpaann) + MoviesApp.getInstance().getApiKey(7) + serverUrl + MoviesApp.apiKey);
                }

            }
        } else {
            // Offline: no task is started and the only way out is leaving the screen.
            showErrorDialog(context);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.zaqqmapqqn);
        // Must precede verifyConnection at the end of onCreate, which reads serverUrl while
        // building the request URL.
        serverUrl = MoviesApp.accessKey;

        fetchDataText = findViewById(R.id.fetchdata);
        RubberLoaderView loadingView = findViewById(R.id.loadingrubber);
        loadingView.k();

        // Both stores use the application context, so they do not keep this activity alive after
        // finish.
        settingsStore = new AdDatabase(getApplicationContext());
        contentDb = new ChannelDatabase(getApplicationContext());

        // Every HomeFragment list is replaced with a new empty list, so none is null and nothing
        // from an earlier run remains; the tasks then reassign only topMovies and categoryList.
        HomeFragment.extraItems = new ArrayList<>();
        HomeFragment.topMovies = new ArrayList<>();
        HomeFragment.categoryOneMovies = new ArrayList<>();
        HomeFragment.categoryTwoMovies = new ArrayList<>();
        HomeFragment.categoryThreeMovies = new ArrayList<>();
        HomeFragment.categoryFourMovies = new ArrayList<>();
        HomeFragment.categoryFiveMovies = new ArrayList<>();
        HomeFragment.categorySixMovies = new ArrayList<>();
        HomeFragment.categorySevenMovies = new ArrayList<>();
        HomeFragment.categoryEightMovies = new ArrayList<>();
        HomeFragment.categoryNineMovies = new ArrayList<>();
        HomeFragment.categoryTenMovies = new ArrayList<>();
        HomeFragment.categoryElevenMovies = new ArrayList<>();
        HomeFragment.categoryTwelveMovies = new ArrayList<>();
        HomeFragment.categoryThirteenMovies = new ArrayList<>();
        HomeFragment.categoryFourteenMovies = new ArrayList<>();
        HomeFragment.comingSoonMovies = new ArrayList<>();
        HomeFragment.categoryList = new ArrayList<>();
        HomeFragment.trendingNowMovies = new ArrayList<>();


        // Called last because it needs contentDb and the reset HomeFragment lists.
        verifyConnection(this);
    }

    /**
     * Full sync: parses settings, ad ids and texts, then, only while no top movies are cached, the
     * channel sections. Each section has its own try block, so a missing or malformed section is
     * logged and skipped while the rest still run.
     */
    @SuppressLint("StaticFieldLeak")
    private class ContentSyncTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            // Downloaded once; every section below reparses this same string from the start.
            String jsonString = ConnectivityUtil.fetch(urls[0]);
            try {
                // Only element 0 of "msgs_home" is read; extra elements are ignored.
                JSONObject root = new JSONObject(jsonString).getJSONObject("STREAME");
                JSONObject groupedData = root.getJSONArray("msgs_home").getJSONObject(0);
                promoMessage = groupedData.getString("message");
                promoPackage = groupedData.getString("package");
                logoUrl = groupedData.getString("logo");
                appName = groupedData.getString("appname");
                promoContent = groupedData.getString("content");
                frontText = groupedData.getString("txtfront");
                statusPopup = groupedData.getString("statuspopup");
                cancelStatus = groupedData.getString("cancelstatus");
                statusUpdateHome = groupedData.getString("statusupdatehome");
                updateText = groupedData.getString("txtupdate");
                imageUrlHome = groupedData.getString("urlimagehome");
                homeUrl = groupedData.getString("urlhome");
                rateText = groupedData.getString("textrate");
                redirectId = groupedData.getString("pengalihan");

                // The "pengalihan" value is persisted so a later HomeConfigTask can compare the
                // server's value against it.
                ContentValues values = new ContentValues();
                values.put("Tipe", "pengalihan");
                values.put("IDIkeh", groupedData.getString("pengalihan"));
                settingsStore.insertRow("monoeigfls", values, null);
                settingsStore.close();
            } catch (JSONException err) {
                err.printStackTrace();
            }

            try {
                // Element 0 of "icklan" supplies four ids that go both into MainActivity static
                // fields and, one row each, into settingsStore.
                JSONArray incomingArray = new JSONObject(jsonString).getJSONObject("STREAME").getJSONArray("icklan");
                JSONObject adData = incomingArray.getJSONObject(0);
                MainActivity.rewardId = adData.getString("APPLOVINREWARD");
                MainActivity.interstitialId = adData.getString("APPLOVININTER");
                MainActivity.adCondition = adData.getString("KONDISI");
                MainActivity.fbInterstitialId = adData.getString("FBINTER");

                ContentValues values = new ContentValues();
                values.put("Tipe", "APPLOVININTER");
                values.put("IDIkeh", adData.getString("APPLOVININTER"));
                settingsStore.insertRow("monoeigfls", values, null);
                settingsStore.close();

                values = new ContentValues();
                values.put("Tipe", "APPLOVINREWARD");
                values.put("IDIkeh", adData.getString("APPLOVINREWARD"));
                settingsStore.insertRow("monoeigfls", values, null);
                settingsStore.close();

                values = new ContentValues();
                values.put("Tipe", "KONDISI");
                values.put("IDIkeh", adData.getString("KONDISI"));
                settingsStore.insertRow("monoeigfls", values, null);
                settingsStore.close();

                values = new ContentValues();
                values.put("Tipe", "FBINTER");
                values.put("IDIkeh", adData.getString("FBINTER"));
                settingsStore.insertRow("monoeigfls", values, null);
                settingsStore.close();
            } catch (JSONException err) {
                err.printStackTrace();
            }

            try {
                // Each "TXTUP" entry becomes one row in tbl_text with its cat_id, nama_text and
                // jumlah.
                JSONArray textArray = new JSONObject(jsonString).getJSONObject("STREAME").getJSONArray("TXTUP");
                for (int i = 0; i < textArray.length(); i++) {
                    JSONObject textItem = textArray.getJSONObject(i);
                    ContentValues values = new ContentValues();
                    values.put("id_text", textItem.getString("cat_id"));
                    values.put("name_text", textItem.getString("nama_text"));
                    values.put("total_text", textItem.getString("jumlah"));
                    contentDb.insertRow("tbl_text", values, null);
                }
            } catch (JSONException err) {
                err.printStackTrace();
            }

            // Re-queried on the background thread; only when it is still empty do the channel
            // sections below run, otherwise the task returns after settings and texts.
            HomeFragment.topMovies = contentDb.getChannels(16, 76, 1);
            if (HomeFragment.topMovies.isEmpty()) {
                Log.w("loadingscreen", "doInBackground: movie besar empty, get from server");
                try {
                    // "kemoviebesar" items use "imgbesar" as thumbnail and "minidesk" as
                    // description, unlike the other sections, which use "channel_thumbnail" and
                    // "channel_desc".
                    JSONArray movies = new JSONObject(jsonString).getJSONObject("STREAME").getJSONArray("kemoviebesar");
                    pendingValues = new ContentValues();
                    for (int i = 0; i < movies.length(); i++) {
                        JSONObject movieItem = movies.getJSONObject(i);
                        pendingValues.put("id_channel", movieItem.getInt("id"));
                        pendingValues.put("channel_title", movieItem.getString("channel_title"));
                        pendingValues.put("channel_rate", movieItem.getString("channel_rating"));
                        pendingValues.put("trailer", movieItem.getString("channel_trailer"));
                        pendingValues.put("trailer_yt", movieItem.getString("channel_trailer_youtube"));
                        pendingValues.put("thumbnail", movieItem.getString("imgbesar"));
                        pendingValues.put("imgback", movieItem.getString("imgbackground"));
                        pendingValues.put("status_id", movieItem.getString("status"));
                        pendingValues.put("counter", movieItem.getString("Counter"));
                        pendingValues.put("descripsi", movieItem.getString("minidesk"));
                        pendingValues.put("type", movieItem.getString("channel_type"));
                        pendingValues.put("srclink", movieItem.getString("SrcLink"));
                        pendingValues.put("url", movieItem.getString("channel_url"));
                        pendingValues.put("featured", movieItem.getString("featured_channel"));
                        pendingValues.put("trendweek", movieItem.getString("TrendingWeek"));
                        // Each item writes its master row first; its category links and subtitles
                        // follow in their own try blocks.
                        contentDb.upsertRow("tbl_channel_master", pendingValues, null);

                        // A missing or malformed "IDCat" only skips this item's links; the loop
                        // moves on to the next item.
                        try {
                            JSONObject singleMovie = movies.getJSONObject(i);
                            JSONArray movieCategories = singleMovie.getJSONArray("IDCat");
                            if (movieCategories.length() > 0) {
                                for (int j = 0; j < movieCategories.length(); j++) {
                                    JSONObject catObj = movieCategories.getJSONObject(j);
                                    ContentValues values = new ContentValues();
                                    // One link row per category entry, pairing the entry's "cid"
                                    // and "catid" with this item's id.
                                    values.put("id_channel_cat", catObj.getInt("cid"));
                                    values.put("id_channels", singleMovie.getInt("id"));
                                    values.put("id_cat", catObj.getInt("catid"));
                                    contentDb.upsertRecord("tbl_channel_cat", values, null);
                                }
                            }
                        } catch (JSONException jsonError) {
                            jsonError.printStackTrace();
                        }

                        // "subtitles" is read before anything is written, so if it is missing this
                        // item gets no subtitle rows at all.
                        try {
                            JSONObject subObj = movies.getJSONObject(i);
                            JSONArray subsList = subObj.getJSONArray("subtitles");
                            ContentValues values = new ContentValues();
                            values.put("id_sub", subObj.getInt("id"));
                            // A default "Off" row is inserted first, then one row per listed
                            // subtitle; two subtitles give three rows for this id.
                            values.put("sub_url", "https://subtitles.example/sub/pastebin.srt");
                            values.put("sub_cc", "Off");
                            contentDb.insertEntry("tbl_subtitle", values, null);

                            for (int k = 0; k < subsList.length(); k++) {
                                JSONObject subItem = subsList.getJSONObject(k);
                                ContentValues vals = new ContentValues();
                                vals.put("id_sub", subObj.getInt("id"));
                                vals.put("sub_url", subItem.getString("sub_url"));
                                vals.put("sub_cc", subItem.getString("sub_cc"));
                                contentDb.insertEntry("tbl_subtitle", vals, null);
                            }
                        } catch (JSONException jsonError) {
                            jsonError.printStackTrace();
                        }
                    }
                } catch (JSONException err) {
                    err.printStackTrace();
                }

                try {
                    // "kesatu" items are written like the section above, except for the thumbnail
                    // and description keys and the skip check below.
                    JSONArray itemsArray = new JSONObject(jsonString).getJSONObject("STREAME").getJSONArray("kesatu");
                    for (int i = 0; i < itemsArray.length(); i++) {
                        JSONObject item = itemsArray.getJSONObject(i);
                        // Skip items the top row already stored (else their subtitles repeat)
                        if (contentDb.hasChannel(item.getInt("id"), 1)) continue;
                        // Created fresh per item here, unlike the other two sections, which create
                        // it once before their loop.
                        pendingValues = new ContentValues();
                        pendingValues.put("id_channel", item.getInt("id"));
                        pendingValues.put("channel_title", item.getString("channel_title"));
                        pendingValues.put("channel_rate", item.getString("channel_rating"));
                        pendingValues.put("trailer", item.getString("channel_trailer"));
                        pendingValues.put("trailer_yt", item.getString("channel_trailer_youtube"));
                        pendingValues.put("thumbnail", item.getString("channel_thumbnail"));
                        pendingValues.put("imgback", item.getString("imgbackground"));
                        pendingValues.put("status_id", item.getString("status"));
                        pendingValues.put("counter", item.getString("Counter"));
                        pendingValues.put("descripsi", item.getString("channel_desc"));
                        pendingValues.put("type", item.getString("channel_type"));
                        pendingValues.put("srclink", item.getString("SrcLink"));
                        pendingValues.put("url", item.getString("channel_url"));
                        pendingValues.put("featured", item.getString("featured_channel"));
                        pendingValues.put("trendweek", item.getString("TrendingWeek"));
                        contentDb.upsertRow("tbl_channel_master", pendingValues, null);

                        try {
                            JSONObject itemObj = itemsArray.getJSONObject(i);
                            JSONArray catArray = itemObj.getJSONArray("IDCat");
                            if (catArray.length() > 0) {
                                for (int j = 0; j < catArray.length(); j++) {
                                    JSONObject catObj = catArray.getJSONObject(j);
                                    ContentValues values = new ContentValues();
                                    values.put("id_channel_cat", catObj.getInt("cid"));
                                    values.put("id_channels", itemObj.getInt("id"));
                                    values.put("id_cat", catObj.getInt("catid"));
                                    contentDb.upsertRecord("tbl_channel_cat", values, null);
                                }
                            }
                        } catch (JSONException jsonError) {
                            jsonError.printStackTrace();
                        }

                        try {
                            JSONObject subObj = itemsArray.getJSONObject(i);
                            JSONArray subsArray = subObj.getJSONArray("subtitles");
                            ContentValues values = new ContentValues();
                            values.put("id_sub", subObj.getInt("id"));
                            values.put("sub_url", "https://subtitles.example/sub/pastebin.srt");
                            values.put("sub_cc", "Off");
                            contentDb.insertEntry("tbl_subtitle", values, null);

                            for (int k = 0; k < subsArray.length(); k++) {
                                JSONObject subItem = subsArray.getJSONObject(k);
                                ContentValues vals = new ContentValues();
                                vals.put("id_sub", subObj.getInt("id"));
                                vals.put("sub_url", subItem.getString("sub_url"));
                                vals.put("sub_cc", subItem.getString("sub_cc"));
                                contentDb.insertEntry("tbl_subtitle", vals, null);
                            }
                        } catch (JSONException jsonError) {
                            jsonError.printStackTrace();
                        }
                    }
                } catch (JSONException err) {
                    err.printStackTrace();
                }

                try {
                    // One ContentValues is reused for all categories; each pass overwrites all
                    // three keys before insertItem.
                    JSONObject rootObj = new JSONObject(jsonString).getJSONObject("STREAME");
                    ContentValues values = new ContentValues();
                    JSONArray catArray = rootObj.getJSONArray("cate");
                    for (int i = 0; i < catArray.length(); i++) {
                        JSONObject catObj = catArray.getJSONObject(i);
                        values.put("id_cate", catObj.getInt("cid"));
                        values.put("name_cate", catObj.getString("category_name"));
                        values.put("img_cate", catObj.getString("dolama"));
                        contentDb.insertItem("tbl_category", values, null);
                    }
                    // Reloaded from the database after the loop, so the list shows whatever
                    // tbl_category holds, not only this response's entries.
                    HomeFragment.categoryList = contentDb.getCategories();
                } catch (JSONException err) {
                    err.printStackTrace();
                }

                try {
                    // Trending items are skipped by a hasChannel check with second argument 2,
                    // then written with the same columns, links and subtitles as "kesatu".
                    JSONArray trendingArray = new JSONObject(jsonString).getJSONObject("STREAME").getJSONArray("trendingnow");
                    pendingValues = new ContentValues();
                    for (int i = 0; i < trendingArray.length(); i++) {
                        JSONObject trendingItem = trendingArray.getJSONObject(i);
                        // Skip trending items that are already stored
                        if (contentDb.hasChannel(trendingItem.getInt("id"), 2)) continue;

                        pendingValues.put("id_channel", trendingItem.getInt("id"));
                        pendingValues.put("channel_title", trendingItem.getString("channel_title"));
                        pendingValues.put("channel_rate", trendingItem.getString("channel_rating"));
                        pendingValues.put("trailer", trendingItem.getString("channel_trailer"));
                        pendingValues.put("trailer_yt", trendingItem.getString("channel_trailer_youtube"));
                        pendingValues.put("thumbnail", trendingItem.getString("channel_thumbnail"));
                        pendingValues.put("imgback", trendingItem.getString("imgbackground"));
                        pendingValues.put("status_id", trendingItem.getString("status"));
                        pendingValues.put("counter", trendingItem.getString("Counter"));
                        pendingValues.put("descripsi", trendingItem.getString("channel_desc"));
                        pendingValues.put("type", trendingItem.getString("channel_type"));
                        pendingValues.put("srclink", trendingItem.getString("SrcLink"));
                        pendingValues.put("url", trendingItem.getString("channel_url"));
                        pendingValues.put("featured", trendingItem.getString("featured_channel"));
                        pendingValues.put("trendweek", trendingItem.getString("TrendingWeek"));
                        contentDb.upsertRow("tbl_channel_master", pendingValues, null);

                        try {
                            JSONObject trendingItemObj = trendingArray.getJSONObject(i);
                            JSONArray catArray = trendingItemObj.getJSONArray("IDCat");
                            if (catArray.length() > 0) {
                                for (int j = 0; j < catArray.length(); j++) {
                                    JSONObject catObj = catArray.getJSONObject(j);
                                    ContentValues values = new ContentValues();
                                    values.put("id_channel_cat", catObj.getInt("cid"));
                                    values.put("id_channels", trendingItemObj.getInt("id"));
                                    values.put("id_cat", catObj.getInt("catid"));
                                    contentDb.upsertRecord("tbl_channel_cat", values, null);
                                }
                            }
                        } catch (JSONException jsonError) {
                            jsonError.printStackTrace();
                        }

                        try {
                            JSONObject subObj = trendingArray.getJSONObject(i);
                            JSONArray subsArray = subObj.getJSONArray("subtitles");
                            ContentValues values = new ContentValues();
                            values.put("id_sub", subObj.getInt("id"));
                            values.put("sub_url", "https://subtitles.example/sub/pastebin.srt");
                            values.put("sub_cc", "Off");
                            contentDb.insertEntry("tbl_subtitle", values, null);

                            for (int k = 0; k < subsArray.length(); k++) {
                                JSONObject subItem = subsArray.getJSONObject(k);
                                ContentValues vals = new ContentValues();
                                vals.put("id_sub", subObj.getInt("id"));
                                vals.put("sub_url", subItem.getString("sub_url"));
                                vals.put("sub_cc", subItem.getString("sub_cc"));
                                contentDb.insertEntry("tbl_subtitle", vals, null);
                            }
                        } catch (JSONException jsonError) {
                            jsonError.printStackTrace();
                        }
                    }
                } catch (JSONException err) {
                    err.printStackTrace();
                }
            }

            // The raw text is returned even when every parse failed, so onPostExecute judges
            // success only by the response being non-empty.
            return jsonString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.w("loadingscreen", "onPostExecute: ");
            // An empty or null response shows the error toast and leaves the loading screen up
            // with no retry.
            if (result != null && result.length() != 0) {
                responseJson = result;
                // Ads are initialised and the reward load scheduled on every successful response,
                // even when shouldLaunch is already false.
                MainActivity.initAds(LaunchActivity.this);
                MainActivity.scheduleRewardLoad(LaunchActivity.this);

                if (shouldLaunch) {
                    Log.w("loadingscreen", "END OF onPostExecute: ");
                    // The fetch text shown in onPreExecute is hidden only on success.
                    fetchDataText.setVisibility(View.GONE);
                    ((RubberLoaderView) findViewById(R.id.loadingrubber)).l();
                    findViewById(R.id.loadingrubber).setVisibility(View.GONE);
                    shouldLaunch = false;
                    startActivity(new Intent(LaunchActivity.this, MainActivity.class));
                    // contentDb is closed here before finish; the HomeConfigTask path does not
                    // close it.
                    contentDb.close();
                    finish();
                }
            } else {
                // Same error toast as HomeConfigTask; the user has to restart to retry.
                ToastUtil.error(LaunchActivity.this, getString(R.string.pmnannpppz), Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the download starts, so the fetch text is visible for
            // the whole sync.
            fetchDataText.setVisibility(View.VISIBLE);


        }
    }

    /**
     * Light refresh used when content is already cached: reads only "msgs_home" and decides in
     * onPostExecute whether the cached content must be cleared.
     */
    @SuppressLint("StaticFieldLeak")
    private class HomeConfigTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            String jsonString = ConnectivityUtil.fetch(urls[0]);

            try {
                // Same fields as in ContentSyncTask, but nothing is written to settingsStore in
                // the background here.
                JSONObject rootObj = new JSONObject(jsonString).getJSONObject("STREAME");
                JSONObject dataObj = rootObj.getJSONArray("msgs_home").getJSONObject(0);
                promoMessage = dataObj.getString("message");
                promoPackage = dataObj.getString("package");
                logoUrl = dataObj.getString("logo");
                appName = dataObj.getString("appname");
                promoContent = dataObj.getString("content");
                frontText = dataObj.getString("txtfront");
                statusPopup = dataObj.getString("statuspopup");
                cancelStatus = dataObj.getString("cancelstatus");
                statusUpdateHome = dataObj.getString("statusupdatehome");
                updateText = dataObj.getString("txtupdate");
                imageUrlHome = dataObj.getString("urlimagehome");
                homeUrl = dataObj.getString("urlhome");
                rateText = dataObj.getString("textrate");
                redirectId = dataObj.getString("pengalihan");
            } catch (JSONException err) {
                err.printStackTrace();
                // An unread redirect id is taken as unchanged, so the cache is kept.
                redirectId = settingsStore.getAdId("pengalihan");
            }

            // Returned unchanged; as with ContentSyncTask, only emptiness decides success.
            return jsonString;
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null && result.length() != 0) {
                // A new AdDatabase is opened on the UI thread for the read and possible write
                // below.
                settingsStore = new AdDatabase(getApplicationContext());
                // For example, a stored value of "4" and a server value of "5" clear the content
                // and store "5", so later launches compare against "5"; a null stored value also
                // counts as changed.
                String storedRedirect = settingsStore.getAdId("pengalihan");
                // A changed redirect id invalidates the cached content
                if (!redirectId.equals(storedRedirect)) {
                    contentDb.clearContent();
                    ContentValues values = new ContentValues();
                    values.put("Tipe", "pengalihan");
                    values.put("IDIkeh", redirectId);
                    settingsStore.insertRow("monoeigfls", values, null);
                    settingsStore.close();
                }

                // Same two calls as in ContentSyncTask, in the opposite order.
                MainActivity.scheduleRewardLoad(LaunchActivity.this);
                MainActivity.initAds(LaunchActivity.this);

                // Unlike ContentSyncTask, fetchDataText is never shown or hidden on this path.
                if (shouldLaunch) {
                    ((RubberLoaderView) findViewById(R.id.loadingrubber)).l();
                    findViewById(R.id.loadingrubber).setVisibility(View.GONE);
                    shouldLaunch = false;
                    startActivity(new Intent(LaunchActivity.this, MainActivity.class));
                    // contentDb is left open here when the activity finishes.
                    finish();
                }
            } else {
                // Failure leaves the screen up with the loader still running.
                ToastUtil.error(LaunchActivity.this, getString(R.string.pmnannpppz), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            // Adds nothing to the base method; the fetch text stays hidden for this task.
            super.onPreExecute();
        }
    }


}
