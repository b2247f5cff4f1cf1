/*
 * Defers a call to one of three composables chosen by mode: 0 calls Panel, 1 calls AppButton, and
 * any other value calls Chip. The untyped fields are cast to the types the chosen target needs. If
 * mode does not match the stored values, the call fails with ClassCastException when invoked.
 */
package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

private class ContentLambda2(
    private val mode: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val content: Any?,
    private val flags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The incoming changed value is never read. Each branch passes the stored flags, with the
        // lowest bit set, through updateChangedFlags.
        when (mode) {
            0 -> Panel(
                first as () -> Unit,
                second as Modifier,
                third,
                content as ComposableContent,
                composer,
                updateChangedFlags(flags or 1),
            )
            1 -> AppButton(
                first as ColorScheme,
                second as AppColors,
                third as AppTypography,
                content as ComposableContent,
                composer,
                updateChangedFlags(flags or 1),
            )
            else -> Chip(
                first as kotlin.reflect.m_2,
                second as Modifier,
                third,
                content,
                composer,
                updateChangedFlags(flags or 1),
            )
        }
    }
}
