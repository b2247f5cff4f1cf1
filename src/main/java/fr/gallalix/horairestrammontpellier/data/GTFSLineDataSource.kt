/*
 * Adapts GTFS data to LineDataSource in two ways: it builds a line's ordered stop list from the
 * static trips, stop times and stops held in TransitViewModel, and it builds a stop's upcoming
 * departures from the realtime trip-updates feed fetched through GTFSService. getLineStops starts
 * loading static data when it is absent and polls until it appears or ten tries pass.
 * getStopSchedules filters the feed for one stop and groups it by line, then by headsign. It keeps
 * only future times and formats them as remaining minutes through the two private helpers. Both
 * methods resolve route and headsign through the view model's trips map.
 */
package fr.gallalix.horairestrammontpellier.data

import app.itinerary2.TransitViewModel
import androidx.lifecycle.viewModelScope
import fr.gallalix.horairestrammontpellier.network.GTFSService
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import org.threeten.bp.Instant

class GTFSLineDataSource(
    private val gtfsService: GTFSService,
    private val transportViewModel: TransitViewModel,
) : LineDataSource {
    /**
     * Turns an epoch-second timestamp into whole minutes from now, rounded to the nearest minute:
     * 90 s ahead gives 1.5, which rounds to 2, while 29 s gives 0 and past times give negative
     * values.
     */
    private fun calculateRemainingMinutes(scheduledTime: Long): Int {
        val currentTime =
            Instant.ofEpochMilli(System.currentTimeMillis()).epochSecond
        val diffInSeconds = scheduledTime - currentTime
        return (diffInSeconds / 60.0).roundToInt()
    }

    /**
     * Zero or negative minutes collapse to "0 min", and the leading number stays parseable for the
     * sort in getStopSchedules.
     */
    private fun formatScheduleTime(scheduledTime: Long): String {
        val minutesRemaining = calculateRemainingMinutes(scheduledTime)
        return when {
            minutesRemaining <= 0 -> "0 min"
            else -> "$minutesRemaining min"
        }
    }

    override suspend fun getLineStops(
        lineId: Int,
        direction: Int
    ): List<Stop> {
        // S'assurer que les données GTFS statiques sont chargées
        if (transportViewModel.trips.value.isEmpty() || transportViewModel.stopTimes.value.isEmpty()) {
            println("[DEBUG_LOG] Données GTFS statiques absentes, lancement du chargement")
            // Loading is launched in the view model's scope, not awaited, so the loop below polls
            // every 500 ms; after ten tries, about 5 s, it goes on even if data is still empty,
            // which then yields an empty list.
            transportViewModel.viewModelScope.launch {
                transportViewModel.loadStaticGtfsData()
            }
            // Attendre que les données soient chargées avec un timeout
            var retries = 0
            while ((transportViewModel.trips.value.isEmpty() || 
                   transportViewModel.stopTimes.value.isEmpty()) && retries < 10) {
                kotlinx.coroutines.delay(500)
                println("[DEBUG_LOG] Attente des données GTFS (tentative ${retries + 1})")
                retries++
            }
        }

        println("[DEBUG_LOG] === RECHERCHE STOPS POUR LIGNE $lineId DIRECTION $direction ===")
        
        // Debug des route_ids disponibles
        val allRouteIds = transportViewModel.trips.value.values.map { it.routeId }.distinct().sorted()
        allRouteIds.forEach { println("[DEBUG_LOG] Route ID disponible: $it") }
        
        // Debug des directionId disponibles
        println("[DEBUG_LOG] DirectionId disponibles pour ligne $lineId:")
        val allDirectionIds = transportViewModel.trips.value.values
            .filter { it.routeId.startsWith("$lineId-") }
            .map { it.directionId }
            .distinct()
            .sorted()
        allDirectionIds.forEach { println("[DEBUG_LOG]   directionId: $it") }

        // Lines up to 4 match two route ids, so lineId 3 gives "6-3" and "7-3"; any other line,
        // such as 5, gives only "6-5".
        val routeIds = if (lineId <= 4) {
            listOf("6-$lineId", "7-$lineId")
        } else {
            listOf("6-$lineId")
        }

        // A trip matches only when its directionId equals the direction argument exactly and its
        // routeId is one of the ids above.
        val tripsForLineAndDirection = transportViewModel.trips.value
            .filterValues { trip ->
                trip.directionId == direction && trip.routeId in routeIds
            }

        println("[DEBUG_LOG] Trips trouvés pour cette ligne/direction: ${tripsForLineAndDirection.size} (préfixes de route_id cherchés: $routeIds)")

        // Stop order comes from a single trip, the first in the map's iteration order, with its
        // stop times sorted by stopSequence; if that trip has no stop-times entry, the fallback
        // below runs.
        val firstTrip = tripsForLineAndDirection.values.firstOrNull()
        val orderedStopTimes = firstTrip?.let { trip ->
            transportViewModel.stopTimes.value[trip.tripId]?.sortedBy { it.stopSequence }
        }

        val stopIds = orderedStopTimes?.map { it.stopId } ?: run {
            // Fallback if no trip found
            val stopTimesForLineAndDirection = transportViewModel.stopTimes.value
                .filter { (tripId, _) -> tripsForLineAndDirection.containsKey(tripId) }
            // The fallback merges stop ids from every matching trip in first-seen order, without
            // sorting by sequence, and it is empty when no trip matched.
            stopTimesForLineAndDirection.values.flatten().map { it.stopId }.distinct()
        }

        println("[DEBUG_LOG] StopTimes bruts trouvés: ${stopIds.size}")

        // Stop ids with no entry in the view model's stops are dropped without notice.
        val stops = stopIds.mapNotNull { stopId ->
            transportViewModel.stops.value[stopId]
        }

        // order is the stop's first position in stopIds, and the first and last ids are flagged as
        // termini; an empty stopIds leaves stops empty, so this block never runs.
        val finalStops = stops.mapIndexed { index, gtfsStop ->
            Stop(
                id = gtfsStop.id,
                type = "stop",
                name = gtfsStop.name,
                latitude = gtfsStop.lat.toString(),
                longitude = gtfsStop.lon.toString(),
                accessible = false,
                logicalStop = gtfsStop.id,
                angle = null,
                width = null,
                isEdit = false,
                lignes = listOf(lineId),
                order = stopIds.indexOf(gtfsStop.id),
                nextPassage = null,
                isTerminus = stopIds.first() == gtfsStop.id || stopIds.last() == gtfsStop.id // Determine if stop is a terminus
            )
        }.sortedBy { it.order }

        println("[DEBUG_LOG] Stops finaux pour ligne $lineId: ${finalStops.size}")
        println("[DEBUG_LOG] Noms des stops: ${finalStops.map { it.name }}")

        return finalStops
    }

    override suspend fun getStopSchedules(stopCode: String): ScheduleResponse {
        // Each call fetches the whole realtime feed and keeps only trip updates that touch
        // stopCode.
        val tripUpdatesFeed = gtfsService.getTripUpdates()
        println("[DEBUG_LOG] Recherche TripUpdate pour stop_id=$stopCode. Nombre d'entités reçues: ${tripUpdatesFeed.entityList.size}")
        // Epoch seconds, the same unit as the GTFS-realtime arrival and departure times compared
        // below.
        val currentTime = Instant.ofEpochMilli(System.currentTimeMillis()).epochSecond
        val filteredTripUpdates = tripUpdatesFeed.entityList
            .filter { it.hasTripUpdate() }
            .map { it.tripUpdate }
            .filter { tripUpdate ->
                tripUpdate.stopTimeUpdateList.any { it.stopId == stopCode }
            }

        val groupedByLine = filteredTripUpdates.groupBy { tripUpdate ->
            val trip = transportViewModel.trips.value[tripUpdate.trip.tripId]
            // The line key is the segment after the first "-" of the static routeId, so "6-3"
            // becomes "3"; unknown trips, or ids without that segment, fall back to the realtime
            // routeId.
            trip?.routeId?.split("-")?.getOrNull(1) ?: tripUpdate.trip.routeId
        }

        val result = groupedByLine.mapValues { (_, tripUpdatesForLine) ->
            val groupedByDirection = tripUpdatesForLine.groupBy { tripUpdate ->
                val trip = transportViewModel.trips.value[tripUpdate.trip.tripId]
                // Headsign is the direction key; trips missing from the static data all group
                // under the empty string.
                trip?.tripHeadsign ?: ""
            }

            groupedByDirection.map { (direction, updatesForDirection) ->
                val schedules = updatesForDirection.flatMap { tripUpdate ->
                    tripUpdate.stopTimeUpdateList
                        .filter { it.stopId == stopCode }
                        .mapNotNull { stopTimeUpdate ->
                            val scheduledTime = when {
                                // Arrival time is preferred over departure, and an update with
                                // neither is dropped.
                                stopTimeUpdate.hasArrival() -> stopTimeUpdate.arrival.time
                                stopTimeUpdate.hasDeparture() -> stopTimeUpdate.departure.time
                                else -> null
                            }
                            scheduledTime?.let {
                                val trip =
                                    transportViewModel.trips.value[tripUpdate.trip.tripId]
                                // Only times strictly after currentTime are kept, and both time
                                // and delay carry the same remaining-minutes text.
                                if (it > currentTime) {
                                    Schedule(
                                        tripHeadsign = trip?.tripHeadsign ?: "",
                                        direction = trip?.directionId?.toString() ?: "0",
                                        time = formatScheduleTime(it),
                                        delay = formatScheduleTime(it),
                                        ligne = trip?.routeId?.split("-")
                                            ?.getOrNull(1) ?: tripUpdate.trip.routeId,
                                        directionName = trip?.tripHeadsign ?: ""
                                    )
                                } else {
                                    null
                                }
                            }
                        }
                }.sortedBy {
                    // Sorts on the number before the space in "N min", then keeps the three
                    // soonest departures for this headsign.
                    it.time.split(" ")[0].toIntOrNull() ?: Int.MAX_VALUE
                }.take(3)
                // Each headsign becomes its own single-entry map, so a line's value is a list of
                // such maps.
                mapOf(direction to schedules)
            }
        }
        println("[DEBUG_LOG] GetStopSchedules pour stop_id=$stopCode a retourné ${result.size} lignes.")
        // Walks the line, direction-map and schedule nesting only to print debug output; the
        // result is returned unchanged.
        for ((line, directions) in result) {
            println("[DEBUG_LOG]   Ligne $line: ${directions.size} directions")
            for (directionMap in directions) {
                for ((dir, scheds) in directionMap) {
                    println("[DEBUG_LOG]     Direction $dir: ${scheds.size} schedules")
                    for (sched in scheds) {
                        println("[DEBUG_LOG]       Schedule: time=${sched.time}, delay=${sched.delay}")
                    }
                }
            }
        }
        return ScheduleResponse(result)
    }
}
