package com.lanrador.choicescript;

import com.pzbxyqlthgf.smahEmYkTGL;

class AmazonBilling$2 implements Runnable {
    final AmazonBilling this$0;

    static {
        smahEmYkTGL.classesab0(265);
    }

    AmazonBilling$2(final AmazonBilling billing) {
        // Keeps the owning billing object for use by native run().
        this.this$0 = billing;
    }

    @Override
    public void run() {
        AmazonBilling.access$000(this$0).bannerManager.showBanner();
    }
}
