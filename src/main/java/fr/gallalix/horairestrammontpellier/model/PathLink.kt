/*
 * Gson-mapped link from a departure to an arrival stop point, either nullable.
 */
package fr.gallalix.horairestrammontpellier.model

import com.google.gson.annotations.SerializedName

data class PathLink(
    @SerializedName("Arrival")
    val arrival: StopPoint?,
    @SerializedName("Departure")
    val departure: StopPoint?
)
