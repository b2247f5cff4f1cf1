/*
 * Toggles a stop's favorite status and raises the view model's review prompt when the stop was
 * just added and no review has been shown yet.
 */
package app.itinerary

import fr.gallalix.horairestrammontpellier.data.Stop
import kotlinx.coroutines.flow.first

class ToggleFavoriteStop(
    private val viewModel: StopsViewModel,
    private val stop: Stop
) {
    suspend fun run() {
        val added = viewModel.favoritesManager.toggleFavorite(stop)

        if (added) {
            val hasShown = viewModel.favoritesManager.hasShownReview.first()
            if (!hasShown) {
                viewModel._reviewPrompt.value = true
            }
        }
    }
}
