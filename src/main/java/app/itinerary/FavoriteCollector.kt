/*
 * Feeds each favorite-state value for the viewed stop's logical stop into a ValueCollector built
 * with 1.
 */
package app.itinerary

internal class FavoriteCollector(
    private val viewModel: StopDetailViewModel,
) {
    suspend fun collectFavorite() {
        viewModel.favoritesManager.isFavorite(viewModel.stop.logicalStop).collect(
            ValueCollector(viewModel, 1)
        )
    }
}
