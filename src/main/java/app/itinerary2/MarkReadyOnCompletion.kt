package app.itinerary2

import androidx.datastore.preferences.core.edit
import fr.gallalix.horairestrammontpellier.data.PreferencesKeys

class MarkReadyOnCompletion(
    private val viewModel: ItineraryViewModel,
) {
    suspend operator fun invoke() {
        // reviewShown is set only after this store edit completes.
        viewModel.historyStore.edit { it[PreferencesKeys.ITINERARY_REVIEW_SHOWN] = true }
        viewModel.reviewShown.value = true
    }
}
