/*
 * Keeps stops keyed by their JSON key and exposes them as a list.
 */
package fr.gallalix.horairestrammontpellier.data

import com.google.gson.annotations.SerializedName

data class StopsResponse(
    @SerializedName("stops") private val stopsMap: Map<String, Stop> = emptyMap()
) {
    /**
     * The list is rebuilt on each access, in numeric key order with non-numeric keys last. For
     * example, keys "10", "2" and "x" give 2, 10, x.
     */
    val stops: List<Stop>
        get() = stopsMap.entries
            .sortedBy { it.key.toIntOrNull() ?: Int.MAX_VALUE }
            .map { it.value }
}
