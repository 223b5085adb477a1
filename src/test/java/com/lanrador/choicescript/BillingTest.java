package com.lanrador.choicescript;

import static com.lanrador.choicescript.AppTest.lastScript;
import static com.lanrador.choicescript.AppTest.mainScreen;
import static com.lanrador.choicescript.AppTest.purchaseOf;
import static com.lanrador.choicescript.AppTest.result;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Looper;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsResult;

import java.lang.reflect.Constructor;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Play billing on the started app; Play's answers come through Billing's own listeners. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
  /** Makes Play's billing service resolvable and bindable, so that Billing builds its client. */
  private static void installPlayStore() {
    Application app = RuntimeEnvironment.getApplication();
    Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
    ResolveInfo service = new ResolveInfo();
    service.serviceInfo = new ServiceInfo();
    service.serviceInfo.packageName = "com.android.vending";
    service.serviceInfo.name = "BillingService";
    shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, service);
    shadowOf(app).setComponentNameAndServiceForBindService(
        new ComponentName("com.android.vending", "BillingService"), new Binder());
  }

  private static ProductDetails details(String product, String offers) throws Exception {
    Constructor<ProductDetails> json = ProductDetails.class.getDeclaredConstructor(String.class);
    json.setAccessible(true);
    return json.newInstance("{\"productId\":\"" + product + "\",\"type\":\"inapp\",\"title\":\"t\",\"name\":\"n\","
        + "\"oneTimePurchaseOfferDetailsList\":[" + offers + "]}");
  }

  private static String offer(String price, long micros) {
    return "{\"formattedPrice\":\"" + price + "\",\"priceAmountMicros\":" + micros
        + ",\"priceCurrencyCode\":\"USD\",\"offerIdToken\":\"" + price + "\"}";
  }

  @Test
  public void connectsOnStartReconnectsLaterAndSaysWhyItCannotSell() throws Exception {
    installPlayStore();
    ChoiceScriptActivity main = mainScreen();
    Billing billing = (Billing) main.billing;
    AppTest.waitFor(billing::alreadyRestoredTransactions); // Play's setup answers on its own thread
    assertNull(billing.purchase("adfree"));
    assertEquals("Not for sale: gold", billing.purchase("gold"));

    billing.onBillingServiceDisconnected();
    billing.onStart();
    assertEquals("Billing is not connected", billing.purchase("adfree"));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
    assertNull(billing.purchase("adfree"));
  }

  @Test
  public void withoutPlayThePageHearsOnceThatBillingIsUnsupported() throws Exception {
    ChoiceScriptActivity main = mainScreen();
    assertEquals("checkBillingSupportedCallback(false)", lastScript(main));
    assertEquals("Billing is not supported", main.billing.purchase("adfree"));
    main.billing.checkPurchase("adfree");
    main.billing.onStart();
    main.billing.maybeCheckBillingSupported();
    assertEquals("checkPurchaseCallback(\"adfree\",false)", lastScript(main));
  }

  @Test
  public void pricesAreThoseOfTheCheapestOffer() throws Exception {
    ChoiceScriptActivity main = mainScreen();
    Billing billing = (Billing) main.billing;
    new Billing$1(billing).onProductDetailsResponse(result(BillingResponseCode.OK), QueryProductDetailsResult.create(
        List.of(details("adfree", offer("$1.99", 1990000) + "," + offer("$0.99", 990000))), List.of()));
    billing.getPrice("adfree");
    assertEquals("getPriceCallback(\"adfree\",\"$0.99\")", lastScript(main));
    billing.getPrice("fullgame");
    assertEquals("getPriceCallback(\"fullgame\",null)", lastScript(main));
  }

  @Test
  public void purchasesAreRecordedWithReceiptsAndThePageIsTold() throws Exception {
    ChoiceScriptActivity main = mainScreen();
    Billing billing = (Billing) main.billing;
    billing.onPurchasesUpdated(result(BillingResponseCode.OK), List.of(purchaseOf("adfree", 0)));
    assertEquals("purchaseCallback(\"adfree\",true)", lastScript(main));
    assertTrue(billing.alreadyPurchased("adfree"));
    assertTrue(billing.getLastPurchaseChange() > 0);
    billing.requestReceipts();
    assertTrue(lastScript(main).startsWith("requestReceiptsCallback({\"adfree\":"));

    billing.onPurchasesUpdated(result(BillingResponseCode.OK), List.of(purchaseOf("fullgame", 4)));
    assertEquals("purchaseCallback(\"fullgame\",false)", lastScript(main));
    assertFalse(billing.alreadyPurchased("fullgame"));
    billing.checkPurchase("adfree");
    billing.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
    assertEquals("purchaseCallback(null,false)", lastScript(main));

    billing.consumePurchaseForTesting("adfree");
    assertFalse(billing.alreadyPurchased("adfree"));
  }

  @Test
  public void restoringAddsWhatPlayReportsAndDropsWhatItNoLongerDoes() throws Exception {
    ChoiceScriptActivity main = mainScreen();
    Billing billing = (Billing) main.billing;
    billing.onPurchasesUpdated(result(BillingResponseCode.OK), List.of(purchaseOf("adfree", 0)));
    billing.onQueryPurchasesResponse(result(BillingResponseCode.OK), List.of(purchaseOf("fullgame", 0)));
    assertEquals("restoreTransactionsCallback(true,true)", lastScript(main));
    assertFalse(billing.alreadyPurchased("adfree"));
    assertTrue(billing.alreadyPurchased("fullgame"));

    billing.checkPurchase("fullgame");
    billing.onQueryPurchasesResponse(result(BillingResponseCode.OK), List.of(purchaseOf("fullgame", 0)));
    billing.onQueryPurchasesResponse(result(BillingResponseCode.ERROR), List.of());
    assertEquals("checkPurchaseCallback(\"fullgame\",true)", lastScript(main));
    assertTrue(billing.alreadyPurchased("fullgame"));
  }

  @Test
  public void pageShowsAndHidesTheBanner() throws Exception {
    ChoiceScriptActivity main = mainScreen();
    main.billing.updateAdfree(true);
    assertTrue(main.bannerManager.isBannerEnabled());
    main.billing.updateAdfree(false);
    assertFalse(main.bannerManager.isBannerEnabled());
  }
}
