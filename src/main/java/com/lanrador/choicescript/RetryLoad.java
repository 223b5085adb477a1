/*
 * Starts a new interstitial load when run; AppLovinAdBridge posts it with a growing delay after
 * each failed load.
 */
package com.lanrador.choicescript;

import com.pzbxyqlthgf.smahEmYkTGL;

class RetryLoad implements Runnable {
    final AppLovinAdBridge bridge;

    static {
        smahEmYkTGL.classesab0(63);
    }

    RetryLoad(final AppLovinAdBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        AppLovinAdBridge.interstitialAd(bridge).loadAd();
    }
}
