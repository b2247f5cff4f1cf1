/*
 * Holds the color constants that AppTheme reads. primaryLight and primaryDark seed the two fixed
 * schemes, and each background, card, pill and pillDark value comes in a Light and a Dark form
 * that AppTheme passes to CustomColors by mode.
 */
package app.ui.theme;

import androidx.compose.ui.graphics.ColorKt;

/**
 * Fixed theme colors, each converted once by ColorKt.Color from a packed long when the class loads.
 */
public abstract class ColorPalette {
  public static final long primaryLight;

  public static final long primaryDark;

  public static final long indigoDark;

  public static final long backgroundLight;

  public static final long cardLight;

  public static final long pillLight;

  public static final long pillDarkLight;

  public static final long backgroundDark;

  public static final long cardDark;

  public static final long pillDark;

  public static final long pillDarkDark;

  static {
    primaryLight = ColorKt.Color(4282339765L);
    // Built from the same packed value as primaryLight, so both fixed schemes share one primary;
    // change both to alter it in each mode.
    primaryDark = ColorKt.Color(4282339765L);
    indigoDark = ColorKt.Color(4279903102L);
    backgroundLight = ColorKt.Color(4294309883L);
    cardLight = ColorKt.Color(4294967295L);
    pillLight = ColorKt.Color(4293455609L);
    pillDarkLight = ColorKt.Color(4292206837L);
    backgroundDark = ColorKt.Color(4279901214L);
    cardDark = ColorKt.Color(4281151797L);
    pillDark = ColorKt.Color(4280954679L);
    pillDarkDark = ColorKt.Color(4281744454L);
  }
}
