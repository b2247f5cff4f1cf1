package app.itinerary

internal class FavoritesObserver(private val viewModel: FavoritesViewModel) {
    /**
     * Suspends for as long as the favorites flow keeps emitting, and pushes each list into the
     * view model's state, with the GTFS stop names when the GTFS source is on (ValueCollector
     * variant 0).
     */
    suspend fun collectFavorites() {
        viewModel.favoritesManager.favorites.collect(ValueCollector(viewModel, 0))
    }
}
