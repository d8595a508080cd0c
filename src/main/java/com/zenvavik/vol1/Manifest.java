package com.zenvavik.vol1;

/**
 * Manifest class holding a static copy of the project manifest permission.
 */
public final class Manifest {
  /**
   * Holds the manifest permission name as a constant string.
   */
  public static final class permission {
    public static final String C2D_MESSAGE="com.zenvavik.vol1.permission.C2D_MESSAGE";
  }
}
