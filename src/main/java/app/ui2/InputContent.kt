/*
 * Replays an InputField call with every captured argument in constructor order. The received
 * changed value is ignored; the stored flags, with the lowest bit set, go through
 * updateChangedFlags instead.
 */
package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

private class InputContent(
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val readOnly: Boolean,
    private val onClick: () -> Unit,
    private val singleLine: Boolean,
    private val text: String,
    private val state: Any?,
    private val content: ComposableContent,
    private val flags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // This lambda has no skip path of its own, so any skipping is left to InputField.
        val build = updateChangedFlags(flags or 1)
        val fieldContent = content
        InputField(
            modifier,
            enabled,
            readOnly,
            onClick,
            singleLine,
            text,
            state,
            fieldContent,
            composer,
            build,
        )
    }
}
