/*
 * Shows and hides a 50dp AppLovin MAX banner inside the bannerLayout view. The MaxAdView is
 * created and added on the first showBanner and reused after that. Hiding stops its auto-refresh
 * and hides the holder, and showing again restarts both. isBannerEnabled records what the game
 * asked for, so pause and resume touch refresh only while the banner is wanted, and BannerListener
 * reveals the holder on load only while it is enabled.
 */
package com.lanrador.choicescript;

import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxAdView;
import com.lanrador.ontherun.R;
import com.pzbxyqlthgf.smahEmYkTGL;

public class AppLovinBannerManager implements BannerManager{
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
    public boolean isBannerEnabled() {
        return isBannerEnabled;
    }

    @Override
    public void showBanner() {
        isBannerEnabled = true;
        if (banner == null) {
            // The holder shows once an ad has loaded (BannerListener).
            banner = new MaxAdView(activity.getString(R.string.applovin_banner), activity);
            banner.setListener(new BannerListener(this));
            // 50 density-independent pixels in pixels, e.g. 150 at density 3.0.
            int height = (int) (50 * activity.getResources().getDisplayMetrics().density);
            ((ViewGroup) activity.findViewById(R.id.bannerLayout)).addView(banner, ViewGroup.LayoutParams.MATCH_PARENT, height);
            banner.loadAd();
        } else {
            banner.startAutoRefresh();
            activity.findViewById(R.id.bannerLayout).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideBanner() {
        isBannerEnabled = false;
        activity.findViewById(R.id.bannerLayout).setVisibility(View.GONE);
        // banner is still null when a hide comes before any show; then only the holder is hidden.
        if (banner != null) {
            banner.stopAutoRefresh();
        }
    }

    @Override
    public void destroy() {
        if (banner != null) {
            banner.destroy();
        }
    }

    @Override
    public void pause() {
        if (isBannerEnabled && banner != null) {
            banner.stopAutoRefresh();
        }
    }

    @Override
    public void resume() {
        if (isBannerEnabled && banner != null) {
            banner.startAutoRefresh();
        }
    }

}
