// Stand-in for the AppLovin SDK (not served by any registry): only what the app calls. No ads.
package com.applovin.sdk;

import android.content.Context;

import java.util.List;

public class AppLovinSdk {
    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    /** Holds the settings the app sets; nothing reads them. */
    public static class Settings {
        private List<String> testDeviceAdvertisingIds;

        public void setTestDeviceAdvertisingIds(List<String> ids) {
            testDeviceAdvertisingIds = ids;
        }
    }

    private static AppLovinSdk instance;
    private final Settings settings = new Settings();
    private String mediationProvider;

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    /** Reports the init as done at once. */
    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        if (listener != null) listener.onSdkInitialized(new AppLovinSdkConfiguration());
    }

    public void setMediationProvider(String provider) {
        mediationProvider = provider;
    }

    public Settings getSettings() {
        return settings;
    }
}
