/*
 * A composable callback that renders StopScheduleCard again for one stop with the arguments it
 * captured. It uses the composer it is invoked with and ignores its Int argument.
 */
package app.itinerary

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import fr.gallalix.horairestrammontpellier.data.ScheduleResponse
import fr.gallalix.horairestrammontpellier.data.Stop

internal class StopItemLambda(
    private val stop: Stop,
    private val schedules: ScheduleResponse,
    private val lineId: String,
    private val favorite: Boolean,
    private val onStopClick: (Stop) -> Unit,
    private val modifier: Modifier,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, i: Int) {
        // changed or 0x1 sets the lowest changed bit before updateChangedFlags adjusts the flags
        // for this call. For example, 0x4 becomes 0x5.
        StopScheduleCard(
            stop,
            schedules,
            lineId,
            favorite,
            onStopClick,
            modifier,
            composer,
            updateChangedFlags(changed or 0x1)
        )
    }
}
