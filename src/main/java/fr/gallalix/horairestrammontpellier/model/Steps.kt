/*
 * Gson wrapper mapping the JSON "Step" array onto a list of PTStep.
 */
package fr.gallalix.horairestrammontpellier.model

import com.google.gson.annotations.SerializedName

data class Steps(
    @SerializedName("Step")
    val step: List<PTStep>
)
