/*
 * Fetches one stop's schedule and stores it in the shared map under the stop's logical stop. It
 * then publishes a snapshot of the whole map to the view model. Errors are only logged, so that
 * stop stays out of the map.
 */
package app.itinerary

class FetchStopSchedules(
    private val viewModel: LineViewModel,
    private val stop: fr.gallalix.horairestrammontpellier.data.Stop,
    private val results: LinkedHashMap<String, fr.gallalix.horairestrammontpellier.data.ScheduleResponse>
) {

    suspend fun run() {

        try {

            val response = viewModel.lineDataSource.getStopSchedules(stop.logicalStop)

            results[stop.logicalStop] = response

            viewModel.passagesState.value = results.toMap()

        } catch (e: Exception) {

            println("Error fetching schedules for stop ${stop.name}")
            e.printStackTrace()

        }

    }
}
