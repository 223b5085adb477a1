/*
 * Handles the purchase query started by Billing.consumePurchaseForTesting. On success, every
 * returned purchase that includes the target product is consumed, and TestConsumeListener logs
 * each result; a failed query is only logged.
 */
package com.lanrador.choicescript;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.pzbxyqlthgf.smahEmYkTGL;

import java.util.List;

class ConsumeFinder implements PurchasesResponseListener {
  static {smahEmYkTGL.classesab0(307);}
  ConsumeFinder(final Billing billing, final String product, final QueryPurchasesParams queryParams) {
    this.billing = billing;
    this.product = product;
    this.queryParams = queryParams;
  }
  final Billing billing;
  final String product;
  final QueryPurchasesParams queryParams;
  @Override
  public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
    if (!Billing.isOk(billing, billingResult)) {
      Log.w(Billing.logTag(billing), "Querying purchases failed: " + Billing.str(billing, billingResult));
      return;
    }
    // Each matching purchase gets its own consume request; when none match, nothing happens.
    for (Purchase purchase : purchases) {
      if (purchase.getProducts().contains(product)) {
        // The client is non-null here, since consumePurchaseForTesting only queries when it
        // exists.
        Billing.billingClient(billing).consumeAsync(
            ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), new TestConsumeListener(this));
      }
    }
  }
}
