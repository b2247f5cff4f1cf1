/*
 * Gson-mapped display and routing settings, nested in each Line under its "ligne_param" key.
 */
package fr.gallalix.horairestrammontpellier.data

import com.google.gson.annotations.SerializedName

data class LineParams(
    val ordre: Int,
    @SerializedName("isVisible")
    val isVisible: Boolean,
    val bounds: List<String>,
    @SerializedName("ligne_params")
    val params: String,
    @SerializedName("externalCode")
    val externalCode: String,
    val type: String,
    val name: String,
    @SerializedName("ligneBackgroundColor")
    val backgroundColor: String,
    @SerializedName("ligneTextColor")
    val textColor: String,
    @SerializedName("nom_aller")
    val destinationForward: String?,
    @SerializedName("nom_retour")
    val destinationBackward: String?,
    val pdf: String?,
    val commercialId: String?
)
