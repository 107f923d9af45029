/*
 * Ad callback chosen by DetailClickListener: on ad load or failure alike, it calls
 * MainActivity.initAds and then opens LiveStreamActivity through the adapter.
 */
package app.channel.list;

import com.quatevio.hdmoviesonline2023.ItemLoadListener;
import com.quatevio.hdmoviesonline2023.MainActivity;

class PlayerAction implements ItemLoadListener {
    final DetailClickListener outer;

    PlayerAction(DetailClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onLoaded() {
        MainActivity.initAds(outer.context);
        outer.adapter.openPlayerActivity(outer.context, outer.channel);
    }

    @Override
    public void onFailed() {
        MainActivity.initAds(outer.context);
        outer.adapter.openPlayerActivity(outer.context, outer.channel);
    }
}
