package app.itinerary2

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.history.HistoryStore
import app.itinerary.InAppReview
import com.google.gson.Gson
import fr.gallalix.horairestrammontpellier.model.AutocompleteSuggestion
import fr.gallalix.horairestrammontpellier.model.ItineraryHistoryEntry
import fr.gallalix.horairestrammontpellier.model.ItineraryResponse
import fr.gallalix.horairestrammontpellier.network.ItineraryService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ItineraryViewModel(
    val itineraryService: ItineraryService,
    val historyStore: HistoryStore
) : ViewModel() {
    val gson = Gson()

    // Written by SearchQueryHandler too: an emptied field clears its list at once.
    private val _originSuggestions = MutableStateFlow<List<AutocompleteSuggestion>>(emptyList())
    val originSuggestions = _originSuggestions

    private val _destinationSuggestions = MutableStateFlow<List<AutocompleteSuggestion>>(emptyList())
    val destinationSuggestions = _destinationSuggestions

    val originQuery = MutableStateFlow("")
    val destinationQuery = MutableStateFlow("")

    // Whether the in-app review was asked for already (ITINERARY_REVIEW_SHOWN in the store).
    val reviewShown = MutableStateFlow(false)

    // Both suggestion menus open only while this is on; the swap turns it off while it rewrites
    // both fields.
    val searchEnabled = MutableStateFlow(true)

    // The journeys found by the last search.
    val routeResults = MutableStateFlow<List<ItineraryResponse>>(emptyList())

    // The last three searches, newest first, as kept in the store.
    val itineraryHistory = MutableStateFlow<List<ItineraryHistoryEntry>>(emptyList())

    private val _selectedOrigin = MutableStateFlow<AutocompleteSuggestion?>(null)
    val selectedOrigin = _selectedOrigin.asStateFlow()

    private val _selectedDestination = MutableStateFlow<AutocompleteSuggestion?>(null)
    val selectedDestination = _selectedDestination.asStateFlow()

    val isError = MutableStateFlow(false)

    val hasSearched = MutableStateFlow(false)

    val isLoadingRoute = MutableStateFlow(false)

    // Set once the current results' search is in the history; a new search clears it.
    val isHistorySaved = MutableStateFlow(false)

    init {
        // The review flag and the history, from the store
        viewModelScope.launch { ObserveHistoryCollector(this@ItineraryViewModel)() }
        viewModelScope.launch { ObserveSuggestionsCollector(this@ItineraryViewModel)() }

        // Observe query changes
        viewModelScope.launch { DebouncedOriginSearch(this@ItineraryViewModel)() }
        viewModelScope.launch { DebouncedDestinationSearch(this@ItineraryViewModel)() }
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
            e.printStackTrace()
            _destinationSuggestions.value = emptyList()
        }
    }

    fun selectOrigin(suggestion: AutocompleteSuggestion?) {
        _selectedOrigin.value = suggestion
        // Suggestions are cleared only on a real selection. Passing null deselects but keeps the
        // current list.
        if (suggestion != null) {
            _originSuggestions.value = emptyList()
        }
    }

    fun selectDestination(suggestion: AutocompleteSuggestion?) {
        _selectedDestination.value = suggestion
        if (suggestion != null) {
            _destinationSuggestions.value = emptyList()
        }
    }

    /** date is yyyy-MM-dd and time HH:mm, as the service takes them. */
    fun submitItinerary(date: String, time: String) {
        // If either selection is missing, or has no id or pointType, this returns without
        // searching.
        val origin = _selectedOrigin.value ?: return
        val destination = _selectedDestination.value ?: return
        val originId = origin.id ?: return
        val originPointType = origin.pointType ?: return
        val destinationId = destination.id ?: return
        val destinationPointType = destination.pointType ?: return

        isHistorySaved.value = false
        viewModelScope.launch {
            ItineraryFetcher(
                this@ItineraryViewModel, origin, destination,
                originId, originPointType, destinationId, destinationPointType, time, date
            )()
        }
    }

    /**
     * Puts the search of the results shown into the history, then asks for the in-app review if it
     * was never asked for.
     */
    suspend fun saveHistory(context: Context) {
        isHistorySaved.value = true
        val origin = _selectedOrigin.value ?: return
        val destination = _selectedDestination.value ?: return
        val entry = ItineraryHistoryEntry(
            origin.id ?: return,
            origin.name ?: return,
            origin.pointType ?: return,
            destination.id ?: return,
            destination.name ?: return,
            destination.pointType ?: return
        )
        ItineraryHistoryUpdater(this, entry)()
        // Asked once: the flag is stored when the request ends, shown or failed. The request runs
        // on its own, so the next search's history is not held back by it.
        viewModelScope.launch {
            InAppReview.launch(
                context,
                { MarkReadyOnCompletion(this@ItineraryViewModel)() },
                mutableStateOf(!reviewShown.value)
            )
        }
    }
}
