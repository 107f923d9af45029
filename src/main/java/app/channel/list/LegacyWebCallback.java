package app.channel.list;

import android.content.Intent;

import com.quatevio.hdmoviesonline2023.MainActivity;
import com.quatevio.hdmoviesonline2023.ItemLoadListener;
import com.quatevio.hdmoviesonline2023.WebPlayerActivity;

/**
 * Below API 33, for items whose type is not live_url: loads the channel URL in WebPlayerActivity
 * under the "url" extra. Both ad outcomes lead there.
 */
class LegacyWebCallback implements ItemLoadListener {
    final ItemClickListener owner;

    LegacyWebCallback(ItemClickListener listener) {
        owner = listener;
    }

    @Override
    public void onLoaded() {
        // initAds runs before the activity starts, the same as in onFailed.
        MainActivity.initAds(owner.listAdapter.context);
        Intent intent = new Intent(owner.context, WebPlayerActivity.class);
        intent.putExtra("url", owner.channel.getUrl());
        owner.context.startActivity(intent);
    }

    @Override
    public void onFailed() {
        MainActivity.initAds(owner.listAdapter.context);
        Intent intent = new Intent(owner.context, WebPlayerActivity.class);
        intent.putExtra("url", owner.channel.getUrl());
        owner.context.startActivity(intent);
    }
}
