package com.lanrador.choicescript;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.pzbxyqlthgf.smahEmYkTGL;

import java.util.Map;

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
  public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {
    new Billing$1(this$0).onProductDetailsResponse(billingResult, queryProductDetailsResult);
    Map<String, ProductDetails> map = Billing.access$300(this$0);
    if (map != null && map.containsKey(val$product)) {
      String error = this$0.purchase(val$product);
      if (error == null) {
        return;
      }
      Log.w(Billing.access$000(this$0), error);
    }
    Billing.access$500(this$0).callback("purchase", val$product, false);
  }
}
