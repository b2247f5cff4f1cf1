/*
 * Gson-mapped transit line record; the annotations map French JSON keys such as "nom" and "numero"
 * onto English property names.
 */
package fr.gallalix.horairestrammontpellier.data

import com.google.gson.annotations.SerializedName

/**
 * id has no annotation, so Gson reads it from the "id" key.
 */
data class Line(
    val id: Int,
    @SerializedName("type")
    val type: String,
    @SerializedName("nom")
    val longName: String,
    @SerializedName("numero")
    val shortName: String,
    @SerializedName("couleur")
    val color: String,
    @SerializedName("couleur_text")
    val textColor: String,
    @SerializedName("ligne_param")
    val lineParams: LineParams
)
