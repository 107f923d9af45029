/*
 * Listener that ChannelAdapter6 hands out for one Channel in redirect mode. When the awaited load
 * ends, it calls MainActivity.initAds with the adapter's context and then opens that channel in
 * the player through the adapter.
 */
package app.channel.list;

import com.quatevio.hdmoviesonline2023.ItemLoadListener;
import com.quatevio.hdmoviesonline2023.MainActivity;

import app.model.Channel;

class ChannelPlayCallback implements ItemLoadListener {
    final ChannelAdapter6 owner;
    final Channel item;

    ChannelPlayCallback(ChannelAdapter6 channelAdapter6, Channel channel) {
        this.owner = channelAdapter6;
        this.item = channel;
    }

    @Override // com.quatevio.hdmoviesonline2023.ItemLoadListener
    public void onLoaded() {
        MainActivity.initAds(this.owner.context);
        this.owner.openVideoActivity(this.owner.context, this.item);
    }

    /**
     * Failure takes the same path as success, so the player opens either way.
     */
    @Override // com.quatevio.hdmoviesonline2023.ItemLoadListener
    public void onFailed() {
        MainActivity.initAds(this.owner.context);
        this.owner.openVideoActivity(this.owner.context, this.item);
    }
}
