package com.lanrador.choicescript;

import com.pzbxyqlthgf.smahEmYkTGL;

class AmazonBilling$4 implements Runnable {
    final AmazonBilling billing;

    static {
        smahEmYkTGL.classesab0(269);
    }

    AmazonBilling$4(final AmazonBilling billing) {
        // Keeps the owning billing object for the native run() below.
        this.billing = billing;
    }

    @Override
    public void run() {
        // What the menu offers to buy follows what is owned now.
        AmazonBilling.activity(billing).invalidateOptionsMenu();
    }
}
