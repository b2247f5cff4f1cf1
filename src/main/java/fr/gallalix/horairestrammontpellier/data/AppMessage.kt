/*
 * Immutable value holding one message record; equality compares all four fields.
 */
package fr.gallalix.horairestrammontpellier.data

data class AppMessage(
    val titre: String,
    val message: String,
    val permanent: Int,
    val timestamp: Long
)
