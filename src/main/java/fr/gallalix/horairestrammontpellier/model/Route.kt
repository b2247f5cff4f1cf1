/*
 * Transit route record whose color falls back to the string "000000" when omitted.
 */
package fr.gallalix.horairestrammontpellier.model

data class Route(
    val id: String,
    val shortName: String,
    val longName: String,
    val type: Int,
    val color: String = "000000"
)
