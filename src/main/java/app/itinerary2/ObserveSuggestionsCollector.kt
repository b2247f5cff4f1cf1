package app.itinerary2

class ObserveSuggestionsCollector(
    private val viewModel: ItineraryViewModel,
) {
    suspend operator fun invoke() {
        // Runs until cancelled, feeding each history store emission to collector 3.
        viewModel.historyStore.observe().collect(ItineraryStateCollector(viewModel, 3))
    }
}
