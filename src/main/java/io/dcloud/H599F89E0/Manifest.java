/*
 * Exposes one custom permission name as a string constant under Manifest.permission.
 */
package io.dcloud.H599F89E0;

public final class Manifest {
  public static final class permission {
    public static final String H599F89E0 = "getui.permission.GetuiService.io.dcloud.H599F89E0";
  }
}
