// Stand-in for the Audience Network SDK (not served by any registry): an interstitial that never
// loads, so the app goes on without an ad. loadAd only keeps the listener.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {
    /** What buildLoadAdConfig().withAdListener(..).build() gives to loadAd. */
    public static class LoadConfig {
        final InterstitialAdExtendedListener listener;

        LoadConfig(InterstitialAdExtendedListener listener) {
            this.listener = listener;
        }
    }

    public static class LoadConfigBuilder {
        private InterstitialAdExtendedListener listener;

        public LoadConfigBuilder withAdListener(InterstitialAdExtendedListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return new LoadConfig(listener);
        }
    }

    private final String placementId;
    private InterstitialAdExtendedListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public void loadAd(LoadConfig config) {
        listener = config.listener;
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }

    public void destroy() {
        listener = null;
    }
}
