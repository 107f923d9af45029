/*
 * Handles the play button in ChannelAdapter3's info dialog and in ChannelAdapter5's detail dialog.
 * For ChannelAdapter3 it first loads the channel's subtitles from ChannelDatabase into the
 * adapter's paired lists. It stops if notifications are disabled,
 * showing the adapter's settings dialog, and, below API 33, if no network is available. Otherwise
 * it picks a destination from the channel's type and source, stores a matching callback on the
 * adapter, shows an ad and dismisses the info dialog. The destination opens from either ad
 * callback. ChannelAdapter5's tap is described at onDetailClick.
 */
package app.channel.list;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.safedk.android.utils.Logger;
import com.quatevio.hdmoviesonline2023.R;
import com.quatevio.hdmoviesonline2023.MainActivity;
import com.quatevio.hdmoviesonline2023.ItemLoadListener;
import com.quatevio.hdmoviesonline2023.WebPlayerActivity;

import app.model.Channel;
import app.database.ChannelDatabase;
import app.database.ChannelMetaStore;
import app.home.HomeFragment;
import app.util.ConnectivityUtil;

import app.resource.ToastUtil;

import java.util.ArrayList;

class PlayClickListener implements View.OnClickListener {
    /**
     * Shared adapter whose subtitles, subtitleUrls, listener and infoDialog this listener writes
     * or reads. Exactly one of adapter and adapter5 is set, by the constructor that the dialog's
     * adapter calls.
     */
    final ChannelAdapter3 adapter;
    final ChannelAdapter5 adapter5;
    final Context context;
    /**
     * Captured when the dialog is built, so a click always plays the item that dialog was opened
     * for.
     */
    final Channel channel;

    PlayClickListener(ChannelAdapter3 adapter, Context context, Channel channel) {
        this.adapter = adapter;
        this.adapter5 = null;
        this.context = context;
        this.channel = channel;
    }

    PlayClickListener(ChannelAdapter5 adapter, Context context, Channel channel) {
        this.adapter = null;
        this.adapter5 = adapter;
        this.context = context;
        this.channel = channel;
    }

    @Override
    public void onClick(View view) {
        if (adapter5 != null) {
            onDetailClick();
            return;
        }
        String id = "" + channel.getId();
        // Fresh lists on every tap, so subtitles from a channel played earlier never carry over.
        adapter.subtitles = new ArrayList<>();
        adapter.subtitleUrls = new ArrayList<>();
        ChannelDatabase db = new ChannelDatabase(context.getApplicationContext());
        ArrayList<Channel> subtitleItems = db.getSubtitles(id, context);
        // Each record supplies one name and one URL, appended together so position i in both lists
        // refers to the same subtitle.
        if (!subtitleItems.isEmpty()) {
            for (int i = 0; i < subtitleItems.size(); i++) {
                adapter.subtitles.add(subtitleItems.get(i).getSubtitle());
                adapter.subtitleUrls.add(subtitleItems.get(i).getSubtitleUrl());
            }
        }
        // Below API 33 the network is checked as well; from 33 onward the same routing runs
        // without that check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // An early return leaves the info dialog open and shows no ad; the notification dialog
            // appears over it.
            if (!adapter.isNotificationEnabled(context)) {
                adapter.showNotificationPermissionDialog(true, context);
                return;
            } else {
                if (!ConnectivityUtil.isConnected(context)) {
                    ToastUtil.error(context, context.getString(R.string.aaqmaqpmmn), Toast.LENGTH_SHORT).show();
                    return;
                }
                // getType() and getSrcLink() must be non-null, since equals is called on them.
                // Type "live_url" with source "GOOGLE" opens the in-app player; "live_url" with
                // any other source opens the URL in an external viewer; any other type loads the
                // URL in WebPlayerActivity.
                if (channel.getType().equals("live_url")) {
                    if (channel.getSrcLink().equals("GOOGLE")) {
                        // The callbacks only choose the destination; nothing starts until showAd
                        // at the end reports a result.
                        adapter.setActionCallback(new ItemLoadListener() {

                            @Override
                            public void onFailed() {
                                MainActivity.initAds(adapter.context);
                                adapter.openPlayerActivity(context, channel);
                            }

                            @Override
                            public void onLoaded() {
                                MainActivity.initAds(adapter.context);
                                adapter.openPlayerActivity(context, channel);
                            }
                        });
                    } else {
                        adapter.setActionCallback(new ItemLoadListener() {

                            @Override
                            public void onFailed() {
                                MainActivity.initAds(adapter.context);
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(channel.getUrl())));
                            }

                            @Override
                            public void onLoaded() {
                                MainActivity.initAds(adapter.context);
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(channel.getUrl())));
                            }
                        });
                    }
                } else {
                    adapter.setActionCallback(new ItemLoadListener() {

                        @Override
                        public void onFailed() {
                            MainActivity.initAds(adapter.context);
                            Intent intent = new Intent(context, WebPlayerActivity.class);
                            intent.putExtra("url", channel.getUrl());
                            context.startActivity(intent);
                        }

                        @Override
                        public void onLoaded() {
                            MainActivity.initAds(adapter.context);
                            Intent intent = new Intent(context, WebPlayerActivity.class);
                            intent.putExtra("url", channel.getUrl());
                            context.startActivity(intent);
                        }
                    });

                }
            }
        } else {
            if (!adapter.isNotificationEnabled(context)) {
                adapter.showNotificationPermissionDialog(true, context);
                return;
            } else {
                // Routing here matches the branch above exactly.
                if (channel.getType().equals("live_url")) {
                    if (channel.getSrcLink().equals("GOOGLE")) {
                        adapter.setActionCallback(new ItemLoadListener() {

                            @Override
                            public void onFailed() {
                                MainActivity.initAds(adapter.context);
                                adapter.openPlayerActivity(context, channel);
                            }

                            @Override
                            public void onLoaded() {
                                MainActivity.initAds(adapter.context);
                                adapter.openPlayerActivity(context, channel);
                            }
                        });
                    } else {
                        adapter.setActionCallback(new ItemLoadListener() {

                            @Override
                            public void onFailed() {
                                MainActivity.initAds(adapter.context);
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(channel.getUrl())));
                            }

                            @Override
                            public void onLoaded() {
                                MainActivity.initAds(adapter.context);
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(channel.getUrl())));
                            }
                        });
                    }
                } else {
                    adapter.setActionCallback(new ItemLoadListener() {

                        @Override
                        public void onFailed() {
                            MainActivity.initAds(adapter.context);
                            Intent intent = new Intent(context, WebPlayerActivity.class);
                            intent.putExtra("url", channel.getUrl());
                            context.startActivity(intent);
                        }

                        @Override
                        public void onLoaded() {
                            MainActivity.initAds(adapter.context);
                            Intent intent = new Intent(context, WebPlayerActivity.class);
                            intent.putExtra("url", channel.getUrl());
                            context.startActivity(intent);
                        }
                    });

                }
            }
        }
        // Reached only by taps that passed every check. showAd is given the callback set above,
        // and the info dialog is dismissed without waiting for the ad.
        MainActivity.showAd(adapter.context, adapter.listener);
        adapter.infoDialog.dismiss();
    }

    /**
     * ChannelAdapter5's play tap. It cancels HomeFragment's task and copies the item's subtitles
     * and duration texts into the adapter's fields. It then checks notifications, and below API 33
     * also network access. Next it picks a target: openChannelTabs for a "live_url" item from
     * "GOOGLE", ACTION_VIEW on the URL for other live_url items, and WebPlayerActivity for
     * everything else. It stores that target as the adapter's callback, shows the ad and dismisses
     * the static dialog. Both ad callbacks run the same target.
     */
    private void onDetailClick() {
        // The running home task is cancelled before leaving for the player or browser.
        if(HomeFragment.homeTask != null){
            HomeFragment.homeTask.cancel(true);
        }
        // New lists on every click stop subtitles of a previously played item from reaching
        // openChannelTabs.
        adapter5.subNames = new ArrayList<>();
        adapter5.subUrls = new ArrayList<>();
        ChannelDatabase database = new ChannelDatabase(context.getApplicationContext());
        ChannelMetaStore metaStore = new ChannelMetaStore(context.getApplicationContext());
        ArrayList<Channel> subtitles;
        // Looked up by the id as a string; two results give subNames [n0, n1] and subUrls [u0, u1]
        // with matching indexes.
        subtitles = database.getSubtitles(String.valueOf(channel.getId()), context);
        String id = String.valueOf(channel.getId());
        // Written to the adapter so openChannelTabs, and later openDetailActivity, send these
        // durations.
        adapter5.durationText = metaStore.getDuration(id);
        adapter5.durationFullText = metaStore.getDurationFull(id);
        if (!subtitles.isEmpty()) {
            for (int i = 0; i < subtitles.size(); i++) {
                adapter5.subNames.add(subtitles.get(i).getSubName());
                adapter5.subUrls.add(subtitles.get(i).getSubUrl());


            }
        }
        // Below API 33 network access is also checked; from 33 up that check is skipped. A failed
        // check returns before any ad, leaving the detail dialog open.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // When notifications are disabled, the settings prompt replaces playback entirely for
            // this click.
            if (!adapter5.notificationsEnabled(context)) {
                adapter5.showNotificationDialog(true, context);
                return;
            }
            if (!ConnectivityUtil.isConnected(context)) {
                ToastUtil.error(context, context.getString(R.string.aaqmaqpmmn), Toast.LENGTH_SHORT).show();
                return;
            }
            // Example: type "live_url" with source "GOOGLE" opens the player; "live_url" with any
            // other source views the URL; any other type loads it in WebPlayerActivity.
            if (channel.getType().equals("live_url")) {
                if (channel.getSrcLink().equals("GOOGLE")) {
                    adapter5.setActionCallback(new ItemLoadListener() {

                        @Override
                        public void onLoaded() {
                            MainActivity.initAds(adapter5.context);

                            adapter5.openChannelTabs(context, channel);
                        }

                        @Override
                        public void onFailed() {
                            MainActivity.initAds(adapter5.context);

                            adapter5.openChannelTabs(context, channel);
                        }
                    });

                } else {
                    adapter5.setActionCallback(new ItemLoadListener() {

                        @Override
                        public void onLoaded() {
                            MainActivity.initAds(adapter5.context);
                            // ACTION_VIEW leaves it to the system to choose which app opens the
                            // stream URL.
                            startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(channel.getUrl())));

                        }

                        @Override
                        public void onFailed() {
                            MainActivity.initAds(adapter5.context);
                            startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(channel.getUrl())));

                        }
                    });

                }
            } else {

                adapter5.setActionCallback(new ItemLoadListener() {

                    @Override
                    public void onLoaded() {
                        MainActivity.initAds(adapter5.context);
                        Intent webIntent = new Intent(context, WebPlayerActivity.class);
                        // WebPlayerActivity receives the address under the extra name "url".
                        webIntent.putExtra("url", channel.getUrl());
                        startActivitySafely(context, webIntent);
                    }

                    @Override
                    public void onFailed() {
                        MainActivity.initAds(adapter5.context);
                        Intent webIntent = new Intent(context, WebPlayerActivity.class);
                        webIntent.putExtra("url", channel.getUrl());
                        startActivitySafely(context, webIntent);
                    }
                });

            }

        } else {
            // From API 33, the target is chosen the same way, only without the network check.
            if(!adapter5.notificationsEnabled(context)) {
                adapter5.showNotificationDialog(true,context);
                return;
            }

            if (channel.getType().equals("live_url")) {
                if (channel.getSrcLink().equals("GOOGLE")) {
                    adapter5.setActionCallback(new ItemLoadListener() {

                        @Override
                        public void onLoaded() {
                            MainActivity.initAds(adapter5.context);
                            adapter5.openChannelTabs(context, channel);

                        }

                        @Override
                        public void onFailed() {
                            MainActivity.initAds(adapter5.context);
                            adapter5.openChannelTabs(context, channel);

                        }
                    });

                } else {
                    adapter5.setActionCallback(new ItemLoadListener() {

                        @Override
                        public void onLoaded() {
                            MainActivity.initAds(adapter5.context);
                            startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(channel.getUrl())));

                        }

                        @Override
                        public void onFailed() {
                            MainActivity.initAds(adapter5.context);
                            startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(channel.getUrl())));

                        }
                    });

                }
            } else {

                adapter5.setActionCallback(new ItemLoadListener() {

                    @Override
                    public void onLoaded() {
                        MainActivity.initAds(adapter5.context);
                        Intent webIntent = new Intent(context, WebPlayerActivity.class);
                        webIntent.putExtra("url", channel.getUrl());
                        startActivitySafely(context, webIntent);
                    }

                    @Override
                    public void onFailed() {
                        MainActivity.initAds(adapter5.context);
                        Intent webIntent = new Intent(context, WebPlayerActivity.class);
                        webIntent.putExtra("url", channel.getUrl());
                        startActivitySafely(context, webIntent);
                    }
                });

            }

        }
        // showAd receives the callback stored just above. The static dialog is dismissed at once,
        // without waiting for the ad to end.
        MainActivity.showAd(adapter5.context, adapter5.actionCallback);
        ChannelAdapter5.detailDialog.dismiss();

    }

    /**
     * Like ChannelAdapter5.startActivitySafely: logs, ignores a null intent, otherwise starts it;
     * an intent that no app handles shows an error toast instead.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.error(context, context.getString(R.string.no_app_for_link), Toast.LENGTH_SHORT).show();
        }
    }
}
