package app.channel.list;

import android.content.Intent;

import com.quatevio.hdmoviesonline2023.ItemLoadListener;
import com.quatevio.hdmoviesonline2023.MainActivity;
import com.quatevio.hdmoviesonline2023.WebPlayerActivity;

/**
 * Opens the channel URL in the web view activity (below API 33).
 */
class WebLegacyCallback implements ItemLoadListener {
    /**
     * Used on both ad outcomes, so the web view opens either way. The URL is passed under the key
     * "url", which WebPlayerActivity reads.
     */
    final ItemClickListener listener;

    WebLegacyCallback(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoaded() {
        MainActivity.initAds(listener.adapter.context);
        Intent intent = new Intent(listener.context, WebPlayerActivity.class);
        intent.putExtra("url", listener.channel.getUrl());
        ChannelAdapter2.startActivitySafely(listener.context, intent);
    }

    @Override
    public void onFailed() {
        MainActivity.initAds(listener.adapter.context);
        Intent intent = new Intent(listener.context, WebPlayerActivity.class);
        intent.putExtra("url", listener.channel.getUrl());
        ChannelAdapter2.startActivitySafely(listener.context, intent);
    }
}
