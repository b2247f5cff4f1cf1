/*
 * Wraps a MenuContent call in a composable lambda. The captured values are forwarded as view,
 * state, colors, modifier and then content, with a fixed changed value. The call is left out when
 * the composer can skip this group.
 */
package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

private class ContentBox(
    private val view: Any?,
    private val state: MutableState<Any?>,
    private val colors: Any?,
    private val modifier: Modifier,
    private val content: ComposableContent,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val body = content
            val target = view
            val palette = colors
            // The argument order differs from the field order: content goes last here and view
            // goes first.
            MenuContent(
                target,
                state,
                palette,
                modifier,
                body,
                composer,
                48,
            )
        }
    }
}
