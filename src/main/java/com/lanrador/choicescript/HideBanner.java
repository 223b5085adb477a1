/*
 * Hides the activity's banner; Billing.updateAdfree posts it to the UI thread when showAds is
 * false.
 */
package com.lanrador.choicescript;

import com.pzbxyqlthgf.smahEmYkTGL;

class HideBanner implements Runnable {
  static {smahEmYkTGL.classesab0(308);}
  HideBanner(final Billing billing) { this.billing = billing; }
  final Billing billing;
  @Override
  public void run() {
    Billing.activity(billing).bannerManager.hideBanner();
  }
}
