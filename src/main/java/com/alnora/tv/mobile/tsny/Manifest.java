/*
 * Holds the name of the app's C2D_MESSAGE permission as a constant.
 */
package com.alnora.tv.mobile.tsny;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.alnora.tv.mobile.tsny.permission.C2D_MESSAGE";
  }
}
