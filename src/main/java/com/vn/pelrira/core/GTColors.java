/*
 * Shared colors stored as packed ARGB ints, usable wherever Android expects a color int.
 */
package com.vn.pelrira.core;

import android.graphics.Color;

public class GTColors {

  public static final int CLR_TEXT = 0;
  public static final int CLR_TEXT_HINT = 0xFF9F9F9F;
  public static final int CLR_GRAY = Color.DKGRAY;


  public static final int COLOR_GREEN=0xFF00574B;
}
