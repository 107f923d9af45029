/*
 * Receives the AppLovin SDK's startup callback; the constructor ignores its MoviesApp argument and
 * the callback does nothing.
 */
package com.quatevio.hdmoviesonline2023;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

class AppLovinInitListener implements AppLovinSdk.SdkInitializationListener {

    AppLovinInitListener(MoviesApp moviesApp) {

    }

    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration configuration) {

    }
}
