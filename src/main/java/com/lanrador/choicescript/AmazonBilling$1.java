package com.lanrador.choicescript;

import com.pzbxyqlthgf.smahEmYkTGL;

class AmazonBilling$1 implements Runnable {
    final AmazonBilling this$0;

    static {
        smahEmYkTGL.classesab0(266);
    }

    AmazonBilling$1(final AmazonBilling billing) {
        // Keeps the owning billing object for the native run() below.
        this.this$0 = billing;
    }

    @Override
    public native void run();
}
