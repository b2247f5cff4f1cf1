/*
 * Records one itinerary search by the id, name and type of its start and end points.
 */
package fr.gallalix.horairestrammontpellier.model

data class ItineraryHistoryEntry(
    val fromId: String,
    val fromName: String,
    val fromType: Int,
    val toId: String,
    val toName: String,
    val toType: Int,
    val timestamp: Long = System.currentTimeMillis()
)
