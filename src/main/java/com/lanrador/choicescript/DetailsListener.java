/*
 * Merges a Play product-details result into the Billing's shared product map, creating the map on
 * the first successful query. PriceListener and PurchaseListener call it before reading that map.
 */
package com.lanrador.choicescript;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.pzbxyqlthgf.smahEmYkTGL;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Listens for product details for a Billing. Unlike PriceListener and PurchaseListener, it captures no
 * product name.
 */
class DetailsListener implements ProductDetailsResponseListener {
  static {smahEmYkTGL.classesab0(315);}
  DetailsListener(final Billing billing) { this.billing = billing; }
  final Billing billing;
  @Override
  public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {
    // A failed query leaves the map untouched, possibly still null.
    if (!Billing.isOk(billing, billingResult)) {
      Log.w(Billing.logTag(billing), "Product details failed: " + Billing.str(billing, billingResult));
      return;
    }
    Map<String, ProductDetails> map = Billing.productDetailsMap(billing);
    if (map == null) {
      // Created lazily as a ConcurrentHashMap because Billing's JavaScript bridge methods read it
      // off the UI thread; setProductDetailsMap returns the stored map, so the puts go into it.
      map = Billing.setProductDetailsMap(billing, new ConcurrentHashMap<>());
    }
    for (ProductDetails details : queryProductDetailsResult.getProductDetailsList()) {
      map.put(details.getProductId(), details);
    }
  }
}
