/*
 * Records where one vehicle is, on which route and trip, with a timestamp.
 */
package fr.gallalix.horairestrammontpellier.model

data class VehiclePosition(
    val vehicleId: String,
    val position: Position,
    val routeId: String,
    val tripId: String,
    val timestamp: Long
)
