/*
 * Groups per-stop time updates under the trip and route they belong to.
 */
package fr.gallalix.horairestrammontpellier.model

data class TripUpdate(
    val tripId: String,
    val routeId: String,
    val stopTimeUpdates: List<StopTimeUpdate>
)
