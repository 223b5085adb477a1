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
    public native void run();
}
