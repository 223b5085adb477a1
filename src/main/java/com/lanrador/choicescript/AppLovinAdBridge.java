/*
 * Shows full-screen AppLovin MAX interstitials to the game page and calls back
 * "displayFullScreenAdvertisement" when the page may go on. One ad is loaded ahead: the
 * constructor starts the first load, and each hidden or failed display loads the next. If the page
 * asks while no ad is ready, runOnLoad makes onAdLoaded show the ad as soon as it arrives. A
 * LoadTimeout on the main-thread Handler gives up after LOAD_TIMEOUT_MS. Failed loads retry with
 * growing delays through RetryLoad, and the static accessors let ShowAd, RetryLoad and LoadTimeout
 * reach the private state.
 */
package com.lanrador.choicescript;

import android.os.Handler;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.lanrador.ontherun.R;
import com.pzbxyqlthgf.smahEmYkTGL;

import java.util.concurrent.TimeUnit;

public class AppLovinAdBridge implements AdBridge, MaxAdListener {
    private final MaxInterstitialAd interstitialAd;
    protected final String LOG_TAG = "AppLovinAdBridge";
    /**
     * Failed loads in a row; reset by a successful load and used as the backoff exponent.
     */
    private int retryAttempt;
    private final Handler mainHandler;
    /**
     * volatile because page calls set it off the main thread, while onAdLoaded and LoadTimeout
     * read it on the main thread.
     */
    private volatile boolean runOnLoad = false;
    /**
     * The pending timeout, kept so that a later start or a successful load can remove it.
     */
    private Runnable loadTimeoutRunnable;
    private final ChoiceScriptActivity choiceScriptActivity;

    static {
        smahEmYkTGL.classesab0(413);
    }


    public AppLovinAdBridge(ChoiceScriptActivity activity) {
        this.choiceScriptActivity = activity;
        this.mainHandler = new Handler(activity.getMainLooper());

        String adUnitId = activity.getString(R.string.applovin_interstitial);

        this.interstitialAd = new MaxInterstitialAd(adUnitId, activity);
        interstitialAd.setListener(this);

        // Load the first ad
        interstitialAd.loadAd();
    }

    static MaxInterstitialAd interstitialAd(AppLovinAdBridge bridge) {
        return bridge.interstitialAd;
    }

    static boolean runOnLoad(AppLovinAdBridge bridge) {
        return bridge.runOnLoad;
    }

    static boolean setRunOnLoad(AppLovinAdBridge bridge, boolean runOnLoad) {
        bridge.runOnLoad = runOnLoad;
        return runOnLoad;
    }

    static ChoiceScriptActivity activity(AppLovinAdBridge bridge) {
        return bridge.choiceScriptActivity;
    }


    @Override
    public void destroy() {
        // The timeout is removed first so it can't call the page after the ad is destroyed.
        cancelLoadTimeout();
        interstitialAd.destroy();
    }

    @Override
    @JavascriptInterface
    public void displayFullScreenAdvertisement() {
        // Showing always goes through the UI thread, whichever thread the page call came on.
        if (interstitialAd.isReady()) {
            choiceScriptActivity.runOnUiThread(new ShowAd(this));
        } else {
            // A second request while still waiting restarts the timeout instead of adding another.
            runOnLoad = true;
            startLoadTimeout();
        }
    }

    @JavascriptInterface
    public boolean supportsAdvertisementCallback() {
        // The page is told through displayFullScreenAdvertisementCallback when the ad is done.
        return true;
    }

    private void startLoadTimeout() {
        // Any earlier timeout is removed first, so at most one is pending.
        cancelLoadTimeout();
        loadTimeoutRunnable = new LoadTimeout(this);
        mainHandler.postDelayed(loadTimeoutRunnable, LOAD_TIMEOUT_MS);
    }

    private void cancelLoadTimeout() {
        if (loadTimeoutRunnable != null) {
            mainHandler.removeCallbacks(loadTimeoutRunnable);
            loadTimeoutRunnable = null;
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // A success resets the backoff, so the next failure waits 2 seconds again.
        retryAttempt = 0;
        if (runOnLoad) {
            runOnLoad = false;
            cancelLoadTimeout();
            choiceScriptActivity.runOnUiThread(new ShowAd(this));
        }
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        // Retries after 2, 4, 8 ... and at most 64 seconds.
        retryAttempt++;
        // Attempt 3 gives 1 << 3 = 8000 ms; capping the shift at 6 also keeps it from growing when
        // failures go on.
        long delay = TimeUnit.SECONDS.toMillis(1L << Math.min(6, retryAttempt));
        Log.w(LOG_TAG, "Ad load failed (" + error.getCode() + "), retrying in " + delay + " ms");
        mainHandler.postDelayed(new RetryLoad(this), delay);
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        Log.i(LOG_TAG, "Ad displayed");
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        Log.i(LOG_TAG, "Ad clicked");
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        Log.w(LOG_TAG, "Ad display failed (" + error.getCode() + ")");
        // A failed display is treated as a closed ad, so the page goes on and a new ad is loaded.
        onAdHidden(ad);
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // The next ad starts loading before the page goes on, so it may be ready by the next
        // request.
        interstitialAd.loadAd();
        choiceScriptActivity.callback("displayFullScreenAdvertisement");
    }


    /** How long the page waits for an ad that is still loading. */
    private static final long LOAD_TIMEOUT_MS = 5000;
}
