/*
 * Application subclass that keeps a static reference to itself and loads native_lib, whose
 * getApiKey and getAccessKey give the strings activities join into request URLs. onCreate stores
 * apiKey and accessKey in static fields, starts the Audience Network and AppLovin ad SDKs, and
 * registers callbacks that mark each new activity window secure. Activities read getInstance() and
 * these static keys, so onCreate must finish before they run.
 */
package com.quatevio.hdmoviesonline2023;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.multidex.MultiDex;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class MoviesApp extends Application {

    private static MoviesApp instance;
    public static String apiKey, accessKey;

    /**
     * The framework creates the Application once per process, so instance is set before any
     * activity calls getInstance.
     */
    public MoviesApp() {
        instance = this;
    }

    public static int startupCount = 0;
    public static synchronized MoviesApp getInstance() {
        return instance;
    }


    /**
     * FLAG_SECURE on each created activity's window keeps its content out of screenshots and
     * non-secure displays. The other callbacks do nothing.
     */
    private void registerSecureWindowCallbacks() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activity.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
        android.support.multidex.MultiDex.install(this);
    }

    static {
        // Loads the native library when the class is first used, before getApiKey or getAccessKey
        // can be called.
        System.loadLibrary("native_lib");
    }
    public native String getApiKey(int index);
    public native String getAccessKey();
    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/quatevio/hdmoviesonline2023/aammqqmzzp;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();
        AudienceNetworkAds.initialize(getApplicationContext());
        // Fetched once here. ChannelListActivity appends apiKey to every request URL.
        apiKey = MoviesApp.getInstance().getApiKey(4);
        accessKey = MoviesApp.getInstance().getAccessKey();
        registerSecureWindowCallbacks();
        AudienceNetworkAds.initialize(this);
        AppLovinSdk.getInstance( this ).setMediationProvider( "max" );
        AppLovinSdk.initializeSdk( this, new AppLovinInitListener( this ) );
    }


}
