package com.lanrador.choicescript;

import com.pzbxyqlthgf.smahEmYkTGL;

class AppLovinAdBridge$2 implements Runnable {
    final AppLovinAdBridge this$0;

    static {
        smahEmYkTGL.classesab0(61);
    }

    AppLovinAdBridge$2(final AppLovinAdBridge bridge) {
        // Holds the ad bridge that the native run() works against.
        this.this$0 = bridge;
    }

    @Override
    public void run() {
        // No ad came in time: the game goes on without one.
        if (AppLovinAdBridge.access$100(this$0)) {
            AppLovinAdBridge.access$102(this$0, false);
            AppLovinAdBridge.access$200(this$0).callback("displayFullScreenAdvertisement");
        }
    }
}
