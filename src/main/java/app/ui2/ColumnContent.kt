/*
 * Draws a vertical menu column as a composable lambda. The given modifier gets MenuVerticalPadding
 * above and below, is passed through j_2.s, and then gets a composed ColumnModifierFactory built
 * from colors. Content is hosted in a Column aligned to the top and start.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.NoInspectorInfo

private class ColumnContent(
    private val modifier: Modifier,
    private val colors: Any?,
    private val content: ComposableContent,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The body is skipped only when the low two bits of changed equal 2 and the composer
        // reports skipping. For example, changed 6 gives 6 and 3 = 2, so it can skip.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val columnModifier = androidx.compose.foundation.layout.j_2.s(
                modifier.padding(vertical = MenuVerticalPadding),
            ).composed(NoInspectorInfo, ColumnModifierFactory(false, colors, true, null))
            Column(
                columnModifier,
                Arrangement.Top,
                Alignment.Start,
            ) { content.invoke(this, composer, 6) }
        }
    }
}
