/*
 * Ad callback for ChannelAdapter5: on ad load and on ad failure alike, it calls
 * MainActivity.initAds and then opens the channel's detail screen through the adapter.
 */
package app.channel.list;

import com.quatevio.hdmoviesonline2023.ItemLoadListener;
import com.quatevio.hdmoviesonline2023.MainActivity;

import app.model.Channel;

class DetailAction implements ItemLoadListener {
    final ChannelAdapter5 adapter;
    final Channel channel;

    DetailAction(ChannelAdapter5 adapter, Channel channel) {
        this.adapter = adapter;
        this.channel = channel;
    }

    @Override
    public void onLoaded() {
        MainActivity.initAds(adapter.context);
        adapter.openDetailActivity(adapter.context, channel);
    }

    @Override
    public void onFailed() {
        MainActivity.initAds(adapter.context);
        adapter.openDetailActivity(this.adapter.context, channel);
    }
}
