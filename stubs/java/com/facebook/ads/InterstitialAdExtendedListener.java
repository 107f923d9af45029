// Stand-in for the Audience Network SDK (not served by any registry): the callbacks the app overrides.
package com.facebook.ads;

public interface InterstitialAdExtendedListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onInterstitialActivityDestroyed();

    void onRewardedAdServerSucceeded();

    void onRewardedAdServerFailed();

    void onRewardedAdCompleted();
}
