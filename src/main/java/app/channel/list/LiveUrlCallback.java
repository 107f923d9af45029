/*
 * Reinitialises ads and opens the owner's channel URL with ACTION_VIEW through
 * PlayClickListener.startActivitySafely, doing the same on ad load and ad failure. The intent is
 * built inside each callback, so the URL is read when the ad finishes, not when the listener is
 * created.
 */
package app.channel.list;

import android.content.Intent;
import android.net.Uri;

import com.quatevio.hdmoviesonline2023.MainActivity;
import com.quatevio.hdmoviesonline2023.ItemLoadListener;

class LiveUrlCallback implements ItemLoadListener {
    final ItemClickListener owner;

    LiveUrlCallback(ItemClickListener listener) {
        owner = listener;
    }

    @Override
    public void onLoaded() {
        MainActivity.initAds(owner.listAdapter.context);
        PlayClickListener.startActivitySafely(owner.context, new Intent(Intent.ACTION_VIEW,
                Uri.parse(owner.channel.getUrl())));
    }

    @Override
    public void onFailed() {
        MainActivity.initAds(owner.listAdapter.context);
        PlayClickListener.startActivitySafely(owner.context, new Intent(Intent.ACTION_VIEW,
                Uri.parse(owner.channel.getUrl())));
    }
}
