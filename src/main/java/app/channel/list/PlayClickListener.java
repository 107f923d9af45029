/*
 * Handles the play button in ChannelAdapter3's info dialog. It first loads the channel's subtitles
 * from ChannelDatabase into the adapter's paired lists. It stops if notifications are disabled,
 * showing the adapter's settings dialog, and, below API 33, if no network is available. Otherwise
 * it picks a destination from the channel's type and source, stores a matching callback on the
 * adapter, shows an ad and dismisses the info dialog. The destination opens from either ad
 * callback.
 */
package app.channel.list;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.quatevio.hdmoviesonline2023.R;
import com.quatevio.hdmoviesonline2023.MainActivity;
import com.quatevio.hdmoviesonline2023.ItemLoadListener;
import com.quatevio.hdmoviesonline2023.WebViewActivity;

import app.model.Channel;
import app.database.ChannelDatabase;
import app.util.ConnectivityUtil;

import app.resource.ToastUtil;

import java.util.ArrayList;

class PlayClickListener implements View.OnClickListener {
    /**
     * Shared adapter whose subtitles, subtitleUrls, listener and infoDialog this listener writes
     * or reads.
     */
    final ChannelAdapter3 adapter;
    final Context context;
    final Channel channel;

    PlayClickListener(ChannelAdapter3 adapter, Context context, Channel channel) {
        this.adapter = adapter;
        this.context = context;
        this.channel = channel;
    }

    @Override
    public void onClick(View view) {
        String id = "" + channel.getId();
        // Fresh lists on every tap, so subtitles from a channel played earlier never carry over.
        adapter.subtitles = new ArrayList<>();
        adapter.subtitleUrls = new ArrayList<>();
        ChannelDatabase db = new ChannelDatabase(context.getApplicationContext());
        ArrayList<Channel> subtitless = db.getSubtitles(id, context);
        // Each record supplies one name and one URL, appended together so position i in both lists
        // refers to the same subtitle.
        if (!subtitless.isEmpty()) {
            for (int i = 0; i < subtitless.size(); i++) {
                adapter.subtitles.add(subtitless.get(i).getSubtitle());
                adapter.subtitleUrls.add(subtitless.get(i).getSubtitleUrl());
            }
        }
        // Below API 33 the network is checked as well; from 33 onward the same routing runs
        // without that check.
        if (Build.VERSION.SDK_INT < 33) {
            // An early return leaves the info dialog open and shows no ad; the notification dialog
            // appears over it.
            if (!adapter.isNotificationEnabled(context)) {
                adapter.showNotificationPermissionDialog(true, context);
                return;
            } else {
                if (!ConnectivityUtil.isAvailable(context)) {
                    ToastUtil.error(context, context.getString(R.string.aaqmaqpmmn), Toast.LENGTH_SHORT).show();
                    return;
                }
                // getType() and getSrcLink() must be non-null, since equals is called on them.
                // Type "live_url" with source "GOOGLE" opens the in-app player; "live_url" with
                // any other source opens the URL in an external viewer; any other type loads the
                // URL in WebViewActivity.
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
                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra("url", channel.getUrl());
                            context.startActivity(intent);
                        }

                        @Override
                        public void onLoaded() {
                            MainActivity.initAds(adapter.context);
                            Intent intent = new Intent(context, WebViewActivity.class);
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
                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra("url", channel.getUrl());
                            context.startActivity(intent);
                        }

                        @Override
                        public void onLoaded() {
                            MainActivity.initAds(adapter.context);
                            Intent intent = new Intent(context, WebViewActivity.class);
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
}
