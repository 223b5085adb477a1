/*
 * Hides the activity's banner when run; AmazonBilling posts it to the UI thread when updateAdfree
 * receives false.
 */
package com.lanrador.choicescript;

import com.pzbxyqlthgf.smahEmYkTGL;

class AmazonHideBanner implements Runnable {
    final AmazonBilling billing;

    static {
        smahEmYkTGL.classesab0(264);
    }

    AmazonHideBanner(final AmazonBilling billing) {
        this.billing = billing;
    }

    @Override
    public void run() {
        AmazonBilling.activity(billing).bannerManager.hideBanner();
    }
}
