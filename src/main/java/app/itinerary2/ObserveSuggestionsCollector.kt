package app.itinerary2

import com.google.gson.reflect.TypeToken
import fr.gallalix.horairestrammontpellier.data.PreferencesKeys
import fr.gallalix.horairestrammontpellier.model.ItineraryHistoryEntry

class ObserveSuggestionsCollector(
    private val viewModel: ItineraryViewModel,
) {
    suspend operator fun invoke() {
        // Runs until cancelled, publishing the stored history on each store emission. An absent key
        // is read as an empty JSON array.
        viewModel.historyStore.data.collect { preferences ->
            val json = preferences[PreferencesKeys.ITINERARY_HISTORY] ?: "[]"
            viewModel.itineraryHistory.value = try {
                viewModel.gson.fromJson(json, object : TypeToken<List<ItineraryHistoryEntry>>() {}.type)
            } catch (e: Exception) {
                // Stored history that cannot be parsed yields an empty list instead of failing
                // the collector.
                emptyList()
            }
        }
    }
}
