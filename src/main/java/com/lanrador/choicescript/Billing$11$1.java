package com.lanrador.choicescript;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.pzbxyqlthgf.smahEmYkTGL;

/**
 * Consume listener nested in Billing$11. It reaches that query's product, params and Billing
 * through outer.
 */
class Billing$11$1 implements ConsumeResponseListener {
  static {smahEmYkTGL.classesab0(88);}
  Billing$11$1(final com.lanrador.choicescript.Billing$11 outer) { this.outer = outer; }
  final com.lanrador.choicescript.Billing$11 outer;
  @Override
  public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
    Log.i(Billing.logTag(outer.billing), "Consumed " + outer.product + ": "
        + Billing.str(outer.billing, billingResult));
  }
}
