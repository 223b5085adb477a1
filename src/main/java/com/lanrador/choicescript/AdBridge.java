package com.lanrador.choicescript;

/**
 * Full-screen advertisements for the page, reached as the JavaScript interface "adBridge".
 */
interface AdBridge {
  void destroy();

  void displayFullScreenAdvertisement();
}
