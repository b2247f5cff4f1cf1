/*
 * Describes one autocomplete match, with an id, name, coordinates, locality and point type, each
 * of which may be null.
 */
package fr.gallalix.horairestrammontpellier.model

import com.google.gson.annotations.SerializedName

data class AutocompleteSuggestion(
    @SerializedName("__type") val type: String?,
    @SerializedName("Id") val id: String?,
    @SerializedName("Name") val name: String?,
    @SerializedName("Latitude") val latitude: Double?,
    @SerializedName("Longitude") val longitude: Double?,
    @SerializedName("Locality") val locality: Locality?,
    @SerializedName("PointType") val pointType: Int?
)
