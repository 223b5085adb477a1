/*
 * Shows the loaded interstitial over the game activity; AppLovinAdBridge runs it on the UI thread
 * once an ad is ready.
 */
package com.lanrador.choicescript;

import com.pzbxyqlthgf.smahEmYkTGL;

class ShowAd implements Runnable {
    final AppLovinAdBridge bridge;

    static {
        smahEmYkTGL.classesab0(55);
    }

    ShowAd(final AppLovinAdBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        AppLovinAdBridge.interstitialAd(bridge).showAd(AppLovinAdBridge.activity(bridge));
    }
}
