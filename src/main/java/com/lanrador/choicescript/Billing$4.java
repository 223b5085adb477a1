package com.lanrador.choicescript;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.pzbxyqlthgf.smahEmYkTGL;

/**
 * Product-details listener fixed to one product at construction. val$product is final and cannot
 * be pointed at another product.
 */
class Billing$4 implements ProductDetailsResponseListener {
  static {smahEmYkTGL.classesab0(311);}
  Billing$4(final Billing billing, final String product) {
    this$0 = billing;
    val$product = product;
  }
  final Billing this$0;
  final String val$product;
  @Override
  public native void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult);
}
