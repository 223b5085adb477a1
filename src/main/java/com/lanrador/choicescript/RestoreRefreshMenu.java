package com.lanrador.choicescript;

import com.pzbxyqlthgf.smahEmYkTGL;

/**
 * Runnable nested in ReportRestore. It reads the outer instance's flags and Billing through outer.
 */
class RestoreRefreshMenu implements Runnable {
  static {smahEmYkTGL.classesab0(382);}
  RestoreRefreshMenu(final ReportRestore outer) { this.outer = outer; }
  final ReportRestore outer;
  @Override
  public void run() {
    // What the menu offers to buy follows what is owned now.
    Billing.activity(outer.billing).invalidateOptionsMenu();
  }
}
