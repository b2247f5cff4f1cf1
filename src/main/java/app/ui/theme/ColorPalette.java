package app.ui.theme;

import g0.L_2;

/**
 * Fixed theme colors, each converted once by L_2.c from a packed long when the class loads.
 */
public abstract class ColorPalette {
  public static final long primaryLight;

  public static final long primaryDark;

  public static final long backgroundLight;

  public static final long cardLight;

  public static final long pillLight;

  public static final long pillDarkLight;

  public static final long cardDark;

  public static final long backgroundDark;

  public static final long pillDark;

  public static final long pillDarkDark;

  public static final long cardDarkTint;

  static {
    primaryLight = L_2.c(4282339765L);
    // Uses the same value as primaryLight, so the light and dark schemes share one primary color.
    primaryDark = L_2.c(4282339765L);
    backgroundLight = L_2.c(4279903102L);
    cardLight = L_2.c(4294309883L);
    pillLight = L_2.c(4294967295L);
    pillDarkLight = L_2.c(4293455609L);
    cardDark = L_2.c(4292206837L);
    backgroundDark = L_2.c(4279901214L);
    pillDark = L_2.c(4281151797L);
    pillDarkDark = L_2.c(4280954679L);
    cardDarkTint = L_2.c(4281744454L);
  }
}
