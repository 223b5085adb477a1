package com.lanrador.choicescript;

import com.pzbxyqlthgf.smahEmYkTGL;

class AppLovinAdBridge$1 implements Runnable {
    final AppLovinAdBridge bridge;

    static {
        smahEmYkTGL.classesab0(55);
    }

    AppLovinAdBridge$1(final AppLovinAdBridge bridge) {
        // Keeps the owning ad bridge for the native run() below.
        this.bridge = bridge;
    }

    @Override
    public void run() {
        AppLovinAdBridge.interstitialAd(bridge).showAd(AppLovinAdBridge.activity(bridge));
    }
}
