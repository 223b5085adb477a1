/*
 * Resumes a purchase that Billing.purchase deferred for lack of details. After DetailsListener
 * merges the result, a product that is now present is bought through purchase again; any other
 * outcome gives the page a failed purchase callback.
 */
package com.lanrador.choicescript;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.pzbxyqlthgf.smahEmYkTGL;

import java.util.Map;

/**
 * Product-details listener fixed to one product at construction. product is final and cannot
 * be pointed at another product.
 */
class PurchaseListener implements ProductDetailsResponseListener {
  static {smahEmYkTGL.classesab0(311);}
  PurchaseListener(final Billing billing, final String product) {
    this.billing = billing;
    this.product = product;
  }
  final Billing billing;
  final String product;
  @Override
  public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {
    new DetailsListener(billing).onProductDetailsResponse(billingResult, queryProductDetailsResult);
    Map<String, ProductDetails> map = Billing.productDetailsMap(billing);
    // Checking the map first keeps purchase from issuing yet another details query for a product
    // Play did not return.
    if (map != null && map.containsKey(product)) {
      // An error such as "Billing is not connected" can still come back after a disconnect; it is
      // logged before the failure callback.
      String error = billing.purchase(product);
      if (error == null) {
        return;
      }
      Log.w(Billing.logTag(billing), error);
    }
    Billing.activity(billing).callback("purchase", product, false);
  }
}
