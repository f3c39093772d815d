/*
 * Drawable resource ids for shared icons, given as a mutable static field and as a getter that
 * return the same id.
 */
package com.vn.pelrira.core;

public class GTIcons {
  public static  int close = R.drawable.ic_add;

  public static int ic_close() {
    return R.drawable.ic_add;
  }
}
