/*
 * Listener that ChannelAdapter hands out for one Channel. When the awaited load ends, it calls
 * MainActivity.initAds with the adapter's context and then opens that channel's detail screen
 * through the adapter.
 */
package app.channel.list;

import com.quatevio.hdmoviesonline2023.ItemLoadListener;
import com.quatevio.hdmoviesonline2023.MainActivity;

import app.model.Channel;

class ItemCallbackA implements ItemLoadListener {
    final ChannelAdapter owner;
    final Channel item;

    ItemCallbackA(ChannelAdapter channelAdapter, Channel channel) {
        this.owner = channelAdapter;
        this.item = channel;
    }

    @Override // com.quatevio.hdmoviesonline2023.ItemLoadListener
    public void onLoaded() {
        MainActivity.initAds(this.owner.context);
        this.owner.openDetailActivity(this.owner.context, this.item);
    }

    /**
     * Failure takes the same path as success, so the detail screen opens either way.
     */
    @Override // com.quatevio.hdmoviesonline2023.ItemLoadListener
    public void onFailed() {
        MainActivity.initAds(this.owner.context);
        this.owner.openDetailActivity(this.owner.context, this.item);
    }
}
