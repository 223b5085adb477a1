package com.lanrador.choicescript;

import com.pzbxyqlthgf.smahEmYkTGL;

/**
 * Runnable nested in Billing$8. It reads the outer instance's flags and Billing through this$1.
 */
class Billing$8$2 implements Runnable {
  static {smahEmYkTGL.classesab0(382);}
  Billing$8$2(final com.lanrador.choicescript.Billing$8 outer) { this$1 = outer; }
  final com.lanrador.choicescript.Billing$8 this$1;
  @Override
  public void run() {
    // What the menu offers to buy follows what is owned now.
    Billing.access$500(this$1.this$0).invalidateOptionsMenu();
  }
}
