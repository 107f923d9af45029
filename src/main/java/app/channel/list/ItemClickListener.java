package app.channel.list;

import android.content.Context;
import android.os.Build;
import android.view.View;

import com.quatevio.hdmoviesonline2023.MainActivity;
import com.quatevio.hdmoviesonline2023.R;

import app.channel.model.Channel;
import app.database.ChannelDatabase;
import app.database.ChannelMetaStore;
import app.channel.network.ConnectivityUtil;
import app.resource.ToastUtil;

import java.util.ArrayList;

/**
 * The play button handler. It rebuilds subtitle and duration state on the adapter, then either
 * asks for notification access or runs an ad whose callback opens the content.
 */
class ItemClickListener implements View.OnClickListener {
    final ChannelAdapter2 adapter;
    final Context context;
    final Channel channel;

    ItemClickListener(ChannelAdapter2 adapter, Context context, Channel channel) {
        this.adapter = adapter;
        this.context = context;
        this.channel = channel;
    }

    @Override
    public void onClick(View view) {
        // New lists on every tap keep subtitles from piling up across taps.
        adapter.subtitles = new ArrayList<>();
        adapter.subtitleUrls = new ArrayList<>();
        ChannelDatabase channelDatabase = new ChannelDatabase(context.getApplicationContext());
        ChannelMetaStore channelMetaStore = new ChannelMetaStore(context.getApplicationContext());
        ArrayList<Channel> subtitleModels = channelDatabase.getSubtitles(String.valueOf(channel.getId()), context);

        String channelId = String.valueOf(channel.getId());
        adapter.duration = channelMetaStore.getDuration(channelId);
        adapter.durationFull = channelMetaStore.getDurationFull(channelId);

        if (!subtitleModels.isEmpty()) {
            // Both lists are appended together so that index i in each refers to the same
            // subtitle.
            for (int i = 0; i < subtitleModels.size(); i++) {
                adapter.subtitles.add(subtitleModels.get(i).getSubtitle());
                adapter.subtitleUrls.add(subtitleModels.get(i).getSubtitleUrl());
            }
        }

        // Below API 33 the handler also checks connectivity and shows a toast when offline. From
        // 33 it has no connectivity check.
        if (Build.VERSION.SDK_INT < 33) {
            if (!adapter.notificationsEnabled(context)) {
                adapter.showNotificationDialog(true, context);
            } else {
                if (!ConnectivityUtil.isConnected(context)) {
                    ToastUtil.makeToast(context, context.getString(R.string.aaqmaqpmmn), 0).show();
                } else {
                    // "live_url" with source "GOOGLE" opens the player. Other "live_url" items
                    // open their URL with a view intent, and every other type uses the web view. A
                    // null type or source throws.
                    if (channel.getType().equals("live_url")) {
                        if (channel.getSrcLink().equals("GOOGLE")) {
                            adapter.setClickCallback(new DetailLegacyCallback(this));
                        } else {
                            adapter.setClickCallback(new UrlLegacyCallback(this));
                        }
                    } else {
                        adapter.setClickCallback(new WebLegacyCallback(this));
                    }
                    // The detail dialog closes right away, before the ad reports back. It must
                    // already exist, which holds because this handler is only attached inside
                    // showDetailDialog.
                    MainActivity.showAd(adapter.context, adapter.clickCallback);
                    adapter.detailDialog.dismiss();
                }
            }
        } else {
            if (!adapter.notificationsEnabled(context)) {
                adapter.showNotificationDialog(true, context);
            } else {
                if (channel.getType().equals("live_url")) {
                    if (channel.getSrcLink().equals("GOOGLE")) {
                        adapter.setClickCallback(new DetailCallback(this));
                    } else {
                        adapter.setClickCallback(new UrlCallback(this));
                    }
                } else {
                    adapter.setClickCallback(new WebCallback(this));
                }
                MainActivity.showAd(adapter.context, adapter.clickCallback);
                adapter.detailDialog.dismiss();
            }
        }
    }
}
