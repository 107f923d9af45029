/*
 * Picked by ItemClickListener on API 33 and later for "live_url" items whose source is not
 * "GOOGLE". Either ad outcome re-initializes ads through listener.adapter, which must be set, then
 * offers the parsed channel URL to any app that handles ACTION_VIEW; if no app handles it,
 * startActivity throws.
 */
package app.channel.list;

import android.content.Intent;
import android.net.Uri;

import com.quatevio.hdmoviesonline2023.ItemLoadListener;
import com.quatevio.hdmoviesonline2023.MainActivity;

/**
 * Opens the channel URL with a view intent (API 33 and later).
 */
class UrlCallback implements ItemLoadListener {
    final ItemClickListener listener;

    UrlCallback(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoaded() {
        MainActivity.initAds(listener.adapter.context);
        ChannelAdapter2.startActivitySafely(listener.context, new Intent(Intent.ACTION_VIEW, Uri.parse(listener.channel.getUrl())));
    }

    @Override
    public void onFailed() {
        MainActivity.initAds(listener.adapter.context);
        ChannelAdapter2.startActivitySafely(listener.context, new Intent(Intent.ACTION_VIEW, Uri.parse(listener.channel.getUrl())));
    }
}
