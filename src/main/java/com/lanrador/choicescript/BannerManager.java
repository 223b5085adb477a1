package com.lanrador.choicescript;

/**
 * The banner advertisement below the main screen's page.
 */
interface BannerManager {
  boolean isBannerEnabled();

  void showBanner();

  void hideBanner();

  void destroy();

  void pause();

  void resume();
}
