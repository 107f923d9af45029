/*
 * Handles the play control of ChannelAdapter4's detail dialog. It loads the channel's subtitle
 * lists and durations into the adapter's fields. If notifications are blocked, it shows the
 * settings dialog. Otherwise, when online, it picks an ad callback by channel type and shows the
 * ad. The callback is stored with setListener and read back as adapter.listener, so both refer to
 * the same adapter.
 */
package app.channel.list;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.quatevio.hdmoviesonline2023.MainActivity;
import com.quatevio.hdmoviesonline2023.R;

import app.database.ChannelDatabase;
import app.database.ChannelMetaStore;
import app.home.HomeFragment;
import app.model.Channel;
import app.util.ConnectivityUtil;
import app.resource.ToastUtil;

import java.util.ArrayList;

class DetailClickListener implements View.OnClickListener {
    final ChannelAdapter4 adapter;
    final Context context;
    final Channel channel;

    DetailClickListener(ChannelAdapter4 adapter, Context context, @NonNull Channel channel) {
        this.adapter = adapter;
        this.context = context;
        this.channel = channel;
    }

    @Override
    public void onClick(View view) {
        if (HomeFragment.homeTask != null){
            HomeFragment.homeTask.cancel(true);
        }
        // Fresh lists on each click, so subtitles from a channel played earlier never carry over
        // into openPlayerActivity.
        adapter.subsNames = new ArrayList<>();
        adapter.subsUrls = new ArrayList<>();
        ChannelDatabase db = new ChannelDatabase(context.getApplicationContext());
        ChannelMetaStore metaStore = new ChannelMetaStore(context.getApplicationContext());
        ArrayList<Channel> subItems = db.getSubtitles(String.valueOf(channel.getId()),context);
        adapter.duration = metaStore.getDuration(String.valueOf(channel.getId()));
        adapter.durationFull = metaStore.getDurationFull(String.valueOf(channel.getId()));
        if (!subItems.isEmpty()) {

            for (int i =0 ;i<subItems.size();i++)
            {
                adapter.subsNames.add(subItems.get(i).getSubtitleName());
                adapter.subsUrls.add(subItems.get(i).getSubtitleUrl());

            }


        }

        // With notifications blocked, playback never starts; only the settings dialog appears.
        if (!adapter.canShowNotifications(context)) {
            adapter. showNotificationDialog(true, context);
        } else {
            if (ConnectivityUtil.isConnected(context)) {
                // live_url channels whose source link equals the checked literal go to the player,
                // and other live_url channels open their URL externally. Every other type goes to
                // the web player flow.
                if (channel.getType().equals("live_url")) {
                    if (channel.getSrcLink() != null && channel.getSrcLink().equals("GOOGLE")) {
                        adapter.  setListener(new PlayerAction(this));
                    }else{
                        adapter.  setListener(new ShareAction(this));
                    }

                } else {
                    adapter. setListener(new WebViewAction(this));
                }

                // 显示广告
                MainActivity.showAd(context, adapter.listener);
                // Closes the shared static dialog this control belongs to, right after the ad
                // request.
                ChannelAdapter4.detailDialog.dismiss();
            }else {
                ToastUtil.error(context, context.getString(R.string.aaqmaqpmmn), Toast.LENGTH_SHORT).show();
            }
        }

    }


}
