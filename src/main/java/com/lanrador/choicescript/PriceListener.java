/*
 * Answers a getPrice that Billing deferred for lack of details. It lets DetailsListener merge the
 * result, then sends the page the product's cheapest formatted price, or null when the query
 * failed or omitted the product.
 */
package com.lanrador.choicescript;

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
class PriceListener implements ProductDetailsResponseListener {
  static {smahEmYkTGL.classesab0(312);}
  PriceListener(final Billing billing, final String product) {
    this.billing = billing;
    this.product = product;
  }
  final Billing billing;
  final String product;
  @Override
  public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {
    // Merging first means the lookup below, and later getPrice calls, find the new details.
    new DetailsListener(billing).onProductDetailsResponse(billingResult, queryProductDetailsResult);
    Map<String, ProductDetails> map = Billing.productDetailsMap(billing);
    // The map is still null if every details query so far failed.
    ProductDetails details = map == null ? null : map.get(product);
    Billing.activity(billing).callback("getPrice", product,
        details == null ? null : Billing.getBestOfferDetails(billing, details).getFormattedPrice());
  }
}
