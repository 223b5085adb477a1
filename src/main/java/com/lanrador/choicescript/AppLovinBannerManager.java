package com.lanrador.choicescript;

import com.applovin.mediation.ads.MaxAdView;
import com.pzbxyqlthgf.smahEmYkTGL;

public class AppLovinBannerManager implements BannerManager{
    /**
     * getSimpleName gives the runtime class name without its package, so subclasses log under
     * their own short tag.
     */
    protected final String LOG_TAG = this.getClass().getSimpleName();
    final ChoiceScriptActivity activity;
    boolean isBannerEnabled;
    private MaxAdView banner;

    static {
        smahEmYkTGL.classesab0(444);
    }

    AppLovinBannerManager(ChoiceScriptActivity activity) {
        this.activity = activity;
    }

    @Override
    public native boolean isBannerEnabled();

    @Override
    public native void showBanner();

    @Override
    public native void hideBanner();

    @Override
    public native void destroy();

    @Override
    public native void pause();

    @Override
    public native void resume();

}
