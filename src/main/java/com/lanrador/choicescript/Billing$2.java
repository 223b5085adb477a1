package com.lanrador.choicescript;

import com.pzbxyqlthgf.smahEmYkTGL;

/**
 * Runnable bound to one Billing. It holds no other state.
 */
class Billing$2 implements Runnable {
  static {smahEmYkTGL.classesab0(314);}
  Billing$2(final Billing billing) { this$0 = billing; }
  final Billing this$0;
  @Override
  public void run() {
    Billing.access$500(this$0).bannerManager.showBanner();
  }
}
