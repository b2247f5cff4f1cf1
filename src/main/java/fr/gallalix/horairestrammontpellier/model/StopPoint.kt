/*
 * Gson mapping of a stop point whose Site and StopPlace parts share the Site type and are both
 * nullable.
 */
package fr.gallalix.horairestrammontpellier.model

import com.google.gson.annotations.SerializedName

data class StopPoint(
    @SerializedName("Site")
    val site: Site?,
    @SerializedName("StopPlace")
    val stopPlace: Site?
)
