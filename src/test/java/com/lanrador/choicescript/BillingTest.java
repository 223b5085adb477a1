/*
 * Tests the Play billing that the main screen starts with. Play's answers are given directly to
 * Billing's own listener methods, and the page's callbacks are read from the last evaluated
 * script. One test fakes a bindable Play service to cover connecting, disconnecting and
 * reconnecting. The others run without Play and cover unsupported billing, cheapest-offer prices,
 * purchase updates and restores.
 */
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
  @Test
  public void connectsOnStartReconnectsLaterAndSaysWhyItCannotSell() throws Exception {
    // Play's billing service, resolvable and bindable, so that Billing builds its client
    Application app = RuntimeEnvironment.getApplication();
    // A resolvable and bindable service under Play's package and bind action is what lets Billing
    // build its client and connect.
    ResolveInfo service = new ResolveInfo();
    service.serviceInfo = new ServiceInfo();
    service.serviceInfo.packageName = "com.android.vending";
    service.serviceInfo.name = "Billing";
    shadowOf(app.getPackageManager()).addResolveInfoForIntent(
        new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"), service);
    shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.android.vending", "Billing"), new Binder());

    Billing billing = (Billing) mainScreen().billing;
    AppTest.waitFor(billing::alreadyRestoredTransactions); // Play's setup answers on its own thread
    // purchase returns null when it can start a sale. Otherwise it returns the reason, such as an
    // unknown product.
    assertNull(billing.purchase("adfree"));
    assertEquals("Not for sale: gold", billing.purchase("gold"));
    // After a disconnect, onStart alone does not reconnect at once, so sales are refused with
    // "Billing is not connected".
    billing.onBillingServiceDisconnected();
    billing.onStart();
    assertEquals("Billing is not connected", billing.purchase("adfree"));
    // Advancing the looper 30 s runs the delayed reconnect. The new binding then answers on Play's
    // thread, which waitFor polls.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
    AppTest.waitFor(() -> billing.purchase("adfree") == null); // a new binding answers on Play's thread
  }

  @Test
  public void withoutPlayThePageHearsOnceThatBillingIsUnsupported() throws Exception {
    ChoiceScriptActivity main = mainScreen();
    // Without a Play service, the page is told at start that billing is unsupported.
    assertEquals("checkBillingSupportedCallback(false)", lastScript(main));
    assertEquals("Billing is not supported", main.billing.purchase("adfree"));
    main.billing.checkPurchase("adfree");
    // Checking support again sends nothing new, so the last script stays the answer to
    // checkPurchase.
    main.billing.maybeCheckBillingSupported();
    assertEquals("checkPurchaseCallback(\"adfree\",false)", lastScript(main));
  }

  @Test
  public void pricesAreThoseOfTheCheapestOffer() throws Exception {
    ChoiceScriptActivity main = mainScreen();
    // ProductDetails has only a private constructor taking Play's JSON, so it is opened by
    // reflection.
    Constructor<ProductDetails> details = ProductDetails.class.getDeclaredConstructor(String.class);
    details.setAccessible(true);
    // The micros are the cents with "0000" appended, for example 199 becomes 1990000 micros, which
    // is $1.99.
    String offer = "{\"formattedPrice\":\"$%s\",\"priceAmountMicros\":%s0000,\"priceCurrencyCode\":\"USD\",\"offerIdToken\":\"o\"}";
    // One product is given two one-time offers, $1.99 and $0.99. getPrice answers with the lower
    // one, and a product without details answers null.
    new DetailsListener((Billing) main.billing).onProductDetailsResponse(result(0), QueryProductDetailsResult.create(List.of(
        details.newInstance("{\"productId\":\"adfree\",\"type\":\"inapp\",\"oneTimePurchaseOfferDetailsList\":["
            + String.format(offer, "1.99", 199) + "," + String.format(offer, "0.99", 99) + "]}")), List.of()));
    main.billing.getPrice("adfree");
    assertEquals("getPriceCallback(\"adfree\",\"$0.99\")", lastScript(main));
    main.billing.getPrice("fullgame");
    assertEquals("getPriceCallback(\"fullgame\",null)", lastScript(main));
  }

  @Test
  public void purchasesAreRecordedWithTheirReceiptsAndThePageIsTold() throws Exception {
    ChoiceScriptActivity main = mainScreen();
    Billing billing = (Billing) main.billing;
    billing.onPurchasesUpdated(result(0), List.of(purchaseOf("adfree", 0)));
    assertEquals("purchaseCallback(\"adfree\",true)", lastScript(main));
    assertTrue(billing.alreadyPurchased("adfree"));
    // Recording a purchase also stamps a positive change time.
    assertTrue(billing.getLastPurchaseChange() > 0);
    billing.requestReceipts();
    assertTrue(lastScript(main).startsWith("requestReceiptsCallback({\"adfree\":"));

    // State 4 is pending, so the page hears false and nothing is recorded.
    billing.onPurchasesUpdated(result(0), List.of(purchaseOf("fullgame", 4)));
    assertEquals("purchaseCallback(\"fullgame\",false)", lastScript(main));
    assertFalse(billing.alreadyPurchased("fullgame"));
    billing.onPurchasesUpdated(result(1), null); // cancelled
    assertEquals("purchaseCallback(null,false)", lastScript(main));
    // Consuming removes the product from what counts as purchased.
    billing.consumePurchaseForTesting("adfree");
    assertFalse(billing.alreadyPurchased("adfree"));
  }

  @Test
  public void restoringAddsWhatPlayReportsAndDropsWhatItNoLongerDoes() throws Exception {
    ChoiceScriptActivity main = mainScreen();
    Billing billing = (Billing) main.billing;
    billing.onPurchasesUpdated(result(0), List.of(purchaseOf("adfree", 0)));
    // A successful restore replaces what was recorded: "adfree", bought just before, is dropped
    // because Play no longer reports it.
    billing.onQueryPurchasesResponse(result(0), List.of(purchaseOf("fullgame", 0)));
    assertEquals("restoreTransactionsCallback(true,true)", lastScript(main));
    assertFalse(billing.alreadyPurchased("adfree"));

    // The pending checkPurchase is answered by the next successful query. The later failed query,
    // code 6, does not replace that answer.
    billing.checkPurchase("fullgame");
    billing.onQueryPurchasesResponse(result(0), List.of(purchaseOf("fullgame", 0)));
    billing.onQueryPurchasesResponse(result(6), List.of());
    assertEquals("checkPurchaseCallback(\"fullgame\",true)", lastScript(main));
  }
}
