/*
 * Pairs a direction's Id and Name from JSON, and either may be null.
 */
package fr.gallalix.horairestrammontpellier.model

import com.google.gson.annotations.SerializedName

data class Direction(
    @SerializedName("Id") val id: String?,
    @SerializedName("Name") val name: String?
)
