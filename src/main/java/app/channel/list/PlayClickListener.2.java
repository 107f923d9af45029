/*
 * Handles the Play button in ChannelAdapter5's detail dialog. It cancels HomeFragment's task and
 * copies the item's subtitles and duration texts into the adapter's fields. It then checks
 * notifications, and below API 33 also network access. Next it picks a target: openChannelTabs for
 * a "live_url" item from "GOOGLE", ACTION_VIEW on the URL for other live_url items, and
 * WebViewActivity for everything else. It stores that target as the adapter's callback, shows the
 * ad and dismisses the static dialog. Both ad callbacks run the same target.
 */
package app.channel.list;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.safedk.android.utils.Logger;
import com.quatevio.hdmoviesonline2023.ItemLoadListener;
import com.quatevio.hdmoviesonline2023.MainActivity;
import com.quatevio.hdmoviesonline2023.R;
import com.quatevio.hdmoviesonline2023.WebViewActivity;

import app.database.ChannelDatabase;
import app.database.ChannelMetaStore;
import app.home.HomeFragment;
import app.resource.ToastUtil;

import app.model.Channel;
import app.network.ConnectivityUtil;

import java.util.ArrayList;

class PlayClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        // The running home task is cancelled before leaving for the player or browser.
        if(HomeFragment.homeTask != null){
            HomeFragment.homeTask.cancel(true);
        }
        // New lists on every click stop subtitles of a previously played item from reaching
        // openChannelTabs.
        adapter.subNames = new ArrayList<>();
        adapter.subUrls = new ArrayList<>();
        ChannelDatabase database = new ChannelDatabase(context.getApplicationContext());
        ChannelMetaStore Db_duration = new ChannelMetaStore(context.getApplicationContext());
        ArrayList<Channel> subtitles;
        // Looked up by the id as a string; two results give subNames [n0, n1] and subUrls [u0, u1]
        // with matching indexes.
        subtitles = database.getSubtitles(String.valueOf(channel.getId()), context);
        String id = String.valueOf(channel.getId());
        // Written to the adapter so openChannelTabs, and later openDetailActivity, send these
        // durations.
        adapter.durationText = Db_duration.getDuration(id);
        adapter.durationFullText = Db_duration.getDurationFull(id);
        if (!subtitles.isEmpty()) {
            for (int i = 0; i < subtitles.size(); i++) {
                adapter.subNames.add(subtitles.get(i).getSubName());
                adapter.subUrls.add(subtitles.get(i).getSubUrl());


            }
        }
        // Below API 33 network access is also checked; from 33 up that check is skipped. A failed
        // check returns before any ad, leaving the detail dialog open.
        if (Build.VERSION.SDK_INT < 33) {
            // When notifications are disabled, the settings prompt replaces playback entirely for
            // this click.
            if (!adapter.notificationsEnabled(context)) {
                adapter.showNotificationDialog(true, context);
                return;
            }
            if (!ConnectivityUtil.isNetworkAvailable(context)) {
                ToastUtil.error(context, context.getString(R.string.aaqmaqpmmn), Toast.LENGTH_SHORT).show();
                return;
            }
            // Example: type "live_url" with source "GOOGLE" opens the player; "live_url" with any
            // other source views the URL; any other type loads it in WebViewActivity.
            if (channel.getType().equals("live_url")) {
                if (channel.getSrcLink().equals("GOOGLE")) {
                    adapter.setActionCallback(new ItemLoadListener() {

                        @Override
                        public void onLoaded() {
                            MainActivity.initAds(adapter.context);

                            adapter.openChannelTabs(context, channel);
                        }

                        @Override
                        public void onFailed() {
                            MainActivity.initAds(adapter.context);

                            adapter.openChannelTabs(context, channel);
                        }
                    });

                } else {
                    adapter.setActionCallback(new ItemLoadListener() {

                        @Override
                        public void onLoaded() {
                            MainActivity.initAds(adapter.context);
                            // ACTION_VIEW leaves it to the system to choose which app opens the
                            // stream URL.
                            startActivitySafely(context, new Intent("android.intent.action.VIEW", Uri.parse(channel.getUrl())));

                        }

                        @Override
                        public void onFailed() {
                            MainActivity.initAds(adapter.context);
                            startActivitySafely(context, new Intent("android.intent.action.VIEW", Uri.parse(channel.getUrl())));

                        }
                    });

                }
            } else {

                adapter.setActionCallback(new ItemLoadListener() {

                    @Override
                    public void onLoaded() {
                        MainActivity.initAds(adapter.context);
                        Intent webIntent = new Intent(context, WebViewActivity.class);
                        // WebViewActivity receives the address under the extra name "url".
                        webIntent.putExtra("url", channel.getUrl());
                        startActivitySafely(context, webIntent);
                    }

                    @Override
                    public void onFailed() {
                        MainActivity.initAds(adapter.context);
                        Intent webIntent = new Intent(context, WebViewActivity.class);
                        webIntent.putExtra("url", channel.getUrl());
                        startActivitySafely(context, webIntent);
                    }
                });

            }

        } else {
            // From API 33, the target is chosen the same way, only without the network check.
            if(!adapter.notificationsEnabled(context)) {
                adapter.showNotificationDialog(true,context);
                return;
            }

            if (channel.getType().equals("live_url")) {
                if (channel.getSrcLink().equals("GOOGLE")) {
                    adapter.setActionCallback(new ItemLoadListener() {

                        @Override
                        public void onLoaded() {
                            MainActivity.initAds(adapter.context);
                            adapter.openChannelTabs(context, channel);

                        }

                        @Override
                        public void onFailed() {
                            MainActivity.initAds(adapter.context);
                            adapter.openChannelTabs(context, channel);

                        }
                    });

                } else {
                    adapter.setActionCallback(new ItemLoadListener() {

                        @Override
                        public void onLoaded() {
                            MainActivity.initAds(adapter.context);
                            startActivitySafely(context, new Intent("android.intent.action.VIEW", Uri.parse(channel.getUrl())));

                        }

                        @Override
                        public void onFailed() {
                            MainActivity.initAds(adapter.context);
                            startActivitySafely(context, new Intent("android.intent.action.VIEW", Uri.parse(channel.getUrl())));

                        }
                    });

                }
            } else {

                adapter.setActionCallback(new ItemLoadListener() {

                    @Override
                    public void onLoaded() {
                        MainActivity.initAds(adapter.context);
                        Intent webIntent = new Intent(context, WebViewActivity.class);
                        webIntent.putExtra("url", channel.getUrl());
                        startActivitySafely(context, webIntent);
                    }

                    @Override
                    public void onFailed() {
                        MainActivity.initAds(adapter.context);
                        Intent webIntent = new Intent(context, WebViewActivity.class);
                        webIntent.putExtra("url", channel.getUrl());
                        startActivitySafely(context, webIntent);
                    }
                });

            }

        }
        // showAd receives the callback stored just above. The static dialog is dismissed at once,
        // without waiting for the ad to end.
        MainActivity.showAd(adapter.context, adapter.actionCallback);
        ChannelAdapter5.detailDialog.dismiss();

    }

    /**
     * Same behaviour as ChannelAdapter5.startActivitySafely: logs, ignores a null intent,
     * otherwise starts it.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Captured when the detail dialog is built, so a click always plays the item that dialog was
     * opened for.
     */
    final Channel channel;
    final ChannelAdapter5 adapter;
    final Context context;

    PlayClickListener(ChannelAdapter5 adapter, Context context, Channel channel) {
        this.adapter = adapter;
        this.context = context;
        this.channel = channel;
    }
}
