/*
 * Ad callback chosen by DetailClickListener for channels whose type is not live_url. On both ad
 * outcomes it calls MainActivity.initAds, then opens the channel URL in WebPlayerActivity, or the
 * trailer with ACTION_VIEW when the URL is null.
 */
package app.channel.list;

import android.content.Intent;
import android.net.Uri;

import com.quatevio.hdmoviesonline2023.ItemLoadListener;
import com.quatevio.hdmoviesonline2023.MainActivity;
import com.quatevio.hdmoviesonline2023.WebPlayerActivity;

class WebViewAction implements ItemLoadListener {
    final DetailClickListener outer;

    WebViewAction(DetailClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onLoaded() {
        MainActivity.initAds(outer.context);
        // A non-null url opens WebPlayerActivity, and an empty url still goes there. Only null falls
        // back to the trailer through ACTION_VIEW.
        if (outer.channel.getUrl() != null) {
            Intent intent = new Intent(outer.context, WebPlayerActivity.class);
            // The URL travels as the url extra, the key WebPlayerActivity has to read.
            intent.putExtra("url", outer.channel.getUrl());
            outer.context.startActivity(intent);
        } else {
            outer.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(outer.channel.getTrailer())));
        }
    }

    /**
     * Repeats onLoaded, so a failed ad leads to the same screen as a loaded one.
     */
    @Override
    public void onFailed() {
        MainActivity.initAds(outer.context);
        if (outer.channel.getUrl()!= null) {
            Intent intent = new Intent(outer.context, WebPlayerActivity.class);
            intent.putExtra("url", outer.channel.getUrl());
            outer.context.startActivity(intent);
        } else {
            outer.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(outer.channel.getTrailer())));
        }
    }
}
