/*
 * Defers one of two composable calls chosen by mode: 0 calls MenuContent and any other value calls
 * Labelled. The loosely typed fields are cast per branch, so their meaning depends on mode. In
 * mode 0, first, second and third are a view, a MutableState and colors; otherwise all three are
 * callbacks. Neither branch reads the incoming changed value.
 */
package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

private class SwitchContent(
    private val mode: Int,
    private val modifier: Any?,
    private val content: Any?,
    private val flags: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        when (mode) {
            0 -> {
                val build = updateChangedFlags(flags or 1)
                val menuContent = content as ComposableContent
                // Arguments follow MenuContent's order rather than the field order: modifier goes
                // fourth and content goes last.
                MenuContent(
                    first,
                    second as MutableState<Any?>,
                    third,
                    modifier as Modifier,
                    menuContent,
                    composer,
                    build,
                )
            }
            else -> {
                val build = updateChangedFlags(flags or 1)
                val viewModifier = modifier as Modifier
                val secondCallback = second as (Any?) -> Unit
                // modifier is passed second, between the first and second callbacks. content is
                // cast to a callback here as well.
                Labelled(
                    first as (Any?) -> Unit,
                    viewModifier,
                    secondCallback,
                    third as (Any?) -> Unit,
                    content as (Any?) -> Unit,
                    composer,
                    build,
                )
            }
        }
    }
}
