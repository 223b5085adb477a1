package com.lanrador.choicescript;

import com.pzbxyqlthgf.smahEmYkTGL;

/**
 * Runnable that captures whether a purchase was revoked or added. Both flags are final and fixed
 * when it is created.
 */
class Billing$8 implements Runnable {
  static {smahEmYkTGL.classesab0(338);}
  Billing$8(final Billing billing, final boolean actuallyRevokedPurchase, final boolean actuallyAddedPurchase) {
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
    activity.runOnUiThread(new Billing$8$1(this));
    activity.runOnUiThread(new Billing$8$2(this));
  }
}
