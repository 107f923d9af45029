/*
 * Plays one video stream, named by the launching intent's "channel_url", in a full-screen
 * ExoPlayer view. It starts at a saved position and offers SubRip subtitles and a zoom/fit toggle.
 * onCreate reads the intent extras, picks a starting subtitle and calls initPlayer last.
 * initPlayer builds the media source from the URL's inferred type and fires one network request
 * the first time playback becomes ready. On pause, or after exit is confirmed, the position is
 * written to ChannelMetaStore unless playback is near the end. Exit runs through a static flag and
 * callback: a finished request either closes the activity or chains a sync that writes fetched
 * channels, categories and subtitles into ChannelDatabase.
 */
package com.quatevio.hdmoviesonline2023;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.text.CaptionStyleCompat;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import app.database.ChannelDatabase;
import app.database.ChannelMetaStore;
import app.util.ConnectivityUtil;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveStreamActivity extends AppCompatActivity {

    /**
     * Static, so every instance shares it and the latest setExitCallback call wins. It is read
     * only when ExitRequestTask finishes with exitRequested set.
     */
    private static ExitCallback exitCallback;
    /**
     * Set just before the exit request starts and cleared when that request completes. While it is
     * true, a finishing ExitRequestTask runs exitCallback instead of starting a sync.
     */
    private static boolean exitRequested = false;
    /**
     * Filled from a string resource in onCreate. ChannelSyncTask reads it to build its request
     * URL.
     */
    private static String baseUrl;
    /**
     * Final and boxed to 0, so the position-saving checks in onPause and the exit dialog turn only
     * on the player's duration.
     */
    private final Integer positionCheckFlag = 0;
    TextView titleView;
    ImageView subtitleButton;
    /**
     * The subtitle that loadSubtitle merges in. The dialog compares the name so that picking the
     * current subtitle again does not reload it. onCreate sets both fields to non-null values on
     * either branch.
     */
    String currentSubtitleUrl;
    String currentSubtitleName;
    String movieId;
    /**
     * Start position in milliseconds, kept as text. initPlayer parses it with Integer.parseInt, so
     * a non-numeric extra throws NumberFormatException; a missing extra becomes "0".
     */
    String duration;
    String imageBackground;
    String rating;
    String views;
    String thumbnailUrl;
    String channelTrailer;
    String streamUrl;
    String channelTrailerYoutube;
    String channelDesc;
    String channelType;
    String srcLink;
    String channelUrl;
    LinearLayout controlsLayout;
    /**
     * Makes the first-play request fire only once per activity instance, even though the player
     * reaches READY again after each buffering pause.
     */
    boolean firstPlayback = true;
    /**
     * subtitleNames and subtitleUrls are parallel lists matched by index, so subtitleUrls must
     * hold at least as many entries as subtitleNames.
     */
    ArrayList<String> subtitleNames;
    ArrayList<String> subtitleUrls;
    private SimpleExoPlayer player;
    /**
     * The bare video source is kept so loadSubtitle can merge it with a new subtitle source each
     * time without rebuilding the video.
     */
    private MediaSource mediaSource;
    String title;
    private int subtitleIndex;
    private ImageView zoomButton;
    private SpinKitView progressBar;
    private LinearLayout zoomScreen;
    /**
     * Holds the running ChannelSyncTask so the exit dialog can cancel it.
     */
    private AsyncTask loadTask;
    private PlayerView playerView;
    /**
     * Target of the channel sync. The resume rows go to database instead.
     */
    private ChannelDatabase channelDatabase;
    ChannelMetaStore database;
    /**
     * Switches the view to zoom mode, then gives the zoom button the fit listener. Each tap on the
     * button flips between the two listeners.
     */
    View.OnClickListener zoomFillListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // resize mode 4 = zoom
            playerView.setResizeMode(4);
            player.setVideoScalingMode(1);
            zoomButton.setImageResource(R.drawable.pmaazmaazp);
            zoomButton.setOnClickListener(zoomFitListener);
        }
    };


    /**
     * Builds a single-sample SubRip source for currentSubtitleUrl, tagged "en" whichever name was
     * picked. It merges this source with the stored video source and prepares the merged source.
     * The dialog shows the spinner first, and the player listener hides it again once the state
     * reaches READY.
     */
    private void loadSubtitle() {
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "ExoPlayer"));
        Uri subUri = Uri.parse(currentSubtitleUrl);
        Format subtitleFormat = Format.createTextSampleFormat(null, "application/x-subrip", -1, "en");
        MediaSource subtitleSource = new SingleSampleMediaSource(subUri, dataSourceFactory, subtitleFormat, C.TIME_UNSET);

        MediaSource mergedSource = new MergingMediaSource(mediaSource, subtitleSource);
        // Both flags are false, so the player keeps its current position and state and playback
        // goes on from the same point with the new captions.
        player.prepare(mergedSource, false, false);
        player.setPlayWhenReady(true);
    }

    /**
     * Mirror of zoomFillListener: it restores fit mode and hands the zoom button back the fill
     * listener.
     */
    View.OnClickListener zoomFitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // resize mode 0 = fit
            playerView.setResizeMode(0);
            player.setVideoScalingMode(1);
            zoomButton.setImageResource(R.drawable.qnpnmppmqa);
            zoomButton.setOnClickListener(zoomFillListener);
        }
    };

    /**
     * Util.inferContentType reads the URI's file extension: ".mpd" gives 0, ".ism" gives 1,
     * ".m3u8" gives 2, and anything else gives 3. For example, ".../live/index.m3u8" maps to 2 and
     * is played as HLS. An unlisted value throws IllegalStateException out of initPlayer.
     */
    private MediaSource buildMediaSource(Uri uri) {
        String userAgent = Util.getUserAgent(this, getPackageName());
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, userAgent);
        int type = Util.inferContentType(uri);
        switch (type) {
            case 0: // DASH
                return new DashMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            case 1: // SmoothStreaming
                return new SsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            case 2: // HLS
                return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            case 3: // progressive
                return new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

    @SuppressLint("InlinedApi")
    private void hideSystemUi() {
        // Sticky immersive mode hides the status and navigation bars, and they come back only
        // briefly on a swipe. onWindowFocusChanged calls this again on every focus change, for
        // example after a dialog closes.
        playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Needs streamUrl, duration, progressBar, controlsLayout and subtitleButton to be set already,
     * which is why onCreate calls it last.
     */
    private void initPlayer() {
        playerView = findViewById(R.id.movie_exo_player);
        player = ExoPlayerFactory.newSimpleInstance(LiveStreamActivity.this);
        playerView.setPlayer(player);
        playerView.requestFocus();
        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // yellow text, transparent background and window, outline edge (1) in black
        playerView.getSubtitleView().setStyle(new CaptionStyleCompat(Color.YELLOW, Color.TRANSPARENT, Color.TRANSPARENT, 1, Color.BLACK, null));

        final Uri videoUri = Uri.parse(streamUrl);
        mediaSource = buildMediaSource(videoUri);

        player.prepare(mediaSource);
        // The seek is requested after prepare so playback resumes at the saved millisecond offset;
        // "0" starts from the beginning.
        player.seekTo(Integer.parseInt(duration));
        player.setPlayWhenReady(true);
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onRepeatModeChanged(int i) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean b) {

            }

            @Override
            public void onSeekProcessed() {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {

            }

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // State 2 is buffering and state 3 is ready. The spinner and the custom controls
                // are shown one at a time, so the controls stay hidden while the stream loads.
                if (playbackState == 2) {
                    progressBar.setVisibility(View.VISIBLE);
                    controlsLayout.setVisibility(View.GONE);
                } else if (playbackState == 3) {
                    progressBar.setVisibility(View.GONE);
                    controlsLayout.setVisibility(View.VISIBLE);
                    // The flag is cleared before the request starts, so later READY transitions
                    // skip this block. With exitRequested false, the request's completion starts a
                    // ChannelSyncTask unless the activity is finishing.
                    if (firstPlayback) {
                        firstPlayback = false;
                        // The URL joins key parts from MoviesApp, the base string resource and
                        // movieId, then the app's access and API keys.
                        new ExitRequestTask().execute(new String[]{MoviesApp.getInstance().getApiKey(3) + getString(R.string.mpqzqpaann)+MoviesApp.getInstance().getApiKey(11)+ movieId + MoviesApp.getInstance().getApiKey(9) + MoviesApp.accessKey + MoviesApp.apiKey});
                    }
                }
            }
        });
        subtitleButton.setOnClickListener(v -> showSubtitleDialog());
    }

    /**
     * Resumes playback and lists the subtitle names. A pick that differs from the current name
     * records the new URL and name, pauses, shows the spinner and reloads through loadSubtitle.
     * Re-picking the current subtitle does nothing.
     */
    private void showSubtitleDialog() {
        player.setPlayWhenReady(true);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyAlertDialogStyle);
        final ArrayAdapter<String> subtitleAdapter = new ArrayAdapter<String>(this, R.layout.nnnnqmqamn);
        for (int i = 0; i < subtitleNames.size(); i++) {
            String subtitleName = subtitleNames.get(i);
            subtitleAdapter.add(subtitleName);
        }
        builder.setAdapter(subtitleAdapter, (dialog, which) -> {
            final String selectedValue = subtitleAdapter.getItem(which);
            Log.w("TAG",String.valueOf(which));
            // The loop acts only where i equals the tapped position, so the result is the same as
            // indexing both lists by which.
            for (int i = 0; i < subtitleNames.size(); i++) {
                if (which==i){
                    Log.w("TAG",subtitleNames.get(i));
                    if (!currentSubtitleName.equals(subtitleNames.get(i))){
                        currentSubtitleUrl = subtitleUrls.get(i);
                        currentSubtitleName = subtitleNames.get(i);
                        player.setPlayWhenReady(false);
                        progressBar.setVisibility(View.VISIBLE);
                        loadSubtitle();
                    }
                }
            }
        });

        builder.show();
    }

    /**
     * Returns false, so the renderer mode computed in onCreate is 0 whatever the intent asks for.
     */
    private boolean useExtensionDecoders() {
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The player view gets the key first so remote or keyboard keys control playback. Only
        // unhandled keys reach the activity.
        return playerView.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        // Playback pauses while the dialog is open. "No" resumes it, and "Yes" starts the exit.
        player.setPlayWhenReady(false);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setMessage("Do you want to exit player?")
                .setCancelable(true)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // A cancelled sync stops at the next isCancelled check in its
                                // entry loop.
                                if (loadTask != null) {
                                    loadTask.cancel(true);
                                }

                                // getDuration is below 1 when the length is unknown, so no row is
                                // touched then. Example: a length of 3,600,000 ms gives a limit of
                                // 3,450,000. At 1,200,000 the row is rewritten with duration
                                // 1,200,000 and durationfull 3,600,000. At 3,500,000 the old row
                                // is deleted and no new one is written.
                                if (positionCheckFlag == 0 && player.getDuration() >= 1) {
                                    long currentPosition = player.getCurrentPosition();
                                    long duration = player.getDuration() - 150000;
                                    // Deleting first means this path leaves at most one row for
                                    // movieId.
                                    database.deleteMovie(movieId);
                                    if (currentPosition <= duration) {
                                        ContentValues values = new ContentValues();
                                        values.put("idmovie", movieId);
                                        values.put("title", title);
                                        values.put("rating", rating);
                                        values.put("channel_trailer", channelTrailer);
                                        values.put("channel_trailer_youtube", channelTrailerYoutube);
                                        values.put("image", thumbnailUrl);
                                        values.put("Imageimgbackground", imageBackground);
                                        values.put("channel_desc", channelDesc);
                                        values.put("channel_type", channelType);
                                        values.put("SrcLink", srcLink);
                                        values.put("channel_url", channelUrl);
                                        values.put("liat", views);
                                        values.put("duration", player.getCurrentPosition());
                                        values.put("durationfull", player.getDuration());
                                        database.insertRow("drkpdqcdb", values, null);
                                    }
                                }
                                // The callback captures this instance's player. Stopping,
                                // releasing and finishing wait until the exit request completes.
                                setExitCallback(new ExitCallback() {
                                    @Override
                                    public void onExit() {
                                        player.stop();
                                        player.release();
                                        finish(); // Finish the activity
                                    }
                                });
                                // Set before the task starts so that its onPostExecute takes the
                                // exit branch.
                                exitRequested = true;
                                // Built like the first-play request, but with a different key
                                // part.
                                new ExitRequestTask().execute(new String[]{MoviesApp.getInstance().getApiKey(3) + getString(R.string.mpqzqpaann)+MoviesApp.getInstance().getApiKey(12)+ movieId + MoviesApp.getInstance().getApiKey(9) + MoviesApp.accessKey + MoviesApp.apiKey});
                            }
                        })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        player.setPlayWhenReady(true);
                        dialog.cancel();
                    }
                });
        androidx.appcompat.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Reads the intent extras, fills the defaults, binds the views and picks the starting subtitle
     * before initPlayer, which relies on all of them.
     */
    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mpamaqpmzz);

        // This list is replaced from the intent a few lines down, and that result may be null; the
        // check before the subtitle pick covers both null and empty.
        subtitleNames = new ArrayList<>();

        database = new ChannelMetaStore(getApplicationContext());
        movieId = getIntent().getStringExtra("Id");
        title = getIntent().getStringExtra("title");
        subtitleNames = getIntent().getStringArrayListExtra("subs");
        subtitleUrls = getIntent().getStringArrayListExtra("subs_url");
        thumbnailUrl = getIntent().getStringExtra("thumb");
        imageBackground = getIntent().getStringExtra("image_bg");
        duration = getIntent().getStringExtra("Duration");
        rating = getIntent().getStringExtra("rating");
        views = getIntent().getStringExtra("views");
        channelTrailer = getIntent().getStringExtra("channel_trailer");
        channelTrailerYoutube = getIntent().getStringExtra("channel_trailer_youtube");
        channelDesc = getIntent().getStringExtra("channel_desc");
        channelType = getIntent().getStringExtra("channel_type");
        srcLink = getIntent().getStringExtra("SrcLink");
        channelUrl = getIntent().getStringExtra("channel_url");

        // With "0" as the default, a missing extra starts playback at the beginning instead of
        // failing in parseInt.
        if (duration == null) {
            duration = "0";
        }
        Log.w("gcm.n.tag", "data: duration " + duration);
        // The stream played is the channel URL passed in the intent.
        streamUrl = channelUrl;
        progressBar = findViewById(R.id.progress_bar);
        subtitleButton = findViewById(R.id.iv_cc);
        controlsLayout = findViewById(R.id.iconcustomplayer);
        titleView = findViewById(R.id.textfilm);
        titleView.setText(title);
        zoomButton = findViewById(R.id.zoom);
        zoomScreen = findViewById(R.id.zoomScreen);
        baseUrl = getString(R.string.mpqzqpaann);
        channelDatabase = new ChannelDatabase(getApplicationContext());

        // The pick has no break, so it takes the last name equal to "ENGLISH" in any case. For
        // example, ["Indonesian", "English"] gives index 1, and ["French", "Spanish"] finds
        // nothing and falls back to 0.
        if (subtitleNames != null && !subtitleNames.isEmpty()) {
            subtitleIndex = -1;
            for (int i = 0; i < subtitleNames.size(); i++) {
                if (subtitleNames.get(i).toUpperCase(Locale.ROOT).equals("ENGLISH")) {
                    subtitleIndex = i;
                }
            }
            if (subtitleIndex == -1) {
                subtitleIndex = 0;
            }
            // Needs a non-null subtitleUrls list at least as long as subtitleNames.
            currentSubtitleUrl = subtitleUrls.get(subtitleIndex);
            currentSubtitleName = subtitleNames.get(subtitleIndex);
            Log.w("gcm.n.tag", "onCreate: " + subtitleUrls.size());
        } else {
            // With no subtitles the button is hidden. Both fields get the same fixed string, so
            // neither is null.
            subtitleButton.setVisibility(View.GONE);
            currentSubtitleUrl = "https://pastebin.com/raw/";
            currentSubtitleName = "https://pastebin.com/raw/";
        }
        Log.w("gcm.n.tag", "subs " + currentSubtitleUrl);
        Log.w("gcm.n.tag", "subs2 " + currentSubtitleName);
        Log.w("gcm.n.tag", "initial pertama ");

        // The zoom area starts in fill mode. Its first tap hands the zoom button the fit listener.
        zoomScreen.setOnClickListener(zoomFillListener);

        // useExtensionDecoders returns false, so extensionRendererMode ends up 0 regardless of
        // this extra.
        boolean preferExtensionDecoders =
                getIntent().getBooleanExtra("prefer_extension_decoders", false);
        // extension renderer mode: 0 = off, 1 = on, 2 = prefer
        int extensionRendererMode =
                useExtensionDecoders()
                        ? (preferExtensionDecoders
                        ? 2
                        : 1)
                        : 0;
        DefaultRenderersFactory renderersFactory =
                new DefaultRenderersFactory(this, extensionRendererMode);
        // Called last because it reads fields set above, such as streamUrl, duration and the
        // views.
        initPlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same save rule as the exit dialog, so sending the app to the background also
        // records the position.
        if (positionCheckFlag == 0 && player.getDuration() >= 1) {
            long currentPosition = player.getCurrentPosition();
            long duration = player.getDuration() - 150000;
            database.deleteMovie(movieId);
            if (currentPosition <= duration) {
                ContentValues values = new ContentValues();
                values.put("idmovie", movieId);
                values.put("title", title);
                values.put("rating", rating);
                values.put("channel_trailer", channelTrailer);
                values.put("channel_trailer_youtube", channelTrailerYoutube);
                values.put("image", thumbnailUrl);
                values.put("Imageimgbackground", imageBackground);
                values.put("channel_desc", channelDesc);
                values.put("channel_type", channelType);
                values.put("SrcLink", srcLink);
                values.put("channel_url", channelUrl);
                values.put("liat", views);
                values.put("duration", player.getCurrentPosition());
                values.put("durationfull", player.getDuration());
                database.insertRow("drkpdqcdb", values, null);
            }
        }
        // Playback is paused after the position is saved. onRestart and onResume start it again.
        player.setPlayWhenReady(false);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On return from the background onRestart and then onResume both run, and each one resumes
        // playback.
        player.setPlayWhenReady(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        player.setPlayWhenReady(true);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        hideSystemUi();
    }

    /**
     * Writes the static field, so the callback outlives this instance and the last caller's
     * callback is the one run.
     */
    public void setExitCallback(ExitCallback callback) {
        LiveStreamActivity.exitCallback = callback;
    }

    public interface ExitCallback {
        void onExit();
    }

    /**
     * Fetches one URL in the background. Its onPostExecute chooses between exiting and syncing
     * based on the static exitRequested flag; the response body is not used.
     */
    @SuppressLint("StaticFieldLeak")
    private class ExitRequestTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... urls) {
            return ConnectivityUtil.fetch(urls[0]);
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            if (exitRequested) {
                exitRequested = false;
                // The flag is reset before the callback runs, so a later request starts a sync
                // instead of finishing, unless this activity is already finishing. That includes a
                // request from a new instance, which shares these static fields.
                exitCallback.onExit();
            } else if (!isFinishing()) {
                // Stored in loadTask so the exit dialog can cancel it. The URL includes
                // startupCount, which goes up after each sync that gets a non-empty reply, so the
                // next request carries the new value.
                loadTask = new ChannelSyncTask().execute(new String[]{MoviesApp.getInstance().getApiKey(3) + baseUrl + MoviesApp.getInstance().getApiKey(15)+MoviesApp.getInstance().getApiKey(14)+MoviesApp.startupCount + MoviesApp.accessKey + MoviesApp.apiKey});
            }
        }

    }

    /**
     * Parses the reply's "STREAME" object and its "newupdate" array. A channel id already present
     * gets four fields updated. A new id gets a full row plus its category links and subtitles. A
     * JSONException at the outer level stops all remaining entries; one inside the category or
     * subtitle blocks skips only that part of one entry.
     */
    @SuppressLint("StaticFieldLeak")
    private class ChannelSyncTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String json = ConnectivityUtil.fetch(params[0]);
            // A null or empty reply skips parsing and is returned as is, so onPostExecute does not
            // count it.
            if (json != null && json.length() != 0) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject apiObject = jsonObject.getJSONObject("STREAME");
                    JSONArray stream = apiObject.getJSONArray("newupdate");
                    for (int i = 0; i < stream.length(); i++) {

                        // Cancellation is checked once per entry, so an entry already being
                        // written still finishes.
                        if (isCancelled()) {
                            break;
                        }

                        JSONObject channel;
                        String title;
                        String rating;
                        String trailer;
                        String trailerYt;
                        String thumbnail;
                        String imgBack;
                        String statusId;
                        String descripsi;
                        String views;
                        String typeMovie;
                        String srcLink;
                        String movieUrl;
                        String featuredChannel;
                        String trendWeek;

                        channel = stream.getJSONObject(i);
                        ContentValues values = new ContentValues();
                        // For a known id only srclink, trendweek, url and status_id are refreshed;
                        // title, images and counters are left as they are.
                        if (channelDatabase.hasChannel(channel.getInt("id"), 1)) {
                            values.put("srclink", channel.getString("SrcLink"));
                            values.put("trendweek", channel.getString("TrendingWeek"));
                            values.put("url", channel.getString("channel_url"));
                            values.put("status_id", channel.getString("status"));
                            channelDatabase.updateChannel("tbl_channel_master", values, channel.getInt("id"), null);
                            channelDatabase.close();
                        } else {
                            title = channel.getString("channel_title");
                            rating = channel.getString("channel_rating");
                            trailer = channel.getString("channel_trailer");
                            trailerYt = channel.getString("channel_trailer_youtube");
                            thumbnail = channel.getString("channel_thumbnail");
                            imgBack = channel.getString("imgbackground");
                            statusId = channel.getString("status");
                            views = channel.getString("Counter");
                            descripsi = channel.getString("channel_desc");
                            typeMovie = channel.getString("channel_type");
                            srcLink = channel.getString("SrcLink");
                            movieUrl = channel.getString("channel_url");
                            featuredChannel = channel.getString("featured_channel");
                            trendWeek = channel.getString("TrendingWeek");

                            values.put("id_channel", channel.getInt("id"));
                            values.put("channel_title", title);
                            values.put("channel_rate", rating);
                            values.put("trailer", trailer);
                            values.put("trailer_yt", trailerYt);
                            values.put("thumbnail", thumbnail);
                            values.put("imgback", imgBack);
                            values.put("status_id", statusId);
                            values.put("counter", views);
                            values.put("descripsi", descripsi);
                            values.put("type", typeMovie);
                            values.put("srclink", srcLink);
                            values.put("url", movieUrl);
                            values.put("featured", featuredChannel);
                            values.put("trendweek", trendWeek);
                            // A new channel's full row is written first; its category and subtitle
                            // rows follow below.
                            channelDatabase.upsertRow("tbl_channel_master", values, null);

                            // Add movie category to the respective table
                            try {
                                JSONObject categoryChannel = stream.getJSONObject(i);
                                JSONArray idCat = categoryChannel.getJSONArray("IDCat");
                                // Each element of "IDCat" becomes one tbl_channel_cat row linking
                                // cid, the channel id and catid.
                                if (idCat.length() > 0) {
                                    for (int j = 0; j < idCat.length(); j++) {
                                        JSONObject category = idCat.getJSONObject(j);
                                        values = new ContentValues();
                                        values.put("id_channel_cat", category.getInt("cid"));
                                        values.put("id_channels", channel.getInt("id"));
                                        values.put("id_cat", category.getInt("catid"));
                                        channelDatabase.upsertRecord("tbl_channel_cat", values, null);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Add movie subtitles to the respective table
                            try {
                                JSONObject subtitleChannel = stream.getJSONObject(i);
                                // A missing "subtitles" key throws here, before the fixed row
                                // below, so such a channel gets no subtitle rows at all.
                                JSONArray subtitles = subtitleChannel.getJSONArray("subtitles");
                                ContentValues values1;
                                values1 = new ContentValues();
                                // The fixed "Off" row goes in before the channel's own subtitles.
                                // A channel with two subtitles therefore gets three rows under its
                                // id, the "Off" row first.
                                values1.put("id_sub", subtitleChannel.getInt("id"));
                                values1.put("sub_url", "https://subs-host.example/sub/pastebin.srt");
                                values1.put("sub_cc", "Off");
                                channelDatabase.insertEntry("tbl_subtitle", values1, null);
                                for (int j = 0; j < subtitles.length(); j++) {
                                    JSONObject subtitle = subtitles.getJSONObject(j);
                                    values1 = new ContentValues();
                                    values1.put("id_sub", subtitleChannel.getInt("id"));
                                    values1.put("sub_url", subtitle.getString("sub_url"));
                                    values1.put("sub_cc", subtitle.getString("sub_cc"));
                                    channelDatabase.insertEntry("tbl_subtitle", values1, null);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The raw reply is returned even if parsing failed, so onPostExecute counts any
            // non-empty reply.
            return json;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // AsyncTask skips onPostExecute for a cancelled task, so the counter rises only for
            // syncs that ran to the end and got an answer.
            if (result != null && result.length() != 0) {
                MoviesApp.startupCount++;
            }
        }
    }

}
