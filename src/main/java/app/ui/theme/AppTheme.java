/*
 * Chooses a color scheme and a set of CustomColors for light or dark mode, then composes the
 * caller's content inside them. The two fixed schemes and the LocalCustomColors key are built once
 * in the static block. appThemeContent picks one of the fixed schemes, or reads system colors when
 * dynamicColor is set on SDK 31 and later. It then provides CustomColors under LocalCustomColors,
 * so currentCustomColors returns them inside content. After composing, it stores a
 * ThemeContentLambda on its restart scope so the same call can be replayed.
 */
package app.ui.theme;

import app.itinerary.DefaultValueFactory;

import app.ui.MainContentLambda;

import K.L1_2;
import K.b5_2;
import K.n0_2;
import K.o0_2;
import K.q0_2;

import O.S1_2;
import O.b1_2;
import androidx.compose.runtime.Composer;
import O.w_2;
import O.y_2;

import W.b_2;
import W.p_2;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import androidx.compose.ui.platform.W_2;

import g0.r_2;

/**
 * Builds the app theme, picks a color scheme, supplies CustomColors through LocalCustomColors and
 * wraps the content.
 */
public abstract class AppTheme {
  /**
   * Fixed light scheme built from primaryLight, used when dynamicColor is false or the SDK is
   * below 31.
   */
  public static final o0_2 lightColorScheme;

  /**
   * Fixed dark scheme built from primaryDark, chosen under the same conditions as
   * lightColorScheme.
   */
  public static final o0_2 darkColorScheme;

  /**
   * Key shared by appThemeContent, which supplies a CustomColors under it, and
   * currentCustomColors, which reads it back; it is constructed with a DefaultValueFactory.
   */
  public static final S1_2 LocalCustomColors;

  static {
    // Only the first two colors are passed; the mask -4 leaves the others at their defaults.
    long primary = ColorPalette.primaryLight;
    // Both fixed schemes share this onPrimary value, so they differ only in the primary passed
    // first.
    long onPrimary = r_2.d;
    lightColorScheme = q0_2.f(primary, onPrimary, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
        0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, -4, 15);
    // The dark scheme goes through q0_2.c, as the dynamic dark branches do, while every light
    // scheme goes through q0_2.f.
    darkColorScheme = q0_2.c(ColorPalette.primaryDark, onPrimary, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
        0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, -4, 15);
    DefaultValueFactory defaultFactory = new DefaultValueFactory(4);
    LocalCustomColors = new S1_2(defaultFactory);
  }

  /**
   * Reads the custom colors provided by the enclosing theme.
   *
   * @param composer the composer
   * @return the custom colors
   */
  public static CustomColors currentCustomColors(Composer composer) {
    composer.h(114293450);
    // The cast relies on appThemeContent having provided a CustomColors under LocalCustomColors,
    // so call this only from composition code that is given this composer.
    CustomColors customColors = (CustomColors) composer.i(LocalCustomColors);
    composer.F();
    return customColors;
  }

  /**
   * darkTheme and dynamicColor act only as defaults: on a normal call they are overwritten from
   * the system night mode, and dynamicColor is set to false before the scheme is chosen. changed
   * carries the caller's flags, and it has bit 1 set when ThemeContentLambda replays the call.
   */
  public static void appThemeContent(boolean darkTheme, boolean dynamicColor,
      b_2 content, Composer composer, int changed) {
    w_2 current = composer.w(-729300842);
    // Example with changed = 0: the bits in 14 are clear, so dirty = 0 | 2 | 48 = 50; the bits in
    // 896 are clear too, so 256 or 128 is added depending on current.o(content).
    int dirty = ((changed & 14) == 0 ? changed | 2 : changed) | 48;
    if ((changed & 896) == 0) {
      dirty |= current.o(content)
          ? 256
          : 128;
    }
    // Only the 128 case can match: 50 | 128 = 178, and 178 & 731 = 146, whereas 50 | 256 = 306
    // gives 306 & 731 = 18. So the body is skipped only when current.o(content) was false and
    // current.B() is true.
    if ((dirty & 731) == 146 && current.B()) {
      current.g();
    } else {
      current.j0();
      // On a replay, bit 1 of changed is set, so when current.W() is false the stored darkTheme
      // and dynamicColor are kept. Otherwise night mode is read from uiMode: uiMode 33 gives 33 &
      // 48 = 32, dark, and uiMode 17 gives 16, light.
      if ((changed & 1) != 0 && !current.W()) {
        current.g();
      } else {
        // Follow the system night mode; dynamic colors are switched off.
        darkTheme = (((Configuration) current.i(W_2.a)).uiMode & 48) == 32;
        dynamicColor = false;
      }
      current.R();
      current.h(-811011052);
      // Every branch below assigns colorScheme exactly once before the content is wrapped.
      o0_2 colorScheme;
      if (dynamicColor) {
        // Read once and compared against both the 31 and the 34 thresholds.
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 31) {
          // The Context is what the system color resources and the tonal palette are resolved
          // against.
          Context context = (Context) current.i(W_2.b);
          n0_2 colorResources = n0_2.a;
          if (darkTheme) {
            // The android.R.color.system_* roles read below exist only from API 34, hence this
            // check.
            if (sdkInt >= 34) {
              long primary = colorResources.a(context, android.R.color.system_primary_dark);
              long onPrimary = colorResources.a(context, android.R.color.system_on_primary_dark);
              long primaryContainer = colorResources.a(context, android.R.color.system_primary_container_dark);
              long onPrimaryContainer = colorResources.a(context, android.R.color.system_on_primary_container_dark);
              // Inverse roles come from the opposite mode: inversePrimary here, and inverseSurface
              // and inverseOnSurface below, read the light resources.
              long inversePrimary = colorResources.a(context, android.R.color.system_primary_light);
              long secondary = colorResources.a(context, android.R.color.system_secondary_dark);
              long onSecondary = colorResources.a(context, android.R.color.system_on_secondary_dark);
              long secondaryContainer = colorResources.a(context, android.R.color.system_secondary_container_dark);
              long onSecondaryContainer = colorResources.a(context, android.R.color.system_on_secondary_container_dark);
              long tertiary = colorResources.a(context, android.R.color.system_tertiary_dark);
              long onTertiary = colorResources.a(context, android.R.color.system_on_tertiary_dark);
              long tertiaryContainer = colorResources.a(context, android.R.color.system_tertiary_container_dark);
              long onTertiaryContainer = colorResources.a(context, android.R.color.system_on_tertiary_container_dark);
              long background = colorResources.a(context, android.R.color.system_background_dark);
              long onBackground = colorResources.a(context, android.R.color.system_on_background_dark);
              long surface = colorResources.a(context, android.R.color.system_surface_dark);
              long onSurface = colorResources.a(context, android.R.color.system_on_surface_dark);
              long surfaceVariant = colorResources.a(context, android.R.color.system_surface_variant_dark);
              long onSurfaceVariant = colorResources.a(context, android.R.color.system_on_surface_variant_dark);
              long inverseSurface = colorResources.a(context, android.R.color.system_surface_light);
              long inverseOnSurface = colorResources.a(context, android.R.color.system_on_surface_light);
              long outline = colorResources.a(context, android.R.color.system_outline_dark);
              long outlineVariant = colorResources.a(context, android.R.color.system_outline_variant_dark);
              long surfaceBright = colorResources.a(context, android.R.color.system_surface_bright_dark);
              long surfaceDim = colorResources.a(context, android.R.color.system_surface_dim_dark);
              long surfaceContainer = colorResources.a(context, android.R.color.system_surface_container_dark);
              long surfaceContainerHigh = colorResources.a(context, android.R.color.system_surface_container_high_dark);
              long surfaceContainerHighest = colorResources.a(context, android.R.color.system_surface_container_highest_dark);
              long surfaceContainerLow = colorResources.a(context, android.R.color.system_surface_container_low_dark);
              long surfaceContainerLowest = colorResources.a(context, android.R.color.system_surface_container_lowest_dark);
              // The arguments follow a fixed slot order shared with the light API 34 call.
              // system_primary_dark is read a second time for the slot after onSurfaceVariant, and
              // the slot after outlineVariant is passed 0L.
              colorScheme = q0_2.c(
                primary, onPrimary, primaryContainer, onPrimaryContainer, inversePrimary, secondary, onSecondary, secondaryContainer, onSecondaryContainer, tertiary, onTertiary, tertiaryContainer, onTertiaryContainer, background, onBackground, surface, onSurface, surfaceVariant, onSurfaceVariant, colorResources.a(context, android.R.color.system_primary_dark), inverseSurface, inverseOnSurface, outline, outlineVariant, 0L, surfaceBright, surfaceContainer, surfaceContainerHigh, surfaceContainerHighest, surfaceContainerLow, surfaceContainerLowest, surfaceDim,
                331350016,
                0);
            }
            else {
              // Before Android 14 the scheme is built from the dynamic tonal palette.
              b5_2 palette = L1_2.s(context);
              // The palette fields are mapped by position, and several of them, such as palette.s,
              // palette.g and palette.x, fill more than one slot.
              colorScheme = q0_2.c(
                palette.x, palette.A, palette.z, palette.w, palette.y, palette.E, palette.H, palette.G,
                palette.D, palette.L, palette.O, palette.N, palette.K, palette.s, palette.g, palette.s,
                palette.g, palette.l, palette.i, palette.x, palette.g, palette.o, palette.j, palette.l,
                palette.u, palette.m, palette.q, palette.p, palette.n, palette.r, palette.t, palette.s,
                62914560,
                0);
            }
          }
          else if (sdkInt >= 34) {
            // Mirrors the dark API 34 branch with the _light resources, taking inversePrimary,
            // inverseSurface and inverseOnSurface from the dark ones.
            long primary = colorResources.a(context, android.R.color.system_primary_light);
            long onPrimary = colorResources.a(context, android.R.color.system_on_primary_light);
            long primaryContainer = colorResources.a(context, android.R.color.system_primary_container_light);
            long onPrimaryContainer = colorResources.a(context, android.R.color.system_on_primary_container_light);
            long inversePrimary = colorResources.a(context, android.R.color.system_primary_dark);
            long secondary = colorResources.a(context, android.R.color.system_secondary_light);
            long onSecondary = colorResources.a(context, android.R.color.system_on_secondary_light);
            long secondaryContainer = colorResources.a(context, android.R.color.system_secondary_container_light);
            long onSecondaryContainer = colorResources.a(context, android.R.color.system_on_secondary_container_light);
            long tertiary = colorResources.a(context, android.R.color.system_tertiary_light);
            long onTertiary = colorResources.a(context, android.R.color.system_on_tertiary_light);
            long tertiaryContainer = colorResources.a(context, android.R.color.system_tertiary_container_light);
            long onTertiaryContainer = colorResources.a(context, android.R.color.system_on_tertiary_container_light);
            long background = colorResources.a(context, android.R.color.system_background_light);
            long onBackground = colorResources.a(context, android.R.color.system_on_background_light);
            long surface = colorResources.a(context, android.R.color.system_surface_light);
            long onSurface = colorResources.a(context, android.R.color.system_on_surface_light);
            long surfaceVariant = colorResources.a(context, android.R.color.system_surface_variant_light);
            long onSurfaceVariant = colorResources.a(context, android.R.color.system_on_surface_variant_light);
            long inverseSurface = colorResources.a(context, android.R.color.system_surface_dark);
            long inverseOnSurface = colorResources.a(context, android.R.color.system_on_surface_dark);
            long outline = colorResources.a(context, android.R.color.system_outline_light);
            long outlineVariant = colorResources.a(context, android.R.color.system_outline_variant_light);
            long surfaceBright = colorResources.a(context, android.R.color.system_surface_bright_light);
            long surfaceDim = colorResources.a(context, android.R.color.system_surface_dim_light);
            long surfaceContainer = colorResources.a(context, android.R.color.system_surface_container_light);
            long surfaceContainerHigh = colorResources.a(context, android.R.color.system_surface_container_high_light);
            long surfaceContainerHighest = colorResources.a(context, android.R.color.system_surface_container_highest_light);
            long surfaceContainerLow = colorResources.a(context, android.R.color.system_surface_container_low_light);
            long surfaceContainerLowest = colorResources.a(context, android.R.color.system_surface_container_lowest_light);
              // Same slot order as the dark call, but through q0_2.f and with system_primary_light
              // in the repeated slot.
              colorScheme = q0_2.f(
                primary, onPrimary, primaryContainer, onPrimaryContainer, inversePrimary, secondary, onSecondary, secondaryContainer, onSecondaryContainer, tertiary, onTertiary, tertiaryContainer, onTertiaryContainer, background, onBackground, surface, onSurface, surfaceVariant, onSurfaceVariant, colorResources.a(context, android.R.color.system_primary_light), inverseSurface, inverseOnSurface, outline, outlineVariant, 0L, surfaceBright, surfaceContainer, surfaceContainerHigh, surfaceContainerHighest, surfaceContainerLow, surfaceContainerLowest, surfaceDim,
                331350016,
                0);
          }
          else {
            // Light scheme for SDK 31 to 33, drawn from a different set of palette fields than the
            // dark case.
            b5_2 palette = L1_2.s(context);
            colorScheme = q0_2.f(
              palette.y, palette.v, palette.w, palette.B, palette.x, palette.F, palette.C, palette.D,
              palette.I, palette.M, palette.J, palette.K, palette.P, palette.b, palette.r, palette.b,
              palette.r, palette.g, palette.l, palette.y, palette.o, palette.d, palette.k, palette.i,
              palette.u, palette.b, palette.e, palette.f, palette.g, palette.c, palette.a, palette.h,
              62914560,
              0);
          }
        }
        else {
          // With dynamicColor on but SDK below 31, the fixed schemes are used.
          colorScheme = darkTheme
              ? darkColorScheme
              : lightColorScheme;
        }
      }
      else {
        // Reached on every call where dynamicColor is false.
        colorScheme = darkTheme
            ? darkColorScheme
            : lightColorScheme;
      }
      current.Q(false);
      // Constructor slots are background, card, pill and pillDark.
      CustomColors customColors = darkTheme
  ? new CustomColors(
      				ColorPalette.backgroundDark,
      				ColorPalette.cardDark,
      				ColorPalette.pillDark,
      				ColorPalette.pillDarkDark
			)
  : new CustomColors(
      				ColorPalette.backgroundLight,
      				ColorPalette.cardLight,
      				ColorPalette.pillLight,
      				ColorPalette.pillDarkLight
			);
      // Carries the chosen colorScheme together with the caller's content; p_2.b wraps it, and the
      // result goes to the provider call below.
      MainContentLambda content1 = new MainContentLambda(
        5, colorScheme, content);
      // Provides customColors through LocalCustomColors, so currentCustomColors called inside
      // content returns them.
      y_2.a(LocalCustomColors.a(customColors), p_2.b(current, -1890159274, content1), current, 48);
    }
    // S() may return null, and only a non-null scope gets a restart lambda.
    b1_2 scope = current.S();
    if (scope != null) {
      // The lambda captures darkTheme and dynamicColor after any recomputation, plus the original
      // changed flags, which ThemeContentLambda marks with bit 1 on replay.
      scope.d = new ThemeContentLambda(darkTheme, dynamicColor, content, changed);
    }
  }
}
