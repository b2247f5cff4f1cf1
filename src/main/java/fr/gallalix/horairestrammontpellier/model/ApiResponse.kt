/*
 * Holds one itinerary result that Gson reads from capitalised JSON keys, with times, distance,
 * duration and interchange count.
 */
package fr.gallalix.horairestrammontpellier.model

import com.google.gson.annotations.SerializedName

data class ApiResponse(
    @SerializedName("ArrivalTime")
    val arrivalTime: String,
    @SerializedName("DepartureTime")
    val departureTime: String,
    @SerializedName("Distance")
    val distance: Int,
    @SerializedName("Duration")
    val duration: String,
    @SerializedName("InterchangeNumber")
    val interchangeNumber: Int,
    @SerializedName("Arrival")
    val arrival: StopPoint?
)
