package app.ui.theme

import androidx.compose.ui.graphics.Color

/** The four extra theme colors that the Material color scheme does not carry. */
data class CustomColors(
    val background: Color,
    val card: Color,
    val pill: Color,
    val pillDark: Color
)
