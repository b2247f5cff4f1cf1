package app.itinerary2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.history.HistoryStore
import com.google.gson.n_2
import fr.gallalix.horairestrammontpellier.model.AutocompleteSuggestion
import fr.gallalix.horairestrammontpellier.model.ItineraryHistoryEntry
import fr.gallalix.horairestrammontpellier.network.ItineraryService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

class ItineraryViewModel(
    private val itineraryService: ItineraryService,
    private val historyStore: HistoryStore
) : ViewModel() {
    private val gson = n_2()

    private val _originSuggestions = MutableStateFlow<List<AutocompleteSuggestion>>(emptyList())
    val originSuggestions = _originSuggestions.asStateFlow()

    private val _destinationSuggestions = MutableStateFlow<List<AutocompleteSuggestion>>(emptyList())
    val destinationSuggestions = _destinationSuggestions.asStateFlow()

    val originQuery = MutableStateFlow("")
    val destinationQuery = MutableStateFlow("")

    private val _originLoading = MutableStateFlow(false)
    val originLoading = _originLoading.asStateFlow()

    private val _destinationLoading = MutableStateFlow(true)
    val destinationLoading = _destinationLoading.asStateFlow()

    private val _routeResults = MutableStateFlow<List<AutocompleteSuggestion>>(emptyList())
    val routeResults = _routeResults.asStateFlow()

    private val _stopResults = MutableStateFlow<List<AutocompleteSuggestion>>(emptyList())
    val stopResults = _stopResults.asStateFlow()

    private val _selectedOrigin = MutableStateFlow<AutocompleteSuggestion?>(null)
    val selectedOrigin = _selectedOrigin.asStateFlow()

    private val _selectedDestination = MutableStateFlow<AutocompleteSuggestion?>(null)
    val selectedDestination = _selectedDestination.asStateFlow()

    private val _searchErrorState = MutableStateFlow(false)
    val searchErrorState = _searchErrorState.asStateFlow()

    private val _searchingState = MutableStateFlow(false)
    val searchingState = _searchingState.asStateFlow()

    private val _swapState = MutableStateFlow(false)
    val swapState = _swapState.asStateFlow()

    init {
        // Observe history for suggestions
        viewModelScope.launch {
            historyStore.history.collect { history ->
            }
        }

        // Observe query changes
        viewModelScope.launch {
            // A search only runs once the text has stayed unchanged for 300 ms, so typing does not
            // send one request per keystroke.
            originQuery
                .debounce(300)
                .collect { query: String ->
                    searchOriginSuggestions(query)
                }
        }

        viewModelScope.launch {
            destinationQuery
                .debounce(300)
                .collect { query: String ->
                    searchDestinationSuggestions(query)
                }
        }

        // Observe suggestions for route and stop results
        viewModelScope.launch {
            // This re-runs whenever either list changes. Both results mix origin and destination
            // suggestions.
            combine(
                originSuggestions,
                destinationSuggestions
            ) { origins, destinations ->
                origins to destinations
            }.collect { (origins, destinations) ->
                val routes = (origins + destinations).filter { it.type == "Road" }
                // Stops and places share one list, and any other type appears in neither list.
                val stops = (origins + destinations).filter { it.type == "LogicalStop" || it.type == "Place" }
                _routeResults.value = routes
                _stopResults.value = stops
            }
        }
    }

    // Only accept logical stops (with GPS), roads (routes), or real places (with GPS)
    private fun isUsable(s: AutocompleteSuggestion): Boolean {
        // A suggestion without id, name or pointType is dropped here, so it can never be selected
        // and make submitItinerary return early.
        if (s.id == null || s.name == null || s.pointType == null) return false
        // When type is absent it is derived from pointType: 4 gives "LogicalStop" and 3 gives
        // "Road", and any other value is rejected. "Place" is only accepted when type is set
        // explicitly.
        val type = s.type ?: when (s.pointType) {
            4 -> "LogicalStop"
            3 -> "Road"
            else -> null
        }
        if (type == null) return false
        // Stops and places need both coordinates, and a point at exactly 0.0, 0.0 counts as having
        // no position. Roads need no coordinates.
        return when (type) {
            "LogicalStop", "Place" -> s.latitude != null && s.longitude != null && (s.latitude != 0.0 || s.longitude != 0.0)
            "Road" -> true
            else -> false
        }
    }

    suspend fun searchOriginSuggestions(query: String) {
        // A blank query clears the list without calling the service.
        if (query.isBlank()) {
            _originSuggestions.value = emptyList()
            return
        }
        try {
            val response = itineraryService.getAutocomplete(query)
            // A null response or null data gives an empty list, and null entries are dropped
            // before the usability check.
            _originSuggestions.value = response?.data?.filterNotNull()?.filter { isUsable(it) } ?: emptyList()
        } catch (e: Exception) {
            // Log error
            e.message
            e.printStackTrace()
            // On any failure the list is emptied rather than left showing results for an earlier
            // query.
            _originSuggestions.value = emptyList()
        }
    }

    suspend fun searchDestinationSuggestions(query: String) {
        if (query.isBlank()) {
            _destinationSuggestions.value = emptyList()
            return
        }
        try {
            val response = itineraryService.getAutocomplete(query)
            _destinationSuggestions.value = response?.data?.filterNotNull()?.filter { isUsable(it) } ?: emptyList()
        } catch (e: Exception) {
            // Log error
            e.message
            e.printStackTrace()
            _destinationSuggestions.value = emptyList()
        }
    }

    fun setSelectedOrigin(suggestion: AutocompleteSuggestion?) {
        _selectedOrigin.value = suggestion
        // Suggestions are cleared only on a real selection. Passing null deselects but keeps the
        // current list.
        if (suggestion != null) {
            _originSuggestions.value = emptyList()
        }
    }

    fun setSelectedDestination(suggestion: AutocompleteSuggestion?) {
        _selectedDestination.value = suggestion
        if (suggestion != null) {
            _destinationSuggestions.value = emptyList()
        }
    }

    fun submitItinerary(time: String, date: String) {
        // If either selection is missing, or has no id, name or pointType, this returns without
        // saving history or setting the error flag.
        val origin = _selectedOrigin.value ?: return
        val destination = _selectedDestination.value ?: return

        // Save to history
        val entry = ItineraryHistoryEntry(
            origin.id ?: return,
            origin.name ?: return,
            origin.pointType ?: return,
            destination.id ?: return,
            destination.name ?: return,
            destination.pointType ?: return
        )
        // History is saved in its own coroutine, so the entry is kept even if the itinerary
        // request below fails.
        viewModelScope.launch {
            historyStore.saveToHistory(entry)
        }

        // Fetch route and stops
        val originId = origin.id
        val destinationId = destination.id
        val originPointType = origin.pointType
        val destinationPointType = destination.pointType
        if (originId != null && destinationId != null && originPointType != null && destinationPointType != null) {
            viewModelScope.launch {
                try {
                    val response = itineraryService.getItinerary(
                        startId = originId,
                        startPointType = originPointType,
                        endId = destinationId,
                        endPointType = destinationPointType,
                        startDate = time,
                        endDate = date
                    )
                } catch (e: Exception) {
                    e.message
                }

            }
        } else {
            _searchErrorState.value = true
        }
    }
}
