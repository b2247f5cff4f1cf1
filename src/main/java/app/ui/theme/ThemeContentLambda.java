/*
 * Holds the four arguments of one appThemeContent call. AppTheme stores an instance on its restart
 * scope, and invoke replays that call with the composer it receives.
 */
package app.ui.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

import W.b_2;

import kotlin.jvm.functions.Function2;

/// Restart lambda that runs {@link AppTheme#appThemeContent} again when its scope recomposes.
public final class ThemeContentLambda implements Function2 {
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
    AppTheme.appThemeContent(darkTheme, dynamicColor,
        content, (Composer) p1,
        RecomposeScopeImplKt.updateChangedFlags(changed | 1));
    return Unit.INSTANCE;
  }
}
