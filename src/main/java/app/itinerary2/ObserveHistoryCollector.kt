package app.itinerary2

class ObserveHistoryCollector(
    private val viewModel: ItineraryViewModel,
) {
    suspend operator fun invoke() {
        // Collects until the caller's coroutine is cancelled; every emission goes to collector 0.
        viewModel.historyStore.observe().collect(ItineraryStateCollector(viewModel, 0))
    }
}
