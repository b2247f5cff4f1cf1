/*
 * Chooses the Material color scheme and the app's extra colors from the dark flag, then provides
 * the extra colors through a composition local and the scheme through MaterialTheme. Screens
 * inside the theme read the extra colors back with AppTheme.currentCustomColors.
 */
package app.ui.theme

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

/**
 * The Long is taken as Compose's packed Color value, not as an ARGB int, so the palette constants
 * must already be in that packed form.
 */
private fun color(packed: Long) = Color(packed.toULong())

/**
 * Only primary and onPrimary are set here, so every other role keeps Material's default.
 */
private val lightScheme = lightColorScheme(primary = color(ColorPalette.primaryLight), onPrimary = Color.White)
private val darkScheme = darkColorScheme(primary = color(ColorPalette.primaryDark), onPrimary = Color.White)

/** Supplies the theme's CustomColors; outside a theme every color is unspecified. */
val LocalCustomColors = staticCompositionLocalOf {
    // This default is what a read gets when no AppTheme encloses it.
    CustomColors(Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified)
}

/**
 * The app theme: follows the system night mode, a fixed indigo scheme unless dynamic colors are
 * asked for (API 31 and up), with the app's CustomColors.
 */
@Composable
fun AppTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    dynamicColor: Boolean = false,
    content: @Composable () -> Unit
) {
    val colorScheme = when {
        // Dynamic schemes need API 31. Below that, the fixed schemes are used even when
        // dynamicColor is true.
        dynamicColor && Build.VERSION.SDK_INT >= 31 -> {
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }
        darkTheme -> darkScheme
        else -> lightScheme
    }
    // The extra colors follow only darkTheme and do not change when a dynamic scheme is in use.
    val customColors = if (darkTheme) {
        CustomColors(
            color(ColorPalette.backgroundDark), color(ColorPalette.cardDark),
            color(ColorPalette.pillDark), color(ColorPalette.pillDarkDark)
        )
    } else {
        CustomColors(
            color(ColorPalette.backgroundLight), color(ColorPalette.cardLight),
            color(ColorPalette.pillLight), color(ColorPalette.pillDarkLight)
        )
    }
    // The local is static, so a new CustomColors value recomposes the whole content and not only
    // the readers.
    CompositionLocalProvider(LocalCustomColors provides customColors) {
        MaterialTheme(colorScheme = colorScheme, typography = AppTypography.defaultTextStyles, content = content)
    }
}

/**
 * Shares the name of the AppTheme function, so callers write AppTheme.currentCustomColors(). Being
 * read-only, the accessor only reads the local and adds no group to the composition.
 */
object AppTheme {
    /** The custom colors provided by the enclosing theme. */
    @Composable
    @ReadOnlyComposable
    fun currentCustomColors(): CustomColors = LocalCustomColors.current
}
