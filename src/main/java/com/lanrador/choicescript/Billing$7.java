package com.lanrador.choicescript;

import com.pzbxyqlthgf.smahEmYkTGL;

/**
 * Runnable bound to one Billing. It holds no other state.
 */
class Billing$7 implements Runnable {
  static {smahEmYkTGL.classesab0(308);}
  Billing$7(final Billing billing) { this$0 = billing; }
  final Billing this$0;
  @Override
  public void run() {
    Billing.access$500(this$0).bannerManager.hideBanner();
  }
}
