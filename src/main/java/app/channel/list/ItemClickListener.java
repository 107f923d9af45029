/*
 * Copies a channel's subtitle list from ChannelDatabase and its two duration values from
 * ChannelMetaStore onto the owning adapter, then gates playback on notification access. When
 * access is on, it stores a callback chosen by channel type and source on the adapter, passes it
 * to MainActivity.showAd, and dismisses the detail dialog. The chosen callback later reads the
 * adapter state written here, so the copy has to happen before showAd. Below API 33 an offline
 * device gets an error toast instead of the ad.
 */
package app.channel.list;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.quatevio.hdmoviesonline2023.MainActivity;
import com.quatevio.hdmoviesonline2023.R;

import app.model.Channel;
import app.database.ChannelDatabase;
import app.database.ChannelMetaStore;
import app.util.ConnectivityUtil;
import app.resource.ToastUtil;

import java.util.ArrayList;

/**
 * The play button handler of the ChannelAdapter2 and ChannelListAdapter detail dialogs. It
 * rebuilds subtitle and duration state on the adapter, then either asks for notification access
 * or runs an ad whose callback opens the content.
 */
class ItemClickListener implements View.OnClickListener {
    /**
     * Exactly one of adapter and listAdapter is set, by the constructor that the dialog's adapter
     * calls.
     */
    final ChannelAdapter2 adapter;
    final ChannelListAdapter listAdapter;
    /**
     * Used for database access and for starting activities; it can differ from the adapter's own
     * context, which is used for ads.
     */
    final Context context;
    final Channel channel;

    /**
     * Used by ChannelAdapter2; onClick then takes the adapter branch.
     */
    ItemClickListener(ChannelAdapter2 adapter, Context context, Channel channel) {
        this.adapter = adapter;
        this.listAdapter = null;
        this.context = context;
        this.channel = channel;
    }

    /**
     * Used by ChannelListAdapter; onClick then forwards to onListClick.
     */
    ItemClickListener(ChannelListAdapter adapter, Context context, Channel item) {
        this.adapter = null;
        this.listAdapter = adapter;
        this.context = context;
        this.channel = item;
    }

    /**
     * The context of whichever adapter built this listener.
     */
    Context adapterContext() {
        return adapter != null ? adapter.context : listAdapter.context;
    }

    @Override
    public void onClick(View view) {
        // listAdapter is checked first because the code below dereferences adapter, which is null
        // for listeners built for ChannelListAdapter.
        if (listAdapter != null) {
            onListClick();
            return;
        }
        // Fresh lists on each tap, so subtitles from a previously played channel never carry over.
        adapter.subtitles = new ArrayList<>();
        adapter.subtitleUrls = new ArrayList<>();
        ChannelDatabase channelDatabase = new ChannelDatabase(context.getApplicationContext());
        ChannelMetaStore channelMetaStore = new ChannelMetaStore(context.getApplicationContext());
        // Rows are looked up by the channel id as a string; an empty result leaves both lists
        // empty, and they are still sent.
        ArrayList<Channel> subtitleModels = channelDatabase.getSubtitles(String.valueOf(channel.getId()), context);

        String channelId = String.valueOf(channel.getId());
        adapter.duration = channelMetaStore.getDuration(channelId);
        adapter.durationFull = channelMetaStore.getDurationFull(channelId);

        if (!subtitleModels.isEmpty()) {
            for (int i = 0; i < subtitleModels.size(); i++) {
                adapter.subtitles.add(subtitleModels.get(i).getSubtitle());
                adapter.subtitleUrls.add(subtitleModels.get(i).getSubtitleUrl());
            }
        }

        // Below API 33 connectivity is also checked; on 33 and later the ad is requested without
        // that check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // With notifications off, only the prompt appears: no ad is requested and the detail
            // dialog stays open.
            if (!adapter.notificationsEnabled(context)) {
                adapter.showNotificationDialog(true, context);
            } else {
                if (!ConnectivityUtil.isConnected(context)) {
                    ToastUtil.error(context, context.getString(R.string.aaqmaqpmmn), Toast.LENGTH_SHORT).show();
                } else {
                    // Same type and source routing as the list path, using the legacy callbacks;
                    // getType and getSrcLink must be non-null or equals throws.
                    if (channel.getType().equals("live_url")) {
                        if (channel.getSrcLink().equals("GOOGLE")) {
                            adapter.setClickCallback(new DetailLegacyCallback(this));
                        } else {
                            adapter.setClickCallback(new UrlLegacyCallback(this));
                        }
                    } else {
                        adapter.setClickCallback(new WebLegacyCallback(this));
                    }
                    // The callback is read back from the adapter field just set, and the dialog
                    // closes without waiting for the ad.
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

    /**
     * ChannelListAdapter's play tap. It copies subtitles and duration onto that adapter and checks
     * notifications, plus connectivity below API 33. It then picks a callback by channel type and
     * shows an ad.
     */
    private void onListClick() {
        listAdapter.subs = new ArrayList<>();
        listAdapter.subsUrl = new ArrayList<>();
        ChannelDatabase channelDb = new ChannelDatabase(context.getApplicationContext());
        ChannelMetaStore metaStore = new ChannelMetaStore(context.getApplicationContext());

        ArrayList<Channel> subtitles = channelDb.getSubtitles(String.valueOf(channel.getId()), context);

        String channelId = String.valueOf(channel.getId());
        listAdapter.duration = metaStore.getDuration(channelId);
        listAdapter.durationFull = metaStore.getDurationFull(channelId);

        if (!subtitles.isEmpty()) {
            for (int i = 0; i < subtitles.size(); i++) {

                listAdapter.subs.add(subtitles.get(i).getSubtitle());
                listAdapter.subsUrl.add(subtitles.get(i).getSubtitleUrl());

            }
        }

        // Unlike the adapter branch, each refusal here returns early, so the shared showAd and
        // dismiss at the end run only after a callback was set.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (listAdapter.isNotificationEnabled(context)) {
                if (ConnectivityUtil.isConnected(context)) {
                    // A "live_url" item with source "GOOGLE" opens the player. Other live_url
                    // items open the URL with ACTION_VIEW, and anything else opens in
                    // WebPlayerActivity.
                    if (channel.getType().equals("live_url")) {
                        if (channel.getSrcLink().equals("GOOGLE")) {
                            listAdapter.setActionCallback(new LegacyDetailsCallback(this));
                        } else {
                            listAdapter.setActionCallback(new LegacyLiveUrlCallback(this));
                        }

                    } else {
                        listAdapter.setActionCallback(new LegacyWebCallback(this));

                    }
                } else {
                    ToastUtil.error(context,context.getString(R.string.aaqmaqpmmn), Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                listAdapter.showNotificationDialog(true, context);
                return;
            }
        } else {
            if (listAdapter.isNotificationEnabled(context)) {
                if (channel.getType().equals("live_url")) {
                    if (channel.getSrcLink().equals("GOOGLE")) {
                        listAdapter.setActionCallback(new DetailsCallback(this));
                    } else {
                        listAdapter.setActionCallback(new LiveUrlCallback(this));
                    }

                } else {
                    // WebCallback is shared with the adapter path and reads adapterContext, so it
                    // works with either adapter.
                    listAdapter.setActionCallback(new WebCallback(this));

                }
            } else {
                listAdapter.showNotificationDialog(true, context);
                return;
            }
        }

        // Every path that reaches here has assigned actionCallback just above.
        MainActivity.showAd(listAdapter.context, listAdapter.actionCallback);
        listAdapter.dialog.dismiss();
    }
}
