package com.lanrador.choicescript;

import com.pzbxyqlthgf.smahEmYkTGL;

class AmazonRefreshMenu implements Runnable {
    final AmazonBilling billing;

    static {
        smahEmYkTGL.classesab0(269);
    }

    AmazonRefreshMenu(final AmazonBilling billing) {
        // Keeps the owning billing object for the native run() below.
        this.billing = billing;
    }

    @Override
    public void run() {
        // What the menu offers to buy follows what is owned now.
        AmazonBilling.activity(billing).invalidateOptionsMenu();
    }
}
