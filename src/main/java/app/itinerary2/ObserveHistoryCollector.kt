package app.itinerary2

import fr.gallalix.horairestrammontpellier.data.PreferencesKeys

class ObserveHistoryCollector(
    private val viewModel: ItineraryViewModel,
) {
    suspend operator fun invoke() {
        // Collects until the caller's coroutine is cancelled. Despite this class's name it reads the
        // review flag; a missing preference counts as false.
        viewModel.historyStore.data.collect { preferences ->
            viewModel.reviewShown.value = preferences[PreferencesKeys.ITINERARY_REVIEW_SHOWN] ?: false
        }
    }
}
