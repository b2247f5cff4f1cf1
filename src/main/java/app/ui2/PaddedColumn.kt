/*
 * Composable lambda that pads on all sides and places a TimedBlock at the top start of a Box. It
 * passes color, typography and content on to that TimedBlock.
 */
package app.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

private class PaddedColumn(
    private val mode: Int,
    private val padding: Dp,
    private val color: Long,
    private val typography: Any?,
    private val content: (Composer, Int) -> Unit,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The body is skipped only when changed and 3 equals 2 and the composer is skipping.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // A single Dp pads all four edges. For example, 8.dp adds 8.dp on each side.
            val modifier = Modifier.padding(padding)
            Box(
                modifier,
                Alignment.TopStart,
                false,
            ) { TimedBlock(color, typography, content, composer, 0, 0) }
        }
    }
}
