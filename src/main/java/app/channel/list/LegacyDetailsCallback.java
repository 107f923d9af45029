/*
 * Same two-way behaviour as DetailsCallback: on ad load or failure it reinitialises ads and calls
 * openPlayerActivity, whose duration and subtitle extras are whatever the adapter's fields hold at
 * that moment.
 */
package app.channel.list;

import com.quatevio.hdmoviesonline2023.MainActivity;
import com.quatevio.hdmoviesonline2023.ItemLoadListener;

class LegacyDetailsCallback implements ItemLoadListener {
    final ItemClickListener owner;

    LegacyDetailsCallback(ItemClickListener listener) {
        owner = listener;
    }

    @Override
    public void onLoaded() {
        MainActivity.initAds(owner.listAdapter.context);
        owner.listAdapter.openPlayerActivity(owner.context, owner.channel);
    }

    @Override
    public void onFailed() {
        MainActivity.initAds(owner.listAdapter.context);
        owner.listAdapter.openPlayerActivity(owner.context, owner.channel);
    }
}
