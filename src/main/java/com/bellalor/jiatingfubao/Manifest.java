/*
 * Holds one permission name string in a nested permission class.
 */
package com.bellalor.jiatingfubao;

public final class Manifest {
  public static final class permission {
    public static final String jiatingfubao = "getui.permission.GetuiService.com.jyj.jiatingfubao";
  }
}
