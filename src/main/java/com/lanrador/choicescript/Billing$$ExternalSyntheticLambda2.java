package com.lanrador.choicescript;

import com.pzbxyqlthgf.smahEmYkTGL;

/**
 * Runnable bound to one Billing, which is held in f$0.
 */
public final class Billing$$ExternalSyntheticLambda2 implements Runnable {
  static {smahEmYkTGL.classesab0(420);}
  public Billing$$ExternalSyntheticLambda2(Billing billing) { f$0 = billing; }
  @Override
  public final native void run();
  public final Billing f$0;
}
