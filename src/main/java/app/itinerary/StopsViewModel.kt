/*
 * Exposes the stop list, loading flag, error message and review prompt flag as read-only
 * StateFlows. Each is backed by an internal mutable flow that FetchAllStops and ToggleFavoriteStop
 * write to. Creating the view model starts the stop fetch in viewModelScope, so the fetch is
 * cancelled when the view model is cleared.
 */
package app.itinerary

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.gallalix.horairestrammontpellier.data.FavoritesManager
import fr.gallalix.horairestrammontpellier.data.Stop
import fr.gallalix.horairestrammontpellier.network.TamService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class StopsViewModel(
    internal val tamService: TamService,
    internal val favoritesManager: FavoritesManager
) : ViewModel() {

    internal val _stops = MutableStateFlow<List<Stop>>(emptyList())
    val stops: StateFlow<List<Stop>> = _stops.asStateFlow()

    internal val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    internal val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    internal val _reviewPrompt = MutableStateFlow(false)
    val reviewPrompt: StateFlow<Boolean> = _reviewPrompt.asStateFlow()

    init {
        viewModelScope.launch {
            FetchAllStops(this@StopsViewModel).run()
        }
    }

    /**
     * Persists the shown mark first and only then hides the prompt; if persisting throws, the
     * prompt stays set.
     */
    suspend fun markReviewShown() {
        favoritesManager.markReviewAsShown()
        _reviewPrompt.value = false
    }

}
