package com.lanrador.choicescript;

import com.pzbxyqlthgf.smahEmYkTGL;

/**
 * Runnable nested in Billing$8. It reads the outer instance's flags and Billing through outer.
 */
class Billing$8$2 implements Runnable {
  static {smahEmYkTGL.classesab0(382);}
  Billing$8$2(final com.lanrador.choicescript.Billing$8 outer) { this.outer = outer; }
  final com.lanrador.choicescript.Billing$8 outer;
  @Override
  public void run() {
    // What the menu offers to buy follows what is owned now.
    Billing.activity(outer.billing).invalidateOptionsMenu();
  }
}
