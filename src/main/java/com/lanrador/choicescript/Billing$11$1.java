package com.lanrador.choicescript;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.pzbxyqlthgf.smahEmYkTGL;

/**
 * Consume listener nested in Billing$11. It reaches that query's product, params and Billing
 * through this$1.
 */
class Billing$11$1 implements ConsumeResponseListener {
  static {smahEmYkTGL.classesab0(88);}
  Billing$11$1(final com.lanrador.choicescript.Billing$11 outer) { this$1 = outer; }
  final com.lanrador.choicescript.Billing$11 this$1;
  @Override
  public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
    Log.i(Billing.access$000(this$1.this$0), "Consumed " + this$1.val$product + ": "
        + Billing.access$100(this$1.this$0, billingResult));
  }
}
