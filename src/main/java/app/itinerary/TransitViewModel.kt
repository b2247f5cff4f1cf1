/*
 * Keeps transit lines, a loading flag and an error message as read-only StateFlows backed by
 * private mutable flows. Creating the view model calls refresh, which launches FetchLinesAction in
 * viewModelScope.
 */
package app.itinerary

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.resources.ResourceProvider
import fr.gallalix.horairestrammontpellier.network.TamService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class TransitViewModel(
    val tamService: TamService,
    val resourceProvider: ResourceProvider,
) : ViewModel() {

    /**
     * Starts empty, so collectors see an empty list until a fetch fills it.
     */
    private val _lines = MutableStateFlow<List<TransitLine>>(emptyList())
    val lines: StateFlow<List<TransitLine>> = _lines.asStateFlow()

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    init {
        // A fetch starts as soon as the view model is built; viewModelScope cancels it when the
        // view model is cleared.
        refresh()
    }

    fun refresh() {
        viewModelScope.launch { FetchLinesAction(this@TransitViewModel) }
    }

}
