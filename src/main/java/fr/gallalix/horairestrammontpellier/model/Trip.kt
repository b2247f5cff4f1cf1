/*
 * Holds one trip's ids, headsign and direction, linking it to its route.
 */
package fr.gallalix.horairestrammontpellier.model

data class Trip(
    val tripId: String,
    val routeId: String,
    val tripHeadsign: String,
    val directionId: Int
)
