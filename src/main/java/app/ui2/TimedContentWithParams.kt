/*
 * Replays an IndexedTimedContentDetails call with the captured time, duration, index, both
 * callbacks, styling values and modifier. The stored flags, with the lowest bit set, go through
 * updateChangedFlags in place of the received changed value.
 */
package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

private class TimedContentWithParams(
    private val time: Long?,
    private val duration: Long,
    private val index: Int,
    private val onDismiss: (Any?) -> Unit,
    private val onConfirm: (Any?) -> Unit,
    private val options: Any?,
    private val style: Any?,
    private val palette: Any?,
    private val shape: Any?,
    private val modifier: Any?,
    private val flags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // time stays nullable all the way through, so a null time reaches
        // IndexedTimedContentDetails unchanged.
        val build = updateChangedFlags(flags or 1)
        IndexedTimedContentDetails(
            time,
            duration,
            index,
            onDismiss,
            onConfirm,
            options,
            style,
            palette,
            shape,
            modifier,
            composer,
            build,
        )
    }
}
