/*
 * Shows the activity's banner; Billing.updateAdfree posts it to the UI thread when showAds is
 * true.
 */
package com.lanrador.choicescript;

import com.pzbxyqlthgf.smahEmYkTGL;

class ShowBanner implements Runnable {
  static {smahEmYkTGL.classesab0(314);}
  ShowBanner(final Billing billing) { this.billing = billing; }
  final Billing billing;
  @Override
  public void run() {
    Billing.activity(billing).bannerManager.showBanner();
  }
}
