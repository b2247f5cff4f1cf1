/*
 * Gson-mapped named place with a logical id, where both fields may be null.
 */
package fr.gallalix.horairestrammontpellier.model

import com.google.gson.annotations.SerializedName

data class Site(
    @SerializedName("Name") val name: String?,
    @SerializedName("LogicalId") val logicalId: String?
)
