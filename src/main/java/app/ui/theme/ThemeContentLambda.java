package app.ui.theme;

import O.s_2;
import O.y_2;

import T2.K_2;

import W.b_2;

import l3.p_2;

/// Restart lambda that runs {@link AppTheme#appThemeContent} again when its scope recomposes.
public final class ThemeContentLambda implements p_2 {
  public final boolean darkTheme;

  public final boolean dynamicColor;

  public final b_2 content;

  public final int changed;

  public ThemeContentLambda(boolean darkTheme, boolean dynamicColor,
      b_2 content, int changed) {
    this.darkTheme = darkTheme;
    this.dynamicColor = dynamicColor;
    this.content = content;
    this.changed = changed;
  }

  @Override
  public Object invoke(Object p1, Object p2) {
    // Setting bit 1 of changed makes appThemeContent keep the stored darkTheme and dynamicColor
    // values instead of recomputing them.
    AppTheme.appThemeContent(darkTheme, dynamicColor,
        content, (s_2) p1,
        y_2.K(changed | 1));
    return K_2.a;
  }
}
