/*
 * Maps a locality record whose JSON keys are capitalized, such as Id and Name, onto camel-case
 * Kotlin properties.
 */
package fr.gallalix.horairestrammontpellier.model

import com.google.gson.annotations.SerializedName

/**
 * Only inseeCode is nullable; latitude and longitude are read as Double.
 */
data class Locality(
    @SerializedName("Id") val id: Int,
    @SerializedName("Name") val name: String,
    @SerializedName("InseeCode") val inseeCode: String?,
    @SerializedName("Latitude") val latitude: Double,
    @SerializedName("Longitude") val longitude: Double
)
