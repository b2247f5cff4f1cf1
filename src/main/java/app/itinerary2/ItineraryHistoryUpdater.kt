package app.itinerary2

import androidx.datastore.preferences.core.edit
import fr.gallalix.horairestrammontpellier.data.PreferencesKeys
import fr.gallalix.horairestrammontpellier.model.ItineraryHistoryEntry

class ItineraryHistoryUpdater(
    private val viewModel: ItineraryViewModel,
    private val entry: ItineraryHistoryEntry,
) {
    suspend operator fun invoke() {
        // Move the entry to the front, dropping any older entry for the same route, and keep three at most
        val updated = viewModel.itineraryHistory.value.toMutableList().apply {
            // For example, [A, B, C] with a new B becomes [B, A, C].
            removeAll { it.fromId == entry.fromId && it.toId == entry.toId }
            add(0, entry)
        }.take(3)

        // Saved first, so if the edit throws, itineraryHistory keeps its old value.
        viewModel.historyStore.edit { it[PreferencesKeys.ITINERARY_HISTORY] = viewModel.gson.toJson(updated) }

        viewModel.itineraryHistory.value = updated
    }
}
