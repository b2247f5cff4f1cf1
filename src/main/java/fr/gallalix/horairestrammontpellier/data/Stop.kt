/*
 * Describes one stop as read by Gson, with French JSON keys such as nom and lat mapped to English
 * properties. Equality and hashing use only id, logicalStop and name. As a result, two Stops that
 * differ in coordinates, lines or next passage compare equal and collapse into one entry in sets
 * or as map keys.
 */
package fr.gallalix.horairestrammontpellier.data

import com.google.gson.annotations.SerializedName

data class Stop(
    val id: String,
    val type: String,
    @SerializedName("nom") val name: String,
    @SerializedName("lat") val latitude: String,
    @SerializedName("lng") val longitude: String,
    val accessible: Boolean,
    @SerializedName("logical_stop") val logicalStop: String,
    val angle: String?,
    val width: String?,
    val isEdit: Boolean,
    val lignes: List<Int>,
    val order: Int = 0,
    @SerializedName("next_pass") val nextPassage: NextPassage? = null,
    @SerializedName("isTerminus") val isTerminus: Boolean = false
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Stop) return false

        return id == other.id &&
                logicalStop == other.logicalStop &&
                name == other.name
    }

    override fun hashCode(): Int {
        return (id.hashCode() * 31 + logicalStop.hashCode()) * 31 + name.hashCode()
    }
}
