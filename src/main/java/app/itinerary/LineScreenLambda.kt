/*
 * A composable callback that calls LineScreen again with the modifier, line, view model,
 * callbacks, scroll action and list state it captured. It uses the composer passed to it and
 * ignores its Int argument.
 */
package app.itinerary

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.ui.ActionLambda
import fr.gallalix.horairestrammontpellier.data.Line
import fr.gallalix.horairestrammontpellier.data.Stop

internal class LineScreenLambda(
    private val modifier: Modifier,
    private val line: Line,
    private val viewModel: LineViewModel,
    private val onBackClick: () -> Unit,
    private val onStopClick: (Stop) -> Unit,
    private val scrollState: ActionLambda,
    private val lazyListState: LazyListState,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, i: Int) {
        // The captured changed flags get their lowest bit set before updateChangedFlags adjusts
        // them. For example, 0x6 becomes 0x7.
        LineScreen(
            modifier, line, viewModel, onBackClick, onStopClick, scrollState, lazyListState,
            composer, updateChangedFlags(changed or 0x1)
        )
    }
}
