package com.talvenor.narrator;

/**
 * The permission name is prefixed with the app package, so it stays distinct from other apps'
 * permissions.
 */
public final class Manifest {
  public static final class permission {
    /**
     * Permission to use C2D messaging
     */
    public static final String C2D_MESSAGE = "com.talvenor.narrator.permission.C2D_MESSAGE";
  }
}
