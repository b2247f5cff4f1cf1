/*
 * Holds one traffic notice, with Gson mapping the JSON keys startAt and endAt onto startDate and
 * endDate.
 */
package fr.gallalix.horairestrammontpellier.data

import com.google.gson.annotations.SerializedName

data class TrafficInfo(
    val content: String,
    @SerializedName("startAt")
    val startDate: String,
    @SerializedName("endAt")
    val endDate: String,
    val title: String
)
