/*
 * Fetches a line's stops in both directions, publishes them to the LineViewModel, then loads
 * schedules for all of them concurrently. Direction 0 is stored as outbound and direction 1 as
 * return. Any exception other than cancellation sets a not-in-service message.
 */
package app.itinerary

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.coroutineScope

class FetchLineStops(private val viewModel: LineViewModel) {
    suspend fun run() {
        try {

            val outboundStops = viewModel.lineDataSource.getLineStops(
                viewModel.line.id,
                0
            )

            val returnStops = viewModel.lineDataSource.getLineStops(
                viewModel.line.id,
                1
            )

            println("Got ${outboundStops.size} outbound stops and ${returnStops.size} return stops")

            // The message is set only when both directions are empty; if just one direction is
            // empty, the other is still published and its schedules are loaded.
            if (outboundStops.isEmpty() && returnStops.isEmpty()) {

                viewModel.messageState.value = "No stops available for this line"

            } else {

                viewModel.stopsState.value = outboundStops

                viewModel.returnStopsState.value = returnStops

                // Return stops come first, so their schedule fetches are launched first.
                val allStops = returnStops + outboundStops

                println("Fetching schedules for ${allStops.size} stops")

                // One map is shared by every per-stop fetch and is keyed by logical stop.
                val schedules = LinkedHashMap<String, fr.gallalix.horairestrammontpellier.data.ScheduleResponse>()

                coroutineScope {
                    FetchSchedulesForStops(
                        this,
                        allStops,
                        viewModel,
                        schedules
                    ).run()
                }

            }

        } catch (e: CancellationException) {
            // A refresh that cancels this load leaves the message to the new load.
            throw e
        } catch (e: Exception) {

            println("Error fetching line stops")
            e.printStackTrace()

            viewModel.messageState.value = "This line might not be in service at the moment"

        }
    }
}
