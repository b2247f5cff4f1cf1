/*
 * Models a public-transport ride from JSON: departure and arrival stop points, direction, line,
 * nested steps and a transport mode string.
 */
package fr.gallalix.horairestrammontpellier.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, and transportModeString also defaults to null when the class is
 * built in Kotlin without it.
 */
data class PTRide(
    @SerializedName("steps") val steps: Steps?,
    @SerializedName("Arrival") val arrival: StopPoint?,
    @SerializedName("Departure") val departure: StopPoint?,
    @SerializedName("Direction") val direction: Direction?,
    @SerializedName("Line") val line: TransitLine?,
    @SerializedName("TransportMode") val transportModeString: String? = null
)
