/*
 * Carries a purchase query's revoked and added flags to the UI thread, then sends
 * restoreTransactions and refreshes the menu.
 */
package com.lanrador.choicescript;

import com.pzbxyqlthgf.smahEmYkTGL;

class ReportRestore implements Runnable {
  static {smahEmYkTGL.classesab0(338);}
  ReportRestore(final Billing billing, final boolean actuallyRevokedPurchase, final boolean actuallyAddedPurchase) {
    this.billing = billing;
    this.actuallyRevokedPurchase = actuallyRevokedPurchase;
    this.actuallyAddedPurchase = actuallyAddedPurchase;
  }
  final Billing billing;
  final boolean actuallyRevokedPurchase;
  final boolean actuallyAddedPurchase;
  @Override
  public void run() {
    ChoiceScriptActivity activity = Billing.activity(billing);
    // On the UI thread, runOnUiThread runs each at once, so the callback precedes the menu
    // refresh.
    activity.runOnUiThread(new RestoreCallback(this));
    activity.runOnUiThread(new RestoreRefreshMenu(this));
  }
}
