/*
 * Tests the activity launched after an Appstore installer has been recorded, then hands
 * AmazonBilling the SDK's response objects directly, built with the SDK's builders. It then reads
 * what the page was told from the web view's last evaluated script. Without an Appstore on the
 * test device, the licence check fails and the game closes. The Appstore's product, purchase and
 * restore answers decide prices, purchased products and the receipts given to the page.
 */
package com.lanrador.choicescript;

import static com.lanrador.choicescript.AppTest.lastScript;
import static org.junit.Assert.*;

import com.amazon.device.iap.internal.model.*;
import com.amazon.device.iap.model.*;
import com.lanrador.ontherun.R;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The Amazon Appstore's billing and licence on the started app, as installed from the Appstore. */
@RunWith(RobolectricTestRunner.class)
public class AmazonBillingTest {
  /**
   * Full SKUs are this prefix plus the bare product name, such as "adfree". The page callbacks
   * asserted below use only the bare name.
   */
  private static final String SKU = "com.lanrador.ontherun.";
  /**
   * One user shared by every purchase and restore response below.
   */
  private static final UserData USER = new UserDataBuilder().setUserId("u").setMarketplace("US").build();

  private static ChoiceScriptActivity installedFromTheAppstore() throws Exception {
    // The installer must be recorded before the activity is created, so that its billing choice
    // sees it; the first test asserts the result is AmazonBilling.
    RuntimeEnvironment.getApplication().getPackageManager().setInstallerPackageName("com.lanrador.ontherun", "com.amazon.venezia");
    return AppTest.mainScreen();
  }

  /**
   * The receipt id is the product name. A null cancel date is an active entitlement, while any
   * date marks it cancelled, which the restore step uses to drop "adfree".
   */
  private static Receipt receipt(String product, Date cancelled) {
    return new ReceiptBuilder().setReceiptId(product).setSku(SKU + product).setProductType(ProductType.ENTITLED)
        .setPurchaseDate(new Date()).setCancelDate(cancelled).build();
  }

  @Test
  public void withoutALicenceTheGameCloses() throws Exception {
    ChoiceScriptActivity main = installedFromTheAppstore();
    assertTrue(main.billing instanceof AmazonBilling);
    AppTest.waitFor(main::isFinishing); // no Appstore here: after about 7 s the SDK refuses the licence
    assertEquals(main.getString(R.string.not_licensed), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void pricesPurchasesAndRestoresFollowTheAppstore() throws Exception {
    ChoiceScriptActivity main = installedFromTheAppstore();
    AmazonBilling billing = (AmazonBilling) main.billing;
    // The product data holds one entitled SKU priced "$1.99". getPrice later answers with that
    // price under the bare name.
    billing.onProductDataResponse(new ProductDataResponse(new ProductDataResponseBuilder().setRequestId(new RequestId())
        .setRequestStatus(ProductDataResponse.RequestStatus.SUCCESSFUL).setUnavailableSkus(Set.of())
        .setProductData(Map.of(SKU + "adfree", new ProductBuilder().setSku(SKU + "adfree").setProductType(ProductType.ENTITLED)
            .setDescription("").setTitle("").setSmallIconUrl("").setPrice("$1.99").build()))));
    main.billing.checkPurchase("adfree");
    billing.getPrice("adfree");
    assertEquals("getPriceCallback(\"adfree\",\"$1.99\")", lastScript(main));

    billing.onPurchaseResponse(new PurchaseResponse(new PurchaseResponseBuilder().setRequestId(new RequestId())
        .setRequestStatus(PurchaseResponse.RequestStatus.SUCCESSFUL).setUserData(USER).setReceipt(receipt("adfree", null))));
    assertEquals("purchaseCallback(\"adfree\",true)", lastScript(main));
    assertTrue(billing.alreadyPurchased("adfree"));
    // A failed purchase response carries no receipt, so the callback names no product.
    billing.onPurchaseResponse(new PurchaseResponse(new PurchaseResponseBuilder().setRequestId(new RequestId())
        .setRequestStatus(PurchaseResponse.RequestStatus.FAILED).setUserData(USER)));
    assertEquals("purchaseCallback(null,false)", lastScript(main));

    // The restore holds a cancelled "adfree" and an active "fullgame". Both callback flags are
    // true, yet "adfree" stops counting as purchased.
    billing.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(new PurchaseUpdatesResponseBuilder()
        .setRequestId(new RequestId()).setRequestStatus(PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL).setUserData(USER)
        .setReceipts(List.of(receipt("adfree", new Date()), receipt("fullgame", null)))));
    assertEquals("restoreTransactionsCallback(true,true)", lastScript(main));
    assertFalse(billing.alreadyPurchased("adfree"));
    // After the restore, only "fullgame" is left for the receipts callback.
    billing.requestReceipts();
    assertTrue(lastScript(main).startsWith("requestReceiptsCallback({\"fullgame\":"));
  }
}
