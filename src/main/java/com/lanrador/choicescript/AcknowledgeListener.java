/*
 * Receives Play's reply to the acknowledgement that Billing.handlePurchase sends. It only logs the
 * reply, as a code and debug message under the Billing's log tag.
 */
package com.lanrador.choicescript;

import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.pzbxyqlthgf.smahEmYkTGL;

class AcknowledgeListener implements AcknowledgePurchaseResponseListener {
  static {smahEmYkTGL.classesab0(309);}
  AcknowledgeListener(final Billing billing) { this.billing = billing; }
  final Billing billing;

  @Override
  public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
    Log.i(Billing.logTag(billing), "Acknowledged: " + Billing.str(billing, billingResult));
  }
}
