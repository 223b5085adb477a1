package com.lanrador.choicescript;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.pzbxyqlthgf.smahEmYkTGL;

/**
 * Listens for product details for a Billing. Unlike Billing$3 and Billing$4, it captures no
 * product name.
 */
class Billing$1 implements ProductDetailsResponseListener {
  static {smahEmYkTGL.classesab0(315);}
  Billing$1(final Billing billing) { this$0 = billing; }
  final Billing this$0;
  @Override
  public native void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult);
}
