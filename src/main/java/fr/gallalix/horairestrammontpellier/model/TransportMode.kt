/*
 * Lists three transport modes and turns a string into one of them, ignoring letter case.
 */
package fr.gallalix.horairestrammontpellier.model

enum class TransportMode {
    WALK,
    BUS,
    TRAMWAY;

    companion object {
        fun fromString(mode: String?): TransportMode {
            // A null mode skips uppercase() and falls to the else branch, so it also gives
            // TRAMWAY.
            return when (mode?.uppercase()) {
                "WALK" -> WALK
                "BUS" -> BUS
                "TRAMWAY" -> TRAMWAY
                else -> TRAMWAY // Default to TRAMWAY for unknown modes
            }
        }
    }
}
