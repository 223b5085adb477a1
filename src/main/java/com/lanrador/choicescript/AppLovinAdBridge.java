package com.lanrador.choicescript;

import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.lanrador.ontherun.R;
import com.pzbxyqlthgf.smahEmYkTGL;

public class AppLovinAdBridge implements AdBridge, MaxAdListener {
    private final MaxInterstitialAd interstitialAd;
    protected final String LOG_TAG = "AppLovinAdBridge";
    private int retryAttempt;
    private final Handler mainHandler;
    /**
     * Volatile, so a write made on one thread, such as a JavaScript call, is seen by the main
     * thread.
     */
    private volatile boolean runOnLoad = false;
    private Runnable loadTimeoutRunnable;
    private final ChoiceScriptActivity choiceScriptActivity;

    static {
        smahEmYkTGL.classesab0(413);
    }


    public AppLovinAdBridge(ChoiceScriptActivity activity) {
        this.choiceScriptActivity = activity;
        // Bound to the main looper, so posted work runs on the UI thread whichever thread posts
        // it.
        this.mainHandler = new Handler(activity.getMainLooper());

        String adUnitId = activity.getString(R.string.applovin_interstitial);

        this.interstitialAd = new MaxInterstitialAd(adUnitId, activity);
        // The listener is set before loadAd() so the result of the very first load reaches this
        // object.
        interstitialAd.setListener(this);

        // Load the first ad
        interstitialAd.loadAd();
    }

    static MaxInterstitialAd access$000(AppLovinAdBridge bridge) {
        return bridge.interstitialAd;
    }

    static boolean access$100(AppLovinAdBridge bridge) {
        return bridge.runOnLoad;
    }

    /**
     * Like an assignment expression, this setter returns the value it has just stored.
     */
    static boolean access$102(AppLovinAdBridge bridge, boolean runOnLoad) {
        bridge.runOnLoad = runOnLoad;
        return runOnLoad;
    }

    static ChoiceScriptActivity access$200(AppLovinAdBridge bridge) {
        return bridge.choiceScriptActivity;
    }


    @Override
    public native void destroy();

    @Override
    @JavascriptInterface
    public native void displayFullScreenAdvertisement();

    @JavascriptInterface
    public native boolean supportsAdvertisementCallback();

    private native void startLoadTimeout();

    private native void cancelLoadTimeout();

    @Override
    public native void onAdLoaded(MaxAd ad);

    @Override
    public native void onAdLoadFailed(final String adUnitId, final MaxError error);

    @Override
    public native void onAdDisplayed(MaxAd ad);

    @Override
    public native void onAdClicked(MaxAd ad);

    @Override
    public native void onAdDisplayFailed(MaxAd ad, MaxError error);

    @Override
    public native void onAdHidden(MaxAd ad);


}
