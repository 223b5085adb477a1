package com.lanrador.choicescript;

import com.pzbxyqlthgf.smahEmYkTGL;

/**
 * Runnable nested in Billing$8. It reads the outer instance's flags and Billing through outer.
 */
class Billing$8$1 implements Runnable {
  static {smahEmYkTGL.classesab0(385);}
  Billing$8$1(final com.lanrador.choicescript.Billing$8 outer) { this.outer = outer; }
  final com.lanrador.choicescript.Billing$8 outer;
  @Override
  public void run() {
    Billing.activity(outer.billing).callback("restoreTransactions",
        outer.actuallyRevokedPurchase, outer.actuallyAddedPurchase);
  }
}
