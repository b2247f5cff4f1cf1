/*
 * Wraps one optional pathLinks object, read from the JSON key of that name.
 */
package fr.gallalix.horairestrammontpellier.model

import com.google.gson.annotations.SerializedName

data class Leg(
    @SerializedName("pathLinks") val pathLinks: PathLinks?
)
