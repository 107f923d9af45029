package app.channel.list;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.quatevio.hdmoviesonline2023.R;
import com.quatevio.hdmoviesonline2023.MainActivity;

import app.channel.model.Channel;
import app.database.ChannelDatabase;
import app.database.ChannelMetaStore;
import app.channel.network.ConnectivityUtil;

import app.resource.ToastUtil;

import java.util.ArrayList;

/**
 * Click handler for the details dialog's play button. It copies subtitles and duration onto the
 * adapter and checks notifications, plus connectivity below API 33. It then picks a callback by
 * channel type and shows an ad.
 */
class ItemClickListener implements View.OnClickListener {
    final ChannelListAdapter adapter;
    final Context context;
    final Channel channel;

    ItemClickListener(ChannelListAdapter adapter, Context context, Channel item) {
        this.adapter = adapter;
        this.context = context;
        this.channel = item;
    }

    @Override
    public void onClick(View v) {
        // Fresh lists on every click, so subtitles from a previously played item do not carry
        // over.
        adapter.subs = new ArrayList<>();
        adapter.subsUrl = new ArrayList<>();
        ChannelDatabase channelDb = new ChannelDatabase(context.getApplicationContext());
        ChannelMetaStore metaStore = new ChannelMetaStore(context.getApplicationContext());

        ArrayList<Channel> subtitles = channelDb.getSubtitles(String.valueOf(channel.getId()), context);

        String channelIDS = String.valueOf(channel.getId());
        adapter.duration = metaStore.getDuration(channelIDS);
        adapter.durationFull = metaStore.getDurationFull(channelIDS);

        if (!subtitles.isEmpty()) {
            // Adds to both lists together, keeping subs and subsUrl the same length and order.
            for (int i = 0; i < subtitles.size(); i++) {

                adapter.subs.add(subtitles.get(i).getSubtitle());
                adapter.subsUrl.add(subtitles.get(i).getSubtitleUrl());

            }
        }

        // Below API 33 an offline device gets an error toast and nothing opens. From API 33 on, no
        // connectivity check is made here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (adapter.isNotificationEnabled(context)) {
                if (ConnectivityUtil.isOnline(context)) {
                    // A "live_url" item with source "GOOGLE" opens the player. Other live_url
                    // items open the URL with ACTION_VIEW, and anything else opens in
                    // WebViewActivity.
                    if (channel.getType().equals("live_url")) {
                        if (channel.getSrcLink().equals("GOOGLE")) {
                            adapter.setActionCallback(new LegacyDetailsCallback(this));
                        } else {
                            adapter.setActionCallback(new LegacyLiveUrlCallback(this));
                        }

                    } else {
                        adapter.setActionCallback(new LegacyWebCallback(this));

                    }
                } else {
                    ToastUtil.error(context,context.getString(R.string.aaqmaqpmmn), Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                // Disabled notifications block playback: only the settings dialog appears, with no
                // ad and no navigation.
                adapter.showNotificationDialog(true, context);
                return;
            }
        } else {
            if (adapter.isNotificationEnabled(context)) {
                if (channel.getType().equals("live_url")) {
                    if (channel.getSrcLink().equals("GOOGLE")) {
                        adapter.setActionCallback(new DetailsCallback(this));
                    } else {
                        adapter.setActionCallback(new LiveUrlCallback(this));
                    }

                } else {
                    adapter.setActionCallback(new WebCallback(this));

                }
            } else {
                adapter.showNotificationDialog(true, context);
                return;
            }
        }

        // Reached only after a callback was set. The details dialog is dismissed once the ad has
        // been requested.
        MainActivity.showAd(adapter.context, adapter.actionCallback);
        adapter.dialog.dismiss();
    }

}
