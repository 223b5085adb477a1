package com.lanrador.choicescript;

import com.pzbxyqlthgf.smahEmYkTGL;

class LoadTimeout implements Runnable {
    final AppLovinAdBridge bridge;

    static {
        smahEmYkTGL.classesab0(61);
    }

    LoadTimeout(final AppLovinAdBridge bridge) {
        // Holds the ad bridge that the native run() works against.
        this.bridge = bridge;
    }

    @Override
    public void run() {
        // No ad came in time: the game goes on without one.
        if (AppLovinAdBridge.runOnLoad(bridge)) {
            AppLovinAdBridge.setRunOnLoad(bridge, false);
            AppLovinAdBridge.activity(bridge).callback("displayFullScreenAdvertisement");
        }
    }
}
