/*
 * Fetches the GTFS-realtime vehicle positions and trip updates feeds one after the other and
 * republishes them as the app's model lists in the TransitViewModel. Any failure stores a message
 * in the error value and reports the exception to Crashlytics.
 */
package app.itinerary2

import com.google.firebase.crashlytics.FirebaseCrashlytics
import fr.gallalix.horairestrammontpellier.model.Position
import fr.gallalix.horairestrammontpellier.model.StopTimeUpdate
import fr.gallalix.horairestrammontpellier.model.TripUpdate
import fr.gallalix.horairestrammontpellier.model.VehiclePosition
import fr.gallalix.horairestrammontpellier.network.NetworkModule

class RealtimeRefresher(
    private val repository: TransitViewModel
) {
    suspend fun run() {
        try {
            // The error is cleared before the requests. A refresh that succeeds leaves it null,
            // and a failure sets it again in the catch.
            repository._errorMessage.value = null
            val vehiclePositionsFeed = NetworkModule.gtfsService.getVehiclePositions()
            // Each feed entity becomes one VehiclePosition, with latitude and longitude converted
            // to Double.
            repository._vehiclePositions.value = vehiclePositionsFeed.entityList.map {
                val vp = it.vehicle
                VehiclePosition(
                    vp.vehicle.id,
                    Position(vp.position.latitude.toDouble(), vp.position.longitude.toDouble()),
                    vp.trip.routeId,
                    vp.trip.tripId,
                    vp.timestamp
                )
            }
            // If this request fails, vehiclePositions has already been replaced but tripUpdates
            // keeps its previous value.
            val tripUpdatesFeed = NetworkModule.gtfsService.getTripUpdates()
            // Entities without a trip update are dropped. Arrival and departure times are kept
            // only when their field is present, otherwise null, so a missing time is not read as
            // the protobuf default of 0.
            repository._tripUpdates.value = tripUpdatesFeed.entityList.filter { it.hasTripUpdate() }.map { entity ->
                entity.tripUpdate.let { tu ->
                    TripUpdate(tu.trip.tripId,tu.trip.routeId, tu.stopTimeUpdateList.map {
                        StopTimeUpdate(
                            it.stopId,
                            if (it.hasArrival()) it.arrival.time else null,
                            if (it.hasDeparture()) it.departure.time else null
                        )
                    })
                }
            }
        } catch (e: Exception) {
            // A fixed text is used when the exception has no message.
            repository._errorMessage.value = e.message ?: "An error occurred"
            FirebaseCrashlytics.getInstance().apply {
                // The key is set before recordException so that the report carries the action that
                // failed.
                setCustomKey("action", "refresh_transport_data")
                recordException(e)
            }
        }
    }
}
