/*
 * Logs a consume outcome, the purchase token plus Billing.str's code and debug message, under the
 * Billing's log tag; nothing else reacts to it.
 */
package com.lanrador.choicescript;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.pzbxyqlthgf.smahEmYkTGL;

class ConsumeLogger implements ConsumeResponseListener {
  static {smahEmYkTGL.classesab0(337);}
  ConsumeLogger(final Billing billing) { this.billing = billing; }
  final Billing billing;
  @Override
  public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
    Log.i(Billing.logTag(billing), "Consumed " + purchaseToken + ": " + Billing.str(billing, billingResult));
  }
}
