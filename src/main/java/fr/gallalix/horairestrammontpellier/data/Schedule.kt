/*
 * Holds one departure entry from the JSON schedule data, mapping snake_case keys such as
 * trip_headsign onto camelCase properties, with every value kept as a string.
 */
package fr.gallalix.horairestrammontpellier.data

import com.google.gson.annotations.SerializedName

data class Schedule(
    @SerializedName("trip_headsign") val tripHeadsign: String,
    @SerializedName("direction") val direction: String,
    @SerializedName("delay") val delay: String,
    @SerializedName("time") val time: String,
    @SerializedName("ligne") val ligne: String,
    @SerializedName("direction_name") val directionName: String
)
