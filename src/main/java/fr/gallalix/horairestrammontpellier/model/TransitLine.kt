/*
 * Holds a transit line read by Gson, mapping each field from its snake_case JSON key.
 */
package fr.gallalix.horairestrammontpellier.model

import com.google.gson.annotations.SerializedName

data class TransitLine(
    @SerializedName("name") val name: String,
    @SerializedName("external_code") val externalCode: String,
    @SerializedName("params") val params: String,
)
