package com.pzbxyqlthgf;

/**
 * Stand-in for the code protector's loader, whose native library is not part of this project.
 * The protected classes call classesab0(n) from their static blocks to have their native
 * methods registered; their bodies are plain Java now, so there is nothing to load, register or
 * decode, and this method does nothing.
 */
public final class smahEmYkTGL {
  private smahEmYkTGL() {}

  public static void classesab0(int classId) {}
}
