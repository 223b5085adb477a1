package com.lanrador.choicescript;

import com.pzbxyqlthgf.smahEmYkTGL;

/**
 * Runnable nested in ReportRestore. It reads the outer instance's flags and Billing through outer.
 */
class RestoreCallback implements Runnable {
  static {smahEmYkTGL.classesab0(385);}
  RestoreCallback(final ReportRestore outer) { this.outer = outer; }
  final ReportRestore outer;
  @Override
  public void run() {
    Billing.activity(outer.billing).callback("restoreTransactions",
        outer.actuallyRevokedPurchase, outer.actuallyAddedPurchase);
  }
}
