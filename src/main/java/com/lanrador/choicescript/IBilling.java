package com.lanrador.choicescript;

import android.content.Intent;

/**
 * The store behind the game's purchases: Play billing or the Amazon Appstore. The page reaches it
 * as the JavaScript interface "billing".
 */
interface IBilling {
  void onStart();

  void onStop();

  void onDestroy();

  boolean handleActivityResult(int requestCode, int resultCode, Intent data);

  void maybeCheckBillingSupported();

  void maybeRestoreTransactions();

  void forceRestoreTransactions();

  boolean alreadyRestoredTransactions();

  void checkPurchase(String product);

  void getPrice(String product);

  String purchase(String product);

  void requestReceipts();

  void updateAdfree(boolean showAds);

  boolean alreadyPurchased(String product);

  long getLastPurchaseChange();

  void consumePurchaseForTesting(String product);
}
