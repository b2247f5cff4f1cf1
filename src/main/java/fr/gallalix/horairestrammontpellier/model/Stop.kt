/*
 * Stop record with an id, a name and coordinates held as separate lat/lon doubles.
 */
package fr.gallalix.horairestrammontpellier.model

data class Stop(
    val id: String,
    val name: String,
    val lat: Double,
    val lon: Double
)
