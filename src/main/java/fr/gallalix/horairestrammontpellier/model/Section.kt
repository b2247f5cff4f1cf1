/*
 * Gson maps each JSON field by name, but transportMode is derived rather than read from JSON.
 */
package fr.gallalix.horairestrammontpellier.model

import com.google.gson.annotations.SerializedName

/** Segment d'itinéraire (marche ou ligne) */
data class Section(
    @SerializedName("duration") val duration: String,
    @SerializedName("startAt") val startAt: String,
    @SerializedName("endAt") val endAt: String,
    @SerializedName("distance") val distance: Int? = null,
    @SerializedName("line") val line: TransitLine?, // null si section piéton
    @SerializedName("api") val api: SectionApi?
) {
    /**
     * Has no backing field, so Gson never fills it and equals ignores it; it is recomputed on each
     * read.
     */
    val transportMode: TransportMode
        get() = when {
            line == null -> TransportMode.WALK
            // A line with a ride mode string goes through fromString; a line without one falls
            // back to BUS.
            api?.ptRide?.transportModeString != null ->
                TransportMode.fromString(api.ptRide.transportModeString)
            else -> TransportMode.BUS
        }
}
