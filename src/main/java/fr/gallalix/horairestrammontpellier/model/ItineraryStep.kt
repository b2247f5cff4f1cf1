/*
 * Describes one itinerary step: departure and arrival times, a type string, and optional line and
 * stop names.
 */
package fr.gallalix.horairestrammontpellier.model

data class ItineraryStep(
    val departure: ItineraryTime,
    val arrival: ItineraryTime,
    val type: String,
    val lineId: String?,
    val lineName: String?,
    val fromStop: String?,
    val toStop: String?
)
