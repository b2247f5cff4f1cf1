package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class TimedStateLambda(
    val state: Long?,
    val onStateChange: (Long?) -> Unit,
    val calendar: MonthCalendar,
    val yearRange: IntRange,
    val dateFormatter: DateDisplayFormatter,
    val selectionRules: DateSelectionRules,
    val colors: PickerColors,
    val flags: Int,
) : (Composer, Int) -> Unit {

    /**
     * Restart body for TimedState. `flags or 1` sets the force bit so the group
     * recomposes rather than skipping.
     */
    override fun invoke(composer: Composer, changed: Int) {
        TimedState(
            state,
            onStateChange,
            calendar,
            yearRange,
            dateFormatter,
            selectionRules,
            colors,
            composer,
            updateChangedFlags(flags or 1),
        )
    }
}
