package com.lanrador.choicescript;

import com.pzbxyqlthgf.smahEmYkTGL;

/**
 * Runnable bound to one Billing. It holds no other state.
 */
class Billing$10 implements Runnable {
  static {smahEmYkTGL.classesab0(302);}
  Billing$10(final Billing billing) { this.billing = billing; }
  final Billing billing;
  @Override
  public void run() {
    // A new purchase may leave nothing to upgrade to.
    Billing.activity(billing).invalidateOptionsMenu();
  }
}
