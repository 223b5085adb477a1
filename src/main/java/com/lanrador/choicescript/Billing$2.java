package com.lanrador.choicescript;

import com.pzbxyqlthgf.smahEmYkTGL;

/**
 * Runnable bound to one Billing. It holds no other state.
 */
class Billing$2 implements Runnable {
  static {smahEmYkTGL.classesab0(314);}
  Billing$2(final Billing billing) { this.billing = billing; }
  final Billing billing;
  @Override
  public void run() {
    Billing.activity(billing).bannerManager.showBanner();
  }
}
