/*
 * Hosts the home screen and also serves as the app's shared ad manager. It places a HomeFragment
 * in the container, wires the toolbar search field and settings item to other activities, and may
 * show a promo dialog driven by LaunchActivity's static values. Ad state lives in static fields,
 * so initAds must run before showAd. initAds reads ad unit ids and the KONDISI value from
 * AdDatabase and starts loading AppLovin MAX and Audience Network ads, and scheduleRewardLoad
 * keeps a rewarded ad loading. showAd shows the first ready ad in an order set by adCondition and
 * reports back through one static ItemLoadListener, and pressing back opens a rating dialog that
 * can tear everything down.
 */
package com.quatevio.hdmoviesonline2023;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.onesignal.OneSignal;

import app.channel.list.ChannelAdapter;
import app.database.AdDatabase;
import app.home.HomeFragment;

import app.resource.ToastUtil;

import java.util.Arrays;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Each screen is its own instance, but most state here is static and shared with every caller of
 * initAds, scheduleRewardLoad and showAd. Values therefore outlive the activity and are
 * overwritten by the latest call.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity is started. The result callback ignores whether the permission was
     * granted.
     */
    private final ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            });
    /**
     * Static so the listeners created in showRatingDialog can dismiss whichever rating dialog was
     * built last.
     */
    public static Dialog ratingDialog;

    /**
     * Recreated from the application context whenever an ad unit id is still missing; ids are read
     * from it by key.
     */
    static AdDatabase prefs;

    /**
     * True until the first initAds call, which is the only call that creates the rewarded ad;
     * later calls only rebuild the interstitial.
     */
    public static Boolean isFirstLoad = true;


    /**
     * Created by initAds and shown by showAd; a later initAds call replaces it only when it is not
     * ready.
     */
    @SuppressLint("StaticFieldLeak")
    public static MaxInterstitialAd interstitialMax;
    /**
     * Assigned from initAds, from the scheduleRewardLoad timer thread and from listeners that
     * reload after a close or failure, so any of them can swap the instance that showAd checks.
     */
    public static MaxRewardedAd rewardedMax;
    /**
     * Audience Network interstitial; fbAdListener reloads it after each dismissal, so it is
     * normally loaded again before the next showAd call.
     */
    @SuppressLint("StaticFieldLeak")
    public static InterstitialAd fbInterstitial;

    /**
     * Holds the context from the latest showAd call. The rewarded listeners cast it to Activity
     * when they rebuild the ad after it closes.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    /**
     * Only cancelled in this class, on rating submit and in onDestroy; both places skip a null
     * value.
     */
    public static CountDownTimer countDownTimer;
    /**
     * Receives the outcome of the current showAd call: onFailed after a shown ad is closed, and
     * onLoaded when no ad is ready or a MAX ad fails. Each showAd call replaces it, so every
     * listener, including older ones, reports to the most recent caller.
     */
    public static ItemLoadListener adCallback;
    /**
     * Set in onCreate and used by the rating submit path to pop the back stack after finishing.
     */
    private FragmentManager fragmentManager;
    /**
     * Each scheduleRewardLoad call creates a new Timer and overwrites this reference, so only the
     * last timer can be cancelled through it.
     */
    public static Timer rewardTimer;

    /**
     * Acts as a button: tapping it opens AboutActivity, and no typed input is read here.
     */
    private EditText searchField;

    /**
     * Filled from AdDatabase together with rewardId, adCondition and fbInterstitialId by initAds
     * while this is null or empty.
     */
    public static String interstitialId;
    /**
     * Sets the network order in showAd. "0" tries Audience Network, then MAX rewarded, then MAX
     * interstitial. "1" tries rewarded, then interstitial, then Audience Network. Any other value
     * tries interstitial, then rewarded, then Audience Network. A null value makes showAd throw.
     */
    public static String adCondition;

    /**
     * Can also be filled on its own by scheduleRewardLoad when it runs before initAds.
     */
    public static String rewardId;

    public static String fbInterstitialId;

    /**
     * Kept in a field so onInterstitialDismissed can pass this same listener to the reload it
     * starts.
     */
    public static InterstitialAdExtendedListener fbAdListener;


    /**
     * Requests notification permission when the home screen opens. The request is skipped when the
     * permission is already granted, or when shouldShowRequestPermissionRationale returns true.
     */
    private void requestNotificationPermission() {
        // Hanya di Android 13 ke atas
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED
                    && !shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        }
    }

    /**
     * Starts a repeating background task that keeps a rewarded ad loading; the first run comes
     * after 500 ms and then one every 30000 ms. The context must be an Activity, because it is
     * cast for MaxRewardedAd. Calling this twice leaves two tasks running.
     */
    public static void scheduleRewardLoad(Context c) {
        rewardTimer = new Timer();
        rewardTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A ready ad is left alone so it is not replaced. Otherwise the whole setup below
                // runs again on each tick, including SDK initialization.
                if (rewardedMax == null || !rewardedMax.isReady()) {

                    // Covers a tick that runs before initAds has filled rewardId.
                    if(rewardId == null || rewardId.isEmpty()) {
                        prefs = new AdDatabase(c.getApplicationContext());
                        rewardId = prefs.getAdId("APPLOVINREWARD");
                    }


                    // Initialization finishes asynchronously and its callback is empty, so the
                    // load below does not wait for it.
                    AppLovinSdk.initializeSdk(
                            c, configuration -> {
                            });
                    AppLovinSdk.getInstance(c).setMediationProvider("max");


                        // This runs on the Timer thread, not the main thread.
                        rewardedMax = MaxRewardedAd.getInstance(rewardId, (Activity) c);
                        // This listener stays in effect until showAd sets its own. It retries as
                        // soon as a load fails and reloads after the ad closes.
                        rewardedMax.setListener(new MaxRewardedAdListener() {
                            @Override
                            public void onAdLoaded(final MaxAd ad) {
                            }

                            @Override
                            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                                // Retries at once with no delay; if the retry is also failing, the
                                // next timer tick starts the same setup again.
                                rewardedMax = MaxRewardedAd.getInstance(rewardId, (Activity) c);
                                rewardedMax.loadAd();
                            }

                            @Override
                            public void onAdDisplayed(final MaxAd ad) {
                            }

                            @Override
                            public void onAdHidden(final MaxAd ad) {
                                // Reports the close to the current showAd caller before requesting
                                // the next ad.
                                adCallback.onFailed();
                                rewardedMax = MaxRewardedAd.getInstance(rewardId, (Activity) c);
                                rewardedMax.loadAd();
                            }

                            @Override
                            public void onAdClicked(final MaxAd ad) {
                            }

                            @Override
                            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                            }

                            @Override
                            public void onRewardedVideoStarted(final MaxAd ad) {
                            }

                            @Override
                            public void onRewardedVideoCompleted(final MaxAd ad) {
                            }

                            @Override
                            public void onUserRewarded(final MaxAd ad, final MaxReward reward) {

                            }
                        });

                        rewardedMax.loadAd();
                    }else{
                        // Reached when a rewarded ad already exists and is ready, so nothing is
                        // reloaded on this tick.
                        Log.w("mainactiv", "calltimer: reward null or  ready");
                    }

            }
        }, 500, 30000);
    }

    /**
     * Loads ad unit ids the first time they are needed and starts loading Audience Network and MAX
     * ads. showAd depends on the fields set here. The context must be an Activity for the MAX
     * constructors, and repeated calls reload only what is missing or not ready.
     */
    public static void initAds(Context c) {

        // interstitialId acts as the marker for all four values, so they are read together only
        // while it is null or empty; an empty stored id makes every call read them again.
        if (interstitialId == null || interstitialId.isEmpty()) {
            prefs = new AdDatabase(c.getApplicationContext());
            interstitialId = prefs.getAdId("APPLOVININTER");
            rewardId = prefs.getAdId("APPLOVINREWARD");
            adCondition = prefs.getAdId("KONDISI");
            fbInterstitialId = prefs.getAdId("FBINTER");
        }

        // A loaded Audience Network ad is kept; otherwise a new one is built and loaded with
        // fbAdListener.
        if (fbInterstitial == null || !fbInterstitial.isAdLoaded()) {
            Log.w("mainactiv", "reqiklan: req fb inter");
            AudienceNetworkAds.initialize(c);
            fbInterstitial = new InterstitialAd(c, fbInterstitialId);
            AdSettings.addTestDevice(
                    "YOUR_TEST_DEVICE_ID");

            // Only onInterstitialDismissed does real work here: it reports the close through
            // adCallback, then loads the next ad into the same instance.
            fbAdListener = new InterstitialAdExtendedListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                    Log.w("mainactiv", "onInterstitialDisplayed: Ad show");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    Log.w("mainactiv", "onInterstitialDismissed: Ad close");
                    adCallback.onFailed();
                    fbInterstitial.loadAd(
                            fbInterstitial.buildLoadAdConfig()
                                    .withAdListener(fbAdListener)
                                    .build()
                    );
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    Log.w("mainactiv", "onError: fb not load");
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    Log.w("mainactiv", "onAdLoaded: fb load success");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }

                @Override
                public void onInterstitialActivityDestroyed() {
                    // Interstitial Activity Destroyed callback.
                }

                @Override
                public void onRewardedAdServerSucceeded() {
                    // Server-to-Server Rewarded Ad Callbacks callback
                }

                @Override
                public void onRewardedAdServerFailed() {
                    // Server-to-Server Rewarded Ad Callbacks callback
                            }

                @Override
                public void onRewardedAdCompleted() {
                    // Server-to-Server Rewarded Ad Callbacks callback
                            }
            };

            // The first load uses the same listener as the later reloads, so each dismissal chains
            // another load.
            fbInterstitial.loadAd(
                    fbInterstitial.buildLoadAdConfig()
                            .withAdListener(fbAdListener)
                            .build()
            );

        }

            // Unlike the ad objects below, SDK setup runs on every call, not only the first.
            AppLovinSdk.initializeSdk(c, configuration -> {
            });
            AppLovinSdk.getInstance(c).setMediationProvider("max");
            AppLovinSdk.getInstance(c).getSettings().setTestDeviceAdvertisingIds(Arrays.asList("YOUR_TEST_ADVERTISING_ID"));


            // The first call creates both MAX ads. Later calls rebuild only an interstitial that
            // is not ready and leave the rewarded ad to scheduleRewardLoad and the listeners. The
            // else branch relies on interstitialMax having been set by that first call.
            if (isFirstLoad) {
                isFirstLoad = false;
                interstitialMax = new MaxInterstitialAd(interstitialId, (Activity) c);
                interstitialMax.loadAd();
                rewardedMax = MaxRewardedAd.getInstance(rewardId, (Activity) c);
                rewardedMax.loadAd();
            }else{
                if(!interstitialMax.isReady()){
                    interstitialMax = new MaxInterstitialAd(interstitialId, (Activity) c);
                    interstitialMax.loadAd();
                }
            }

    }

    /**
     * Shows at most one ready ad and returns right away. The caller hears back later through
     * adCallback when an ad closes, or at once via onLoaded at the end when nothing was ready.
     * Each shown MAX ad gets a new listener here, replacing any listener set earlier, such as the
     * one from scheduleRewardLoad. Example: with adCondition "1", no rewarded ad ready and an
     * interstitial ready, the interstitial is shown, and its onAdHidden later calls onFailed.
     */
    public static void showAd(Context context, ItemLoadListener listener) {
        Log.w("mainactiv", "adsforload: call Ads");
        adCallback = listener;
        appContext = context;


        // Audience Network comes first. Its callbacks come from fbAdListener set in initAds, which
        // calls onFailed on dismissal.
        if(adCondition.equals("0")){

            if(fbInterstitial != null && fbInterstitial.isAdLoaded()){
                fbInterstitial.show();
                return;
            }else if(rewardedMax != null && rewardedMax.isReady()){
                // Replaces the load-time listener. Closing now reports onFailed, and it reloads
                // only when the instance is not ready again.
                rewardedMax.setListener(new MaxRewardedAdListener() {
                    @Override
                    public void onAdLoaded(final MaxAd ad)
                    {
                        Log.w("mainactiv", "reqiklan: reward ada  ");
                    }

                    @Override
                    public void onAdLoadFailed(final String adUnitId, final MaxError error)
                    {
                    }

                    @Override
                    public void onAdDisplayed(final MaxAd ad)
                    {
                        Log.w("mainactiv", "reqiklan: reward show  ");
                    }

                    @Override
                    public void onAdHidden(final MaxAd ad)
                    {
                        Log.w("mainactiv", "onAdHidden: reward ads closed ");
                        adCallback.onFailed();
                        if(!rewardedMax.isReady()) {
                            rewardedMax = MaxRewardedAd.getInstance(rewardId, (Activity) appContext);
                            rewardedMax.loadAd();
                        }
                    }

                    @Override
                    public void onAdClicked(final MaxAd ad) {}

                    @Override
                    public void onAdDisplayFailed(final MaxAd ad, final MaxError error)
                    {
                        // A failed display is treated like having no ad, so the caller is told to
                        // continue with onLoaded. No reload is started from here.
                        adCallback.onLoaded();
                        Log.w("mainactiv", "onAdDisplayFailed: reward onAdDisplayFailed, req again  ");

                    }

                    @Override
                    public void onRewardedVideoStarted(final MaxAd ad) {}

                    @Override
                    public void onRewardedVideoCompleted(final MaxAd ad) {}

                    @Override
                    public void onUserRewarded(final MaxAd ad, final MaxReward reward)
                    {

                    }
                });

                rewardedMax.showAd();
                return;
            }else{
                Log.w("mainactiv", "reqiklan: call showadforload, reward gak ready ");
                // This is the last choice for condition "0". If the interstitial is not ready
                // either, control falls through to the onLoaded call at the end.
                if(interstitialMax != null && interstitialMax.isReady()) {
                    interstitialMax.setListener(new MaxAdListener() {
                        @Override
                        public void onAdLoaded(MaxAd ad) {
                        }

                        @Override
                        public void onAdDisplayed(MaxAd ad) {
                            Log.w("mainactiv", "reqiklan: inter muncul  ");
                        }

                        @Override
                        public void onAdHidden(MaxAd ad) {
                            adCallback.onFailed();
                            Log.w("mainactiv", "onAdHidden: inter, req baru ");
                        }

                        @Override
                        public void onAdClicked(MaxAd ad) {
                        }

                        @Override
                        public void onAdLoadFailed(String adUnitId, MaxError error) {
                            // Load failure and display failure both report onLoaded, which is the
                            // same signal as having no ad.
                            adCallback.onLoaded();
                            Log.w("mainactiv", "onAdLoadFailed: inter failed, req baru ");

                        }

                        @Override
                        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                            adCallback.onLoaded();
                            Log.w("mainactiv", "onAdDisplayFailed: inter failed, req baru ");
                        }

                    });
                    interstitialMax.showAd();
                    return;
                }else{
                    Log.w("mainactiv", "reqiklan: call adsforload, inter dan reward gagal, req inter ");
                }
            }
        }
        else if(adCondition.equals("1")){
            // For condition "1", the rewarded ad is tried first.
            if(rewardedMax != null && rewardedMax.isReady()) {

                rewardedMax.setListener(new MaxRewardedAdListener() {
                    @Override
                    public void onAdLoaded(final MaxAd ad) {
                        Log.w("mainactiv", "reqiklan: reward ada  ");
                    }

                    @Override
                    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                    }

                    @Override
                    public void onAdDisplayed(final MaxAd ad) {
                        Log.w("mainactiv", "reqiklan: reward show  ");
                    }

                    @Override
                    public void onAdHidden(final MaxAd ad) {
                        Log.w("mainactiv", "onAdHidden: reward ads closed ");
                        adCallback.onFailed();
                        if (!rewardedMax.isReady()) {
                            rewardedMax = MaxRewardedAd.getInstance(rewardId, (Activity) appContext);
                            rewardedMax.loadAd();
                        }
                    }

                    @Override
                    public void onAdClicked(final MaxAd ad) {
                    }

                    @Override
                    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                        adCallback.onLoaded();
                        Log.w("mainactiv", "onAdDisplayFailed: reward onAdDisplayFailed, req again  ");
                    }

                    @Override
                    public void onRewardedVideoStarted(final MaxAd ad) {
                    }

                    @Override
                    public void onRewardedVideoCompleted(final MaxAd ad) {
                    }

                    @Override
                    public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
                    }
                });

                rewardedMax.showAd();
                return;
            }else{
                Log.w("mainactiv", "reqiklan: call showadforload, reward gak ready ");
                // The interstitial is the second choice for condition "1".
                if(interstitialMax != null && interstitialMax.isReady()) {
                    interstitialMax.setListener(new MaxAdListener() {
                        @Override
                        public void onAdLoaded(MaxAd ad) {
                        }

                        @Override
                        public void onAdDisplayed(MaxAd ad) {
                            Log.w("mainactiv", "reqiklan: inter muncul  ");
                        }

                        @Override
                        public void onAdHidden(MaxAd ad) {
                            adCallback.onFailed();
                            Log.w("mainactiv", "onAdHidden: inter, req baru ");
                        }

                        @Override
                        public void onAdClicked(MaxAd ad) {
                        }

                        @Override
                        public void onAdLoadFailed(String adUnitId, MaxError error) {
                            adCallback.onLoaded();
                            Log.w("mainactiv", "onAdLoadFailed: inter failed, req baru ");

                        }

                        @Override
                        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                            adCallback.onLoaded();
                            Log.w("mainactiv", "onAdDisplayFailed: inter failed, req baru ");
                        }

                    });
                    interstitialMax.showAd();
                    return;
                }else{
                    // Audience Network is the last fallback for condition "1".
                    if(fbInterstitial != null && fbInterstitial.isAdLoaded()){
                        fbInterstitial.show();
                        return;
                    }else{
                        Log.w("mainactiv", "reqiklan: call adsforload, inter dan reward gagal, req inter ");
                    }
                }
            }
        }else{
            // Any other condition, including an unknown value, tries the interstitial first.
            if(interstitialMax != null && interstitialMax.isReady()) {
                interstitialMax.setListener(new MaxAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {
                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {
                        Log.w("mainactiv", "reqiklan: muncul");
                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {
                        adCallback.onFailed();
                        Log.w("mainactiv", "onAdHidden: inter, req baru ");
                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {
                        Log.w("mainactiv", "reqiklan: klik");
                    }

                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError error) {
                        adCallback.onLoaded();
                        Log.w("mainactiv", "onAdLoadFailed: inter failed, req baru ");

                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                        adCallback.onLoaded();
                        Log.w("mainactiv", "onAdDisplayFailed: inter failed, req baru ");
                    }

                });
                interstitialMax.showAd();
                return;
            }else{
                Log.w("mainactiv", "reqiklan: inter tak muncul ");
                if(rewardedMax != null && rewardedMax.isReady()) {
                    Log.w("mainactiv", "reqiklan: reward ready  ");
                    // Unlike the other rewarded listeners in this method, this one does not reload
                    // after a close. It reloads only after a display failure, and only when the
                    // instance is not ready.
                    rewardedMax.setListener(new MaxRewardedAdListener() {
                        @Override
                        public void onAdLoaded(final MaxAd ad) {
                            Log.w("mainactiv", "reqiklan: reward ada  ");
                        }

                        @Override
                        public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                        }

                        @Override
                        public void onAdDisplayed(final MaxAd ad) {
                            Log.w("mainactiv", "reqiklan: reward show  ");
                        }

                        @Override
                        public void onAdHidden(final MaxAd ad) {
                            adCallback.onFailed();
                        }

                        @Override
                        public void onAdClicked(final MaxAd ad) {
                        }

                        @Override
                        public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                            adCallback.onLoaded();
                            Log.w("mainactiv", "onAdDisplayFailed: reward onAdDisplayFailed, req again  ");
                            if (!rewardedMax.isReady()) {
                                rewardedMax = MaxRewardedAd.getInstance(rewardId, (Activity) appContext);
                                rewardedMax.loadAd();
                            }
                        }

                        @Override
                        public void onRewardedVideoStarted(final MaxAd ad) {
                        }

                        @Override
                        public void onRewardedVideoCompleted(final MaxAd ad) {
                        }

                        @Override
                        public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
                        }
                    });
                    rewardedMax.showAd();
                    return;
                }else{
                    if(fbInterstitial != null && fbInterstitial.isAdLoaded()){
                        fbInterstitial.show();
                        return;
                    }else{
                        Log.w("mainactiv", "reqiklan: reward gak ada  ");
                    }
                }
            }
        }
        // Reached only when every candidate in the chosen order was missing or not ready; onLoaded
        // lets the caller go on without an ad.
        adCallback.onLoaded();
    }

    private Dialog popupDialog;

    /**
     * Lets the layout extend under the status bar, and keeps its size stable when the system bars
     * change.
     */
    private void setFullscreenLayout() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * Shows a promo dialog whose title, text, image and button label come from LaunchActivity's
     * static fields. finishOnSubmit decides whether the back key also closes this activity.
     */
    private void showPromoDialog(boolean finishOnSubmit) {
        popupDialog = new Dialog(MainActivity.this, R.style.Theme_Dialog);
        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupDialog.setCancelable(true);
        popupDialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        Window window = popupDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        wlp.gravity = Gravity.CENTER;
        // Clears dimming so the screen behind the dialog keeps full brightness.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        // This overrides the setCancelable(true) above, so a touch outside never dismisses the
        // dialog; the back key is handled by the key listener below.
        popupDialog.setCancelable(false);
        popupDialog.setContentView(R.layout.maazapmazn);

        TextView appName =  popupDialog.findViewById(R.id.judul);
        TextView appContent =  popupDialog.findViewById(R.id.pesan);
        ImageView appImage =  popupDialog.findViewById(R.id.image);
        ImageView close =  popupDialog.findViewById(R.id.close);
       // An empty LaunchActivity.logoUrl hides the image view, but Glide below is still given the
       // URL.
       if(LaunchActivity.logoUrl.isEmpty()) {
           appImage.setVisibility(View.GONE);
       }else{
           appImage.setVisibility(View.VISIBLE);
       }

        // The close button is shown and wired only when cancelStatus is "1"; otherwise its
        // visibility comes from the layout.
        if(LaunchActivity.cancelStatus.equals("1")){
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupDialog.dismiss();
                }
            });
        }

        Glide.with(MainActivity.this)
                .load(LaunchActivity.logoUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(appImage);

        Button buttonLater =  popupDialog.findViewById(R.id.button_later);
        appName.setText(LaunchActivity.appName);
        appContent.setText(LaunchActivity.promoContent);
        buttonLater.setText(LaunchActivity.frontText);
        // Opens the Play Store listing for LaunchActivity.promoPackage and leaves the dialog open.
        buttonLater.setOnClickListener(v -> {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + LaunchActivity.promoPackage)));
        });
        // This method sets up our custom logic on the back button press.
        popupDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                popupDialog.dismiss();
                if (finishOnSubmit) {
                    finish();
                }
            }
            // Returning true for every key, not only back, consumes all key events while the
            // dialog is shown.
            return true;
        });
        popupDialog.show();
    }

    /**
     * Builds a rating dialog anchored to the bottom of the screen. A rating above 3 opens this
     * app's store listing and finishes the activity; a lower one swaps the rate section for the
     * feedback section. Submit with finishOnSubmit true stops home work, timers and MAX ads, then
     * finishes.
     */
    public void showRatingDialog(final Activity activity, final Boolean finishOnSubmit) {
        ratingDialog = new Dialog(activity);
        ratingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ratingDialog.setContentView(R.layout.amnpzpnppn);

        Button cancel =  ratingDialog.findViewById(R.id.button_cancel1);
        Button submit =  ratingDialog.findViewById(R.id.btnsubmit);
        Button sendFeedback =  ratingDialog.findViewById(R.id.buttun_send_feedback);
        AppCompatRatingBar rating =  ratingDialog.findViewById(R.id.AppCompatRatingBar_dialog_rating_app);
        LinearLayout feedback =  ratingDialog.findViewById(R.id.linear_layout_feedback);
        LinearLayout rate =  ratingDialog.findViewById(R.id.linear_layout_rate);

        // requireNonNull fails fast if the dialog has no window; the transparent background lets
        // the layout's own shape show.
        Objects.requireNonNull(ratingDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        ratingDialog.setCancelable(true);


        // This is a new params object, not the window's current one, so only the fields set here
        // plus the defaults apply when it is assigned before show.
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();

        wlp.gravity = Gravity.BOTTOM;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;


        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HomeFragment.homeTask is cancelled without a null check, so it must be set by
                // then. fragmentManager belongs to this MainActivity from onCreate, even when
                // activity is a different one.
                if(finishOnSubmit) {
                    HomeFragment.homeTask.cancel(true);
                    if(countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    if(rewardTimer != null) {
                        rewardTimer.cancel();
                    }
                    if(interstitialMax != null) {
                        interstitialMax.destroy();
                    }
                    if(rewardedMax != null) {
                        rewardedMax.destroy();
                    }
                    ratingDialog.dismiss();
                    activity.finish();
                    fragmentManager.popBackStack();
                }else{
                    ratingDialog.dismiss();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ratingDialog.dismiss();
            }
        });

        // Only shows an error-styled toast from a string resource, then closes the dialog and
        // finishes the activity.
        sendFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.error(activity.getApplicationContext(),activity.getResources().getString(R.string.azznnpmppq),Toast.LENGTH_SHORT).show();
                ratingDialog.dismiss();
                activity.finish();
            }
        });

       rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float ratingValue, boolean fromUser) {
                // Only user changes count; programmatic changes to the bar are ignored.
                if (fromUser) {
                    // Example: 3.5 or 4 opens the store and finishes, while 3 or lower keeps the
                    // dialog open with the feedback section.
                    if (ratingValue > 3) {
                        final String appPackageName = activity.getApplication().getPackageName();
                        // The market scheme needs a store app; if none handles it,
                        // ActivityNotFoundException sends the same package id to the web listing.
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + appPackageName)));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                        ratingDialog.dismiss();
                        activity.finish();

                    }else{
                        feedback.setVisibility(View.VISIBLE);
                        rate.setVisibility(View.GONE);
                    }
                }
            }
        });
        // The animation is set on the same params, and all of them are applied in one
        // setAttributes call just before show.
        wlp.windowAnimations = R.style.dialogstyle;
        ratingDialog.getWindow().setAttributes(wlp);
        ratingDialog.show();


    }

    /**
     * Back never finishes directly. It always opens the rating dialog with finishOnSubmit true,
     * and the dialog's buttons decide whether to leave.
     */
    @Override
    public void onBackPressed() {
        showRatingDialog(this, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before the findViewById calls that follow.
        setContentView(R.layout.zzzzzzmqpm);
        Log.w("mainactiv", "onCreate: mainactiv");
        setFullscreenLayout();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Valid only after setSupportActionBar above; before that call, getSupportActionBar
        // returns null.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setTitleTextColor(Color.WHITE);
        // The promo dialog is opened with true, so pressing back on it finishes the activity.
        if (LaunchActivity.statusPopup.equals("1")) {
            showPromoDialog(true);
        }

        //onesignal
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        // OneSignal is initialized with this context before the app id is set.
        OneSignal.initWithContext(this);
            OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");

        fragmentManager = getSupportFragmentManager();
        HomeFragment homeFragment = new HomeFragment();
        // replace, not add, so a recreated activity does not leave a second fragment in the
        // container.
        fragmentManager.beginTransaction().replace(R.id.Container, homeFragment).commit();
        requestNotificationPermission();



            searchField = findViewById(R.id.et_search);
            // Closes any open channel detail dialog and resets the selected position to -1 before
            // opening AboutActivity.
            searchField.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ChannelAdapter.detailDialog != null) {
                        ChannelAdapter.detailDialog.dismiss();
                        ChannelAdapter.selectedPosition = -1;
                    }
                    Intent intent = new Intent(MainActivity.this, AboutActivity.class);
                    startActivity(intent);
                }
            });



    }

        @Override
        public boolean onCreateOptionsMenu (Menu menu){
            getMenuInflater().inflate(R.menu.menu_home, menu);
            // Returning false leaves the item unconsumed, so normal menu dispatch still runs after
            // SettingsActivity is started.
            menu.findItem(R.id.setting).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (ChannelAdapter.detailDialog != null) {
                        ChannelAdapter.detailDialog.dismiss();
                        ChannelAdapter.selectedPosition = -1;
                    }
                    Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
                    startActivity(intent);

                    return false;
                }
            });
            return super.onCreateOptionsMenu(menu);
        }

        @Override
        public void onDestroy () {
            super.onDestroy();
            // Destroys the MAX and Audience Network ads held in static fields when the activity
            // goes away.
            if (countDownTimer != null) {
                // countDownTimer is cancelled both here and in the rating submit path, and each
                // skips a null timer.
                countDownTimer.cancel();
            }
            if (interstitialMax != null) {
                interstitialMax.destroy();
            }
            if (rewardedMax != null) {
                rewardedMax.destroy();
            }
            if (fbInterstitial != null) {
                fbInterstitial.destroy();
            }
        }


    }
