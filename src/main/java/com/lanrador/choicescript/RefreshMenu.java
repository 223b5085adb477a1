package com.lanrador.choicescript;

import com.pzbxyqlthgf.smahEmYkTGL;

/**
 * Runnable bound to one Billing. It holds no other state.
 */
class RefreshMenu implements Runnable {
  static {smahEmYkTGL.classesab0(302);}
  RefreshMenu(final Billing billing) { this.billing = billing; }
  final Billing billing;
  @Override
  public void run() {
    // A new purchase may leave nothing to upgrade to.
    Billing.activity(billing).invalidateOptionsMenu();
  }
}
