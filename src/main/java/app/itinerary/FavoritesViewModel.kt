/*
 * Keeps the favorite stops in a state flow that starts empty and is filled by a FavoritesObserver
 * launched in viewModelScope, so collection runs until the view model is cleared.
 */
package app.itinerary

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.itinerary2.TransitViewModel
import fr.gallalix.horairestrammontpellier.data.FavoritesManager
import fr.gallalix.horairestrammontpellier.data.Stop
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class FavoritesViewModel(val favoritesManager: FavoritesManager, val repository: TransitViewModel) : ViewModel() {
    /**
     * Writable by the observer; favorites gives other code a read-only view of the same flow.
     */
    val favoritesState = MutableStateFlow(emptyList<Stop>())
    val favorites: StateFlow<List<Stop>> = favoritesState.asStateFlow()

    init {
        viewModelScope.launch {
            FavoritesObserver(this@FavoritesViewModel).collectFavorites()
        }
    }
}
