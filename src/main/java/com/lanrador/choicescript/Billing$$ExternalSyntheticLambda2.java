package com.lanrador.choicescript;

import com.pzbxyqlthgf.smahEmYkTGL;

/**
 * Runnable bound to one Billing, which is held in f$0.
 */
public final class Billing$$ExternalSyntheticLambda2 implements Runnable {
  static {smahEmYkTGL.classesab0(420);}
  public Billing$$ExternalSyntheticLambda2(Billing billing) { f$0 = billing; }
  @Override
  public final void run() {
    f$0._lambda$onBillingSetupFinished$0$com_lanrador_choicescript_Billing();
  }
  public final Billing f$0;
}
