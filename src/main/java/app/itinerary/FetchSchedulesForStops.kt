/*
 * Launches one async schedule fetch per stop in the given scope and waits for all of them. Each
 * fetch catches its own errors, so one failing stop does not cancel the rest.
 */
package app.itinerary

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class FetchSchedulesForStops(
    private val scope: CoroutineScope,
    private val stops: List<fr.gallalix.horairestrammontpellier.data.Stop>,
    private val viewModel: LineViewModel,
    private val schedules: LinkedHashMap<String, fr.gallalix.horairestrammontpellier.data.ScheduleResponse>
) {
    suspend fun run() {
        stops.map { stop ->
            scope.async {
                FetchStopSchedules(viewModel, stop, schedules).run()
            }
        }.awaitAll()
    }
}
