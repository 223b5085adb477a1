package com.lanrador.choicescript;

/**
 * The build flavors of the game. A freebie build counts billing as supported without the Play
 * Store's billing service.
 */
enum Flavor {
  STANDARD,
  FREEBIE;

  private static final Flavor CURRENT = STANDARD;

  static Flavor currentFlavor() {
    return CURRENT;
  }

  boolean isFreebie() {
    return this == FREEBIE;
  }
}
