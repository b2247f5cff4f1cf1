package app.itinerary2

class MarkReadyOnCompletion(
    private val viewModel: ItineraryViewModel,
) {
    suspend operator fun invoke() {
        // originLoading is set only after this store edit completes.
        viewModel.historyStore.edit(MarkReviewShownBlock(2))
        viewModel.originLoading.value = true
    }
}
