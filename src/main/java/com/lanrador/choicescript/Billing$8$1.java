package com.lanrador.choicescript;

import com.pzbxyqlthgf.smahEmYkTGL;

/**
 * Runnable nested in Billing$8. It reads the outer instance's flags and Billing through this$1.
 */
class Billing$8$1 implements Runnable {
  static {smahEmYkTGL.classesab0(385);}
  Billing$8$1(final com.lanrador.choicescript.Billing$8 outer) { this$1 = outer; }
  final com.lanrador.choicescript.Billing$8 this$1;
  @Override
  public void run() {
    Billing.access$500(this$1.this$0).callback("restoreTransactions",
        this$1.val$actuallyRevokedPurchase, this$1.val$actuallyAddedPurchase);
  }
}
