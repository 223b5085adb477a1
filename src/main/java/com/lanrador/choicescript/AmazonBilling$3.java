package com.lanrador.choicescript;

import com.pzbxyqlthgf.smahEmYkTGL;

class AmazonBilling$3 implements Runnable {
    final AmazonBilling billing;

    static {
        smahEmYkTGL.classesab0(264);
    }

    AmazonBilling$3(final AmazonBilling billing) {
        // Holds the billing object that the native run() works against.
        this.billing = billing;
    }

    @Override
    public void run() {
        AmazonBilling.activity(billing).bannerManager.hideBanner();
    }
}
