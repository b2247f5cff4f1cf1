/*
 * Content lambda that switches on mode.value to show either the details view or the input form for
 * a timed value. The details branch also receives duration and onConfirm, while the input branch
 * does not. Neither scope nor changed is read.
 */
package app.ui2

import androidx.compose.runtime.Composer

private class TimedContent(
    private val time: Long?,
    private val duration: Long,
    private val onDismiss: (Any?) -> Unit,
    private val onConfirm: (Any?) -> Unit,
    private val options: Any?,
    private val style: Any?,
    private val palette: Any?,
    private val shape: Any?,
    private val modifier: Any?,
) : (Any?, ContentMode, Composer, Int) -> Unit {
    override fun invoke(scope: Any?, mode: ContentMode, composer: Composer, changed: Int) {
        val get = mode.value
        // Mode 0 shows the details, mode 1 the input form, anything else nothing.
        when {
            get == 0 -> {
                // Each branch opens its own replaceable group key, so changing mode replaces the
                // previous branch's slots instead of reusing them.
                composer.startReplaceableGroup(-1168710170)
                TimedContentDetails(
                    time, duration, onDismiss, onConfirm, options, style, palette, shape, modifier,
                    composer, 0,
                )
                composer.endReplaceableGroup()
            }
            get == 1 -> {
                composer.startReplaceableGroup(-1168709641)
                TimedContentInput(
                    time, onDismiss, options, style, palette, shape, modifier, composer, 0,
                )
                composer.endReplaceableGroup()
            }
            else -> {
                // Even the empty case opens and closes a distinctly keyed group, so leaving mode 0
                // or 1 removes that branch's content.
                composer.startReplaceableGroup(-1168709264)
                composer.endReplaceableGroup()
            }
        }
    }
}
