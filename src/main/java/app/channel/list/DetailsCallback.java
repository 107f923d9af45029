/*
 * Whatever the ad outcome, reinitialises ads with the adapter's context and opens
 * LiveStreamActivity for the owner's channel via the adapter's openPlayerActivity, passing the
 * listener's own context.
 */
package app.channel.list;

import com.quatevio.hdmoviesonline2023.MainActivity;
import com.quatevio.hdmoviesonline2023.ItemLoadListener;

class DetailsCallback implements ItemLoadListener {
    final ItemClickListener owner;

    DetailsCallback(ItemClickListener listener) {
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
