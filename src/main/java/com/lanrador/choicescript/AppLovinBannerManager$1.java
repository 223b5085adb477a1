package com.lanrador.choicescript;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.pzbxyqlthgf.smahEmYkTGL;

class AppLovinBannerManager$1 implements MaxAdViewAdListener {
    final AppLovinBannerManager this$0;

    static {
        smahEmYkTGL.classesab0(260);
    }

    AppLovinBannerManager$1(final AppLovinBannerManager manager) {
        // Banner listener that keeps the owning manager so its callbacks can reach the manager's
        // state.
        this.this$0 = manager;
    }

    @Override
    public native void onAdLoaded(MaxAd ad);

    @Override
    public native void onAdLoadFailed(final String adUnitId, final MaxError error);

    @Override
    public native void onAdDisplayed(MaxAd ad);

    @Override
    public native void onAdClicked(MaxAd ad);

    @Override
    public native void onAdHidden(MaxAd ad);

    @Override
    public native void onAdDisplayFailed(MaxAd ad, MaxError error);

    /**
     * MaxAdViewAdListener adds the expand and collapse callbacks to those of MaxAdListener, so
     * both must be implemented.
     */
    @Override
    public native void onAdExpanded(MaxAd ad);

    @Override
    public native void onAdCollapsed(MaxAd ad);
}
