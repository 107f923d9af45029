package app.channel.list;

import android.content.Intent;

import com.quatevio.hdmoviesonline2023.ItemLoadListener;
import com.quatevio.hdmoviesonline2023.MainActivity;
import com.quatevio.hdmoviesonline2023.WebPlayerActivity;

/**
 * Opens the channel URL in the web view activity (API 33 and later).
 */
class WebCallback implements ItemLoadListener {
    /**
     * Used on both ad outcomes, so the web view opens either way. The URL is passed under the key
     * "url", which WebPlayerActivity reads.
     */
    final ItemClickListener listener;

    WebCallback(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoaded() {
        MainActivity.initAds(listener.adapterContext());
        Intent intent = new Intent(listener.context, WebPlayerActivity.class);
        intent.putExtra("url", listener.channel.getUrl());
        ChannelAdapter2.startActivitySafely(listener.context, intent);
    }

    @Override
    public void onFailed() {
        MainActivity.initAds(listener.adapterContext());
        Intent intent = new Intent(listener.context, WebPlayerActivity.class);
        intent.putExtra("url", listener.channel.getUrl());
        ChannelAdapter2.startActivitySafely(listener.context, intent);
    }
}
