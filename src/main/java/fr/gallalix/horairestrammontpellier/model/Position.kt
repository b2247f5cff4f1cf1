/*
 * Plain latitude/longitude pair of doubles, with no Gson field names attached.
 */
package fr.gallalix.horairestrammontpellier.model

data class Position(val latitude: Double, val longitude: Double)
