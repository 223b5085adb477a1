package com.lanrador.choicescript;

import com.pzbxyqlthgf.smahEmYkTGL;

class AppLovinAdBridge$1 implements Runnable {
    final AppLovinAdBridge this$0;

    static {
        smahEmYkTGL.classesab0(55);
    }

    AppLovinAdBridge$1(final AppLovinAdBridge bridge) {
        // Keeps the owning ad bridge for the native run() below.
        this.this$0 = bridge;
    }

    @Override
    public void run() {
        AppLovinAdBridge.access$000(this$0).showAd(AppLovinAdBridge.access$200(this$0));
    }
}
