/*
 * Sells and remembers in-game products through the Amazon Appstore for the game page running in
 * ChoiceScriptActivity. Page calls such as getPrice, purchase and forceRestoreTransactions start
 * Appstore requests. The PurchasingListener callbacks answer the page through activity.callback,
 * using the page's own product names, which are the SKUs minus the package-name prefix. Owned
 * products are kept in the "purchases" preferences as receipt JSON under purchased_<product>, with
 * lastPurchaseChange stamped when ownership changes; one-time flags live in "settings".
 * Construction starts a licence check and registers the listener, and onStart asks for user data.
 */
package com.lanrador.choicescript;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.amazon.device.drm.LicensingListener;
import com.amazon.device.drm.LicensingService;
import com.amazon.device.drm.model.LicenseResponse;
import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserDataResponse;
import com.pzbxyqlthgf.smahEmYkTGL;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

class AmazonBilling implements IBilling, PurchasingListener, LicensingListener {
    private final String LOG_TAG;
    private final ChoiceScriptActivity activity;
    /**
     * Package name of the activity's class plus a dot; with package a.b, the product gold has the
     * SKU a.b.gold.
     */
    private final String skuPrefix;
    /**
     * Product data keyed by full SKU; null until the first successful product-data answer, then a
     * ConcurrentHashMap that only grows.
     */
    private Map<String, Product> itemData;
    private final SharedPreferences purchases;
    private final SharedPreferences settings;

    static {
        smahEmYkTGL.classesab0(318);
    }

    /**
     * verifyLicense answers in onLicenseCommandResponse, and registerListener sends every
     * purchasing answer to this object.
     */
    public AmazonBilling(final ChoiceScriptActivity activity, final String key) {
        this.activity = activity;
        skuPrefix = activity.getClass().getPackage().getName() + ".";
        LOG_TAG = activity.LOG_TAG;
        purchases = activity.getSharedPreferences("purchases", Context.MODE_PRIVATE);
        settings = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);

        LicensingService.verifyLicense(activity, this);
        PurchasingService.registerListener(activity, this);
    }

    /**
     * Lets the Runnables in this package reach the private activity field.
     */
    static ChoiceScriptActivity activity(AmazonBilling billing) {
        return billing.activity;
    }

    /**
     * Expects the short product name: gold becomes purchased_gold.
     */
    private String key(String product) {
        return "purchased_" + product;
    }

    @Override
    public void onStart() {
        PurchasingService.getUserData();
    }

    @Override
    public void onStop() {
        // Nothing to do: the Appstore keeps no connection.
    }

    public boolean alreadyCheckedBillingSupported() {
        return settings.getBoolean("alreadyCheckedBillingSupported", false);
    }

    @Override
    public void maybeCheckBillingSupported() {
        // The Appstore that installed the game always sells: nothing to tell the page.
        if (!alreadyCheckedBillingSupported()) {
            settings.edit().putBoolean("alreadyCheckedBillingSupported", true).commit();
        }
    }

    @Override
    public void onLicenseCommandResponse(LicenseResponse licenseResponse) {
        Log.i(LOG_TAG, "License: " + licenseResponse.getRequestStatus());
        // Any other status, errors included, runs NotLicensed through runOnUiThread so the toast
        // and finish happen on the UI thread.
        if (licenseResponse.getRequestStatus() != LicenseResponse.RequestStatus.LICENSED) {
            activity.runOnUiThread(new NotLicensed(this));
        }
    }

    @Override
    public void maybeRestoreTransactions() {
        // The flag is set before the request, so this restore runs at most once until app data is
        // cleared, even if the request fails; forceRestoreTransactions asks again.
        if (!alreadyRestoredTransactions()) {
            settings.edit().putBoolean("alreadyRestoredTransactions", true).commit();
            forceRestoreTransactions();
        }
    }

    /**
     * a.b.gold becomes gold; a SKU without the prefix comes back unchanged.
     */
    private String skuToProduct(String sku) {
        return sku.startsWith(skuPrefix) ? sku.substring(skuPrefix.length()) : sku;
    }

    @Override
    public void onDestroy() {
        // Nothing to do: the Appstore keeps no connection.
    }

    @Override
    @JavascriptInterface
    public void checkPurchase(final String sku) {
        // Answers at once from local state without asking the Appstore.
        activity.callback("checkPurchase", sku, alreadyPurchased(sku));
    }

    @Override
    @JavascriptInterface
    public void getPrice(final String sku) {
        // A cached product answers at once; otherwise a product-data request goes out and the
        // price arrives later through onProductDataResponse.
        Product product = itemData == null ? null : itemData.get(skuPrefix + sku);
        if (product != null) {
            activity.callback("getPrice", sku, product.getPrice());
        } else {
            PurchasingService.getProductData(Collections.singleton(skuPrefix + sku));
        }
    }

    @Override
    public void onProductDataResponse(final ProductDataResponse response) {
        // New data is merged into the cache. Every returned product is reported with its price,
        // and every unavailable SKU with null, each under its short name.
        if (response.getRequestStatus() == ProductDataResponse.RequestStatus.SUCCESSFUL) {
            if (itemData == null) {
                itemData = new ConcurrentHashMap<>();
            }
            itemData.putAll(response.getProductData());
            for (Product product : response.getProductData().values()) {
                activity.callback("getPrice", skuToProduct(product.getSku()), product.getPrice());
            }
            for (String sku : response.getUnavailableSkus()) {
                activity.callback("getPrice", skuToProduct(sku), null);
            }
            return;
        }
        // A failed answer names no SKU: every product still without a price has failed.
        Log.w(LOG_TAG, "Product data: " + response.getRequestStatus());
        for (String product : activity.knownProducts()) {
            // If gold is cached and silver is not, only silver is reported with a null price.
            if (itemData == null || !itemData.containsKey(skuPrefix + product)) {
                activity.callback("getPrice", product, null);
            }
        }
    }

    @Override
    public void onPurchaseResponse(final PurchaseResponse response) {
        PurchaseResponse.RequestStatus status = response.getRequestStatus();
        Receipt receipt = response.getReceipt();
        Log.i(LOG_TAG, "Purchase: " + status);
        // ALREADY_PURCHASED is treated like SUCCESSFUL, so buying an owned product again restores
        // ownership locally.
        if ((status == PurchaseResponse.RequestStatus.SUCCESSFUL
                || status == PurchaseResponse.RequestStatus.ALREADY_PURCHASED) && receipt != null) {
            String product = skuToProduct(receipt.getSku());
            // The receipt is stored before notifyFulfillment, so the product already counts as
            // owned here when the Appstore is told it was delivered.
            purchases.edit().putString(key(product), receipt.toJSON().toString())
                    .putLong("lastPurchaseChange", System.currentTimeMillis()).commit();
            PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.FULFILLED);
            activity.callback("purchase", product, true);
            activity.runOnUiThread(new AmazonRefreshMenu(this));
        } else {
            // Without a receipt the page gets null as the product name.
            activity.callback("purchase", receipt == null ? null : skuToProduct(receipt.getSku()), false);
        }
    }

    /**
     * Applies one page of receipts. A canceled receipt removes the product and counts as revoked
     * only if it was stored; any other receipt is stored and counts as added only if it was new.
     * One canceled receipt for an owned gold plus one for a new silver gives revoked and added
     * both true.
     */
    @Override
    public void onPurchaseUpdatesResponse(final PurchaseUpdatesResponse response) {
        if (response.getRequestStatus() != PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL) {
            Log.w(LOG_TAG, "Purchase updates: " + response.getRequestStatus());
            return;
        }
        boolean revoked = false;
        boolean added = false;
        SharedPreferences.Editor editor = purchases.edit();
        for (Receipt receipt : response.getReceipts()) {
            String key = key(skuToProduct(receipt.getSku()));
            if (receipt.isCanceled()) {
                revoked |= purchases.contains(key);
                editor.remove(key);
            } else {
                added |= !purchases.contains(key);
                editor.putString(key, receipt.toJSON().toString());
            }
        }
        if (revoked || added) {
            editor.putLong("lastPurchaseChange", System.currentTimeMillis());
        }
        editor.commit();
        // false asks for the next page, continuing from this answer rather than from the start;
        // each page is applied and reported on its own.
        if (response.hasMore()) {
            PurchasingService.getPurchaseUpdates(false);
        }
        // The page and the menu hear only of pages that changed something.
        if (revoked || added) {
            activity.callback("restoreTransactions", revoked, added);
            activity.runOnUiThread(new AmazonRefreshMenu(this));
        }
    }

    @Override
    public void onUserDataResponse(final UserDataResponse response) {
        if (response.getRequestStatus() == UserDataResponse.RequestStatus.SUCCESSFUL) {
            Log.i(LOG_TAG, "User " + response.getUserData().getUserId() + " in marketplace "
                    + response.getUserData().getMarketplace());
        } else {
            Log.w(LOG_TAG, "User data: " + response.getRequestStatus());
        }
    }

    @Override
    @JavascriptInterface
    public String purchase(String sku) {
        // Returns null at once; the outcome reaches the page through onPurchaseResponse.
        PurchasingService.purchase(skuPrefix + sku);
        return null;
    }

    @Override
    @JavascriptInterface
    public void requestReceipts() {
        // Only products from knownProducts are reported, each mapped to its stored receipt string;
        // with gold owned and silver not, the object holds gold alone.
        Map<String, String> receipts = new HashMap<>();
        for (String product : activity.knownProducts()) {
            if (purchases.contains(key(product))) {
                receipts.put(product, purchases.getString(key(product), null));
            }
        }
        activity.callback("requestReceipts", new JSONObject(receipts));
    }

    @Override
    public void consumePurchaseForTesting(String sku) {
        // Appstore entitlements can't be consumed; the game only forgets this one.
        purchases.edit().remove(key(sku)).commit();
    }

    @Override
    @JavascriptInterface
    public void updateAdfree(final boolean needsEnable) {
        // Secondary screens have no banner.
        if (activity.bannerManager != null) {
            // true shows the banner and false hides it, both on the UI thread because they change
            // views.
            activity.runOnUiThread(needsEnable ? new AmazonShowBanner(this) : new AmazonHideBanner(this));
        }
    }

    @Override
    @JavascriptInterface
    public void forceRestoreTransactions() {
        // true asks for all receipts from the start, not only those changed since the last
        // request.
        PurchasingService.getPurchaseUpdates(true);
    }

    @Override
    public boolean alreadyPurchased(String sku) {
        // Products listed in prePurchasedProducts count as owned without any stored receipt.
        return Arrays.asList(activity.prePurchasedProducts()).contains(sku) || purchases.contains(key(sku));
    }

    @Override
    public boolean alreadyRestoredTransactions() {
        return settings.getBoolean("alreadyRestoredTransactions", false);
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The Appstore reports to the PurchasingListener only.
        return false;
    }

    @Override
    public long getLastPurchaseChange() {
        // 0 when ownership has never changed.
        return purchases.getLong("lastPurchaseChange", 0);
    }
}
