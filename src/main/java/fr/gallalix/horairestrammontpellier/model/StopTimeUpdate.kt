/*
 * Holds one stop's arrival and departure times; either may be null.
 */
package fr.gallalix.horairestrammontpellier.model

data class StopTimeUpdate(
    val stopId: String,
    val arrival: Long?,
    val departure: Long?
)
