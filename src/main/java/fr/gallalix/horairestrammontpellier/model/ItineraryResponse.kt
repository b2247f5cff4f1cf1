/*
 * Holds a whole itinerary read from JSON, each property bound to the key named in its
 * SerializedName annotation, with steps and sections nesting further models.
 */
package fr.gallalix.horairestrammontpellier.model

import com.google.gson.annotations.SerializedName

/**
 * startAt, endAt and duration stay raw strings and are not parsed here; no property is nullable.
 */
data class ItineraryResponse(
    @SerializedName("steps") val steps: List<ItineraryStep>,
    @SerializedName("totalDuration") val totalDuration: Int,
    @SerializedName("walkingDistance") val walkingDistance: Int,
    @SerializedName("startAt") val startAt: String,
    @SerializedName("endAt") val endAt: String,
    @SerializedName("duration") val duration: String,
    @SerializedName("distance") val distance: Int,
    @SerializedName("api") val api: ApiResponse,
    @SerializedName("sections") val sections: List<Section>
)
