package app.itinerary

internal class FavoritesObserver(private val viewModel: FavoritesViewModel) {
    /**
     * Suspends for as long as the favorites flow keeps emitting, and pushes each list into the
     * view model's state.
     */
    suspend fun collectFavorites() {
        viewModel.favoritesManager.getFavorites().collect { favorites ->
            viewModel._favoritesState.value = favorites
        }
    }
}
