/*
 * Pads a caller-supplied modifier and shows a TimedBlock in a Box at the top start. The text style
 * comes from the current LocalAppTypography rather than from a field. The changed mask is
 * completed for the modifier before deciding whether to skip.
 */
package app.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

private class PaddedContent(
    private val padding: Dp,
    private val color: Long,
    private val content: (Composer, Int) -> Unit,
) : (Modifier, Composer, Int) -> Unit {
    override fun invoke(modifier: Modifier, composer: Composer, changed: Int) {
        var mask = changed
        // Record whether the modifier changed when the caller left it undecided.
        if ((changed and 6) == 0) {
            mask = mask or (if (composer.changed(modifier)) 4 else 2)
        }
        // Skipping needs bit 1 and bit 4 set and bit 0 clear. For example, changed 16 with an
        // unchanged modifier gives mask 18, and 18 and 0x13 = 18, so it skips. A changed modifier
        // gives 20, and 20 and 0x13 = 16, so it recomposes.
        if ((mask and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val applied = modifier.padding(padding)
            Box(applied, Alignment.TopStart, false) {
                // Reading the local at composition means a different provider above this call
                // changes the style that TimedBlock receives.
                val get = composer.consume(LocalAppTypography).body
                TimedBlock(color, get, content, composer, 0, 0)
            }
        }
    }
}
