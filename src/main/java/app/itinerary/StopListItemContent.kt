/*
 * Builds one row of a lazy stop list from an index. It picks that stop, looks up its schedule in
 * the shared map by logical stop id and hands it to StopScheduleCard. The line's short name and
 * the current direction go along with it.
 */
package app.itinerary

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import fr.gallalix.horairestrammontpellier.data.Line
import fr.gallalix.horairestrammontpellier.data.ScheduleResponse
import fr.gallalix.horairestrammontpellier.data.Stop

internal class StopListItemContent(
    private val stops: List<Stop>,
    private val line: Line,
    private val onStopClick: (Stop) -> Unit,
    private val schedulesByStop: State<Map<String, ScheduleResponse>>,
    private val direction: State<Any?>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must be below stops.size, or stops[index] throws IndexOutOfBoundsException.
        val stop = stops[index]
        // A stop with no map entry yet passes a null schedule. isOutbound is true only while
        // direction holds 0, the outbound direction.
        StopScheduleCard(
            stop =  stop,
            scheduleResponse =  schedulesByStop.value[stop.logicalStop],
            lineStops =  line.shortName,
            isOutbound =  direction.value == 0,
            onStopClick =  onStopClick,
            modifier =  Modifier.padding(horizontal = 16.dp)
        )
    }
}
