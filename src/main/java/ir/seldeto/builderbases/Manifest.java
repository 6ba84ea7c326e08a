/*
 * Holds the app's C2D_MESSAGE permission name as a constant.
 */
package ir.seldeto.builderbases;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "ir.seldeto.builderbases.permission.C2D_MESSAGE";
  }
}
