/*
 * Pairs a date-time kept as an unparsed string with an optional stop name.
 */
package fr.gallalix.horairestrammontpellier.model

data class ItineraryTime(
    val dateTime: String,
    val stopName: String?
)
