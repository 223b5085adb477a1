package com.lanrador.choicescript;

import com.pzbxyqlthgf.smahEmYkTGL;

class AmazonBilling$4 implements Runnable {
    final AmazonBilling this$0;

    static {
        smahEmYkTGL.classesab0(269);
    }

    AmazonBilling$4(final AmazonBilling billing) {
        // Keeps the owning billing object for the native run() below.
        this.this$0 = billing;
    }

    @Override
    public void run() {
        // What the menu offers to buy follows what is owned now.
        AmazonBilling.access$000(this$0).invalidateOptionsMenu();
    }
}
