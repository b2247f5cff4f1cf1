/*
 * Wraps the list of autocomplete suggestions read from the JSON key Data.
 */
package fr.gallalix.horairestrammontpellier.model

import com.google.gson.annotations.SerializedName

data class AutocompleteResponse(
    @SerializedName("Data") val data: List<AutocompleteSuggestion>? = emptyList()
)
