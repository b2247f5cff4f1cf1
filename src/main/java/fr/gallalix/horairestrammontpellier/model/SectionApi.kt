/*
 * Gson mapping of a section's raw API data, holding nullable Leg and PTRide parts.
 */
package fr.gallalix.horairestrammontpellier.model

import com.google.gson.annotations.SerializedName

data class SectionApi(
    @SerializedName("Leg") val leg: Leg?,
    @SerializedName("PTRide") val ptRide: PTRide?
)
