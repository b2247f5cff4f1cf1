package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class TimedStateLambda(
    val state: Long?,
    val offset: (Long?) -> Unit,
    val readState: MonthCalendar,
    val colors: IntRange,
    val modifier: DateDisplayFormatter,
    val content: DateSelectionRules,
    val logger: PickerColors,
    val matcherProvider: Int,
) : (Composer, Int) -> Unit {

    /**
     * Restart body for TimedState. `matcherProvider or 1` sets the force bit so the group
     * recomposes rather than skipping.
     */
    override fun invoke(composer: Composer, changed: Int) {
        TimedState(
            state,
            offset,
            readState,
            colors,
            modifier,
            content,
            logger,
            composer,
            updateChangedFlags(matcherProvider or 1),
        )
    }
}
