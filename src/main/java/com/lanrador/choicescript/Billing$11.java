package com.lanrador.choicescript;

import com.android.billingclient.api.BillingResult;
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
  public native void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
