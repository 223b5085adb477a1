/*
 * Shows the activity's banner when run; AmazonBilling posts it to the UI thread when updateAdfree
 * receives true.
 */
package com.lanrador.choicescript;

import com.pzbxyqlthgf.smahEmYkTGL;

class AmazonShowBanner implements Runnable {
    final AmazonBilling billing;

    static {
        smahEmYkTGL.classesab0(265);
    }

    AmazonShowBanner(final AmazonBilling billing) {
        this.billing = billing;
    }

    @Override
    public void run() {
        AmazonBilling.activity(billing).bannerManager.showBanner();
    }
}
