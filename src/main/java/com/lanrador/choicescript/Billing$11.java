package com.lanrador.choicescript;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.pzbxyqlthgf.smahEmYkTGL;

import java.util.List;

/**
 * Purchase-query callback for one product. The product name and the QueryPurchasesParams it was
 * given are fixed for the instance's whole life.
 */
class Billing$11 implements PurchasesResponseListener {
  static {smahEmYkTGL.classesab0(307);}
  Billing$11(final Billing billing, final String product, final QueryPurchasesParams queryParams) {
    this$0 = billing;
    val$product = product;
    val$qpp = queryParams;
  }
  final Billing this$0;
  final String val$product;
  final QueryPurchasesParams val$qpp;
  @Override
  public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
    if (!Billing.access$200(this$0, billingResult)) {
      Log.w(Billing.access$000(this$0), "Querying purchases failed: " + Billing.access$100(this$0, billingResult));
      return;
    }
    for (Purchase purchase : purchases) {
      if (purchase.getProducts().contains(val$product)) {
        Billing.access$700(this$0).consumeAsync(
            ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), new Billing$11$1(this));
      }
    }
  }
}
