/*
 * Shows one movie's details from intent extras and lets the user favourite it, share the app, open
 * a trailer, or start playback with resume progress. onCreate reads the extras and the stored
 * progress for movieId, fills the views, loads images with Glide, wires the buttons and, when
 * online, starts LoadMovieTask. That task reads categories, subtitles and related movies from
 * ChannelDatabase on a worker thread, then shows the related list and only then attaches the play
 * card's click listener, so the subtitle lists are complete before they reach the player. Playback
 * routes on type and sourceLink and is gated by notification state, or from API 33 on by the
 * POST_NOTIFICATIONS request.
 */
package com.quatevio.hdmoviesonline2023;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daasuu.ahp.AnimateHorizontalProgressBar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.model.Channel;
import app.database.ChannelDatabase;
import app.database.FavoriteDatabase;
import app.database.ChannelMetaStore;
import app.util.ConnectivityUtil;
import app.home.RelatedMoviesFragment;
import app.resource.ToastUtil;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class MovieDetailActivity extends AppCompatActivity {

    /**
     * Filled by doInBackground from getChannelCategories for the current movieId.
     */
    ArrayList<Channel> infoItems;
    ArrayList<Channel> subtitleItems;
    /**
     * Parallel lists: entry k of subtitleNames and entry k of subtitleUrls come from the same
     * subtitle row. They are sent to the live player as the "subs" and "subs_url" extras.
     */
    ArrayList<String> subtitleNames = new ArrayList<>();
    ArrayList<String> subtitleUrls = new ArrayList<>();
    String movieId, sourceLink, trailerYoutubeUrl, viewCount, rating, trailerUrl, url, type;
    /**
     * duration and durationFull hold milliseconds as decimal strings, since the progress code
     * parses them with Integer.parseInt and converts them with TimeUnit.MILLISECONDS. The "0"
     * default is overwritten by the store lookup in onCreate.
     */
    String duration = "0", durationFull, channelName, imageUrl, backdropUrl;
    TextView titleText, detailsText, ratingText, remainText, viewsText, playStatusText;
    ArrayList<Channel> relatedItems;
    FavoriteDatabase favoritesStore;
    ProgressDialog progressDialog;
    RelativeLayout progressLayout;
    /**
     * Set to MoviesApp.accessKey in onCreate and placed into the request string built there.
     */
    public static String baseUrl;
    AnimateHorizontalProgressBar progressBar;
    CardView playCard, playTrailerCard;
    private FragmentManager fragmentManager;
    ImageView posterView, backdropView, shareButton, favoriteButton, downloadButton;
    String description;
    ChannelDatabase movieDb;
    NestedScrollView scrollView;
    public RelativeLayout rootLayout;
    LinearLayout relatedLayout, downloadLayout;
    /**
     * Replaced with a new Dialog on every call to showNotificationDialog.
     */
    private Dialog notificationDialog;

    /**
     * Sends a string resource followed by the package name as plain text through ACTION_SEND,
     * started directly with no chooser.
     */
    private void shareMovie() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.nmmzzaqmza) + getPackageName());
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    /**
     * Picks the icon from the favourites store, one drawable when movieId is saved and the other
     * when it is not. The favourite click handler sets the same two drawables directly after
     * toggling.
     */
    private void updateFavoriteIcon() {
        if (favoritesStore.hasFavorite(movieId)) {
            favoriteButton.setImageResource(R.drawable.qmpqqnqpmn);
        } else {
            favoriteButton.setImageResource(R.drawable.anaamqznzq);
        }
    }

    /**
     * Guarded so that dismissing is skipped when the dialog is not on screen. onPostExecute calls
     * it when loading ends.
     */
    private void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Lays content out behind the status bar while keeping insets stable, so the collapsing
     * backdrop image can reach the top edge.
     */
    private void setFullscreenLayout() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * Builds a non-cancelable spinner. The guard keeps a second call from showing it twice.
     * onPreExecute calls it before the database reads.
     */
    private void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage("Please wait...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Delegates to the default back handling. The toolbar's home item in onOptionsItemSelected
     * also comes here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Wires every view and listener from the extras and stored progress, then loads the rest
     * through LoadMovieTask.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mmzzmqmqpa);
        // The dialog must exist before LoadMovieTask.onPreExecute calls showProgress, so it is
        // created before the task starts at the end of this method.
        progressDialog = new ProgressDialog(this, R.style.Dialog_Theme);
        setFullscreenLayout();
        ChannelMetaStore progressStore = new ChannelMetaStore(getApplicationContext());
        movieDb = new ChannelDatabase(getApplicationContext());
        Intent intent = getIntent();
        // movieId is the key for the progress store, the favourites store and every
        // ChannelDatabase query in this class.
        movieId = intent.getStringExtra("Id");
        channelName = intent.getStringExtra("ChannelName");
        rating = intent.getStringExtra("channel_rating");
        trailerUrl = intent.getStringExtra("channel_trailer");
        trailerYoutubeUrl = intent.getStringExtra("channel_trailer_youtube");
        imageUrl = intent.getStringExtra("Image");
        backdropUrl = intent.getStringExtra("Imageimgbackground");
        viewCount = intent.getStringExtra("Counter");
        description = intent.getStringExtra("channel_desc");
        type = intent.getStringExtra("channel_type");
        sourceLink = intent.getStringExtra("SrcLink");
        url = intent.getStringExtra("channel_url");
        // The progress comes from the store, not from the extras: the lists send what their last
        // play tap read, which may belong to another movie or be missing.
        duration = progressStore.getDuration(movieId);
        durationFull = progressStore.getDurationFull(movieId);
        Log.w("detailmovie", "onCreate: " + type + " " + url + " " + sourceLink);
        fragmentManager = getSupportFragmentManager();
        baseUrl = MoviesApp.accessKey;
        favoritesStore = new FavoriteDatabase(getApplicationContext());
        rootLayout = findViewById(R.id.atas);
        relatedLayout = findViewById(R.id.lyt_may_you);
        progressBar = findViewById(R.id.animate_progress_bar);
        progressLayout = findViewById(R.id.progressmovies);
        subtitleItems = new ArrayList<>();
        relatedItems = new ArrayList<>();
        backdropView = findViewById(R.id.img_channel);
        remainText = findViewById(R.id.textremain);
        posterView = findViewById(R.id.img_channelll);
        shareButton = findViewById(R.id.btnshare);
        playCard = findViewById(R.id.playcard);
        favoriteButton = findViewById(R.id.btnadd);
        downloadButton = findViewById(R.id.btndown);
        downloadLayout = findViewById(R.id.down);
        playTrailerCard = findViewById(R.id.playcarddua);
        scrollView = findViewById(R.id.nested);
        titleText = findViewById(R.id.txt_channelname);
        ratingText = findViewById(R.id.textRate);
        detailsText = findViewById(R.id.txt_details);
        viewsText = findViewById(R.id.textViews);
        playStatusText = findViewById(R.id.playstatuscard);
        // Resets the scroll position so the screen opens at the top of the details.
        scrollView.smoothScrollTo(0, 0);
        titleText.setText(channelName);
        ratingText.setText(rating);
        viewsText.setText(viewCount);
        // The description is rendered as HTML, so markup in the extra shows as formatting rather
        // than as tags.
        detailsText.setText(Html.fromHtml(description));
        // With no YouTube trailer, only the play card shows. With a trailer, only the trailer card
        // shows. The play card has no click listener until LoadMovieTask finishes.
        if (trailerYoutubeUrl.isEmpty()) {
            playTrailerCard.setVisibility(View.GONE);
            playCard.setVisibility(View.VISIBLE);
        } else {
            playTrailerCard.setVisibility(View.VISIBLE);
            playCard.setVisibility(View.GONE);
        }
        // Runs after the trailer check, so when redirectId is "true" it overrides it and hides
        // both cards and the download row.
        if (LaunchActivity.redirectId.equals("true")) {
            playTrailerCard.setVisibility(View.GONE);
            playCard.setVisibility(View.GONE);
            downloadLayout.setVisibility(View.GONE);
        }
        // Each image URL is a string-resource prefix plus the relative path from the extras.
        // Placeholder and error share one colour, and DiskCacheStrategy.ALL keeps both the source
        // and the resized image on disk.
        com.bumptech.glide.Glide.with(this).load(getString(R.string.paannmzznq) + backdropUrl).placeholder(R.color.ic_launcher_background).error(R.color.ic_launcher_background).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).into(backdropView);
        com.bumptech.glide.Glide.with(this).load(getString(R.string.paannmzznq) + imageUrl).placeholder(R.color.ic_launcher_background).error(R.color.ic_launcher_background).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).into(posterView);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor( getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        final CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        AppBarLayout appBarLayout = findViewById(R.id.app_bar_layout);
        // Show the title only while the toolbar is fully collapsed
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // showTitle records whether the collapsed title is set, so the blank title is written
            // only once on leaving the collapsed state, not on every scroll callback.
            boolean showTitle = true;
            int scrollRange = -1;
            @Override
            public void onOffsetChanged(AppBarLayout appBar, int verticalOffset) {
                // The scroll range is read on the first callback and cached. verticalOffset runs
                // from 0 when expanded to minus the range when collapsed. For example, with a
                // range of 600 an offset of -600 sums to 0 and the title appears.
                if (scrollRange == -1) {
                    scrollRange = appBar.getTotalScrollRange();
                }
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbar.setTitle(channelName);
                    showTitle = true;
                } else if (showTitle) {
                    // A single space is used rather than an empty string to blank the title.
                    collapsingToolbar.setTitle(" ");
                    showTitle = false;
                }
            }
        });
        // The download button opens trailerUrl in whatever app handles ACTION_VIEW for that URI.
        downloadButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent webpageIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(trailerUrl));
                startActivity(webpageIntent);
            }
        });

        // The trailer card opens the YouTube URL the same way.
        playTrailerCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent webpageIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(trailerYoutubeUrl));
                startActivity(webpageIntent);
            }
        });
        // No stored progress means a fresh start, and "0" is what the player then receives.
        // If a duration is stored but DurationFull is null or empty, neither branch runs, and the
        // status text and progress layout keep their layout defaults.
        if (duration == null) {
            duration = "0";
            playStatusText.setText("Play");
            progressLayout.setVisibility(View.GONE);
        } else if (durationFull != null && !durationFull.isEmpty()) {
            playStatusText.setText("Resume");
            progressLayout.setVisibility(View.VISIBLE);
            // Example: durationFull "7200000" and duration "1800000" give percent
            // 1800000*100/7200000 = 25, and 5400000 ms left, which becomes "90m". The division is
            // int arithmetic and truncates toward zero.
            int durationMillis = Integer.parseInt(durationFull);
            int currMillis = Integer.parseInt(duration);
            int percent = Integer.parseInt(duration) * 100 / durationMillis;
            long leftTime = durationMillis - currMillis;
            long minutesLeft = TimeUnit.MILLISECONDS.toMinutes(leftTime);
            String s = minutesLeft + "m";
            remainText.setText(s);
            progressBar.setProgressWithAnim(percent);
            progressBar.setMax(100);
        }
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareMovie();
            }
        });
        // The favourite listener is attached only if the device is online when the screen is
        // created. Offline, a toast is shown and tapping the button does nothing.
        if (ConnectivityUtil.isConnected(this)) {
            favoriteButton.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    Toast toast;
                    ContentValues values = new ContentValues();
                    // Toggles the favourite. If saved, the row for movieId is removed. If not, the
                    // values map is filled with this screen's fields and inserted into the
                    // "fitspw" table. The icon and the success or error toast follow the chosen
                    // branch.
                    if (favoritesStore.hasFavorite(movieId)) {
                        favoritesStore.removeFavorite(movieId);
                        favoriteButton.setImageResource(R.drawable.anaamqznzq);
                        toast = ToastUtil.error(MovieDetailActivity.this, getString(R.string.pmqpnqpzna), Toast.LENGTH_SHORT);
                    } else {
                        values.put("id", movieId);
                        values.put("title", channelName);
                        values.put("rating", rating);
                        values.put("channel_trailer", trailerUrl);
                        values.put("channel_trailer_youtube", trailerYoutubeUrl);
                        values.put("image", imageUrl);
                        values.put("Imageimgbackground", backdropUrl);
                        values.put("channel_desc", description);
                        values.put("channel_type", type);
                        values.put("SrcLink", sourceLink);
                        values.put("channel_url", url);
                        values.put("liat", viewCount);
                        favoritesStore.insertRow("fitspw", values, null);
                        favoriteButton.setImageResource(R.drawable.qmpqqnqpmn);
                        toast = ToastUtil.success(MovieDetailActivity.this, getString(R.string.mqanzppmaz), Toast.LENGTH_SHORT);
                    }
                    toast.show();
                }
            });
        } else {
            ToastUtil.error(MovieDetailActivity.this, getString(R.string.aqnnnappqn), Toast.LENGTH_SHORT).show();
        }
        // Connectivity is checked again here, separately from the favourite check above. The
        // request string is joined in a fixed order from API keys 3, 8 and 9, a string resource,
        // movieId, baseUrl and MoviesApp.apiKey.
        if (ConnectivityUtil.isConnected(this)) {
            new MovieDetailActivity.LoadMovieTask().execute(
                    MoviesApp.getInstance().getApiKey(3) +
                            getString(R.string.mpqzqpaann) +
                            MoviesApp.getInstance().getApiKey(8) +
                            movieId +
                            MoviesApp.getInstance().getApiKey(9) +
                            baseUrl +
                            MoviesApp.apiKey
            );
        } else {
            // Offline, the whole root layout is hidden and the task never runs, so the play card
            // never gets a listener.
            rootLayout.setVisibility(View.GONE);
            ToastUtil.error(this, getString(R.string.pmnannpppz), Toast.LENGTH_SHORT).show();
        }
        updateFavoriteIcon();
    }

    /**
     * An inner AsyncTask, so it can reach the activity's fields and views. The background step
     * fills the subtitle and related lists, and the main-thread steps show the spinner, show the
     * related fragment and bind the play card.
     */
    @SuppressLint("StaticFieldLeak")
    private class LoadMovieTask extends AsyncTask<String, Void, String> {
        /**
         * The launcher is registered when the task object is constructed. That happens inside
         * onCreate, before the activity is started, which is when registerForActivityResult must
         * be called. A granted result runs the same routing as the pre-API-33 branch of
         * bindPlayCard, and a denied result opens the settings dialog.
         */
        public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), result -> {
            if (result) {
                if (ConnectivityUtil.isConnected(MovieDetailActivity.this)) {
                    Intent intent1;
                    // Matching is exact and case-sensitive. live_url with source GOOGLE opens the
                    // in-app player, live_url with any other source opens url externally, and
                    // every other type opens url in WebPlayerActivity.
                    if (type.equals("live_url")) {
                        if (!sourceLink.equals("GOOGLE")) {
                            Intent webpageIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(webpageIntent);
                        } else {
                            intent1 = new Intent(MovieDetailActivity.this, LiveStreamActivity.class);
                            intent1.putExtra("Id", movieId);
                            intent1.putExtra("title", channelName);
                            intent1.putExtra("subs", subtitleNames);
                            intent1.putExtra("subs_url", subtitleUrls);
                            intent1.putExtra("thumb", imageUrl);
                            intent1.putExtra("image_bg", backdropUrl);
                            intent1.putExtra("Duration", duration);
                            intent1.putExtra("rating", rating);
                            intent1.putExtra("views", viewCount);
                            intent1.putExtra("channel_trailer", trailerUrl);
                            intent1.putExtra("channel_trailer_youtube", trailerYoutubeUrl);
                            intent1.putExtra("channel_desc", description);
                            intent1.putExtra("channel_type", type);
                            intent1.putExtra("SrcLink", sourceLink);
                            intent1.putExtra("channel_url", url);
                            startActivity(intent1);
                        }
                    } else {
                        Intent webPlayerIntent = new Intent(MovieDetailActivity.this, WebPlayerActivity.class);
                        webPlayerIntent.putExtra("url", url);
                        startActivity(webPlayerIntent);
                    }
                } else {
                    ToastUtil.error(MovieDetailActivity.this, getString(R.string.aaqmaqpmmn), Toast.LENGTH_SHORT).show();
                }
            } else showNotificationDialog(true);
        });

        // Notifications count as enabled only if no channel is blocked
        public boolean areNotificationsEnabled() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager notificationManager = (NotificationManager)
                        getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                // On API 26 and above, allMatch returns true for an empty channel list, so with no
                // channels created only the app-wide switch decides.
                return notificationManager.areNotificationsEnabled() &&
                        notificationManager.getNotificationChannels().stream()
                                .allMatch(channel -> channel.getImportance() != NotificationManager.IMPORTANCE_NONE);
            } else {
                // Below API 26 there are no channels, so the compat check covers only the app-wide
                // switch.
                return NotificationManagerCompat.from(getApplicationContext()).areNotificationsEnabled();
            }
        }
        /**
         * Called from onPostExecute, so play taps are possible only after the subtitle lists and
         * related items are loaded.
         */
        private void bindPlayCard() {
            playCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The two version checks exclude each other. Below API 33, playback is gated
                    // on the notification check in areNotificationsEnabled. From API 33 on, the
                    // launch request replaces that check, and the navigation runs in the
                    // permission callback instead.
                    if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        if (areNotificationsEnabled()) {
                            if (ConnectivityUtil.isConnected(MovieDetailActivity.this)) {
                                Intent intent1;
                                if (type.equals("live_url")) {
                                    if (!sourceLink.equals("GOOGLE")) {
                                        Intent webpageIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                        startActivity(webpageIntent);
                                    } else {
                                        intent1 = new Intent(MovieDetailActivity.this, LiveStreamActivity.class);
                                        intent1.putExtra("Id", movieId);
                                        intent1.putExtra("title", channelName);
                                        intent1.putExtra("subs", subtitleNames);
                                        intent1.putExtra("subs_url", subtitleUrls);
                                        intent1.putExtra("thumb", imageUrl);
                                        intent1.putExtra("image_bg", backdropUrl);
                                        // Passes the stored position in milliseconds, or "0" when
                                        // onCreate found none, so the live player can resume.
                                        intent1.putExtra("Duration", duration);
                                        intent1.putExtra("rating", rating);
                                        intent1.putExtra("views", viewCount);
                                        intent1.putExtra("channel_trailer", trailerUrl);
                                        intent1.putExtra("channel_trailer_youtube", trailerYoutubeUrl);
                                        intent1.putExtra("channel_desc", description);
                                        intent1.putExtra("channel_type", type);
                                        intent1.putExtra("SrcLink", sourceLink);
                                        intent1.putExtra("channel_url", url);
                                        startActivity(intent1);
                                    }
                                } else {
                                    // Non-live types carry only the URL, and none of the subtitle
                                    // or metadata extras.
                                    Intent webPlayerIntent = new Intent(MovieDetailActivity.this, WebPlayerActivity.class);
                                    webPlayerIntent.putExtra("url", url);
                                    startActivity(webPlayerIntent);
                                }
                            } else {
                                ToastUtil.error(MovieDetailActivity.this, getString(R.string.aaqmaqpmmn), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            showNotificationDialog(true);
                        }
                    }
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // If the permission is already granted, the contract reports true without
                        // showing a prompt, and playback starts in the callback.
                        permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                    }
                }
            });
        }
        @Override
        protected String doInBackground(String... params) {
            // Runs on the worker thread. The three queries share movieDb, which is closed after
            // the last one, so it is not used again in this screen after the task ends.
            infoItems = movieDb.getChannelCategories(movieId);
            subtitleItems = movieDb.getSubtitles(movieId, MovieDetailActivity.this);
            if (!subtitleItems.isEmpty()) {
                // Appends to the existing lists without clearing them first. The task runs once
                // per onCreate, so each subtitle appears once.
                for (int k = 0; k < subtitleItems.size(); k++) {
                    subtitleNames.add(subtitleItems.get(k).getSubtitleName());
                    subtitleUrls.add(subtitleItems.get(k).getSubtitleUrl());
                }
            }
            relatedItems = movieDb.getRelatedChannels(movieId);
            movieDb.close();
            return null;
        }

        /**
         * Builds a full-screen dialog with a transparent background and no title, anchored to the
         * bottom with dimming turned off. Its button opens this app's notification settings.
         */
        public void showNotificationDialog(boolean positiveAction) {
            notificationDialog = new Dialog(MovieDetailActivity.this, R.style.Theme_Dialog);
            notificationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            notificationDialog.setCancelable(true);
            notificationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Window window = notificationDialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
            wlp.gravity = Gravity.BOTTOM;
            // Clears only the dim flag and leaves the window's other flags as they were.
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(wlp);
            notificationDialog.setCancelable(true);
            notificationDialog.setContentView(R.layout.zzqznzzzma);
            Button button = notificationDialog.findViewById(R.id.button_oke);
            button.setOnClickListener(v -> {
                // The two version checks exclude each other, so exactly one settings intent
                // starts: the platform action with EXTRA_APP_PACKAGE on API 26 and above, and
                // otherwise the action string with app_package and app_uid extras.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            .putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                    startActivity(intent);
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("app_package", getPackageName());
                    intent.putExtra("app_uid", getApplicationInfo().uid);
                    startActivity(intent);
                }
                // The dialog is cancelled right after the settings screen is launched, so it is
                // gone when the user returns.
                notificationDialog.cancel();
            });
            notificationDialog.show();
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            hideProgress();
            if (!relatedItems.isEmpty()) {
                RelatedMoviesFragment relatedFragment = RelatedMoviesFragment.newInstance(relatedItems);
                // commitAllowingStateLoss lets the commit go through even after
                // onSaveInstanceState, at the cost of the transaction possibly not being restored.
                fragmentManager.beginTransaction().replace(R.id.Container, relatedFragment).commitAllowingStateLoss();
            } else {
                relatedLayout.setVisibility(View.GONE);
            }
            bindPlayCard();
        }

        @Override
        protected void onPreExecute() {
            showProgress();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem searchItem = menu.findItem(R.id.search);
        MenuItem settingsItem = menu.findItem(R.id.setting);

        settingsItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                Intent intent = new Intent(MovieDetailActivity.this, SettingsActivity.class);
                startActivity(intent);
                return false;
            }
        });

        searchItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                Intent intent = new Intent(MovieDetailActivity.this, AboutActivity.class);
                startActivity(intent);
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home item is treated as a back press and consumed here.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (durationFull != null && !durationFull.isEmpty()) {
            // When durationFull is present but no position is stored, the screen reverts to Play
            // and "0" becomes the position sent to the player.
            if (duration == null) {
                duration = "0";
                playStatusText.setText("Play");
                progressLayout.setVisibility(View.GONE);
            } else {
                playStatusText.setText("Resume");
                progressLayout.setVisibility(View.VISIBLE);
                int durationMillis = Integer.parseInt(durationFull);
                int currMillis = Integer.parseInt(duration);
                // Uses the same arithmetic as onCreate. For example, 1800000 of 7200000 ms gives
                // 25 percent and "90m" left.
                int percent = Integer.parseInt(duration) * 100 / durationMillis;
                long leftTime = durationMillis - currMillis;
                long minutesLeft = TimeUnit.MILLISECONDS.toMinutes(leftTime);
                String s = minutesLeft + "m";
                remainText.setText(s);
                progressBar.setProgressWithAnim(percent);
                progressBar.setMax(100);
            }
        }
    }
}
