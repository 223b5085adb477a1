package com.lanrador.choicescript;

import com.pzbxyqlthgf.smahEmYkTGL;

/**
 * Runnable bound to one Billing, which is held in the billing field.
 */
public final class Billing$$ExternalSyntheticLambda2 implements Runnable {
  static {smahEmYkTGL.classesab0(420);}
  public Billing$$ExternalSyntheticLambda2(Billing billing) { this.billing = billing; }
  @Override
  public final void run() {
    billing._lambda$onBillingSetupFinished$0$com_lanrador_choicescript_Billing();
  }
  public final Billing billing;
}
