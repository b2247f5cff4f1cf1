/*
 * Gson wrapper mapping the JSON "PathLink" array onto a list of links.
 */
package fr.gallalix.horairestrammontpellier.model

import com.google.gson.annotations.SerializedName

data class PathLinks(
    @SerializedName("PathLink")
    val pathLink: List<PathLink>
)
