package com.lanrador.choicescript;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.pzbxyqlthgf.smahEmYkTGL;

/**
 * Consume listener nested in ConsumeFinder. It reaches that query's product, params and Billing
 * through outer.
 */
class TestConsumeListener implements ConsumeResponseListener {
  static {smahEmYkTGL.classesab0(88);}
  TestConsumeListener(final ConsumeFinder outer) { this.outer = outer; }
  final ConsumeFinder outer;
  @Override
  public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
    Log.i(Billing.logTag(outer.billing), "Consumed " + outer.product + ": "
        + Billing.str(outer.billing, billingResult));
  }
}
