package com.lanrador.choicescript;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.webkit.JavascriptInterface;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.pzbxyqlthgf.smahEmYkTGL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Connects the game to Play billing and receives connection, purchase-update and purchase-query
 * callbacks.
 */
class Billing implements IBilling, BillingClientStateListener, PurchasesUpdatedListener, PurchasesResponseListener {
  static {smahEmYkTGL.classesab0(417);}
  public Billing(ChoiceScriptActivity activity, String logTag) {
    this.activity = activity;
    LOG_TAG = activity.LOG_TAG + ".Billing";
    purchases = activity.getSharedPreferences("purchases", 0);
    settings = activity.getSharedPreferences("settings", 0);
    // Products listed as pre-purchased are never sold. Only the rest go in realProducts. For
    // example, known {a, b, c} with pre-purchased {b} gives [a, c].
    HashSet<String> prePurchased = new HashSet<>(Arrays.asList(activity.prePurchasedProducts()));
    for (String product : activity.knownProducts()) {
      if (!prePurchased.contains(product)) {
        realProducts.add(product);
      }
    }
    // With nothing to sell, no client is built, billingSupported stays false and the settings flag
    // is not written.
    if (realProducts.isEmpty()) {
      billingClient = null;
      return;
    }
    // Google Play billing is available only if the Play Store offers the billing service
    Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
    intent.setPackage("com.android.vending");
    List<ResolveInfo> services = activity.getPackageManager().queryIntentServices(intent, 0);
    // queryIntentServices may return null or an empty list; both mean the Play Store offers no
    // billing service.
    if (services != null && !services.isEmpty()) {
      billingSupported = true;
      // The client is built on the application context rather than the activity. The connection is
      // not started here.
      billingClient = BillingClient.newBuilder(activity.getApplicationContext()).setListener(this)
          .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build();
      // Returning here means alreadyCheckedBillingSupported is written only when the billing
      // service is absent.
      return;
    }
    SharedPreferences.Editor editor = settings.edit();
    editor.putBoolean("alreadyCheckedBillingSupported", true);
    // commit writes synchronously, so the flag is stored before the constructor finishes.
    editor.commit();
    // Without the Play service, billing counts as supported only for the freebie flavor, and there
    // is still no client.
    billingSupported = Flavor.currentFlavor().isFreebie();
    billingClient = null;
  }
  private final ChoiceScriptActivity activity;
  private final String LOG_TAG;
  /**
   * Null when realProducts is empty or the service is absent. Check it before use.
   */
  private final BillingClient billingClient;
  private final ArrayList<String> realProducts = new ArrayList<>();
  /**
   * Stays null until set through access$302.
   */
  private Map<String, ProductDetails> productDetailsMap = null;
  private boolean billingSupported;

  private final JSONObject receipts = new JSONObject();
  private final SharedPreferences purchases;
  private final SharedPreferences settings;
  private boolean isInitialized = false;
  private boolean isConnectionFailing = false;

  /**
   * These static accessors give the nested listener classes access to private members. access$302
   * stores the map and returns that same map.
   */
  static String access$000(Billing billing) {
    return billing.LOG_TAG;
  }

  static String access$100(Billing billing, BillingResult billingResult) {
    return billing.str(billingResult);
  }

  static boolean access$200(Billing billing, BillingResult billingResult) {
    return billing.isOk(billingResult);
  }

  static Map<String, ProductDetails> access$300(Billing billing) {
    return billing.productDetailsMap;
  }

  static Map<String, ProductDetails> access$302(Billing billing, Map<String, ProductDetails> productDetailsMap) {
    billing.productDetailsMap = productDetailsMap;
    return productDetailsMap;
  }

  static boolean access$400(Billing billing) {
    return billing.isInitialized;
  }

  static ChoiceScriptActivity access$500(Billing billing) {
    return billing.activity;
  }

  static ProductDetails.OneTimePurchaseOfferDetails access$600(Billing billing, ProductDetails productDetails) {
    return billing.getBestOfferDetails(productDetails);
  }

  static BillingClient access$700(Billing billing) {
    return billing.billingClient;
  }

  public native void onStop();

  public native void onStart();

  public native void onBillingSetupFinished(BillingResult billingResult);

  public native void onBillingServiceDisconnected();

  /**
   * Reconnects with this as the listener. It needs a non-null billingClient.
   */
  void _lambda$onBillingSetupFinished$0$com_lanrador_choicescript_Billing() {
    billingClient.startConnection(this);
  }

  public native void onDestroy();

  public native boolean handleActivityResult(int requestCode, int resultCode, Intent data);

  public native long getLastPurchaseChange();

  public native boolean alreadyCheckedBillingSupported();

  public native boolean alreadyRestoredTransactions();

  /**
   * Page script can call JavascriptInterface methods, and those calls run on a WebView thread, not
   * the UI thread.
   */
  @JavascriptInterface
  public native void updateAdfree(final boolean showAds);

  @JavascriptInterface
  public native void checkPurchase(final String product);

  @JavascriptInterface
  public native String purchase(final String product);

  @JavascriptInterface
  public native void forceRestoreTransactions();

  private native boolean handlePurchase(Purchase purchase);

  private native boolean isOk(BillingResult billingResult);

  private native String str(BillingResult billingResult);

  private native String key(String product);

  public native void maybeRestoreTransactions();

  public native void maybeCheckBillingSupported();

  @JavascriptInterface
  public native void getPrice(final String product);

  public native void onQueryPurchasesResponse(
      BillingResult billingResult, List<Purchase> list);
  public native boolean alreadyPurchased(String product);

  @Override
  @JavascriptInterface
  public native void requestReceipts();

  public native void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list);

  public native void consumePurchaseForTesting(final String product);

  private native ProductDetails.OneTimePurchaseOfferDetails getBestOfferDetails(ProductDetails productDetails);
}
