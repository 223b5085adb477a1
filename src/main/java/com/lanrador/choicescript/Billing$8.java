package com.lanrador.choicescript;

import com.pzbxyqlthgf.smahEmYkTGL;

/**
 * Runnable that captures whether a purchase was revoked or added. Both flags are final and fixed
 * when it is created.
 */
class Billing$8 implements Runnable {
  static {smahEmYkTGL.classesab0(338);}
  Billing$8(final Billing billing, final boolean actuallyRevokedPurchase, final boolean actuallyAddedPurchase) {
    this$0 = billing;
    val$actuallyRevokedPurchase = actuallyRevokedPurchase;
    val$actuallyAddedPurchase = actuallyAddedPurchase;
  }
  final Billing this$0;
  final boolean val$actuallyRevokedPurchase;
  final boolean val$actuallyAddedPurchase;
  @Override
  public void run() {
    ChoiceScriptActivity activity = Billing.access$500(this$0);
    activity.runOnUiThread(new Billing$8$1(this));
    activity.runOnUiThread(new Billing$8$2(this));
  }
}
