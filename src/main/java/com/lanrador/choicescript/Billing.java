/*
 * Connects a game page to Google Play Billing for one-time in-app products. The page calls the
 * @JavascriptInterface methods and hears back through activity.callback. The constructor keeps the
 * products that can be sold, and builds a client only when some exist and the Play billing service
 * is present. onStart connects; a good setup caches product details and restores purchases once,
 * and a failed setup or lost connection retries through Reconnect 30 seconds later. Purchases
 * reported to onPurchasesUpdated or onQueryPurchasesResponse pass through handlePurchase, which
 * stores ownership in the "purchases" preferences, keeps the receipt in memory and acknowledges
 * when needed. Listener classes reach private state through the static accessors.
 */
package com.lanrador.choicescript;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.pzbxyqlthgf.smahEmYkTGL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class Billing implements IBilling, BillingClientStateListener, PurchasesUpdatedListener, PurchasesResponseListener {
  static {smahEmYkTGL.classesab0(417);}
  public Billing(ChoiceScriptActivity activity, String logTag) {
    this.activity = activity;
    LOG_TAG = activity.LOG_TAG + ".Billing";
    purchases = activity.getSharedPreferences("purchases", Context.MODE_PRIVATE);
    settings = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
    // Pre-purchased products are owned without Play, so only the rest go into realProducts; the
    // HashSet makes each lookup constant time.
    HashSet<String> prePurchased = new HashSet<>(Arrays.asList(activity.prePurchasedProducts()));
    for (String product : activity.knownProducts()) {
      if (!prePurchased.contains(product)) {
        realProducts.add(product);
      }
    }
    // With nothing left to sell, no client is built and billingSupported stays false. purchase
    // then answers "Billing is not supported" and getPrice answers with a null price.
    if (realProducts.isEmpty()) {
      billingClient = null;
      return;
    }
    // Google Play billing is available only if the Play Store offers the billing service
    Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
    intent.setPackage("com.android.vending");
    List<ResolveInfo> services = activity.getPackageManager().queryIntentServices(intent, 0);
    // queryIntentServices can give null or an empty list; either means there is no Play billing
    // service to bind.
    if (services != null && !services.isEmpty()) {
      billingSupported = true;
      // The client reports new purchases to this object's onPurchasesUpdated. Pending one-time
      // purchases are allowed, and are recorded only once they turn PURCHASED.
      billingClient = BillingClient.newBuilder(activity.getApplicationContext()).setListener(this)
          .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build();
      return;
    }
    // The saved flag lets maybeCheckBillingSupported report the missing service to the page;
    // commit writes it before the constructor returns.
    SharedPreferences.Editor editor = settings.edit();
    editor.putBoolean("alreadyCheckedBillingSupported", true);
    editor.commit();
    // A freebie flavor still counts as supported with no client. maybeCheckBillingSupported then
    // stays silent, and purchase stops later at "Billing is not connected".
    billingSupported = Flavor.currentFlavor().isFreebie();
    billingClient = null;
  }
  private final ChoiceScriptActivity activity;
  private final String LOG_TAG;
  /**
   * Null when nothing is for sale or no Play billing service was found; methods outside the
   * client's own callbacks check for null before use.
   */
  private final BillingClient billingClient;
  /**
   * Known products minus the pre-purchased ones, in knownProducts order; only these have details
   * queried, are sold, or are revoked by a purchase query.
   */
  private final ArrayList<String> realProducts = new ArrayList<>();
  /**
   * Stays null until set through setProductDetailsMap.
   */
  private Map<String, ProductDetails> productDetailsMap = null;
  /**
   * True when the Play billing service exists, or without it for a freebie flavor; false when
   * nothing is for sale.
   */
  private boolean billingSupported;

  /**
   * Maps a product id to the original JSON of its purchase and is held only in memory.
   * handlePurchase fills it, revocation clears entries, and requestReceipts sends it whole.
   */
  private final JSONObject receipts = new JSONObject();
  /**
   * Holds one "purchased_" flag per owned product, plus "lastPurchaseChange", the millisecond time
   * of the last add or revocation.
   */
  private final SharedPreferences purchases;
  /**
   * Holds the alreadyCheckedBillingSupported and alreadyRestoredTransactions flags.
   */
  private final SharedPreferences settings;
  /**
   * True only between a successful setup and the next disconnect; purchase, getPrice and the
   * purchase queries require it.
   */
  private boolean isInitialized = false;
  /**
   * Set by a failed setup or a disconnect, and cleared only by a successful setup, so onStart
   * leaves reconnection to the pending Reconnect.
   */
  private boolean isConnectionFailing = false;

  /**
   * These static accessors give the nested listener classes access to private members. setProductDetailsMap
   * stores the map and returns that same map.
   */
  static String logTag(Billing billing) {
    return billing.LOG_TAG;
  }

  static String str(Billing billing, BillingResult billingResult) {
    return billing.str(billingResult);
  }

  static boolean isOk(Billing billing, BillingResult billingResult) {
    return billing.isOk(billingResult);
  }

  static Map<String, ProductDetails> productDetailsMap(Billing billing) {
    return billing.productDetailsMap;
  }

  static Map<String, ProductDetails> setProductDetailsMap(Billing billing, Map<String, ProductDetails> productDetailsMap) {
    billing.productDetailsMap = productDetailsMap;
    return productDetailsMap;
  }

  static boolean isInitialized(Billing billing) {
    return billing.isInitialized;
  }

  static ChoiceScriptActivity activity(Billing billing) {
    return billing.activity;
  }

  static ProductDetails.OneTimePurchaseOfferDetails getBestOfferDetails(Billing billing, ProductDetails productDetails) {
    return billing.getBestOfferDetails(productDetails);
  }

  static BillingClient billingClient(Billing billing) {
    return billing.billingClient;
  }

  public void onStop() {
    // Play billing keeps its connection while the game is in the background.
  }

  public void onStart() {
    // Connects once; a failed connection is retried by Reconnect.
    if (billingClient != null && !isConnectionFailing
        && billingClient.getConnectionState() == BillingClient.ConnectionState.DISCONNECTED) {
      // Only a DISCONNECTED client is started, so an onStart while CONNECTING or CONNECTED does
      // nothing.
      billingClient.startConnection(this);
    }
  }

  /**
   * A good setup fetches details for all real products into the shared map and runs the one-time
   * restore. A bad setup retries after RECONNECT_DELAY_MS; since Reconnect calls startConnection
   * again, this repeats every 30 seconds until a setup succeeds.
   */
  public void onBillingSetupFinished(BillingResult billingResult) {
    if (isOk(billingResult)) {
      isInitialized = true;
      isConnectionFailing = false;
      billingClient.queryProductDetailsAsync(detailsQuery(realProducts), new DetailsListener(this));
      maybeRestoreTransactions();
      return;
    }
    Log.w(LOG_TAG, "Billing setup failed: " + str(billingResult));
    isConnectionFailing = true;
    new Handler(Looper.getMainLooper()).postDelayed(new Reconnect(this), RECONNECT_DELAY_MS);
  }

  /**
   * Clearing isInitialized makes purchase, getPrice and the restore methods refuse until a later
   * setup succeeds.
   */
  public void onBillingServiceDisconnected() {
    Log.w(LOG_TAG, "Billing service disconnected");
    isInitialized = false;
    isConnectionFailing = true;
    new Handler(Looper.getMainLooper()).postDelayed(new Reconnect(this), RECONNECT_DELAY_MS);
  }

  /**
   * Reached only through Reconnect, which is posted from the client's own callbacks, so
   * billingClient is non-null here.
   */
  void reconnect() {
    billingClient.startConnection(this);
  }

  public void onDestroy() {
    if (billingClient != null) {
      billingClient.endConnection();
    }
  }

  public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
    // Play billing 8 reports purchases to onPurchasesUpdated, never through an activity result.
    return false;
  }

  /**
   * Returns 0 when no purchase has ever been added or revoked.
   */
  public long getLastPurchaseChange() {
    return purchases.getLong("lastPurchaseChange", 0);
  }

  public boolean alreadyCheckedBillingSupported() {
    return settings.getBoolean("alreadyCheckedBillingSupported", false);
  }

  public boolean alreadyRestoredTransactions() {
    return settings.getBoolean("alreadyRestoredTransactions", false);
  }

  @JavascriptInterface
  public void updateAdfree(final boolean showAds) {
    // Secondary screens have no banner.
    if (activity.bannerManager != null) {
      // @JavascriptInterface calls arrive off the UI thread, so the banner change is posted to it;
      // showAds true shows the banner and false hides it.
      activity.runOnUiThread(showAds ? new ShowBanner(this) : new HideBanner(this));
    }
  }

  @JavascriptInterface
  public void checkPurchase(final String product) {
    // Answers at once from local state, pre-purchased or flagged in preferences; Play is not
    // asked.
    activity.callback("checkPurchase", product, alreadyPurchased(product));
  }

  /**
   * Returns an error message, or null when the flow has started or will continue asynchronously.
   * The checks run in order, so an unsupported device reports that before an unknown product.
   */
  @JavascriptInterface
  public String purchase(final String product) {
    if (!billingSupported) {
      return "Billing is not supported";
    }
    if (!realProducts.contains(product)) {
      return "Not for sale: " + product;
    }
    if (billingClient == null || !isInitialized) {
      return "Billing is not connected";
    }
    ProductDetails details = productDetailsMap == null ? null : productDetailsMap.get(product);
    if (details == null) {
      // Without cached details, this queries the one product; PurchaseListener stores the result
      // and calls purchase again, which then reaches the billing flow. Null means the answer comes
      // later through the purchase callback.
      billingClient.queryProductDetailsAsync(detailsQuery(Collections.singletonList(product)), new PurchaseListener(this, product));
      return null;
    }
    // Buys a single product with the offer token of its cheapest one-time offer.
    final BillingFlowParams params = BillingFlowParams.newBuilder()
        .setProductDetailsParamsList(Collections.singletonList(BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(details).setOfferToken(getBestOfferDetails(details).getOfferToken()).build()))
        .build();
    // launchBillingFlow runs on the UI thread; the outcome arrives at onPurchasesUpdated, not as
    // this return value.
    activity.runOnUiThread(() -> billingClient.launchBillingFlow(activity, params));
    return null;
  }

  @JavascriptInterface
  public void forceRestoreTransactions() {
    // Does nothing when not connected; otherwise Play's in-app purchases come back to
    // onQueryPurchasesResponse on this object.
    if (billingClient != null && isInitialized) {
      billingClient.queryPurchasesAsync(
          QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), this);
    }
  }

  /**
   * Records a PURCHASED purchase and returns true only if it made some product newly owned.
   * Example: a purchase covering A, already flagged, and B, not yet flagged, stores both receipts,
   * flags B, stamps lastPurchaseChange and returns true.
   */
  private boolean handlePurchase(Purchase purchase) {
    // A pending purchase is not paid yet.
    if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
      return false;
    }
    boolean added = false;
    SharedPreferences.Editor editor = purchases.edit();
    for (String product : purchase.getProducts()) {
      try {
        // A later receipt for the same product replaces the earlier one; a failure here loses only
        // the receipt, not the ownership flag.
        receipts.put(product, purchase.getOriginalJson());
      } catch (JSONException e) {
        Log.w(LOG_TAG, "No receipt for " + product, e);
      }
      if (!purchases.getBoolean(key(product), false)) {
        editor.putBoolean(key(product), true);
        added = true;
      }
    }
    // The timestamp moves only when ownership changed, so a repeated report of an owned product
    // leaves it as it is.
    if (added) {
      editor.putLong("lastPurchaseChange", System.currentTimeMillis());
    }
    editor.commit();
    // AcknowledgeListener only logs the outcome of this acknowledgement.
    if (!purchase.isAcknowledged() && billingClient != null) {
      billingClient.acknowledgePurchase(
          AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), new AcknowledgeListener(this));
    }
    return added;
  }

  private boolean isOk(BillingResult billingResult) {
    return billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
  }

  /**
   * Formats a result as "code ", the response code, ": " and the debug message, for logs.
   */
  private String str(BillingResult billingResult) {
    return "code " + billingResult.getResponseCode() + ": " + billingResult.getDebugMessage();
  }

  /**
   * Preference key for a product, e.g. "purchased_p1" for product p1.
   */
  private String key(String product) {
    return "purchased_" + product;
  }

  /**
   * The flag is committed before the query is sent, so later calls return at once whatever the
   * query's outcome; forceRestoreTransactions still queries on demand.
   */
  public void maybeRestoreTransactions() {
    if (alreadyRestoredTransactions() || billingClient == null || !isInitialized) {
      return;
    }
    settings.edit().putBoolean("alreadyRestoredTransactions", true).commit();
    forceRestoreTransactions();
  }

  public void maybeCheckBillingSupported() {
    // The constructor sets the flag when it finds no billing service; the page hears of it once.
    if (billingSupported || !alreadyCheckedBillingSupported()) {
      return;
    }
    // Clearing the flag first means the page hears this false answer once for each time the
    // constructor set the flag.
    settings.edit().putBoolean("alreadyCheckedBillingSupported", false).commit();
    activity.callback("checkBillingSupported", false);
  }

  @JavascriptInterface
  public void getPrice(final String product) {
    // There are three outcomes. Cached details give the cheapest offer's formatted price at once.
    // No client, no connection or a product not for sale gives a null price. Otherwise the details
    // are queried and PriceListener answers later.
    ProductDetails details = productDetailsMap == null ? null : productDetailsMap.get(product);
    if (details != null) {
      activity.callback("getPrice", product, getBestOfferDetails(details).getFormattedPrice());
    } else if (billingClient == null || !isInitialized || !realProducts.contains(product)) {
      activity.callback("getPrice", product, null);
    } else {
      billingClient.queryProductDetailsAsync(detailsQuery(Collections.singletonList(product)), new PriceListener(this, product));
    }
  }

  public void onQueryPurchasesResponse(
      BillingResult billingResult, List<Purchase> list) {
    // A failed query logs and changes nothing, so a failure cannot revoke ownership.
    if (!isOk(billingResult)) {
      Log.w(LOG_TAG, "Querying purchases failed: " + str(billingResult));
      return;
    }
    boolean added = false;
    HashSet<String> owned = new HashSet<>();
    for (Purchase purchase : list) {
      added |= handlePurchase(purchase);
      // Only PURCHASED purchases count as owned; a product whose only purchase is pending is
      // treated below as not owned.
      if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
        owned.addAll(purchase.getProducts());
      }
    }
    // What Play no longer reports was refunded or revoked.
    boolean revoked = false;
    // handlePurchase has already committed its own editors; this one holds only the removals and
    // their timestamp.
    SharedPreferences.Editor editor = purchases.edit();
    // Only real products are checked, so pre-purchased ones are never revoked. Example: with flags
    // for A and B, and Play reporting only A purchased, added stays false, B's flag and receipt
    // go, and revoked is true.
    for (String product : realProducts) {
      if (purchases.getBoolean(key(product), false) && !owned.contains(product)) {
        editor.remove(key(product));
        receipts.remove(product);
        revoked = true;
      }
    }
    if (revoked) {
      editor.putLong("lastPurchaseChange", System.currentTimeMillis());
    }
    editor.commit();
    if (added || revoked) {
      // Argument order is revoked, then added, matching ReportRestore's constructor.
      activity.runOnUiThread(new ReportRestore(this, revoked, added));
    }
  }
  public boolean alreadyPurchased(String product) {
    // Pre-purchased products count as owned with no stored flag.
    return Arrays.asList(activity.prePurchasedProducts()).contains(product) || purchases.getBoolean(key(product), false);
  }

  @Override
  @JavascriptInterface
  public void requestReceipts() {
    // Sends every receipt gathered since this object was created; it is empty until a purchase is
    // handled.
    activity.callback("requestReceipts", receipts);
  }

  public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
    // On success, each purchase is recorded and the page hears per product whether it is
    // PURCHASED, so a pending one reports false. The menu refreshes only if something became newly
    // owned.
    if (isOk(billingResult) && list != null) {
      boolean added = false;
      for (Purchase purchase : list) {
        added |= handlePurchase(purchase);
        for (String product : purchase.getProducts()) {
          activity.callback("purchase", product, purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED);
        }
      }
      if (added) {
        activity.runOnUiThread(new RefreshMenu(this));
      }
      return;
    }
    // Any other result ends here, including OK with a null list. Cancellation is logged at info
    // level, and either way the page gets a purchase callback with a null product and false.
    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
      Log.i(LOG_TAG, "Purchase cancelled");
    } else {
      Log.w(LOG_TAG, "Purchase failed: " + str(billingResult));
    }
    activity.callback("purchase", null, false);
  }

  /**
   * Clears the local flag and receipt at once. Then, if connected, it finds the product's Play
   * purchases so ConsumeFinder can consume them and the product can be bought again.
   */
  public void consumePurchaseForTesting(final String product) {
    purchases.edit().remove(key(product)).commit();
    receipts.remove(product);
    if (billingClient != null && isInitialized) {
      QueryPurchasesParams queryParams = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build();
      billingClient.queryPurchasesAsync(queryParams, new ConsumeFinder(this, product, queryParams));
    }
  }

  /**
   * Falls back to the single offer when no offer list is given; otherwise returns the
   * lowest-priced offer, keeping the first on ties. Example: offers of 2990000 and 1990000 micros
   * pick the second.
   */
  private ProductDetails.OneTimePurchaseOfferDetails getBestOfferDetails(ProductDetails productDetails) {
    List<ProductDetails.OneTimePurchaseOfferDetails> offers = productDetails.getOneTimePurchaseOfferDetailsList();
    if (offers == null || offers.isEmpty()) {
      return productDetails.getOneTimePurchaseOfferDetails();
    }
    ProductDetails.OneTimePurchaseOfferDetails best = offers.get(0);
    for (ProductDetails.OneTimePurchaseOfferDetails offer : offers) {
      if (offer.getPriceAmountMicros() < best.getPriceAmountMicros()) {
        best = offer;
      }
    }
    return best;
  }

  /**
   * Delay between reconnect attempts in milliseconds, i.e. 30 seconds.
   */
  private static final long RECONNECT_DELAY_MS = 30000;

  /**
   * Builds one details query for the given products, each typed as an in-app (INAPP) product.
   */
  private static QueryProductDetailsParams detailsQuery(List<String> products) {
    ArrayList<QueryProductDetailsParams.Product> query = new ArrayList<>();
    for (String product : products) {
      query.add(QueryProductDetailsParams.Product.newBuilder().setProductId(product)
          .setProductType(BillingClient.ProductType.INAPP).build());
    }
    return QueryProductDetailsParams.newBuilder().setProductList(query).build();
  }
}
