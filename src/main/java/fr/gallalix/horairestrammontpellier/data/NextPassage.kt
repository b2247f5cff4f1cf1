/*
 * Gson-mapped upcoming passage, with delay and time kept as raw strings.
 */
package fr.gallalix.horairestrammontpellier.data

import com.google.gson.annotations.SerializedName

data class NextPassage(
    @SerializedName("delay")
    val delay: String,
    @SerializedName("time")
    val time: String
)
