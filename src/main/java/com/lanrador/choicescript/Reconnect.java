package com.lanrador.choicescript;

import com.pzbxyqlthgf.smahEmYkTGL;

/**
 * Runnable bound to one Billing, which is held in the billing field.
 */
public final class Reconnect implements Runnable {
  static {smahEmYkTGL.classesab0(420);}
  public Reconnect(Billing billing) { this.billing = billing; }
  @Override
  public final void run() {
    billing.reconnect();
  }
  public final Billing billing;
}
