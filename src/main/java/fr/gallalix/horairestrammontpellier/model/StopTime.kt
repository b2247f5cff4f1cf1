/*
 * Record linking a stop id to a Long time and its place in the stop sequence.
 */
package fr.gallalix.horairestrammontpellier.model

data class StopTime(
    val stopId: String,
    val time: Long,
    val stopSequence: Int
)
