/*
 * Handles the banner's MAX ad events for AppLovinBannerManager. Only a load changes anything: it
 * makes bannerLayout visible, and only while the manager still has the banner enabled. All other
 * events are just logged under the manager's tag.
 */
package com.lanrador.choicescript;

import android.util.Log;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.lanrador.ontherun.R;
import com.pzbxyqlthgf.smahEmYkTGL;

class BannerListener implements MaxAdViewAdListener {
    final AppLovinBannerManager manager;

    static {
        smahEmYkTGL.classesab0(260);
    }

    BannerListener(final AppLovinBannerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // isBannerEnabled is false after hideBanner, so a load that finishes then leaves the
        // holder GONE.
        if (manager.isBannerEnabled) {
            manager.activity.findViewById(R.id.bannerLayout).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        // A failed load changes no visibility.
        Log.w(manager.LOG_TAG, "Banner load failed (" + error.getCode() + ")");
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        Log.i(manager.LOG_TAG, "Banner displayed");
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        Log.i(manager.LOG_TAG, "Banner clicked");
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        Log.i(manager.LOG_TAG, "Banner hidden");
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        Log.w(manager.LOG_TAG, "Banner display failed (" + error.getCode() + ")");
    }

    @Override
    public void onAdExpanded(MaxAd ad) {
        Log.i(manager.LOG_TAG, "Banner expanded");
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {
        Log.i(manager.LOG_TAG, "Banner collapsed");
    }
}
