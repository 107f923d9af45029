package app.channel.list;

import android.content.Intent;
import android.net.Uri;

import com.quatevio.hdmoviesonline2023.ItemLoadListener;
import com.quatevio.hdmoviesonline2023.MainActivity;

/**
 * This opens the channel URL with ACTION_VIEW on both ad outcomes. getUrl must not be null, since
 * Uri.parse is called on it.
 */
class ShareAction implements ItemLoadListener {
    final DetailClickListener outer;

    ShareAction(DetailClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onLoaded() {
        MainActivity.initAds(outer.context);
        outer.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(outer.channel.getUrl())));
    }

    @Override
    public void onFailed() {
        MainActivity.initAds(outer.context);
        outer.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(outer.channel.getUrl())));
    }
}
