package com.lanrador.choicescript;

import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.JavascriptInterface;

import com.amazon.device.drm.LicensingListener;
import com.amazon.device.drm.LicensingService;
import com.amazon.device.drm.model.LicenseResponse;
import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.UserDataResponse;
import com.pzbxyqlthgf.smahEmYkTGL;

import java.util.Map;

class AmazonBilling implements IBilling, PurchasingListener, LicensingListener {
    private final String LOG_TAG;
    private final ChoiceScriptActivity activity;
    private final String skuPrefix;
    private Map<String, Product> itemData;
    private final SharedPreferences purchases;
    private final SharedPreferences settings;

    static {
        // Runs once when the class is initialized, so it finishes before any native method below
        // can be called.
        smahEmYkTGL.classesab0(318);
    }

    public AmazonBilling(final ChoiceScriptActivity activity, final String key) {
        this.activity = activity;
        // The prefix is the activity's package name plus a dot; for package "a.b" it is "a.b.".
        skuPrefix = activity.getClass().getPackage().getName() + ".";
        LOG_TAG = activity.LOG_TAG;
        // Mode 0 is Context.MODE_PRIVATE, so both preference files are private to this app.
        purchases = activity.getSharedPreferences("purchases", 0);
        settings = activity.getSharedPreferences("settings", 0);

        // Keep these two calls after every field assignment, because they hand this object out as
        // a listener whose callbacks may read those fields.
        LicensingService.verifyLicense(activity, this);
        PurchasingService.registerListener(activity, this);
    }

    /**
     * Static accessor that lets the nested Runnable classes reach the private activity field.
     */
    static ChoiceScriptActivity access$000(AmazonBilling billing) {
        return billing.activity;
    }

    private native String key(String str);

    @Override
    public native void onStart();

    @Override
    public native void onStop();

    public native boolean alreadyCheckedBillingSupported();

    @Override
    public native void maybeCheckBillingSupported();

    @Override
    public native void onLicenseCommandResponse(LicenseResponse licenseResponse);

    @Override
    public native void maybeRestoreTransactions();

    private native String skuToProduct(String str);

    @Override
    public native void onDestroy();

    @Override
    @JavascriptInterface
    public native void checkPurchase(final String sku);

    @Override
    @JavascriptInterface
    public native void getPrice(final String sku);

    @Override
    public native void onProductDataResponse(final ProductDataResponse response);

    @Override
    public native void onPurchaseResponse(final PurchaseResponse response);

    @Override
    public native void onPurchaseUpdatesResponse(final PurchaseUpdatesResponse response);

    @Override
    public native void onUserDataResponse(final UserDataResponse response);

    @Override
    @JavascriptInterface
    public native String purchase(String sku);

    @Override
    @JavascriptInterface
    public native void requestReceipts();

    @Override
    public native void consumePurchaseForTesting(String sku);

    @Override
    @JavascriptInterface
    public native void updateAdfree(final boolean needsEnable);

    @Override
    @JavascriptInterface
    public native void forceRestoreTransactions();

    @Override
    public native boolean alreadyPurchased(String sku);

    @Override
    public native boolean alreadyRestoredTransactions();

    @Override
    public native boolean handleActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    public native long getLastPurchaseChange();
}
