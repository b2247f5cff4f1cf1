/*
 * Holds an optional departure and arrival stop point, read from the capitalized JSON keys
 * Departure and Arrival.
 */
package fr.gallalix.horairestrammontpellier.model

import com.google.gson.annotations.SerializedName

data class PTStep(
    @SerializedName("Arrival") val arrival: StopPoint?,
    @SerializedName("Departure") val departure: StopPoint?
)
