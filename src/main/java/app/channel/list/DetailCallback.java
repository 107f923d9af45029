/*
 * Chosen by ItemClickListener on API 33 and later for "live_url" items whose source is "GOOGLE".
 * Whether the ad loads or fails, it re-initializes ads and calls openVideoActivity on
 * listener.adapter, which must be non-null.
 */
package app.channel.list;

import com.quatevio.hdmoviesonline2023.ItemLoadListener;
import com.quatevio.hdmoviesonline2023.MainActivity;

/**
 * Opens the channel in the video player (API 33 and later).
 */
class DetailCallback implements ItemLoadListener {
    final ItemClickListener listener;

    DetailCallback(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoaded() {
        MainActivity.initAds(listener.adapter.context);
        listener.adapter.openVideoActivity(listener.context, listener.channel);
    }

    @Override
    public void onFailed() {
        MainActivity.initAds(listener.adapter.context);
        listener.adapter.openVideoActivity(listener.context, listener.channel);
    }
}
